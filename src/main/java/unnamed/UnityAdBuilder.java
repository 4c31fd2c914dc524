/*
 * Shows the wrapped Unity Ads placement when onLoad is called.
 */
package unnamed;

/** A loaded Unity Ads placement. */
public class UnityAdBuilder extends AdBuilder<UnityAdPlacement> {
    public UnityAdBuilder(UnityAdPlacement ad) {
        super(ad);
    }

    @Override
    public void onLoad() {
        adInstance.show();
    }
}
