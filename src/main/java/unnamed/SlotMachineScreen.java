package unnamed;

import com.braviria.Button;
import com.braviria.ClipRenderer;
import com.braviria.SceneNode2;
import com.braviria.Timer;
import com.braviria.tswen.Actions;
import com.pelsavio.AdsPpid;
import com.galralio.smsassster.BaseAdScreen;

public class SlotMachineScreen extends BaseAdScreen
{
    static int spinCount;
    static int[] spinStats = new int[12];
    private StatsHolder currentResult;
    private boolean spinning;
    private final SlotMachine resultHandler;
    private SlotReel[] reels = new SlotReel[3];
    private boolean[] reelStopped = new boolean[]{false, false, false};
    private SceneNode2 bottomNode;
    private SceneNode2 titleNode;
    private SceneNode2 noThanksButton;
    private int lastBonusType;
    private Timer timer = new Timer();
    private SceneNode2 bodyNode;

    public SlotMachineScreen() {
        context.loadLayout("res/aslkw_slot_machine.fui");
        setLayoutName("slot_machine/新老虎机");
        resultHandler = GameManager.slotMachine;
    }

    @Override
    protected void onShown() {
        bodyNode = findNode(new String[]{"body"});
        bottomNode = bodyNode.findChild(new String[]{"bottom"});
        noThanksButton = bodyNode.findChild(new String[]{"noThanksBtn"});
        noThanksButton.setVisible(false);
        titleNode = bodyNode.findChild(new String[]{"titleNode","title"});
        titleNode.setStyleName(GameManager.wallet.getTitle());
        bindReels();
        setupDialog();
        resultHandler.postEvent(this, () -> {
            noThanksButton.setVisible(false);
            startSpin(1);
            GameManager.session.tracker.setState(0);
        });
        // 开启自动旋转
        startSpin(0);
        if (GameManager.slotMachine.getSpinTotal() > 0) {
            GameManager.session.adManager.preload(AdsPpid.Video_Slot_OnceMore);
        }
        GameManager.session.tracker.setState(1);

        addAction(Actions.orbit(0.5f, 1, 0.1f, f -> {
            context.audio.setVolume(f);
        }));
        ClipRenderer.log("GoldMoneyRewardDialog", new Object[]{"current cash = " + GameManager.wallet.getCurrentCash()});
    }

    private void bindReels() {
        for (int i = 0; i < 3; i++) {
            reels[i] = (SlotReel) bodyNode.findChild(new String[]{"entryNode","entry" + (i + 1)});
            reels[i].setOnSettled(()->{
                // Throttles the tick vibration to once per 0.1s
                if(!timer.isScheduled("RollTickShock")){
                    timer.schedule(0.1f,()->{
                    },  "RollTickShock");
                    GameManager.session.vibrate(15);

                }

            });
            final int id = i;
            reels[i].setOnFinished(()->{
                checkSpinFinished();
                ClipRenderer.log("检查旋转完成 > " + reels[id], new Object[]{anyReelPending()});
            });
            reels[i].setOnStopping(()->{
                if(anyReelPending()){
                    bottomNode.stage.setState("spin_state","allow_stop");
                }
            });
        }
    }

    @Override
    public void onAct(float delta) {
        super.onAct(delta);
        timer.update(delta);
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        context.audio.setVolume(1);

        context.getCurrentScreen().addAction(Actions.orbit(2, 0.1f, 1,context.soundManager::setVolume));
    }

    private void checkSpinFinished() {
        if(allReelsStopped()){
            timer.cancel("CheckSpinFinish");
            if(currentResult.flags == 0){
                timer.schedule(0.2f,()->{
                    context.audio.playSound("slot_machine/sound/很遗憾");
                });
            } else if(currentResult.flags == 1){
                timer.schedule(0.2f,()->{
                    context.audio.playSound("main/sound/超级大奖");
                });
            }
            timer.schedule(0.3f,()->{
                onSpinResult();
            });
        }
        for (int i = 0; i < reelStopped.length; i++) {
            if(!reelStopped[i] && reels[i].isIdle()){
                reelStopped[i] = true;
                triggerEffect("Shake");
            }
        }
    }

