package unnamed;

/** Times of a slot's last start and last load request. */
class RequestTracker {
    private final BaseScreenController slot;
    long startedAt, requestedAt;

    RequestTracker(BaseScreenController slot) {
        this.slot = slot;
    }

    void markStarted() {
        startedAt = System.currentTimeMillis();
    }

    void markRequested() {
        requestedAt = System.currentTimeMillis();
    }
}
