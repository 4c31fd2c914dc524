/*
 * Hosts the libGDX game, lays an inflated ad overlay and an empty game container over the game
 * surface, and passes lifecycle, back-key and resume events to the AndroidSdkImpl platform object.
 * onCreate closes a duplicate launcher start. It then builds the game with a share callback that
 * opens the system chooser, adds the views, hides the system bars and starts ads before marking
 * itself initialized. Each startActivity call on this activity goes through startActivityLogged,
 * which logs the call and runs an ad-click check before the real launch.
 */
package dalvenix.mgdice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.ironsource.mediationsdk.IronSource;
import com.magic.dice.and.cat.android.R;
import com.galralio.smsassster.GameLauncher;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;
import com.tencent.bugly.crashreport.CrashReport;

import dalvenix.mgdice.multilan.LocaleUpdater;
import sharesdk.ShareSdkStandIn;

import unnamed.AppLog;

public class MainActivity extends AndroidApplication {

    /**
     * Root of R.layout.main_layout, laid over the game view; adContainer is found inside it and
     * gameContainer is added to it.
     */
    private FrameLayout contentView;
    public FrameLayout adContainer;
    public FrameLayout gameContainer;
    private boolean initialized = false;

    public AndroidSdkImpl platform;
    private ImmersionBar immersionBar;

    /**
     * Full screen with the bars hidden and the content not shifted for system windows; init
     * applies the settings, so it has to come after the setters.
     */
    private void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(false);
        immersionBar.fullScreen(true);
        immersionBar.hideBar(BarHide.FLAG_HIDE_BAR);
        immersionBar.init();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so on the first attach initialized is still
        // false and the locale is left unchanged.
        if (initialized) {
            LocaleUpdater.getInstance().updateLocale(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (initialized) {
            LocaleUpdater.getInstance().updateLocale(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launcher starts the app while a task for it already exists, this extra instance
        // closes itself so the existing task is shown instead.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                if (AppLog.isEnabled()) AppLog.debug("GameActivityLog", "finish:" + toString());
                finish();
                return;
            }
        }
        if (AppLog.isEnabled()) AppLog.debug("GameActivityLog", "onCreate:" + toString());
        // No accelerometer or compass, immersive mode, the screen kept on, and an 8-bit stencil
        // buffer for the game's GL surface.
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useAccelerometer = false;
        cfg.useCompass = false;
        cfg.useImmersiveMode = true;
        cfg.useWakelock = true;
        cfg.stencil = 8;
        platform = new AndroidSdkImpl(this);
        // initialize must run before addContentView so the game surface stays beneath the overlay
        // added next.
        // The share-invite SDK's stand-in shares through the system's share sheet.
        ShareSdkStandIn shareSdk = new ShareSdkStandIn(text -> runOnUiThread(() -> startActivity(Intent.createChooser(
                new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))));
        // runOnUiThread makes the chooser start on the UI thread whichever thread calls the share
        // callback, and the chooser launch goes through the overridden startActivity below.
        initialize(new GameLauncher(platform, shareSdk), cfg);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent, so the LayoutParams given to addContentView set its size.
        contentView = (FrameLayout) inflater.inflate(R.layout.main_layout, null);
        addContentView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        adContainer = contentView.findViewById(R.id.ad_container);
        // The overlay is forced visible and fully opaque whatever the layout declares.
        adContainer.setVisibility(View.VISIBLE);
        adContainer.setAlpha(1f);

        // gameContainer is created in code and added last, so it is drawn above the layout's own
        // children, including adContainer.
        gameContainer = new FrameLayout(this);
        gameContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.addView(gameContainer);
        initImmersionBar();

        // platform.initAds runs only after all containers exist. initialized is set after it, and that
        // flag gates locale updates and IronSource.onResume.
        platform.initAds();
        initialized = true;

        // 初始化Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    @Override
    protected void onDestroy() {
        // platform is cleared after destroy so that later key or resume callbacks skip it.
        if(platform != null) {
            platform.registerAdListeners();
            platform = null;
        }
        if(immersionBar != null) {
            immersionBar = null;
        }
        super.onDestroy();
    }

    /**
     * Left empty so the system back action never closes the activity; back is passed to platform
     * in onKeyDown instead.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if(platform != null) {
                platform.onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // IronSource hears of a resume only once onCreate has finished setting up ads;
        // syncNetworkAndTime runs on every resume while platform is set.
        if (initialized) {
            IronSource.onResume(this);
        }

        if(platform != null) {
            platform.syncNetworkAndTime();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Sends launches made from the game or the share chooser through the same logging and
        // ad-click check.
        startActivityLogged(this, intent);
    }

    // 记录调用并检测广告点击后再启动
    public static void startActivityLogged(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.badlogic.gdx");
        ((MainActivity) activity).callSuperStartActivity(intent);
    }

    /**
     * Reaches the Activity implementation directly, so the static helper does not loop back into
     * the overridden startActivity.
     */
    private void callSuperStartActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
