/*
 * Watches the activity lifecycle to tell when the app leaves and returns to the foreground, and
 * drives ad unit 511 and placement loading from that. Only activities the filter accepts are
 * counted. Each accepted start raises activityCount and each stop lowers it. Reaching zero records
 * the background time, tells the ad unit, schedules this runnable under id 657 and pauses upload
 * timing. The next resume with pendingShow set undoes those steps and loads the placement, and
 * loads it once more when the interval has passed or the UTC day has changed. Stops caused by
 * configuration changes set ignoreNextStart instead of lowering the count.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

/**
 * 广告前台监听器
 * 监听应用进入前台和后台的事件
 * 应用回到前台时，若距上次进入后台已超过间隔时间或已跨天，再次加载广告
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class AdForegroundCallbacks extends ActivityLifecycleTracker {
    /** 活动计数器，用于跟踪应用中活动的数量 */
    private int activityCount = 0;
    /** 是否忽略下一次启动事件 */
    private boolean ignoreNextStart = false;
    /** 是否有待处理的前台切换 */
    private boolean pendingShow = false;
    /** 是否在前台 */
    private boolean isForeground = false;
    /** 最后一次进入后台的时间 */
    private long lastBackgroundTime = 0;
    /** 缓存的广告间隔时间 */
    private int cachedIntervalMs = -1;
    /** 活动过滤器 */
    private AppStore activityFilter;

    public AdForegroundCallbacks(AppContext appContext, DelayedCallbackHandler handler) {
        super(appContext, handler);
    }

    /**
     * 获取广告单元，不存在时创建
     * @return AdUnit实例
     */
    private AdUnit getAdUnit() {
        // Looks up ad unit 511 under the transformed key, and creates it only when the lookup
        // returns null.
        AdUnit cache = appContext.findAdUnit(511, KeyedStringHelper.transform(""));
        return cache == null ? appContext.createAdUnit(511, KeyedStringHelper.transform("")) : cache;
    }

    /**
     * 获取活动过滤器
     * @return AppStore实例
     */
    private AppStore getActivityFilter() {
        // The first non-null store is cached. If the components supply none, a fallback that
        // accepts every activity and never loads on create is cached instead, so a store supplied
        // later is not picked up.
        if (null == activityFilter) activityFilter = appContext.getComponents().getAppStore();
        if (null == activityFilter) activityFilter = new AppStore() {
            @Override
            public boolean shouldLoadOnCreate(Activity activity) {
                return false;
            }

            @Override
            public boolean accepts(Activity activity) {
                return true;
            }
        };
        return activityFilter;
    }

    /**
     * 获取广告间隔时间（毫秒）
     * @return 广告间隔时间
     */
    private int getIntervalMs() {
        if (cachedIntervalMs >= 0) return cachedIntervalMs;
        // The stored value is in seconds, with a default of 30, clamped at 0 and turned into ms:
        // 45 gives 45000 and -5 gives 0. The -1 start value means the value has not been read yet,
        // so the store is read only once.
        cachedIntervalMs = Math.max(0, appContext.getComponents().getKeyValueStore().getInt(KeyedStringHelper.transform(""), 30)) * 1000;
        return cachedIntervalMs;
    }

    /**
     * 执行广告任务
     */
    @Override
    public void run() {
        // This runnable is what onActivityStopped hands to foregroundMonitor under id 657.
        getAdUnit().prepare();
    }

    /**
     * 检查广告是否允许显示
     * @param activity 当前活动
     * @return 是否允许显示广告
     */
    boolean isAdAllowed(Activity activity) {
        return getActivityFilter().accepts(activity);
    }

    /**
     * 活动创建时的回调
     * @param activity 创建的活动
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (getActivityFilter().shouldLoadOnCreate(activity)) {
            appContext.obtainAdUnit(511, KeyedStringHelper.transform("")).load();
        }
    }

    /**
     * 活动恢复时的回调
     * @param activity 恢复的活动
     */
    @Override
    public void onActivityResumed(Activity activity) {
        if (isAdAllowed(activity)) {
            // 应用进入前台时
            if (pendingShow && isScreenOn(activity)) {
                isForeground = true;
                getAdUnit().onForeground();
                foregroundMonitor.cancel(657);
                appContext.getComponents().getUploadTimingPolicy().resume();
                appContext.getPlacement(KeyedStringHelper.transform("")).load();
                // 距上次进入后台超过间隔时间或已跨天时，再加载一次
                long lastBackInterval = lastBackgroundTime/(1000*60*60*24);
                long currBackInterval = System.currentTimeMillis()/(1000*60*60*24);
                // Math.abs makes a clock set backwards count as elapsed time as well.
                if (Math.abs(System.currentTimeMillis() - lastBackgroundTime) >= getIntervalMs() || lastBackInterval != currBackInterval) {
                    appContext.getPlacement(KeyedStringHelper.transform("")).load();
                }
            }

            // pendingShow is cleared only after a foreground pass has actually run, so a resume
            // with the screen off keeps it for the next resume.
            if (isForeground) {
                // 表示应用已经进入前台
                pendingShow = false;
            }
        }
    }

    /**
     * 活动开始时的回调
     * @param activity 开始的活动
     */
    @Override
    public void onActivityStarted(Activity activity) {
        if (isAdAllowed(activity)) {
            // 如果应用从后台切换到前台，标记待处理
            if (activityCount == 0 || !isForeground) {
                // This is set before the ignoreNextStart check, so a start after a configuration
                // change can still mark a pending return.
                pendingShow = true;
            }

            // 如果是切换配置导致的重启，忽略一次启动事件
            if (ignoreNextStart) {
                ignoreNextStart = false;
                return;
            }

            // 防止计数器异常
            if (activityCount < 0) {
                activityCount = 0;
            }

            activityCount++;
        }
    }

    /**
     * 活动停止时的回调
     * @param activity 停止的活动
     */
    @Override
    public void onActivityStopped(Activity activity) {
        if (isAdAllowed(activity)) {
            // 如果是切换配置导致的，忽略一次停止事件
            if (activity.isChangingConfigurations()) {
                ignoreNextStart = true;
                return;
            }

            activityCount--;

            // 应用进入后台
            if (activityCount == 0) {
                isForeground = false;
                getAdUnit().onBackground();
                // onActivityResumed cancels the same id 657 when the app comes back.
                foregroundMonitor.schedule(657, this);
                appContext.getComponents().getUploadTimingPolicy().pause();
                lastBackgroundTime = System.currentTimeMillis();
            }
        }
    }
}
