/*
 * Builds a named ThreadPoolExecutor, only through create, and can start the core threads before
 * any task arrives.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** A named thread pool; prestart starts its core threads at once. */
public class ThreadPool extends ThreadPoolExecutor {
    final String name;

    private ThreadPool(String name, int core, int max, long keepAlive, TimeUnit unit, ThreadFactory factory) {
        // The queue is unbounded, so once the core threads are busy, tasks wait in it and no
        // thread beyond core is started.
        super(core, max, keepAlive, unit, new LinkedBlockingQueue<>(), factory);
        this.name = name;
    }

    public static ThreadPool create(String name, int core, int max, long keepAlive, TimeUnit unit, boolean prestart, ThreadFactory factory) {
        ThreadPool pool = new ThreadPool(name, core, max, keepAlive, unit, factory);
        if (prestart) {
            // The started core threads sit idle and wait on the queue.
            pool.prestartAllCoreThreads();
        }
        return pool;
    }
}
