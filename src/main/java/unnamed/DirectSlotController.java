/*
 * Sets the checks flag before handing each ready ad to the base handling, which otherwise runs
 * unchanged.
 */
package unnamed;

/** Slot that shows each ad the moment it is ready, without waiting for an open request. */
class DirectSlotController extends AdSlotController {
    DirectSlotController(SlotHost slot) {
        super(slot);
    }

    @Override
    void onAdReady(AdHandle ad) {
        setChecksRequired(true);
        super.onAdReady(ad);
    }
}
