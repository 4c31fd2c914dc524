/*
 * Plays the loader's placement through UnityAds.show, reading the activity and placement id at the
 * moment it is shown.
 */
package unnamed;

import com.unity3d.ads.UnityAds;

/** A ready Unity Ads placement of a loader; showing it plays it in the loader's activity. */
public class UnityAdPlacement {
    private final UnityAdBase loader;

    public UnityAdPlacement(UnityAdBase loader) {
        this.loader = loader;
    }

    void show() {
        UnityAds.show(loader.getActivity(), loader.placementId);
    }
}
