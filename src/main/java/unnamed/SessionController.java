/*
 * Tracks one play slot and decides whether another play may start, by combining the slot's
 * built-in limits (SlotConfig) with an optional remote override (RemoteConfig) and the counts kept
 * by a PlayTimer. The constructor copies the slot's fields into a SessionState and creates a timer
 * keyed by the slot id. init stores the context and then calls loadConfig, which looks up the
 * override and refreshes the state. Until loadConfig has run, config is null and every check falls
 * back to the host values. canPlay, isCooldownOver and hasPlaysLeft each read the current limits
 * fresh, so they reflect any later config change.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.support.adc.StringDecoder;

public class SessionController {
    public SlotConfig host;
    public PlayTimer timer;
    public SessionState state;
    public RemoteConfig config;
    /**
     * Taken from host.slotId; it keys the PlayTimer and prefixes every log line.
     */
    public int sessionId;

    public SessionController(SlotConfig host) {
        this.host = host;
        this.state = new SessionState();
        this.sessionId = host.slotId;

        this.state.key = host.key;
        this.state.label = host.getLabel();

        this.state.id = host.slotId;

        this.state.name = host.name;
        this.state.setPrimary(host.mode);
        this.state.mode = host.mode;

        this.state.key = host.key;
        this.state.placement = host.placement;
        this.state.format = host.format;
        this.state.size = host.size;
        this.state.orientation = host.orientation;
        this.state.extras = host.extras;

        // The timer is keyed by sessionId, so two controllers for the same slot id share one play
        // record.
        this.timer = new PlayTimer(this.sessionId);
    }

    private void refreshState() {
        log(StringDecoder.decode(""));
        // Pending data is dropped on every refresh, even when the method then returns early
        // because the timer has no record.
        state.pendingData = null;

        // 冷却时间
        String timerData = timer.getRecord();
        if (timerData == null)
            return;
        log(StringDecoder.decode(""), timerData);
        // The slot stays valid only if the host is enabled and, when an override is loaded, the
        // override is enabled too.
        boolean isValid = host.isEnabled();
        if(config != null){
            isValid = isValid && config.isEnabled();
        }

        if(!isValid){
            log(StringDecoder.decode(""));
            return;
        }
    }

    /**
     * 获取可进行的次数上限
     */
    public int resolveCount(){
        // Start from the slot's own limit; an override replaces it only when it is zero or more.
        // For example, host 5 with override -1 gives 5, and override 0 gives 0, which canPlay
        // treats as no limit.
        int count = host.playLimit;
        if(config != null){
            if(config.getPlayLimit() >= 0) {
                count = config.getPlayLimit();
                log(StringDecoder.decode(""), StringDecoder.decode("") + count + StringDecoder.decode(""));
            }
        }
        return count;
    }

    public void loadConfig(){
        // The override is looked up by the host key; a null result keeps the values copied in the
        // constructor.
        this.config = ConfigStore.getInstance().find(host.key);
        if(this.config != null){
            this.state.label = this.config.getLabel();
            this.state.setPrimary(this.config.getPrimary());
            this.state.setSecondary(this.config.getSecondary());
            this.state.setPrimary(this.config.getPrimaryTime());
            this.state.setSecondary(this.config.getSecondaryTime());
            this.state.priority = config.getPriority();
            this.state.weight = config.getWeight();
            this.state.key = this.config.getKey();
        }
        // Runs whether or not an override was found, so pendingData is always cleared after a
        // load.
        this.refreshState();
    }

    /**
     * 是否可以进行本次游戏，若可以进行返回true
     */
    public boolean canPlay() {
        log(StringDecoder.decode(""));

        // A count of zero or less skips the timer check and allows the play.
        int count = resolveCount();
        if (count > 0) {
            // checkLimit returns -1 when the limit has not been reached; any other value blocks
            // the play.
            int playCount = timer.checkLimit();
            if (playCount != -1) {
                log(StringDecoder.decode("") + playCount + StringDecoder.decode("") + count + StringDecoder.decode(""));
                return false;
            }
            log(StringDecoder.decode("") + count + StringDecoder.decode("") + count + StringDecoder.decode(""));
        } else {
            log(StringDecoder.decode(""));
        }
        return true;
    }

    /**
     * 冷却时间检测
     */
    public boolean isCooldownOver() {
        log(StringDecoder.decode(""));

        int coolDownTime = host.cooldownSeconds;

        if(config != null){
            // Unlike the play limit, an override cooldown replaces the host value unconditionally,
            // so an override of 0 or less turns the cooldown off.
            coolDownTime = config.getCooldownSeconds();
            log(StringDecoder.decode(""), StringDecoder.decode("") + coolDownTime + StringDecoder.decode(""));
        }

        if (coolDownTime > 0) {
            // Math.abs measures the distance from the last play even if the clock has moved back.
            // Example: a 30 s cooldown and a last play 12 000 ms ago gives 30 000 > 12 000, so the
            // cooldown is not over.
            long timeInMs = Math.abs(System.currentTimeMillis() - timer.getLastTime());
            if (coolDownTime * 1000 > timeInMs) {
                log(StringDecoder.decode(""), (timeInMs / 1000), StringDecoder.decode(""), StringDecoder.decode(""), coolDownTime, StringDecoder.decode(""));
                return false;
            }
            log(StringDecoder.decode(""), (timeInMs / 1000), StringDecoder.decode(""), StringDecoder.decode(""), coolDownTime, StringDecoder.decode(""));
        } else {
            log(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        return true;
    }

    /**
     * 剩余次数判断
     */
    public boolean hasPlaysLeft() {
        log(StringDecoder.decode(""));

        int maxCount = host.maxPlays;
        if(config != null)
            maxCount = config.getMaxPlays();

        if (maxCount > 0) {
            int times = timer.getPlayCount();
            // Blocks once the played count reaches the maximum: with a maximum of 3, a count of 3
            // returns false and a count of 2 returns true.
            if (maxCount <= times) {
                log(StringDecoder.decode(""), times, StringDecoder.decode(""), StringDecoder.decode(""), maxCount, StringDecoder.decode(""));
                return false;
            }
            log(StringDecoder.decode(""), times, StringDecoder.decode(""), StringDecoder.decode(""), maxCount, StringDecoder.decode(""));
        } else {
            log(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        return true;
    }

    /** The day's play limit allows another show. */
    public boolean isLoaded() {
        return canPlay();
    }

    /** Cooldown over and plays left. */
    public boolean isReady() {
        // Short-circuits, so hasPlaysLeft is not evaluated, and writes no log, while the cooldown
        // is still running.
        return isCooldownOver() && hasPlaysLeft();
    }

    /** An activity to show in is there: the attached one, or the context the slot was set up with. */
    public boolean isVisibleNow() {
        // An attached activity takes precedence; the stored context is used only when it is itself
        // an Activity.
        Activity activity = state.activity != null ? state.activity
                : state.context instanceof Activity ? (Activity) state.context : null;
        return activity != null && !activity.isFinishing();
    }

    public void setActivity(Activity value) {
        state.activity = value;
    }

    public void setContext(Context context) {
        state.context = context;
    }

    public void init(Context context) {
        // The context is stored before the config load so that the state is complete when
        // refreshState runs.
        setContext(context);
        loadConfig();
    }

    void log(Object... args) {
        // The message is built only when logging is on, so the string work costs nothing
        // otherwise.
        if (AppLog.isEnabled()) {
            StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
            sb.append(sessionId);
            sb.append(StringDecoder.decode(""));
            sb.append(this.state.name);
            sb.append(StringDecoder.decode(""));
            for (Object arg : args) {
                // Null arguments are replaced by a fixed text instead of calling toString on them.
                sb.append(arg == null ? StringDecoder.decode("") : arg.toString());
            }
            AppLog.debug(StringDecoder.decode(""), sb.toString());
        }
    }
}
