package unnamed;

/** A loaded Unity Ads placement. */
public class AdRequestImpl extends AdBuilder<UnityAdPlacement> {
    public AdRequestImpl(UnityAdPlacement ad) {
        super(ad);
    }

    @Override
    public void onLoad() {
        adInstance.show();
    }
}
