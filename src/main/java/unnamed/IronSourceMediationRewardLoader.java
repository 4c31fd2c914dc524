/*
 * Offers an ironSource mediated rewarded video. doLoad starts no load itself; it registers this
 * loader as the rewarded video listener and, when a video is already available, sends that through
 * the same availability callback. The first available signal wraps the placement name in a
 * RewardVideo and passes it to loadWith. Opened reports the show, a reward reports a success
 * result, close destroys the loader, and a show failure goes to onLoadFailed.
 */
package unnamed;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/** ironSource mediation rewarded video loader; the placement id is the placement name. */
public class IronSourceMediationRewardLoader extends AbstractIronSourceAdapter implements RewardedVideoListener {
    /**
     * Set on the first available signal and never cleared in this class, so each loader builds at
     * most one RewardVideo.
     */
    private boolean loaded;

    /** An available mediated rewarded video: showing it plays it. */
    static class RewardVideo extends AdBuilder<String> {
        RewardVideo(String placementName) {
            super(placementName);
        }

        @Override
        public boolean isValid() {
            return IronSource.isRewardedVideoAvailable();
        }

        @Override
        public void onLoad() {
            IronSource.showRewardedVideo(adInstance);
        }
    }

    @Override
    protected void prepare() {
        Activity activity = getActivity();
        if (!isInitialized && activity != null) {
            isInitialized = true;
            initIronSource(activity);
        }
    }

    @Override
    protected void doLoad() {
        IronSource.setRewardedVideoListener(this);
        // Covers a video that is already available when the listener is set, routing it through
        // the same path as a later change.
        if (IronSource.isRewardedVideoAvailable()) {
            onRewardedVideoAvailabilityChanged(true);
        }
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        // A false signal, or a true one after the first, does nothing. Example: true, false, true
        // builds one RewardVideo.
        if (available && !loaded) {
            loaded = true;
            RewardVideo builder = new RewardVideo(placementId);
            builder.setPlacementId(placementId);
            builder.setStyle(style);
            loadWith(builder);
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        onPresent();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        destroy();
    }

    @Override
    public void onRewardedVideoAdStarted() {
    }

    @Override
    public void onRewardedVideoAdEnded() {
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        onResult(new LoadResult());
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError error) {
        onLoadFailed(String.valueOf(error));
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
    }
}
