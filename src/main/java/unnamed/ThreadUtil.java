/*
 * Posts Runnables either to the Android main looper or to a single lazily started HandlerThread.
 * initMainHandler creates both handlers once, using double-checked locking on the class. runOnMain
 * and runOnWorker call it first when needed, while runOnWorkerDelayed only makes sure the worker
 * handler exists.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadUtil {

    //主线程handler
    private static Handler mainHandler;
    //工作线程handler
    private volatile static Handler workerHandler;

    private volatile static boolean mainReady;

    public static void initMainHandler() {
        if (mainReady) return;
        synchronized (ThreadUtil.class) {
            if (mainReady) return;
            mainHandler = new Handler(Looper.getMainLooper());
            getWorkerHandler();
            mainReady = true;
        }
    }

    private static Handler getWorkerHandler() {

        if (workerHandler != null) return workerHandler;

        synchronized (ThreadUtil.class) {
            if (workerHandler == null) {
                // The thread is named after the class name plus its hash code. It must be started
                // before getLooper is called, because a thread that has not been started yields no
                // looper.
                HandlerThread thread = new HandlerThread(
                        ThreadUtil.class.getName() + ThreadUtil.class.hashCode(),
                        1
                );
                thread.start();
                workerHandler = new Handler(thread.getLooper());
            }
        }
        return workerHandler;
    }


    /**
     * 运行到主线程
     */
    public static void runOnMain(Runnable runnable) {
        if (!mainReady) {
            initMainHandler();
        }
        mainHandler.post(runnable);
    }

    public static boolean runOnWorker(Runnable runnable) {
        if (runnable == null) return false;

        if (!mainReady) {
            initMainHandler();
        }
        workerHandler.post(runnable);
        return true;
    }

    public static void runOnWorkerDelayed(Runnable runnable, long delayMillis) {
        getWorkerHandler().postDelayed(runnable, delayMillis);
    }

}
