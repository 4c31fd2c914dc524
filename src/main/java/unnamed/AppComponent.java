package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public interface AppComponent {
    Context getContext();

    AppStore getAppStore();

    SettingsStore getSettingsStore();

    DebugLogger getDebugLogger();

    BucketProvider getBucketProvider();

    ItemFilter getItemFilter();

    CacheStore getCacheStore();

    UserSession getUserSession();

    boolean isReady();

    EventDispatcher getEventDispatcher();

    SharedPreferences getPreferences();

    NetworkMonitor getNetworkMonitor();

    Metrics getMetrics();

    KeyValueStore getKeyValueStore();
}
