/*
 * Lets the uploader cancel, pause or resume its timing and ask for extra delay.
 */
package unnamed;

/** The uploader's timing policy (AppComponent.getUploadTimingPolicy()). */
public interface UploadTimingPolicy {
    void cancel();

    void resume();

    void pause();

    /** Extra delay, ms, before the next upload. */
    long getOffset();
}
