/*
 * Uses elapsedRealtime, which keeps counting through deep sleep and ignores wall-clock changes.
 * getElapsed truncates, so 1999 ms reads as 1 in SECONDS.
 */
package unnamed;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

/** The time since it was made or last reset, in its unit (milliseconds when none is given). */
public class ElapsedTimer {
    private final TimeUnit unit;
    private long start = SystemClock.elapsedRealtime();

    public ElapsedTimer(TimeUnit unit) {
        this.unit = unit != null ? unit : TimeUnit.MILLISECONDS;
    }

    public long getElapsed() {
        return unit.convert(SystemClock.elapsedRealtime() - start, TimeUnit.MILLISECONDS);
    }

    public void reset() {
        start = SystemClock.elapsedRealtime();
    }
}
