package unnamed;

/** The uploader's timing policy (AppContext2.getEventTracker()). */
public interface UploadTimingPolicy {
    void cancel();

    void resume();

    void pause();

    /** Extra delay, ms, before the next upload. */
    long getOffset();
}
