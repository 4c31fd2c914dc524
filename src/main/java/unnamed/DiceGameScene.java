/*
 * Hosts the dice board screen and the DiceRollScene shown inside it. On layout it looks up its
 * child nodes and builds the DiceRollScene for the world's current scene. It also wires the dice
 * button and the player event listeners, and adds keyboard shortcuts when debug is on. onAct
 * drives the local TaskScheduler and, about once a second, refreshes the dice recovery countdown
 * on the button. Every scene change goes through switchGameScene, which replaces the scene under
 * worldLayer, plays a cloud transition and only then lets the map enter the scene. onRemoved
 * undoes the listener and key handler registrations made here.
 */
package unnamed;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.braviria.AppContext;
import com.braviria.Button;
import com.braviria.UiUtils;
import com.braviria.EventBuilder;
import com.braviria.SceneNode;
import com.braviria.TaskScheduler;
import com.braviria.TextField;
import com.braviria.tswen.Action;
import com.braviria.tswen.Actions;
import com.braviria.tswen.EaseType;
import com.pelsavio.AdsPpid;
import com.pelsavio.MapsConfig;
import com.galralio.psrsesenser.DiceGameWorld;
import com.galralio.smsassster.ConfigLoader;
import com.galralio.smsassster.MainGame;
import com.galralio.smsassster.PlayerCore;
import com.galralio.smsassster.PlayerEventType;
import com.galralio.smsassster.ResultCode;

/**
 * 主通用关游户界面
 */
public class DiceGameScene extends SceneNode
{
    /**
     * Holds delayed callbacks such as postponed guide steps; it only advances when onAct calls
     * update, so scheduled tasks wait while this node is not acting.
     */
    TaskScheduler delayedActions = new TaskScheduler();
    private MainGame sceneContext;
    private final ConfigLoader configLoader;
    private final PlayerCore playerContext;
    private final DiceGameWorld diceState;
    private HomeRewardPanel header;
    private Button btnDice;
    private TextField diceTime;
    private TextField diceTimeInfo;
    private DiceRollScene gameScene;
    private MainScreen sceneSwitcher;
    private SceneNode worldLayer;
    private GuideOverlay guideOverlay;
    /**
     * Frame time in seconds since the last tick; it is reset to 0 rather than reduced by 1, so
     * overshoot is dropped (0.98 + 0.05 fires and leaves 0, not 0.03).
     */
    private float tickTimer;
    /**
     * Kept so onRemoved can unregister the debug key handler; stays null when debug is off.
     */
    private AppContext.KeyListener inputListener;

    /**
     * Casts the inherited context to MainGame and caches its loader, player core and dice world,
     * so later methods can reach them directly; the node is sized to the full screen.
     */
    public DiceGameScene()
    {
        this.sceneContext = (MainGame) context;
        this.configLoader = sceneContext.configLoader;
        this.playerContext = sceneContext.gameManager;
        this.diceState = playerContext.gameWorld;
        setSize(context.getWidth(), context.getHeight());
        scheduleAct();
    }

    /**
     * Shows the world's current scene without advancing it, with preAction 1, which plays the
     * cloud "out" clip and leaves the new scene fully opaque.
     */
    private void switchToNextScene()
    {
        switchGameScene(diceState.getCurrentScene(), 1);
    }

