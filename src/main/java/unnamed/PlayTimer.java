/*
 * Counts plays of one slot per day and remembers when the last play starts. Every read of the
 * count first calls rollDay, which zeroes the count when the day of year has changed.
 */
package unnamed;

import java.util.Calendar;

/**
 * Plays of one slot today and the time of the last one; the day's count starts again at midnight.
 */
public class PlayTimer {
    private final int sessionId;
    /**
     * day starts at -1, which matches no day of year, so the first rollDay resets the count.
     */
    private int count, limit, day = -1;
    private long lastTime;

    public PlayTimer(int sessionId) {
        this.sessionId = sessionId;
    }

    private void rollDay() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (today != day) {
            day = today;
            count = 0;
        }
    }

    /** Starts the day's count again. */
    public void resetDay() {
        // Setting -1 makes the next rollDay zero the count. lastTime is kept.
        day = -1;
    }

    /** Records a play starting after delay ms. */
    public void start(long delay) {
        rollDay();
        count++;
        // lastTime is the expected start time: a delay of 500 puts it half a second ahead of now.
        lastTime = System.currentTimeMillis() + delay;
    }

    /** Sets the day's play limit the slot allows. */
    public void addPending(int limit) {
        this.limit = limit;
    }

    /** The day's play count when it has reached the limit, else -1. */
    public int checkLimit() {
        rollDay();
        // A limit of 0 or less means no limit. With limit 3, a count of 3 returns 3 and a count of
        // 2 returns -1.
        return limit > 0 && count >= limit ? count : -1;
    }

    public int getPlayCount() {
        rollDay();
        return count;
    }

    public long getLastTime() {
        return lastTime;
    }

    /** The last play as "count@time", or null before the first play. */
    public String getRecord() {
        // The record has the form sessionId:count@lastTime. For example, session 2 after three
        // plays gives "2:3@" followed by the time.
        return lastTime == 0 ? null : sessionId + ":" + count + "@" + lastTime;
    }
}
