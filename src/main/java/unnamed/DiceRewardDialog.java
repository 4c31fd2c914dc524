package unnamed;

import com.braviria.TextField;
import com.pelsavio.AdsPpid;
import com.galralio.smsassster.AnimationHelper;
import com.galralio.smsassster.BaseAdScreen;
import com.galralio.smsassster.PlayerEventType;

public class DiceRewardDialog extends BaseAdScreen {

    public DiceRewardDialog() {
        setScreenName("reward_dialog/获得骰子次数");
    }

    @Override
    protected void onEnter() {
        ((com.braviria.Button)findByPath("videoBtn")).setOnClick(btn -> {
            if(btn.getState() == 1) {
                playerCore.services.adService.showVideo(AdsPpid.Video_Gain_Dice);
            }
            playerCore.services.videoService.play(AdsPpid.Video_Gain_Dice);
        },  1.0f);
        ((com.braviria.Button)findByPath("noThanksBtn")).setOnClick(new com.braviria.Button.ClickListener() {
            @Override
            public void onClick(com.braviria.Button button) {
                hide();
            }
        });



        ((com.braviria.Button)findByPath("freeBtn")).setOnClick(new com.braviria.Button.ClickListener() {
            @Override
            public void onClick(com.braviria.Button button) {
                findByPath("freeBtn").setVisible(false);
                claimExtraDice();

                playerCore.statsModule.track("FreeGainDice",1);
            }
        });

    }

    @Override
    protected void onShown() {
        ((TextField)findByPath("m_stepsText")).setText2("+"+playerCore.getTimerState().diceCount);
        TextField m_info = (TextField)findByPath("m_info");
        m_info.putParam("count",playerCore.getTimerState().diceCount);
        m_info.applyParams();
        AnimationHelper.startBreathe(findByPath("videoBtn"));

        playerCore.addListener(this, adsPpid -> {
            if(adsPpid == AdsPpid.Video_Gain_Dice){
                claimExtraDice();
            }
        });

        boolean isFreeState = playerCore.statsModule.getCount("FreeGainDice") == 0;
        uiState.set("free_state",isFreeState?"free":"ad");
        if(!isFreeState){
            playerCore.services.videoService.stop(AdsPpid.Video_Gain_Dice);
            playerCore.services.adService.markShown(AdsPpid.Video_Gain_Dice);
            AnimationHelper.playBounce(findByPath("noThanksBtn"), 1.0f);
        }

        ConfigProvider.soundPlayer.play("main/sound/获得神秘物品");

    }

    private void claimExtraDice() {
        playerCore.timerModule.addDice(playerCore.getTimerState().diceCount);
        playerCore.fireEvent(PlayerEventType.OnDiceChangedAni);
        hide();
    }
}
