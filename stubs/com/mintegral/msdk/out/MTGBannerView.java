// Stand-in for the Mintegral ("MTG") SDK com.mintegral.msdk.out.MTGBannerView: a banner view; every load
// fills on the main thread and the impression is logged once the view is on screen.
package com.mintegral.msdk.out;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class MTGBannerView extends FrameLayout {
    private String unitId;
    private BannerAdListener listener;

    public MTGBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String unitId) {
        this.unitId = unitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always reports onLoadSuccessed on the main thread without any request, where the SDK can
     * report onLoadFailed.
     */
    public void load() {
        Log.i("MintegralStandIn", "banner load " + unitId);
        Main.handler.post(() -> {
            if (listener != null) {
                listener.onLoadSuccessed();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onLogImpression();
        }
    }

    public void release() {
        if (listener != null) {
            listener.onCloseBanner();
        }
        listener = null;
    }
}
