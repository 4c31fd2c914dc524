package unnamed;

import com.badlogic.gdx.utils.Array;
import com.braviria.FadeScreen;
import com.braviria.SceneNode2;
import com.braviria.Button;
import com.braviria.tswen.Actions;
import com.braviria.tswen.EaseType;
import com.pelsavio.AdsPpid;
import com.galralio.smsassster.MainGame;

public class WheelPanel {
    private final RealRewardManager host;
    private final SceneNode2 view;
    private Array<ItemHolder> items;
    private boolean spinStarted;
    private final Button claimButton;
    private final Button spinButton;
    private final Button refreshButton;
    private final MainGame gameState;
    private float stepDelay;
    private static class ItemHolder {
        int index;
        public SceneNode2 view;
        ItemHolder(int index, SceneNode2 view) {
            this.index = index;
            this.view = view;
        }
    }

    private final PrizeWheel model;

    public WheelPanel(RealRewardManager host, SceneNode2 panel, Button claimButton) {
        this.items = new Array();
        this.highlightedItems = new Array();
        this.winIndex = 0;
        this.host = host;
        this.model = host.prizeWheel;
        this.view = panel;
        this.claimButton = claimButton;
        this.gameState = (MainGame) panel.context;
        this.refreshButton = (Button) panel.findChild("m_btnRefresh");
        this.spinButton = (Button) panel.findChild("m_btnSpin");

        model.reload();

        for (int i = 0; i < PrizeWheel.CELLS; i++) {
            SceneNode2 view = panel.findChild("item" + i);
            items.add(new ItemHolder(i, view));
        }
        setButtonsEnabled(false);
        bindEvents();
        refreshItems();
        updateCooldown();

        showSpinIdle();
    }

    private void refreshItems() {
        for (int i = 0; i < PrizeWheel.CELLS; i++) {
            SceneNode2 view = items.get(i).view;
            PrizeWheel.Slot item = model.getSlot(i);
            view.stage.setState("type", item.type);
            view.stage.setState("isClaimed", item.claimed ? "yes" : "no");
            view.stage.setState("color", item.color);

            if (!item.hidden) {
                view.setTitle(item.prize.title);
                view.findChild("icon").onText(item.prize.icon);
                view.findChild("iconChip").onText(item.prize.chipIcon);
            }
        }
    }

    private void updateCooldown() {
        if (model.isReady()) {
            refreshButton.stage.setState("isInCd", "no");
            if (!refreshButton.isInteracting()) {
                refreshButton.setInteractionEnabled(true);
            }
        } else {
            refreshButton.stage.setState("isInCd", "yes");
            refreshButton.setTitle(model.getCooldownText());
            if (refreshButton.isInteracting()) {
                refreshButton.setInteractionEnabled(false);
            }
        }
    }

    private void startSpin(int jumpTo) {
        setButtonsEnabled(true);

        Array<Integer> jumpAround = model.getCandidates();
        if (jumpAround.size <= 1) {
            playClaim(jumpTo);
            return;
        }
        highlightedItems.clear();

        // 按转盘顺序排列的格子下标
        int[] roundItems = new int[]{0, 1, 2, 5, 4, 3};
        for (int i : roundItems) {
            if (!jumpAround.contains(i, true))
                continue;
            highlightedItems.add(items.get(i));

            if (i == jumpTo) {
                winIndex = highlightedItems.size - 1;
            }
        }

        stepDelay = 0.1f;
        spinTimeLeft = 2.0f;
        stepsLeft = (int) (spinTimeLeft / stepDelay);
        spinStep(0);
    }

    private void bindEvents() {
        host.addRunnableListener(this, 4, () -> refreshItems());
        host.addRunnableListener(this, 0, () -> updateCooldown());
        host.addCallbackListener(this, 3, (objects) -> {
            startSpin((int) objects[0]);
            spinStarted = false;
        });
        spinButton.setClickListener(t -> {
            if (!spinStarted) {
                host.ruleReporter.startAdStat(AdsPpid.Video_Real_Spin);
                spinStarted = true;

            }
            gameState.adTagHelper.showVideo(AdsPpid.Video_Real_Spin);
        }, 2);
        refreshButton.setClickListener(t -> {
            if (model.isReady()) {
                model.refresh();
                updateCooldown();
            }
        }, 1);

    }

    private int winIndex = 0;
    private Array<ItemHolder> highlightedItems = new Array();
    private float spinTimeLeft;
    private int stepsLeft;

    private void spinStep(final int currentStep) {
        view.context.audio.playSound("sw_real_021/sound/转动声音_1");

        spinTimeLeft -= stepDelay;
        stepsLeft--;
        if (stepsLeft < 7) {
            stepDelay += 0.03f;
        }

        ItemHolder currentItem = highlightedItems.get(currentStep);
        currentItem.view.stage.setState("color", "yellow");

        if (spinTimeLeft > 0 || currentStep != winIndex) {
            view.addAction(Actions.runnableAfter(stepDelay, () -> {
                currentItem.view.stage.setState("color", "white");
                int nextStep = currentStep + 1;
                if (nextStep >= highlightedItems.size)
                    nextStep = 0;
                spinStep(nextStep);
            }));
        } else {
            playClaim(currentItem.index);
        }
    }

    public void release() {
        host.removeListeners(this);
    }

    private void playClaim(final int winIndex) {
        final SceneNode2 target = view.findChild("item" + winIndex);
        final SceneNode2 animSprite = target.findChild("claimText");
        animSprite.setParent(view, true);

        final float claimed = model.claim(winIndex);
        refreshItems();

        animSprite.setVisible(false);
        animSprite.addAction(Actions.sequence(
                Actions.runnableAfter(0.2f, () -> {
                    animSprite.setVisible(true);
                }),
                Actions.uniformScaleWithEase(0.25f, 3, EaseType.QuartOut),
                Actions.uniformScaleWithEase(0.3f, 1, EaseType.QuartIn),
                Actions.runnableAfter(0.25f, () -> {
                    animSprite.setParent(target, true);
                    claimReward(winIndex, claimed);
                    setButtonsEnabled(false);
                })));
    }

    private void showSpinIdle() {
        gameState.adTagHelper.loadVideoFor(AdsPpid.Video_Real_Spin);
    }

    private void claimReward(int i, float claimed) {

        PrizeWheel.Slot item = model.getSlot(i);
        RewardClaimDialog dialog = (RewardClaimDialog) gameState.getCurrentScreen().getOrCreate(RewardClaimDialog.class, item.id, claimed);
        dialog.addDisposeListener(new FadeScreen.HideListener() {
            @Override
            public void onHide(FadeScreen owner) {
                model.reload();
                setButtonsEnabled(false);
                showSpinIdle();
            }
        });

    }

    private void setButtonsEnabled(boolean enabled) {
        if (view == null || view.removed)
            return;

        if (claimButton != null && !claimButton.removed)
            claimButton.setInteractionEnabled(enabled);
    }


}
