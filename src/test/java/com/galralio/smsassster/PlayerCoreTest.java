/*
 * Builds MainGame with a PlayerCore and an AdTagHelper over a desktop host and checks game rules
 * end to end: ad counts, the day clock, dice recovery, reward rolls, daily sign-in, the piggy
 * bank, cash-out and saving. Each test starts from a fresh preferences directory, a proxied
 * Gdx.app that runs posted runnables at once and a Gdx.files that reads the game's assets. Time
 * then moves only through platformListener.onServerTime and updateFrame.
 */
package com.galralio.smsassster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.galralio.desktop.DesktopSdk;
import com.galralio.psrsesenser.CashOutManager;
import com.galralio.psrsesenser.PlayerWallet;
import com.pelsavio.RewardConfigs;
import com.pelsavio.AdsPpid;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** PlayerCore as MainGame creates it (onSetup's part, then onInit), on the desktop host. */
public class PlayerCoreTest {
    /**
     * The desktop host, except that the test plays the time server (its times come through
     * platformListener.onServerTime) and the cash-out dialog hands back the order it was opened for.
     */
    static class Host extends DesktopSdk {
        /**
         * Key of the last cash-out dialog opened; the cash-out test hands it back through
         * onCashOut to confirm that order.
         */
        String orderKey;

        @Override
        public long requestServerTime() {
            // Returns 0 here; the tests feed times themselves through onServerTime.
            return 0;
        }

        @Override
        public void openCashOutDialog(int type, String orderKey, String eventKey) {
            this.orderKey = orderKey;
        }
    }

    private final Host host = new Host();
    private File dir;
    private MainGame game;
    private PlayerCore core;
    /**
     * A fixed local noon in milliseconds, the base for every server time a test sends.
     */
    private long noon;

    @Before
    public void start() throws Exception {
        // A new directory per test, so no saved tables leak in from another test.
        dir = java.nio.file.Files.createTempDirectory("prefs").toFile();
        ClassLoader loader = getClass().getClassLoader();
        // the host's part: file-backed preferences, the game's files, runnables on this thread
        Gdx.app = (Application) Proxy.newProxyInstance(loader, new Class[]{Application.class}, (p, m, a) -> {
            switch (m.getName()) {
                case "getPreferences": return new Lwjgl3Preferences(new FileHandle(new File(dir, (String) a[0])));
                // Posted runnables run on the calling thread before postRunnable returns, so their
                // results are ready for the next assert.
                case "postRunnable": ((Runnable) a[0]).run(); return null;
                case "getType": return Application.ApplicationType.HeadlessDesktop;
                default: return null;
            }
        });
        // Every Files method, whatever its name, returns a handle for its first argument under
        // src/main/assets.
        Gdx.files = (Files) Proxy.newProxyInstance(loader, new Class[]{Files.class},
                (p, m, a) -> new FileHandle("src/main/assets/" + a[0]));
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.MARCH, 4, 12, 0, 0);
        noon = c.getTimeInMillis();
        launch();
    }

    /**
     * Sets gameManager and adTagHelper before onInit so onInit finds them; the restart test calls
     * this again over the same directory.
     */
    private void launch() {
        game = new MainGame(host);
        game.gameManager = new PlayerCore(game);
        game.adTagHelper = new AdTagHelper(game);
        game.onInit();
        core = game.gameManager;
    }

    @Test
    public void rewardedVideoResultReachesTheModel() {
        AdsPpid[] rewarded = new AdsPpid[1];
        core.addVideoCallback(this, ppid -> rewarded[0] = ppid);
        // DesktopSdk reports "finish" at once through PlatformListener -> AdTagHelper.onVideoResult
        game.adTagHelper.showVideo(AdsPpid.Video_Gain_Dice);
        core.updateFrame(0.1f);
        assertEquals(1, core.adPresenter.getTotalPlayCount());
        assertEquals(1, core.adPresenter.getDailyPlayCount(AdsPpid.Video_Gain_Dice));
        assertEquals(AdsPpid.Video_Gain_Dice, rewarded[0]);
    }

    @Test
    public void serverTimeSetsTheClockAndANewDayResetsDailyCounts() {
        game.platformListener.onServerTime(noon);
        // The model keeps time in seconds: noon / 1000.
        assertEquals(noon / 1000, core.lastTickTime);
        core.adPresenter.addDailyPlayCount(AdsPpid.Video_Gain_Dice, 2);
        game.platformListener.onServerTime(noon + 3600 * 1000L);
        // One hour on is still the same day, so the count of 2 stays.
        assertEquals(2, core.adPresenter.getDailyPlayCount(AdsPpid.Video_Gain_Dice));
        game.platformListener.onServerTime(noon + 24 * 3600 * 1000L);
        // Twenty-four hours on is a new day and the daily count is back to 0.
        assertEquals(0, core.adPresenter.getDailyPlayCount(AdsPpid.Video_Gain_Dice));
    }

    @Test
    public void diceAreConsumedAndRecoverAfterFifteenMinutes() {
        game.platformListener.onServerTime(noon);
        core.gameWorld.open();
        // A new player starts at 50 dice, the limit.
        assertEquals(50, core.gameWorld.getDiceCount());
        core.gameWorld.consumeDice(1);
        assertEquals(49, core.gameWorld.getDiceCount());
        game.platformListener.onServerTime(noon + 898 * 1000L);
        core.updateFrame(1f);
        // 898 s plus one 1 s frame is 899 s, short of the 900 s a die needs; the next frame
        // reaches 900 and returns it.
        assertEquals(49, core.gameWorld.getDiceCount());
        core.updateFrame(1f);
        assertEquals(50, core.gameWorld.getDiceCount());
        // 75 minutes are five dice, but recovery stops at the limit
        core.gameWorld.consumeDice(3);
        game.platformListener.onServerTime(noon + 5400 * 1000L);
        core.updateFrame(1f);
        // 47 dice plus five would be 52, so the count stops at 50.
        assertEquals(50, core.gameWorld.getDiceCount());
    }

    @Test
    public void aRewardRollPaysGoldOrCashFromTheTables() {
        // a new player's tables are version 150: JiangliConfig.entries150, type 1 gold, type 2 cash
        List<Long> gold = new ArrayList<>(), cash = new ArrayList<>();
        // Splits the table's counts by type, 1 into gold and any other type into cash, so each
        // roll can be matched to its side.
        for (RewardConfigs.RewardEntry e : core.configs.rewardConfig.entries150) {
            (e.type == 1 ? gold : cash).add(e.count);
        }
        // as MapGameScene pays a coin or money cell
        PlayerWallet.RewardRoll roll = core.playerWallet.rollReward("gold", 0);
        assertTrue(gold.contains(roll.count));
        core.playerWallet.addGold(roll.count);
        // Gold starts at zero, so the total equals the one roll added.
        assertEquals(roll.count, core.gameWorld.getGold().value());
        roll = core.playerWallet.rollReward("money", 0);
        assertTrue(cash.contains(roll.count));
        core.playerWallet.addCash(roll.count);
        assertEquals(roll.count, core.gameWorld.getCashCoin());
        assertEquals("1.2", roll.multiples[0]);
        // the second gold cell always pays 600000
        assertEquals(600000L, core.playerWallet.rollReward("gold", 1).count);
    }

    @Test
    public void dailySignAdvancesADayOnlyAfterAClaim() {
        long day = 24 * 3600 * 1000L;
        game.platformListener.onServerTime(noon);
        game.platformListener.onServerTime(noon + day);
        // No claim was made yet, so the new day leaves the index at 0.
        assertEquals(0, core.dailySignPresenter.getDayIndex());
        assertTrue(core.dailySignPresenter.claimTodayReward());
        // A second claim on the same day is refused.
        assertFalse(core.dailySignPresenter.claimTodayReward());
        // Day 0 pays 50000 gold into a total that started at zero.
        assertEquals(50000, core.gameWorld.getGold().value());
        game.platformListener.onServerTime(noon + 2 * day);
        // After a claim the next day moves the index to 1.
        assertEquals(1, core.dailySignPresenter.getDayIndex());
    }

    @Test
    public void piggyBankFillsAndPays() {
        // the host's AB switches for a piggy-bank player: on, three steps to fill
        core.getSdkData().piggyBankAb = 2;
        core.getSdkData().savingFullSteps = 3;
        // checkResetIfNew runs after the switches are set and before the first step.
        core.piggyBankPresenter.checkResetIfNew();
        // Four steps against three to fill leave progress at 1, not beyond.
        for (int i = 0; i < 4; i++) core.piggyBankPresenter.claimStep();
        assertEquals(1f, core.piggyBankPresenter.getProgress(), 0f);
        // The pool is read before claiming, since the claim empties the bank and progress returns
        // to 0.
        long pool = core.piggyBankPresenter.getSnapshot().accumulateReward;
        boolean cash = core.piggyBankPresenter.getRewardType() == 2;
        core.piggyBankPresenter.claimReward(2);
        // Claiming with 2 pays twice the pool, in cash when the reward type is 2 and in gold
        // otherwise.
        assertEquals(2 * pool, cash ? core.gameWorld.getCashCoin() : core.gameWorld.getGold().value());
        assertEquals(0f, core.piggyBankPresenter.getProgress(), 0f);
    }

    @Test
    public void desktopSwitchesAreSystemPropertiesNamedAfterTheFields() {
        // Set before refreshGameConfig and cleared in the finally block so later tests in the same
        // JVM don't read them.
        System.setProperty("isShowRealMoney", "true");
        System.setProperty("piggyBankAb", "2");
        try {
            DesktopSdk desktop = new DesktopSdk();
            desktop.setCallback(game.platformListener);
            desktop.refreshGameConfig();
        } finally {
            System.clearProperty("isShowRealMoney");
            System.clearProperty("piggyBankAb");
        }
        // isShowRealMoney true turns real money on, and piggyBankAb lands in the SdkData field of
        // the same name.
        assertTrue(core.gameWorld.isRealMoneyOn());
        assertEquals(2, core.getSdkData().piggyBankAb);
    }

    @Test
    public void aMysteryDrawGivesNoCardFrom98Cards() {
        core.amazonCardPicker.setCardCount(98);
        for (int i = 0; i < 50; i++) {
            // With 98 cards none of 50 draws comes back special.
            assertFalse(core.amazonCardPicker.drawMysteryItem().isSpecialStatus());
        }
        // Yamaxun.json: from 80 cards on, a card reward is one card (weights 100, 0, 0)
        core.getSdkData().bigAmazonSwitch = 1;
        core.amazonCardPicker.setCardCount(85);
        for (int i = 0; i < 50; i++) {
            // With the switch at 1 and 85 cards every one of 50 picks is a single card.
            assertEquals(1, core.amazonCardPicker.pickWeightedCount());
        }
    }

    @Test
    public void cashOutIsConfirmedThroughTheHostsListener() {
        // Cash is counted in ten-thousandths, so this is $200; after the $150 item, 50 * 10000
        // remain.
        core.playerWallet.addCash(200 * 10000L);
        // item 1 of DuihuanConfig: PayPal, $150 of cash; RedeemListItem submits a full collection
        CashOutManager.CashOutItem item = core.cashOutManager.buildCashOutItem(1);
        // The balance covers the item's collect value, so the order can be submitted.
        assertTrue(item.progress >= item.collectVal);
        core.cashOutManager.submitOrder(Integer.parseInt(item.collectType), item.id);
        assertEquals(0, core.cashOutManager.getFinishedOrders().size);
        // Until the host confirms, no order is finished and no cash is taken.
        assertEquals(200 * 10000L, core.gameWorld.getCashCoin());
        // Hands back the key that openCashOutDialog captured, together with the account the player
        // typed.
        game.platformListener.onCashOut(host.orderKey, "player@example.com");
        assertEquals(1, core.cashOutManager.getFinishedOrders().size);
        // The confirmed account becomes the finished order's centerText.
        assertEquals("player@example.com", core.cashOutManager.getFinishedOrders().first().centerText);
        assertEquals(50 * 10000L, core.gameWorld.getCashCoin());
    }

    @Test
    public void savedTablesComeBackAfterARestart() {
        core.playerWallet.addGold(12345);
        core.gameWorld.throwDice();
        game.onDispose();
        // Relaunches over the same directory after onDispose, so gold and the throw total can only
        // come from the saved tables.
        launch();
        assertEquals(12345, core.gameWorld.getGold().value());
        assertEquals(1, core.gameWorld.getThrowDiceTotal());
    }
}
