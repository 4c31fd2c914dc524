/*
 * Bridges the game's PlatformSdk calls to Android: ad slots from AdManager, settings and reward
 * flows from GameSettings, AB-test values from AbConfigManager, analytics events, email and
 * browser intents, and network and time checks. Most entry points post their work to the UI thread
 * through runIfActive and answer later through sdkCallback, not through return values. The
 * constructor sets flags, language and AB config. initAds must run next, because it creates the
 * listeners that showVideoAd, showFullAd, enterGame and registerAdListeners hand on.
 * refreshGameConfig copies AB values and ad state into the one shared gameConfig object and passes
 * it to the callback.
 */
package dalvenix.mgdice;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.ObjectMap;
import com.pelsavio.AdsPpid;
import com.galralio.ssdsk.CashOutListener;
import com.galralio.ssdsk.GameSdkData;
import com.galralio.ssdsk.PlatformSdk;
import com.galralio.ssdsk.SdkCallback;
import com.gyf.immersionbar.ImmersionBar;
import com.safedk.android.utils.Logger;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import dalvenix.mgdice.multilan.LanguageUtil;

import org.json.JSONObject;

import unnamed.AdHandle;
import unnamed.AdListener;
import unnamed.AdManager;
import unnamed.AdRequestFactory;
import unnamed.AdEventListener;
import unnamed.AppContext;
import unnamed.SlotHost;
import unnamed.Bootstrap;
import unnamed.EventBuilder;
import unnamed.GameSettings;
import unnamed.HttpRequest;
import unnamed.AbConfigManager;
import unnamed.IndexFlagCallback;
import unnamed.LoadResult;
import unnamed.AppLog;
import unnamed.NetworkUtils;
import unnamed.RewardListener;
import unnamed.SplashAdSetup;
import unnamed.TimeSync;

/**
 * Android platform implementation of SDK interfaces.
 * Provides: 1) App info queries, 2) Ad management, 3) Settings management,
 *            4) Rewarded video, 5) Store pages, 6) Analytics.
 */
public class AndroidSdkImpl implements PlatformSdk {

    /** Activity reference for Android context operations */
    MainActivity activity;

    /**
     * Game-side receiver of every asynchronous result; set through setCallback. Several UI-thread
     * tasks call it without a null check, so it must be set before those requests are made.
     */
    public SdkCallback sdkCallback;

    /** The game's receiver of the PayPal account entered in the cash-out dialog. */
    CashOutListener cashOutListener;

    /**
     * Created in initAds, added to GameSettings by enterGame and removed by registerAdListeners.
     */
    private RewardListener rewardListener ;
    /**
     * Every position id ever passed to showFullAd, without duplicates. Nothing in this class
     * clears it, so registerAdListeners covers all of them.
     */
    private IntArray shownPositionIds = new IntArray();
    /**
     * Position of the most recent showVideoAd call. rewardedListener reports every reward with
     * this value, not with the slot that fired.
     */
    private int positionId ;

    /**
     * All three stay null until initAds runs, so earlier calls that pass them hand null to
     * AdManager.
     */
    private AdListener rewardedListener,fullAdListener,openAdListener;

    /**
     * Both are read from GameSettings in initAds and refreshed by settingsListener.onAdResult.
     * They reach gameConfig only when refreshGameConfig next runs.
     */
    private boolean adEnabled;
    private boolean abTestOn;

    private AdEventListener settingsListener;

    // Time sync/timeout and service callbacks
    private int timeRetryCount;           // Server time retry counter
    private IndexFlagCallback adCallback; // Ad index flag callback
    private boolean checkEnabled=true;    // Whether network checks are active

    // Runtime states and flags
    private final ObjectMap<String, Boolean> boolFlags = new ObjectMap<>();
    /**
     * Key-value state the game reads through getSharedParams. "isNetworkOK", "isTimeOk" and
     * "language" are written here, and the map itself is returned, so later writes show through.
     */
    private final ObjectMap<String, Object> sharedParams = new ObjectMap<>();

    // Game configuration
    GameSdkData gameConfig=new GameSdkData();
    private int abTestId;    // AB test id (ji_ab)
    private boolean showRealMoney=false;
    private boolean skipVideo;   // Skip video ads when the skipvideo flag is set

    /**
     * Returns the live map, not a copy, so values written later by syncNetworkAndTime are visible
     * to the caller.
     */
    @Override
    public ObjectMap<String, Object> getSharedParams() {
        return sharedParams;
    }

    /**
     * Answers from the flags recorded in the constructor and returns def for any key that was
     * never put.
     */
    @Override
    public boolean getFlag(String key,boolean def) {
        if (boolFlags.containsKey(key)) {
            return boolFlags.get(key);
        }
        return def;
    }

    /**
     * Takes flag snapshots, sets the log level, records the first network state, picks and applies
     * the language, and starts the AB config. Flags read here do not change for the life of this
     * object.
     */
    public AndroidSdkImpl(MainActivity mainActivity) {
        this.activity = mainActivity;

        // Initialize flags from config
        boolFlags.put("testmode", Bootstrap.isFlagEnabled("testmode"));
        boolFlags.put("skipguide", Bootstrap.isFlagEnabled("skipguide"));
        boolFlags.put("skipvideo", Bootstrap.isFlagEnabled("skipvideo"));
        boolFlags.put("isLog", AppLog.isEnabled());

        // Kept as a field so showVideoAd can test it without a map lookup. It holds the same value
        // as the "skipvideo" flag.
        skipVideo=Bootstrap.isFlagEnabled("skipvideo");

        activity.setLogLevel(AppLog.isEnabled() ? Application.LOG_DEBUG : Application.LOG_INFO);
        // Initial state
        sharedParams.put("isNetworkOK",NetworkUtils.isConnected(activity));

        // The default comes from LanguageUtil. It is replaced by the selected language's locale
        // only when one is selected and it does not follow the system. Either way the result is
        // applied to the activity and published as "language".
        String langCode=LanguageUtil.getLanguage(mainActivity);
        LanguageUtil.LanguageInfo info=LanguageUtil.getInstance().getSelectedLanguage();
        if (info != null && !info.isFollowSystem()) {
            Locale locale = info.getLocale();
            langCode=locale.getLanguage();
        }
        LanguageUtil.getInstance().applyLanguage(activity,langCode);

        sharedParams.put("language",langCode);

        // AB config must be started before the test id is read on the next line, and before
        // initAds and refreshGameConfig query it.
        AbConfigManager.getInstance().init(AppConfig.getRemoteConfig(activity));
        abTestId = AbConfigManager.getInstance().getTestId(AppConfig.FeatureSwitches.jiAbKey);
    }

