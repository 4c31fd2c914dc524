/*
 * Compares each activity's package with the app's own package to decide whether it counts, and
 * asks for a load only when that activity also roots its task.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * The app's activity filter: every activity of the app counts for foreground and background, and
 * the ad unit loads when the activity that starts the app's task is created.
 */
public class AppStoreImpl implements AppStore {
    private final Context context;

    public AppStoreImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldLoadOnCreate(Activity activity) {
        return accepts(activity) && activity.isTaskRoot();
    }

    @Override
    public boolean accepts(Activity activity) {
        // Package names, not activity classes, decide this, so any activity running under the
        // app's package passes.
        return context.getPackageName().equals(activity.getPackageName());
    }
}
