/*
 * Stores the card index from its arguments. onShown sets the word controller from that index, and
 * claiming adds one card of that index before hiding.
 */
package unnamed;

import com.braviria.Button;
import com.galralio.smsassster.BaseAdScreen;

/** The mystery box gave word card number args[0] (controller "word"); claiming adds it to the collection. */
public class LetterCardRewardDialog extends BaseAdScreen {
    private int index;

    public LetterCardRewardDialog() {
        loadComponent("reward_dialog/获得字母卡");
    }

    @Override
    public void setArguments(Object[] args) {
        super.setArguments(args);
        // setArguments must run before the dialog is shown. args[0] must be an Integer, or the
        // cast throws.
        index = (int) args[0];
    }

    @Override
    protected void onShown() {
        stage.setState("word", String.valueOf(index));
        context.audio.playSound("main/sound/获得神秘物品");
    }

    @Override
    protected void onEnter() {
        ((Button) findChild("claimBtn")).setClickListener(btn -> {
            playerCore.amazonCardPicker.addWordCount(index, 1);
            hide();
        });
    }
}
