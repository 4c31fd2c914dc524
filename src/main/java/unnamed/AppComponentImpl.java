package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class AppComponentImpl implements AppComponent {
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
    LazyStorageProxy storageProxy;
    SharedPreferences preferences;

    public AppComponentImpl(Context context) {
        context = context.getApplicationContext();
        this.context = context;
        preferences = context.getSharedPreferences(KeyedStringHelper.transform(""), Context.MODE_PRIVATE);
    }

    @Override
    public UploadTimingPolicy getUploadTimingPolicy() {
        if (settingsStore == null) {
            settingsStore = new BackgroundUploadTiming();
        }
        return settingsStore;
    }

    @Override
    public BucketProvider getBucketProvider() {
        if (randomBucket == null) {
            this.randomBucket = new RandomBucket(this);
        }
        return this.randomBucket;
    }

    @Override
    public DebugLogger getDebugLogger() {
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
    public AppStore getAppStore() {
        if (appStore == null) {
            this.appStore = new AppStoreImpl(context);
        }
        return appStore;
    }

    @Override
    public EventDispatcher getEventDispatcher() {
        if (eventDispatcher == null) {
            this.eventDispatcher = new EventDispatcher(this);
        }
        return eventDispatcher;
    }

    @Override
    public EventClassifier getEventClassifier() {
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
    public Metrics getMetrics() {
        if (sessionTracker == null) {
            this.sessionTracker = new BatchMetrics(this);
        }
        return sessionTracker;
    }

    @Override
    public LazyStorageProxy getKeyValueStore() {
        if (storageProxy == null) {
            this.storageProxy = new LazyStorageProxy(this);
        }
        return storageProxy;
    }

    @Override
    public CacheStore getCacheStore() {
        if (cacheStore == null) {
            this.cacheStore = new CacheStore();
        }
        return cacheStore;
    }

    @Override
    public ItemFilter getItemFilter() {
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
