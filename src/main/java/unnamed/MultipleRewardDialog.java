/*
 * Offers a rolled coin or cash reward with a multiplier wheel. Declining pays the base amount,
 * while a spin pays the multiplied amount. onShown loads the amount, the multiplier list and the
 * target index, and wires the wheel's finish callback to playRewardAnimation. A spin starts from
 * the free button, which can be used once, or from the video callback for the multiplier video id.
 * The click listeners set in onEnter read fields that onShown fills in.
 */
package unnamed;

import com.braviria.Button;
import com.braviria.UiUtils;
import com.braviria.TextField;
import com.braviria.tswen.Actions;
import com.braviria.tswen.EaseType;
import com.pelsavio.AdsPpid;
import com.galralio.smsassster.AnimationHelper;
import com.galralio.smsassster.BaseAdScreen;
import com.galralio.smsassster.PlayerEventType;

public abstract class MultipleRewardDialog extends BaseAdScreen {

    /**
     * Set by the video callback for any ad id, not only the multiplier video.
     */
    boolean adLoaded;
    private TextField rewardCountLabel;
    private AdsPpid videoPpid;
    private float multipleValue;
    private AdsPpid claimPpid;
    /**
     * Passed to startSpin as the target and used to read multipleValue, so the result is fixed
     * before the wheel turns.
     */
    int multipleIndex;
    private MultipleListNode multipleNode;
    private TextField multipleText;

    /**
     * These are defaults only; loadRewardConfig replaces them, along with multipleIndex, on every
     * onShown.
     */
    String[] multipleOptions = {"1", "2", "3", "5", "10"};
    long rewardAmount;

    public MultipleRewardDialog() {
        this.loadComponent("reward_dialog/获得金币或美元界面");
        // Overwritten by loadRewardConfig in onShown.
        this.rewardAmount = 1000;
    }

    /**
     * Timeline from the wheel stopping: the x-label grows to 3.5 times its size and back by 0.55s.
     * At 0.6s the device vibrates, the dialog shakes and the counter runs from rewardAmount to
     * rewardAmount times multipleValue. At 1.25s the wallet is credited, and at 2s the dialog
     * hides. For example, 1000 gold at x5 counts up to 5000 and adds 5000.
     */
    private void playRewardAnimation() {
        multipleText.setVisible(true);
        multipleText.setText("x" + multipleOptions[multipleIndex]);

        multipleText.addAction(Actions.sequence(
                Actions.uniformScaleWithEase(0.25f, 3.5f, EaseType.QuartOut),
                Actions.uniformScaleWithEase(0.3f, 1f, EaseType.QuartIn)
        ));
        multipleText.addAction(Actions.runnableAfter(0.6f, () -> {
            app.vibrate(50);
            addAction(Actions.shake(0.3f, 5, 5));
        }));
        this.addAction(Actions.runnableAfter(0.6f, () -> {
            if (getRewardType().equals("money")) {
                // Money uses the 0.000 format and a 10000 argument, in line with the 0.0001 scale
                // applied to cash in onShown; gold uses kmbt abbreviations.
                AnimationHelper.animateCounter(rewardCountLabel, "$", null, 10000, "0.000", rewardAmount, (long) (rewardAmount * multipleValue), 1);
            } else {
                AnimationHelper.animateCounter(rewardCountLabel, "+", null, 1, "kmbt", rewardAmount, (long) (rewardAmount * multipleValue), 1);
            }
            context.audio.playSound("main/sound/转动停止");
        }));

        this.addAction(Actions.runnableAfter(1.25f, () -> {
            if (getRewardType().equals("money")) {
                playerCore.playerWallet.addCash((rewardAmount * multipleValue));
                playerCore.fireEvent(PlayerEventType.OnCashChangedAni, (long) (rewardAmount * multipleValue));
            } else {
                playerCore.playerWallet.addGold((rewardAmount * multipleValue));
                playerCore.fireEvent(PlayerEventType.OnGoldChangedAni, (long) (rewardAmount * multipleValue));
            }
        }));
        this.addAction(Actions.runnableAfter(2f, this::hide));
    }

    protected AdsPpid getVideoPpid() {
        if (getRewardType().equals("money")) {
            return AdsPpid.Video_Money_Multiple;
        }
        return AdsPpid.Video_Gold_Multiple;
    }

    public void claimFreeMultiple() {
        startMultipleRoll();
        if (getRewardType().equals("gold")) {
            playerCore.adPresenter.addTotalCount("FreeGoldMultiple", 1);
        } else {
            playerCore.adPresenter.addTotalCount("FreeMoneyMultiple", 1);
        }
    }

