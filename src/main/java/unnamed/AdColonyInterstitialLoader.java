/*
 * Loads AdColony interstitials and drives the loader from AdColony's callbacks. A fill is wrapped
 * as a RewardedAd with the placement and style and handed to loadWith, and no fill reports onError
 * with the zone id. Opening the ad reports onPresent, and closing it destroys the loader. The
 * AdConfig gate and RewardedAdLoader setup are the same as for the banner loader.
 */
package unnamed;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.support.ads.StringDecoder;

/** AdColony interstitial loader. */
public class AdColonyInterstitialLoader extends BaseAdLoader {
    @Override
    protected boolean canLoad() {
        return AdConfig.enabled;
    }

    @Override
    protected void prepare() {
        RewardedAdLoader.configure(this);
    }

    @Override
    protected void doLoad() {
        AdColony.requestInterstitial(placementId, new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                RewardedAd builder = new RewardedAd(ad);
                builder.setPlacementId(placementId);
                builder.setStyle(style);
                loadWith(builder);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                onError(StringDecoder.decode("") + zone.getZoneID());
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                onPresent();
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                // Closing ends this loader's lifecycle: destroy runs only once the ad has left the
                // screen.
                destroy();
            }
        });
    }
}
