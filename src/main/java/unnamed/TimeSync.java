/*
 * Keeps the server-minus-device clock difference so the current server time can be read at any
 * moment.
 */
package unnamed;

/**
 * Server time as learnt from the AB-config service: the offset of the server clock from the
 * device clock, known once a server answer carried it.
 */
public class TimeSync {

    public static final TimeSync INSTANCE = new TimeSync();

    private volatile boolean initialized;
    private volatile long offsetMillis;

    public boolean isInitialized() {
        return initialized;
    }

    public long getServerTimeMillis() {
        // The offset is 0 until setServerTime, so this is device time. Once a server reading of
        // 1000 arrives at device time 400, the offset is 600.
        return System.currentTimeMillis() + offsetMillis;
    }

    /** Learns the offset from a server clock reading just received. */
    public void setServerTime(long serverMillis) {
        offsetMillis = serverMillis - System.currentTimeMillis();
        // initialized is written after the offset, so a reader that sees it true also sees that
        // offset.
        initialized = true;
    }
}
