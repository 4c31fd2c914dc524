/*
 * Runs a three-reel slot machine screen. It loads its UI package, binds the reel nodes, and starts
 * an automatic spin when shown. A spin takes its outcome from slotMachine.generateSpinResult
 * before the reels move. It then gives each reel its target and schedules an automatic stop after
 * 4 seconds, which the stop button can bring forward. Reel callbacks drive checkSpinFinished,
 * which, once all reels are idle, calls onSpinResult to commit the result and choose the win or
 * no-win animation, ads and dialog. The spinning flag blocks new spins until onSpinResult clears
 * it.
 */
package unnamed;

import com.braviria.Button;
import com.braviria.UiUtils;
import com.braviria.SceneNode;
import com.braviria.TaskScheduler;
import com.braviria.tswen.Actions;
import com.pelsavio.AdsPpid;
import com.galralio.smsassster.BaseAdScreen;

public class SlotMachineScreen extends BaseAdScreen
{
    /**
     * Static, so it counts spins started on every instance of this screen.
     */
    static int spinCount;
    /**
     * Debug tally indexed by result.count - 1, so count must be from 1 to 12 to stay in range.
     */
    static int[] spinStats = new int[12];
    private SpinResult currentResult;
    private boolean spinning;
    private final SlotMachine slotMachine;
    private SlotReel[] reels = new SlotReel[3];
    /**
     * Which reels have already triggered their stop shake this spin; startSpin resets all three.
     */
    private boolean[] reelStopped = new boolean[]{false, false, false};
    private SceneNode bottomNode;
    private SceneNode titleNode;
    private SceneNode noThanksButton;
    /**
     * 0 for spins from onShown or the spin button, 1 for spins started by the slotMachine
     * listener. A losing type-1 spin closes the screen instead of offering another spin.
     */
    private int lastSpinType;
    /**
     * Runs named and unnamed delayed tasks, advanced only by onAct; names let a task be checked or
     * cancelled.
     */
    private TaskScheduler timer = new TaskScheduler();
    private SceneNode bodyNode;

    public SlotMachineScreen() {
        context.loadPackage("res/aslkw_slot_machine.fui");
        loadComponent("slot_machine/新老虎机");
        slotMachine = playerCore.slotMachine;
        scheduleAct();
    }

    @Override
    protected void onShown() {
        // The node fields are assigned here, and onEnter reads bottomNode and bodyNode, so it
        // depends on this having run first.
        bodyNode = findChild("body");
        bottomNode = bodyNode.findChild("bottom");
        noThanksButton = bodyNode.findChild("noThanksBtn");
        noThanksButton.setVisible(false);
        titleNode = bodyNode.findChild("titleNode","title");
        bindReels();
        refreshLayout();
        // Starts a type-1 spin when the slot machine notifies. If a spin is already running,
        // startSpin returns early, but logSlotShow(0) is still logged.
        slotMachine.addListener(this, () -> {
            noThanksButton.setVisible(false);
            startSpin(1);
            playerCore.game.eventRouter.logSlotShow(0);
        });
        // 开启自动旋转
        startSpin(0);
        // Preloads the once-more video only while spins remain.
        if (slotMachine.getSpinTotal() > 0) {
            app.adTagHelper.loadVideoFor(AdsPpid.Video_Slot_OnceMore);
        }
        playerCore.game.eventRouter.logSlotShow(1);

        // Tweens the audio volume between 1 and 0.1 while this screen is up; onHidden raises it
        // again.
        addAction(Actions.tween(0.5f, 1, 0.1f, f -> {
            context.audio.setVolume(f);
        }));
        UiUtils.log("GoldMoneyRewardDialog", "current cash = " + playerCore.gameWorld.getCashCoin());
    }

