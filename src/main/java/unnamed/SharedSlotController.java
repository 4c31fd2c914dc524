package unnamed;

/** Slot opened by several callers at once: an open while its waterfall is running starts no second one. */
class SharedSlotController extends AdSlotController {
    private boolean loading;

    SharedSlotController(SlotHost slot) {
        super(slot);
    }

    @Override
    void load() {
        // A load that comes while another is running is dropped. The flag clears on either a ready
        // ad or a failure, and only then can the next load start.
        if (!loading) {
            loading = true;
            super.load();
        }
    }

    @Override
    void onAdReady(AdHandle ad) {
        loading = false;
        super.onAdReady(ad);
    }

    @Override
    public void onLoadFailed(LoadError error) {
        loading = false;
        super.onLoadFailed(error);
    }
}
