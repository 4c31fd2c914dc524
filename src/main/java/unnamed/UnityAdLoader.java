/*
 * Loads one Unity ad placement, starting the load through runAsync when the activity is created.
 * The first ready or error callback for this loader decides the outcome: a ready placement builds
 * an ad passed to loadWith, an error goes to onError, and later callbacks are ignored. A fully
 * watched video for this placement reports a LoadResult.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.unity3d.ads.UnityAds;

public class UnityAdLoader extends UnityAdBase
{

    /**
     * Set by whichever callback wins first and never reset here, so each instance reports one load
     * outcome.
     */
    private boolean adHandled = false;

    private void loadAd(Activity activity)
    {
        load(activity, ConfigProvider.getUnityGameId(), placementId);
    }

    @Override
    protected void onActivityCreated(Activity context)
    {
        // Loading is handed to runAsync.
        runAsync(() -> loadAd(context));
    }

    @Override
    void onAdReady(String placementId)
    {
        // Ready events for other placements return without setting the flag.
        if (!TextUtils.isEmpty(placementId) && placementId.equals(this.placementId))
        {
            if (adHandled)
            {
                return;
            }
            adHandled = true;
            final AdBuilder<UnityAdPlacement> builder = new UnityAdBuilder(new UnityAdPlacement(this));
            builder.setPlacementId(this.placementId);
            builder.setTag(getTag());

            loadWith(builder);
        }
    }

    @Override
    void onAdError(UnityAds.UnityAdsError error, String message)
    {
        if (adHandled)
        {
            return;
        }
        adHandled = true;
        onError(message);
    }

    /** A video played to its end rewards. */
    @Override
    public void onUnityAdsFinish(String id, UnityAds.FinishState result)
    {
        // Only COMPLETED yields a result; skipped or failed finishes still reach super.
        if (placementId.equals(id) && result == UnityAds.FinishState.COMPLETED)
        {
            onResult(new LoadResult());
        }
        super.onUnityAdsFinish(id, result);
    }
}
