/*
 * Starts the Android activity under Robolectric and checks that host events reach PlayerCore: a
 * rewarded video result and a server time from AndroidSdkImpl, then A/B values and a server time
 * from an AbConfigService started on this machine. Both tests clear AppContext.current, wait for a
 * MainGame that has a screen or a manager, move the app on by idling the runner and stop the
 * Display before asserting.
 */
package com.galralio.ssdsk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import abservice.AbConfigService;

import com.badlogic.gdx.Gdx;
import com.braviria.AppContext;
import com.galralio.smsassster.MainGame;
import com.galralio.smsassster.PlayerCore;
import com.pelsavio.AdsPpid;

import dalvenix.mgdice.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import robohost.AppRunner;
import robohost.DeviceGles;
import robohost.Display;

/** The Android start: AndroidSdkImpl's SdkCallback reaches the game model through PlatformListener. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGles.class)
public class PlatformListenerTest {

    /**
     * Idles the runner in 16 ms steps, at most 600 times, until done holds; on timeout it returns
     * quietly and the asserts that follow fail.
     */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) AppRunner.idle(16);
    }

    @Test
    public void videoResultAndServerTimeFromTheHostReachTheModel() throws Exception {
        // a game left by an earlier test in this JVM must not be mistaken for this one
        AppContext.current = null;
        MainActivity activity = (MainActivity) AppRunner.launch().get();
        Display display = new Display(AppRunner.WIDTH, AppRunner.HEIGHT);
        // the start screen opens once onInit has started the model
        await(() -> AppContext.current instanceof MainGame && AppContext.current.getCurrentScreen() != null);
        MainGame game = (MainGame) AppContext.current;
        PlayerCore core = game.gameManager;

        // the game asks for a video on its thread; AndroidSdkImpl plays slot 1010 and its
        // rewarded listener reports "finish" through sdkCallback
        Gdx.app.postRunnable(() -> game.adTagHelper.showVideo(AdsPpid.Video_Gain_Dice));
        // Waits until the video's result has been counted.
        await(() -> core.adPresenter.getTotalPlayCount() > 0);
        assertEquals(1, core.adPresenter.getTotalPlayCount());
        assertEquals(1, core.adPresenter.getDailyPlayCount(AdsPpid.Video_Gain_Dice));

        // a server time in milliseconds, on the UI thread as AndroidSdkImpl.requestServerTime sends it
        long now = System.currentTimeMillis();
        activity.platform.sdkCallback.onServerTime(now);
        long[] seen = {0};
        // The condition stores lastTickTime in seen, so the value asserted is the one that ended
        // the wait; the model keeps seconds where the host sent milliseconds.
        await(() -> (seen[0] = core.lastTickTime) >= now / 1000);
        display.stop();
        // Allows one second either side of now / 1000.
        assertEquals(now / 1000, seen[0], 1);
    }

    @Test
    public void abConfigAndServerTimeFromTheServiceReachTheModel() throws Exception {
        AppContext.current = null;
        // The service reads its A/B answers from this temporary JSON file.
        File tests = File.createTempFile("abtests", ".json");
        Files.write(tests.toPath(), ("{\"ji_ab\": {\"lucky_gold_switch\": 1},"
                + " \"fun_game_switch\": {\"dice_day_num\": 7, \"piggy_bank_ab\": 2}}").getBytes());
        // the app's setting pointed at the service on this machine, as the Android start does
        System.setProperty("ab.address", "http://localhost:" + AbConfigService.start(tests.getPath(), 0));
        // The finally block clears ab.address so later tests don't reach this service.
        try {
            AppRunner.launch();
            Display display = new Display(AppRunner.WIDTH, AppRunner.HEIGHT);
            // All three must hold: a manager exists, dice_day_num 7 has reached diceDayNum and a
            // server time has set lastTickTime.
            await(() -> AppContext.current instanceof MainGame && ((MainGame) AppContext.current).gameManager != null
                    && ((MainGame) AppContext.current).gameManager.getSdkData().diceDayNum == 7
                    && ((MainGame) AppContext.current).gameManager.lastTickTime > 0);
            display.stop();
        } finally {
            System.clearProperty("ab.address");
        }
        PlayerCore core = ((MainGame) AppContext.current).gameManager;
        assertEquals(7, core.getSdkData().diceDayNum);
        assertEquals(2, core.getSdkData().piggyBankAb);
        // lucky_gold_switch 1, the only ji_ab value in the file, shows as real money on.
        assertTrue(core.gameWorld.isRealMoneyOn());
        // the server time comes from the service's answers (TimeSync) through requestServerTime
        assertEquals(System.currentTimeMillis() / 1000, core.lastTickTime, 60);
    }
}
