/*
 * Money helpers in 1/10000-dollar units. formatMoney adds a prefix to a two-decimal amount, and
 * toMoneyUnits rounds dollars to units, so 1.25f gives 12500.
 */
package unnamed;

import com.braviria.UiUtils;

/** Money is kept in 1/10000 dollars; times in milliseconds. */
public class CommonUtils {
    public static String formatMoney(String prefix, long units) {
        return prefix + UiUtils.format("0.00", units / 10000.0);
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long toMoneyUnits(float dollars) {
        // Rounding hides float error, so 0.1f still gives 1000.
        return Math.round(dollars * 10000.0);
    }
}
