package dalvenix.mgdice.multilan;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void languageChosenInTheAppIsApplied() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(LanguageUtil.PREFS, Context.MODE_PRIVATE).edit()
                .putString(LanguageUtil.KEY_LANGUAGE, "fr").commit();
        ModelRegistry.init(app);
        assertEquals("fr", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
