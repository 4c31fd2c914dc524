/*
 * Shows a seven-day sign-in dialog whose day cells and claim button mirror the player's
 * dailySignPresenter. onShown binds each day view, labels it with that day's reward value and
 * calls refreshSignState. refreshSignState runs again whenever the player reports a new day. The
 * claim button closes the dialog only when claimTodayReward succeeds.
 */
package unnamed;

import com.braviria.Button;
import com.braviria.UiUtils;
import com.braviria.SceneNode;
import com.galralio.smsassster.AnimationHelper;
import com.galralio.smsassster.BaseAdScreen;
import com.galralio.smsassster.PlayerEventType;

public class SignRewardDialog extends BaseAdScreen {
    /**
     * Indexes 0 to 6 hold days 1 to 7. The array holds nulls until onShown fills it, so
     * refreshSignState must not run before that.
     */
    DaySlot[] slots = new DaySlot[7];

    public SignRewardDialog() {
        loadComponent("reward_dialog/签到奖励界面");
    }



    private void refreshSignState() {
        for (int i = 0; i < slots.length; i++) {
            DaySlot slot = this.slots[i];
            int state = playerCore.dailySignPresenter.getDayState(slot.day);
            // Only slots whose state changed are repainted, so a breathe animation already running
            // on an unchanged slot is left alone.
            if (slot.state != state) {
                // State 0 is claimable and breathes, 2 is invalid and 1 is already signed. Any
                // other value is recorded without changing the view.
                if (state == 0) {
                    slot.view.stage.setState("sign_state", "valid_sign");
                    AnimationHelper.startBreathe(slot.view);
                } else if (state == 2) {
                    slot.view.stage.setState("sign_state", "invalid_sign");
                    AnimationHelper.stopBreathe(slot.view);
                } else if (state == 1) {
                    slot.view.stage.setState("sign_state", "had_sign");
                    AnimationHelper.stopBreathe(slot.view);
                }
                slot.state = state;
            }
            // getDayIndex is zero-based while slot.day is one-based: an index of 2 marks day 3 as
            // today.
            if (playerCore.dailySignPresenter.getDayIndex() + 1 == slot.day) {
                slot.view.stage.setState("isToday", "yes");
            } else {
                slot.view.stage.setState("isToday", "no");
            }
        }
        if (playerCore.dailySignPresenter.canClaimToday()) {
            stage.setState("today_sign", "allow");
            AnimationHelper.startBreathe(findChild("getBtn"));
        } else {
            stage.setState("today_sign", "not_allow");
            AnimationHelper.stopBreathe(findChild("getBtn"));
        }
    }

    @Override
    protected void onEnter() {
        ((Button)findChild("getBtn")).setClickListener((button) -> {
            // A failed claim leaves the dialog open.
            if (playerCore.dailySignPresenter.claimTodayReward()) {
                hide();
            }
        });
        ((Button)findChild("closeBtn")).setClickListener((button) -> {
            hide();
        });
    }

    @Override
    protected void onShown() {
        // The seven slots are rebuilt each time the dialog is shown. Their state resets to -1, so
        // the first refresh repaints every cell.
        for (int i = 0; i < 7; i++) {
            DaySlot slot = new DaySlot();
            slot.day = i + 1;
            slot.view = findChild("day" + slot.day);
            slot.view.stage.setState("day_number", "day" + slot.day);
            slot.view.setTitle(UiUtils.format(",###", playerCore.dailySignPresenter.createReward(slot.day).getValue()));
            this.slots[i] = slot;
        }
        refreshSignState();
        // Re-runs the refresh when a new day arrives, so the today marker and the claimable day
        // move while the dialog is open.
        playerCore.addRunnableListener(this, PlayerEventType.OnNewDayComing, () -> {
            refreshSignState();
        });

        //play sound
        context.audio.playSound("main/sound/通用按钮");
    }

    private class DaySlot {
        int day;
        SceneNode view;
        /**
         * -1 matches none of the presenter states, so the first refresh always updates the view.
         */
        int state = -1;
    }
}
