// Stand-in for ironSource's IronSource (ironSource / Unity LevelPlay SDK, not served): records
// the activity it was resumed with.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

public class IronSource {

    private static Activity resumedActivity;

    public static void onResume(Activity activity) {
        resumedActivity = activity;
        Log.d("IronSource", "onResume " + activity);
    }
}
