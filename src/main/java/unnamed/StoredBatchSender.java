/*
 * Sends stored ad records in batches. run asks the subclass for the next batch, and sendBucket
 * pulls up to the metrics' batch size from one AdCache bucket. send passes each record through the
 * EventDispatcher before handing the list to the manager. The manager knows the job by its
 * hashCode and is told it finished, either when nothing was left or after a batch went out.
 */
package unnamed;

import android.content.Context;

import com.android.ads.model.AdType;

import java.util.List;

/**
 * A job that sends the records stored in the manager's AdCache in batches: each record is filled
 * in by the container's EventDispatcher, then the batch goes to the manager's worker.
 */
abstract class StoredBatchSender extends Job {

    StoredBatchSender(Context context, NetworkSyncManager manager) {
        super(context, manager);
    }

    /** Sends the next batch; false when there was none to send. */
    abstract boolean loadNextPage();

    @Override
    public void run() {
        scheduled = false;
        if (!loadNextPage()) {
            manager.onJobFinished(hashCode());
        }
    }

    boolean isEnabled() {
        return !isBlocked();
    }

    boolean isSending() {
        return sending;
    }

    Metrics getMetrics() {
        return AppContext.getInstance().getComponents().getMetrics();
    }

    AdCache getCache() {
        return manager.getCache();
    }

    /** Sends up to a batch of one bucket's records. */
    boolean sendBucket(AdType type) {
        // No new batch is started while the job is blocked or one is already going out.
        if (!isEnabled() || isSending()) return false;
        List<AdRecord> records = getCache().getAds(type, getMetrics().getBatchSize());
        // hasMore reflects only whether this page had records; an empty bucket ends the call
        // without sending.
        hasMore = !records.isEmpty();
        if (!hasMore) return false;
        sending = true;
        send(records);
        return true;
    }

    void send(List records) {
        EventDispatcher dispatcher = AppContext.getInstance().getComponents().getEventDispatcher();
        for (Object record : records) {
            dispatcher.dispatchJsonEvent((AdRecord) record);
        }
        // The manager gets the batch only after every record has gone through the dispatcher.
        manager.submitBatch(records);
        sending = false;
        manager.onJobFinished(hashCode());
    }
}
