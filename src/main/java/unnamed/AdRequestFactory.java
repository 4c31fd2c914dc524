/*
 * Copies an HttpRequest's url and tag into a params map and drives banner slots on the main
 * thread. showBanner opens the slot with those params. hideBanner stores them on the slot, then
 * releases and clears the slot's current ad.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Turns the app's ad request into slot params, and shows/hides banner slots. */
public class AdRequestFactory {
    public static Map<String, Object> create(HttpRequest request) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", request.getUrl());
        params.put("tag", request.getTag());
        return params;
    }

    public static void showBanner(int slotId, HttpRequest request) {
        // The lambda runs later on the main thread, so the slot lookup and the params map happen
        // when the task runs, not at call time.
        ThreadUtil.runOnMain(() -> AdManager.getInstance().getSlot(slotId).open(create(request)));
    }

    public static void hideBanner(int slotId, HttpRequest request) {
        ThreadUtil.runOnMain(() -> {
            SlotHost slot = AdManager.getInstance().getSlot(slotId);
            slot.setParams(create(request));
            // A slot with nothing showing only gets its params updated.
            if (slot.current != null) {
                slot.current.release();
                // Clearing current after release keeps a later hide from releasing the same ad
                // again.
                slot.setCurrent(null);
            }
        });
    }
}
