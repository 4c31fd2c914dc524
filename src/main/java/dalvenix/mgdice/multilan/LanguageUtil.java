/*
 * Resolves and applies the app's language. A saved tag in the prefs wins, and a missing or empty
 * one means the app follows the system language. The system language is read from
 * Resources.getSystem, not from the app's own configuration, which may already carry an applied
 * locale. getLanguage records the application context that getSelectedLanguage needs, so before
 * any context is attached getSelectedLanguage always reports follow-system. applyLanguage changes
 * both the JVM default locale and the given context's resources.
 */
package dalvenix.mgdice.multilan;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The app's language: the one chosen in the app (kept in the "multilan" prefs under "language")
 * or, without a choice, the system's; applied to a context's resources.
 */
public class LanguageUtil {

    static final String PREFS = "multilan";
    static final String KEY_LANGUAGE = "language";

    private static final LanguageUtil INSTANCE = new LanguageUtil();

    private Context appContext;

    public static LanguageUtil getInstance() {
        return INSTANCE;
    }

    /** The system's language code; the context is kept for reading the app's choice. */
    public static String getLanguage(Context context) {
        INSTANCE.attach(context);
        return Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
    }

    void attach(Context context) {
        // Only the application context is kept, so the static singleton never holds on to an
        // activity.
        appContext = context.getApplicationContext();
    }

    /** The language chosen in the app, or one that follows the system when there is no choice. */
    public LanguageInfo getSelectedLanguage() {
        String code = null;
        if (appContext != null) {
            SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            code = prefs.getString(KEY_LANGUAGE, null);
        }
        // forLanguageTag reads a language tag such as "pt-BR" as language pt and country BR.
        return new LanguageInfo(TextUtils.isEmpty(code) ? null : Locale.forLanguageTag(code));
    }

    /** The chosen language's code, or the system's. */
    String currentLanguage(Context context) {
        // getLanguage is called first so the context is attached before getSelectedLanguage reads
        // the prefs.
        String code = getLanguage(context);
        LanguageInfo info = getSelectedLanguage();
        if (!info.isFollowSystem()) {
            // Only the language part is kept, so a saved "pt-BR" becomes "pt" and the country is
            // not applied.
            code = info.getLocale().getLanguage();
        }
        return code;
    }

    public void applyLanguage(Context context, String code) {
        // The code is treated as a language only, with no country.
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        // This updates the resources in place, so layouts inflated afterwards use strings for the
        // new locale.
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    public static class LanguageInfo {
        private final Locale locale;

        LanguageInfo(Locale locale) {
            this.locale = locale;
        }

        public boolean isFollowSystem() {
            return locale == null;
        }

        public Locale getLocale() {
            return locale != null ? locale : Resources.getSystem().getConfiguration().getLocales().get(0);
        }
    }
}
