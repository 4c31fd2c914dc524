/*
 * Sends analytics events through the tracker that AppContext holds. Each public method opens an
 * event by name, puts its parameters under fixed keys and calls send. The event names and keys are
 * set once when the class loads, and no other state is kept between calls.
 */
package unnamed;

import android.text.TextUtils;

public class Analytics {
    
    private static final String EVENT_AD_REQUEST = KeyedStringHelper.transform("");
    
    private static final String EVENT_PAGE_VIEW = KeyedStringHelper.transform("");
    
    private static final String EVENT_CLICK = KeyedStringHelper.transform("");
    
    private static final String EVENT_REWARD = KeyedStringHelper.transform("");
    
    // Parameter keys
    private static final String KEY_AD_TYPE = KeyedStringHelper.transform("");
    private static final String KEY_PLACEMENT = KeyedStringHelper.transform("");
    private static final String KEY_ACTION = KeyedStringHelper.transform("");
    private static final String KEY_VALUE = KeyedStringHelper.transform("");
    private static final String KEY_STATUS = KeyedStringHelper.transform("");
    private static final String KEY_RESULT = KeyedStringHelper.transform("");
    private static final String KEY_EXTRA = KeyedStringHelper.transform("");
    private static final String KEY_SOURCE = KeyedStringHelper.transform("");
    private static final String KEY_TARGET = KeyedStringHelper.transform("");
    private static final String KEY_DETAIL = KeyedStringHelper.transform("");
    private static final String KEY_TIMESTAMP = KeyedStringHelper.transform("");

    /**
     * Track an action event; the extra content is only sent when not empty.
     *
     * @param action  action type
     * @param source  source channel
     * @param content optional extra data
     */
    public static void trackAction(String action, String source, String content)
    {
        // Content is added only when it is neither null nor empty, because TextUtils.isEmpty
        // treats both as empty.
        EventBuilder builder = openEvent(EVENT_CLICK);
        builder.put(KEY_ACTION, action);
        builder.put(KEY_SOURCE, source);
        if (!TextUtils.isEmpty(content)) {
            builder.put(KEY_EXTRA, content);
        }
        builder.send();
    }

    /**
     * Starts a named event from the tracker; logPageEvent calls the tracker directly and gets the
     * same result.
     */
    private static EventBuilder openEvent(String eventName) {
        return AppContext.getTracker().createEvent(eventName);
    }
    
    /**
     * Set tracking level.
     * 
     * @param level tracking level
     */
    public static void setTrackingLevel(int level) {
        // The level goes to the tracker unchecked.
        AppContext.getTracker().setLevel(level);
    }


    
    /**
     * Log page event with an action and a value.
     * 
     * @param action event type
     * @param extra extra parameter
     */
    public static void logPageEvent(String action, String extra) {
        // Unlike trackAction, the extra value is put with no empty check, so a null or empty extra
        // is still passed to the builder.
        EventBuilder builder = AppContext.getTracker().createEvent(EVENT_PAGE_VIEW);

            builder.put(KEY_ACTION, action);

                builder.put(KEY_VALUE, extra);
            builder.send();

    }
    
    /**
     * Log ad request event with ad type, action, placement and timestamp.
     */
    public static void logAdRequest(String adType, String action, String placement) {
        EventBuilder builder = openEvent(EVENT_AD_REQUEST);

        builder.put(KEY_AD_TYPE, adType);
        builder.put(KEY_PLACEMENT, placement);
        builder.put(KEY_ACTION, action);
        builder.put(KEY_TIMESTAMP, CommonUtils.now());
        builder.send();
    }

    /**
     * The method goes under the action key, the ad type under the target key and the placement
     * under the detail key, not under the ad type and placement keys that logAdRequest uses.
     */
    public static void logRewardEvent(String method, String adType, String placement, boolean isShow, boolean isSuccess)
    {

        EventBuilder builder = openEvent(EVENT_REWARD);
        builder.put(KEY_ACTION, method);
        // Flags are sent as 1 for true and 2 for false, so isShow=false with isSuccess=true sends
        // status 2 and result 1.
        builder.put(KEY_STATUS, isShow ? 1 : 2);
        builder.put(KEY_RESULT, isSuccess ? 1 : 2);
        builder.put(KEY_TARGET, adType);
        builder.put(KEY_DETAIL, placement);
        builder.put(KEY_TIMESTAMP, CommonUtils.now());
        builder.send();
    }
}
