/*
 * Drives one waterfall entry's ad load through a fixed order. load() reads the placement id from
 * config and checks canLoad() and hasPlacementId(). runTask() calls prepare() and then
 * initializeAsync(), which arms a timeout on the main looper and passes initLoader() to runAsync.
 * initLoader() creates the AdHandle and hands off to the subclass's doLoad(). Subclasses then call
 * loadWith, onStart, onPresent, onResult, onError or onLoadFailed, each of which reports through
 * AdReporter and forwards to the AdListener. The timedOut flag is shared between the timer's run()
 * and these callbacks. setHost and setConfig must come before load(), because config, host and
 * style are read there.
 */
package unnamed;

import static com.support.ads.StringDecoder.decode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.enum2.Style;

/**
 * 广告加载器
 */
abstract public class BaseAdLoader implements Releasable, Runnable {

    /**
     * Supplies the context, activity, timeout and style config, and every AdReporter call and
     * log() read it.
     */
    HostContext host;
    Style style;
    String placementId;

    Handler mainHandler;
    /**
     * Set only by onTimeout and reset by initializeAsync. Once it is true, onError and loadWith
     * skip listener.onReady, so the listener is not told again after the timeout's own
     * onReady(null).
     */
    boolean timedOut = false;

    /**
     * Created in initLoader. The report methods and loadWith use it without a null check, so they
     * assume initLoader has already run.
     */
    AdHandle handle;
    AdListener listener;
    WaterfallEntry config;

    /**
     * Copied from the config in setConfig and read only by log().
     */
    int priority;
    long delay;
    /**
     * Set when the timer starts. It stays 0 when the delay is not positive, and elapsedTime then
     * returns 0.
     */
    long startTime;

    /**
     * Told onFinished(this) when load rejects early, on error, on timeout, and when loadWith
     * starts the request.
     */
    PlacementCallback callback;

    /**
     * 1.配置异步加载
     * 2.开启超时计时
     * 3.创建加载器 执行初始化
     */
    void initializeAsync() {
        //超时毫秒
        delay = resolveDelay();
        // A delay of 0 or less disables the timeout: no handler is created and mainHandler may
        // stay null, which cancelTimer allows for.
        if (delay > 0L) {
            log(decode("") + delay);
            //重置标志
            this.timedOut = false;
            //开始时间
            this.startTime = System.currentTimeMillis();
            //计时器
            mainHandler = new Handler(Looper.getMainLooper());
            // The loader itself is the Runnable, so run() calls onTimeout after delay ms unless
            // cancelTimer removes it first. For example, with a delay of 3000, onTimeout fires at
            // 3000 ms unless loadWith or onError has run by then.
            mainHandler.postDelayed(this, delay);
        } else {
            log(decode(""));
        }
        // initLoader is handed on only after the timer is armed, so the time doLoad takes is
        // covered by the timeout.
        runAsync(this::initLoader);
    }

    /**
     * 取消计时器
     */
    private void cancelTimer() {
        if (mainHandler != null) {
            // Removes only this loader's pending timeout and has no effect if it has already
            // fired.
            mainHandler.removeCallbacks(this);
        }
    }

    /**
     * 移除广告位回调
     */
    private void removeCallback() {
        if (callback != null) {
            // Passes this so the callback can tell which loader finished.
            callback.onFinished(this);
        }
    }

    /**
     * 通知广告已关闭
     */
    private void notifyClosed() {
        if (listener != null) {
            listener.onClosed(handle);
        }
    }

    /**
     * 获取广告响应数据
     */
    private Object curValue() {
        // Gives the reports the response tag, or null before the handle exists or when it has no
        // response.
        if (handle != null && handle.getResponse() != null) {
            return handle.getResponse().getTag();
        }
        return null;
    }

    /**
     * 上报广告请求
     */
    private void reportRequest() {
        //广告请求成功
        AdReporter.request(host, style, placementId, curValue(), elapsedTime(),
                getExtraInfo(), getTag()).send();
    }

    /**
     * 加载中
     */
    private void onLoad() {
        if (listener != null) {
            listener.onLoading(handle);
        }
    }

    /**
     * 上报广告请求 耗时
     */
    private void reportElapsed() {
        // The load time comes from the handle, not from startTime.
        long cost = handle.getLoadTime();
        AdReporter.elapsed(host, style, placementId, curValue(),
                cost, getExtraInfo(), getTag()).send();
    }

    /**
     * 耗时
     */
    private long elapsedTime() {
        // Measured from the timer start: started at 1000 and called at 1450 gives 450.
        if (startTime != 0L) {
            return System.currentTimeMillis() - startTime;
        }
        return 0L;
    }

    /**
     * 上报广告展示完毕
     */
    private void reportLoaded() {
        long cost = handle.getElapsedMs();
        AdReporter.loaded(host, style, placementId, curValue(), cost, getExtraInfo(), getTag()).send();
    }

