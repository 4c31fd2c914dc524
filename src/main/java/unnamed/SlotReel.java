/*
 * Animated slot-machine reel in which a vertical strip of item nodes inside itemList scrolls, and
 * items leaving either end are moved to the other so the strip looks endless. startSpin and
 * stopSpin schedule changes to a state machine, which update advances in ten sub-steps per frame
 * from onAct. When deceleration ends and a matching item is found, finishSpin eases the target
 * item into the centre and fires onFinished. onTick fires as items cross a line near the top, and
 * onFullSpeed fires when acceleration ends.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.braviria.UiUtils;
import com.braviria.SceneNode;
import com.braviria.tswen.Actions;
import com.braviria.tswen.Interpolations;
import com.braviria.tswen.EaseType;
import com.galralio.smsassster.MainGame;
import com.galralio.smsassster.PlayerCore;

public class SlotReel extends SceneNode {
    private static final int STATE_IDLE = 0;
    private static final int STATE_ACCELERATING = 1;
    private static final int STATE_SPINNING = 2;
    private static final int STATE_DECELERATING = 3;
    private static final int STATE_STOPPED = 4;

    /**
     * One reel entry: its node, the id it shows, and whether it has already passed the tick line
     * since it last wrapped.
     */
    private static class SlotItem {
        public SceneNode actor;
        public int value;
        public boolean crossedLine;
    }

    private SceneNode titleLabel;
    private SceneNode itemList;
    private Array<SlotItem> slots = new Array<SlotItem>();
    private float itemSpacing = 5f;

    /**
     * scrollOffset is the current scroll rate in units per second. Over a ramp it moves from
     * startOffset to startOffset + speed as elapsed goes from 0 to duration.
     */
    private float elapsed;
    /**
     * 需要的时间
     */
    private float duration;
    private float speed;
    private float scrollOffset;
    private float startOffset;
    private int state = STATE_IDLE;
    private int targetId;
    private PlayerCore player;
    private boolean spinning;
    private Runnable onFinished;
    private Runnable onTick;
    private Runnable onFullSpeed;

    private void clearItems() {
        itemList.clearChildren();
        slots.clear();
    }

    /**
     * An item is above the top once its bottom edge, in reel coordinates, is more than 10 units
     * past the reel height. Out-of-range indices return false, so the wrap loops stop on an empty
     * list.
     */
    private boolean isAboveTop(int idx) {
        if (idx < 0 || idx >= slots.size) return false;
        SlotItem slot = slots.get(idx);
        float bottom = UiUtils.bottom(slot.actor) + itemList.getY();
        return bottom > getHeight() + 10;  // 超出顶部边缘
    }

    /**
     * Stacks items downward from y = 0, each placed its own height plus itemSpacing below the
     * previous one. For example, two items 100 high land at 0 and -105.
     */
    private void layoutItems() {
        float startY = 0;
        for (int i = 0; i < slots.size; ++i) {
            SceneNode actor = slots.get(i).actor;
            UiUtils.place(actor, 0, startY);
            startY -= actor.getHeight() + itemSpacing;
        }
    }

    /**
     * Searches for the target from index 3 onward, falling back to index MAX_SLOTS - 1. If neither
     * holds the target, state stays STOPPED, so the strip keeps scrolling at the last rate and the
     * search is retried on every sub-step.
     */
    private void finishSpin() {
        SlotItem lastItem = slots.get(MAX_SLOTS - 1);
        for (int i = 3; i < slots.size; ++i) {
            if (slots.get(i).value == targetId) {
                lastItem = slots.get(i);
                break;
            }
        }

        if (lastItem.value == targetId) {
            {
                // stopY shifts the strip so the item's centre meets the reel's centre. For
                // example, with a reel height of 300, an item height of 100 and the item at local
                // y -210, stopY is 100 + 210 = 310. The sequence then overshoots by 50, dips 25
                // below and settles.
                float stopY = (getHeight() - lastItem.actor.getHeight()) * 0.5f - lastItem.actor.getY();

                state = STATE_IDLE;
                itemList.removeAllActions();
                context.audio.playSound("main/sound/滚筒停止的声音");
                itemList.addAction(Actions.sequence(
                        Actions.moveToWithEase(0.4f, 0f, stopY + 50, EaseType.QuadOut),
                        Actions.moveTo(0.1f, 0, stopY - 25),
                        Actions.moveTo(0.1f, 0, stopY)
                ));

                addAction(Actions.runnableAfter(0.4f,() -> {
                    ((MainGame) context).vibrate(50);
                }));

                // 0.6 s equals the length of the settle sequence (0.4 + 0.1 + 0.1), so a new
                // startSpin is only accepted once the reel is at rest.
                addAction(Actions.runnableAfter(0.6f, () -> {
                    spinning = false;
                    stopRequested = false;

                    if (onFinished != null) {
                        onFinished.run();
                    }
                }));
            }
        }
    }

    /**
     * True when the top edge of the given item sits below the reel height, meaning a gap would
     * show at the top; moveBottomToTop fills it.
     */
    private boolean isBelowBottom(int idx) {
        if (idx < 0 || idx >= slots.size) return false;
        SlotItem slot = slots.get(idx);
        return UiUtils.top(slot.actor) + itemList.getY() < getHeight();
    }

    private void moveBottomToTop() {
        SceneNode bottom = slots.peek().actor;
        SceneNode head = slots.first().actor;

        SlotItem slot = slots.pop();
        slot.crossedLine = false;
        slots.insert(0, slot);
        UiUtils.place(bottom, 0, UiUtils.top(head) + itemSpacing);
    }

    private void moveTopToBottom() {
        SceneNode top = slots.first().actor;
        SceneNode bottom = slots.peek().actor;
        SlotItem removed = slots.removeIndex(0);
        removed.crossedLine = false;
        slots.add(removed);
        UiUtils.setTopPosition(top, 0, UiUtils.bottom(bottom) - itemSpacing);
    }

    private int accelPhase;
    private boolean stopRequested;

    private void update(float dt) {
        if (accelPhase == 1 || accelPhase == 2) {
            elapsed += dt;

            if (elapsed >= duration) {
                elapsed = duration;
                ++accelPhase;
            }

            scrollOffset = (float) (startOffset + (double) speed
                * Interpolations.ramp.apply(elapsed / duration));
        }

        if (state == STATE_ACCELERATING || state == STATE_DECELERATING) {
            elapsed += dt;

            if (elapsed >= duration) {
                elapsed = duration;

                if (state == STATE_ACCELERATING) {
                    state = STATE_SPINNING;
                    if (onFullSpeed != null) {
                        onFullSpeed.run();
                    }
                } else { // 滚筒降速完毕
                    state = STATE_STOPPED;
                }
            }

            if (state == STATE_ACCELERATING) {
                scrollOffset = (float) (startOffset + (double) speed
                        * Interpolations.easeIn.apply(elapsed / duration));
            } else if (state == STATE_DECELERATING) {
                scrollOffset = (float) (startOffset + (double) speed
                        * Interpolations.easeOut.apply(elapsed / duration));
            }
        }

        // Every non-idle state, including SPINNING and STOPPED, keeps moving the strip. For
        // example, at 8000 units per second a 60 fps frame split in ten moves it about 13 units
        // per sub-step.
        if (state > STATE_IDLE) {
            itemList.translate(0, scrollOffset * dt);
        }

        while (isAboveTop(0)) {
            moveTopToBottom();
        }

        while (isBelowBottom(0)) {
            moveBottomToTop();
        }

        SlotItem first = slots.first();

        if (first != null) {
            // Uses the first item's bottom edge. Once it rises past 30 units, the item is flagged,
            // so onTick fires at most once per item per wrap and only while spinning.
            float firstTop = UiUtils.bottom(first.actor) + itemList.getY();
            if (firstTop > 30 && !first.crossedLine) {
                first.crossedLine = true;

                if (spinning) {
                    if (onTick != null) onTick.run();
                }
            }
        }

        if (state == STATE_STOPPED) {
            finishSpin();
        }
    }

    public boolean isIdle() {
        return !spinning;
    }
    public boolean isAccelerating() {
        return spinning && state == STATE_ACCELERATING;
    }
    public boolean isStopRequested() { return stopRequested; }


    public void setOnTick(Runnable r) {
        onTick = r;
    }

    public void setOnFullSpeed(Runnable r) {
        onFullSpeed = r;
    }

    @Override
    public void onAct(float delta) {
        super.onAct(delta);

        // Ten equal sub-steps keep each move small, so the wrapping and the tick-line test react
        // within a fraction of an item.
        int numSubSteps = 10;
        float dt = delta * 0.1f;

        for (int i = 0; i < numSubSteps; ++i) {
            update(dt);
        }

        // Titles were moved to titleLabel during layout, so each frame each title is placed at its
        // item's position plus the strip offset plus the title's own offset.
        Array<SceneNode> children = itemList.getChildren();
        for (int i = 0; i < children.size; ++i) {
            SceneNode child = children.get(i);
            if (child.namedChildren != null) {
                if (child.namedChildren.containsKey("title")) {
                    SceneNode title = child.namedChildren.get("title");

                    title.setPosition(itemList.getX() + child.getX() + title.x,
                            itemList.getY() + child.getY() + title.y);
                }
            }
        }
    }
    /**
     * Builds items from the slot machine's list. Gold items show a formatted count. Money items
     * show count × 0.0001 as dollars, for example 12500 shows $1.250. 777 items get no title, and
     * other types are skipped.
     */
    @Override
    protected void onBeginLayout() {
        super.onBeginLayout();

        player = ((MainGame) context).gameManager;
        itemList = findChild("itemList");

        clearItems();

        titleLabel = new SceneNode();
        addChild(titleLabel);

        Array<SlotMachine.SlotItem> items = player.slotMachine.getSlotItems();
        for (int i = 0; i < items.size; ++i) {
            SlotMachine.SlotItem item = items.get(i);

            if (item.type.equals("gold")) {
                SlotItem theItem = addItem("slot_machine/spin_items/滚动项金币", item.id);

                theItem.actor.setTitle(UiUtils.formatNumber(item.count));
                theItem.actor.findChild("title").setParent(titleLabel, false);
            } else if (item.type.equals("money")) {
                SlotItem theItem = addItem("slot_machine/spin_items/滚动项美元", item.id);
                theItem.actor.setTitle("$" + UiUtils.format("0.000", (float) (item.count * 0.0001)));
                theItem.actor.findChild("title").setParent(titleLabel, false);
            } else if (item.type.equals("777")){
                addItem("slot_machine/spin_items/滚动项7", item.id);
            }
        }

        scheduleAct();
    }

    private static final int MAX_SLOTS = 6;


    private SlotItem addItem(String name, int i) {
        SceneNode actor = itemList.addChildByName(name);
        actor.setSize(itemList.getWidth(), itemList.getHeight());
        SlotItem slot = new SlotItem();
        slot.actor = actor;
        slot.value = i;
        slots.add(slot);
        layoutItems();

        return slot;
    }

    public void setOnFinished(Runnable r) {
        onFinished = r;
    }

    /**
     * Ignored while a spin is running. After the delay, the rate ramps from 0 to 8000 units per
     * second over 0.8 s.
     */
    public void startSpin(int targetId, float delay) {
        if (spinning) return;

        spinning = true;
        this.targetId = targetId;
        state = STATE_IDLE;

        removeAllActions();
        itemList.removeAllActions();

        addAction(Actions.runnableAfter(delay, () -> {
            state = STATE_ACCELERATING;
            elapsed = 0;
            duration = 0.8f;
            scrollOffset = 0;
            startOffset = 0;
            speed = 8000f;
        }));
    }

    /**
     * Accepted once per spin. After the delay, the rate eases from 8000 to 7000 over 0.1 s, or
     * over 0.15 s for stop codes 1 and 2. update then reaches STOPPED and finishSpin looks for the
     * target.
     */
    public void stopSpin(float delay, int stopCode) {
        if (!spinning) return;
        if (stopRequested) return;

        accelPhase = 0;
        stopRequested = true;

        addAction(Actions.runnableAfter(delay, () -> {
            state = STATE_DECELERATING;
            elapsed = 0;
            scrollOffset = 8000f;
            startOffset = 8000f;
            duration = 0.1f;
            speed = -1000f;

            if (stopCode == 1) {
                duration = 0.15f;
            } else if (stopCode == 2) {
                duration = 0.15f;
            }

            UiUtils.log("m_accleDuration:", duration);
        }));
    }
}