    private void bindReels() {
        for (int i = 0; i < 3; i++) {
            reels[i] = (SlotReel) bodyNode.findChild("entryNode","entry" + (i + 1));
            reels[i].setOnTick(()->{
                // Throttles the tick vibration to once per 0.1s
                if(!timer.contains("RollTickShock")){
                    timer.schedule(0.1f,()->{
                    },  "RollTickShock");
                    app.vibrate(15);

                }

            });
            final int id = i;
            // Every reel's finish calls checkSpinFinished. The result is scheduled from a call
            // that finds all three idle, and earlier calls only add the stop shake.
            reels[i].setOnFinished(()->{
                checkSpinFinished();
                UiUtils.log("检查旋转完成 > " + reels[id], canStopReels());
            });
            // The stop state is offered only once no reel is still accelerating or already
            // stopping.
            reels[i].setOnFullSpeed(()->{
                if(canStopReels()){
                    bottomNode.stage.setState("spin_state","allow_stop");
                }
            });
        }
    }

    @Override
    public void onAct(float delta) {
        super.onAct(delta);
        // Scheduled tasks, including the 4-second auto stop, advance only as frames arrive here.
        timer.update(delta);
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        context.audio.setVolume(1);

        // The restoring tween is attached to whatever screen is current, so it keeps running after
        // this one is gone.
        context.getCurrentScreen().addAction(Actions.tween(2, 0.1f, 1,context.audio::setVolume));
    }

    private void checkSpinFinished() {
        if(allReelsStopped()){
            timer.cancel("CheckSpinFinish");
            // Bonus 0 and bonus 1 each queue their own sound after 0.2s; other bonus values play
            // none. The result follows at 0.3s.
            if(currentResult.bonus == 0){
                timer.schedule(0.2f,()->{
                    context.audio.playSound("slot_machine/sound/很遗憾");
                }, null);
            } else if(currentResult.bonus == 1){
                timer.schedule(0.2f,()->{
                    context.audio.playSound("main/sound/超级大奖");
                }, null);
            }
            timer.schedule(0.3f,()->{
                onSpinResult();
            }, null);
        }
        // Runs on every call, so each reel shakes the screen once per spin, when it is first seen
        // idle.
        for (int i = 0; i < reelStopped.length; i++) {
            if(!reelStopped[i] && reels[i].isIdle()){
                reelStopped[i] = true;
                addAction(Actions.shake(0.3f, 5, 5));
            }
        }
    }

    private void onSpinResult() {
        final SpinResult result = currentResult;
        if(UiUtils.debugEnabled && result.count > 0){
            spinStats[result.count - 1]++;
        }
        // Cleared before finishSpin and the follow-up actions, so a spin started from them is not
        // refused.
        spinning = false;
        slotMachine.finishSpin(result);

        if(currentResult.bonus == 0){
            playerCore.game.eventRouter.logSlotReward(0, 0L);
            // A losing spin started by the listener hides the screen after 0.5s. Other losses show
            // the once-more button, possibly ads, and a no-thanks button that fades in from alpha
            // 0 after 1s.
            if(lastSpinType == 1){
                addAction(Actions.runnableAfter(0.5f, this::hide));
                // & 结束动画
                bottomNode.stage.setState("spin_state","finish_nowin_end");
            } else {
                final SceneNode node = bottomNode.findChild("onceMoreBtn");
                node.stage.reset();
                node.stage.play("come",0,0);
                // & 结束再来一次
                bottomNode.stage.setState("spin_state","finish_nowin_again");
                if(playerCore.gameWorld.getTotalRoundCount() > 0){
                    app.adTagHelper.loadVideoFor(AdsPpid.Video_Slot_OnceMore);
                    playerCore.game.eventRouter.setPpid(AdsPpid.Video_Slot_OnceMore);
                    app.adTagHelper.loadAndShowFullAd(AdsPpid.FullAd_Slot_Claim);
                }
                noThanksButton.setVisible(true);
                noThanksButton.setAlpha(0);
                addAction(Actions.runnableAfter(1,()->{
                    noThanksButton.addAction(Actions.fadeTo(1, 1));
                }));
            }
        } else {
            // rewardType must be non-null on a win. "gold" is logged as kind 1, and every other
            // type as kind 2.
            if(currentResult.rewardType.equals("gold")){
                playerCore.game.eventRouter.logSlotReward(1, currentResult.rewardCount);
            } else {
                playerCore.game.eventRouter.logSlotReward(2, currentResult.rewardCount);
            }
            // & 成功动画
            bottomNode.stage.setState("spin_state","finish_win");
            addAction(Actions.runnableAfter(0.2f,this::hide));
            if(playerCore.gameWorld.getTotalRoundCount() > 0){
                playerCore.gameWorld.addCoinGridStep();
                // On this branch applyResult is not called here; the reward type and count are
                // passed to SlotRewardDialog instead.
                if(playerCore.gameWorld.canClaimReward(3)){
                    playerCore.gameWorld.resetClaimCount(3);
                    context.getCurrentScreen().getOrCreate(SlotRewardDialog.class, currentResult.rewardType, currentResult.rewardCount);
                } else {
                    slotMachine.applyResult(currentResult);
                    app.adTagHelper.loadAndShowFullAd(AdsPpid.FullAd_Slot_Claim);
                }
            } else {
                slotMachine.applyResult(currentResult);
            }
        }
    }

