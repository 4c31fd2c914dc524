/*
 * Tracks the app's activities moving between foreground and background to drive ad unit 511. Start
 * and stop callbacks keep a count of visible activities. When the count falls to zero, the unit is
 * told it went to the background and delayed callback 213 is scheduled with this tracker as its
 * runnable. A later resume on a screen-on activity while a show is pending tells the unit it is in
 * the foreground, cancels that callback and checks for a new day. A new day resets the unit's
 * daily state and stores the day. Stops caused by configuration changes are skipped, so a rotation
 * does not count as leaving and returning.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class ActivityAdTracker extends ActivityLifecycleTracker {

    private int startCount = 0;
    private boolean skipNextStart = false;
    private boolean pendingShow = false;
    private boolean shownToday = false;
    /**
     * Defaults to 0 when nothing is stored, and DAY_OF_MONTH is never 0, so the first day check
     * after a fresh install always resets the unit.
     */
    private int lastDay = appContext.getComponents().getPreferences().getInt(KeyedStringHelper.transform(""), 0);

    ActivityAdTracker(AppContext appContext, DelayedCallbackHandler handler) {
        super(appContext, handler);
    }

    /**
     * Returns the existing unit 511, creating it only when the lookup yields null.
     */
    private AdUnit getAdUnit() {
        AdUnit c = appContext.findAdUnit(511, KeyedStringHelper.transform(""));
        if (c == null) {
            c = appContext.createAdUnit(511, KeyedStringHelper.transform(""));
        }
        return c;
    }

    /**
     * Only the day-of-month number is compared, so any change of it (for example 31 to 1) counts
     * as a new day.
     */
    private void checkDayChanged() {
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone(KeyedStringHelper.transform("")));
        cal.setTimeInMillis(System.currentTimeMillis());
        int currentDay = cal.get(Calendar.DAY_OF_MONTH);
        if (currentDay != lastDay) {
            appContext.obtainAdUnit(511, KeyedStringHelper.transform("")).resetDaily();
            lastDay = currentDay;
            // commit writes synchronously, so the stored day is already saved when this method
            // returns.
            appContext.getComponents().getPreferences()
                    .edit()
                    .putInt(KeyedStringHelper.transform(""), lastDay)
                    .commit();
        }
    }

    @Override
    public void run() {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        appContext.getActivityMonitor().onPaused(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        appContext.getActivityMonitor().onDestroyed(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Foreground handling runs only for a pending show on a screen-on activity, and it marks
        // the unit as shown until the next full background.
        if (pendingShow && isScreenOn(activity)) {
            shownToday = true;
            getAdUnit().onForeground();
            foregroundMonitor.cancel(213);
            checkDayChanged();
        }
        if (shownToday) {
            pendingShow = false;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // A show becomes pending on the first visible start, or on any start before the unit has
        // been shown again.
        if (startCount == 0 || !shownToday) {
            pendingShow = true;
        }
        // The start of an activity recreated by a configuration change is not counted, which
        // balances the stop that returned early below.
        if (skipNextStart) {
            skipNextStart = false;
            return;
        }
        // Clamps a negative count, left by extra stops, back to zero before counting this start.
        if (startCount < 0) {
            startCount = 0;
        }
        startCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity.isChangingConfigurations()) {
            skipNextStart = true;
            return;
        }
        // Runs only when the last visible activity stops, e.g. count 1 drops to 0.
        if (--startCount == 0) {
            shownToday = false;
            getAdUnit().onBackground();
            foregroundMonitor.schedule(213, this);
        }
    }
}
