// Stand-in for Vungle SDK 6.x com.vungle.warren.Banners: every banner load fills, reported on the main thread.
package com.vungle.warren;

import android.util.Log;

public class Banners {
    public static void loadBanner(String id, AdConfig.AdSize size, LoadAdCallback callback) {
        Log.i("VungleStandIn", "loadBanner " + id + " " + size);
        Vungle.main.post(() -> callback.onAdLoad(id));
    }

    public static VungleBanner getBanner(String id, AdConfig.AdSize size, PlayAdCallback callback) {
        return new VungleBanner(id, callback);
    }
}
