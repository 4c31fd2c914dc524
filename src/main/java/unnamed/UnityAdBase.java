/*
 * Registers as the Unity Ads listener in prepare and unregisters in destroy. doLoad needs an
 * activity, which it hands to the subclass, and the subclass then calls load. Ready and error
 * events reach the subclass unfiltered, while start and finish are acted on only for this loader's
 * placement.
 */
package unnamed;

import android.app.Activity;

import com.support.ads.StringDecoder;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/** Base of the Unity Ads loaders: loads a placement once an activity is at hand and follows its show. */
public abstract class UnityAdBase extends BaseAdLoader implements IUnityAdsListener {

    @Override
    protected boolean canLoad() {
        return AdConfig.enabled;
    }

    @Override
    protected void prepare() {
        UnityAds.addListener(this);
    }

    @Override
    protected void doLoad() {
        Activity activity = getActivity();
        if (activity == null) {
            // Without an activity the load fails at once, before the SDK is touched.
            onError(StringDecoder.decode(""));
            return;
        }
        onActivityCreated(activity);
    }

    protected abstract void onActivityCreated(Activity activity);

    abstract void onAdReady(String placementId);

    abstract void onAdError(UnityAds.UnityAdsError error, String message);

    /** Initializes Unity Ads with the game id once, then loads the placement. */
    void load(Activity activity, String gameId, String placementId) {
        // Unity Ads is initialized only when it is not yet; later loads go straight to loading the
        // placement.
        if (!UnityAds.isInitialized()) {
            UnityAds.initialize(activity, gameId);
        }
        UnityAds.load(placementId);
    }

    @Override
    public void onUnityAdsReady(String id) {
        onAdReady(id);
    }

    @Override
    public void onUnityAdsStart(String id) {
        if (placementId.equals(id)) {
            onPresent();
        }
    }

    @Override
    public void onUnityAdsFinish(String id, UnityAds.FinishState result) {
        if (placementId.equals(id)) {
            destroy();
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        onAdError(error, message);
    }

    @Override
    void destroy() {
        // The listener is removed before the base destroy, so no later Unity callback reaches this
        // loader.
        UnityAds.removeListener(this);
        super.destroy();
    }
}