    private void registerKeyHandler()
    {
        // Debug keys are only registered when UiUtils.isDebug() is true. The handler
        // always returns false.
        if (UiUtils.isDebug())
        {
            AppContext.KeyListener keyHandler = key ->
            {
                switch (key)
                {
                    case Input.Keys.S:
                        gameScene.mapScene.refreshGridOrder();
                        break;
                    case Input.Keys.NUMPAD_1:
                        diceState.setDiceCount(5);
                        break;
                    case Input.Keys.NUMPAD_2:
                        // The animation event is fired before the dice count changes.
                        playerContext.fireEvent(PlayerEventType.OnDiceChangedAni);
                        diceState.addDice(5);
                        break;
                    case Input.Keys.NUMPAD_4:
                        // random(100000, 500000) is inclusive, so times 20 this adds 2,000,000 to
                        // 10,000,000 gold.
                        long gold = MathUtils.random(100000, 500000)*20;
                        playerContext.fireEvent(PlayerEventType.OnGoldChangedAni, gold);
                        playerContext.playerWallet.addGold(gold);
                        break;
                    case Input.Keys.NUMPAD_5:
                        playerContext.playerWallet.addGold(MathUtils.random(100000, 500000)*20);
                        break;
                    case Input.Keys.NUMPAD_7:
                        playerContext.playerWallet.addCash(MathUtils.random(10, 50));
                        break;
                    case Input.Keys.NUMPAD_8:
                        // 10 to 50 times 20 gives 200 to 1000 cash units.
                        long cash = MathUtils.random(10, 50)*20;
                        playerContext.fireEvent(PlayerEventType.OnCashChangedAni, cash);
                        playerContext.playerWallet.addCash(cash);
                        break;
                    // Number keys 2 to 7 move the role by one less than the key's digit, 1 to 6
                    // steps.
                    case Input.Keys.NUM_2:
                        gameScene.getMapScene().moveRole(1);
                        break;
                    case Input.Keys.NUM_3:
                        gameScene.getMapScene().moveRole(2);
                        break;
                    case Input.Keys.NUM_4:
                        gameScene.getMapScene().moveRole(3);
                        break;
                    case Input.Keys.NUM_5:
                        gameScene.getMapScene().moveRole(4);
                        break;
                    case Input.Keys.NUM_6:
                        gameScene.getMapScene().moveRole(5);
                        break;
                    case Input.Keys.NUM_7:
                        gameScene.getMapScene().moveRole(6);
                        break;
                    case Input.Keys.A:
                        gameScene.chooseSteps();
                        break;
                    case Input.Keys.B:
                        sceneSwitcher.getOrCreate(RedeemMainPage.class);
                        break;
                    case Input.Keys.C:
                        sceneSwitcher.getOrCreate(SignRewardDialog.class);
                        break;
                    case Input.Keys.D:
                        diceState.rebuildMapRewards();
                        gameScene.mapScene.refreshGridOrder();
                        break;
                    case Input.Keys.E:
                        sceneSwitcher.getOrCreate(RateDialog.class, 1);
                        break;
                    case Input.Keys.F:
                        // 1 to 50 times 10000 is 10,000 to 500,000; as cash this shows +$1.00 to
                        // +$50.00 at screen centre.
                        showRewardEffect(MathUtils.random(1, 50)*10000, true, new Vector2(context.getWidth()*.5f, context.getHeight()*0.5f));
                        break;
                    case Input.Keys.G:
                        showRewardEffect(MathUtils.random(1, 50)*10000, false, new Vector2(context.getWidth()*.5f, context.getHeight()*0.5f));
                        break;
                    case Input.Keys.H:
                        sceneSwitcher.getOrCreate(DiceRewardDialog.class);
                        break;
                    case Input.Keys.I:
                        sceneSwitcher.getOrCreate(RewardStepDialog.class, 1);
                        break;
                    case Input.Keys.J:
                        //调整到下一关
                        reloadScene();
                        break;
                    case Input.Keys.L:
                        sceneSwitcher.getOrCreate(UnlockTabDialog.class);
                        break;
                }
                return false;
            };
            context.addKeyListener(keyHandler);
            inputListener = keyHandler;
        }
    }

    /**
     * With guide step 0, step 1001 is shown only while guide 1 is unfinished; any other stored
     * step is resumed directly. Both paths pass a 0.1 s delay, so the value is set through
     * delayedActions.
     */
    private void showPendingReward()
    {
        //引导关
        if (playerContext.gameWorld.getGuideStep() == 0)
        {
            if (!playerContext.gameWorld.isGuideFinished(1))
            {
                showGuideOverlay(1001, 0.1f, false);
            }
        }
        else
        {
            showGuideOverlay(playerContext.gameWorld.getGuideStep(), 0.1f, false);
        }
    }

    /**
     * Unlike switchToNextScene, this advances the world first and passes preAction 0, so the new
     * scene fades in from alpha 0.
     */
    private void reloadScene()
    {
        diceState.advanceScene();
        switchGameScene(diceState.getCurrentScene(), 0);
    }

