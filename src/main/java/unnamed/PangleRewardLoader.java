/*
 * Loads a Pangle rewarded video in the same way as the full-screen loader, sharing its SDK
 * initialization and the AdConfig.enabled gate. On load, an interaction listener is attached and
 * the ad is wrapped in a RewardVideo builder for loadWith. A LoadResult is given only when Pangle
 * verifies the reward, separately from completion or close. Closing destroys the loader.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/** Pangle rewarded video loader: a verified reward rewards. */
public class PangleRewardLoader extends BaseAdLoader {

    /** A loaded Pangle rewarded video: showing it plays it in the loader's activity. */
    static class RewardVideo extends AdBuilder<TTRewardVideoAd> {
        RewardVideo(TTRewardVideoAd ad) {
            super(ad);
        }

        @Override
        public void onLoad() {
            adInstance.showRewardVideoAd(handle.owner.getActivity());
        }
    }

    @Override
    protected boolean canLoad() {
        return AdConfig.enabled;
    }

    @Override
    protected void prepare() {
        // Reuses the full-screen loader's one-time init, so both loaders share the same SDK state.
        PangleFullLoader.initSdk(this);
    }

    @Override
    protected void doLoad() {
        AdSlot slot = new AdSlot.Builder().setCodeId(placementId).build();
        TTAdSdk.getAdManager().createAdNative(getContext()).loadRewardVideoAd(slot,
                new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Qualified so the loader's onError is called instead of this listener's
                        // own. Code and message are concatenated without a separator.
                        PangleRewardLoader.this.onError(code + message);
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                onPresent();
                            }

                            @Override
                            public void onAdClose() {
                                // destroy follows every close. A reward, if any, arrives through
                                // onRewardVerify, not through this callback.
                                destroy();
                            }

                            // Watching to the end is not a reward by itself here; only
                            // verification counts.
                            @Override
                            public void onVideoComplete() {
                            }

                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                                       int errorCode, String errorMsg) {
                                // A failed verification gives no result, and its error code and
                                // message are not used.
                                if (rewardVerify) {
                                    onResult(new LoadResult());
                                }
                            }
                        });
                        RewardVideo builder = new RewardVideo(ad);
                        builder.setPlacementId(placementId);
                        builder.setStyle(style);
                        loadWith(builder);
                    }

                    // Caching is ignored; the builder is made as soon as the ad loads.
                    @Override
                    public void onRewardVideoCached() {
                    }
                });
    }
}
