/*
 * Sends analytics events to a background WorkerHandler thread, routes each event by the class its
 * classifier returns, and coordinates three upload jobs so that at most one is scheduled at a
 * time. A process-wide singleton registers a broadcast receiver that flushes on reconnect and
 * cancels the jobs on disconnect. Components such as the filter, classifier and timing policy are
 * fetched lazily from AppContext. Server responses go back to the job that owns their type, and
 * each one is followed by a flush. Whether the current process is the enabled one is decided once
 * in the constructor and passed to the AdCache.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.android.ads.model.AdType;

import java.util.List;

import org.json.JSONObject;

public class NetworkSyncManager {
    private Context appContext;
    private PrimaryJob primaryJob;
    private CachedListLoader secondaryJob;
    private TertiaryJob tertiaryJob;
    private EventClassifier classifier;
    private AdCache cache;
    private UploadTimingPolicy timingPolicy;
    private WorkerHandler workerHandler;
    private ItemFilter filter;
    private boolean enabled = false;
    private boolean online;

    private NetworkSyncManager(Context context) {
        appContext = context.getApplicationContext();
        loadConfig();
        IntentFilter filter = new IntentFilter();
        // connectivityReceiver is declared below, but Java runs instance field initializers before
        // the constructor body, so it is already set when it is registered here.
        filter.addAction(KeyedStringHelper.transform(""));
        appContext.registerReceiver(connectivityReceiver, filter);
    }

    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            if (!KeyedStringHelper.transform("").equals(intent.getAction())) return;
            if (NetworkUtils.isConnected(context)) {
                // A reconnect cancels the timing policy's pending timing and then flushes the
                // queue straight away.
                online = true;
                cancelPending();
                flush();
            } else {
                online = false;
                // Only jobs that already exist are cancelled; this path never creates them.
                if (primaryJob != null) {
                    primaryJob.cancel();
                }
                if (secondaryJob != null) {
                    secondaryJob.cancel();
                }
                if (tertiaryJob != null) {
                    tertiaryJob.cancel();
                }
            }
        }
    };

    private void loadConfig() {
        String str = AppContext.getInstance().getComponents().getKeyValueStore().getId();
        boolean isMain = ProcessUtils.isMainProcess(appContext);
        // With no configured id, only the main process is enabled. With an id, it must start with
        // the required prefix, or construction fails with UnsupportedOperationException, and only
        // the process named after the package plus the id is enabled.
        if (TextUtils.isEmpty(str)) {
            enabled = isMain;
        } else {
            if (!str.startsWith(KeyedStringHelper.transform(""))) {
                throw new UnsupportedOperationException(KeyedStringHelper.transform(""));
            }
            String s = appContext.getPackageName() + KeyedStringHelper.transform("") + str;
            if (ProcessUtils.isProcessNamed(appContext, s)) {
                enabled = true;
            }
        }
    }

    private PrimaryJob getPrimaryJob() {
        if (primaryJob == null) {
            primaryJob = new PrimaryJob(appContext, this);
        }
        return primaryJob;
    }

    private boolean passesFilter(AnalyticsEvent event) {
        if (event == null) return false;
        // A missing filter lets every non-null event through.
        if (filter == null) getFilter();
        if (filter == null) return true;
        return filter.accept(event);
    }

    private CachedListLoader getSecondaryJob() {
        if (secondaryJob == null) {
            secondaryJob = new CachedListLoader(appContext, this);
        }
        return secondaryJob;
    }

    private WorkerHandler newWorkerHandler() {
        // The thread must be started before getLooper, which returns a looper only for a live
        // thread. Adding hashCode to the name keeps it unique to this instance.
        HandlerThread ht = new HandlerThread(HandlerThread.class.getName() + hashCode(), 1);
        ht.start();
        Looper looper = ht.getLooper();
        return new WorkerHandler(this, looper);
    }

    private static volatile NetworkSyncManager instance = null;

    /**
     * Double-checked locking on a volatile field creates one instance. Only the first caller's
     * context is used; contexts passed later are ignored.
     */
    public static NetworkSyncManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkSyncManager.class) {
                if (instance == null) {
                    instance = new NetworkSyncManager(context);
                }
            }
        }
        return instance;
    }

    private UploadTimingPolicy getTimingPolicy() {
        if (timingPolicy == null) {
            timingPolicy = AppContext.getInstance().getComponents().getUploadTimingPolicy();
        }
        return timingPolicy;
    }

    private ItemFilter getFilter() {
        if (filter == null) {
            filter = AppContext.getInstance().getComponents().getItemFilter();
        }
        return filter;
    }

    private TertiaryJob getTertiaryJob() {
        if (tertiaryJob == null) {
            tertiaryJob = new TertiaryJob(appContext, this);
        }
        return tertiaryJob;
    }

    private EventClassifier getClassifier() {
        if (classifier == null) {
            classifier = AppContext.getInstance().getComponents().getEventClassifier();
        }
        if (classifier == null) {
            // Falls back to a PriorityEventClassifier when the components give none, so dispatch
            // always has a classifier.
            classifier = new PriorityEventClassifier();
        }
        return classifier;
    }

    public static NetworkSyncManager peekInstance() {
        return instance;
    }

    public void flush() {
        getWorkerHandler().flushPending();
    }

    public void submitImmediate(AnalyticsEvent event) {
        if(passesFilter(event)){
            getWorkerHandler().sendImmediate(event.toJson());
        }
    }

    void cancelPending() {
        if (getTimingPolicy() != null) {
            getTimingPolicy().cancel();
        }
    }

    void restartTiming() {
        if (getTimingPolicy() != null) {
            getTimingPolicy().resume();
        }
    }

    public void submitDeferred(AnalyticsEvent event) {
        if(passesFilter(event)){
           getWorkerHandler().sendDeferred(event.toJson());
        }
    }

    void submitBatch(List<AdRecord> list) {
        getWorkerHandler().sendBatch(list);
    }

    public WorkerHandler getWorkerHandler() {
        if (workerHandler == null) {
            workerHandler = newWorkerHandler();
        }
        return workerHandler;
    }

    // Schedules the first job that has a pending delay, cancelling the others.
    void scheduleNext() {
        // Does nothing while offline or while any of the three jobs is running. A job that has a
        // delay but is blocked also stops the search, so no lower-priority job is tried after it.
        if (!online) return;
        PrimaryJob primary = getPrimaryJob();
        Job job = primary;
        if (job.isRunning()) return;
        CachedListLoader secondary = getSecondaryJob();
        if (secondary.isRunning()) return;
        TertiaryJob tertiary = getTertiaryJob();
        if (tertiary.isRunning()) return;

        long delay = primary.getDelay();
        if (delay >= 0L) {
            if (job.isBlocked()) return;
            secondary.cancel();
            tertiary.cancel();
            job.scheduled = true;
        } else {
            delay = secondary.getRetryDelay();
            if (delay >= 0L) {
                if (secondary.isBlocked()) return;
                tertiary.cancel();
                // job still points at the primary job here, so this cancels the primary job before
                // job is reassigned. The tertiary branch below depends on the same order.
                job.cancel();
                secondary.scheduled = true;
                job = secondary;
            } else {
                delay = tertiary.getDelay();
                if (delay >= 0L) {
                    if (tertiary.isBlocked()) return;
                    secondary.cancel();
                    job.cancel();
                    tertiary.scheduled = true;
                    job = tertiary;
                }
            }
        }
        if (delay < 0) return;
        // The timing offset is added to the chosen delay. For example, primary -1, secondary 5000
        // and offset 200 schedule the secondary job's hash at 5200.
        long offset = getTimingPolicy() != null ? getTimingPolicy().getOffset() : 0;
        delay += offset;
        getWorkerHandler().scheduleAt(job.hashCode(), delay);
    }

    void onJobFinished(int hashCode) {
        Job job = getPrimaryJob();
        // The finished job is identified by hashCode. If the matching job reports isFinished, no
        // flush happens; any other case, including an unknown hash, falls through to flush.
        if (job.hashCode() == hashCode) {
            if (getPrimaryJob().isFinished()) return;
        }
        job = getTertiaryJob();
        if (job.hashCode() == hashCode) {
            if (getTertiaryJob().isFinished()) return;
        }
        job = getSecondaryJob();
        if (job.hashCode() == hashCode) {
            if (getSecondaryJob().isFinished()) return;
        }
        flush();
    }

    public void dispatch(AnalyticsEvent event) {
        if (event == null) return;
        AdType priority = getClassifier().classify(event);
        // INTERSTITIAL is sent immediately and BANNER is deferred. STANDARD, every other type and
        // a null result all go to submitStandard.
        if (priority == AdType.INTERSTITIAL) {
            submitImmediate(event);
        } else if (priority == AdType.STANDARD) {
            submitStandard(event);
        } else if (priority != AdType.BANNER) {
            submitStandard(event);
        } else {
            submitDeferred(event);
        }
    }

    void handleResponse(AdType type, JSONObject response) {
        if (response == null) return;
        // INTERSTITIAL responses go to the primary job and BANNER responses to the tertiary job;
        // all other types are cached by the secondary loader. A null response returns before any
        // flush.
        if (type == AdType.INTERSTITIAL) {
            getPrimaryJob().handleResponse(response);
        } else if (type == AdType.BANNER) {
            getTertiaryJob().handleResponse(response);
        } else {
            getSecondaryJob().storeCache(response);
        }
        flush();
    }

    void enqueueBatch(List<AdRecord> records) {
        getWorkerHandler().queueBatch(records);
    }

    void onConnectionChanged(boolean connected) {
        // The connected flag is not used; every call flushes.
        flush();
    }

    void pauseTiming() {
        if (getTimingPolicy() != null) {
            getTimingPolicy().pause();
        }
    }

    public void submitStandard(AnalyticsEvent event) {
        if(passesFilter(event)) {
            getWorkerHandler().sendStandard(event.toJson());
        }
    }

    public AdCache getCache() {
        if (cache == null) {
            // Created on first use with the enabled flag that loadConfig set during construction.
            cache = AdCache.getInstance(appContext, enabled);
        }
        return cache;
    }
}
