/*
 * Full-screen dialog that collects a PayPal email for a cash-out. Its views are built in the
 * constructor and prefilled from the "PayPalId" entry of the "CashOutData" preferences. Each text
 * change reruns an email pattern that enables the OK button and sets its fade. setup supplies the
 * platform, the mode and the cash-out id before show, and show picks the tip text by mode and
 * resets the button to disabled. OK hands the id and the text to the listener set by setListener;
 * the dialog itself does not dismiss on OK.
 */
package dalvenix.mgdice;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.magic.dice.and.cat.android.R;

import java.util.regex.Pattern;

import dalvenix.mgdice.multilan.LocalizedDialog;

public class PayPalCashOutDialog extends LocalizedDialog implements View.OnClickListener, TextWatcher {

    private View contentView;
    private Button okButton;
    private Button closeButton;
    private EditText emailInput;
    private TextView titleText;
    /**
     * The mode value that selects check_account_tips; mode itself is 0 until setup sets it.
     */
    private int modeAccount = 1;
    private int mode;
    private SharedPreferences prefs;
    private String cashOutId;
    private AndroidSdkImpl platform;
    private OnPayPalOutListener listener;

    public PayPalCashOutDialog(@NonNull Context context) {
        this(context,R.style.TransparentDialog);
    }

    public PayPalCashOutDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Views are inflated here rather than in onCreate, so the saved id can be filled in and
        // listeners attached before the dialog is shown.
        initViews(context);
    }

    private void initViews(Context context) {
        contentView = View.inflate(context, R.layout.ji_dialog_cash_out_paypal, null);
        titleText = contentView.findViewById(R.id.m_withdraw_title);
        emailInput = contentView.findViewById(R.id.tv_cash_edit);
        closeButton = contentView.findViewById(R.id.btn_close);
        okButton = contentView.findViewById(R.id.btn_ok);
        okButton.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        okButton.getPaint().setStrokeWidth(4f);
        // The watcher is added before the saved id is set, so the prefill already runs the pattern
        // check once.
        emailInput.addTextChangedListener(this);

        prefs = context.getSharedPreferences("CashOutData", Context.MODE_PRIVATE);
        prefs.edit();

        String payPalId = prefs.getString("PayPalId", "");
        if (!TextUtils.isEmpty(payPalId)) {
            emailInput.setText(payPalId);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean enabled = matchesPattern("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", s);
        okButton.setEnabled(enabled);
        okButton.setAlpha(enabled ? 1f : 0.2f);
    }

    public void setListener(OnPayPalOutListener l) {
        this.listener = l;
    }

    /**
     * Null or empty input is rejected before matching, and Pattern.matches requires the whole
     * input to match.
     */
    public static boolean matchesPattern(String pattern, CharSequence input) {
        if (input == null || input.length() <= 0) {
            return false;
        }
        return Pattern.matches(pattern, input);
    }

    @Override
    public void onClick(View v) {
        // OK is enabled only for text that matches the pattern, yet this still checks for empty
        // text and a missing listener before calling it.
        if (v == okButton) {
            String text = emailInput.getText().toString();
            if (!TextUtils.isEmpty(text) && listener != null) {
                listener.onPayPalOut(cashOutId, text);
            }
        } else if (v == closeButton) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the view built in the constructor, so everything initViews set up, including the
        // prefill, is already in place.
        setContentView(contentView);
        okButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void show() {
        // Window attributes are applied after super.show, once the window exists. MATCH_PARENT makes
        // it fill the screen in both directions.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setAttributes(layoutParams);

        // mode 1 selects the first tip text, and any other mode selects the second.
        if (mode == modeAccount) {
            titleText.setText(R.string.check_account_tips);
        } else {
            titleText.setText(R.string.check_account_tips2);
        }
        // The button text and disabled state are reset on each show, so a prefilled valid address
        // keeps OK disabled until the text changes.
        okButton.setText(R.string.check_account_submit);
        okButton.setEnabled(false);
        okButton.setAlpha(0.2f);

    }

    /**
     * 设置参数
     */
    public void setup(AndroidSdkImpl platform, int mode, String cashOutId) {
        // Must run before show for the mode to pick the tip text; cashOutId is the value onClick
        // passes to the listener.
        this.platform = platform;
        this.mode = mode;
        this.cashOutId = cashOutId;
    }

    /**
     * Implemented by PayPalCallback; outId receives the cash-out id given to setup.
     */
    public interface OnPayPalOutListener {
        void onPayPalOut(String outId, String account);
    }
}
