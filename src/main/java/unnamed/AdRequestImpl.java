package unnamed;

/** A loaded Unity Ads placement. */
public class AdRequestImpl extends AdBuilder<AdCallback2> {
    public AdRequestImpl(AdCallback2 ad) {
        super(ad);
    }

    @Override
    public void onLoad() {
        adInstance.show();
    }
}
