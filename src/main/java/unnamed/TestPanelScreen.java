/*
 * Provides a debug screen that fills a scrolling list with buttons; each button changes player
 * data or opens a game dialog or scene directly. The constructor loads the screen's layout and
 * captures the game, the current main screen and the player core. onEnter wires the close button.
 * onShown looks up the list and then adds every button through addTestButton. Each handler reaches
 * into the player's managers or the main screen's scene when it is clicked.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.braviria.FadeScreen;
import com.braviria.ScrollableList;
import com.braviria.Button;
import com.galralio.smsassster.MainGame;
import com.galralio.smsassster.PlayerCore;
import com.galralio.smsassster.PlayerEventType;

/**
 * 测试功能界面
 */
public class TestPanelScreen extends FadeScreen {
    private ScrollableList listPanel;
    private final MainGame gameState;
    private final MainScreen mainScreen;
    private final PlayerCore player;

    public TestPanelScreen() {
        loadComponent("main_com/测试功能界面");

        this.gameState = (MainGame) context;
        // The screen that is current at construction time is cast to MainScreen, so this panel
        // must be created while the main screen is showing.
        this.mainScreen = (MainScreen) this.gameState.getCurrentScreen();
        this.player = this.gameState.gameManager;
    }

    @Override
    protected void onEnter() {
        ((Button) findChild("closeBtn")).setClickListener(t -> hide());
    }

