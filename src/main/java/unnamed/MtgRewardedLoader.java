/*
 * Loads a Mintegral rewarded video and maps its callbacks onto the loader's lifecycle. A load
 * success wraps the handler in a RewardVideo builder for loadWith, and showing that builder calls
 * show. Closing grants a LoadResult only after a complete view, then destroys the loader. The
 * builder asks the handler for readiness and clears the video cache when its references are
 * dropped.
 */
package unnamed;

import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;

/** Mintegral rewarded video loader: a video watched to the end rewards. */
public class MtgRewardedLoader extends MtgBaseLoader {

    /** A loaded Mintegral rewarded video: showing it plays it. */
    static class RewardVideo extends AdBuilder<RewardVideoAd> {
        RewardVideo(RewardVideoAd ad) {
            super(ad);
        }

        @Override
        public boolean isValid() {
            // Validity is asked of the handler on every call rather than stored, so it follows the
            // SDK's current readiness.
            return adInstance.rewardHandler.isReady();
        }

        @Override
        public void onLoad() {
            adInstance.show();
        }

        @Override
        protected void clearReferences() {
            // adInstance may already be null here. The cache is cleared before the base class
            // drops the reference.
            if (adInstance != null) {
                adInstance.clearCache();
            }
            super.clearReferences();
        }
    }

    @Override
    protected void doLoad() {
        final MTGRewardVideoHandler handler = new MTGRewardVideoHandler(getContext(), placementId);
        handler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onVideoLoadSuccess(String unitId) {
                RewardVideo builder = new RewardVideo(new RewardVideoAd(handler));
                builder.setPlacementId(placementId);
                builder.setStyle(style);
                loadWith(builder);
            }

            @Override
            public void onVideoLoadFail(String errorMsg) {
                onError(errorMsg);
            }

            @Override
            public void onAdShow() {
                onPresent();
            }

            @Override
            public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
                // A skipped video closes without a result. destroy runs in both cases, so the
                // loader ends after every close.
                if (isCompleteView) {
                    onResult(new LoadResult());
                }
                destroy();
            }

            @Override
            public void onShowFail(String errorMsg) {
                // A failure to show goes to onLoadFailed, which is kept apart from load failures
                // that go to onError.
                onLoadFailed(errorMsg);
            }
        });
        handler.load();
    }
}
