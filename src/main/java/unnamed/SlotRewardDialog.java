package unnamed;

import com.pelsavio.AdsPpid;

/** The slot machine's win ("gold" or "money" and its amount) offered with the multiplier wheel. */
public class SlotRewardDialog extends MultipleRewardDialog {
    private String rewardType;
    private long amount;

    @Override
    public void setArguments(Object[] args) {
        super.setArguments(args);
        rewardType = (String) args[0];
        amount = ((Number) args[1]).longValue();
    }

    @Override
    protected String getRewardType() {
        return rewardType;
    }

    @Override
    protected void loadRewardConfig() {
        super.loadRewardConfig();
        rewardAmount = amount;
    }

    @Override
    protected AdsPpid getClaimPpid() {
        return AdsPpid.FullAd_Slot_Claim;
    }
}
