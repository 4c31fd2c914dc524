/*
 * Moves the sync manager's work onto the given Looper's thread: the send methods post closures
 * that call manager.handleResponse with a fixed AdType, flushPending posts scheduleNext and
 * queueBatch posts sendBatch. A registered job runs when a delayed empty message whose what equals
 * its hash code is handled; a message that arrives before register finds nothing and is dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.ads.model.AdType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The NetworkSyncManager's worker: stores the events it is handed into their bucket, schedules the
 * jobs and sends their batches. The code holds no upload address, so a batch is not sent: its
 * records stay stored with their send count raised.
 */
class WorkerHandler extends Handler {
    private final NetworkSyncManager manager;
    /**
     * Keyed by hashCode, so two jobs with equal hash codes replace each other; guarded by this
     * handler's monitor since register and handleMessage may run on different threads.
     */
    private final Map<Integer, Job> jobs = new HashMap<>();

    WorkerHandler(NetworkSyncManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    synchronized void register(Job job) {
        jobs.put(job.hashCode(), job);
    }

    void flushPending() {
        post(manager::scheduleNext);
    }

    void sendImmediate(JSONObject json) {
        post(() -> manager.handleResponse(AdType.INTERSTITIAL, json));
    }

    void sendStandard(JSONObject json) {
        post(() -> manager.handleResponse(AdType.STANDARD, json));
    }

    void sendDeferred(JSONObject json) {
        post(() -> manager.handleResponse(AdType.BANNER, json));
    }

    void sendBatch(List<AdRecord> records) {
        AppLog.debug(AppContext.TAG, "no upload address; kept " + records.size() + " records");
        // The records go back into the manager's cache rather than being dropped.
        manager.getCache().cacheAds(records);
    }

    void queueBatch(List<AdRecord> records) {
        post(() -> sendBatch(records));
    }

    /** Runs the job of that hash code after delay ms. */
    void scheduleAt(int hashCode, long delay) {
        // Removing pending messages of that code first keeps at most one run queued, so
        // rescheduling postpones instead of duplicating.
        removeMessages(hashCode);
        sendEmptyMessageDelayed(hashCode, delay);
    }

    @Override
    public void handleMessage(Message msg) {
        Job job;
        synchronized (this) {
            job = jobs.get(msg.what);
        }
        if (job != null) {
            // The job runs outside the lock so register calls on other threads are not held up
            // meanwhile.
            job.run();
        }
    }
}
