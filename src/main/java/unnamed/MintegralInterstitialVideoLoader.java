/*
 * Each doLoad builds a new Mintegral interstitial video handler for placementId, sets its listener
 * and then loads. A load success wraps the same handler in an InterstitialVideo, which is valid
 * while the handler is ready and plays the video when shown. The ad show reports onPresent, and
 * close destroys the loader whether or not the video was watched to the end. Load and show
 * failures pass the SDK's message to onError or onLoadFailed.
 */
package unnamed;

import com.mintegral.msdk.out.InterstitialVideoListener;
import com.mintegral.msdk.out.MTGInterstitialVideoHandler;

/** Mintegral interstitial video loader. */
public class MintegralInterstitialVideoLoader extends MtgBaseLoader {

    /** A loaded Mintegral interstitial video: showing it plays it. */
    static class InterstitialVideo extends AdBuilder<MTGInterstitialVideoHandler> {
        InterstitialVideo(MTGInterstitialVideoHandler ad) {
            super(ad);
        }

        @Override
        public boolean isValid() {
            return adInstance.isReady();
        }

        @Override
        public void onLoad() {
            adInstance.show();
        }
    }

    @Override
    protected void doLoad() {
        final MTGInterstitialVideoHandler handler = new MTGInterstitialVideoHandler(getContext(), placementId);
        handler.setInterstitialVideoListener(new InterstitialVideoListener() {
            @Override
            public void onVideoLoadSuccess(String unitId) {
                InterstitialVideo builder = new InterstitialVideo(handler);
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
            public void onAdClose(boolean isCompleteView) {
                destroy();
            }

            @Override
            public void onShowFail(String errorMsg) {
                onLoadFailed(errorMsg);
            }
        });
        // load runs only after the listener is set, so the result of the load has a receiver.
        handler.load();
    }
}
