/*
 * An abstract base for an object that is both an activity lifecycle listener and a
 * DelayedCallbackHandler task. It holds an app context and a timer given at construction. It
 * leaves created, save-state, destroyed and paused callbacks empty, so subclasses supply the
 * remaining callbacks and the task method.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
abstract class ActivityLifecycleTracker
  implements Application.ActivityLifecycleCallbacks, DelayedCallbackHandler.Task {

  DelayedCallbackHandler foregroundMonitor;
  AppContext appContext;

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

  ActivityLifecycleTracker(AppContext appContext, DelayedCallbackHandler timer) {
    this.appContext = appContext;
    this.foregroundMonitor = timer;
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

  @Override
  public void onActivityDestroyed(Activity activity) {}

  @Override
  public void onActivityPaused(Activity activity) {}

  boolean isScreenOn(Context context) {
    PowerManager powerManager = (PowerManager) context.getSystemService(KeyedStringHelper.transform("NB0YFQI="));
    if (powerManager == null) {
      return false;
    }
    // Returns false when the service lookup yields null. On API 20 and later it asks
    // isInteractive(); older releases use isScreenOn().
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? powerManager.isInteractive() : powerManager.isScreenOn();
  }
}
