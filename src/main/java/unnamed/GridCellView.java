/*
 * A board cell, built from a cell record or from a map key alone, finds its m_grid and
 * m_activeIcon children in onBeginLayout and then plays its entry animation, staggered by cell
 * index. spin flicks the grid's "tab" state five times, then advance rebuilds the cell record and
 * refresh redraws the reward icon. pressDown, finish and playLow drive the grid's stage
 * animations, and finish marks the reward and asks the board to grant it. In unsupported mode most
 * steps return early and only random tabs with the cell key are shown.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.braviria.UiUtils;
import com.braviria.SceneNode;
import com.braviria.Stage;
import com.braviria.UiLoader;
import com.braviria.tswen.Action;
import com.braviria.tswen.ActionManager;
import com.braviria.tswen.Actions;
import com.braviria.tswen.EaseType;
import com.galralio.psrsesenser.DiceGameWorld;
import com.galralio.smsassster.MainGame;
import com.galralio.smsassster.PlayerCore;

/**
 * Grid cell view that rolls random tabs, then shows the cell's reward icon with a pop-in.
 */
public class GridCellView extends SceneNode {
    /**
     * Found in onBeginLayout and null before it; checkGrid guards the grid's uses.
     */
    private SceneNode grid;
    /**
     * Found in onBeginLayout and used directly by refresh and spin, so layout must have run before
     * either is called.
     */
    private UiLoader activeIcon;
    /**
     * Display index of the current card reward, set by refresh; -1 selects the generic
     * random-fragment icon.
     */
    public int iconIndex = -1;
    /**
     * A separate tween manager, advanced by onAct with each frame's delta.
     */
    public ActionManager tweenManager = new ActionManager();
    private MapGameScene board;
    private DiceGameWorld.CellInfo card;
    /**
     * Shown as the grid's title by randomizeTab in unsupported mode.
     */
    private String cardKey;
    private MainGame game;
    private PlayerCore player;

    GridCellView(DiceGameWorld.CellInfo cell, MapGameScene board) {
        this.board = board;
        this.card = cell;
        this.cardKey = cell.posKey;
        init();
    }

    private void init() {
        this.loadComponent("main/格子");
        // Both constructors run this, and the context must be a MainGame or the cast fails.
        game = (MainGame) context;
        player = game.gameManager;
        MainScreen screen = (MainScreen) game.getCurrentScreen();
    }

    /**
     * Rebuilds the cell from the timer module by mapId, then reapplies the tab and the icon from
     * the new data.
     */
    void advance() {
        if (player.gameWorld.isUnsupported()) return;
        // The rebuilt record replaces card, so setTab and refresh below read the new data.
        card = player.gameWorld.buildMapCell(card.mapId);
        randomizeTab();
        setTab();
        refresh();
    }