    // ========== PlatformSdk Interface Implementation ==========

    // Get device name: BRAND-MODEL
    public static String getDeviceName(){
        return Build.BRAND + "-" + Build.MODEL;
    }

    // Get current timestamp in seconds
    public static long currentTimeSeconds(){
        return System.currentTimeMillis()/1000l;
    }

    // Report game startup if conditions are met
    private long startTimeSec;
    private boolean inGame=false;

    /**
     * Sends the core event (513 is 0X201 in trackEvent) with the seconds since initAds set
     * startTimeSec, clamped to 1..61. Does nothing outside a game.
     */
    private void reportStartupInGame() {
        if (inGame) {
            long nowSec=currentTimeSeconds();
            long delta=nowSec-startTimeSec;
            // Example: start 1000 and now 1030 give delta 30, sent as 31. Anything over 60 is sent
            // as 61. If the clock moved back, a delta of -5 becomes -4 and is then raised to 1.
            if(delta>60l){
                delta=61l;
            }else{
                delta=delta+1l;
            }
            if(delta<=0){
                delta=1l;
            }

            trackEvent(513, "starup_in_game",
                    BuySwitchManager.getInstance().getStatus(),(int)delta,null);
        }
    }

    // Show video ad; reports it finished at once when the skipvideo flag is set
    @Override
    public boolean showVideoAd(AdsPpid ppid) {
        // Returns false with no callback when the activity is gone or finishing.
        if(!isActivityAlive()){
            return false;
        }
        // Set before the skip branch, so a later reward reported by rewardedListener carries this
        // position.
        positionId = ppid.positionId;
        // In skip mode the result is reported synchronously on the calling thread with the
        // position id, and no ad slot is touched.
        if(skipVideo){
            sdkCallback.onVideoResult(ppid.positionId,"finish");
            return true;
        }

        // The slot receives rewardedListener as a child listener and the activity before open. The
        // reward then arrives asynchronously through rewardedListener's onRewarded.
        runIfActive(()->{
            if (AppLog.isEnabled()) {
                AppLog.info("AndroidSdkImpl", "showVideoAd :" + ppid.positionId);
            }
            HttpRequest.Builder builder = new HttpRequest.Builder(null);
            builder.setTag("" + ppid.tag);
            HttpRequest request = builder.build();
            SlotHost slot = AdManager.getInstance().getSlot(ppid.positionId);
            slot.addChildListener(rewardedListener);
            slot.attachActivity(activity);
            slot.open(AdRequestFactory.create(request));
        });

        // False here only means the ad was requested on the UI thread. True is returned only in
        // skip mode.
        return false;
    }

    @Override
    public float getNotchHeight() {
        // 0 on screens without a notch. Otherwise the height ImmersionBar reports for the
        // activity.
        float res=0;
        if(ImmersionBar.hasNotchScreen(activity)) {
            res=ImmersionBar.getNotchHeight(activity);
        }
        return res;
    }

    // Show banner ad
    @Override
    public void showBannerAd(AdsPpid ppid) {
        // Runs on the calling thread with no activity check, unlike most methods here. The tag is
        // turned into a string for the request.
        HttpRequest.Builder builder=new HttpRequest.Builder(null);
        builder.setTag(""+ppid.tag);
        HttpRequest request= builder.build();
        AdRequestFactory.showBanner(ppid.positionId,request);
    }

    @Override
    public String getContactEmail() {
        // Read from the remote config each time, so a config change shows up on the next call.
        return AppConfig.getRemoteConfig(activity).optString(AppConfig.ContactInfo.mailAddress);
    }

    @Override
    public void leaveGame() {
        // Written on the calling thread, while enterGame sets it to true on the UI thread.
        // reportStartupInGame sends nothing while it is false.
        inGame=false;
    }

