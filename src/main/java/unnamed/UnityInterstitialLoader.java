/*
 * Loads a Unity Ads interstitial through runAsync and acts only on the first outcome.
 */
package unnamed;

import android.app.Activity;

import com.unity3d.ads.UnityAds;

/** Unity Ads interstitial video loader. */
public class UnityInterstitialLoader extends UnityAdBase {
    /**
     * Set by the first ready event for this placement or by the first error; later events are
     * ignored.
     */
    private boolean adHandled;

    @Override
    protected void onActivityCreated(Activity activity) {
        runAsync(() -> load(activity, ConfigProvider.getUnityGameId(), placementId));
    }

    @Override
    void onAdReady(String id) {
        // Ready events for other placements are skipped, while errors are taken whatever placement
        // they come from.
        if (adHandled || !placementId.equals(id)) {
            return;
        }
        adHandled = true;
        UnityAdBuilder builder = new UnityAdBuilder(new UnityAdPlacement(this));
        builder.setPlacementId(placementId);
        builder.setStyle(style);
        loadWith(builder);
    }

    @Override
    void onAdError(UnityAds.UnityAdsError error, String message) {
        if (!adHandled) {
            adHandled = true;
            onError(message);
        }
    }
}
