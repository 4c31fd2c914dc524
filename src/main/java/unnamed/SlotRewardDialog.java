/*
 * Passes the slot win to the multiplier reward dialog. It keeps the type and amount from the
 * arguments and uses the amount in place of the configured one when that amount is positive.
 */
package unnamed;

import com.pelsavio.AdsPpid;

/** The slot machine's win ("gold", "money" or "777", and its amount) offered with the multiplier wheel. */
public class SlotRewardDialog extends MultipleRewardDialog {
    private String rewardType;
    private long amount;

    @Override
    public void setArguments(Object[] args) {
        super.setArguments(args);
        // A 777 win has no amount of its own (0): it is a money reward, rolled as the others are.
        rewardType = "777".equals(args[0]) ? "money" : (String) args[0];
        amount = ((Number) args[1]).longValue();
    }

    @Override
    protected String getRewardType() {
        return rewardType;
    }

    @Override
    protected void loadRewardConfig() {
        super.loadRewardConfig();
        // The base runs first so this override wins: ("gold", 500) pays 500, while ("777", 0)
        // keeps the configured money amount.
        if (amount > 0) rewardAmount = amount;
    }

    @Override
    protected AdsPpid getClaimPpid() {
        return AdsPpid.FullAd_Slot_Claim;
    }
}
