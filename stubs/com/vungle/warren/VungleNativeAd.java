// Stand-in for Vungle SDK 6.x com.vungle.warren.VungleNativeAd: a plain view; rendering it reports the
// ad started and viewed.
package com.vungle.warren;

import android.view.View;
import android.widget.FrameLayout;

public class VungleNativeAd {
    private final String id;
    private final PlayAdCallback callback;

    VungleNativeAd(String id, PlayAdCallback callback) {
        this.id = id;
        this.callback = callback;
    }

    /**
     * Returns an empty view, not the ad's.
     */
    public View renderNativeView() {
        callback.onAdStart(id);
        callback.onAdViewed(id);
        return new FrameLayout(Vungle.context);
    }
}
