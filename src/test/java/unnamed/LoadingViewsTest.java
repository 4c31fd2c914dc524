/*
 * Launches the full app with the GL shadow and checks screens it builds from its UI packages.
 * These are the loading scene and its confirm page, the gold reward dialog's multiplier reel, a
 * map move made before the role is placed, the prizes page and the slot 777 reward. Work on game
 * objects is posted to the game's thread with Gdx.app.postRunnable and handed back through atomic
 * holders. Meanwhile the test thread steps the main looper with AppRunner.idle. Tests that use
 * openOnMainScreen must stop the display it leaves in the display field.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.braviria.AppContext;
import com.braviria.Button;
import com.braviria.UiUtils;
import com.braviria.ProgressBar;
import com.braviria.ScreenManager;
import com.braviria.SceneNode;
import com.braviria.ScrollableList;
import com.braviria.TextField;
import com.braviria.UiLoader;
import com.galralio.smsassster.MainGame;
import com.galralio.smsassster.PlayerCore;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import robohost.AppRunner;
import robohost.DeviceGles;
import robohost.Display;

/** The first screen, the consent dialog and a reward dialog, built by the game from the shipped res/*.fui packages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGles.class)
public class LoadingViewsTest {

    @Test
    public void loadingSceneAndConfirmPageHaveEveryChildTheyLookUp() throws Exception {
        AppRunner.launch();
        Display display = new Display(AppRunner.WIDTH, AppRunner.HEIGHT);
        // Two drawn frames are enough for the first screen to be current; the loop gives up after
        // 1000 steps of about 16 ms.
        for (int i = 0; i < 1000 && Gdx.graphics.getFrameId() < 2; i++) AppRunner.idle(16);
        ScreenManager loading = AppContext.current.getCurrentScreen();
        assertTrue(loading instanceof LoadingScene);
        assertNotNull(loading.findChild("bg"));
        assertTrue(loading.findChild("m_bar") instanceof ProgressBar);
        assertTrue(loading.findChild("m_btn") instanceof Button);
        assertTrue(loading.findChild("m_textBtn", "policyBtn") instanceof Button);
        assertTrue(loading.findChild("m_textBtn", "termsBtn") instanceof Button);

        AtomicReference<SceneNode> page = new AtomicReference<>();
        // getOrCreate runs on the game's thread; the AtomicReference carries the page back, and
        // the loop waits at most 500 steps for it to be set.
        Gdx.app.postRunnable(() -> page.set(loading.getOrCreate(ConfirmPage.class, new Object[]{loading})));
        for (int i = 0; i < 500 && page.get() == null; i++) AppRunner.idle(16);
        display.stop();
        for (String name : new String[]{"m_btnClose", "m_btnYes", "m_btnNo", "policyBtn", "termsBtn"}) {
            // The child name is the assertion message, so a failure says which child was missing
            // or of the wrong type.
            assertTrue(name, page.get().findChild(name) instanceof Button);
        }
    }

    /**
     * Set by openOnMainScreen and stopped by each test that calls it, once that test no longer
     * needs frames drawn.
     */
    private Display display;

    /** Starts the app up to its main screen and opens a screen there on the game's thread. */
    private <T> T openOnMainScreen(Supplier<T> open) throws Exception {
        // Clearing the current game first keeps one left from an earlier test in this JVM from
        // satisfying the wait below.
        AppContext.current = null;
        AppRunner.launch();
        display = new Display(AppRunner.WIDTH, AppRunner.HEIGHT);
        // Up to 6000 steps of about 16 ms wait for MainScreen; if it never comes, the open below
        // still runs on whatever screen is current.
        for (int i = 0; i < 6000 && !(AppContext.current != null && AppContext.current.getCurrentScreen() instanceof MainScreen); i++) {
            AppRunner.idle(16);
        }
        AtomicReference<T> opened = new AtomicReference<>();
        // The supplier runs on the game thread; a null result keeps the loop waiting all 500
        // steps, and null is returned.
        Gdx.app.postRunnable(() -> opened.set(open.get()));
        for (int i = 0; i < 500 && opened.get() == null; i++) AppRunner.idle(16);
        return opened.get();
    }

    @Test
    public void goldRewardDialogBuildsItsMultiplierReel() throws Exception {
        SceneNode dialog = openOnMainScreen(() -> AppContext.current.getCurrentScreen().getOrCreate(GoldRewardDialog.class));
        // Half a second lets the dialog lay out its reel before the item positions are read.
        AppRunner.idle(500);
        display.stop();
        // the reel takes its item width from the view's entries, then lines up at least six items
        // 24 apart; those past its right edge come round in front, not on top of the first
        Array<SceneNode> items = dialog.findChild("multipleNode", "node", "container").getChildren();
        assertTrue(items.size >= 6);
        float[] xs = new float[items.size];
        for (int i = 0; i < xs.length; i++) xs[i] = items.get(i).getX();
        // Child order need not match screen order once items wrap round, so positions are sorted
        // before gaps are compared; each gap must be 164 within half a unit.
        Arrays.sort(xs);
        for (int i = 1; i < xs.length; i++) assertEquals(140 + 24, xs[i] - xs[i - 1], 0.5f);
    }

    @Test
    public void multiplierReelStoppedInItsLaunchDelayStillStops() throws Exception {
        SceneNode dialog = openOnMainScreen(() -> AppContext.current.getCurrentScreen().getOrCreate(GoldRewardDialog.class));
        AppRunner.idle(500);
        MultipleListNode reel = (MultipleListNode) dialog.findChild("multipleNode");
        AtomicBoolean stopped = new AtomicBoolean();
        Gdx.app.postRunnable(() -> {
            reel.setOnFinished(() -> stopped.set(true));
            // requestStop comes straight after startSpin, while the reel's launch delay is still
            // running; the finished callback must still arrive within 400 steps.
            reel.startSpin(2, 0.5f);
            reel.requestStop();
        });
        for (int i = 0; i < 400 && !stopped.get(); i++) AppRunner.idle(16);
        display.stop();
        assertTrue(stopped.get());
    }

    @Test
    public void aMoveAskedBeforeTheRoleIsPlacedLeavesTheNextMoveFree() throws Exception {
        // the map is built, its role comes a second later: a lucky-step move asked in between
        MapGameScene map = openOnMainScreen(() -> ((MainScreen) AppContext.current.getCurrentScreen()).getMainLayer().getGameScene().mapScene);
        // Grid cells appearing mark the map as built; the first move is then asked before initDone
        // is set.
        for (int i = 0; i < 300 && map.gridNodes.size == 0; i++) AppRunner.idle(16);
        Gdx.app.postRunnable(() -> map.moveRole(1));
        for (int i = 0; i < 300 && !map.initDone; i++) AppRunner.idle(16);
        PlayerCore player = ((MainGame) AppContext.current).gameManager;
        int cell = player.gameWorld.getCurMapId();
        // This move comes after initDone; the check expects exactly one cell forward, so the early
        // request neither moved the role nor blocked this one.
        Gdx.app.postRunnable(() -> map.moveRole(1));
        for (int i = 0; i < 200 && player.gameWorld.getCurMapId() == cell; i++) AppRunner.idle(16);
        display.stop();
        assertEquals(cell + 1, player.gameWorld.getCurMapId());
    }

    @Test
    public void prizesPageShowsTheListItsLoaderHoldsAndASpinsPrize() throws Exception {
        // as HomeRewardPanel's Prizes button opens it
        LuckySpinDialog page = openOnMainScreen(() -> AppContext.current.getCurrentScreen().getOrCreate(LuckySpinDialog.class, 1));
        // The list sits inside the content of the page's mainLoader; its height must match the
        // page within one unit, and its first row must hold a spinGroup.
        ScrollableList list = (ScrollableList) ((UiLoader) page.findChild("mainLoader")).getContent().findChild("containerList");
        assertEquals(page.getHeight(), list.getHeight(), 1f);
        assertNotNull(list.getChild(0).findChild("spinGroup"));

        // a claimed spin's prize (RewardClaimDialog's event) slides in from the right on the reward node
        Gdx.app.postRunnable(() -> ((MainGame) AppContext.current).gameManager.realRewardManager.dispatchEvent(7, 1, 0.5f));
        SceneNode rewardNode = page.findChild("rewardNode");
        // Waits at most 300 steps for the reward node's left edge to reach WIDTH minus its own
        // width.
        for (int i = 0; i < 300 && rewardNode.getX() < AppRunner.WIDTH - rewardNode.getWidth(); i++) AppRunner.idle(16);
        display.stop();
        assertTrue(rewardNode.getX() >= AppRunner.WIDTH - rewardNode.getWidth());
    }

    @Test
    public void slot777WinPaysTheMoneyItsDialogShows() throws Exception {
        // as SlotMachineScreen opens it for a 777 result after the first lap: the 777 item's amount is 0
        SlotRewardDialog dialog = openOnMainScreen(() -> AppContext.current.getCurrentScreen().getOrCreate(SlotRewardDialog.class, "777", 0L));
        PlayerCore player = ((MainGame) AppContext.current).gameManager;
        long cash = player.gameWorld.getCashValue();
        // 1.5 s lets the dialog settle its shown amount before the text is read.
        AppRunner.idle(1500);
        String shown = ((TextField) dialog.findChild("rewardCountText")).getDisplayText();
        AppRunner.tap(540, 1220); // No thanks: the amount as it is
        for (int i = 0; i < 300 && player.gameWorld.getCashValue() == cash; i++) AppRunner.idle(16);
        display.stop();
        long paid = player.gameWorld.getCashValue() - cash;
        assertTrue(paid > 0);
        // The shown text is the paid cash times 0.0001 plus 1e-06, formatted with three decimals;
        // for example, a payment of 12345 is 1.234501 before formatting.
        assertEquals("$" + UiUtils.format("0.000", paid * 0.0001 + 1e-06), shown);
    }
}
