/*
 * Wraps an AdInstance. Each load first refreshes an optional RefreshTarget and then loads the ad,
 * and clearReferences drops that target.
 */
package unnamed;

public class TargetHolder extends AdBuilder<AdInstance> {
    RefreshTarget target;

    public TargetHolder(AdInstance adInstance) {
        super(adInstance);
    }

    @Override
    public void clearReferences() {
        super.clearReferences();
        target = null;
    }

    @Override
    public void onLoad() {
        // Read once into a local, so the null check and the refresh call use the same reference.
        RefreshTarget current = this.target;
        if (current != null) {
            current.refresh();
        }
        adInstance.load();
    }

    public void setTarget(RefreshTarget target) {
        this.target = target;
    }
}
