/*
 * Adds a fixed one-minute offset to upload waits while paused. pause sets the flag, and both
 * resume and cancel clear it.
 */
package unnamed;

/**
 * Uploads wait longer while the app is in the background: paused when it leaves the foreground,
 * resumed when it comes back or the network returns.
 */
public class BackgroundUploadTiming implements UploadTimingPolicy {
    static final long BACKGROUND_OFFSET_MS = 60_000;
    /**
     * Because the flag is volatile, a change made on one thread is seen by getOffset on another.
     */
    private volatile boolean paused;

    @Override
    public void cancel() {
        paused = false;
    }

    @Override
    public void resume() {
        paused = false;
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public long getOffset() {
        return paused ? BACKGROUND_OFFSET_MS : 0;
    }
}
