// Stand-in for the AppsFlyer SDK com.appsflyer.AppsFlyerLib: records and logs the events it is sent.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    public final List<String> names = new ArrayList<>();
    public final List<Map<String, Object>> values = new ArrayList<>();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /**
     * Records and logs only; the real SDK sends the event to AppsFlyer.
     */
    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        names.add(eventName);
        values.add(new HashMap<>(eventValues));
        Log.i("AppsFlyerStandIn", "trackEvent " + eventName + " " + eventValues);
    }
}
