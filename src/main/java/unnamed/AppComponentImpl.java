package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class AppComponentImpl implements AppContext2 {
    Context context;
    EventDispatcher eventDispatcher;
    SessionManager sessionManager;
    AppStore appStore;
    Metrics sessionTracker;
    CacheStore cacheStore;
    ItemFilter userStore;
    PriorityEventClassifier networkStatus;
    DebugLogger debugLogger;
    BucketProvider randomBucket;
    UploadTimingPolicy settingsStore;
    LazyStorageProxy adConfig;
    SharedPreferences preferences;

    public AppComponentImpl(Context context) {
        context = context.getApplicationContext();
        this.context = context;
        preferences = context.getSharedPreferences(KeyedStringHelper.transform(""), Context.MODE_PRIVATE);
    }

    @Override
    public UploadTimingPolicy getEventTracker() {
        if (settingsStore == null) {
            settingsStore = new BackgroundUploadTiming();
        }
        return settingsStore;
    }

    @Override
    public BucketProvider getSpinStore() {
        if (randomBucket == null) {
            this.randomBucket = new RandomBucket(this);
        }
        return this.randomBucket;
    }

    @Override
    public DebugLogger getSceneRouter() {
        if (debugLogger != null) {
            return debugLogger;
        }
        Context context = getContext();
        if (DebugLogger.isEnabled(context)) {
            return debugLogger = new DebugLogger(this);
        }
        return null;
    }

    @Override
    public AppStore getAnalytics() {
        if (appStore == null) {
            this.appStore = new AppStoreImpl(context);
        }
        return appStore;
    }

    @Override
    public EventDispatcher getSoundManager() {
        if (eventDispatcher == null) {
            this.eventDispatcher = new EventDispatcher(this);
        }
        return eventDispatcher;
    }

    @Override
    public EventClassifier getTaskRunner() {
        if (networkStatus == null) {
            this.networkStatus = new PriorityEventClassifier();
        }
        return networkStatus;
    }

    @Override
    public boolean isReady() {
        if (!PermissionUtils.hasPermission(context, KeyedStringHelper.transform(""))) {
            throw new RuntimeException(KeyedStringHelper.transform(""));
        }
        return true;
    }

    @Override
    public Metrics getAudioConfig() {
        if (sessionTracker == null) {
            this.sessionTracker = new BatchMetrics(this);
        }
        return sessionTracker;
    }

    @Override
    public LazyStorageProxy getResourceLoader() {
        if (adConfig == null) {
            this.adConfig = new LazyStorageProxy(this);
        }
        return adConfig;
    }

    @Override
    public CacheStore getWalletStore() {
        if (cacheStore == null) {
            this.cacheStore = new CacheStore();
        }
        return cacheStore;
    }

    @Override
    public ItemFilter getAdRouter() {
        if(userStore == null) {
            this.userStore = new EnabledEventFilter(this);
        }
        return userStore;
    }

    @Override
    public SharedPreferences getPreferences() {
        return preferences;
    }

    @Override
    public SessionManager getUserSession() {
        if (sessionManager == null) {
            this.sessionManager = new SessionManager(this);
        }
        return sessionManager;
    }

    @Override
    public Context getContext() {
        return context;
    }


}
