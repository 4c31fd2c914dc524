/*
 * Launches the full app and follows it from the loading scene to the main screen, checking that
 * the loading bar reaches its full value first. The loop steps the main thread in 16 ms slices, up
 * to 6000 times. It keeps the bar the first time a LoadingScene is current, so the final value is
 * read from the scene that was left behind.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braviria.AppContext;
import com.braviria.ProgressBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import robohost.AppRunner;
import robohost.DeviceGles;
import robohost.Display;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGles.class)
public class LoadingSceneTest {
    @Test
    public void barCompletesBeforeTheMainScreenOpens() throws Exception {
        // a game left by an earlier test in this JVM must not be mistaken for this one
        AppContext.current = null;
        AppRunner.launch();
        Display display = new Display(AppRunner.WIDTH, AppRunner.HEIGHT);
        ProgressBar bar = null;
        for (int i = 0; i < 6000 && !(AppContext.current != null && AppContext.current.getCurrentScreen() instanceof MainScreen); i++) {
            if (bar == null && AppContext.current != null && AppContext.current.getCurrentScreen() instanceof LoadingScene) {
                bar = (ProgressBar) AppContext.current.getCurrentScreen().findChild("m_bar");
            }
            AppRunner.idle(16);
        }
        display.stop();
        assertTrue(AppContext.current.getCurrentScreen() instanceof MainScreen);
        // The bar captured during loading must read 1 within 0.001, its full value, once the main
        // screen is current.
        assertEquals(1f, bar.getValue(), 0.001f);
    }
}
