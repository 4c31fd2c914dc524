/*
 * The service container of the analytics core: one accessor per collaborator, such as storage,
 * upload timing, event dispatch, classification, session, metrics and preferences, plus an isReady
 * check.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public interface AppComponent {
    Context getContext();

    AppStore getAppStore();

    UploadTimingPolicy getUploadTimingPolicy();

    DebugLogger getDebugLogger();

    BucketProvider getBucketProvider();

    ItemFilter getItemFilter();

    CacheStore getCacheStore();

    UserSession getUserSession();

    boolean isReady();

    EventDispatcher getEventDispatcher();

    SharedPreferences getPreferences();

    EventClassifier getEventClassifier();

    Metrics getMetrics();

    KeyValueStore getKeyValueStore();
}