    private void onSpinResult() {
        final StatsHolder result = currentResult;
        if(ClipRenderer.debugEnabled && result.count > 0){
            spinStats[result.count - 1]++;
        }
        spinning = false;
        resultHandler.finishSpin(result);

        if(currentResult.flags == 0){
            GameManager.session.tracker.record(0, 0L);
            if(lastBonusType == 1){
                addAction(Actions.runnableAfter(0.5f, this::hide));
                // & 结束动画
                bottomNode.stage.setState("spin_state","finish_nowin_end");
            } else {
                final SceneNode2 node = bottomNode.findChild(new String[]{"onceMoreBtn"});
                node.stage.clear();
                node.stage.play("come",0,0);
                // & 结束再来一次
                bottomNode.stage.setState("spin_state","finish_nowin_again");
                if(GameManager.wallet.getFreeSpins() > 0){
                    GameManager.session.adManager.preload(AdsPpid.Video_Slot_OnceMore);
                    GameManager.session.tracker.recordAdOffer(AdsPpid.Video_Slot_OnceMore);
                    GameManager.session.adManager.show(AdsPpid.FullAd_Slot_Claim);
                }
                noThanksButton.setVisible(true);
                noThanksButton.setAlpha(0);
                addAction(Actions.runnableAfter(1,()->{
                    noThanksButton.addAction(Actions.jump(1, 1));
                }));
            }
        } else {
            if(currentResult.label.equals("gold")){
                GameManager.session.tracker.record(1, currentResult.timestamp);
            } else {
                GameManager.session.tracker.record(2, currentResult.timestamp);
            }
            // & 成功动画
            bottomNode.stage.setState("spin_state","finish_win");
            addAction(Actions.runnableAfter(0.2f,this::hide));
            if(GameManager.wallet.getFreeSpins() > 0){
                GameManager.wallet.consumeSpin();
                if(GameManager.wallet.isBonusReady(3)){
                    GameManager.wallet.resetBonus(3);
                    context.getCurrentScreen().getOrCreate(BonusScreen.class, new Object[]{currentResult.label, currentResult.timestamp});
                } else {
                    resultHandler.applyResult(currentResult);
                    GameManager.session.adManager.load(AdsPpid.FullAd_Slot_Claim);
                }
            } else {
                resultHandler.applyResult(currentResult);
            }
        }
    }

    private void startSpin(int type) {
        if(spinning){
            return;
        }
        for (int i = 0; i < reelStopped.length; i++) {
            reelStopped[i] = false;
        }
        spinning = true;
        lastBonusType = type;
        spinCount++;
        context.audio.playSound("slot_machine/sound/转动按钮");
        resultHandler.spin();
        StatsHolder result = resultHandler.generateSpinResult(type);
        if(ClipRenderer.debugEnabled){
            ClipRenderer.log("SlotMachine", new Object[]{"StartSpin BonusResult:"+ result});
        }
        currentResult = result;
        for (int i = 0; i < reels.length; i++) {
            reels[i].startSpin(result.getByIndex(i), i * 0.3f);
        }
        bottomNode.stage.setState("spin_state","accelerating");
        // 4秒以后自动停止
        timer.schedule(4,()->{
            stopSpin(1);
        },"CheckStopSpin");
        noThanksButton.setVisible(false);

        context.audio.playSound("main/sound/BGM老虎机_01");
    }

    private void stopSpin(int type) {
        if (!anyReelPending()) { return; }
        if(!spinning) { return; }
        timer.cancel("CheckStopSpin");
        reels[0].stopSpin(0, 0);
        reels[1].stopSpin(0.5f, 1);
        reels[2].stopSpin(1, 2);
        bottomNode.stage.setState("spin_state","stopping");
    }

    private boolean anyReelPending(){
        for (int i = 0; i < reels.length; i++) {
            if(reels[i].isAccelerating() || reels[i].isStopRequested()){
                return false;
            }
        }
        return true;
    }

    private boolean allReelsStopped(){
        for (int j = 0; j < reels.length; j++) {
            if (!reels[j].isIdle()) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onEnter() {
        Button startSpinBtn = (Button) bottomNode.findChild(new String[]{"spinBtn"});
        startSpinBtn.setOnClick((Button.OnClickListener) (btn)->startSpin(0));
        Button onceMoreBtn = (Button) bottomNode.findChild(new String[]{"onceMoreBtn"});
        onceMoreBtn.setOnClick((btn)->{
            if (btn.getClickCount() == 1) {
                GameManager.session.tracker.record(AdsPpid.Video_Slot_OnceMore);
            }
            ScreenMetrics.adManager.showReward(AdsPpid.Video_Slot_OnceMore);
        }, 1);
        Button stopSpinBtn = (Button) bottomNode.findChild(new String[]{"stopBtn"});
        stopSpinBtn.setOnClick((Button.OnClickListener) (btn)-> {
            stopSpin(2);
        });
        Button noThanksBtn = (Button) bodyNode.findChild(new String[]{"noThanksBtn"});
        noThanksBtn.setOnClick((Button.OnClickListener) (btn)-> {
            hide();
        });
    }

    @Override
    public void onRemoved() {
        super.onRemoved();
        resultHandler.postEvent(this);
    }


}
