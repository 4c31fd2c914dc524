/*
 * A slot controller that starts the next load as soon as an ad is displayed rather than on
 * refresh.
 */
package unnamed;

/** Slot that loads its next ad as soon as one is on screen. */
class PreloadSlotController extends AdSlotController {
    PreloadSlotController(SlotHost slot) {
        super(slot);
    }

    @Override
    void onAdDisplayed(AdHandle ad) {
        super.onAdDisplayed(ad);
        loader.onRefresh(ad);
    }

    /**
     * Left empty so a refresh starts no second load; the next load already began at display.
     */
    @Override
    void onAdRefreshed(AdHandle ad) {
    }
}
