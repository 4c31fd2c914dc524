/*
 * Lets the ad lifecycle trackers ask, for each activity, whether to count it and whether creating
 * it should start a load.
 */
package unnamed;

import android.app.Activity;

/** Which activities the ad lifecycle trackers count (AppComponent.getAppStore()). */
public interface AppStore {
    boolean shouldLoadOnCreate(Activity activity);

    boolean accepts(Activity activity);
}
