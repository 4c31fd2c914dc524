/*
 * Loads a TopOn rewarded video and maps its callbacks onto the base loader. On load the ad is
 * wrapped with this loader's placement id and style and passed to loadWith. A failure reports the
 * SDK's description, play start calls onPresent and closing calls destroy. A granted reward gives
 * a LoadResult.
 */
package unnamed;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

/** TopOn (AnyThink) rewarded video loader. */
public class TopOnRewardLoader extends TopOnAdBase {

    /** A loaded TopOn rewarded video: showing it plays it in the loader's activity. */
    static class RewardVideo extends AdBuilder<ATRewardVideoAd> {
        RewardVideo(ATRewardVideoAd ad) {
            super(ad);
        }

        @Override
        public boolean isValid() {
            // Readiness is asked of the SDK on each check, not stored at load time.
            return adInstance.isAdReady();
        }

        @Override
        public void onLoad() {
            adInstance.show(handle.owner.getActivity());
        }
    }

    @Override
    protected void doLoad() {
        final ATRewardVideoAd ad = new ATRewardVideoAd(getContext(), placementId);
        ad.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                RewardVideo builder = new RewardVideo(ad);
                builder.setPlacementId(placementId);
                builder.setStyle(style);
                loadWith(builder);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError error) {
                onError(error.getDesc());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo info) {
                onPresent();
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo info) {
                destroy();
            }

            @Override
            public void onReward(ATAdInfo info) {
                // The reward arrives as its own callback, apart from close, so a result is given
                // only when the SDK reports the reward.
                onResult(new LoadResult());
            }
        });
        ad.load();
    }
}
