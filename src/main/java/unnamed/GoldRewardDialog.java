/*
 * A MultipleRewardDialog whose only change is reporting "gold" as its reward type.
 */
package unnamed;

/** The gold reward with a multiplier wheel, opened when the role lands on a gold cell. */
public class GoldRewardDialog extends MultipleRewardDialog {
    @Override
    protected String getRewardType() {
        return "gold";
    }
}
