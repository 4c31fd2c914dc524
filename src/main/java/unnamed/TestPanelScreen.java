package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.braviria.FadeScreen;
import com.braviria.ScrollableList;
import com.braviria.UiButton;
import com.galralio.smsassster.MainGame;
import com.galralio.smsassster.PlayerCore;
import com.galralio.smsassster.PlayerEventType;

/**
 * 测试功能界面
 */
public class TestPanelScreen extends FadeScreen {
    private ScrollableList listPanel;
    private final MainGame gameState;
    private final MainScreen dialogs;
    private final PlayerCore player;

    public TestPanelScreen() {
        loadLayout("main_com/测试功能界面");

        this.gameState = (MainGame) context;
        this.dialogs = (MainScreen) this.gameState.getCurrentScreen();
        this.player = this.gameState.gameManager;
    }

    @Override
    protected void onEnter() {
        ((UiButton) findChild("closeBtn")).setOnClick(t -> hide());
    }

    @Override
    protected void onShown() {
        setNextScreen(listPanel = (ScrollableList) findChild("list"));

        addTestButton("PiggyFull", t -> {
            player.settingsModule.fillPiggy();
            hide();
        });
        addTestButton("AmazonCard+10", t -> player.dailyModule.addAmazonCards(10));
        addTestButton("AmazonCard+1", t -> player.dailyModule.addAmazonCards(1));

        for (int i = 1; i <= 11; i++) {
            final int pid = i;
            addTestButton("Sw" + pid + "+10%", t -> player.rewardTimer.addProgress(pid));
        }
        addTestButton("SwDialog", t -> {
            dialogs.getOrCreate(ChipRewardPage.class, MathUtils.random(1, 11));
            hide();
        });
        addTestButton("AllPrize99%", t -> player.rewardTimer.setAllProgress(0.9901f));
        addTestButton("AllPrize90%", t -> player.rewardTimer.setAllProgress(0.9001f));
        addTestButton("AllPrize0%", t -> player.rewardTimer.setAllProgress(0.0f));
        addTestButton("+Prize11", t -> player.rewardTimer.addPrize(11));

        long[] results = new long[]{
                100000L,
                1000000L,
                10000000L,
                100000000L,
                1000000000L,
        };
        for (long goldCount : results) {
            addTestButton("+gold:" + goldCount, t -> player.taskModule.changeGold(goldCount));
        }
        addTestButton("ClearGold", t -> player.taskModule.changeGold(player.timerModule.getGold()));

        float[] cashResult = new float[]{0.05f, 0.5f, 10.0f, 50.0f, 100.0f, 10000.0f};
        for (float cash : cashResult) {
            addTestButton("+cash:" + cash, t -> player.taskModule.changeCash(CashUtil.fromFloat(cash)));
        }

        addTestButton("ClearCash", t -> player.taskModule.spendCash(player.timerModule.getCash()));
        addTestButton("addDice 10", t -> player.timerModule.addDice(10));
        addTestButton("costDice -10", t -> player.timerModule.costDice(10));
        addTestButton("clearDice", t -> player.timerModule.setDice(0));

        addTestButton("addRingsCount 2", t -> player.timerModule.addRingsCount(2));
        addTestButton("addRingsCount 20", t -> player.timerModule.addRingsCount(20));

        for (int i = 0; i < 6; i++) {
            final int dice = i + 1;
            addTestButton("dice " + dice, t -> {
                player.timerModule.setNextDice(dice);
                hide();
            });
        }
        addTestButton("OnGoldAni", t -> {
            player.emit(PlayerEventType.OnGoldChangedAni, Long.valueOf(MathUtils.random(100000, 500000) * 20));
            player.taskModule.changeGold(MathUtils.random(100000, 500000) * 20);
        });
        addTestButton("OnCashAni", t -> {
            player.emit(PlayerEventType.OnCashChangedAni, Long.valueOf(MathUtils.random(10, 50) * 20));
            player.taskModule.changeCash(MathUtils.random(10, 50) * 20);
        });
        addTestButton("OnDiceAni", t -> {
            player.emit(PlayerEventType.OnDiceChangedAni);
        });
        addTestButton("OnShareAni", t -> {
            player.emit(PlayerEventType.OnShareRewardChangedAni, Long.valueOf(MathUtils.random(10, 50) * 20));
        });
        addTestButton("GridStateAnim", t -> {
            player.timerModule.updateGridState();
            dialogs.getGameSession().getBoard().getGrid().playStateAnim();
        });

        addTestButton("RunFullRound", t -> {
            dialogs.getGameSession().getBoard().runSteps(100, false);
            hide();
        });

        addTestButton("MysteryItemReward", t -> {
            dialogs.getGameSession().getBoard().getGrid().showMysteryReward();
        });
        addTestButton("AmazonCardReward", t -> {
            dialogs.getOrCreate(AmazonCardRewardDialog.class);
            hide();
        });
        addTestButton("WordCardReward", t -> {
            dialogs.getOrCreate(LetterCardRewardDialog.class, player.dailyModule.nextWordCard());
        });
        addTestButton("AnimalCardReward", t -> {
            dialogs.getOrCreate(AnimalCardRewardDialog.class, player.dailyModule.nextAnimalCard());
        });
        addTestButton("NoReward-NextSlot", t -> {
            player.balanceModule.setNextSlot(-2);
        });
        addTestButton("SlotDialog-Gold", t -> {
            player.balanceModule.setNextSlot(player.balanceModule.goldSlot());
            context.getCurrentScreen().getOrCreate(SlotMachineScreen.class);
        });
        addTestButton("SlotDialog-Money", t -> {
            player.balanceModule.setNextSlot(player.balanceModule.moneySlot());
            context.getCurrentScreen().getOrCreate(SlotMachineScreen.class);
        });
        addTestButton("SlotRewardDialog", t -> {
            long amount = MathUtils.random(100, 200) * 100;
            String type = MathUtils.randomBoolean() ? "gold" : "money";
            context.getCurrentScreen().getOrCreate(SlotRewardDialog.class, type, amount);
        });
        addTestButton("GoldRewardDialog", t -> {
            context.getCurrentScreen().getOrCreate(GoldRewardDialog.class);
        });
        addTestButton("MoneyRewardDialog", t -> {
            context.getCurrentScreen().getOrCreate(MoneyRewardDialog.class);
        });
        addTestButton("Max-WordItem", t -> {
            player.dailyModule.maxWordItems();
        });
        addTestButton("Max-AnimalItem", t -> {
            player.dailyModule.maxAnimalItems();
        });

        addTestButton("SlotDialog", t -> {
            context.getCurrentScreen().getOrCreate(SlotMachineScreen.class);
        });

        addTestButton("addDiceDialog", t -> {
            context.getCurrentScreen().getOrCreate(DiceRewardDialog.class);
        });

        addTestButton("addStepDialog", t -> {
            context.getCurrentScreen().getOrCreate(RewardStepDialog.class, 1);
        });
    }

    private void addTestButton(String title, UiButton.ClickListener handler) {
        UiButton btn = (UiButton) context.nodeFactory.create("common/测试按钮");
        btn.setOnClick(handler);
        btn.setTitle(title);
        listPanel.addChild(btn);
    }
}
