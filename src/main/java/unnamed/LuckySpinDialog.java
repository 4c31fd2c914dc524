/*
 * A full-screen ad screen that shows a real-prize spin wheel fed by the player's
 * RealRewardManager: a scrollable list of prize entries, a bubble panel, the wheel and a countdown
 * label. onShown resolves the nodes and builds the widgets. It then subscribes to manager events 0
 * and 6 to refresh the label, and to event 7 to play the win animation. onRemoved drops those
 * subscriptions and releases both widgets. The entry type passed through setArguments is reported
 * as a gift statistic when the screen appears.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.braviria.Button;
import com.braviria.UiUtils;
import com.braviria.UiLoader;
import com.braviria.SceneNode;
import com.braviria.ScrollableList;
import com.braviria.TextField;
import com.braviria.tswen.Actions;
import com.braviria.tswen.EaseType;
import com.pelsavio.AdsPpid;
import com.pelsavio.SW021_RealConfig;
import com.galralio.smsassster.BaseAdScreen;

public class LuckySpinDialog extends BaseAdScreen {
    private final RealRewardManager rewardManager;
    private final SW021_RealConfig rewardConfig;

    public LuckySpinDialog() {
        context.loadPackage("res/sw_real_021.fui");
        loadComponent("sw_real_021/实物奖励弹窗");
        // Kept in fields so the list items, widgets and listeners below all use the same manager
        // and config.
        rewardManager = playerCore.realRewardManager;
        rewardConfig = rewardManager.config;
        setSize(context.getWidth(), context.getHeight());
    }

    /**
     * These nodes are resolved in onShown, not in the constructor. onEnter reads titleButton, so
     * it depends on onShown having run first.
     */
    private SceneNode prizeGroup;
    private SceneNode runTimeNode;
    private Button titleButton;
    private WheelPanel spinWidget;
    private BubbleWidget bubbleWidget;

    private void fillRewardList() {
        ScrollableList scrollList = (ScrollableList) prizeGroup.findChild("list");
        // Prize indices are 1-based and run from 1 to rewards.size inclusive, so each configured
        // reward gets one list item. An empty rewards list adds nothing.
        for (int i = 1; i <= rewardConfig.rewards.size; i++) {
            PrizeListItem slot = new PrizeListItem(rewardManager, i);
            scrollList.addItem(slot);
        }
    }

    private void refreshPoints() {
        // Only rewrites the countdown label from the manager's remaining-time text. It runs once
        // in onShown and again on each manager event 0 or 6.
        runTimeNode.setTitle(rewardManager.getRemainingTimeText());
    }

    @Override
    protected void onEnter() {
        ((Button)findChild("m_btnBack")).setClickListener((button ->
                this.hide()
        ));

        ((Button)findChild("m_btnRule")).setClickListener((button ->
                mainScreen.getOrCreate(RuleDialog.class,1)
        ));

        // The rule button and the title button both open RuleDialog, passing 1 and 2 respectively.
        titleButton.setClickListener((button ->
                mainScreen.getOrCreate(RuleDialog.class,2)
        ));
    }


    @Override
    protected void onShown() {
        //适应刘海屏
        SceneNode topBg = findChild("topBg");
        float top = app.platform.getNotchHeight();
        topBg.setHeight(topBg.getHeight() + top);
        //获取滚动容器及其尺寸
        UiLoader loader = (UiLoader)findChild("mainLoader");
        ScrollableList scrollList = (ScrollableList)loader.getContent().findChild("containerList");
        float scale = loader.getContent().getScaleX();
        // Height is divided by the content's X scale so that, once scaled, the list spans the
        // screen. For example, a screen height of 1600 with scale 0.8 gives a list height of 2000,
        // which renders as 1600. Width is not divided.
        scrollList.setSize(getWidth(), getHeight() / scale);
        //提取各个节点
        SceneNode view = scrollList.getChild(0);
        prizeGroup = view.findChild("prizeGroup");
        runTimeNode = view.findChild("runTimeNode");
        titleButton = (Button)view.findChild("m_btnTitle");
        // Moved down by the same notch height that was added to topBg, so the label stays below
        // the cutout.
        runTimeNode.setY(runTimeNode.getY() + app.platform.getNotchHeight());
        //加入滚动容器
        fillRewardList();
        //初始化气泡节点
        bubbleWidget = new BubbleWidget(rewardManager, view.findChild("bubbleGroup"));
        //初始化转盘节点
        spinWidget = new WheelPanel(rewardManager, view.findChild("spinGroup"), (Button)findChild("maskBtn"));
        //刷新界面
        refreshPoints();
        //播放广告
        app.adTagHelper.loadVideoFor(AdsPpid.Video_Real_Spin);
        rewardManager.ruleReporter.sendGiftStat(entryType);
        // Each listener is registered with this screen as owner, so removeListeners(this) in
        // onRemoved drops all of them.
        rewardManager.addRunnableListener(this, 0, this::refreshPoints);
        rewardManager.addRunnableListener(this, 6, this::refreshPoints);
        // Event 7 carries the prize index and the gained value. Calls with fewer than two
        // arguments are skipped, and the casts need an Integer and then a Float.
        rewardManager.addCallbackListener(this, 7, args -> {
            if (args != null && args.length > 1) {
                playRewardAnimation((int)args[0], (float)args[1]);
            }
        });
    }
    private int entryType;
    @Override
    public void setArguments(Object[] args) {
        super.setArguments(args);
        // Needs at least one argument, which must be an Integer. It is kept for the gift statistic
        // sent in onShown.
        entryType = (int)args[0];
    }

    @Override
    public void onRemoved() {
        super.onRemoved();
        // After this, no manager event reaches refreshPoints or playRewardAnimation. The release
        // calls below assume onShown built both widgets.
        rewardManager.removeListeners(this);
        spinWidget.release();
        bubbleWidget.release();
        bubbleWidget = null;
        spinWidget = null;
    }

    private void playRewardAnimation(int index, float rewardValue) {
        context.audio.playSound("sw_real_021/sound/普通中奖_1");
        SceneNode rewardNode = findChild("rewardNode");
        SceneNode targetPrizeNode = findChild("targetNode");
        SceneNode prizeNode = rewardNode.findChild("iconNode");
        //准备展示的数据
        RealRewardManager.PrizeViewData data = rewardManager.buildPrizeViewData(index);
        prizeNode.findChild("iconNode", "icon").setIcon(data.iconPath);
        prizeNode.findChild("iconNode", "iconChip").setIcon(data.chipIconPath);
        //展示增加的数值
        String text = UiUtils.format("0.##", rewardValue);
        mainScreen.topLayer.showFloatingText(targetPrizeNode, text, 2);
        //更新显示的进度
        TextField title = (TextField)rewardNode.findChild("title");
        // The title first shows the progress before this win, then after 1 second switches to
        // progressText and bounces. For example, progress 3.5 with rewardValue 0.5 first shows 3.0
        // formatted with the 0.## pattern.
        title.setText(UiUtils.format("0.##", data.progress - rewardValue));
        title.addAction(Actions.sequence(
                Actions.runnableAfter(1f, () -> title.setText(data.progressText)),
                Actions.uniformScaleWithEase(0.2f, 1.5f, EaseType.BounceOut),
                Actions.scale(0.2f, 1f)
        ));
        // Starts off the right edge by the node's width plus 50. The node then slides in to sit
        // flush with the right edge, waits 1 second and slides back out, 2 seconds in all.
        float x0 = context.getWidth() + rewardNode.getWidth() + 50f;
        rewardNode.setPosition(x0, targetPrizeNode.getY());
        rewardNode.setVisible(true);
        rewardNode.addAction(Actions.sequence(
                Actions.moveToWithEase(0.5f, context.getWidth() - rewardNode.getWidth(), rewardNode.getY(), EaseType.QuartOut),
                Actions.timer(1f),
                Actions.moveToWithEase(0.5f, x0, rewardNode.getY(), EaseType.QuartOut)
        ));
        //奖励飞到对应格子的动画
        for (int i = 0; i < 10; i++) {
            // Ten fragments start at the screen centre at scale 3 and fly over 1 second to the
            // target icon while easing to scale 1. They then fade with a scale action of 3 and
            // remove themselves. The i*0.01 second wait staggers their exit, so the last one waits
            // 0.09 seconds.
            SceneNode fragment = addChildByName("sw_real_021/碎片");
            fragment.findChild("iconNode", "icon").setIcon(data.iconPath);
            fragment.findChild("iconNode", "iconChip").setIcon(data.chipIconPath);
            fragment.setUniformScale(3f);
            fragment.setPosition(0.5f * context.getWidth(), 0.5f * context.getHeight());
            SceneNode iconNode = targetPrizeNode.findChild("iconNode");
            // Maps the centre of the target icon into this screen's space with localToLocal,
            // giving every fragment the same destination.
            Vector2 tmp = localToLocal(iconNode, iconNode.getWidth() / 2f, iconNode.getHeight() / 2f);
            fragment.addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.moveToWithEase(1f, tmp.x, tmp.y, EaseType.QuartOut),
                            Actions.uniformScaleWithEase(1f, 1f, EaseType.QuartOut)
                    ),
                    Actions.timer(i * 0.01f),
                    Actions.parallel(
                            Actions.fadeTo(0.2f, 0f),
                            Actions.scale(0.3f, 3f)
                    ),
                    Actions.removeSelf()
            ));
        }
    }
}
