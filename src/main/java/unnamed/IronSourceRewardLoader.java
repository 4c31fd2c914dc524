/*
 * Loads a demand-only ironSource rewarded video for one instance id, which is placementId. prepare
 * initializes the SDK once an activity exists. doLoad needs the activity; it registers this loader
 * as the demand-only listener and loads the instance. Every callback carries an instance id and is
 * ignored unless that id matches placementId, so events for other instances leave this loader
 * alone. Success wraps an IronSourceRewardedAd in an IronSourceLoadedAd for loadWith, while
 * opened, rewarded, closed and the failures map to onPresent, onResult, destroy, onError and
 * onLoadFailed.
 */
package unnamed;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;
import com.support.ads.StringCodec;

/** ironSource demand-only rewarded video loader; the placement id is the instance id. */
public class IronSourceRewardLoader extends IronSourceAdBase implements ISDemandOnlyRewardedVideoListener {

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
        Activity activity = getActivity();
        // Without an activity the load fails at once through onError, before any listener is set.
        if (activity == null) {
            onError(StringCodec.decode(""));
            return;
        }
        IronSource.setISDemandOnlyRewardedVideoListener(this);
        IronSource.loadISDemandOnlyRewardedVideo(activity, placementId);
    }

    @Override
    public void onRewardedVideoAdLoadSuccess(String instanceId) {
        // Example: with placementId "a", a success for instance "b" is dropped and no builder is
        // made.
        if (placementId.equals(instanceId)) {
            IronSourceLoadedAd builder = new IronSourceLoadedAd(new IronSourceRewardedAd(this, instanceId));
            builder.setPlacementId(placementId);
            builder.setStyle(style);
            loadWith(builder);
        }
    }

    @Override
    public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError error) {
        if (placementId.equals(instanceId)) {
            onError(String.valueOf(error));
        }
    }

    @Override
    public void onRewardedVideoAdOpened(String instanceId) {
        if (placementId.equals(instanceId)) {
            onPresent();
        }
    }

    @Override
    public void onRewardedVideoAdClosed(String instanceId) {
        if (placementId.equals(instanceId)) {
            destroy();
        }
    }

    @Override
    public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError error) {
        if (placementId.equals(instanceId)) {
            onLoadFailed(String.valueOf(error));
        }
    }

    @Override
    public void onRewardedVideoAdClicked(String instanceId) {
    }

    @Override
    public void onRewardedVideoAdRewarded(String instanceId) {
        if (placementId.equals(instanceId)) {
            // A plain LoadResult counts as a success, so the reward reaches the slot as a success.
            onResult(new LoadResult());
        }
    }
}
