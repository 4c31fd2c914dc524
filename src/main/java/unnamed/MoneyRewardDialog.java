/*
 * Reuses MultipleRewardDialog unchanged except for the reward type key it reports.
 */
package unnamed;

/** The money reward with a multiplier wheel, opened when the role lands on a money cell. */
public class MoneyRewardDialog extends MultipleRewardDialog {
    @Override
    protected String getRewardType() {
        return "money";
    }
}
