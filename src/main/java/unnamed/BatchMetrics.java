/*
 * Returns fixed values: 50 records per batch from both getCount and getBatchSize, 15 s between
 * batches online and 60 s offline, and 100 stored records as the backlog threshold. Only
 * getSessionStart reads live state, which it takes from TrackingConfig.
 */
package unnamed;

/**
 * The uploader's batch policy (AppComponent.getMetrics(), read by the batch senders): records
 * per batch, the wait between batches online and offline, and the stored count past which a batch
 * goes sooner.
 */
public class BatchMetrics implements Metrics {
    /**
     * RETRY_THRESHOLD is the value getBacklogThreshold returns; at 50 records a batch, it equals
     * two full batches.
     */
    static final int BATCH_SIZE = 50, RETRY_THRESHOLD = 100;
    static final long ONLINE_DELAY_MS = 15_000, OFFLINE_DELAY_MS = 60_000;

    public BatchMetrics(AppComponent provider) {
    }

    /** Records per batch. */
    @Override
    public int getCount() {
        return BATCH_SIZE;
    }

    @Override
    public long getOnlineDelay() {
        return ONLINE_DELAY_MS;
    }

    @Override
    public int getBatchSize() {
        return BATCH_SIZE;
    }

    @Override
    public long getOfflineDelay() {
        return OFFLINE_DELAY_MS;
    }

    /** When this run's session started. */
    @Override
    public long getSessionStart() {
        return TrackingConfig.getInstance().getSessionStart();
    }

    @Override
    public int getBacklogThreshold() {
        return RETRY_THRESHOLD;
    }
}
