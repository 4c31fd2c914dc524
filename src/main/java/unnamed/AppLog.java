/*
 * Thin wrappers over android.util.Log that print a null message as the text "null". trace, debug,
 * debugTagged and log check isEnabled on every call, while info, warn and the error variants
 * always write.
 */
package unnamed;

import android.util.Log;

/**
 * The app's log: android.util.Log under the caller's tag. Debug output (trace, debug, log) is
 * written only while the tag "Logger2" is loggable at DEBUG (adb shell setprop log.tag.Logger2 D).
 */
public class AppLog {

    private static final String TAG = "Logger2";

    public static boolean isEnabled() {
        // Only the Logger2 tag is checked, whatever tag the message is then written under.
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void trace(String tag, String msg) {
        if (isEnabled()) Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        if (isEnabled()) Log.d(tag, String.valueOf(msg));
    }

    public static void debugTagged(String tag, String subTag, String msg) {
        // The sub-tag is put in front of the message text, and string concatenation prints a null
        // message as "null".
        if (isEnabled()) Log.d(tag, subTag + ": " + msg);
    }

    public static void log(String tag, String msg) {
        if (isEnabled()) Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Logs under Logger2 rather than a caller tag; a call with two Strings picks the tag overload
     * above, not this one.
     */
    public static void error(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
