/*
 * Formats seconds as countdowns and durations, and milliseconds as a date and time, and finds the
 * weekly round a time falls in.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times in seconds unless named otherwise. Real-prize rounds run one week from Monday 00:00 UTC. */
public class TimeFormatter {
    private static final long DAY = 24 * 3600;
    private static final long WEEK = 7 * DAY;
    /** 1970-01-01 was a Thursday; Mondays are 4 days later in the week. */
    private static final long MONDAY_OFFSET = 4 * DAY;

    /** "mm:ss", or "h:mm:ss" from one hour. */
    public static String formatCountdown(long seconds) {
        // 3725 s gives h 1, m 2, s 5, so "1:02:05"; 125 s gives "02:05".
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** A date and time from milliseconds. */
    public static String format(long millis) {
        // SimpleDateFormat here uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(millis));
    }

    /** The pattern's D, H, M and S become days, hours, minutes and seconds: "Dd:Hh:Mm" gives "2d:05h:30m". */
    public static String formatDuration(long seconds, String pattern) {
        // Negative input shows as all zeros.
        if (seconds < 0) seconds = 0;
        boolean days = pattern.indexOf('D') >= 0;
        // Without a D in the pattern, hours are not wrapped at 24, so 90000 s with "Hh:Mm" gives
        // "25h:00m".
        long h = days ? seconds / 3600 % 24 : seconds / 3600;
        StringBuilder sb = new StringBuilder();
        // Every uppercase D, H, M or S is replaced, even inside words; all other characters are
        // copied.
        for (char c : pattern.toCharArray()) {
            if (c == 'D') sb.append(seconds / DAY);
            else if (c == 'H') sb.append(String.format(Locale.US, "%02d", h));
            else if (c == 'M') sb.append(String.format(Locale.US, "%02d", seconds / 60 % 60));
            else if (c == 'S') sb.append(String.format(Locale.US, "%02d", seconds % 60));
            else sb.append(c);
        }
        return sb.toString();
    }

    public static long getRoundStart(long time) {
        // floorMod keeps the remainder non-negative for times before the first Monday: time 0
        // gives a remainder of 3 days, so that round began 3 days before the epoch.
        return time - Math.floorMod(time - MONDAY_OFFSET, WEEK);
    }

    public static long getRoundEnd(long time) {
        return getRoundStart(time) + WEEK;
    }
}
