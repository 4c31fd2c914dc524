// Stand-in for Vungle SDK 6.x com.vungle.warren.VungleBanner: a banner view; rendering it reports the
// ad started and viewed.
package com.vungle.warren;

import android.widget.FrameLayout;

public class VungleBanner extends FrameLayout {
    private final String id;
    private PlayAdCallback callback;

    VungleBanner(String id, PlayAdCallback callback) {
        super(Vungle.context);
        this.id = id;
        this.callback = callback;
    }

    /**
     * Ignored here; the SDK's banner uses it to stop following the activity lifecycle.
     */
    public void disableLifeCycleManagement(boolean disable) {
    }

    public void renderAd() {
        if (callback != null) {
            callback.onAdStart(id);
            callback.onAdViewed(id);
        }
    }

    public void destroyAd() {
        if (callback != null) {
            callback.onAdEnd(id);
        }
        callback = null;
    }
}