    /**
     * Does nothing until the dice feature is open. A remaining time below 0 means no recovery is
     * pending and hides both texts; 0 or more shows the formatted countdown. The text is updated
     * only when it will be visible.
     */
    private void refreshDiceTime()
    {
        if (!diceState.isOpened())
        {
            return;
        }
        long remainNext = diceState.getDiceRecoverRemaining();
        boolean hasQue = remainNext > -1;
        if (hasQue)
        {
            diceTime.setText(TimeFormatter.formatCountdown(remainNext));
        }
        diceTime.setVisible(hasQue);
        diceTimeInfo.setVisible(hasQue);
    }

    /**
     * Both listeners are registered with this node as owner, so onRemoved can drop them with one
     * removeListeners call.
     */
    private void registerEvents()
    {
        playerContext.addListener(this, PlayerEventType.OnNextSceneSwitch, arg ->
        {
            UiUtils.log("switchGameScene", "OnNextSceneSwitch > arg:" + arg);
            reloadScene();

            // The rating dialog opens 2 s after the switch through this node's own action queue.
            if (playerContext.gameWorld.canShowEvaluate(1))
            {
                addAction(Actions.runnableAfter(2, () -> sceneSwitcher.getOrCreate(RateDialog.class, 1)));
            }
        });

        playerContext.addListener(this, PlayerEventType.OnCashOutOk, args ->
        {
            if (args != null && args.length > 0)
            {
                // The first argument is cast to int; a non-Integer value throws
                // ClassCastException.
                int amount = (int) args[0];
                sceneSwitcher.getOrCreate(RedeemDialog.class, amount);
            }
        });
    }

    private void onTimerTick()
    {
        refreshDiceTime();
    }

    private void bindDiceButton()
    {
        // Clicks are ignored while a roll is running or before the map has finished its init.
        btnDice.setClickListener(evt ->
        {
            if (gameScene.rolling || !gameScene.getMapScene().initDone)
            {
                if (UiUtils.debugEnabled) UiUtils.log("BtnDice", "click is running dice");
                return;
            }

            if (UiUtils.debugEnabled) UiUtils.log("BtnDice", "click randomDiceSteps");

            // The click is logged before the dice check, so it is counted whether or not a die is
            // available.
            playerContext.game.eventRouter.logIndexClick(6);

            if (diceState.hasDiceAtLeast(1))
            {
                playerContext.gameWorld.throwDice();
                gameScene.chooseSteps();
                // Once at least one round is complete, each roll bumps rollsAfterFirstRound; the
                // full-screen ad is shown only when it reaches exactly 1.
                if (playerContext.gameWorld.getTotalRoundCount() > 0)
                {
                    playerContext.gameWorld.rollsAfterFirstRound++;
                    if (playerContext.gameWorld.rollsAfterFirstRound == 1)
                    {
                        playerContext.game.adTagHelper.showFullAd(AdsPpid.FullAd_Gold_Claim);
                    }
                }

                // Checked after throwDice, so this is true when the roll just used the last die.
                if (playerContext.gameWorld.getDiceCount() == 0)
                {
                    // 没有骰子,播放广告
                    playerContext.game.adTagHelper.showVideo(AdsPpid.Video_Gain_Dice);
                }
            }
            else
            {
                // With no dice, a daily-limit message is shown if the gain-dice video limit is
                // reached; otherwise the dice reward dialog opens.
                if (playerContext.adPresenter.hasReachedGainDiceLimit(AdsPpid.Video_Gain_Dice))
                {
                    sceneSwitcher.showResultMessage(ResultCode.FreeDiceDayLimit);
                }
                else
                {
                    sceneSwitcher.getOrCreate(DiceRewardDialog.class);
                }
            }
        });
    }

    public DiceRollScene getGameScene()
    {
        return gameScene;
    }

    @Override
    public void onAct(float delta)
    {
        super.onAct(delta);
        delayedActions.update(delta);
        // Ticks at most once per frame, so a frame longer than 1 s still yields one refresh.
        tickTimer += delta;
        if (tickTimer >= 1)
        {
            onTimerTick();
            tickTimer = 0;
        }
    }