    private void refresh() {
        if (player.gameWorld.isUnsupported()) return;
        DiceGameWorld.CellInfo cardCell = this.card;
        if (cardCell == null) return;
        // pick the spinning animation that matches the reward type
        switch (cardCell.reward) {
            case 1:
                activeIcon.setIcon("common/新增卡牌金币资源/金币旋转");
                break;
            case 2:
                activeIcon.setIcon("common/新增卡牌金币资源/美元旋转");
                break;
            case 3:
                activeIcon.setIcon("common/新增卡牌金币资源/卡牌旋转3");
                break;
            case 4:
                activeIcon.setIcon("common/新增卡牌金币资源/卡牌旋转2");
                break;
            case 5:
                activeIcon.setIcon("common/新增卡牌金币资源/卡牌旋转1");
                break;
            default:
                // Rewards outside 1 to 5 hide the icon here, unless a later step shows it again.
                activeIcon.setVisible(false);
                break;
        }
        // Real rewards replace the icon chosen above and make it visible, even after the default
        // branch hid it.
        if (player.realRewardManager.isFeatureEnabled()) {
            if (RewardCardHelper.isCardReward(cardCell.reward)) {
                activeIcon.setIcon("common/新增卡牌金币资源/实物碎片");
                // For example, a card reward that maps to index 2 takes its prize view data for
                // index 2, whose iconPath fills the inner icon child.
                iconIndex = RewardCardHelper.getRewardIndex(cardCell.reward);
                // An index of -1 has no display entry, so the generic random-fragment icon is
                // used.
                if (iconIndex == -1) {
                    activeIcon.getContent().findChild("icon").setIcon("sw_real_021/img/ico_随机碎片");
                } else {
                    RealRewardManager.PrizeViewData display = player.realRewardManager.buildPrizeViewData(iconIndex);
                    activeIcon.getContent().findChild("icon").setIcon(display.iconPath);
                }
                activeIcon.setVisible(true);
            }
        }
        // Pop-in starts from zero alpha and scale. It only runs when the loader has content.
        if (activeIcon.getContent() != null) {
            activeIcon.setAlpha(0f);
            activeIcon.setUniformScale(0f);
            // Waits 0.35 s, then fades and scales to full together over 0.3 s, so the icon is
            // fully in at 0.65 s.
            activeIcon.addAction(Actions.sequence(new Action[]{
                    Actions.timer(0.35f),
                    Actions.parallel(new Action[]{
                            Actions.fadeTo(0.3f, 1f),
                            Actions.uniformScaleWithEase(0.3f, 1f, EaseType.QuadOut)})
            }));
        }
        // Runs last, so it overrides every earlier visibility change. Claimed cells and reward -1
        // stay hidden.
        if (player.gameWorld.isRewardClaimed(cardCell.mapId) || cardCell.reward == -1) {
            activeIcon.setVisible(false);
        } else {
            activeIcon.setVisible(true);
        }
    }

    /**
     * Logs and returns false when the grid or its stage is missing. Callers skip all stage work
     * then.
     */
    private boolean checkGrid() {
        if (grid == null) {
            UiUtils.log("checkGrid", new Object[]{"错误 > m_grid", grid});
            return false;
        }
        Stage fui = grid.stage;
        if (fui == null) {
            UiUtils.log("checkGrid", new Object[]{"错误 > m_grid.m_fui", fui});
            return false;
        }
        return true;
    }

    private void playEnter() {
        if (checkGrid()) {
            grid.stage.play("come", 0, 1);
            // Shows the frame, then hides it after 1 s.
            animateGridTo(1f);
        }
        // Runs even when the grid check fails, since the icon does not depend on the grid.
        refresh();
    }

    /**
     * p is passed as the frame's sleep length.
     */
    private void animateGridTo(float p) {
        SceneNode frame = grid.findChild("frame");
        // Without a frame child nothing is scheduled.
        if (frame == null) return;
        // Older actions are cleared, so a second call restarts the hide timer instead of letting
        // an earlier hide fire first.
        frame.removeAllActions();
        frame.setVisible(true);
        frame.addAction(Actions.hideAfter(p));
    }

    private void setTab() {
        if (player.gameWorld.isUnsupported()) return;
        if (checkGrid()) {
            // card.text names the tab state; in unsupported mode setTab has returned above and the
            // random tab stays.
            grid.stage.setState("tab", card.text);
        }
    }

    /**
     * Only acts in unsupported mode. It shows a tab from 101 to 104 inclusive and the cell key as
     * text.
     */
    private void randomizeTab() {
        if (player.gameWorld.isUnsupported() && checkGrid()) {
            grid.findChild("animation").setVisible(true);
            grid.findChild("animation").setAlpha(0.1f);
            grid.stage.setState("tab", "" + MathUtils.random(101, 104));
            grid.setTitle(cardKey);
        }
    }

