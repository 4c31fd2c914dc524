package unnamed;

import com.braviria.ProgressBar;
import com.braviria.SceneNode2;

/** One real prize in the wheel dialog's list: icon, name and fragment progress, refreshed when fragments of it arrive (event 1). */
public class PrizeListItem extends SceneNode2 {
    private final RealRewardManager manager;
    private final int prizeId;

    public PrizeListItem(RealRewardManager manager, int prizeId) {
        this.manager = manager;
        this.prizeId = prizeId;
        setStyleName("sw_real_021/新实物弹窗-底部item");
        refresh();
        manager.addCallbackListener(this, 1, args -> {
            if (args != null && args.length > 0 && (int) args[0] == prizeId) refresh();
        });
    }

    private void refresh() {
        RealRewardManager.PrizeViewData data = manager.buildPrizeViewData(prizeId);
        findChild("icon").onText(data.iconPath);
        setTitle(data.name);
        ProgressBar bar = (ProgressBar) findChild("bar");
        bar.setValue(data.progressRatio);
        bar.setTitle(data.progressFraction);
    }

    @Override
    protected void onRemoved() {
        manager.removeListeners(this);
        super.onRemoved();
    }
}
