/*
 * Holds the application context and one private preferences file, and creates each service object
 * the first time its getter is called, then returns that same instance. Services that need other
 * parts are given this container, so they reach each other through its getters. Only the
 * preferences are opened in the constructor; everything else waits for its first request.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class AppComponentImpl implements AppComponent {
    Context context;
    EventDispatcher eventDispatcher;
    SessionManager sessionManager;
    AppStore appStore;
    Metrics metrics;
    CacheStore cacheStore;
    ItemFilter itemFilter;
    PriorityEventClassifier eventClassifier;
    DebugLogger debugLogger;
    BucketProvider bucketProvider;
    UploadTimingPolicy uploadTimingPolicy;
    LazyStorageProxy storageProxy;
    SharedPreferences preferences;

    public AppComponentImpl(Context context) {
        // The parameter is swapped for the application context, so the container never keeps a
        // shorter-lived context such as an Activity.
        context = context.getApplicationContext();
        this.context = context;
        preferences = context.getSharedPreferences(KeyedStringHelper.transform(""), Context.MODE_PRIVATE);
    }

    @Override
    public UploadTimingPolicy getUploadTimingPolicy() {
        if (uploadTimingPolicy == null) {
            uploadTimingPolicy = new BackgroundUploadTiming();
        }
        return uploadTimingPolicy;
    }

    @Override
    public BucketProvider getBucketProvider() {
        if (bucketProvider == null) {
            this.bucketProvider = new RandomBucket(this);
        }
        return this.bucketProvider;
    }

    @Override
    public DebugLogger getDebugLogger() {
        if (debugLogger != null) {
            return debugLogger;
        }
        // A logger is built only when DebugLogger.isEnabled says so. Otherwise null is returned
        // and the check runs again on the next call, so callers such as RandomBucket must handle
        // null.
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
            // The dispatcher gets this container, and its constructor uses it to build the
            // parameter-filling listener.
            this.eventDispatcher = new EventDispatcher(this);
        }
        return eventDispatcher;
    }

    @Override
    public EventClassifier getEventClassifier() {
        if (eventClassifier == null) {
            this.eventClassifier = new PriorityEventClassifier();
        }
        return eventClassifier;
    }

    @Override
    public boolean isReady() {
        // Returns true when the permission is granted; without it a RuntimeException is thrown, so
        // this never returns false.
        if (!PermissionUtils.hasPermission(context, KeyedStringHelper.transform(""))) {
            throw new RuntimeException(KeyedStringHelper.transform(""));
        }
        return true;
    }

    @Override
    public Metrics getMetrics() {
        if (metrics == null) {
            this.metrics = new BatchMetrics(this);
        }
        return metrics;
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
        if(itemFilter == null) {
            this.itemFilter = new EnabledEventFilter(this);
        }
        return itemFilter;
    }

    @Override
    public SharedPreferences getPreferences() {
        // Never null, because it is opened in the constructor.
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
