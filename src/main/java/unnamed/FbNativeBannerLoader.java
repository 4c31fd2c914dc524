/*
 * Loads a Facebook native banner for the placement, logs each SDK callback, and hands the loaded
 * ad to loadWith inside a FacebookBannerAdWrapper with placement and style. The impression
 * callback reports presentation through onPresent. Errors arrive by two routes, SDK error
 * callbacks and exceptions thrown by loadAd itself, and both end in onError.
 */
package unnamed;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

public class FbNativeBannerLoader extends FacebookAdBase {
    @Override
    protected void doLoad() {
        Context context = getContext();
        final NativeBannerAd nativeAd = new NativeBannerAd(context, placementId);

        NativeAdListener listener = new NativeAdListener() {

            // Only the first SDK error is forwarded to onError, and later ones are only logged.
            // The flag lives in this listener, so each doLoad call starts fresh.
            private boolean errorReported = false;

            @Override
            public void onMediaDownloaded(Ad ad) {
                AppLog.log(com.support.ads.AdStrings.decode(""), com.support.ads.AdStrings.decode(""));
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                AppLog.log(com.support.ads.AdStrings.decode(""), com.support.ads.AdStrings.decode("") + adError.getErrorMessage());
                if (errorReported) {
                    return;
                }
                errorReported = true;
                FbNativeBannerLoader.this.onError(com.support.ads.AdStrings.decode("") + adError.getErrorCode() + com.support.ads.AdStrings.decode("") + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AppLog.log(com.support.ads.AdStrings.decode(""), com.support.ads.AdStrings.decode(""));
                // Wraps the nativeAd created in doLoad, not the callback's ad argument.
                AdBuilder<NativeBannerAd> builder = new FacebookBannerAdWrapper(nativeAd);
                builder.setPlacementId(placementId);
                builder.setStyle(style);

                loadWith(builder);
            }

            @Override
            public void onAdClicked(Ad ad) {
                AppLog.log(com.support.ads.AdStrings.decode(""), com.support.ads.AdStrings.decode(""));
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                AppLog.log(com.support.ads.AdStrings.decode(""), com.support.ads.AdStrings.decode(""));
                onPresent();
            }
        };

        // An exception while building or starting the load is reported as a load error, with the
        // exception's message as the text, which can be null.
        try {
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(listener).build());
        } catch (Exception e) {
            onError(e.getMessage());
        }

    }

    @Override
    protected String getTag() {
        return com.support.ads.AdStrings.decode("");
    }

}
