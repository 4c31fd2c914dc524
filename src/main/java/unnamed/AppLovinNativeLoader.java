/*
 * Requests one native ad from the AppLovin SDK and turns the first callback into a single outcome:
 * a failure goes to onError with the SDK's code appended, and a success is wrapped, given this
 * loader's placementId and style, and handed to loadWith.
 */
package unnamed;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.support.ads.StringDecoder;

import java.util.List;

public class AppLovinNativeLoader extends AppLovinAdBase {

    /**
     * Set by whichever SDK callback arrives first; any later callback returns early, so only one
     * result is reported.
     */
    private boolean loadStarted;

    @Override
    protected void doLoad() {
        AppLovinSdk.getInstance(getContext()).getNativeAdService().loadNextAd(new AppLovinNativeAdLoadListener() {
            @Override
            public void onNativeAdsFailedToLoad(int i) {
                if (loadStarted) {
                    return;
                }
                loadStarted = true;
                onError(StringDecoder.decode("") + i);
            }

            @Override
            public void onNativeAdsLoaded(List list) {
                if (loadStarted) {
                    return;
                }
                loadStarted = true;
                // Only the first ad in the list is used.
                AppLovinNativeAd appLovinNativeAd = (AppLovinNativeAd) list.get(0);
                AppLovinNativeAdWrapper appLovinAd = new AppLovinNativeAdWrapper(AppLovinNativeLoader.this, appLovinNativeAd);
                AppLovinNativeAdBuilder adBuilder = new AppLovinNativeAdBuilder(appLovinAd);
                adBuilder.setPlacementId(placementId);
                adBuilder.setStyle(style);
                loadWith(adBuilder);
            }


        });
    }

    public void destroyAd() {
        super.destroy();
    }
}
