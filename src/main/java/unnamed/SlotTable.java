/*
 * Caches one SlotHost per slot id and reads SlotConfigs only on the first get for that id; later
 * gets return the same controller.
 */
package unnamed;

import java.util.HashMap;

/** The slot controllers by slot id, each made on first use from its slot config. */
class SlotTable {
    private final HashMap<Integer, SlotHost> controllers = new HashMap<>();

    SlotHost get(int slotId) {
        SlotHost controller = controllers.get(slotId);
        if (controller == null) {
            controller = new SlotHost(SlotConfigs.getInstance().getSlot(slotId));
            controllers.put(slotId, controller);
        }
        return controller;
    }
}