    /**
     * Children are looked up first because later steps depend on them: switchGameScene needs
     * worldLayer and sceneSwitcher, refreshDiceTime needs the two text fields, bindDiceButton
     * needs btnDice. The guide is offered only when real money is on.
     */
    @Override
    protected void onBeginLayout()
    {
        super.onBeginLayout();
        sceneSwitcher = (MainScreen) context.getCurrentScreen();
        worldLayer = findChild("m_world");
        btnDice = (Button) findChild("m_btnDice");
        diceTime = (TextField) btnDice.findChild("m_diceTime");
        diceTimeInfo = (TextField) btnDice.findChild("m_diceTimeInfo");
        header = (HomeRewardPanel) findChild("m_header");
        header.initView();
        registerKeyHandler();
        switchToNextScene();
        refreshDiceTime();
        bindDiceButton();
        registerEvents();
        if (playerContext.gameWorld.isRealMoneyOn())
        {
            showPendingReward();
        }
    }

    boolean hasGuideOverlay()
    {
        return guideOverlay != null;
    }

    /**
     * Keeps the current game scene full-screen after a resize; the null check covers calls made
     * before any scene exists.
     */
    @Override
    protected void fireSizeChanged()
    {
        super.fireSizeChanged();
        if (gameScene != null)
        {
            gameScene.setSize(context.getWidth(), context.getHeight());
        }
    }

    public void showGuideOverlay(int step, float delay, boolean show)
    {
        // Only one overlay exists at a time. The dispose listener clears the field so the next call
        // builds a new one, and the show flag only applies when one is created.
        if (guideOverlay == null)
        {
            guideOverlay = new GuideOverlay();
            context.getCurrentScreen().addChild(guideOverlay);
            if (show)
            {
                guideOverlay.setAnimated(show);
            }
            guideOverlay.addDisposeListener(source -> guideOverlay = null);
        }

        // A delay of exactly 0 sets the step at once; any other value defers it through
        // delayedActions, which runs only while onAct is called.
        if (delay == 0)
        {
            guideOverlay.setValue(step);
        }
        else
        {
            delayedActions.schedule(delay, () -> guideOverlay.setValue(step), null);
        }
    }

    /**
     * Releases the node from the context, drops every player listener owned by this node and
     * unregisters the debug key handler if one was added.
     */
    @Override
    protected void onRemoved()
    {
        super.onRemoved();
        context.release(this);
        sceneContext.gameManager.removeListeners(this);
        if (inputListener != null)
        {
            context.removeKeyListener(inputListener);
            inputListener = null;
        }
    }

    private void switchGameScene(MapsConfig.SceneMeta meta, int preAction)
    {
        // The old scene stays on screen for 0.8 s before removal while the field already points to
        // the new one, so both briefly overlap under the cloud.
        if (gameScene != null)
        {
            gameScene.addAction(Actions.removeAfter(0.8f));
            gameScene = null;
        }
        UiUtils.log("switchGameScene", " > id:" + meta.id);
        UiUtils.log("switchGameScene", " > url:" + meta.scenesUrl);
        gameScene = new DiceRollScene(meta);
        gameScene.setSize(context.getWidth(), context.getHeight());
        worldLayer.addChild(gameScene);
        // 进场云朵效果

        SceneNode cloudEffect = sceneSwitcher.topLayer.addChildByName("common/云朵开场动画");
        cloudEffect.setPivot(0.5f, 0.5f, true);
        cloudEffect.setPosition(context.getWidth() * 0.5f, context.getHeight() * 0.5f);
        cloudEffect.addAction(Actions.removeAfter(1.25f));
        if (preAction == 1)
        {
            cloudEffect.stage.play("out", 0, 0);
        }
        else
        {
            // The new scene starts invisible and fades to full alpha over 0.5 s after a 0.8 s
            // delay, finishing at 1.3 s.
            gameScene.setAlpha(0);
            Action jump = Actions.fadeTo(0.5f, 1);
            jump.setDelay(0.8f);
            gameScene.addAction(jump);
            cloudEffect.stage.play("come", 0, 0);
        }

        // A local copy is captured so a later switch that replaces gameScene does not redirect
        // this callback to the newer scene.
        DiceRollScene scene = gameScene;
        gameScene.addAction(Actions.runnableAfter(1.25f, () -> scene.mapScene.enterScene(meta, scene)));
        context.audio.playSound("main/sound/云朵散开");
    }

