/*
 * Runs the piggy bank popup: it shows the saved gold or cash reward, lets the player claim it once
 * or doubled, and pays it out after an on-screen pig is tapped. onShown reads a snapshot from the
 * piggy bank presenter and lays out the gold or cash view. playEnterAnimation wires the buttons
 * through onEnter one second after the entry clip starts. Each claim goes through
 * playSmashAnimation and then grantReward. A doubled claim comes either directly, when a free
 * doubling is ready, or from the video callback registered in onShown.
 */
package unnamed;

import com.pelsavio.AdsPpid;
import com.galralio.smsassster.BaseAdScreen;
import com.galralio.smsassster.PlayerEventType;
import com.galralio.psrsesenser.PiggyBankPresenter;
import com.braviria.Button;
import com.braviria.ProgressBar;
import com.braviria.SceneNode;
import com.braviria.TextField;
import com.braviria.tswen.Action;
import com.braviria.tswen.Actions;
import com.braviria.tswen.EaseType;

public class SmashPigPanel extends BaseAdScreen {

    private SceneNode rootNode;
    private Button claimButton;
    private Button adButton;
    private ProgressBar goldBar;
    private ProgressBar cashBar;
    private Button smashPigNode;

    AdsPpid videoPpid = AdsPpid.Video_PiggyBank; //x2
    AdsPpid claimPpid = AdsPpid.FullAd_PiggyBank_Claim;//X1
    /**
     * Copied from the snapshot's ready flag; when true, the ad button doubles the reward without
     * showing a video.
     */
    private boolean freeAdAvailable;
    private PiggyBankPresenter.Snapshot pigData;

    public SmashPigPanel() {
        loadComponent("main_com/存钱罐/存钱罐弹窗");
    }

    /**
     * The reward is paid only when the pig node is clicked, using the multiplier from the button
     * that started the animation.
     */
    private void playSmashAnimation(int times) {
        stage.setState("smashPig", "show");
        smashPigNode.stage.play("come", 0, 1);
        // After 0.8 seconds the one-shot entry clip is replaced by a looping stand clip.
        addAction(Actions.runnableAfter(0.8f, () -> {
            smashPigNode.stage.reset();
            smashPigNode.stage.play("stand", 0, -1);
        }));
        smashPigNode.setClickListener(node -> {
            grantReward(times); //奖励倍数
        });
    }

    private void grantReward(int times) {//奖励
        context.audio.playSound("main_com/存钱罐/sound/打开存钱罐");
        // For example, an accumulateReward of 500 with times 2 fires the animation event with
        // 1000; a zero reward skips both the animation and claimReward.
        long reachPrize = pigData.accumulateReward;
        if (reachPrize != 0) {
            if (pigData.type == 2) {
                //如果是现金类型 需要手动调用改变现金的ui 显示
                playerCore.fireEvent(PlayerEventType.OnCashChangedAni, reachPrize * times);
            } else {
                playerCore.fireEvent(PlayerEventType.OnGoldChangedAni, reachPrize * times);
            }
            //金币和现金的领取统一
            playerCore.piggyBankPresenter.claimReward(times);
        }
        // Only the single claim is followed by a full-screen ad, the one preloaded in onShown when
        // no free doubling was available.
        if (times == 1) {
            app.adTagHelper.loadAndShowFullAd(claimPpid);
        }
        hide();
    }

    /**
     * Relies on onShown having already assigned rootNode, claimButton and adButton.
     */
    @Override
    protected void onEnter() {
        claimButton.setClickListener(node -> {
            playSmashAnimation(1); //点击不加倍 播放普通动画
        });

        adButton.setClickListener(node -> {
            if (freeAdAvailable) {
                playSmashAnimation(2);
            } else {
                // The ppid is sent to the event router only on the first click of the ad button.
                if (adButton.getClickCount() == 1) {
                    playerCore.game.eventRouter.setPpidForUser(videoPpid);
                }
                app.adTagHelper.showVideo(videoPpid);
            }
        });

        ((Button) rootNode.findChild("noThanksBtn")).setClickListener(node -> {
            hide();
        });

        //显示tip功能
        ((Button) rootNode.findChild("tipsBtn")).setClickListener(node -> {
            String property = rootNode.stage.getSelectedPage("showTips");
            String val = "no".equals(property) ? "yes" : "no";
            rootNode.stage.setState("showTips", val);
        });
    }

