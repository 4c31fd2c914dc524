/*
 * Offers one shared instance. registerAll starts the core on the calling thread, hooks lifecycle
 * forwarding into the application, and sets up the uploader on the pool.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * Registers the analytics SDK's modules with the application (SdkInitializer): the lifecycle
 * trackers for every activity (LifecycleForwarder), and the uploader (NetworkSyncManager), which is
 * started on the SDK's thread pool. Both work on the SDK's core, so the core is started here when
 * it is not yet.
 */
public class ModuleRegistry {
    private static final ModuleRegistry instance = new ModuleRegistry();

    public static ModuleRegistry getInstance() {
        return instance;
    }

    public void registerAll(final Context context) {
        // The core must exist before the forwarder is built, because the forwarder is given it.
        AppContext core = AppContext.init(context);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new LifecycleForwarder(core));
        // getInstance is called on a pool thread only for its side effect, so the caller is not
        // held up; its result is not kept.
        ThreadManager.getInstance().execute(() -> NetworkSyncManager.getInstance(context));
    }
}
