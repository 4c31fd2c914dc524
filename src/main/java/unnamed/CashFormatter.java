/*
 * Both methods format through UiUtils. Cash is divided by 10000 and shown with two decimals, so
 * 25000 becomes "$2.50"; gold goes to formatNumber unchanged.
 */
package unnamed;

import com.braviria.UiUtils;

/** Cash is kept in 1/10000 dollars; gold is a whole count. */
public class CashFormatter {
    public static String format(long cash) {
        return "$" + UiUtils.format("0.00", cash / 10000.0);
    }

    public static String formatGold(long gold) {
        return UiUtils.formatNumber(gold);
    }
}