    /**
     * 展示"准备就绪"
     */
    private void onPrepared() {
        if (listener != null) {
            listener.onReady(handle);
        }
    }

    /**
     * 上报广告总耗时
     */
    private void reportDuration() {
        long cost = handle.getDurationMs();
        AdReporter.duration(host, style, placementId, cost, getExtraInfo(), getTag()).send();
    }

    /**
     * 广告事件:展示
     */
    private void onDisplayed() {
        if (listener != null) {
            listener.onShown(handle);
        }
    }

    /**
     * 上报广告加载器初始化
     */
    private void reportInit() {
        //广告加载器初始化
        AdReporter.init(host, style, placementId).send();
    }

    /**
     * 上报广告加载结束
     */
    public void reportCompletion() {
        long cost = handle.getElapsedMs();
        AdReporter.completion(host, style, placementId, curValue(), cost, getExtraInfo(), getTag()).send();
    }

    /**
     * 校验参数 初始化加载器
     */
    void initLoader() {
        // Each initLoader call binds a new handle to this loader and replaces any earlier one.
        handle = new AdHandle(this);
        log(decode(""));
        this.reportInit();
        // The subclass hook runs after reportInit, so the init report always comes before any
        // request report.
        doLoad();
    }

    /**
     * 检查平台对应的ID是否合法
     */
    protected boolean hasValidId() {
        // Requires more than three characters: "abc" fails and "abcd" passes.
        return !TextUtils.isEmpty(placementId) && placementId.length() > 3;
    }

    /**
     * 广告事件:成功加载
     */
    void onStart() {
        log(decode(""));
        reportElapsed();
        onLoad();
    }

    /**
     * 获取Activity 优先使用宿主的Activity, 其次是Activity类型的context
     */
    public Activity getActivity() {
        if (host.getActivity() != null) {
            return host.getActivity();
        }
        if (host.getContext() instanceof Activity) {
            return (Activity) host.getContext();
        }
        return null;
    }

    /**
     * 广告事件:加载失败
     */
    void onError(String error) {
        AppLog.log(AdManager.logTag, decode("") + getStyle().getName());
        removeCallback();
        log(decode("") + error);
        reportError(error);
        // The timer is cancelled after reporting, so no timeout fires for a request that has
        // already failed.
        cancelTimer();
        //超时后不再通知
        if (!this.timedOut) {
            //通知就绪,但没有加载结果
            if (listener != null) {
                // onReady(null) means finished without an ad. It is skipped when the timeout has
                // already sent it.
                listener.onReady(null);
            }
        }
    }

    /**
     * 持有的宿主
     */
    public HostContext getHost() {
        return host;
    }

    /**
     * 超时毫秒
     */
    protected long resolveDelay() {
        final long hostMs = host.getTimeoutMs();
        // A positive host timeout wins. 0 or a negative value falls back to the style default, so
        // host 0 with a style default of 5000 gives 5000.
        return hostMs <= 0L ? getDefaultConfig().getTimeout(style) : hostMs;
    }

    /**
     * 广告事件:超时
     */
    void onTimeout() {
        AppLog.log(AdManager.logTag, decode("") + getStyle().getName());
        removeCallback();
        //超时 重要标志
        this.timedOut = true;
        log(decode("") + delay);
        //通知准备完毕,但没有加载结果
        if (null != listener) {
            // The listener is released without an ad, and later callbacks see timedOut and do not
            // repeat this.
            listener.onReady(null);
        }
        // Reports the configured delay, not a measured elapsed time.
        AdReporter.timeout(this.host, placementId, style, delay).send();
    }

    /**
     * 设置广告监听器
     */
    public BaseAdLoader setListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 获取宿主上下文，为空则使用Activity
     */
    public Context getContext() {
        Context context = this.host.getContext();
        // Falls back to the activity only when the host context is null.
        if (context == null && host.getActivity() != null) {
            context = host.getActivity();
        }
        return context;
    }

    /**
     * 超时回调
     */
    @Override
    public void run() {
        // Called by the main-looper handler once the delay armed in initializeAsync has passed.
        onTimeout();
    }

    @Override
    public void release() {
        destroy();
    }

    /**
     * 加载入口
     */
    public void load() {
        // The id is refreshed from config on every load, so setConfig must have been called first.
        this.placementId = getConfigId();
        log(decode(""));
        // Both rejection branches end the same way: they release the placement callback and send
        // onReady(null), and no timer is started.
        if (!canLoad()) {
            removeCallback();
            if (null != listener) {
                listener.onReady(null);
            }
            return;
        }
        final boolean hasPlacementId = hasPlacementId();//检测placement是否合法
        if (!hasPlacementId) {
            removeCallback();
            if (null != listener) {
                listener.onReady(null);
            }
            return;
        }
        // runTask calls prepare() first and then runs initializeAsync on the calling thread.
        runTask(this::initializeAsync);
    }

