package unnamed;

import com.badlogic.gdx.utils.Array;
import com.braviria.ClipRenderer;
import com.braviria.SceneNode2;
import com.braviria.tswen.Action;
import com.braviria.tswen.Actions;
import com.braviria.tswen.EaseType;
import com.braviria.tswen.Interpolations;
import com.galralio.smsassster.MainGame;

public class MultipleListNode extends SceneNode2{
    private float[] multipliers = new float[]{1,2,3,5,10};
    private String[] labels = new String[]{"1","2","3","5","10"};

    private float itemWidth;             // 每一项的宽度（假设都一样）
    private float itemSpacing = 24;      // 项间距

    private SceneNode2 container; // 整体容器

    private Array<Entry> items = new Array<Entry>();

    private static class Entry{
        public SceneNode2 node;
        public float multiplier;
        public int labelIndex;
    }

    // 转动相关参数
    private int targetIndex;     // 目标索引（也就是最终要停在 items[1]）
    private boolean isSpinning;  // 是否正在转动
    private boolean isStopping;  // 是否正在减速停止

    private float startVelocity;
    private float velocityChange;
    private float currentVelocity;
    private float duration;
    private float elapsed;
    private int phase;

    private Runnable onFinished;

    // ===== 阶段常量 =====
    private static final int PHASE_NONE = 0;
    private static final int PHASE_ACCEL = 1;
    private static final int PHASE_USE_ACCEL = 2;
    private static final int PHASE_DECEL = 3;
    private static final int PHASE_USE_DECEL = 4;

    private int wrapIndex(int index) {
        int size = multipliers.length;
        int wrapped = index % size;
        if (wrapped < 0) {
            wrapped += size;
        }
        return wrapped;
    }

    private void updateEntryLabel(Entry entry, int index) {
        entry.labelIndex = wrapIndex(index);
        entry.multiplier = getMultiplier(index);
        entry.node.setTitle("x" + labels[entry.labelIndex]);
    }

    private boolean isPastEdge(int i) {
        int idx = i % items.size;
        if (idx < 0) {
            idx += items.size;
        }
        if (idx < 0 || idx >= items.size) {
            return false;
        }
        Entry entry = items.get(idx);
        float itemX = ClipRenderer.left(entry.node) + container.getX();
        float rightEdge = container.getWidth() + itemWidth;
        return itemX > rightEdge + 10.0f;
    }

    private void rotateItems() {
        Entry last  = items.peek();
        Entry front = items.first();
        SceneNode2 lastNode = last.node;
        SceneNode2 frontNode  = front.node;
        items.pop();
        items.insert(0, last);
        ClipRenderer.setNodeX(lastNode, ClipRenderer.left(frontNode) - itemSpacing - itemWidth);
        updateEntryLabel(last, front.labelIndex - 1);
    }

    private boolean recycleOffscreen() {
        boolean recycled = false;
        while (isPastEdge(-1)) {
            recycled = true;
            rotateItems();
        }
        return recycled;
    }

    private void updateSpin(float delta){
        // ==== 速度更新（只负责算速度） ====
        if (phase == PHASE_ACCEL || phase == PHASE_DECEL) {
            elapsed += delta;

            if (elapsed >= duration) {
                // 动作完成
                elapsed = duration;
                if (phase == PHASE_ACCEL) {
                    phase = PHASE_USE_ACCEL; // 切换到稳定加速后的匀速运动
                } else {
                    phase = PHASE_USE_DECEL; // 切换到稳定减速后的匀速运动
                }
            }

            float t = elapsed / duration;
            if (phase == PHASE_ACCEL)
                currentVelocity = (float) ((double) startVelocity + (double) velocityChange * Interpolations.easeIn.apply(t));
            else
                currentVelocity = (float) ((double) startVelocity + (double) velocityChange * Interpolations.easeOut.apply(t));
        }

        // 移动容器
        if (phase > PHASE_NONE) {
            container.translate(currentVelocity * delta, 0);
        }

        if (recycleOffscreen() && subscribeTo("Tick") == null) {
            Action tick = Actions.runnableAfter(0.15f, () -> {
                ((MainGame)context).vibrate(15);
            });
            addAction(tick);
            tick.setTag("Tick");
        }

        // 最后到达指定的倍数
        if (phase == PHASE_USE_DECEL) {
            Entry targetItem = items.get(1);
            if (targetItem.multiplier == getMultiplier(targetIndex)) {
                // 把目标倍数项对齐到容器中心
                float offsetX = ((container.getWidth() - itemWidth) * 0.5f) - targetItem.node.getX();
                phase = PHASE_NONE;
                ClipRenderer.log("x", offsetX, container.getX());
                container.sendToBack();
                container.addAction(Actions.sequence(
                    Actions.moveToWithEase(0.6f, 50 + offsetX, 0, EaseType.QuadOut),
                    Actions.moveTo(0.15f, offsetX - 25, 0),
                    Actions.moveTo(0.15f, offsetX, 0)
                ));

                addAction(Actions.runnableAfter(0.7f, ()->{
                    context.audio.playSound("main/sound/滚筒停止的声音");
                }));

                addAction(Actions.runnableAfter(0.85f, ()->{
                    ((MainGame)context).vibrate(50);
                }));

                // 对齐动画结束后复位状态并回调
                addAction(Actions.runnableAfter(1.0f, ()->{
                    isSpinning = false;
                    isStopping = false;

                    if(onFinished != null)
                        onFinished.run();
                }));
            }
        }
    }

