package unnamed;

/**
 * The uploader's batch policy (AppComponent.getMetrics(), read by the batch senders): records
 * per batch, the wait between batches online and offline, and the stored count past which a batch
 * goes sooner.
 */
public class SessionTrackerImpl implements Metrics {
    static final int BATCH_SIZE = 50, RETRY_THRESHOLD = 100;
    static final long ONLINE_DELAY_MS = 15_000, OFFLINE_DELAY_MS = 60_000;

    public SessionTrackerImpl(AppComponent provider) {
    }

    /** Records per batch. */
    @Override
    public int getCount() {
        return BATCH_SIZE;
    }

    @Override
    public long getTotalBytes() {
        return ONLINE_DELAY_MS;
    }

    @Override
    public int getErrorCount() {
        return BATCH_SIZE;
    }

    @Override
    public long getRecordedTime() {
        return OFFLINE_DELAY_MS;
    }

    /** When this run's session started. */
    @Override
    public long getTimestamp() {
        return TrackingConfig.getInstance().getSessionStart();
    }

    @Override
    public int getRetryCount() {
        return RETRY_THRESHOLD;
    }
}
