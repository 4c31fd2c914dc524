/*
 * A single callback for a confirmed cash-out, carrying cashId and account.
 */
package com.galralio.ssdsk;

/**
 * Set by the game on the host; called when the player confirmed a cash-out order.
 */
public interface CashOutListener {
    void onCashOut(String cashId, String account);
}
