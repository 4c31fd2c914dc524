/*
 * Fans out every Activity lifecycle callback to two receivers, an ActivityAdTracker and an
 * AdForegroundCallbacks, both built from the same AppContext. Each event reaches the tracker first
 * and the foreground callbacks second. Both share one DelayedCallbackHandler created in the
 * constructor, so delayed work scheduled by either one goes through the same handler.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

/**
 * API level 14 is where Application.ActivityLifecycleCallbacks became available.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class LifecycleForwarder implements Application.ActivityLifecycleCallbacks {

    private ActivityAdTracker analyticsCallbacks;
    private AdForegroundCallbacks sessionCallbacks;

    public LifecycleForwarder(AppContext context) {
        // One handler instance is passed to both receivers rather than each creating its own.
        DelayedCallbackHandler delayedHandler = DelayedCallbackHandler.create();
        analyticsCallbacks = new ActivityAdTracker(context, delayedHandler);
        sessionCallbacks = new AdForegroundCallbacks(context, delayedHandler);
    }


    /**
     * Every override below keeps the same order, analyticsCallbacks then sessionCallbacks, and
     * passes the same arguments to both.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        analyticsCallbacks.onActivityCreated(activity, savedInstanceState);
        sessionCallbacks.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        analyticsCallbacks.onActivityDestroyed(activity);
        sessionCallbacks.onActivityDestroyed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        analyticsCallbacks.onActivityPaused(activity);
        sessionCallbacks.onActivityPaused(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        analyticsCallbacks.onActivityResumed(activity);
        sessionCallbacks.onActivityResumed(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        analyticsCallbacks.onActivitySaveInstanceState(activity, outState);
        sessionCallbacks.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        analyticsCallbacks.onActivityStarted(activity);
        sessionCallbacks.onActivityStarted(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        analyticsCallbacks.onActivityStopped(activity);
        sessionCallbacks.onActivityStopped(activity);
    }
}