    /**
     * 摧毁 回收广告请求
     */
    void destroy() {
        log(decode(""));
        // Releases the handle, tells the listener it is closed, and then cancels; a failure while
        // cancelling is caught, so destroy does not throw.
        releaseLoader();
        notifyClosed();
        try {
            cancelRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消并回收广告请求
     */
    private void cancelRequest() {
        if (handle != null) {
            handle.cancel();
        }
    }

    protected String getConfigId() {
        return config.getId();
    }

    private void releaseLoader() {
        if (handle != null) {
            handle.release();
        }
    }

    /**
     * 广告事件:展示
     */
    void onPresent() {
        log(decode(""));
        reportLoaded();
        onDisplayed();
    }

    public Style getStyle() {
        return style;
    }

    /**
     * 获取全局配置策略
     */
    protected StyleConfig getDefaultConfig() {
        final StyleConfig styleConfig = host.getStyleConfig();
        if (styleConfig != null) {
            return styleConfig;
        }
        return new StyleConfig();
    }

    /**
     * 检查平台对应的ID是否为空
     */
    protected boolean hasPlacementId() {
        if (TextUtils.isEmpty(placementId)) {
            log(decode(""));
            return false;
        }
        return true;
    }

    //获取广告标签，方便统计使用，无需标签则为空
    protected String getTag() {
        // The default is an empty tag for statistics; subclasses override it.
        return "";
    }

    protected abstract void doLoad();

    /**
     * 加载前检查 如果有错误需要回调
     */
    protected abstract boolean canLoad();

    public BaseAdLoader setHost(HostContext host) {
        this.host = host;
        return this;
    }

    public BaseAdLoader setCallback(PlacementCallback onFinished) {
        this.callback = onFinished;
        return this;
    }

    public BaseAdLoader setConfig(WaterfallEntry adConfig) {
        this.config = adConfig;
        // Priority and style are copied when the config is set, so a later config change needs
        // another setConfig call.
        this.priority = adConfig.getPriority();
        this.style = adConfig.getStyle();
        return this;
    }

    public BaseAdLoader setLoadOptions(AdLoader loadOptions) {
        this.loadOptions = loadOptions;
        return this;
    }

    /**
     * 准备工作
     */
    protected abstract void prepare();

    protected String getExtraInfo() {
        return "";
    }

    private void reportError(String errorMessage) {
        AdReporter.error(host, style, placementId, null, elapsedTime(), errorMessage).send();
    }

    AdLoader loadOptions;

    @SuppressLint("DefaultLocale")
    protected void log(String str) {
        // Uses the host id, or 0 when host is null.
        AppLog.debug(AdManager.logTag, String.format(decode(""), host == null ? 0 : host.getId(),
                host.getSource(), host.getNetwork(), priority, style.getName(), placementId, str));
    }

    /**
     * 包装异步加载 load
     */
    void loadWith(AdBuilder builder) {
        AppLog.debug(AdManager.logTag, decode("") + getStyle().getName() + decode("") + config.getName());
        // The placement callback is released when the response arrives, before the request starts
        // on the handle.
        removeCallback();
        reportRequest();//上报 请求
        //请求广告
        handle.start(config, builder, loadOptions.getCurrentIndex());
        // If the timeout already fired, the timer is gone and only log is called.
        if (!timedOut) {
            cancelTimer();//取消超时计时
        } else {
            log(decode(""));
        }
        //打印日志
        try {
            // Any exception from getPlacementInfo or onPrepared goes to onError, which reports it
            // and cancels the timer.
            log(decode("") + handle.getPlacementInfo());
            //超时后不再通知
            if (!timedOut) {
                // The listener gets onReady with the real handle only when the timeout has not
                // fired.
                onPrepared();
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError(e.getMessage());
        }
    }

    void onResult(LoadResult result) {
        log(decode(""));
        //reportDuration:广告请求总共耗时
        reportDuration();
        // Forwarded after reportDuration, so the duration report comes before the listener sees
        // the result.
        notifyResult(result);
    }

    /**
     * 通知广告加载结果
     */
    private void notifyResult(LoadResult result) {
        if (listener != null) {
            listener.onResult(handle, result);
        }
    }

    static boolean submit(Runnable task) {
        // Returns whatever ThreadUtil.runOnWorker returns for the task.
        return ThreadUtil.runOnWorker(task);
    }

    protected void onLoadFailed(String reason) {
        AppLog.log(decode(""), decode("") + reason);
        // Unlike onError, a failure reaches the listener as a result, through onResult with a
        // LoadError parsed from the reason. The timer and the placement callback are left
        // unchanged.
        AdReporter.failed(host, style, placementId, null, elapsedTime(), reason, getExtraInfo(), getTag()).send();
        if (handle != null) {
            handle.fail();
        }
        if (listener != null) {
            listener.onResult(handle, LoadError.parse(reason));
        }
    }

    protected void runTask(Runnable task) {
        prepare();
        // prepare() always runs, even when task is null.
        if (task != null) task.run();
    }

    static void runAsync(Runnable task) {
        ThreadUtil.runOnMain(task);
    }

}
