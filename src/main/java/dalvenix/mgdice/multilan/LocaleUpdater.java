/*
 * Applies LanguageUtil's current language to a context. init and updateLocale do the same work on
 * the shared instance, and each call also rewrites the JVM default locale.
 */
package dalvenix.mgdice.multilan;

import android.content.Context;

/**
 * Keeps the app's language on the contexts it is given: set up with the application, and called
 * again when the configuration changes.
 */
public class LocaleUpdater {

    private static final LocaleUpdater INSTANCE = new LocaleUpdater();

    public static LocaleUpdater getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.updateLocale(context);
    }

    public void updateLocale(Context context) {
        LanguageUtil util = LanguageUtil.getInstance();
        util.applyLanguage(context, util.currentLanguage(context));
    }
}
