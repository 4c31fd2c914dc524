// Stand-in for Facebook Audience Network com.facebook.ads.NativeAdView: renders a native ad as a plain view
// and logs its impression.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public static View render(Context context, NativeAd ad) {
        // Gives a TextView showing the placement id instead of a rendered ad.
        return NativeBannerAdView.view(context, ad);
    }
}
