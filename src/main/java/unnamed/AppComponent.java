package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public interface AppComponent {
    Context getContext();

    AppStore getAnalytics();

    SettingsStore getEventTracker();

    DebugLogger getSceneRouter();

    BucketProvider getSpinStore();

    ItemFilter getAdRouter();

    CacheStore getWalletStore();

    UserSession getUserSession();

    boolean isReady();

    EventDispatcher getSoundManager();

    SharedPreferences getPreferences();

    NetworkMonitor getTaskRunner();

    Metrics getAudioConfig();

    KeyValueStore getResourceLoader();
}
