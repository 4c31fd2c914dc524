/*
 * Runs tasks on an executor that a subclass supplies through createExecutor. The executor is built
 * on the first execute call and reused for every later task, and getThreadFactory gives subclasses
 * the platform default factory to build it with.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Holds an executor made on first use by createExecutor. */
public abstract class ExecutorHolder {
    private ThreadPool executor;

    protected abstract ThreadPool createExecutor();

    protected ThreadFactory getThreadFactory() {
        return Executors.defaultThreadFactory();
    }

    public void execute(Runnable r) {
        // The check and the creation share one lock, so concurrent first calls make only one
        // executor.
        synchronized (this) {
            if (executor == null) {
                executor = createExecutor();
            }
        }
        executor.execute(r);
    }
}