    // Launch email intent with subject/body
    @Override
    public void contactUs() {
        // The address is read on the calling thread before the UI task is posted. The lambda
        // captures that value.
        String ContactEmail = AppConfig.getRemoteConfig(activity).optString(AppConfig.ContactInfo.mailAddress);
        runIfActive(()->{
            try {
                Intent localIntent = new Intent(Intent.ACTION_SEND);
                localIntent.setType("message/rfc822");
                localIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ContactEmail});
                // Example: label "Dice", brand "B", model "M", versionName "1.2", versionCode 12
                // give "Dice_GP_B-M_V1.2_12".
                String subject = AndroidSdkImpl.getAppLabel(activity)
                        + "_GP_"
                        + AndroidSdkImpl.getDeviceName()
                        +"_V"+AndroidSdkImpl.getVersionName(activity);
                localIntent.putExtra(Intent.EXTRA_SUBJECT,subject);
                localIntent.putExtra(Intent.EXTRA_TEXT, "");
                // Any Throwable from building or starting the chooser is swallowed, so a failure
                // shows nothing to the user or in the log.
                startActivityLogged(activity, Intent.createChooser(localIntent, "Selectemailapplication."));
            } catch (Throwable e) {
            }
        });
    }

    public static void startActivityLogged(MainActivity activity, Intent intent) {
        // Logs a fixed marker line through Logger before the null check. A null intent is then
        // ignored, and errors from startActivity reach the caller.
        Logger.d("SafeDK-Special|SafeDK: Call> Lmfmagic/mgdice/MainActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }

        activity.startActivity(intent);
    }

    // Get app name
    public static String getAppLabel(Context context) {
        // Returns the label the package manager loads for this package. If the package is not
        // found, the trace is printed and the result is "".
        String packageName = context.getPackageName();
        try {
            PackageInfo packageInfo = context
                    .getPackageManager().getPackageInfo(packageName,0);
            return packageInfo.applicationInfo
                    .loadLabel(context.getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void openPrivacyPolicy() {
        // The URL comes from the remote config. Exceptions from starting the viewer are printed
        // and dropped.
        runIfActive(()->{
            Uri uri = Uri.parse(AppConfig.getRemoteConfig(activity).optString(AppConfig.ContactInfo.privacyUrl));
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            try {
                startActivityLogged(activity,intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    // Notify SDK listener
    public void notifyListenerReady() {
        // The onReady callback is delivered on the UI thread, and only while the activity is alive
        // and a callback is set.
        runIfActive(()->{
            if(null!=this.sdkCallback){
                this.sdkCallback.onReady();
            }
        });
    }

    // Get version info
    public static String getVersionName(Context context){

        // Gives "versionName_versionCode", for example "1.2_12". Any exception leaves "unknown". A
        // null versionName shows up as "null_12".
        String result="unknown";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(),PackageManager.GET_ACTIVITIES);

            if(null != info){
                result=info.versionName+"_"+info.versionCode;
            }
        }catch(Exception e){
        }
        return result;
    }

    public void runOnUiNotify() {
        // Unlike runIfActive, this posts even when the activity is finishing.
        activity.runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    onUiNotified();
                }
            });
    }

    public void onUiNotified() {

    }

    // Initialize ads and related subsystems
    public void initAds() {
        // Turns network and time checks back on before the sync below, which tests this flag.
        checkEnabled=true;

        // Only posts the check. The network and time values appear in sharedParams later, on the
        // UI thread.
        syncNetworkAndTime();
        // Start of the interval that reportStartupInGame measures. It must be set before
        // refreshGameConfig can trigger that report.
        startTimeSec=currentTimeSeconds();

        // Started with the same AB test id that refreshGameConfig later reads for
        // lucky_gold_switch.
        BuySwitchManager.getInstance().start(
                AbConfigManager.getInstance().getTestId(AppConfig.FeatureSwitches.jiAbKey),activity
        );


        // AdManager must be initialised before any of the getSlot or attachListener calls made by
        // the show and load methods.
        AdManager.getInstance().init(activity);

        //Initialize various listeners

        rewardedListener=new AdListener() {

            @Override
            public void onRewarded(AdHandle listener, LoadResult result) {
                // Reports the reward as finished for positionId. Example: showVideoAd(A) and then
                // showVideoAd(B) before A pays out means A's reward is reported as B.
                if (null != sdkCallback) {
                    if (AppLog.isEnabled()) {
                        Log.d("AndroidSdkImpl", "onRewarded video");
                    }
                    if (null != sdkCallback) {
                        sdkCallback.onVideoResult(positionId, "finish");
                    }
                }
            }
        };

        // Only logs a debug line. It is attached to full-screen slots by showFullAd and
        // registerAdListeners.
        fullAdListener=new AdListener() {

            @Override
            public void onAdShowed(AdHandle callback) {
                if (AppLog.isEnabled()) {
                    Log.d("AndroidSdkImpl", "onAdShowed FullAd");
                }
            }
        };

        AdListener bannerListener=new AdListener() {

            @Override
            public void onAdDisplayed(AdHandle callback) {
                if (AppLog.isEnabled()) {
                    Log.d("AndroidSdkImpl", "onAdShowed BannerAd");
                }
            }
        };

        // Only logs a debug line. Attached to the open-ad slot by showOpenAd and
        // registerAdListeners.
        openAdListener=new AdListener() {

            @Override
            public void onAdShowed(AdHandle callback) {
                if (AppLog.isEnabled()) {
                    Log.d("AndroidSdkImpl", "onAdShowed OpenAd");
                }

            }
        };

        // Forwards GameSettings ad events to sdkCallback. It is active only between enterGame,
        // which adds it, and registerAdListeners, which removes it.
        settingsListener = new AdEventListener() {
            @Override
            public void onAdResult(boolean success) {
                // Updates the fields only. gameConfig keeps the old values until the next
                // refreshGameConfig.
                adEnabled=success;
                abTestOn=GameSettings.getInstance().isAbTestOn();
            }

            @Override
            public void onAdShown(String slotId) {

                if(null!=sdkCallback){
                    sdkCallback.onAdShown(slotId);
                }
            }

            @Override
            public void onAdFinished(boolean success, int reason, String slotId) {
                if(null!=sdkCallback){
                    // The slot id is dropped here; the game gets only the success flag and the
                    // reason.
                    sdkCallback.onAdFinished(success,reason);
                }
            }

            @Override
            public void onAdFailed(String slotId) {

                if(null!=sdkCallback){
                    sdkCallback.onAdFailed(slotId);
                }
            }
        };

        rewardListener=new RewardListener() {
            @Override
            public void onSuccess() {
             if(null!=sdkCallback){
                 // A success is always reported with code 1 and a null message. Failures pass on
                 // GameSettings' code and message.
                 sdkCallback.onRewardResult(true,1,null);
             }
            }
            @Override
            public void onFailure(final int code, final String msg) {
                if(null!=sdkCallback){
                    sdkCallback.onRewardResult(false,code,msg);
                }
            }
        };



        // Starting values. settingsListener may overwrite them later with the result of an ad
        // check.
        adEnabled=GameSettings.getInstance().isAdEnabled();
        abTestOn=GameSettings.getInstance().isAbTestOn();

        // Read once here. buyReady, by contrast, is re-read on every refreshGameConfig.
        gameConfig.buyLoading = BuySwitchManager.getInstance().isLoading();
        Log.d("GameSdkData:","GameSdkData:"+gameConfig.buyLoading);

        // Runs last, so the config it sends already holds the listener and ad state set above.
        refreshGameConfig();

    }

    /**
     * Answers whether the device's day and hour agree with the server's. False without network or
     * while server time is not ready. True at once in abtest mode.
     */
    public boolean checkTimeCorrect(){
        if(!NetworkUtils.isConnected(activity)){
            AppLog.debug("TimeTag","====无网络状态，无法校验服务器时间");
            return false;
        }

        boolean result = false;

        // 检查是否为AB测试模式
        if (isAbTest()) {
            AppLog.debugTagged("TimeTag", "isTimeCorrect",
                    "ab下发不需要校验服务器时间");
            // 测试模式直接使用系统时间
            return true;
        }

        AppLog.debug("TimeTag","isABTest为空默认校验或者ab下发需要校验服务器时间");

        // 检查服务器时间是否初始化
        if (!TimeSync.INSTANCE.isInitialized()) {
            AppLog.debug("TimeTag","====服务器时间未初始化完成");

            // Nothing in this class resets the counter, so after the tenth check without server
            // time no more AB requests are sent.
            timeRetryCount++;
            // 最多主动请求10次ab
            if (timeRetryCount <= 10) {
                // Asks for the AB config again, which is expected to start the server time. This
                // call still returns false.
                AbConfigManager.getInstance().requestTest(
                        AbConfigManager.getInstance().getTestId(AppConfig.FeatureSwitches.jiAbKey));
                AppLog.debug("TimeTag", "====临时方案 处理进入无网络再有网络的问题 > 主动请求ab" + " | 次数:" + timeRetryCount);
            }
            return false;
        }


        // Both clocks are compared in one fixed zone, so the device's own zone setting does not
        // count.
        long localTimeMillis = System.currentTimeMillis();
        long adServerTimeMillis = TimeSync.INSTANCE.getServerTimeMillis();

        // 转换为固定 GMT-7 时区
        Calendar localTimeCal = Calendar.getInstance();
        localTimeCal.setTimeZone(TimeZone.getTimeZone("GMT-7"));
        localTimeCal.setTimeInMillis(localTimeMillis);

        Calendar adServerTimeCal = Calendar.getInstance();
        adServerTimeCal.setTimeZone(TimeZone.getTimeZone("GMT-7"));
        adServerTimeCal.setTimeInMillis(adServerTimeMillis);

        // 比较一年中的第几天和小时
        long localDay = localTimeCal.get(Calendar.DAY_OF_YEAR);
        long adServerDay = adServerTimeCal.get(Calendar.DAY_OF_YEAR);
        long localHour = localTimeCal.get(Calendar.HOUR_OF_DAY);
        long adServerHour = adServerTimeCal.get(Calendar.HOUR_OF_DAY);

        // Only day of year and hour are compared. Example: 10:59:50 against 11:00:05 is false, yet
        // 10:05 against 10:55 is true. Dec 31 against Jan 1 is false.
        result = localDay == adServerDay && localHour == adServerHour;

        AppLog.debug("TimeTag", "====本机时间是否正确:" + result
                + " ===本机时间:" + localDay + "天" + localHour + "小时，服务器时间:" +
                adServerDay + "天" + adServerHour + "小时。");

        return result;
    }

    // Check whether the activity is still usable
    private boolean isActivityAlive() {
        // The same test that runIfActive uses. Callers use it to return early with a value instead
        // of posting nothing.
        return null!=activity&&!activity.isFinishing();
    }

    // Run on the UI thread while the activity is still usable
    private void runIfActive(Runnable runnable) {
        // Tasks for a finishing or missing activity are dropped silently, so their callbacks never
        // fire.
        if (null != activity && !activity.isFinishing()) {
            activity.runOnUiThread(runnable);
        }
    }

    // Check if AB test mode is enabled
    public boolean isAbTest(){
        // Read from Bootstrap on every call, unlike the flags snapshot taken in the constructor.
        return Bootstrap.isFlagEnabled("abtest");
    }

    // Load full-screen ad
    @Override
    public void loadFullAd(AdsPpid ppid) {

        runIfActive(()->{
            if (AppLog.isEnabled()) {
                AppLog.info("AndroidSdkImpl", "loadFullAd :" + ppid.positionId);
            }
            // Only refreshes the slot. Nothing is shown, and no listener is attached here.
            AdManager.getInstance().getSlot(ppid.positionId).refresh();
        });
    }

    // Posts the current time to the callback; always returns 0
    @Override
    public long requestServerTime() {
        // checkEnabled starts true and is set true again in initAds. Nothing in this class sets it
        // false.
        if (!checkEnabled) {
            return 0l;
        }
        runIfActive(()->{
            // Stays 0 if the server time is not ready, so the game receives 0 in that case.
            long currentMillis = 0l;

            // 检查是否为AB测试模式
            if (isAbTest()) {
                // 测试模式直接使用系统时间
                currentMillis = System.currentTimeMillis();
                // In abtest mode the device time is sent without the null check on sdkCallback
                // that the normal path has.
                sdkCallback.onServerTime(currentMillis);
                AppLog.debug("TimeTag", "ABTest测试模式 - 使用系统时间");
                return;
            }

            // 正常模式检查服务器时间
            if (TimeSync.INSTANCE.isInitialized()) {
                currentMillis = TimeSync.INSTANCE.getServerTimeMillis();
            }

            if(null!=sdkCallback){
                sdkCallback.onServerTime(currentMillis);
            }

        });
        // The real value reaches the game only through onServerTime, later, on the UI thread.
        return 0l;
    }

    // Preload an ad slot
    @Override
    public void preloadAd(AdsPpid ppid) {

        // Attaches the activity before refresh so the loaded slot has a context.
        runIfActive(()->{
            SlotHost slot= AdManager.getInstance().getSlot(ppid.positionId);
            slot.attachActivity(activity);
            slot.refresh();
        });
    }

    // Preload the rewarded video slot
    @Override
    public void loadRewardedVideo() {
        runIfActive(()->{
            // 1010 is one of the two ids that registerAdListeners takes rewardedListener from.
            SlotHost slot= AdManager.getInstance().getSlot(AdsPpid.COM_VIDEO_POSITION_ID);
            // Only loads the slot. showVideoAd opens it and attaches the reward listener.
            slot.attachActivity(activity);
            slot.refresh();
        });
    }

    // Query network status
    @Override
    public boolean isNetworkOk() {
        // Returns the cached value from the constructor or the last syncNetworkAndTime run, not a
        // live check.
        if (sharedParams.containsKey("isNetworkOK")) {
            return (Boolean) sharedParams.get("isNetworkOK");
        }
        return false;
    }

    // Sync network and time status
    @Override
    public void syncNetworkAndTime() {
        // Checked on the calling thread to avoid posting. The check is repeated inside the task
        // because the task runs later.
        if (checkEnabled) {
            runIfActive(() -> {
                sharedParams.put("isNetworkOK",
                        NetworkUtils.isConnected(activity));
                // checkTimeCorrect may send an AB request, so it runs only while checks are on.
                if(checkEnabled){
                    sharedParams.put("isTimeOk",
                            checkTimeCorrect());
                }
            });
        }

    }

    // Open Terms of Service URL
    @Override
    public void openTermsOfService() {
        // Same flow as openPrivacyPolicy, with the terms URL from the remote config.
        runIfActive(()->{
            Uri uri = Uri.parse(AppConfig.getRemoteConfig(activity).optString(AppConfig.ContactInfo.termsUrl));
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            try {
                startActivityLogged(activity,intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    // Open the store page, falling back to the web page
    @Override
    public void openStorePage() {
        runIfActive(()->{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Tries the store app's scheme first and starts it only if some activity can handle
            // it.
            intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                startActivityLogged(activity, intent);
            } else {
                // Web fallback for devices without a store app. If neither resolves, nothing
                // happens.
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    startActivityLogged(activity, intent);
                }
            }
        });
    }

    @Override
    public void requestCurrentResult() {
        // Requires sdkCallback to be set, since it is called without a null check.
        runIfActive(()-> sdkCallback.onSettingResult(GameSettings.getInstance().getResult()));
    }

    // Hide banner ad
    @Override
    public void hideBannerAd(AdsPpid ppid) {
        // Runs on the calling thread like showBannerAd, with the same tag handling.
        HttpRequest.Builder builder=new HttpRequest.Builder(null);
        builder.setTag(""+ppid.tag);
        HttpRequest request= builder.build();
        AdRequestFactory.hideBanner(ppid.positionId,request);
    }

    // Marks the game as entered and registers the settings listeners
    @Override
    public void enterGame() {

        // Everything, including inGame=true, happens later on the UI thread. Calls made in between
        // still see inGame false.
        runIfActive(() -> {
            inGame=true;
            BuySwitchManager.getInstance().showNetworkDialog(activity);

            // Both listeners come from initAds. Calling this before initAds passes null to
            // GameSettings.
            GameSettings.getInstance().addEventListener(settingsListener);
            GameSettings.getInstance().addRewardListener(rewardListener);

            // Started with the same AB test id and contact address used elsewhere in this class.
            SplashAdSetup.getInstance().init(
                    AbConfigManager.getInstance().getTestId(AppConfig.FeatureSwitches.jiAbKey),
                    AppConfig.getRemoteConfig(activity).optString(AppConfig.ContactInfo.mailAddress), activity);
        });

    }

    @Override
    public void requestResult(int subtype) {
        // Sends GameSettings' current code and result together. Like requestCurrentResult, it
        // needs sdkCallback to be set.
        runIfActive(()-> sdkCallback.onResultWithCode(
                GameSettings.getInstance().getResultCode(),
                GameSettings.getInstance().getResult()));
    }

    @Override
    public void prepareSettings() {
        // These settings methods only forward to GameSettings on the UI thread and return nothing.
        runIfActive(()-> GameSettings.getInstance().prepare());
    }

    @Override
    public void closeSettings() {
        runIfActive(()-> GameSettings.getInstance().close());
    }

    @Override
    public void sendGiftRedeemFeedback() {
        // The address is captured before posting, as in contactUs.
        String ContactEmail = AppConfig.getRemoteConfig(activity).optString(AppConfig.ContactInfo.mailAddress);
        runIfActive(()->{
            try {
                Intent localIntent = new Intent(Intent.ACTION_SEND);
                localIntent.setType("message/rfc822");
                localIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ContactEmail});
                // Example: label "Dice" gives "GiftRedeem_Feedback_Dice_GP_". Device and version
                // go in the body instead.
                String subject = "GiftRedeem_Feedback_"
                        + AndroidSdkImpl.getAppLabel(activity)
                        +"_"
                        + "GP"
                        + "_";
                localIntent.putExtra(Intent.EXTRA_SUBJECT,subject);
                // The blank lines leave space above the divider for the user's text. Device and
                // version follow the divider.
                localIntent.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n" +
                                          "--------------------------------------------------------\n"
                        +AndroidSdkImpl.getDeviceName() + "_V" +AndroidSdkImpl.getVersionName(activity));
                startActivityLogged(activity,Intent.createChooser(localIntent, "Selectemailapplication."));
            } catch (Throwable e) {
            }
        });
    }

    // Track an analytics event with up to two values and extra params
    @Override
    public void trackEvent(int subType, String id, Object value1, Object value2, ObjectMap<String,Object> params) {

        runIfActive(() -> {
            // 0X200 (512) makes a normal event and 0X201 (513) a core event. Any other subType
            // leaves event null, and nothing is sent.
            EventBuilder event = null;
            if (subType == 0X200) {
                event = AppContext.getInstance().createEvent(id);
            } else if (subType == 0X201) {
                event = AppContext.getInstance().createCoreEvent(id);
            }

            // value1 and value2 go to "eb_key1" and "eb_key2", checked in the order Number,
            // Boolean, Date, then toString. Null values are left out.
            if(null!=event){
                if (null != value1) {
                    if (value1 instanceof Number) {
                        event.put("eb_key1", (Number) value1);
                    } else if (value1 instanceof Boolean) {
                        event.put("eb_key1", (Boolean) value1);
                    } else if (value1 instanceof Date) {
                        event.put("eb_key1", (Date) value1);
                    } else {
                        event.put("eb_key1", value1.toString());
                    }
                }


                if (null != value2) {
                    if (value2 instanceof Number) {
                        event.put("eb_key2", (Number) value2);
                    } else if (value2 instanceof Boolean) {
                        event.put("eb_key2", (Boolean) value2);
                    } else if (value2 instanceof Date) {
                        event.put("eb_key2", (Date) value2);
                    } else {
                        event.put("eb_key2", value2.toString());
                    }
                }


                // Extra params are copied in as they are. A null or empty map adds nothing.
                if(null!=params&&params.size>0){
                    Iterator<ObjectMap.Entry<String, Object>> it = params.iterator();
                    while (it.hasNext()) {
                        ObjectMap.Entry<String, Object> entry = it.next();
                        event.getParams().put(entry.key, entry.value);
                    }
                }
            if (AppLog.isEnabled()) {
                AppLog.debug("AndroidSdkImpl", "trackEvent:" + event.toString());
            }
                // Sent on the UI thread. If the activity is gone, the event is dropped before it
                // is built.
                event.send();
            }
        });

    }

    /**
     * Takes this host's listeners off the ad slots (fullAdListener off every position passed to
     * showFullAd so far), so that a destroyed activity's listeners hear no later ad.
     */
    public void registerAdListeners(){
        // Calls attachListener with fullAdListener for every recorded position, then
        // openAdListener and rewardedListener for their ids, then removes the AB callback and both
        // GameSettings listeners.
        if(shownPositionIds.size>0){
            for(int i=0;i<shownPositionIds.size;i++){
                AdManager.getInstance().attachListener(shownPositionIds.get(i),
                        fullAdListener);
            }

        }

        // The open-ad slot gets openAdListener whether or not showOpenAd ever ran.
        AdManager.getInstance().attachListener(AdsPpid.OPEN_AD.positionId,
                openAdListener);

        AdManager.getInstance().attachListener(AdsPpid.COM_VIDEO_POSITION_ID,
                rewardedListener);
        // Both the video position id and 1011 are given rewardedListener.
        AdManager.getInstance().attachListener(1011,
                rewardedListener);

        // Only a positive test id has a callback removed. The constructor's value is used.
        if(this.abTestId >0) {
            AbConfigManager.getInstance().removeCallback(this.abTestId,adCallback);
        }

        // Removing these undoes enterGame, so GameSettings events stop reaching sdkCallback until
        // enterGame runs again.
        if(null!=settingsListener){
            GameSettings.getInstance().removeEventListener(settingsListener);
        }

        if(null!=rewardListener){
            GameSettings.getInstance().removeRewardListener(rewardListener);
        }
    }

    // Load open ad
    @Override
    public void loadOpenAd(AdsPpid ppid) {

        // ppid is ignored; the open-ad position is always refreshed. Exceptions from the refresh
        // are swallowed.
        if(!isActivityAlive()){
            return;
        }

        runIfActive(()-> {
            if (AppLog.isEnabled()) {
                AppLog.info("AndroidSdkImpl", "loadOpenAd :" + AdsPpid.OPEN_AD.positionId);
            }
            try {
                AdManager.getInstance().getSlot(AdsPpid.OPEN_AD.positionId).refresh();
            }catch (Exception e){}
        });
    }

    @Override
    public void submitSetting(String eventKey) {
        // Forwards the key to GameSettings on the UI thread. Results come back through
        // settingsListener.
        runIfActive(()-> GameSettings.getInstance().submit(eventKey));
    }

    @Override
    public void triggerSettings() {
        runIfActive(()-> GameSettings.getInstance().trigger());
    }

    @Override
    public void loadSetting(int eventKey) {
        runIfActive(()-> GameSettings.getInstance().load(eventKey));
    }

    @Override
    public void showFullAd(AdsPpid adsPpid,Runnable runnable){
        // Recorded even when the activity is gone, so registerAdListeners still clears this
        // position. Duplicates are skipped.
        if(!shownPositionIds.contains(adsPpid.positionId)){
            // Duplicates are skipped so that registerAdListeners attaches once per position.
            shownPositionIds.add(adsPpid.positionId);
        }

        // The position stays recorded even though nothing is shown.
        if(!isActivityAlive()){
            return;
        }

        runIfActive(()-> {
            SlotHost slot=AdManager.getInstance().getSlot(adsPpid.positionId);

            // A slot that is not active is only loaded. The ad is not shown and runnable does not
            // run, so the game must call again later.
            if(!slot.isActive()){
                AdManager.getInstance().getSlot(adsPpid.positionId).refresh();

            }else{
                if (AppLog.isEnabled()) {
                    AppLog.info("AndroidSdkImpl", "showFullAd :" + adsPpid.positionId);
                }
                HttpRequest.Builder builder = new HttpRequest.Builder(null);
                builder.setTag("" + adsPpid.tag);
                HttpRequest request = builder.build();
                SlotHost screenController= AdManager.getInstance().getSlot(adsPpid.positionId);
                // fullAdListener is added on every show of this slot.
                screenController.addListener(fullAdListener);
                screenController.attachActivity(activity);
                screenController.openWithArgs(AdRequestFactory.create(request));

                // Posted to the render thread once the ad is opened, so the game continues on its
                // own thread.
                if(null!=runnable) {
                    Gdx.app.postRunnable(runnable);
                }
            }
        });

    }

    @Override
    public void showOpenAd(AdsPpid ppid) {

        runIfActive(()-> {

            if (AppLog.isEnabled()) {
                AppLog.info("AndroidSdkImpl", "showOpenAd :" + AdsPpid.OPEN_AD.positionId);
            }
            // Without the container there is nowhere to place the ad, so nothing is shown. ppid is
            // ignored; the open-ad position is always used.
            if (activity.gameContainer == null) {
                AppLog.info("AndroidSdkImpl", "showOpenAd :mActivity.mSplashAdLayout == null");
                return;
            }

            HttpRequest.Builder builder = new HttpRequest.Builder(null);
            builder.setTag(AdsPpid.OPEN_AD.tag);
            HttpRequest request = builder.build();
            // Listener and activity are attached before open. The ad view is then placed at index
            // 0 of the container.
            AdManager.getInstance().attachSlotListener(AdsPpid.OPEN_AD.positionId, openAdListener);
            SlotHost screenController = AdManager.getInstance().getSlot(AdsPpid.OPEN_AD.positionId);
            screenController.attachActivity(activity);

            screenController.attachView(activity.gameContainer,0);
            screenController.openWithArgs(AdRequestFactory.create(request));

        });
    }

    @Override
    public void sendFeedbackEmail() {
        String ContactEmail = AppConfig.getRemoteConfig(activity).optString(AppConfig.ContactInfo.mailAddress);
        runIfActive(()->{
            try {
                Intent localIntent = new Intent(Intent.ACTION_SEND);
                localIntent.setType("message/rfc822");
                localIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ContactEmail});
                // Example: label "Dice", brand "B", model "M", version "1.2_12" give
                // "Feedback_Dice_GP_B-M_V1.2_12".
                String subject = "Feedback_"+ AndroidSdkImpl.getAppLabel(activity) + "_" + "GP" + "_"+ AndroidSdkImpl.getDeviceName()+
                         "_V"+AndroidSdkImpl.getVersionName(activity);
                localIntent.putExtra(Intent.EXTRA_SUBJECT,subject);
                localIntent.putExtra(Intent.EXTRA_TEXT, "");
                startActivityLogged(activity,Intent.createChooser(localIntent, "Select email application."));
            } catch (Throwable e) {
            }
        });
    }

    @Override
    public void setCallback(SdkCallback callback) {
        // Replaces any earlier callback. Tasks already posted use the callback set when they run.
        sdkCallback = callback;
    }

    @Override
    public void setCashOutListener(CashOutListener listener) {
        // Stored for the cash-out dialog flow that openCashOutDialog starts with this object.
        cashOutListener = listener;
    }

    /** The back key, for the game: a BACK key press on the game's input, on the render thread. */
    public void onBackPressed() {
        // Runs on the render thread because the game's InputProcessor is driven there. If no
        // processor is set, the press is dropped.
        Gdx.app.postRunnable(() -> {
            InputProcessor input = Gdx.input.getInputProcessor();
            if (input != null) {
                // keyDown and then keyUp, so the game sees one full press.
                input.keyDown(Input.Keys.BACK);
                input.keyUp(Input.Keys.BACK);
            }
        });
    }

    @Override
    public void forwardSetting(String keyName) {
        // The activity is passed so GameSettings can open its screen.
        runIfActive(()->GameSettings.getInstance().open(activity,keyName));
    }

    @Override
    public void forwardSettingInt(int settings) {
        // Same UI-thread forwarding as forwardSetting, but with an int selection.
        runIfActive(()-> GameSettings.getInstance().select(settings));
    }

    @Override
    public void refreshGameConfig() {

        runIfActive(()->{
            // The old value is kept to detect a false-to-true switch below.
            boolean isShowBefore=this.gameConfig.isShowRealMoney;
            boolean isShowAfter=
                    getAbTestBool(AppConfig.FeatureSwitches.jiAbKey,"lucky_gold_switch",false);
            showRealMoney=isShowAfter;
            this.gameConfig.isShowRealMoney =isShowAfter;
            // The startup report is sent only on a switch from hidden to shown, not on every
            // refresh while it stays on.
            if(!isShowBefore && isShowAfter){
                reportStartupInGame();
            }
            if (AppLog.isEnabled()) {
                AppLog.debug("AndroidSdkImpl", "ABtest > moneyJson m_isShowRealMoney:" + showRealMoney);
            }

            // Each value uses its current gameConfig value as the default, so a missing AB key or
            // JSON keeps what was there. Unlike these, lucky_gold_switch above falls back to
            // false.
            this.gameConfig.diceDayLimit=getAbTestInt(AppConfig.FeatureSwitches.funGameSwitch,"dice_day_limit",this.gameConfig.diceDayLimit);
            this.gameConfig.luckyDiceRoundLimit=getAbTestInt(AppConfig.FeatureSwitches.funGameSwitch,"luckydice_round_limit",this.gameConfig.luckyDiceRoundLimit);
            this.gameConfig.rewardDoubleShow=getAbTestInt(AppConfig.FeatureSwitches.funGameSwitch,"reward_double_show",this.gameConfig.rewardDoubleShow);
            this.gameConfig.fullIntervals=getAbTestInt(AppConfig.FeatureSwitches.funGameSwitch,"full_intervals",this.gameConfig.fullIntervals);
            this.gameConfig.fullItems=getAbTestInt(AppConfig.FeatureSwitches.funGameSwitch,"full_items",this.gameConfig.fullItems);
            this.gameConfig.fullSlot=getAbTestInt(AppConfig.FeatureSwitches.funGameSwitch,"full_slot",this.gameConfig.fullSlot);
            this.gameConfig.diceBasis=getAbTestInt(AppConfig.FeatureSwitches.funGameSwitch,"dice_basis",this.gameConfig.diceBasis);
            this.gameConfig.diceDayNum=getAbTestInt(AppConfig.FeatureSwitches.funGameSwitch,"dice_day_num",this.gameConfig.diceDayNum);
            this.gameConfig.funRateSwitch=getAbTestInt(AppConfig.FeatureSwitches.funRateSwitch,"fun_rate_switch",this.gameConfig.funRateSwitch);
            // Read fresh from BuySwitchManager on each refresh.
            this.gameConfig.buyReady=BuySwitchManager.getInstance().isReady();
            this.gameConfig.luckyGiftSwitch=getAbTestInt(AppConfig.FeatureSwitches.luckyGiftKey,"lucky_gift_switch",this.gameConfig.luckyGiftSwitch);

            // Copies the latest values set by initAds or settingsListener.
            this.gameConfig.adEnabled = adEnabled;
            this.gameConfig.abTestOn =abTestOn;
            this.gameConfig.fullRealAward =getAbTestInt(AppConfig.FeatureSwitches.funGameSwitch,"full_real_award",this.gameConfig.fullRealAward);
            this.gameConfig.bigInitialSwitch =getAbTestInt(AppConfig.FeatureSwitches.funGameSwitch,"big_initial_switch",this.gameConfig.bigInitialSwitch);
            this.gameConfig.bigAmazonSwitch =getAbTestInt(AppConfig.FeatureSwitches.funGameSwitch,"big_amazon_switch",this.gameConfig.bigAmazonSwitch);
            this.gameConfig.savingFullSteps =getAbTestInt(AppConfig.FeatureSwitches.funGameSwitch,"saving_full_steps",this.gameConfig.savingFullSteps);
            this.gameConfig.savingFullTime =getAbTestInt(AppConfig.FeatureSwitches.funGameSwitch,"saving_full_time",this.gameConfig.savingFullTime);
            this.gameConfig.piggyBankAb =getAbTestInt(AppConfig.FeatureSwitches.funGameSwitch,"piggy_bank_ab",this.gameConfig.piggyBankAb);
            this.gameConfig.cashOutMode =getAbTestInt(AppConfig.FeatureSwitches.funGameSwitch,"cash_out_mode",this.gameConfig.cashOutMode);
            this.gameConfig.shareInviteEnabled =getAbTestBool(AppConfig.FeatureSwitches.funGameSwitch,"share_invite_switch",this.gameConfig.shareInviteEnabled);
            this.gameConfig.crossEnabled =getAbTestBool(AppConfig.FeatureSwitches.funGameSwitch,"cross_switch",this.gameConfig.crossEnabled);
            // The same gameConfig object is changed and passed each time, so the game holds a live
            // reference.
            if(null!=sdkCallback) {
                sdkCallback.onConfigUpdated(this.gameConfig);
            }
        });
    }

    /**
     * Returns the whole JSON for the test id, or null. keyName and def are used only in the debug
     * log.
     */
    private JSONObject getAbTestJson(String testId,String keyName,Object def) {
        JSONObject valueJson=AbConfigManager.getInstance().getTestJson(testId);
        if (AppLog.isEnabled()) {
            AppLog.debug("AndroidSdkImpl", "ABtest :" + testId
                      + ", jsonObj:"+valueJson + ", key:" + keyName + ", defaultValue"+def);
        }
        return valueJson;
    }

    /**
     * Gives def when the JSON is missing, or when optInt cannot read the key.
     */
    private int getAbTestInt(String testId,String keyName,int def) {
        JSONObject valueJson=getAbTestJson(testId,keyName,def);
        if (null!=valueJson) {
            return valueJson.optInt(keyName, def);
        }
        return def;
    }

    /**
     * The boolean is stored as an int: 1 means true and any other number means false.
     */
    private boolean getAbTestBool(String testId,String keyName,boolean def) {
        JSONObject valueJson=getAbTestJson(testId,keyName,def);
        if (null!=valueJson) {
            // The default is encoded as 1 or 2, so a missing key gives back def. Example: with def
            // false, a missing key gives 2, so false; a value of 0 also gives false.
            int result=valueJson.optInt(keyName, (def) ? 1 : 2);
            return (result==1);
        }
        return def;
    }

    /**
     * Builds a new dialog on each call, on the UI thread, and nothing here stops two from being
     * open at once.
     */
    @Override
    public void openCashOutDialog(int type, String orderKey, String eventKey){
        runIfActive(()->{

            // This object is passed to the dialog; cashOutListener, set through
            // setCashOutListener, is stored on it for the cash-out flow.
            PayPalCashOutDialog payPalCashOutDialog=
                    new PayPalCashOutDialog(activity);
            // setup runs before show so the dialog has the type and order key when it appears.
            payPalCashOutDialog.setup(this,type,orderKey);
            payPalCashOutDialog.show();
            // The event is sent after show, as a normal event (0X200) with the buy status and 0.
            trackEvent(0X200,"s_enter_mail",
                    BuySwitchManager.getInstance().getStatus(),0,null);
            // The listener is set after show, so it is not yet in place while the dialog first
            // appears.
            payPalCashOutDialog.setListener(new PayPalCallback(this,payPalCashOutDialog));

        });
    }
}
