// Stand-in for the ironSource SDK com.ironsource.mediationsdk.IronSourceBannerLayout: a banner view.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    BannerListener listener;

    IronSourceBannerLayout(Activity activity) {
        super(activity);
    }

    /**
     * The layout stays empty: no ad view is ever added.
     */
    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }
}
