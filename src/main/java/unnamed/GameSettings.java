/*
 * One process-wide instance, from getInstance, holds the session in plain fields. Each listener
 * list is copied before notifying, so a listener may add or remove listeners while it is being
 * called. prepare and close flip the flag that isAdEnabled reports and tell event listeners true
 * or false. open records the key, submit records the result and calls every reward listener's
 * onSuccess, and trigger reports failure or the finished key and code.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings session the game drives through the platform: it is prepared, opened on a key,
 * a value is selected or loaded, a key submitted and the session triggered and closed. Listeners
 * hear each step; the last submitted key and selected value are the result.
 */
public class GameSettings {

    private static final GameSettings INSTANCE = new GameSettings();

    private final List<AdEventListener> eventListeners = new ArrayList<>();
    private final List<RewardListener> rewardListeners = new ArrayList<>();
    private boolean prepared;
    private boolean abTestOn;
    private String openKey;
    private String result;
    private int resultCode;

    public static GameSettings getInstance() {
        return INSTANCE;
    }

    public boolean isAdEnabled() {
        return prepared;
    }

    public boolean isAbTestOn() {
        return abTestOn;
    }

    public String getResult() {
        return result;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void addEventListener(AdEventListener l) {
        // Null and duplicate listeners are ignored, so each listener hears an event at most once.
        if (l != null && !eventListeners.contains(l)) eventListeners.add(l);
    }

    public void removeEventListener(AdEventListener l) {
        eventListeners.remove(l);
    }

    public void addRewardListener(RewardListener l) {
        if (l != null && !rewardListeners.contains(l)) rewardListeners.add(l);
    }

    public void removeRewardListener(RewardListener l) {
        rewardListeners.remove(l);
    }

    public void prepare() {
        prepared = true;
        for (AdEventListener l : new ArrayList<>(eventListeners)) l.onAdResult(true);
    }

    public void open(Activity activity, String key) {
        openKey = key;
        for (AdEventListener l : new ArrayList<>(eventListeners)) l.onAdShown(key);
    }

    public void select(int value) {
        resultCode = value;
    }

    /**
     * Unlike select, this also sets the AB-test flag: any positive value turns it on, and zero or
     * less turns it off. For example, load(2) gives code 2 and isAbTestOn true.
     */
    public void load(int value) {
        resultCode = value;
        abTestOn = value > 0;
    }

    public void submit(String key) {
        result = key;
        for (RewardListener l : new ArrayList<>(rewardListeners)) l.onSuccess();
    }

    public void trigger() {
        // Without an open key, because open never ran or close has cleared it, listeners get
        // onAdFailed with null instead of a finished event.
        if (openKey == null) {
            for (AdEventListener l : new ArrayList<>(eventListeners)) l.onAdFailed(null);
            return;
        }
        // Reports success with the code that select or load last set; it is 0 if neither ran, and
        // close does not reset it.
        for (AdEventListener l : new ArrayList<>(eventListeners)) l.onAdFinished(true, resultCode, openKey);
    }

    public void close() {
        prepared = false;
        openKey = null;
        for (AdEventListener l : new ArrayList<>(eventListeners)) l.onAdResult(false);
    }
}
