/*
 * Wraps a Mintegral native ad holder as a builder. It binds through MintegralNativeAdBinder and
 * releases the native handler when its references are cleared.
 */
package unnamed;

/** A loaded Mintegral native ad; shown by binding it into the slot's container. */
public class NativeAdUnit extends AdBuilder<MintegralAdHolder> {
    public NativeAdUnit(MintegralAdHolder ad) {
        super(ad);
        listener = new MintegralNativeAdBinder();
    }

    @Override
    protected void clearReferences() {
        // The handler is released before the base class drops adInstance, which may already be
        // null.
        if (adInstance != null) {
            adInstance.handler.release();
        }
        super.clearReferences();
    }
}
