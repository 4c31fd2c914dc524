/*
 * Shows a dialog that grants the day's dice allotment (diceDayNum from the SDK data), either once
 * for free or in return for a rewarded video. onEnter wires the buttons, and onShown fills the
 * texts, registers a video callback and chooses the free or ad state from the stored FreeGainDice
 * count. The free button and a finished Video_Gain_Dice video both end in claimExtraDice, which
 * adds the dice, fires the change animation event and hides the dialog.
 */
package unnamed;

import com.braviria.TextField;
import com.pelsavio.AdsPpid;
import com.galralio.smsassster.AnimationHelper;
import com.galralio.smsassster.BaseAdScreen;
import com.galralio.smsassster.PlayerEventType;

public class DiceRewardDialog extends BaseAdScreen {

    public DiceRewardDialog() {
        loadComponent("reward_dialog/获得骰子次数");
    }

    @Override
    protected void onEnter() {
        ((com.braviria.Button)findChild("videoBtn")).setClickListener(btn -> {
            // Only the first click sets the user ppid; every later click only asks for the video
            // again.
            if(btn.getClickCount() == 1) {
                playerCore.game.eventRouter.setPpidForUser(AdsPpid.Video_Gain_Dice);
            }
            app.adTagHelper.showVideo(AdsPpid.Video_Gain_Dice);
        },  1.0f);
        ((com.braviria.Button)findChild("noThanksBtn")).setClickListener(new com.braviria.Button.ClickListener() {
            @Override
            public void onClick(com.braviria.Button button) {
                hide();
            }
        });



        ((com.braviria.Button)findChild("freeBtn")).setClickListener(new com.braviria.Button.ClickListener() {
            @Override
            public void onClick(com.braviria.Button button) {
                findChild("freeBtn").setVisible(false);
                claimExtraDice();

                // Counting the free claim makes getTotalCount("FreeGainDice") non-zero, so every
                // later onShown chooses the ad state.
                playerCore.adPresenter.addTotalCount("FreeGainDice",1);
            }
        });

    }

    @Override
    protected void onShown() {
        ((TextField)findChild("m_stepsText")).setText("+"+playerCore.getSdkData().diceDayNum);
        TextField m_info = (TextField)findChild("m_info");
        m_info.putParam("count",playerCore.getSdkData().diceDayNum);
        m_info.applyParams();
        AnimationHelper.startBreathe(findChild("videoBtn"));

        // The callback is registered against this dialog and acts only on the Video_Gain_Dice
        // ppid, so videos for other placements grant nothing here.
        playerCore.addVideoCallback(this, adsPpid -> {
            if(adsPpid == AdsPpid.Video_Gain_Dice){
                claimExtraDice();
            }
        });

        // A count of 0 gives "free", and a count of 1 or more gives "ad", which also preloads the
        // video and fades in the decline button.
        boolean isFreeState = playerCore.adPresenter.getTotalCount("FreeGainDice") == 0;
        stage.setState("free_state",isFreeState?"free":"ad");
        if(!isFreeState){
            app.adTagHelper.loadVideoFor(AdsPpid.Video_Gain_Dice);
            playerCore.game.eventRouter.setPpid(AdsPpid.Video_Gain_Dice);
            AnimationHelper.fadeInAfter(findChild("noThanksBtn"), 1.0f);
        }

        context.audio.playSound("main/sound/获得神秘物品");

    }

    private void claimExtraDice() {
        playerCore.gameWorld.addDice(playerCore.getSdkData().diceDayNum);
        playerCore.fireEvent(PlayerEventType.OnDiceChangedAni);
        hide();
    }
}
