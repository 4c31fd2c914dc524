/*
 * A dialog with a transparent theme whose btn_ok dismisses it. The LocalizedDialog constructor
 * applies the app's language before onCreate inflates ji_dialog_network.
 */
package dalvenix.mgdice;

import android.content.Context;
import android.os.Bundle;

import com.magic.dice.and.cat.android.R;

import dalvenix.mgdice.multilan.LocalizedDialog;

/**
 * Tells the player there is no network; OK closes it.
 */
public class NetworkDialog extends LocalizedDialog {

    public NetworkDialog(Context context) {
        super(context, R.style.TransparentDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ji_dialog_network);
        findViewById(R.id.btn_ok).setOnClickListener(v -> dismiss());
    }
}