    public void spin(int randomTab) {
        if (player.gameWorld.isUnsupported()) return;
        // The icon is hidden by alpha during the roll and restored just before advance.
        activeIcon.setAlpha(0f);
        // flick the tab five times, then show the real cell
        Action[] steps = new Action[2];
        Action tabRoll = Actions.sequence(new Action[]{Actions.timer(0.2f),
                Actions.runnable(() -> {
                    // 51 of the 100 values are at least 50, so about 51% of flicks pick 101 to 104
                    // and the rest pick 1 to 5.
                    int targetTab = MathUtils.random(1, 100) >= 50 ? MathUtils.random(101, 104) : MathUtils.random(1, 5);
                    if (checkGrid()) {
                        boolean rewardIs99 = (card.reward == 99);
                        boolean rewardIs100 = (card.reward == 100);
                        // Cells with reward 99 or 100 keep their tab while the others flick.
                        if (!rewardIs99 && !rewardIs100) {
                            grid.stage.setState("tab", "" + targetTab);
                        }
                    }

                })
        });
        // Repeats the 0.2 s wait plus flick five times.
        tabRoll.setCount(5);
        steps[0] = tabRoll;
        // Runs after all five flicks, about 1 s in, and restores the icon before loading the
        // rebuilt cell.
        steps[1] = Actions.runnable(() -> {
            activeIcon.setAlpha(1f);
            advance();
        });
        addAction(Actions.sequence(steps));
    }

    void finish() {
        if (!checkGrid()) return;
        grid.stage.play("endDown", 0, 1);
        // Marked before the visibility check below, so that check sees the cell as claimed.
        player.gameWorld.markRewarded(card.mapId, card.reward);
        // The frame stays shown for 0.6 s here, against 0.3 s in pressDown and 1 s on entry.
        animateGridTo(0.6F);
        activeIcon.setVisible(!player.gameWorld.isRewardClaimed(card.mapId));
        // With the delay setting on, the board hands out the reward 0.3 s later.
        float delay = player.piggyBankPresenter.isAutoOpenEnabled() ? 0.3F : 0f;
        // The board grants the reward for this cell's mapId and is passed this view.
        board.addAction(Actions.runnableAfter(delay, () -> board.rewardGridCell(card.mapId, this)));
    }

    @Override
    public void onAct(float deltaTime) {
        // The node's own actions and the separate tweenManager advance by the same delta each
        // frame.
        super.onAct(deltaTime);
        tweenManager.act(deltaTime);
    }

    @Override
    protected void onBeginLayout() {
        super.onBeginLayout();
        // Both children must be found before any tab or icon method runs.
        grid = findChild(new String[]{"m_grid"});
        activeIcon = (UiLoader) findChild(new String[]{"m_activeIcon"});
        // In unsupported mode the random tab is shown and setTab then returns; otherwise setTab
        // applies the card's tab.
        randomizeTab();
        setTab();
        // Unsupported mode enters at once, with no stagger, and never moves the icon to the top
        // layer.
        if (player.gameWorld.isUnsupported()) {
            playEnter();
        } else {
            // Staggers cell entry by index. For example, cell 6 starts after 0.3 s.
            addAction(Actions.runnableAfter(card.cellIndex * 0.05f, () -> playEnter()));
            // After 0.5 s the icon moves onto the board's top layer, ordered by the map
            // definition.
            addAction(Actions.runnableAfter(0.5F, () -> {
                activeIcon.setParent(board.mapTopLayer, true);
                activeIcon.setZIndex(card.mapDef.order);
            }));
        }
    }

    void pressDown() {
        if (!checkGrid()) return;
        grid.stage.play("down", 0, 1);
        animateGridTo(0.3f);
    }

    void playLow() {
        if (checkGrid()) {
            grid.findChild("animation").setAlpha(1f);
            grid.stage.play("low", 0, -1);
            // Unlike animateGridTo, no hide is scheduled, so the frame stays shown until a later
            // animateGridTo call.
            grid.findChild("frame").removeAllActions();
            grid.findChild("frame").setVisible(true);
        }
    }

    /**
     * card stays null here. refresh skips the icon while it is null.
     */
    GridCellView(String mapKey, MapGameScene scene) {
        this.board = scene;
        this.cardKey = mapKey;
        init();
    }
}
