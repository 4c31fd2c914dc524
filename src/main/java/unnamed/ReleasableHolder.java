/*
 * Holds a VungleBannerCallback through AdBuilder with a VungleBannerBinder as listener, and
 * destroys any adInstance before the base class clears its references.
 */
package unnamed;

public class ReleasableHolder extends AdBuilder<VungleBannerCallback> {
    public ReleasableHolder(VungleBannerCallback banner) {
        super(banner);
        listener = new VungleBannerBinder();
    }

    @Override
    public void clearReferences() {
        if (null != adInstance) {
            adInstance.destroy();
        }
        super.clearReferences();
    }
}
