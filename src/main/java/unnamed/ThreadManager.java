/*
 * Gives the app one shared set of threads: a handler for the main thread, a single background
 * HandlerThread for delayed tasks and a pool for immediate background tasks. getInstance creates
 * the singleton on first use with double-checked locking on the volatile field. execute hands work
 * to the pool, while executeDelayed queues it on the one worker thread, so delayed tasks run one
 * after another. The constructor also tries to get the main thread's MessageQueue.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.MessageQueue;

import com.support.ads.StringDecoder;

import java.util.concurrent.TimeUnit;

public class ThreadManager {
    private static volatile ThreadManager instance;

    private Handler mainHandler;
    private Handler workerHandler;
    private HandlerThread workerThread;

    private MessageQueue mainQueue;
    private ExecutorProvider executor;
    private int poolSize = 1;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    private ThreadManager() {
        int runtimePoolSize = 2;

        // The core size is clamped to 1 through 6; the value 2 stays 2.
        poolSize = runtimePoolSize < 1 ? 1 : runtimePoolSize;
        poolSize = Math.min(poolSize, 6);
        executor = new ExecutorProvider();

        {
            // The thread is started before getLooper is called, since a HandlerThread gives no
            // Looper until it runs.
            workerThread = new HandlerThread(StringDecoder.decode(""));
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        }

        {
            mainHandler = new Handler(Looper.getMainLooper());
            // Off the main thread, the main Looper's queue is read by reflection and failures are
            // logged; if no MessageQueue comes back, a task posted to the main thread stores
            // Looper.myQueue() in mainQueue when it runs, so mainQueue is filled later, not during
            // construction.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                Looper.myQueue();
            } else {
                Object q = null;
                try {
                    q = ReflectUtil.getFieldValue(Looper.getMainLooper(), StringDecoder.decode(""));
                } catch (Throwable t) {
                    AppLog.error(StringDecoder.decode(""), StringDecoder.decode(""), t);
                }

                if (q instanceof MessageQueue) {
                    MessageQueue queue = (MessageQueue) q;
                } else {
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            mainQueue = Looper.myQueue();
                        }
                    });
                }
            }
        }
    }

    public static ThreadManager getInstance() {
        if (null == instance) {
            synchronized (ThreadManager.class) {
                if (null == instance) {
                    instance = new ThreadManager();
                }
            }
        }
        return instance;
    }

    public void postToMain(Runnable r) {
        mainHandler.post(r);
    }

    public void postToMainDelayed(Runnable r, long delayMillis) {
        mainHandler.postDelayed(r, delayMillis);
    }

    public void execute(Runnable r) {
        executor.execute(r);
    }

    public void executeDelayed(Runnable r, long delayMillis) {
        workerHandler.postDelayed(r, delayMillis);
    }

    private class ExecutorProvider extends ExecutorHolder {
        @Override
        protected ThreadPool createExecutor() {
            int maxSize = 6;

            // Passes poolSize, the cap of 6 and a 60-second idle time to ThreadPool.create, then
            // lets core threads time out too, so an idle pool can shrink to no threads.
            ThreadPool executor = ThreadPool.create(StringDecoder.decode(""), poolSize, maxSize, 60L, TimeUnit.SECONDS, false, getThreadFactory());
            executor.allowCoreThreadTimeOut(true);
            return executor;
        }
    }
}
