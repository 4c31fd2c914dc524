/*
 * The logEvent overloads all funnel into send with their unused slots set to null, and send drops
 * the event when the game or its platform is missing. AdStatTracker times an offer per placement
 * from start to stop and logs the whole seconds under the placement's tag. SessionTracker only
 * measures time and leaves reporting to its callers.
 */
package unnamed;

import com.badlogic.gdx.utils.ObjectMap;
import com.galralio.smsassster.MainGame;
import com.pelsavio.AdsPpid;

/**
 * Base of the game's analytics reporters: each event goes to the platform's tracker as a normal
 * event (0x200) with up to two values or a params map.
 */
public abstract class EventTrackerBase {
    static final int EVENT = 0x200;

    protected final MainGame game;
    /** Time an ad offer was on screen before the player took it, per placement. */
    public final AdStatTracker adStatTracker = new AdStatTracker();
    /** Game time of this run, from the main screen's entry. */
    public final SessionTracker sessionTracker = new SessionTracker();

    public EventTrackerBase(MainGame game) {
        this.game = game;
    }

    public class AdStatTracker {
        /**
         * Holds one pending start per placement; a second start before stop overwrites the first
         * time.
         */
        private final ObjectMap<AdsPpid, Long> started = new ObjectMap<>();

        public void start(AdsPpid ppid) {
            started.put(ppid, System.currentTimeMillis());
        }

        /** Reports the seconds since start(ppid) under the placement's tag. */
        public void stop(AdsPpid ppid) {
            // remove makes stop one-shot: a stop without a start, or a second stop, logs nothing.
            Long at = started.remove(ppid);
            if (at != null) {
                // Whole seconds, truncated; for example, 2,900 ms logs 2.
                logEvent(ppid.tag, (int) ((System.currentTimeMillis() - at) / 1000));
            }
        }
    }

    /**
     * Static, so it holds no reference to the outer tracker.
     */
    public static class SessionTracker {
        private long startedAt;

        public void start() {
            startedAt = System.currentTimeMillis();
        }

        /** Seconds played since start(), 0 before it. */
        public int getGameTime() {
            // startedAt is 0 until start() runs; the result truncates, so 90,500 ms after start
            // gives 90.
            return startedAt == 0 ? 0 : (int) ((System.currentTimeMillis() - startedAt) / 1000);
        }
    }

    private void send(String id, Object value1, Object value2, ObjectMap<String, Object> params) {
        if (game != null && game.platform != null) {
            game.platform.trackEvent(EVENT, id, value1, value2, params);
        }
    }

    protected void logEvent(String id) {
        send(id, null, null, null);
    }

    protected void logEvent(String id, Object value) {
        send(id, value, null, null);
    }

    protected void logEvent(String id, Object value1, Object value2) {
        send(id, value1, value2, null);
    }

    protected void logEvent(String id, ObjectMap<String, Object> params) {
        send(id, null, null, params);
    }
}
