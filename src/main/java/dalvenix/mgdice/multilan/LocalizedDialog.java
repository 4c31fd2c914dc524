/*
 * Applies the app's language to the dialog's context in the constructor, before any subclass
 * onCreate inflates its layout.
 */
package dalvenix.mgdice.multilan;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog shown in the app's language.
 */
public class LocalizedDialog extends Dialog {

    public LocalizedDialog(Context context, int themeResId) {
        super(context, themeResId);
        LocaleUpdater.getInstance().updateLocale(getContext());
    }
}