    @Override
    protected void onShown() {
        // The list must be looked up before any addTestButton call, because addTestButton appends
        // to it.
        listPanel = (ScrollableList) findChild("list");

        addTestButton("PiggyFull", t -> {
            player.piggyBankPresenter.breakPiggyBank();
            hide();
        });
        addTestButton("AmazonCard+10", t -> player.amazonCardPicker.addCards(10));
        addTestButton("AmazonCard+1", t -> player.amazonCardPicker.addCards(1));

        for (int i = 1; i <= 11; i++) {
            // Each lambda captures its own copy of the loop value, so the buttons add a bonus for
            // prize ids 1 to 11.
            final int pid = i;
            addTestButton("Sw" + pid + "+10%", t -> player.realRewardManager.addPrizeBonus(pid));
        }
        addTestButton("SwDialog", t -> {
            // MathUtils.random(int, int) includes both ends, so the dialog is opened with an id
            // from 1 to 11.
            mainScreen.getOrCreate(ChipRewardPage.class, MathUtils.random(1, 11));
            hide();
        });
        // Each of these three buttons sets every prize's progress to one fixed ratio: just over 99
        // %, just over 90 %, or zero.
        addTestButton("AllPrize99%", t -> player.realRewardManager.setPrizeProgressRatio(0.9901f));
        addTestButton("AllPrize90%", t -> player.realRewardManager.setPrizeProgressRatio(0.9001f));
        addTestButton("AllPrize0%", t -> player.realRewardManager.setPrizeProgressRatio(0.0f));
        addTestButton("+Prize11", t -> player.realRewardManager.addBonusFragments(11));

        long[] results = new long[]{
                100000L,
                1000000L,
                10000000L,
                100000000L,
                1000000000L,
        };
        // Adds one button per amount, from 100 000 up to 1 000 000 000 gold.
        for (long goldCount : results) {
            addTestButton("+gold:" + goldCount, t -> player.playerWallet.addGold(goldCount));
        }
        // Clears gold by spending exactly the amount that gameWorld currently reports.
        addTestButton("ClearGold", t -> player.playerWallet.spendGold(player.gameWorld.getGold()));

        float[] cashResult = new float[]{0.05f, 0.5f, 10.0f, 50.0f, 100.0f, 10000.0f};
        for (float cash : cashResult) {
            // The amount is multiplied by 10 000 and truncated to a long, so 0.05 becomes 500 and
            // 10 000.0 becomes 100 000 000.
            addTestButton("+cash:" + cash, t -> player.playerWallet.addCash((long) (cash * 10000)));
        }

        addTestButton("ClearCash", t -> player.playerWallet.spendCash(player.gameWorld.getCashCoin()));
        addTestButton("addDice 10", t -> player.gameWorld.addDice(10));
        addTestButton("costDice -10", t -> player.gameWorld.consumeDice(10));
        addTestButton("clearDice", t -> player.gameWorld.setDiceCount(0));

        addTestButton("addRingsCount 2", t -> player.gameWorld.addRound(2));
        addTestButton("addRingsCount 20", t -> player.gameWorld.addRound(20));

        for (int i = 0; i < 6; i++) {
            // The buttons force the next move to 1 to 6 steps and close the panel.
            final int dice = i + 1;
            addTestButton("dice " + dice, t -> {
                player.gameWorld.setPendingSteps(dice);
                hide();
            });
        }
        addTestButton("OnGoldAni", t -> {
            // The cast to long happens before the multiplication, so the amount (2 000 000 to 10
            // 000 000) is computed in long arithmetic.
            long gold = (long) MathUtils.random(100000, 500000) * 20;
            // The animation event is fired with the amount before the wallet is changed.
            player.fireEvent(PlayerEventType.OnGoldChangedAni, gold);
            player.playerWallet.addGold(gold);
        });
        addTestButton("OnCashAni", t -> {
            long cash = (long) MathUtils.random(10, 50) * 20;
            player.fireEvent(PlayerEventType.OnCashChangedAni, cash);
            player.playerWallet.addCash(cash);
        });
        addTestButton("OnDiceAni", t -> {
            player.fireEvent(PlayerEventType.OnDiceChangedAni);
        });
        addTestButton("OnShareAni", t -> {
            // A random amount from 200 to 1 000, in steps of 20, is boxed as a Long for the event.
            player.fireEvent(PlayerEventType.OnShareRewardChangedAni, Long.valueOf(MathUtils.random(10, 50) * 20));
        });
        addTestButton("GridStateAnim", t -> {
            // The map rewards are rebuilt first, so the grid refresh shows the new layout.
            player.gameWorld.rebuildMapRewards();
            mainScreen.getMainLayer().getGameScene().mapScene.refreshGridOrder();
        });

        addTestButton("RunFullRound", t -> {
            // Moves the role 100 steps and closes the panel so the movement is visible.
            mainScreen.getMainLayer().getGameScene().mapScene.moveRole(100);
            hide();
        });

        addTestButton("MysteryItemReward", t -> {
            mainScreen.getMainLayer().getGameScene().mapScene.openRewardScene();
        });
        addTestButton("AmazonCardReward", t -> {
            mainScreen.getOrCreate(AmazonCardRewardDialog.class);
            hide();
        });
        addTestButton("WordCardReward", t -> {
            mainScreen.getOrCreate(LetterCardRewardDialog.class, player.amazonCardPicker.randomWordIndex());
        });
        addTestButton("AnimalCardReward", t -> {
            mainScreen.getOrCreate(AnimalCardRewardDialog.class, player.amazonCardPicker.randomAnimalIndex());
        });
        addTestButton("NoReward-NextSlot", t -> {
            // Sets the forced index to -2 without opening any screen, so the value waits for the
            // next time the slot machine runs.
            player.slotMachine.setForcedIndex(-2);
        });
        addTestButton("SlotDialog-Gold", t -> {
            // The forced index is set before the slot screen opens, so that screen uses the chosen
            // gold result.
            player.slotMachine.setForcedIndex(player.slotMachine.randomGoldIndex());
            context.getCurrentScreen().getOrCreate(SlotMachineScreen.class);
        });
        addTestButton("SlotDialog-Money", t -> {
            player.slotMachine.setForcedIndex(player.slotMachine.randomMoneyIndex());
            context.getCurrentScreen().getOrCreate(SlotMachineScreen.class);
        });
        addTestButton("SlotRewardDialog", t -> {
            // The amount ranges from 10 000 to 20 000 in steps of 100, and the reward type is
            // chosen by a coin flip.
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
            player.amazonCardPicker.grantAllWords();
        });
        addTestButton("Max-AnimalItem", t -> {
            player.amazonCardPicker.grantAllAnimals();
        });

        addTestButton("SlotDialog", t -> {
            context.getCurrentScreen().getOrCreate(SlotMachineScreen.class);
        });

        addTestButton("addDiceDialog", t -> {
            context.getCurrentScreen().getOrCreate(DiceRewardDialog.class);
        });

        addTestButton("addStepDialog", t -> {
            // Opens the step reward dialog with an argument of 1.
            context.getCurrentScreen().getOrCreate(RewardStepDialog.class, 1);
        });
    }

    private void addTestButton(String title, Button.ClickListener handler) {
        // Every button is created from the shared test button template, given its handler and
        // title, and then appended to the list in the order of the calls.
        Button btn = (Button) context.nodeFactory.create("common/测试按钮");
        btn.setClickListener(handler);
        btn.setTitle(title);
        listPanel.addItem(btn);
    }
}
