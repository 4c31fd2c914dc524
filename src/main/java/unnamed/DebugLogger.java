/*
 * isEnabled decides whether one is made: it is true when the app log is on or SdkInitializer
 * reports a debuggable build. onBucketChanged logs the bucket, read fresh through
 * BucketProvider.loadBucket.
 */
package unnamed;

import android.content.Context;

/** Logs the SDK's state changes; made only in a debuggable build or with the debug log on. */
public class DebugLogger {
    private final AppComponent provider;

    public DebugLogger(AppComponent provider) {
        this.provider = provider;
    }

    public static boolean isEnabled(Context context) {
        return AppLog.isEnabled() || SdkInitializer.isDebuggable(context);
    }

    public void onBucketChanged() {
        AppLog.info(AppContext.TAG, "bucket " + provider.getBucketProvider().loadBucket());
    }
}
