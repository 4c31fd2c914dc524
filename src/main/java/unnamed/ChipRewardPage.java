/*
 * Dialog page for one real-world prize that lets the player claim a fragment of it. setArguments
 * sets selectedIndex, which both onShown and the claim button read. onShown fills the header and
 * builds a list of progress rows for all prizes, sorted by progress, with the selected prize kept
 * among the first four rows. Tapping claim may reroll the index for special-weight prizes and
 * collects a fragment. It then animates ten chips flying into the selected row's icon, and the
 * last chip hides the page. Hiding loads and shows a full-screen ad.
 */
package unnamed;

import com.pelsavio.AdsPpid;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.braviria.Button;
import com.braviria.UiUtils;
import com.braviria.ProgressBar;
import com.braviria.SceneNode;
import com.braviria.ScrollableList;
import com.braviria.TextField;
import com.braviria.tswen.Actions;
import com.braviria.tswen.EaseType;

public class ChipRewardPage extends com.galralio.smsassster.BaseAdScreen {

    private ScrollableList chipList;
    private int selectedIndex;

    public class ChipItem {
        public float amount;
        public SceneNode view;
    }

    private ChipItem selectedItem = null;

    public ChipRewardPage() {
        context.loadPackage("res/sw_real_021.fui");
        loadComponent("sw_real_021/SwChipDialog");

        setScreenMode(0);
        setSize(context.getWidth(), context.getHeight());

    }

    private void loadChipList() {
        Array<ChipItem> chipItems = new Array<>();

        // Prize indices are 1-based and run from 1 to the reward count inclusive. selectedItem
        // becomes the row whose index equals selectedIndex.
        for (int i = 1; i <= playerCore.realRewardManager.config.rewards.size; i++) {
            RealRewardManager.PrizeViewData prizeData = playerCore.realRewardManager.buildPrizeViewData(i);
            ChipItem item = new ChipItem();
            item.amount = prizeData.progress;
            item.view = context.nodeFactory.create("ui://sw_real_021/新实物弹窗-底部item");
            item.view.findChild("icon").setIcon(prizeData.iconPath);
            ProgressBar slider = (ProgressBar) item.view.findChild("bar");
            slider.setValue(prizeData.progressRatio);
            slider.setTitle(prizeData.progressFraction);
            chipItems.add(item);
            if (i == selectedIndex) {
                selectedItem = item;
            }
        }

        // Sorts rows by descending amount. Differences are scaled by 1000 before the int cast, so
        // amounts closer than 0.001 compare equal, e.g. 0.5 and 0.4996 give (int) 0.4 = 0.
        chipItems.sort((o1, o2) -> (int) (1000 * (o2.amount - o1.amount)));

        // 确保当前的item在前四个之中
        boolean found = false;
        // Reads positions 0 to 3, so the list needs at least four rows.
        for (int i = 0; i < 4; i++) {
            if (chipItems.get(i) == selectedItem) {
                found = true;
                break;
            }
        }

        // Example: a selected row sorted to position 6 is removed and reinserted at index 3,
        // pushing the former fourth row down one place.
        if (!found) {
            chipItems.removeValue(selectedItem, true);
            chipItems.insert(3, selectedItem);
        }


        chipList = (ScrollableList) this.findChild("list");
        for (ChipItem item : chipItems) {
            chipList.addItem(item.view);
        }
    }


    @Override
    protected void onHidden() {
        super.onHidden();

        // The full-screen ad is requested after the page is hidden, which happens when the last
        // chip's animation ends.
        app.adTagHelper.loadAndShowFullAd(AdsPpid.FullAd_Mstery_SwChip);

    }

    @Override
    protected void onEnter() {
        Button claimBtn = (Button) this.findChild("claimBtn");
        claimBtn.setClickListener(button -> {
            // Special-weight prizes are swapped for a randomly rolled prize before collecting.
            // selectedItem is left unchanged, so the animation still targets the row chosen at
            // show time.
            boolean special = playerCore.realRewardManager.isSpecialWeightPrize(selectedIndex);
            if (special) {
                selectedIndex = playerCore.realRewardManager.rollRandomPrize();
            }
            float fragment = playerCore.realRewardManager.collectPrizeFragment(selectedIndex);

            playRewardEffect(selectedIndex, fragment);
            // Disabling and fading the button limits the claim to a single tap.
            claimBtn.setInteractionEnabled(false);
            claimBtn.addAction(Actions.fadeTo(0.3f, 0));
        });
    }

    @Override
    protected void onShown() {
        RealRewardManager.PrizeViewData prizeData = playerCore.realRewardManager.buildPrizeViewData(selectedIndex);
        this.findChild("icon").setIcon(prizeData.iconPath);
        this.findChild("iconChip").setIcon(prizeData.chipIconPath);
        ((TextField) this.findChild("name")).setText(prizeData.name);
        loadChipList();

        app.adTagHelper.showIfTriggered(AdsPpid.FullAd_Mstery_SwChip);

    }

    @Override
    public void setArguments(Object[] objects) {
        super.setArguments(objects);

        // objects[0] must unbox to an int; -1 asks for a randomly rolled prize.
        selectedIndex = (int) objects[0];
        if (selectedIndex == -1) {
            selectedIndex = playerCore.realRewardManager.rollRandomPrize();
        }
    }

    private void playRewardEffect(int collectPrizeIndex, float collectedFragment) {
        context.audio.playSound("sw_real_021/sound/普通中奖_1");

        RealRewardManager.PrizeViewData prizeData = playerCore.realRewardManager.buildPrizeViewData(collectPrizeIndex);
        SceneNode node = selectedItem.view.findChild("icon");
        mainScreen.topLayer.showFloatingText(node, UiUtils.format("0.##", collectedFragment), 2, 25, -100);
        // Each of the ten chips starts at screen centre at 3x scale. It moves and shrinks onto the
        // selected row's icon over one second, waits 0.01 times its index in seconds, then fades
        // over 0.2 seconds and removes itself.
        for (int i = 0; i < 10; i++) {
            final int chipIndex = i;
            SceneNode view = addChildByName("sw_real_021/碎片");
            view.findChild("iconNode", "icon").setIcon(prizeData.iconPath);
            view.findChild("iconNode", "iconChip").setIcon(prizeData.chipIconPath);
            view.setUniformScale(3.0f);
            view.setPosition(context.getWidth() * 0.5f, context.getHeight() * 0.5f);
            Vector2 targetPosition = localToLocal(node, 0.5f, 0.5f);
            view.addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.moveToWithEase(1.0f, targetPosition.x, targetPosition.y, EaseType.QuartOut),
                            Actions.uniformScaleWithEase(1.0f, 1.0f, EaseType.QuartOut)
                    ),
                    Actions.timer(0.01f * i),
                    Actions.parallel(
                            Actions.fadeTo(0.2f, 0),
                            Actions.scale(0.3f, 3.0f)
                    ),
                    Actions.runnable(() -> {
                        // Chip 9 has the longest wait (0.09 s), so its runnable is the last to
                        // fire, and only it hides the page.
                        if (chipIndex == 9)
                            this.hide();
                    }),
                    Actions.removeSelf()
            ));

        }
    }
}
