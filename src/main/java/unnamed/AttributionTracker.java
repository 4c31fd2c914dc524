/*
 * Sends the app's analytics events through the analytics core, using AppContext to create an
 * EventBuilder and send() to deliver it. trackEventWithContext first fetches the device id;
 * sendTimedEvent then attaches the event name, the device id and the time since the session start.
 * The same name and device id also go to AppsFlyer and Adjust when TrackingConfig enables them.
 * Every event name and parameter key comes through StringDecoder.decode.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.support.ads.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class AttributionTracker {

    /**
     * Creates an event through the AppContext singleton; nothing goes out until send() is called
     * on it.
     */
    private static EventBuilder getEventTracker(String key){
        return AppContext.getInstance().createEvent(key);
    }

    public static void sendPending(){
        String sendPending = StringDecoder.decode("");
        // An event with no parameters, created directly rather than through getEventTracker.
        AppContext.getInstance().createEvent(sendPending).send();
    }

    public static void flushQueue(){
        // Any exception from the chain is caught and dropped, including one caused by a null
        // instance or tracker, so callers never see a flush fail.
        try {
            AppContext.getInstance().getAnalytics().getTracker().flush();
        }catch (Exception e){}
    }

    public static void trackEventWithContext(Context context, final String eventName) {
        // DeviceIdFetcher calls back synchronously on this thread, so the timed event has been
        // sent by the time this method returns.
        DeviceIdFetcher.fetchDeviceId(context, deviceId -> sendTimedEvent(eventName, context, deviceId));
    }

    public static void trackEvent(String eventName) {
        // Carries only eventName, with no device id or timing, and goes only to the analytics
        // core, never to AppsFlyer or Adjust.
        EventBuilder event = AppContext.getInstance().createEvent(StringDecoder.decode(""));
        event.put(StringDecoder.decode(""), eventName);
        event.send();
    }

    private static void sendTimedEvent(String eventName, Context context, String deviceId) {
        long startTime = TrackingConfig.getInstance().getSessionStart();
        // Time since the session start, made non-negative by abs and capped at one hour (3,600,000
        // ms). For example, a start 5,000 ms ago gives 5000, and a start two hours ago gives
        // 3600000. A start 2,000 ms in the future, as after a clock change, gives 2000.
        long timeFromStart = Math.min(Math.abs(System.currentTimeMillis() - startTime), 3600 * 1000);


        EventBuilder event = getEventTracker(StringDecoder.decode(""));
        event.put(StringDecoder.decode(""), eventName);
        event.put(StringDecoder.decode(""), deviceId);
        event.put(StringDecoder.decode(""), timeFromStart);
        event.send();

        //sendtoAF
        if (TrackingConfig.isAppsFlyerEnabled()) {
            // AppsFlyer receives the name and device id but not the elapsed time.
            Map<String, Object> errorMap = new HashMap<>();
            errorMap.put(StringDecoder.decode(""), eventName);
            errorMap.put(StringDecoder.decode(""), deviceId);

            AppsFlyerLib.getInstance().trackEvent(context, StringDecoder.decode(""), errorMap);
        }

        //sendtoAdjust
        if (TrackingConfig.isAdjustEnabled()) {
            AdjustTokenStore mKeyStore = AdjustTokenStore.getInstance();
            final String token = mKeyStore.getToken();
            // Adjust needs an event token; when none is stored, the Adjust event is skipped while
            // the other two sends still happen.
            if (!TextUtils.isEmpty(token)) {
                AdjustEvent adjustEvent = new AdjustEvent(token);
                adjustEvent.addCallbackParameter(StringDecoder.decode(""), eventName);
                adjustEvent.addCallbackParameter(StringDecoder.decode(""), deviceId);
                Adjust.trackEvent(adjustEvent);
            }
        }


    }
}