    /**
     * Ignored while a spin is running. The outcome is fixed before the reels move, and reel i gets
     * target getByIndex(i) with start delay i * 0.3s: 0, 0.3 and 0.6s.
     */
    private void startSpin(int type) {
        if(spinning){
            return;
        }
        for (int i = 0; i < reelStopped.length; i++) {
            reelStopped[i] = false;
        }
        spinning = true;
        lastSpinType = type;
        spinCount++;
        context.audio.playSound("slot_machine/sound/转动按钮");
        slotMachine.spin();
        SpinResult result = slotMachine.generateSpinResult(type);
        if(UiUtils.debugEnabled){
            UiUtils.log("SlotMachine", "StartSpin BonusResult:"+ result);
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
        // Ignored while any reel is still accelerating or already has a stop requested, or when no
        // spin is running. Cancelling CheckStopSpin keeps a button stop and the 4s auto stop from
        // both firing.
        if (!canStopReels()) { return; }
        if(!spinning) { return; }
        timer.cancel("CheckStopSpin");
        reels[0].stopSpin(0, 0);
        reels[1].stopSpin(0.5f, 1);
        reels[2].stopSpin(1, 2);
        bottomNode.stage.setState("spin_state","stopping");
    }

    /**
     * False while any reel accelerates or has a pending stop, so the stop button does nothing
     * during spin-up or after the first stop.
     */
    private boolean canStopReels(){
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
        Button startSpinBtn = (Button) bottomNode.findChild("spinBtn");
        startSpinBtn.setClickListener((btn)->startSpin(0));
        Button onceMoreBtn = (Button) bottomNode.findChild("onceMoreBtn");
        onceMoreBtn.setClickListener((btn)->{
            // The user-attributed ppid is set only on the button's first click, but the video is
            // requested on every click.
            if (btn.getClickCount() == 1) {
                playerCore.game.eventRouter.setPpidForUser(AdsPpid.Video_Slot_OnceMore);
            }
            app.adTagHelper.showVideo(AdsPpid.Video_Slot_OnceMore);
        }, 1);
        Button stopSpinBtn = (Button) bottomNode.findChild("stopBtn");
        stopSpinBtn.setClickListener((btn)-> {
            stopSpin(2);
        });
        Button noThanksBtn = (Button) bodyNode.findChild("noThanksBtn");
        noThanksBtn.setClickListener((btn)-> {
            hide();
        });
    }

    @Override
    public void onRemoved() {
        super.onRemoved();
        // Unregisters from slotMachine so its notifications no longer start spins on a removed
        // screen.
        slotMachine.removeListeners(this);
    }


}
