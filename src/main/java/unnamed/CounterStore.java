/*
 * Keeps timestamps and integer counters in PrefsStore instances from PrefsManager: one main store
 * opened in the constructor, plus per-slot stores opened on each call by appending the slot number
 * to a resolved store name. Current time comes from TimeSync server time once it is initialized
 * and from the device clock before that, so stored stamps can mix both sources. Nearly every read
 * and write is logged under logTag. The constructor seeds the main timestamp when it is missing.
 */
package unnamed;

import android.content.Context;

import com.jalvono.share.ShareTextProvider;

public class CounterStore {
    public static final String logTag = ShareTextProvider.resolveText("");

    protected Context context;
    PrefsStore prefs;

    public CounterStore(Context context) {
        this.context = context;
        // prefs has to be assigned before initIfMissing runs, because that method reads and writes
        // through it.
        prefs = PrefsManager.getPrefs(context, ShareTextProvider.resolveText(""));
        initIfMissing();
    }

    public long getLastSync() {
        return prefs.getLong(ShareTextProvider.resolveText(""), 0);
    }

    /**
     * Read-only: a slot that was never stamped returns 0, and nothing is written, unlike
     * getOrInitTime.
     */
    public long getStoredTime(int slot) {
        PrefsStore prefs = PrefsManager.getPrefs(context, ShareTextProvider.resolveText("") + slot);
        long default_time = 0;
        long time = prefs.getLong(ShareTextProvider.resolveText(""), default_time);
        AppLog.log(logTag, ShareTextProvider.resolveText("") + slot + ShareTextProvider.resolveText("") + TimeFormatter.format(time));

        return time;
    }

    public long getOrInitTime(int slot) {
        PrefsStore prefs = PrefsManager.getPrefs(context, ShareTextProvider.resolveText("") + slot);
        long saved = prefs.getLong(ShareTextProvider.resolveText(""), 0);
        // 0 counts as "unset". For example, on an empty slot 2 with current time T, the first call
        // stores T and returns it, and every later call returns T.
        if (saved == 0) {
            long now = getCurrentTime();
            saved = now;
            prefs.putLong(ShareTextProvider.resolveText(""), now);
        }
        AppLog.log(logTag, ShareTextProvider.resolveText("") + slot + ShareTextProvider.resolveText("") + TimeFormatter.format(saved));

        return saved;
    }

    public void incrementCounter(int max) {
        // When nothing is stored, counting starts from max itself, not from zero, and no upper
        // bound is applied. With max 5: an empty store writes 6, and a stored 3 becomes 4.
        int count = getCounterOrDefault(max);
        count++;
        AppLog.log(logTag, ShareTextProvider.resolveText("") + count);
        prefs.putInt(ShareTextProvider.resolveText(""), count);
    }

    public void clear() {
        prefs.putInt(ShareTextProvider.resolveText(""), 0);
        AppLog.log(logTag, ShareTextProvider.resolveText(""));
    }

    public double getFixedRate() {
        // A constant that does not depend on any stored value.
        return 10D;
    }

    public void addCount(int count) {
        // Goes through getCounter, so the read is logged too. A negative count lowers the total,
        // and int overflow wraps without a check.
        int curr = getCounter();
        curr += count;
        AppLog.log(logTag, ShareTextProvider.resolveText("") + count + ShareTextProvider.resolveText("") + curr);
        prefs.putInt(ShareTextProvider.resolveText(""), curr);
    }

    public int readInt(int reward) {
        // The argument only picks which per-slot store is read; missing values come back as 0.
        int offline = PrefsManager.getPrefs(context, ShareTextProvider.resolveText("") + reward).getInt(ShareTextProvider.resolveText(""), 0);
        AppLog.log(logTag, ShareTextProvider.resolveText("") + reward + ShareTextProvider.resolveText("") + offline);
        return offline;
    }

    public long getCurrentTime() {
        if (!TimeSync.INSTANCE.isInitialized()) {
            return System.currentTimeMillis();
        } else {
            return TimeSync.INSTANCE.getServerTimeMillis();
        }
    }

    public void initIfMissing() {
        long last = getLastSync();
        // Only a positive stored value counts as present, so a stored 0 or a negative value is
        // overwritten with the current time.
        if (last > 0) {
            return;
        }
        prefs.putLong(ShareTextProvider.resolveText(""), getCurrentTime());
    }

    public long getSavedTime() {
        long time = prefs.getLong(ShareTextProvider.resolveText(""), 0);
        AppLog.log(logTag, ShareTextProvider.resolveText("") + TimeFormatter.format(time));
        return time;
    }

    public void scheduleAfterHours(int hours) {
        long now = getCurrentTime();
        // The 3600L literal makes the product long, so large hour counts cannot overflow int. For
        // example, hours = 2 adds 7,200,000 ms to now; a negative value gives a time in the past.
        now += hours * 3600L * 1000;
        AppLog.log(logTag, ShareTextProvider.resolveText("") + TimeFormatter.format(now));
        prefs.putLong(ShareTextProvider.resolveText(""), now);
    }

    public void setIntValue(int slot, int value) {
        PrefsStore prefs = PrefsManager.getPrefs(context, ShareTextProvider.resolveText("") + slot);
        prefs.putInt(ShareTextProvider.resolveText(""), value);
        AppLog.log(logTag, ShareTextProvider.resolveText("") + slot + ShareTextProvider.resolveText("") + value);
        // The same value is also added to the main store's counter, so calling twice for one slot
        // adds it twice.
        addCount(value);
    }

    public void setLabel(String label) {
        prefs.putString(ShareTextProvider.resolveText(""), label);
        AppLog.log(logTag, ShareTextProvider.resolveText("") + label);
    }

    public void stampNow(int slot) {
        PrefsStore prefs = PrefsManager.getPrefs(context, ShareTextProvider.resolveText("") + slot);
        // getCurrentTime is called again for the log line, so the logged time can differ slightly
        // from the stored one.
        prefs.putLong(ShareTextProvider.resolveText(""), getCurrentTime());
        AppLog.log(logTag, ShareTextProvider.resolveText("") + slot + ShareTextProvider.resolveText("") + TimeFormatter.format(getCurrentTime()));
    }

    public int getCounter() {
        int counter = prefs.getInt(ShareTextProvider.resolveText(""), 0);
        AppLog.log(logTag, ShareTextProvider.resolveText("") + counter);
        return counter;
    }

    public int advanceCounter(int max) {
        // The default of -1 makes the first call return 0. The value wraps to 0 once it reaches
        // max: with max 3 the calls give 0, 1, 2, 0. If max is 0 or less, the result is always 0.
        int count = prefs.getInt(ShareTextProvider.resolveText(""), -1);
        count++;
        if (count >= max) {
            count = 0;
        }
        AppLog.log(logTag, ShareTextProvider.resolveText("") + count);
        prefs.putInt(ShareTextProvider.resolveText(""), count);
        return count;
    }

    public int getCounterOrDefault(int val) {
        return prefs.getInt(ShareTextProvider.resolveText(""), val);
    }
}
