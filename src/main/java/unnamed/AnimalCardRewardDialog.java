/*
 * Takes the card index from the arguments and shows it through the stage's "animal" state with a
 * sound. On claim it adds one of that card and hides the dialog.
 */
package unnamed;

import com.braviria.Button;
import com.galralio.smsassster.BaseAdScreen;

/** The mystery box gave animal card number args[0] (controller "animal"); claiming adds it to the collection. */
public class AnimalCardRewardDialog extends BaseAdScreen {
    private int index;

    public AnimalCardRewardDialog() {
        loadComponent("reward_dialog/获得动物卡");
    }

    @Override
    public void setArguments(Object[] args) {
        super.setArguments(args);
        // args must hold an Integer at position 0; a missing or differently typed value throws
        // here.
        index = (int) args[0];
    }

    @Override
    protected void onShown() {
        stage.setState("animal", String.valueOf(index));
        context.audio.playSound("main/sound/获得神秘物品");
    }

    @Override
    protected void onEnter() {
        ((Button) findChild("claimBtn")).setClickListener(btn -> {
            // Adds exactly one card at the index read in setArguments, so setArguments must run
            // before the claim.
            playerCore.amazonCardPicker.addAnimalCount(index, 1);
            hide();
        });
    }
}
