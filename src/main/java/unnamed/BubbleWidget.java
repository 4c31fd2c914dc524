package unnamed;

import com.pelsavio.SW021_RealData;
import com.braviria.Button;
import com.braviria.SceneNode2;

/** The floating fragment bubbles (children bubble1..): a bubble shows its prize and collects its fragments when tapped. */
public class BubbleWidget {
    private final RealRewardManager manager;
    private final SceneNode2 group;

    public BubbleWidget(RealRewardManager manager, SceneNode2 group) {
        this.manager = manager;
        this.group = group;
        refresh();
        manager.addRunnableListener(this, 4, this::refresh);
    }

    private void refresh() {
        for (int i = 1; group.findChild("bubble" + i) != null; i++) {
            SceneNode2 node = group.findChild("bubble" + i);
            SW021_RealData.BubblePrize bubble = manager.bubbleHelper.getBubble(i);
            node.setVisible(bubble != null);
            if (bubble == null) continue;
            final int index = i;
            node.findChild("icon").onText(manager.buildPrizeViewData(bubble.prizeId).iconPath);
            ((Button) node).setClickListener(btn -> {
                manager.bubbleHelper.removeBubble(index);
                manager.collectPrizeFragment(bubble.prizeId);
                refresh();
            });
        }
    }

    public void release() {
        manager.removeListeners(this);
    }
}
