/*
 * request stores the callback in a static field and starts this activity, and onCreate takes the
 * callback, clears it and hands it the new activity. Only one request can wait at a time. A second
 * request before onCreate replaces the first callback, which then never hears back.
 */
package com.widget.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Helper activity started to obtain an Activity for an ad SDK when the app has none in front.
 */
public class MaActivity extends Activity {
    public interface ActivityCallback {
        void onActivity(Activity activity);

        void onUnavailable();
    }

    private static ActivityCallback pending;

    public static void request(Context context, ActivityCallback callback) {
        pending = callback;
        try {
            // FLAG_ACTIVITY_NEW_TASK is required when the context is not an activity.
            context.startActivity(new Intent(context, MaActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            pending = null;
            callback.onUnavailable();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCallback callback = pending;
        // Clearing it before the call means a recreated activity does not deliver the callback
        // twice.
        pending = null;
        if (callback != null) {
            callback.onActivity(this);
        }
    }
}
