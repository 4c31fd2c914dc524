/*
 * Sets up the application process: multidex at attach, then in onCreate a logging hook, the SDK
 * initializer and, in the main process only, the locale updater. It keeps a static instance and
 * sends its startActivity through a logging helper that then calls the real implementation.
 */
package dalvenix.mgdice;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import dalvenix.mgdice.multilan.LocaleUpdater;

import unnamed.ProcessUtils;
import unnamed.SdkInitializer;

public class MainApplication extends Application {

    /**
     * Set in handleCreate after super.onCreate, and null before then.
     */
    static MainApplication instance;

    /**
     * super.onCreate runs first, then instance is stored and the SDKs start. LocaleUpdater is set up
     * only in the main process, which is why onConfigurationChanged repeats that check before using it.
     */
    public static void handleCreate(MainApplication app) {
        app.callSuperOnCreate();
        instance = app;
        SdkInitializer.initSdk(app);
        if (ProcessUtils.isMainProcess(app.getApplicationContext())) {
            LocaleUpdater.init(app.getApplicationContext());
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        // attachBaseContext runs before onCreate, so both MultiDex installers finish before
        // handleCreate initializes the SDKs.
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (ProcessUtils.isMainProcess(this.getApplicationContext())) {
            LocaleUpdater.getInstance().updateLocale(this.getApplicationContext());
        }
    }

    @Override
    public void startActivity(Intent intent) {
        startActivityLogged(this, intent);
    }

    /**
     * Same pattern as in MainActivity: a null intent is dropped, and the cast needs a
     * MainApplication.
     */
    public static void startActivityLogged(Application application, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Application;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        ((MainApplication) application).callSuperStartActivity(intent);
    }

    @Override
    public void onCreate() {
        // DexBridge's hook runs before super.onCreate, which handleCreate then calls through
        // callSuperOnCreate.
        Logger.d("SafeDK|SafeDK: App> Lmfmagic/mgdice/MainApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        handleCreate(this);
    }

    private void callSuperOnCreate() {
        super.onCreate();
    }

    private void callSuperStartActivity(Intent intent) {
        super.startActivity(intent);
    }
}
