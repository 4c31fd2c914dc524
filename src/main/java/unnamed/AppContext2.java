package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public interface AppContext2 {
    Context getContext();

    AppStore getAnalytics();

    UploadTimingPolicy getEventTracker();

    DebugLogger getSceneRouter();

    BucketProvider getSpinStore();

    ItemFilter getAdRouter();

    CacheStore getWalletStore();

    UserSession getUserSession();

    boolean isReady();

    EventDispatcher getSoundManager();

    SharedPreferences getPreferences();

    EventClassifier getTaskRunner();

    Metrics getAudioConfig();

    KeyValueStore getResourceLoader();
}
