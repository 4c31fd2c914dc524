/*
 * Handles the submit action of the PayPal cash-out dialog. With no connection it shows the network
 * dialog and leaves the cash-out dialog open. Otherwise it passes the cash id and account to the
 * platform's cashOutListener, if one is set, and dismisses the dialog.
 */
package dalvenix.mgdice;

import com.galralio.ssdsk.CashOutListener;

import unnamed.AppLog;
import unnamed.NetworkUtils;

class PayPalCallback implements PayPalCashOutDialog.OnPayPalOutListener {
        final PayPalCashOutDialog dialog;
        final AndroidSdkImpl platform;

        PayPalCallback(AndroidSdkImpl platform, PayPalCashOutDialog dialog) {
            this.platform = platform;
            this.dialog = dialog;
        }

        @Override
        public void onPayPalOut(String cashId, String account) {
            AppLog.log("AndroidSdkImpl", "setOnPayPalOutListener :" + cashId + "-" + account);
            if(!NetworkUtils.isConnected( platform.activity)){//无网络，弹出提示后返回
                BuySwitchManager.getInstance().showNetworkDialog(platform.activity);
                AppLog.log("AndroidSdkImpl", "no NetworkOK:" + cashId + "-" + account);
                return;
            }
            // The dialog is dismissed even when no listener is set, in which case the entry goes
            // nowhere.
            CashOutListener callback = platform.cashOutListener;
            if(callback != null) {
                callback.onCashOut(cashId, account);
            }
            dialog.dismiss();
        }
    }
