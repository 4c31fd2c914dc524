/*
 * Draws the card count when the dialog appears and adds that same stored count when claim is
 * tapped, so the number shown is the number granted.
 */
package unnamed;

import com.braviria.Button;
import com.galralio.smsassster.BaseAdScreen;

/** The mystery box gave Amazon cards: the count is drawn by the card picker and added on claim. */
public class AmazonCardRewardDialog extends BaseAdScreen {
    private int count;

    public AmazonCardRewardDialog() {
        loadComponent("reward_dialog/获得亚马逊卡");
    }

    @Override
    protected void onShown() {
        // Drawn on every show, so showing the dialog again draws a new count and replaces the old
        // one.
        count = playerCore.amazonCardPicker.pickWeightedCount();
        findChild("rewardText").setTitle("x" + count);
        context.audio.playSound("main/sound/获得神秘物品");
    }

    @Override
    protected void onEnter() {
        ((Button) findChild("claimBtn")).setClickListener(btn -> {
            playerCore.amazonCardPicker.addCards(count);
            hide();
        });
    }
}