    @Override
    protected void onEnter() {
        ((Button) findChild("videoBtn")).setClickListener(t -> {
            // The ad id goes to the event router only on the first click, but every click requests
            // the video; the payout arrives through the callback registered in onShown.
            if (t.getClickCount() == 1) {
                playerCore.game.eventRouter.setPpidForUser(videoPpid);
            }
            app.adTagHelper.showVideo(videoPpid);
        }, 1.0f);
        ((Button) findChild("freeBtn")).setClickListener(t -> {
            // Hidden first so a second tap cannot start another roll or count the free use twice.
            findChild("freeBtn").setVisible(false);
            claimFreeMultiple();
        });
        ((Button) findChild("noThanksBtn")).setClickListener(t -> {
            // Declining pays the unmultiplied amount and, once at least one round has been played,
            // shows the full-screen claim ad before closing.
            if (getRewardType().equals("money")) {
                playerCore.playerWallet.addCash((rewardAmount));
                playerCore.fireEvent(PlayerEventType.OnCashChangedAni, rewardAmount);
            } else {
                playerCore.playerWallet.addGold((rewardAmount));
                playerCore.fireEvent(PlayerEventType.OnGoldChangedAni, rewardAmount);
            }

            if (playerCore.gameWorld.getTotalRoundCount() > 0) {
                hideClaimAd();
            }
            hide();
        });
    }

    /**
     * The free multiplier is offered only while its counter is zero, and claimFreeMultiple raises
     * that counter. Any type other than "gold" uses the money counter here, while elsewhere any
     * type other than "money" counts as gold.
     */
    protected boolean isFreeAvailable() {
        if (getRewardType().equals("gold")) {
            return playerCore.adPresenter.getTotalCount("FreeGoldMultiple") == 0;
        } else {
            return playerCore.adPresenter.getTotalCount("FreeMoneyMultiple") == 0;
        }
    }

    @Override
    protected void onShown() {
        multipleNode = (MultipleListNode) findChild("multipleNode");
        rewardCountLabel = (TextField) findChild("rewardCountText");
        multipleText = ((TextField) findChild("multipleText"));
        multipleText.setVisible(false);
        loadRewardConfig();
        videoPpid = getVideoPpid();
        claimPpid = getClaimPpid();
        multipleNode.setMultipliers(multipleOptions);
        multipleNode.setOnFinished(this::playRewardAnimation);
        // Any finished video sets adLoaded, but only the multiplier video's id starts the roll.
        playerCore.addVideoCallback(this, ppid -> {
            adLoaded = true;
            if (ppid == videoPpid) {
                startMultipleRoll();
            }
        });
        if (getRewardType().equals("money")) {
            // Cash is shown at 0.0001 per unit with three decimals, so 1000 becomes $0.100; 1e-06
            // is added before formatting.
            rewardCountLabel.setText("$" + UiUtils.format("0.000", this.rewardAmount * 0.0001 + 1e-06));
        } else {
            rewardCountLabel.setText("+" + UiUtils.formatKmbt(this.rewardAmount));
        }
        stage.setState("reward_type", getRewardType());
        if (playerCore.gameWorld.getTotalRoundCount() > 0) {
            showClaimAd();
        }

        // Once the free multiple has been used, only the video option is offered
        var free = isFreeAvailable();
        if (!free) {
            AnimationHelper.startBreathe(findChild("noThanksBtn"));
        }
        stage.setState("free_state", free ? "free" : "ad");

        context.audio.playSound("main/sound/获得神秘物品");
    }

    protected void showClaimAd() {
        app.adTagHelper.showIfTriggered(claimPpid);
    }

    protected void hideClaimAd() {
        app.adTagHelper.loadAndShowFullAd(claimPpid);
    }

    protected void loadRewardConfig() {
        var roll = playerCore.playerWallet.rollReward(getRewardType(), 0);
        this.rewardAmount = roll.count;
        this.multipleOptions = roll.multiples;
        this.multipleIndex = roll.multipleIndex;
    }

    protected AdsPpid getClaimPpid() {
        if (getRewardType().equals("money")) {
            return AdsPpid.FullAd_Money_Claim;
        }
        return AdsPpid.FullAd_Gold_Claim;
    }

    /**
     * Locks the decline and video buttons and fixes multipleValue from the target index. It then
     * schedules sounds at 0.5s and 1.2s and the stop request at 2s, after which the wheel's finish
     * callback runs playRewardAnimation.
     */
    protected void startMultipleRoll() {
        findChild("noThanksBtn").setVisible(false);
        findChild("videoBtn").setDisabled(true);
        findChild("videoBtn").setInteractionEnabled(false);

        float resultMultiple = multipleNode.getMultiplier(multipleIndex);
        this.multipleValue = resultMultiple;
        if (UiUtils.debugEnabled)
            UiUtils.log("GoldMoneyRewardDialog", "resultMultiple：" + resultMultiple);
        multipleNode.startSpin(multipleIndex, 0.5f);
        addAction(Actions.runnableAfter(1.2f, () -> {
            context.audio.playSound("main/sound/齿轮全");
        }));
        addAction(Actions.runnableAfter(2f, () -> multipleNode.requestStop()));
        addAction(Actions.runnableAfter(0.5f, () -> {
            context.audio.playSound("main/sound/翻倍转动");
        }));
    }

    /**
     * Expected to return "money" or "gold"; it selects ad ids, counters, wallet calls and the
     * stage's reward_type state.
     */
    protected abstract String getRewardType();
}
