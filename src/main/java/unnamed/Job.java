/*
 * A runnable upload job holding the flags the NetworkSyncManager reads. It registers with the
 * worker handler when constructed. It counts as running while scheduled or sending, as blocked
 * while the device is offline, and as finished once a run found nothing more to send.
 */
package unnamed;

import android.content.Context;

/**
 * An upload job of the NetworkSyncManager. Scheduled (WorkerHandler.scheduleAt), it runs on the
 * manager's worker thread and sends one batch; it is blocked while the device is offline.
 */
abstract class Job implements Runnable {
    final Context context;
    final NetworkSyncManager manager;
    boolean scheduled;
    boolean sending;
    /**
     * Starts true, so a new job is not finished before its first run.
     */
    boolean hasMore = true;

    Job(Context context, NetworkSyncManager manager) {
        this.context = context;
        this.manager = manager;
        manager.getWorkerHandler().register(this);
    }

    boolean isRunning() {
        return scheduled || sending;
    }

    boolean isBlocked() {
        return !NetworkUtils.isConnected(context);
    }

    /** Its last run found nothing to send. */
    boolean isFinished() {
        return !hasMore;
    }

    void cancel() {
        scheduled = false;
        manager.getWorkerHandler().removeMessages(hashCode());
    }
}
