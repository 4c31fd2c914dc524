// Stand-in for the Adjust SDK com.adjust.sdk.Adjust: records and logs the events it is sent.
package com.adjust.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
    public static final List<AdjustEvent> tracked = new ArrayList<>();

    /**
     * Stores and logs the event; it sends nothing, unlike the SDK.
     */
    public static void trackEvent(AdjustEvent event) {
        tracked.add(event);
        Log.i("AdjustStandIn", "trackEvent " + event.token + " " + event.callbackParameters);
    }
}
