/*
 * Starts the SDK. AppContext is set up only when logging is enabled or the app is debuggable. Then
 * all modules are registered, the bootstrap is started and the test-mode flag is logged.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class SdkInitializer {

    // Check if app is debuggable
    public static boolean isDebuggable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Debuggable builds carry FLAG_DEBUGGABLE; any exception while reading it counts as
            // not debuggable.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static void initSdk(Context context) {
        if (AppLog.isEnabled() || isDebuggable(context)) {
            AppContext.init(context);
        }

        ModuleRegistry.getInstance().registerAll(context);
        Bootstrap.start(context);
        AppLog.info("SdkInitializer", "initSdk: testmode " + Bootstrap.isFlagEnabled("testmode"));
    }
}
