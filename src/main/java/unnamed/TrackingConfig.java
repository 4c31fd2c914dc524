/*
 * The session start is taken once, when the single instance is made at class load, and never
 * changes; both attribution switches always return true.
 */
package unnamed;

/** Tracking settings: when this run's session started, and which attribution SDKs get events. */
public class TrackingConfig {
    private static final TrackingConfig instance = new TrackingConfig();
    private final long sessionStart = System.currentTimeMillis();

    public static TrackingConfig getInstance() {
        return instance;
    }

    public long getSessionStart() {
        return sessionStart;
    }

    public static boolean isAppsFlyerEnabled() {
        return true;
    }

    public static boolean isAdjustEnabled() {
        return true;
    }
}
