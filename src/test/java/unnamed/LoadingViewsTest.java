package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.braviria.AppContext;
import com.braviria.Button;
import com.braviria.ProgressBar;
import com.braviria.ScreenManager;
import com.braviria.SceneNode2;
import com.braviria.ScrollableList;
import com.braviria.UiLoader;
import com.galralio.smsassster.MainGame;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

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
        for (int i = 0; i < 1000 && Gdx.graphics.getFrameId() < 2; i++) AppRunner.idle(16);
        ScreenManager loading = AppContext.current.getCurrentScreen();
        assertTrue(loading instanceof LoadingScene);
        assertNotNull(loading.findChild("bg"));
        assertTrue(loading.findChild("m_bar") instanceof ProgressBar);
        assertTrue(loading.findChild("m_btn") instanceof Button);
        assertTrue(loading.findChild("m_textBtn", "policyBtn") instanceof Button);
        assertTrue(loading.findChild("m_textBtn", "termsBtn") instanceof Button);

        AtomicReference<SceneNode2> page = new AtomicReference<>();
        Gdx.app.postRunnable(() -> page.set(loading.getOrCreate(ConfirmPage.class, new Object[]{loading})));
        for (int i = 0; i < 500 && page.get() == null; i++) AppRunner.idle(16);
        display.stop();
        for (String name : new String[]{"m_btnClose", "m_btnYes", "m_btnNo", "policyBtn", "termsBtn"}) {
            assertTrue(name, page.get().findChild(name) instanceof Button);
        }
    }

    @Test
    public void goldRewardDialogBuildsItsMultiplierReel() throws Exception {
        AppContext.current = null;
        AppRunner.launch();
        Display display = new Display(AppRunner.WIDTH, AppRunner.HEIGHT);
        for (int i = 0; i < 6000 && !(AppContext.current != null && AppContext.current.getCurrentScreen() instanceof MainScreen); i++) {
            AppRunner.idle(16);
        }
        AtomicReference<SceneNode2> dialog = new AtomicReference<>();
        Gdx.app.postRunnable(() -> dialog.set(AppContext.current.getCurrentScreen().getOrCreate(GoldRewardDialog.class)));
        for (int i = 0; i < 500 && dialog.get() == null; i++) AppRunner.idle(16);
        AppRunner.idle(500);
        display.stop();
        // the reel takes its item width from the view's entries, then lines up at least six items
        // 24 apart; those past its right edge come round in front, not on top of the first
        Array<SceneNode2> items = dialog.get().findChild("multipleNode", "node", "container").getChildren();
        assertTrue(items.size >= 6);
        float[] xs = new float[items.size];
        for (int i = 0; i < xs.length; i++) xs[i] = items.get(i).getX();
        Arrays.sort(xs);
        for (int i = 1; i < xs.length; i++) assertEquals(140 + 24, xs[i] - xs[i - 1], 0.5f);
    }

    @Test
    public void prizesPageShowsTheListItsLoaderHoldsAndASpinsPrize() throws Exception {
        AppContext.current = null;
        AppRunner.launch();
        Display display = new Display(AppRunner.WIDTH, AppRunner.HEIGHT);
        for (int i = 0; i < 1500 && !(AppContext.current != null && AppContext.current.getCurrentScreen() instanceof MainScreen); i++) {
            AppRunner.idle(16);
        }
        // as HomeRewardPanel's Prizes button opens it
        AtomicReference<LuckySpinDialog> page = new AtomicReference<>();
        Gdx.app.postRunnable(() -> page.set(AppContext.current.getCurrentScreen().getOrCreate(LuckySpinDialog.class, 1)));
        for (int i = 0; i < 500 && page.get() == null; i++) AppRunner.idle(16);
        ScrollableList list = (ScrollableList) ((UiLoader) page.get().findChild("mainLoader")).getContent().findChild("containerList");
        assertEquals(page.get().getHeight(), list.getHeight(), 1f);
        assertNotNull(list.getChild(0).findChild("spinGroup"));

        // a claimed spin's prize (RewardClaimDialog's event) slides in from the right on the reward node
        Gdx.app.postRunnable(() -> ((MainGame) AppContext.current).gameManager.rewardTimer.dispatchEvent(7, 1, 0.5f));
        SceneNode2 rewardNode = page.get().findChild("rewardNode");
        for (int i = 0; i < 300 && rewardNode.getX() < AppRunner.WIDTH - rewardNode.getWidth(); i++) AppRunner.idle(16);
        display.stop();
        assertTrue(rewardNode.getX() >= AppRunner.WIDTH - rewardNode.getWidth());
    }
}