    /**
     * 请求停止转轮：切换到减速阶段，到达目标倍数后停下。
     */
    public void requestStop() {
        if (!isSpinning) return;
        if (isStopping) return;
        phase = PHASE_DECEL;
        isStopping = true;
        elapsed = 0;
        duration = 1.0f;
        currentVelocity = 5000f;
        startVelocity = 5000f;
        velocityChange = -2000f;
    }

    public float getMultiplier(int index){
        return multipliers[wrapIndex(index)];
    }

    /**
     * 开始转动，延迟后进入加速阶段。
     * @param target 目标倍率索引
     * @param launchDelay 启动前的延迟（秒）
     */
    public void startSpin(int target, float launchDelay) {
        // 正在转动则忽略重复请求
        if (isSpinning) return;
        if (isStopping) return; // 正在停止时忽略
        isSpinning = true;
        this.targetIndex = target;

        phase = PHASE_NONE;

        sendToBack();
        container.sendToBack();

        // 等待启动延迟，之后进入加速阶段
        addAction(Actions.runnableAfter(launchDelay, ()->{
            // A stop asked during the delay has already started the deceleration.
            if (isStopping) return;
            phase = PHASE_ACCEL;
            elapsed = 0;
            duration = 1.0f;
            currentVelocity = 0;
            startVelocity = 0;
            velocityChange = 5000f;
        }));
    }

    @Override
    public void onAct(float delta) {
        super.onAct(delta);
        // 分五个子步更新
        int rate = 5;
        for (int t=0; t<rate; ++t)
            updateSpin(delta * 0.2f);
    }

    @Override
    protected void onBeginLayout() {
        super.onBeginLayout();

        // 1. 收集容器里的所有 entry 节点
        container = findChild("node", "container");
        int count = container.getChildCount();
        for(int i = 0; i < count; ++i){
            SceneNode2 node = container.findChild("entry" + i);
            Entry entry   = new Entry();
            entry.node = node;
            items.add(entry);
        }

        // 2. 计算每项宽度
        itemWidth = items.first().node.getWidth();

        // 3. 计算总间距 spaceX
        float totalWidth =  ClipRenderer.right(items.peek().node) -
            ClipRenderer.left(items.first().node);
        float spaceX = (totalWidth - items.size*itemWidth)/(items.size - 1);
        if(ClipRenderer.debugEnabled)
            ClipRenderer.log("MultipleListNode", "spaceX:"+spaceX);

        // 4. 初始化所有条目
        rebuildItems();
        scheduleInputEvent();
    }

    private void rebuildItems() {
        items.clear();
        container.clearChildren();
        for (int i = 0; i < multipliers.length; ++i) {
            addItem();
        }
        while (items.size < 6) {
            addItem();
        }
        recycleOffscreen();
    }

    private void addItem() {
        int index = items.size;

        SceneNode2 node = container.addChildByName("reward_dialog/翻倍奖励/格子倍数");
        Entry entry = new Entry();
        entry.node = node;
        entry.multiplier = getMultiplier(index);
        entry.labelIndex = wrapIndex(index);
        if (index == 0) {
            entry.node.setTitle("x?");
        } else {
            entry.node.setTitle("x" + labels[entry.labelIndex]);
        }

        // 同步位置
        items.add(entry);
        for (int i = 0; i < items.size; ++i) {
            Entry current = items.get(i);
            current.node.setX((container.getWidth() - itemWidth) * 0.5f + (i * (itemWidth + itemSpacing)));
        }
    }

    /**
     * 允许外部修改倍数列表和展示文本
     */
    public void setMultipliers(String[] multiplierLabels) {
        labels = multiplierLabels;
        multipliers = new float[labels.length];
        for (int i=0;i<labels.length;i++) multipliers[i] = Float.parseFloat(labels[i]);
        rebuildItems();
    }

    /**
     * 设置转动完成后的回调
     */
    public void setOnFinished(Runnable callback) {
        onFinished = callback;
    }
}
