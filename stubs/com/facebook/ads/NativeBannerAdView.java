// Stand-in for Facebook Audience Network com.facebook.ads.NativeBannerAdView: renders a native banner as a
// plain view and logs its impression.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class NativeBannerAdView {
    public enum Type {
        HEIGHT_50, HEIGHT_100, HEIGHT_120
    }

    public static View render(Context context, NativeBannerAd ad, Type type) {
        return view(context, ad);
    }

    /**
     * The type is ignored; the view is a TextView of the placement id.
     */
    static View view(Context context, StandInAd<NativeAdListener> ad) {
        TextView view = new TextView(context);
        view.setText(ad.placementId);
        if (ad.listener != null) {
            ad.main.post(() -> ad.listener.onLoggingImpression(ad));
        }
        return view;
    }
}
