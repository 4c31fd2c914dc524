/*
 * Stores wall-clock milliseconds. Both times stay 0 until their first mark, and each mark
 * overwrites the one before.
 */
package unnamed;

/** Times of a slot's last start and last load request. */
class RequestTracker {
    private final SlotHost slot;
    long startedAt, requestedAt;

    RequestTracker(SlotHost slot) {
        this.slot = slot;
    }

    void markStarted() {
        startedAt = System.currentTimeMillis();
    }

    void markRequested() {
        requestedAt = System.currentTimeMillis();
    }
}
