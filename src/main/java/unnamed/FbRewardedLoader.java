/*
 * Loads a Facebook rewarded video for the placement and hands it to loadWith inside a
 * RewardedVideoAdWrapper with placement and style. The impression callback reports presentation. A
 * completed video delivers the reward as an empty LoadResult through onResult, closing tears the
 * loader down through destroy, and load errors reach onError with the SDK's code and message.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.support.ads.StringDecoder;

/** Facebook Audience Network rewarded video loader: a completed video rewards. */
public class FbRewardedLoader extends FacebookAdBase {
    @Override
    protected void doLoad() {
        final RewardedVideoAd ad = new RewardedVideoAd(getContext(), placementId);
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoCompleted() {
                // The reward goes out only on completion; a video closed early reaches destroy
                // with no result sent.
                onResult(new LoadResult());
            }

            @Override
            public void onRewardedVideoClosed() {
                destroy();
            }

            @Override
            public void onError(Ad a, AdError adError) {
                FbRewardedLoader.this.onError(StringDecoder.decode("") + adError.getErrorCode()
                        + StringDecoder.decode("") + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad a) {
                AdBuilder<RewardedVideoAd> builder = new RewardedVideoAdWrapper(ad);
                builder.setPlacementId(placementId);
                builder.setStyle(style);
                loadWith(builder);
            }

            @Override
            public void onAdClicked(Ad a) {
            }

            @Override
            public void onLoggingImpression(Ad a) {
                onPresent();
            }
        }).build());
    }
}