    @Override
    protected void onShown() {
        rootNode = findChild("node");
        smashPigNode = (Button) findChild("smashPig");
        goldBar = (ProgressBar) rootNode.findChild("goldBar");
        cashBar = (ProgressBar) rootNode.findChild("cashBar");
        adButton = (Button) rootNode.findChild("adBtn");
        claimButton = (Button) rootNode.findChild("claimBtn");

        stage.setState("smashPig","hide");
        setSize(context.getWidth(), context.getHeight());
        SceneNode rewardNode = rootNode.findChild("rewardNode");//奖励节点
        TextField title = (TextField) rewardNode.findChild("title");
        pigData = playerCore.piggyBankPresenter.getSnapshot();
        if (pigData.type == 2) {
            //初始化现金
            cashBar.setValue(pigData.progress);
            TextField claimTimes = (TextField) cashBar.findChild("claimTimes");
            claimTimes.setText(pigData.claimTimes + "");
            TextField target = (TextField) cashBar.findChild("target");
            target.setText("/" + pigData.target);
            rootNode.stage.setState("type", "cash");
            rewardNode.stage.setState("type", "cash");
            title.setText(CashFormatter.format(pigData.accumulateReward));
        } else {
            //初始化金币
            goldBar.setValue(pigData.progress);
            TextField claimTimes = (TextField) goldBar.findChild("claimTimes");
            claimTimes.setText(pigData.claimTimes + "");
            TextField target = (TextField) goldBar.findChild("target");
            target.setText("/" + pigData.target);

            rootNode.stage.setState("type", "gold");
            rewardNode.stage.setState("type", "gold");
            title.setText(CashFormatter.formatGold(pigData.accumulateReward));
        }
        // The video button is hidden once the snapshot reports the ad watch as complete.
        rootNode.stage.setState("showVideoBtn",(pigData.isAdWatchComplete() ? "no" : "yes") );
        freeAdAvailable = pigData.ready;
        if (freeAdAvailable) {
            rootNode.findChild("noThanksBtn").setVisible(false);
            claimButton.setVisible(false);
            // With a free doubling only the ad button remains, moved to half the root node's
            // width.
            adButton.setX(rootNode.getWidth() * 0.5f);
            adButton.stage.setState("isFreeX2",  "yes");
            rootNode.findChild("text").setVisible(false);

        } else {
            app.adTagHelper.loadFullAd(claimPpid);
        }
        if (pigData.progress >= 1) {
            Action pulse = Actions.sequence(
                    Actions.uniformScaleWithEase(0.5f, 1.2f, EaseType.QuadOut),
                    Actions.uniformScaleWithEase(0.5f, 1f, EaseType.QuadOut)
            );
            // Uses -1 as the repeat count, the same value the looping stand clip passes; the pulse
            // is added only when progress is at least 1.
            pulse.setCount(-1);
            adButton.addAction(pulse);
        }

        // A finished video whose ppid equals videoPpid triggers the doubled smash animation; other
        // ppids are ignored.
        playerCore.addVideoCallback(this, (ppid) -> {
            if (ppid == videoPpid) {
                playSmashAnimation(2);
            }
        });
    }

    @Override
    protected void playEnterAnimation() {
        stage.play("come", 0, 1);
        addAction(Actions.runnableAfter(1.0f, () -> {
            onEnter();
            afterEnter();
        }));

    }


}
