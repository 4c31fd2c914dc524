/*
 * Holds a slot id, a name and a foreground flag that starts true. load and resetDaily look the
 * slot up in AdManager on every call, so no slot reference is kept.
 */
package unnamed;

/**
 * An ad unit the lifecycle trackers drive (AppContext.obtainAdUnit): the AdManager slot of its id.
 * Loading it refreshes the slot; after the app has stayed in the background a while, prepare loads
 * it for the return; a new day starts the slot's daily play count again.
 */
public class AdUnit {
    final int slotId;
    final String name;
    private boolean foreground = true;

    AdUnit(int slotId, String name) {
        this.slotId = slotId;
        this.name = name;
    }

    public void load() {
        AdManager.getInstance().getSlot(slotId).refresh();
    }

    public void prepare() {
        // Loads only between onBackground and the next onForeground; in the initial foreground
        // state it does nothing.
        if (!foreground) {
            load();
        }
    }

    public void onForeground() {
        foreground = true;
    }

    public void onBackground() {
        foreground = false;
    }

    public void resetDaily() {
        AdManager.getInstance().getSlot(slotId).getViewHolder().timer.resetDay();
    }
}
