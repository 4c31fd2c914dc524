/*
 * Loads a Pangle full-screen video. prepare makes sure the SDK is initialized, and doLoad requests
 * the video for the placement. On load, an interaction listener is attached before the ad is
 * wrapped in a FullVideo builder for loadWith. Showing plays the video in the owner's activity,
 * the ad appearing reports onPresent, and closing destroys the loader. Loading is allowed only
 * while AdConfig.enabled is true.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/** Pangle full-screen video loader. */
public class PangleFullLoader extends BaseAdLoader {

    /** A loaded Pangle full-screen video: showing it plays it in the loader's activity. */
    static class FullVideo extends AdBuilder<TTFullScreenVideoAd> {
        FullVideo(TTFullScreenVideoAd ad) {
            super(ad);
        }

        @Override
        public void onLoad() {
            // The activity is taken from the handle's owner at show time, so the builder needs its
            // handle before onLoad runs.
            adInstance.showFullScreenVideoAd(handle.owner.getActivity());
        }
    }

    /** Initializes Pangle with the app id once. */
    static void initSdk(BaseAdLoader loader) {
        // Init runs only while the SDK has not yet succeeded, so both Pangle loaders can call this
        // before every load without initializing again after success.
        if (!TTAdSdk.isInitSuccess()) {
            TTAdSdk.init(loader.getContext(), new TTAdConfig.Builder().appId(ConfigProvider.getPangleAppId()).build());
        }
    }

    @Override
    protected boolean canLoad() {
        return AdConfig.enabled;
    }

    @Override
    protected void prepare() {
        initSdk(this);
    }

    @Override
    protected void doLoad() {
        AdSlot slot = new AdSlot.Builder().setCodeId(placementId).build();
        TTAdSdk.getAdManager().createAdNative(getContext()).loadFullScreenVideoAd(slot,
                new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // The outer loader's onError is named explicitly because this listener's
                        // own onError(int, String) would otherwise be chosen. Code and message are
                        // joined without a separator, so code 5 with "x" gives "5x".
                        PangleFullLoader.this.onError(code + message);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        // The listener is set before the builder is handed on, so show and close
                        // events reach the loader.
                        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                onPresent();
                            }

                            @Override
                            public void onAdClose() {
                                destroy();
                            }

                            // Completion does nothing for a full-screen video; only close ends the
                            // loader.
                            @Override
                            public void onVideoComplete() {
                            }
                        });
                        FullVideo builder = new FullVideo(ad);
                        builder.setPlacementId(placementId);
                        builder.setStyle(style);
                        loadWith(builder);
                    }

                    // The loader acts on load, not on caching, so this callback is ignored.
                    @Override
                    public void onFullScreenVideoCached() {
                    }
                });
    }
}
