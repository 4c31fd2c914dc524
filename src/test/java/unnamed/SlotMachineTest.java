/*
 * Runs the game's slot machine and prize wheel on the plain JVM, with Gdx and the platform SDK
 * replaced by reflection proxies. startPlayer points preferences at a fresh temporary directory
 * and file reads at src/main/assets. It then builds MainGame with a proxy host, creates the
 * PlayerCore, applies empty SDK data and calls onInit, in that order. The first test checks a
 * first spin's bonus payout and that a rich player stops winning. The second lands a wheel video
 * on a candidate cell and claims it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.ObjectMap;
import com.galralio.smsassster.MainGame;
import com.galralio.smsassster.PlayerCore;
import com.galralio.ssdsk.GameSdkData;
import com.galralio.ssdsk.PlatformSdk;
import com.pelsavio.AdsPpid;

import java.io.File;
import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Test;

/** Slot machine payouts and the real-prize wheel, with the shipped configs and a fresh player. */
public class SlotMachineTest {
    @After
    public void tearDown() {
        // Gdx.app and Gdx.files are static, so they are cleared after each test to keep these
        // proxies out of later tests.
        Gdx.app = null;
        Gdx.files = null;
    }

    /**
     * Default answer for proxied methods: zero or false for the listed primitive types, an empty
     * ObjectMap, and null for anything else, including void.
     */
    private static Object answer(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == ObjectMap.class) return new ObjectMap<>();
        return null;
    }

    private PlayerCore startPlayer() throws Exception {
        // A new temporary directory on each call, so every test starts with empty preferences and
        // a fresh player.
        File dir = java.nio.file.Files.createTempDirectory("prefs").toFile();
        // Only getPreferences and getType get special answers: preferences become files named by
        // the requested name in the temp directory, and the app reports itself as desktop.
        Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Application.class},
                (proxy, method, args) -> method.getName().equals("getPreferences")
                        ? new Lwjgl3Preferences(new FileHandle(new File(dir, (String) args[0])))
                        : method.getName().equals("getType") ? Application.ApplicationType.Desktop : answer(method.getReturnType()));
        // Every Files method, whatever its name, returns a handle under src/main/assets for its
        // first argument, so the shipped configs are read from the source tree.
        Gdx.files = (Files) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Files.class},
                (proxy, method, args) -> new FileHandle(new File("src/main/assets", (String) args[0])));
        PlatformSdk host = (PlatformSdk) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{PlatformSdk.class},
                (proxy, method, args) -> answer(method.getReturnType()));

        MainGame game = new MainGame(host);
        // The manager is created and given its SDK data before onInit, so it is already in place
        // when onInit runs.
        game.gameManager = new PlayerCore(game);
        game.gameManager.applySdkData(new GameSdkData());
        game.onInit();
        return game.gameManager;
    }

    @Test
    public void firstSpinPaysTheFirstBonusThenRichPlayersStopWinning() throws Exception {
        PlayerCore player = startPlayer();
        SlotMachine slot = player.slotMachine;

        slot.spin();
        // The result is generated after spin; the first must be bonus 1 paying money, in the
        // first-bonus count for this data version.
        SpinResult first = slot.generateSpinResult(0);
        assertEquals(1, first.bonus);
        assertEquals("money", first.rewardType);
        assertEquals(RewardCardHelper.getFirstBonusCount(player.gameWorld.getDataVersion(), 0), first.rewardCount);
        long cash = player.gameWorld.getCashCoin();
        slot.applyResult(first);
        assertEquals(cash + first.rewardCount, player.gameWorld.getCashCoin());

        slot.spin();
        // The forced index is set after spin and before the result is generated, which is the
        // order the no-bonus check depends on.
        slot.setForcedIndex(-2);
        assertEquals(0, slot.generateSpinResult(0).bonus);

        // $300 is past the payout limit at either rate level: no spin wins any more
        player.playerWallet.addCash(3_000_000L);
        // 3,000,000 here is the $300 of the comment above, which is 10000 units to a dollar;
        // twenty spins in a row must all give bonus 0.
        for (int i = 0; i < 20; i++) {
            slot.spin();
            assertEquals(0, slot.generateSpinResult(0).bonus);
        }
    }

    @Test
    public void wheelVideoLandsOnAnUnclaimedCellAndClaimingAddsFragments() throws Exception {
        RealRewardManager prizes = startPlayer().realRewardManager;
        PrizeWheel wheel = prizes.prizeWheel;
        wheel.reload();
        // After reload, every one of the PrizeWheel.CELLS cells is a candidate.
        assertEquals(PrizeWheel.CELLS, wheel.getCandidates().size);

        int[] landed = {-1};
        // The listener for event 3 records the landed cell from its first argument; it is
        // registered before the video is reported ready.
        prizes.addCallbackListener(this, 3, args -> landed[0] = (int) args[0]);
        wheel.onPpidReady(AdsPpid.Video_Real_Spin);
        // onUpdate(0) lets the manager act on the ready video and fire the landing callback within
        // this call.
        prizes.onUpdate(0);
        assertTrue(wheel.getCandidates().contains(landed[0], false));

        int prizeId = wheel.getSlot(landed[0]).id;
        // For ids not above 0 the progress is not read and counts as 0.
        float before = prizeId > 0 ? prizes.getPrizeProgress(prizeId) : 0;
        float added = wheel.claim(landed[0]);
        PrizeWheel.Slot claimed = wheel.getSlot(landed[0]);
        assertTrue(claimed.claimed);
        assertTrue(added > 0);
        // Claiming adds exactly the returned amount to that prize's progress and removes the cell
        // from the candidates.
        assertEquals(before + added, prizes.getPrizeProgress(claimed.id), 1e-4);
        assertEquals(PrizeWheel.CELLS - 1, wheel.getCandidates().size);
    }
}
