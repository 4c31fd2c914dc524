package unnamed;

import java.util.HashMap;

/** The slot controllers by slot id, each made on first use from its slot config. */
class SlotTable {
    private final HashMap<Integer, BaseScreenController> controllers = new HashMap<>();

    BaseScreenController get(int slotId) {
        BaseScreenController controller = controllers.get(slotId);
        if (controller == null) {
            controller = new BaseScreenController(SlotConfigs.getInstance().getSlot(slotId));
            controllers.put(slotId, controller);
        }
        return controller;
    }
}
