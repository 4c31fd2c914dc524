/*
 * Wraps a demand-only ironSource rewarded ad for a slot: showing plays it, and clearing the
 * references releases the ad before the base class drops them.
 */
package unnamed;

public class IronSourceLoadedAd extends AdBuilder<IronSourceRewardedAd> {
    public IronSourceLoadedAd(IronSourceRewardedAd ad) {
        super(ad);
    }

    @Override
    public void clearReferences() {
        // Releases the ad before the base class drops its references.
        if (adInstance != null)
            adInstance.release();
        super.clearReferences();
    }

    @Override
    public void onLoad() {
        adInstance.show();
    }
}
