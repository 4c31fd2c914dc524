/*
 * Shows the wrapped ad as soon as this builder's onLoad runs.
 */
package unnamed;

/** A loaded Vungle video: showing it plays it. */
public class VungleLoadedAd extends AdBuilder<AdCallbackForwarder> {
    public VungleLoadedAd(AdCallbackForwarder ad) {
        super(ad);
    }

    @Override
    public void onLoad() {
        adInstance.showAd();
    }
}
