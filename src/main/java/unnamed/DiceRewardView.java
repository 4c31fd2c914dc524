/*
 * Drives the home screen's cash, gold and dice displays and the reward effect in which icons burst
 * from the screen centre and fly into the matching button. Player events either refresh a display
 * at once or, for the animated variants, raise a pending count and spawn icons. Each arriving icon
 * consumes one pending unit and rolls its counter toward the current model value. Plain change
 * events skip their refresh while that count is above zero, so the number does not jump ahead of
 * the icons. updateCounters must be called with frame time to carry rolling counters into button
 * titles, and release unregisters every listener this view added.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.braviria.UiUtils;
import com.braviria.SceneNode;
import com.braviria.EventBuilder;
import com.braviria.TextField;
import com.braviria.Button;
import com.braviria.ProgressBar;
import com.braviria.tswen.Action;
import com.braviria.tswen.Actions;
import com.braviria.tswen.EaseType;
import com.galralio.smsassster.MainGame;
import com.galralio.smsassster.PlayerCore;
import com.galralio.smsassster.PlayerEventType;

public class DiceRewardView {
    private final MainGame mainGame;
    private final PlayerCore playerCore;
    private final MainScreen mainScreen;
    private SceneNode homePanel;
    private final Button cashButton;
    private final Button goldButton;
    private final Button diceButton;
    private final TextField diceMaxText;
    private ProgressBar diceBar;
    /**
     * setValue is used for instant refreshes and rollTo when an icon lands; updateCounters copies
     * a counter into its title only while isRolling reports true.
     */
    private RollingCounter cashCounter = new RollingCounter(1);
    private RollingCounter goldCounter = new RollingCounter(1);
    private RollingCounter diceCounter = new RollingCounter(1);
    /**
     * Reward icons still in flight, per kind: each animated reward adds the number of icons it
     * spawns and each arrival subtracts one.
     */
    public int dicePending = 0;
    public int cashPending = 0;
    public int goldPending = 0;

    public DiceRewardView(final MainScreen mainScreen, HomeRewardPanel homePanel) {
        this.mainGame = (MainGame) homePanel.context;
        this.mainScreen = mainScreen;
        this.playerCore = mainGame.gameManager;
        this.homePanel = homePanel;
        cashButton = (Button) homePanel.findChild(new String[]{"m_btnCash"});
        goldButton = (Button) this.homePanel.findChild(new String[]{"m_btnGold"});
        // The dice button is found on the main screen rather than on the home panel, unlike the
        // cash and gold buttons.
        diceButton = (Button) mainScreen.findChild("main", "m_btnDice");
        diceMaxText = (TextField) diceButton.findChild(new String[]{"m_diceMax"});
        diceMaxText.setText("/" + playerCore.gameWorld.getMaxDice());
        TextField diceTimeInfo = (TextField) diceButton.findChild(new String[]{"m_diceTimeInfo"});
        diceBar = (ProgressBar) diceButton.findChild(new String[]{"bar"});
        // refreshAll needs the buttons, the max-dice text and the bar found above; the counters
        // are then seeded so the first roll starts from the current model values.
        refreshAll();

        cashCounter.setValue(playerCore.gameWorld.getCashValue());
        goldCounter.setValue(playerCore.gameWorld.getGold().value());
        diceCounter.setValue(playerCore.gameWorld.getDiceCount());

        // Every listener is registered with this view as owner, which lets release remove them all
        // with one removeListeners call.
        playerCore.addRunnableListener(this, PlayerEventType.OnCashChanged, () -> {
            if (cashPending == 0) {
                refreshCash();
            }
            // Checked on every cash change even while icons are pending; 2 is passed both to the
            // check and as the dialog's argument.
            if (playerCore.gameWorld.canShowEvaluate(2)) {
                mainScreen.getOrCreate(RateDialog.class, new Object[]{2});
            }
        });
        playerCore.addRunnableListener(this, PlayerEventType.OnGoldChanged, () -> {
            if (goldPending == 0) {
                refreshGold();
            }
        });
        playerCore.addRunnableListener(this, PlayerEventType.OnDiceChanged, () -> {
            if (dicePending == 0) {
                onDiceChanged();
            }
        });
        // Animated events carry the amount as a Long in the first payload slot; an empty payload
        // still animates, with an amount of 0.
        playerCore.addListener(this, PlayerEventType.OnCashChangedAni, (os) -> {
            if (os.length > 0)
                spawnCashReward((Long) os[0]);
            else {
                spawnCashReward(0);
            }
        });
        playerCore.addListener(this, PlayerEventType.OnGoldChangedAni, (os) -> {
            if (os.length > 0)
                spawnGoldReward((Long) os[0]);
            else {
                spawnGoldReward(0);
            }
        });
        playerCore.addRunnableListener(this, PlayerEventType.OnDiceChangedAni, () -> {
            spawnDiceReward();
        });
        // A share reward with an empty payload is ignored.
        playerCore.addListener(this, PlayerEventType.OnShareRewardChangedAni, (os) -> {
            if (os.length > 0)
                spawnShareReward((Long) os[0]);
        });
        playerCore.addRunnableListener(this,PlayerEventType.onEnterForeground,()->{
            // Waits 0.2 s, then updates cash and gold only, each skipped while icons of that kind
            // are still landing.
            mainScreen.addAction(Actions.runnableAfter(0.2f, () -> {
                if (cashPending == 0) {
                    refreshCash();
                }
                if (goldPending == 0) {
                    refreshGold();
                }
            }));
        });
    }


    private void spawnDiceReward() {
        // Pending rises by the same 10 that is passed as the icon count, so it returns to zero
        // when the last icon lands.
        dicePending += 10;
        MainGame gameContext = mainScreen.gameContext;
        spawnRewardIcons(3, mainScreen.topLayer, 10, gameContext.getWidth() * 0.5f, gameContext.getHeight() * 0.5f, this::consumeDicePending);
    }
    private void spawnGoldReward(long num) {
        mainGame.audio.playSound("main/sound/\u83b7\u5f97\u5c11\u91cf\u91d1\u5e01");
        goldPending += 20;
        MainGame gameContext = mainScreen.gameContext;
        spawnRewardIcons(2, mainScreen.topLayer, 20, gameContext.getWidth() * 0.5f, gameContext.getHeight() * 0.5f, () -> {
            consumeGoldPending();
            // Only the arrival that drains the count to zero shows the amount, so overlapping
            // bursts end in one floating label.
            if (goldPending <= 0) {
                mainScreen.topLayer.showFloatingText(goldButton, new EventBuilder(num).format(), 1);
            }
        });
    }

    public void refreshGold() {
        refreshGoldAmount();
    }

    public void refreshGoldAmount() {
        goldCounter.setValue(playerCore.gameWorld.getGold().value());
        goldButton.setTitle(playerCore.gameWorld.getGoldText());
    }

    public void consumeGoldPending() {
        goldCounter.rollTo(playerCore.gameWorld.getGold().value());
        goldPending--;
    }

    public void refreshDice() {
        int dice = playerCore.gameWorld.getDiceCount();
        diceCounter.setValue(dice);
        diceButton.setTitle(dice + "");
        diceMaxText.setText("/" + playerCore.gameWorld.getMaxDice());
        // Bar fill is the fraction of the maximum, e.g. 30 dice of 50 gives 0.6, animated over 0.2
        // s.
        float v = (float) dice / playerCore.gameWorld.getMaxDice();
        diceBar.addAction(Actions.valueTo(0.2f, v));
    }

    public void onDiceChanged() {
        refreshDice();
    }

    public void release() {
        // Drops every listener the constructor registered under this owner.
        playerCore.removeListeners(this);
        mainGame.release(this);
    }

    public void consumeDicePending() {
        int dice = playerCore.gameWorld.getDiceCount();
        diceCounter.rollTo(dice);
        dicePending--;
    }

    public void refreshCash() {
        refreshCashAmount();
    }

    public void refreshCashAmount() {
        long c = playerCore.gameWorld.getCashValue();
        cashCounter.setValue(c);
        cashButton.setTitle(CashFormatter.format(c));
    }

    public void refreshAll() {
        refreshCashAmount();
        refreshGoldAmount();
        refreshDice();
    }

    public void consumeCashPending() {
        long c = playerCore.gameWorld.getCashValue();
        cashCounter.rollTo(c);
        cashPending--;
    }

    public void spawnCashReward(long num) {
        mainGame.audio.playSound("main/sound/\u5230\u8d262");
        // Example: one call adds 10 and spawns 10 icons; the tenth arrival brings cashPending to 0
        // and shows the formatted amount over the cash button.
        cashPending += 10;
        MainGame gameContext = mainScreen.gameContext;
        spawnRewardIcons(1, mainScreen.topLayer, 10, gameContext.getWidth() * 0.5f, gameContext.getHeight() * 0.5f, () -> {
            consumeCashPending();
            if (cashPending <= 0) {
                mainScreen.topLayer.showFloatingText(cashButton, CashFormatter.format(num), 2);
            }
        });
    }

    private void spawnShareReward(long num) {
        // Without a cash target, nothing plays at all; this path never touches cashPending, so
        // ordinary cash refreshes are not held back.
        if (cashTarget == null) return;
        mainGame.audio.playSound("main/sound/\u5230\u8d262");
        MainGame gameContext = mainScreen.gameContext;
        spawnRewardIcons(4, mainScreen.topLayer, 10, gameContext.getWidth() * 0.5f, gameContext.getHeight() * 0.5f, () -> {
            if (num > 0)
                mainScreen.topLayer.showFloatingText(cashTarget, CashFormatter.format(num), 2);
        });
    }

    /**
     * Each branch advances a counter by dt and rewrites only its own title; the dice branch also
     * re-animates the bar from the rolled value.
     */
    public void updateCounters(float dt) {
        if (cashCounter.isRolling()) {
            cashCounter.update(dt);
            long c = cashCounter.getValue();
            cashButton.setTitle(CashFormatter.format(c));
        }
        if (goldCounter.isRolling()) {
            goldCounter.update(dt);
            long c = goldCounter.getValue();
            goldButton.setTitle(UiUtils.formatNumber(c));
        }
        if (diceCounter.isRolling()) {
            diceCounter.update(dt);
            long dice = diceCounter.getValue();
            diceButton.setTitle(dice + "");
            diceMaxText.setText("/" + playerCore.gameWorld.getMaxDice());
            float v = (float) dice / playerCore.gameWorld.getMaxDice();
            diceBar.addAction(Actions.valueTo(0.2f, v));
        }
    }

    /**
     * Destination for share-reward icons (kind 4); stays null until setCashTarget is called.
     */
    private Button cashTarget;

    public void setCashTarget(Button cashTarget) {
        this.cashTarget = cashTarget;
    }

    /**
     * 生成n个图标从节点a散开飞到目标位置, 到达后传入的函数执行
     *
     * @param k        类型 1-现金 2-金币 3-骰子 4 -分享卡
     * @param a        散开结点
     * @param n        数量
     * @param x        散开坐标
     * @param y        散开坐标
     * @param onArrive 回调
     */
    public void spawnRewardIcons(int k, SceneNode a, int n, float x, float y, Runnable onArrive) {
        // Cash and share bursts add one extra sound, scheduled on the source node 1.0 s and 0.9 s
        // after the call respectively.
        if (k == 1) {
            a.addAction(Actions.runnableAfter(1.0f, () -> {
                mainGame.audio.playWithVolume("main/sound/\u83b7\u5f97\u949e\u7968", 0.3f);
            }));
        } else if (k == 4) {
            a.addAction(Actions.runnableAfter(0.9f, () -> {
                mainGame.audio.playWithVolume("main/sound/\u83b7\u5f97\u949e\u7968", 0.3f);
            }));
        }
        // Icons are staggered: icon i starts at 0.05 + 0.02·i s and spends 0.1 + 0.01·i s (plus
        // 0.2 s below) on its outward move, so for 10 icons the last starts at 0.23 s.
        for (int i = 0; i < n; i++) {
            float dur = 0.1f + i * 0.01f;
            a.addAction(Actions.runnableAfter(i * 0.02f + 0.05f, () -> spawnRewardIcon(k, a, dur, x, y, onArrive)));
        }
    }

    /**
     * 从a飞出奖励图标
     */
    public void spawnRewardIcon(int k, SceneNode a, float duration, float x, float y, Runnable runnable) {
        // The icon is created by a delayed action, so by then the source node may have left the
        // stage; in that case nothing is spawned.
        if (a == null) return;
        if (a.stage == null) return;
        SceneNode root = new SceneNode();
        a.addChild(root);
        SceneNode bulletNode = null;
        String p = "main_com/icon/ico_usd";
        if (k == 2) {
            bulletNode = homePanel.findChild(new String[]{"m_btnGold", "icon"});
            p = "main_com/icon/ico_coin";
        } else if (k == 1) {
            bulletNode = homePanel.findChild(new String[]{"m_btnCash", "icon"});
        } else if (k == 3) {
            p = "main/img/\u65cb\u8f6c\u9ab0\u5b50" + MathUtils.random(1, 4);
            bulletNode = mainScreen.findChild("main", "m_btnDice", "icon");
        } else if (k == 4) {
            bulletNode = cashTarget;
            if (bulletNode == null) return;
        } else {
            // Any other kind leaves bulletNode null, so the method returns below without showing
            // an icon.
            p = "";
        }
        if (bulletNode == null) return;
        // Target point: the (0.5, 0.5) point of the destination node, expressed in the source
        // node's coordinates, which is where root is positioned.
        Vector2 t = a.localToLocal(bulletNode, 0.5f, 0.5f);
        root.addChildByName(p).setPivot(0.5f, 0.5f, true);
        root.setPosition(x, y);
        // Angle is a whole multiple of 20 degrees from 0 to 360; horizontal spread is 80–250 units
        // and vertical 48–150, drawn separately, so bursts are wider than tall.
        float rd = MathUtils.random(18) * 20 * MathUtils.degreesToRadians;
        float cx = x + MathUtils.cos(rd) * MathUtils.random(8, 25) * 10;
        float cy = y + MathUtils.sin(rd) * MathUtils.random(8, 25) * 6;
        // After 0.6 s a short action set to a count of 4 tries to vibrate; the empty task named
        // RewardShock is a marker, and while it is scheduled other icons skip the vibration.
        root.addAction(Actions.runnableAfter(0.6f, () -> {
            Action action = Actions.runnableAfter(0.1f, () -> {
                if (!playerCore.scheduler.contains("RewardShock")) {
                    playerCore.scheduler.schedule(0.1f, () -> {
                    }, "RewardShock");
                    mainGame.vibratePattern(new long[]{0, 5, 10, 1});
                }
            });
            action.setCount(4);
            root.addAction(action);
        }));
        // Two eased moves: out to the scatter point with a little jitter, then 0.8 s into the
        // target; arrival runs the callback before the 0.2 s fade and scale-up, and root is
        // removed 0.3 s later.
        root.addAction(Actions.sequence(Actions.moveToWithEase(duration + 0.2f, cx + MathUtils.random(-10, 10), cy + MathUtils.random(-2, 4), EaseType.QuartOut), Actions.moveToWithEase(0.8f, t.x, t.y, EaseType.QuartOut), Actions.runnable(() -> {
            if (!playerCore.scheduler.contains("RewardShock")) {
                playerCore.scheduler.schedule(0.1f, () -> {
                }, "RewardShock");
                mainGame.vibratePattern(new long[]{0, 5, 10, 1});
            }
            if (runnable != null) runnable.run();
            root.addAction(Actions.fadeTo(0.2f, 0));
            root.addAction(Actions.scale(0.3f, 2));
            if (k == 2) {
                mainGame.audio.playWithVolume("main/sound/sound_\u91d1\u5e01\u901a\u7528", 0.6f);
            } else if (k == 3) {
                mainGame.audio.playWithVolume("main/sound/sound_\u63b7\u9ab0\u5b50", 0.6f);
            }
        }), Actions.runnableAfter(0.3f, root::remove)));
    }

    /** 由节点a到猪钱桶里收集 */
    public void spawnToPiggy(int k, SceneNode a, Vector2 p, Runnable runnable) {
        SceneNode root = new SceneNode();
        a.addChild(root);
        // Kind 2 picks the dollar icon and any other kind the coin icon, drawn at 40% scale.
        String p1 = k == 2 ? "main_com/icon/ico_usd" : "main_com/icon/ico_coin";
        SceneNode bulletIcon = root.addChildByName(p1);
        bulletIcon.setUniformScale(0.4f);
        bulletIcon.setPivot(0.5f, 0.5f, true);
        root.setPositionFromVector(p);
        Vector2 t = a.localToLocal(homePanel.findChild(new String[]{"m_btnPiggyBank"}), 0.5f, 0.5f);
        // Fullness is read when the icon starts, not when it lands 0.8 s later, and chooses
        // between the bounce-out and the fade-in ending.
        boolean full = playerCore.piggyBankPresenter.getProgress() >= 1;
        root.addAction(Actions.sequence(new Action[]{Actions.moveToWithEase(0.8f, t.x, t.y, EaseType.QuartOut), Actions.runnable(() -> {
            if (runnable != null) runnable.run();
            if (full) {
                mainGame.audio.playSound("main_com/\u5b58\u94b1\u7f50/sound/\u5b58\u94b1\u7f50\u6ee1\u4e86\u540e\u6536\u96c6\u91d1\u5e01\u6389\u51fa");
                root.addAction(Actions.sequence(new Action[]{Actions.waveWithEase(0.5f, -100,
                        100, -150, 1, EaseType.QuartOut), Actions.runnable(root::remove)}));
            } else {
                mainGame.audio.playSound("main_com/\u5b58\u94b1\u7f50/sound/\u5b58\u94b1\u7f50\u672a\u6ee1\u6536\u96c6\u91d1\u5e01");
                root.addAction(Actions.fadeTo(0.2f, 0));
                root.addAction(Actions.scale(0.3f, 2));
                root.addAction(Actions.runnableAfter(0.3f, root::remove));
            }
        })}));
    }
}
