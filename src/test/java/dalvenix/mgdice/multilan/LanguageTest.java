package dalvenix.mgdice.multilan;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.braviria.AppContext;
import com.braviria.SceneNode2;
import com.braviria.TextField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import robohost.AppRunner;
import robohost.DeviceGles;
import robohost.Display;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void languageChosenInTheAppIsApplied() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(LanguageUtil.PREFS, Context.MODE_PRIVATE).edit()
                .putString(LanguageUtil.KEY_LANGUAGE, "fr").commit();
        LocaleUpdater.init(app);
        assertEquals("fr", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    private static String text(SceneNode2 screen, String... path) {
        return ((TextField) screen.findChild(path)).getDisplayText();
    }

    /** A Spanish device starts the game in Spanish; setLanguage then switches the view texts. */
    @Test
    @Config(shadows = DeviceGles.class, qualifiers = "es")
    public void gameStartsInTheSystemLanguageAndSwitches() throws Exception {
        AppRunner.launch();
        Display display = new Display(AppRunner.WIDTH, AppRunner.HEIGHT);
        for (int i = 0; i < 1000 && Gdx.graphics.getFrameId() < 2; i++) AppRunner.idle(16);
        SceneNode2 loading = AppContext.current.getCurrentScreen();
        assertEquals("es", AppContext.current.getLanguage());
        assertEquals("Política de privacidad", text(loading, "m_textBtn", "policyBtn", "title"));
        assertEquals("Marca la casilla para aceptar", text(loading, "m_textBtn", "tip"));

        Gdx.app.postRunnable(() -> AppContext.current.setLanguage("pt"));
        for (int i = 0; i < 500 && !"pt".equals(AppContext.current.getLanguage()); i++) AppRunner.idle(16);
        AppRunner.idle(50);
        display.stop();
        assertEquals("Política de privacidade", text(loading, "m_textBtn", "policyBtn", "title"));
        assertEquals("Marque a caixa para aceitar", text(loading, "m_textBtn", "tip"));
    }
}
