package unnamed;

import com.pelsavio.AdsPpid;
import com.galralio.smsassster.BaseAdScreen;
import com.galralio.smsassster.PlayerEventType;
import com.galralio.psrsesenser.PiggyBankPresenter;
import com.ui.NodeButton;
import com.ui.ProgressBarNode;
import com.braviria.SceneNode2;
import com.braviria.TextField;
import com.braviria.tswen.Action;
import com.braviria.tswen.Actions;
import com.braviria.tswen.EaseType;

public class SmashPigPanel extends BaseAdScreen {

    private SceneNode2 rootNode;
    private NodeButton claimButton;
    private NodeButton adButton;
    private ProgressBarNode goldBar;
    private ProgressBarNode cashBar;
    private NodeButton smashPigNode;

    AdsPpid videoPpid = AdsPpid.Video_PiggyBank; //x2
    AdsPpid claimPpid = AdsPpid.FullAd_PiggyBank_Claim;//X1
    private boolean freeAdAvailable;
    private PiggyBankPresenter.Snapshot pigData;

    public SmashPigPanel() {
        setLayoutPath("main_com/存钱罐/存钱罐弹窗");
    }

    private void playSmashAnimation(int times) {
        stage.setProperty("smashPig", "show");
        smashPigNode.stage.playAnimation("come", 0, 1);
        addAction(Actions.runnableAfter(0.8f, () -> {
            smashPigNode.stage.reset();
            smashPigNode.stage.playIdle("stand");
        }));
        smashPigNode.addClickListener(node -> {
            grantReward(times); //奖励倍数
        });
    }

    private void grantReward(int times) {//奖励
        context.audio.playSound("main_com/存钱罐/sound/打开存钱罐");
        long reachPrize = pigData.accumulateReward;
        if (reachPrize != 0) {
            if (pigData.type == 2) {
                //如果是现金类型 需要手动调用改变现金的ui 显示
                playerCore.sendEvent(PlayerEventType.OnCashChangedAni, reachPrize * times);
            } else {
                playerCore.sendEvent(PlayerEventType.OnGoldChangedAni, reachPrize * times);
            }
            //金币和现金的领取统一
            playerCore.piggyBank.claimReward(times);
        }
        if (times == 1) {
            app.adManager.markUsed(claimPpid);
        }
        hide();
    }

    @Override
    protected void onEnter() {
        claimButton.addClickListener(node -> {
            playSmashAnimation(1); //点击不加倍 播放普通动画
        });

        adButton.addClickListener(node -> {
            if (freeAdAvailable) {
                playSmashAnimation(2);
            } else {
                if (adButton.getState() == 1) {
                    app.preloader.preload(videoPpid);//预加载广告
                }
                app.adManager.showAd(videoPpid);
            }
        });

        ((NodeButton) rootNode.findChild("noThanksBtn")).addClickListener(node -> {
            hide();
        });

        //显示tip功能
        ((NodeButton) rootNode.findChild("tipsBtn")).addClickListener(node -> {
            String property = rootNode.stage.getProperty("showTips");
            String val = "no".equals(property) ? "yes" : "no";
            rootNode.stage.setProperty("showTips", val);
        });
    }

    @Override
    protected void onShown() {
        rootNode = (SceneNode2) findChild("node");
        smashPigNode = (NodeButton) findChild("smashPig");
        goldBar = (ProgressBarNode) rootNode.findChild("goldBar");
        cashBar = (ProgressBarNode) rootNode.findChild("cashBar");
        adButton = (NodeButton) rootNode.findChild("adBtn");
        claimButton = (NodeButton) rootNode.findChild("claimBtn");

        stage.setProperty("smashPig","hide");
        setSize(context.getWidth(), context.getHeight());
        SceneNode2 rewardNode = (SceneNode2) rootNode.findChild("rewardNode");//奖励节点
        TextField title = (TextField) rewardNode.findChild("title");
        pigData = playerCore.piggyBank.getSnapshot();
        if (pigData.type == 2) {
            //初始化现金
            cashBar.setProgress(pigData.progress);
            TextField claimTimes = (TextField) cashBar.findChild("claimTimes");
            claimTimes.setText2(pigData.claimTimes + "");
            TextField target = (TextField) cashBar.findChild("target");
            target.setText2("/" + pigData.target);
            rootNode.stage.setProperty("type", "cash");
            rewardNode.stage.setProperty("type", "cash");
            title.setText2(RewardFormatter.formatCash(pigData.accumulateReward));
        } else {
            //初始化金币
            goldBar.setProgress(pigData.progress);
            TextField claimTimes = (TextField) goldBar.findChild("claimTimes");
            claimTimes.setText2(pigData.claimTimes + "");
            TextField target = (TextField) goldBar.findChild("target");
            target.setText2("/" + pigData.target);

            rootNode.stage.setProperty("type", "gold");
            rewardNode.stage.setProperty("type", "gold");
            title.setText2(RewardFormatter.formatGold(pigData.accumulateReward));
        }
        rootNode.stage.setProperty("showVideoBtn",(pigData.isAdWatchComplete() ? "no" : "yes") );
        freeAdAvailable = pigData.ready;
        if (freeAdAvailable) {
            rootNode.findChild("noThanksBtn").setVisible(false);
            claimButton.setVisible(false);
            adButton.setX(rootNode.getWidth() * 0.5f);
            adButton.stage.setProperty("isFreeX2",  "yes");
            rootNode.findChild("text").setVisible(false);

        } else {
            app.adManager.loadAd(claimPpid);
            app.adManager.cancelLoad(videoPpid);
            app.preloader.unload(videoPpid);
        }
        if (pigData.progress >= 1) {
            Action pulse = Actions.sequence(new Action[]{
                    Actions.uniformScaleWithEase(0.5f, 1.2f, EaseType.QuadOut),
                    Actions.uniformScaleWithEase(0.5f, 1f, EaseType.QuadOut)
            });
            pulse.setCount(-1);
            adButton.addAction(pulse);
        }

        playerCore.addListener(this, (ppid) -> {
            if (ppid == videoPpid) {
                playSmashAnimation(2);
            }
        });
    }

    @Override
    protected void playEnterAnimation() {
        stage.playAnimation("come", 0, 1);
        addAction(Actions.runnableAfter(1.0f, () -> {
            onEnter();
            afterEnter();
        }));

    }


}