    //游戏中奖励效果

    private void showRewardEffect(long reward, boolean cash, Vector2 localPos)
    {
        //先显示一个
        EventBuilder formatter = new EventBuilder(reward);
        // Shows a floating label first; at 1.5 s a spinning icon flies from the label to the
        // header button, and the wallet is credited only when it arrives.
        SceneNode effectLayer = sceneSwitcher.findChild("effectLayer");
        SceneNode rewardIcon = sceneSwitcher.findChild("effectLayer").addChildByName("main/" + (cash ? "获得美元" : "获得金币"));
        //获得现金
        if (cash)
        {
            // Cash is held in ten-thousandths of a dollar: 25000 times 1.0E-4 gives "+$2.50".
            double val = reward;
            rewardIcon.setTitle("+$" + UiUtils.format("0.00", val * 1.0E-4f));
        }
        else
        {
            rewardIcon.setTitle("+" + formatter.format());
        }
        // Keeps x at least half the label width plus 20 from the left: width 200 and x 60 moves x
        // to 120.
        if (localPos.x < rewardIcon.getWidth() * 0.5f)
        {
            localPos.x = rewardIcon.getWidth() * 0.5f + 20;
        }
        rewardIcon.setPosition(localPos.x, localPos.y);
        // The label rises 90 units over 1 s, fades from 1.3 s to 1.8 s and is removed at 2 s.
        rewardIcon.addAction(Actions.moveByWithEase(1, 0, -90, EaseType.QuartOut));
        rewardIcon.addAction(Actions.sequence(Actions.timer(1.3f), Actions.fadeTo(0.5f, 0)));
        rewardIcon.addAction(Actions.removeAfter(2f));
        rewardIcon.addAction(Actions.runnableAfter(1.5f, () ->
        {
            SceneNode btnGoldIcon = sceneSwitcher.findChild("main", "m_header", "m_btnGold", "icon");
            // Cash rewards fly to the cash button's icon; gold rewards use the gold button's icon.
            SceneNode btnCashIcon = cash ? sceneSwitcher.findChild("main", "m_header", "m_btnCash", "icon") : btnGoldIcon;
            SceneNode icon = effectLayer.addChildByName("main/img/" + (cash ? "美元旋转循环" : "金币旋转循环"));
            icon.setPivot(0.5f, 0.5f, true);
            icon.setSize(100, 100);
            // Both ends are converted from world space into effectLayer's local space, because the
            // flying icon is a child of effectLayer.
            Vector2 srcPos = rewardIcon.localToWorld(0.5f, 0.5f);
            srcPos = effectLayer.worldToLocal(srcPos.x, srcPos.y);

            icon.setPosition(srcPos.x, srcPos.y);
            Vector2 dest = btnCashIcon.localToWorld(0.5f, 0.5f);
            dest = effectLayer.worldToLocal(dest.x, dest.y);
            Action moveAction = Actions.moveToWithEase(0.8f, dest.x, dest.y, EaseType.QuartOut);
            moveAction.setDelay(0.5f);
            // After the 0.5 s delay and 0.8 s move (1.3 s in all) the wallet gets the reward; then
            // the icon fades out and removes itself.
            icon.addAction(Actions.sequence(
                    moveAction,
                    Actions.runnable(() ->
                    {
                        if (cash)
                        {
                            sceneContext.gameManager.playerWallet.addCash(reward);
                        }
                        else
                        {
                            sceneContext.gameManager.playerWallet.addGold(reward);
                        }
                    }),
                    Actions.fadeTo(0.2f, 0),
                    Actions.removeSelf()));
            // The scale action starts at 1.3 s, when the move ends.
            icon.addAction(Actions.sequence(Actions.timer(1.3f), Actions.scale(0.2f, 2)));
        }));
    }

}
