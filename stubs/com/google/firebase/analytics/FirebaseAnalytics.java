// Stand-in for Firebase Analytics com.google.firebase.analytics.FirebaseAnalytics: records and logs the events it is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final List<String> logged = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Keeps the name and logs it; nothing is sent to Firebase.
     */
    public void logEvent(String name, Bundle params) {
        logged.add(name);
        Log.i("FirebaseStandIn", "logEvent " + name + " " + params);
    }
}
