/*
 * A scene-graph node holds a local Transform, its own colour and alpha, an ordered child list,
 * optional listeners, and links to the scheduler, action manager and stage taken from
 * AppContext.current when it is built. Setters write local values into the Transform and fire move
 * or size listeners only when a value really changes. updateRecursive then pushes transforms and
 * alpha from parent to child, repacks colours and re-sorts children by zOrder on demand. draw
 * walks the active children, after optional culling, through a stencil mask, a scissor clip or a
 * plain pass. addChild, removeChild and setParent keep parent links consistent, and remove tears
 * down the whole subtree, every listener and every scheduled entry before it detaches from its
 * parent. beginLayout and endLayout bracket a layout pass over the subtree, and the static
 * TEMP_BOUNDS is scratch space shared by every node's culling check.
 */
package com.braviria;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.LongMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.braviria.tswen.Action;
import com.braviria.tswen.ActionManager;

import java.util.Comparator;

/**
 * Subclasses customise behaviour through the empty hooks (drawSelf, onBeginLayout, onEndLayout,
 * onDisabledChanged, onParentSet, onRemoved, onLoad and the rest); the base versions do nothing,
 * so overriding them needs no super call to keep the tree working.
 */
public class SceneNode {
    /**
     * Scissor settings for one node, created lazily by setClip. A null reference, or a non-null
     * one with enabled false, means the node draws without a scissor.
     */
    static class ClipSettings {
        /**
         * Set by setClip and by fireSizeChanged, and cleared by draw each time it takes the
         * scissor path.
         */
        private boolean dirty;
        /**
         * Reused as the output rectangle of UiUtils.clip on every clipped draw, then pushed onto
         * ScissorStack.
         */
        Rectangle scissorBounds = new Rectangle(0.0f, 0.0f, 0.0f, 0.0f);
        /**
         * draw takes the scissor path only while this is true, and only when no active stencil
         * actor exists.
         */
        private boolean enabled;
        /**
         * The pads are applied after the affine, in the same space as the transformed corners, so
         * they are not scaled along with the node.
         */
        float padRight;
        float padBottom;
        float padTop;
        float padLeft;
    }

    /**
     * Called once per listener from remove(), after the listener list has been detached from the
     * node.
     */
    public interface DisposeListener {
        void onDispose(SceneNode sceneNode);
    }

    /**
     * Fired by setPosition, setX, setY and translate, only when the position actually changes.
     */
    public interface MoveListener {
        void onMoved(SceneNode sceneNode);
    }

    /**
     * Fired through fireSizeChanged from setSize, setWidth and setHeight, only when the stored
     * size actually changes.
     */
    public interface SizeListener {
        void onSizeChanged(SceneNode sceneNode);
    }

    /**
     * Sorting is done with libGDX's stable sort, so children with equal zOrder keep their
     * insertion order.
     */
    public static final Comparator<SceneNode> Z_ORDER_COMPARATOR = (first, second) -> first.zOrder - second.zOrder;
    /**
     * Overwritten by every culling check in draw, so its contents are meaningful only inside a
     * single check.
     */
    static Rectangle TEMP_BOUNDS = new Rectangle();
    /**
     * Stays null until setClip is first called.
     */
    ClipSettings clip;
    public NamedShader shader;
    /**
     * Created by scheduleFocus and removed from the focus scheduler in remove().
     */
    private SchedulerEntry focusEntry;
    protected String name;
    /**
     * Created on the first addMoveListener and set to null in remove(), so a removed node no
     * longer fires moves.
     */
    private Array<MoveListener> moveListeners;
    /**
     * A value of 0 or less means no cap. setMaxSize changes it, and setSize and setWidth read it.
     */
    float maxWidth;
    private Array<SizeListener> sizeListeners;
    /**
     * Holds the shader that setShader last produced with cache true.
     */
    protected NamedShader savedShader;
    /**
     * Holds the DisposeListeners. remove() nulls it before it calls them.
     */
    private Array<DisposeListener> removeListeners;
    /**
     * Created on the first setUserData call; getUserData treats a null map as empty.
     */
    protected ObjectMap<String, Object> userData;
    /**
     * Kept in step by addChild, addChildAt, removeChild and setParent. A node with a non-null
     * parent cannot be added again.
     */
    public SceneNode parent;
    /**
     * findChild, setTitle and setIcon look names up here, and remove() sets it to null.
     */
    public ObjectMap<String, SceneNode> namedChildren;
    /**
     * When it is active, draw uses it as the stencil mask. It is never drawn as a visible child,
     * and setDisabled never changes it.
     */
    protected SceneNode stencilActor;
    float maxHeight;
    /**
     * Copied from the loaded zIndex in copyFrom. Child sorting uses zOrder, not this field.
     */
    protected int layerIndex;
    /**
     * remove() clears the node's actions only when this is non-null.
     */
    public LongMap<Action> actionsById = null;
    /**
     * invalidate sets it to 1 and validate sets it to 0. It starts at 1, so a new node counts as
     * invalid.
     */
    public int cacheState = 1;
    /**
     * Copied from the context in the constructor. addAction and the other action methods call it
     * without a null check, so they need a context to have existed at construction.
     */
    public ActionManager actionManager = null;
    /**
     * A non-null value means input is registered for this node. setParent and setZIndex then mark
     * the stage layout dirty, and remove() unregisters the node from the stage.
     */
    protected InputEvent interaction = null;
    /**
     * Created by scheduleAct. invalidateLayout and validateLayout set its depth to 1 and 0.
     */
    protected SchedulerEntry actEntry = null;
    /**
     * An ordered array that starts with no capacity. draw and updateRecursive read items directly,
     * up to size, and updateRecursive sorts it by zOrder when sortDirty is set.
     */
    protected Array<SceneNode> children = new Array<>(true, 0, SceneNode.class);
    /**
     * Setters write local values here and increment version. updateRecursive and
     * updateParentTransform combine it with the parent's transform into the affine.
     */
    public Transform transform = new Transform();
    public Stage stage = null;
    /**
     * The node's own alpha, clamped to 0..1 by setAlpha. combinedAlpha is this value multiplied by
     * the combined alpha of every ancestor.
     */
    protected float alpha = 1.0f;
    protected float combinedAlpha = 1.0f;
    public boolean enabled = true;
    public boolean visible = true;
    /**
     * Starts true, so the first updateRecursive always packs the colour.
     */
    protected boolean colorDirty = true;
    /**
     * Starts true, so the first updateRecursive always sorts the children.
     */
    protected boolean sortDirty = true;
    /**
     * Makes remove() run only once.
     */
    public boolean removed = false;
    /**
     * 16777215 is 0xFFFFFF, all three channels full. It matches packedColor -1, which is the same
     * colour at full alpha.
     */
    protected int color = 16777215;
    /**
     * updateColor copies transform.stamp into this field.
     */
    protected int lastStamp = 0;
    /**
     * The sort key among siblings, compared by Z_ORDER_COMPARATOR.
     */
    protected int zOrder = 0;
    /**
     * Records the size passed in by copyFrom. Later setSize calls do not update it.
     */
    public float sourceWidth = 0.0f;
    public float sourceHeight = 0.0f;
    /**
     * copyFrom sets x and y with the loaded position. setPosition, setX and translate write the
     * transform, not these fields.
     */
    public float x = 0.0f;
    public float y = 0.0f;
    /**
     * Rebuilt by updateRecursive from color and the combined alpha.
     */
    protected int packedColor = -1;
    /**
     * Selects the inverted branch of drawStencilMasked.
     */
    protected boolean stencilInverted = false;
    /**
     * setDisabled pushes this to the children. isActive ignores it, so a disabled node is still
     * updated and drawn.
     */
    protected boolean disabled = false;
    /**
     * True from beginLayout until endLayout. While it is true, addChild and addChildAt start a
     * layout pass on the new child.
     */
    private boolean layoutPending = false;
    /**
     * When true, draw skips the node and its subtree if they lie outside the view bounds.
     */
    private boolean cullingEnabled = false;
    public Scheduler scheduler;
    /**
     * Captured from AppContext.current at construction and set to null at the end of remove().
     * Methods that reach through it, such as addInteraction, loadComponent and scheduleFocus,
     * cannot be used on a removed node.
     */
    public AppContext context = AppContext.current;

    /**
     * When no context exists at construction, actionManager and scheduler both stay null.
     */
    public SceneNode() {
        AppContext ctx = this.context;
        if (ctx != null) {
            this.actionManager = ctx.actionManager;
            this.scheduler = ctx.scheduler;
        }
    }

    /**
     * Children finish before this node's own onEndLayout runs.
     */
    private void endLayout() {
        if (this.layoutPending) {
            // The flag is cleared before the children and the hook run, so a nested endLayout on
            // this node during the same pass does nothing.
            this.layoutPending = false;
            if (this.children.size > 0) {
                // Children whose flag is not set return at once from their own endLayout.
                for(int i = 0; i < this.children.size; ++i) {
                    this.children.items[i].endLayout();
                }
            }

            this.onEndLayout();
        }

    }

    public int getZIndex() {
        return this.zOrder;
    }

    /**
     * Parents combine before children, so each child combines against a transform and alpha
     * already updated this pass. Inactive children are skipped entirely, and their combined values
     * stay as they were until they are active again.
     */
    public void updateRecursive() {
        // Only the truncated 0-255 value is compared. A change from 0.5 to 0.501 keeps 127 and
        // does not force a repack.
        int oldAlpha = (int)(this.combinedAlpha * 255.0f);
        if (this.parent != null) {
            this.transform.combine(this.parent.transform);
            // For example, parent combined alpha 0.5 and own alpha 0.8 give 0.4, which packs as
            // 102.
            this.combinedAlpha = this.alpha * this.parent.combinedAlpha;
        } else {
            // A root combines with the identity, so its affine reflects only its own local values.
            this.transform.combine(Transform.IDENTITY);
            this.combinedAlpha = this.alpha;
        }

        int newAlpha = (int)(this.combinedAlpha * 255.0f);
        if (oldAlpha != newAlpha || this.colorDirty) {
            // The flag is set so that an overriding updateColor can tell a repack happened; the
            // base updateColor clears it straight after.
            this.colorDirty = true;
            // For example, rgb 0x112233 with newAlpha 255 packs to 0xFF332211.
            int rgb = this.color;
            // alpha on top, red and blue swapped
            this.packedColor = newAlpha << 24 | (rgb & 255) << 16 | rgb & 65280 | (rgb & 16711680) >> 16;
        }

        this.updateColor();
        // Children are re-sorted lazily here, not when zOrder changes.
        if (this.sortDirty) {
            this.sortDirty = false;
            this.children.sort(Z_ORDER_COMPARATOR);
        }

        // The array and size are read once. A child added during this pass is not visited until
        // the next one.
        SceneNode[] items = this.children.items;
        int size = this.children.size;

        for(int i = 0; i < size; ++i) {
            SceneNode child = items[i];
            if (child.isActive()) {
                child.updateRecursive();
            }
        }

    }

    /**
     * The entry is dropped after removal, so the next scheduleAct creates a fresh one.
     */
    public void cancelAct() {
        if (this.actEntry != null) {
            this.scheduler.remove(this.actEntry);
            this.actEntry = null;
        }

    }

    /**
     * Listeners are called in insertion order. The loop re-reads the size each step, so a listener
     * added during a callback is also called in this pass.
     */
    public void fireMoved() {
        if (this.moveListeners != null) {
            for(int i = 0; i < this.moveListeners.size; ++i) {
                this.moveListeners.items[i].onMoved(this);
            }
        }

    }

    public float getWidth() {
        return this.transform.width;
    }

    public float getX() {
        return this.transform.x;
    }

    public float getScaleY() {
        return this.transform.scaleY;
    }

    /**
     * This only detaches the child; it is not removed or disposed. Any pending layout on it is
     * closed first. The child is found with equals(), not identity. The method returns null when
     * the list is empty or the child is absent.
     */
    protected SceneNode removeChild(SceneNode child) {
        if (this.children.size == 0) {
            return null;
        } else {
            int index = this.children.indexOf(child, false);
            if (index == -1) {
                return null;
            } else {
                // This closes any layout pass the child joined, because once detached it is no
                // longer reached through this parent's endLayout.
                child.endLayout();
                child.parent = null;
                if (child.transform != null) {
                    child.transform.parentIndex = -1;
                }

                this.children.removeIndex(index);
                return child;
            }
        }
    }

    public SceneNode getStencilActor() {
        return this.stencilActor;
    }

    /**
     * A max of 0 or less means no cap. For example, maxWidth 200 and setSize(300, 50) store width
     * 200. Version and listeners change only when the stored size actually differs.
     */
    public void setSize(float width, float height) {
        Transform t = this.transform;
        if (this.maxWidth > 0.0f && width > this.maxWidth) {
            width = this.maxWidth;
        }

        if (this.maxHeight > 0.0f && height > this.maxHeight) {
            height = this.maxHeight;
        }

        if (t.width != width || t.height != height) {
            t.width = width;
            t.height = height;
            t.version++;
            this.fireSizeChanged();
        }

    }

    /**
     * This overload keeps the node's pivot where it was, re-expressed in the new parent's frame.
     */
    public void setParent(SceneNode newParent) {
        this.setParent(newParent, true);
    }

    public int getChildCount() {
        return this.children.size;
    }

    /**
     * The clip is marked dirty before anyone is notified, so listeners that redraw see the new
     * size.
     */
    protected void fireSizeChanged() {
        if (this.clip != null) {
            this.clip.dirty = true;
        }

        // The stage notifier is told only while the node belongs to a stage.
        if (this.stage != null) {
            SceneNotifier notifier = this.stage.notifier;
            if (notifier != null) {
                notifier.notifyChanged(this);
            }
        }

        if (this.sizeListeners != null) {
            for(int i = 0; i < this.sizeListeners.size; ++i) {
                this.sizeListeners.items[i].onSizeChanged(this);
            }
        }

    }

    /**
     * Only the RGB value is stored here; packing with alpha waits for the next updateRecursive.
     */
    public void setColor(int newColor) {
        if (this.color != newColor) {
            this.color = newColor;
            this.colorDirty = true;
        }

    }

    /**
     * Walks every ancestor up to the root. For example, a visible and enabled child of an
     * invisible parent returns false.
     */
    public boolean isActiveInHierarchy() {
        if (!this.isActive()) {
            return false;
        } else {
            for(SceneNode ancestor = this.parent; ancestor != null; ancestor = ancestor.parent) {
                if (!ancestor.isActive()) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * The chain is refreshed from the root downward, so each combine sees an up-to-date parent.
     * The cost grows with depth.
     */
    public void updateParentTransform() {
        if (this.parent != null) {
            this.parent.updateParentTransform();
            this.transform.combine(this.parent.transform);
        }

    }

    /**
     * The parent is notified before its children. The pending flag is set last, and endLayout only
     * acts on nodes that have it.
     */
    void beginLayout() {
        this.onBeginLayout();
        if (this.children.size > 0) {
            for(int i = 0; i < this.children.size; ++i) {
                this.children.items[i].beginLayout();
            }
        }

        this.layoutPending = true;
    }

    /**
     * updateRecursive calls this every pass, whether or not the colour changed. The base version
     * clears the dirty flag and records the transform stamp.
     */
    protected void updateColor() {
        this.colorDirty = false;
        this.lastStamp = this.transform.stamp;
    }

    public float getY() {
        return this.transform.y;
    }

    /**
     * Returns 0 unless pivotAsAnchor is set, so a pivot used only for rotation does not shift
     * positions here.
     */
    public float getPivotY() {
        Transform t = this.transform;
        return t.pivotAsAnchor ? t.pivotY : 0.0f;
    }

    /**
     * The entry is created once and reused. An existing entry is re-queued, with its links reset,
     * only when it has been dequeued; otherwise nothing is added again.
     */
    public void scheduleAct() {
        if (this.actEntry == null) {
            this.actEntry = new SchedulerEntry();
            this.actEntry.actor = this;
            // This needs the scheduler from the constructor, so a node built without a context
            // cannot schedule.
            this.scheduler.add(this.actEntry);
        } else if (this.actEntry.dequeued) {
            this.actEntry.actor = this;
            this.actEntry.dequeued = false;
            this.actEntry.parent = null;
            this.actEntry.next = null;
            this.scheduler.add(this.actEntry);
        }

    }

    public void invalidate() {
        this.cacheState = 1;
    }

    public float getScaleX() {
        return this.transform.scaleX;
    }

    /**
     * Besides marking the cache stale, this sets the act entry's depth to 1; validateLayout sets
     * it back to 0.
     */
    public void invalidateLayout() {
        this.invalidate();
        if (this.actEntry != null) {
            this.actEntry.depth = 1;
        }

    }

    /**
     * Like setRotation, and unlike setScale or setPosition, this also sets transform.dirty.
     */
    public void setSkew(float skewX, float skewY) {
        Transform t = this.transform;
        if (t.skewX != skewX || t.skewY != skewY) {
            t.skewX = skewX;
            t.skewY = skewY;
            t.dirty = true;
            t.version++;
        }

    }

    /**
     * The disabled flag plays no part here; only visible and enabled decide whether a node is
     * updated and drawn.
     */
    public boolean isActive() {
        return this.visible && this.enabled;
    }

    /**
     * Pivot values are fractions of the size. Width 100 with pivotX 0.5 gives local x 50 before
     * the affine is applied. When the pivot is not the anchor, the pivot is 0.
     */
    public Vector2 getPivotPosition() {
        // Ancestors are brought up to date first, so the affine used below is current.
        this.updateParentTransform();
        Vector2 result = new Vector2();
        Transform t = this.transform;
        t.affine.applyTo(t.width * this.getPivotX(), this.transform.height * this.getPivotY(), result);
        return result;
    }

    public void validate() {
        this.cacheState = 0;
    }

    public void clearActions() {
        this.actionManager.clear(this);
    }

    /**
     * The stencil actor is drawn with colour writes off, so it only marks the stencil buffer. Then
     * stencil writes are frozen and colour is restored, so the children are drawn only where the
     * stencil test passes. The flush before each state change makes queued sprites render under
     * the state they were batched for.
     */
    protected void drawStencilMasked(Batch batch) {
        batch.flush();
        Gdx.gl.glEnable(GL20.GL_STENCIL_TEST);
        Gdx.gl.glColorMask(false, false, false, false);
        // All stencil bits are made writable before the clear, because glClear respects the
        // stencil write mask and would leave masked bits unchanged.
        Gdx.gl.glStencilMask(255);
        // Inverted mode swaps the clear value and the value the stencil actor writes. This flips
        // which region passes the later test against reference 1.
        if (this.stencilInverted) {
            Gdx.gl.glClearStencil(1);
            Gdx.gl.glClear(GL20.GL_STENCIL_BUFFER_BIT);
            Gdx.gl.glStencilFunc(GL20.GL_ALWAYS, 0, 255);
            Gdx.gl.glStencilOp(GL20.GL_KEEP, GL20.GL_KEEP, GL20.GL_REPLACE);
        } else {
            // In normal mode the background holds 0 and the shape holds 1, so children show only
            // inside the shape; inverted mode gives the opposite.
            Gdx.gl.glClearStencil(0);
            Gdx.gl.glClear(GL20.GL_STENCIL_BUFFER_BIT);
            Gdx.gl.glStencilFunc(GL20.GL_ALWAYS, 1, 255);
            Gdx.gl.glStencilOp(GL20.GL_KEEP, GL20.GL_KEEP, GL20.GL_REPLACE);
        }

        // The stencil actor draws through its own draw, so its children and any clip it has also
        // mark the mask.
        this.stencilActor.draw(batch);
        batch.flush();
        // A stencil write mask of 0 freezes the mask while the children are drawn.
        Gdx.gl.glStencilMask(0);
        Gdx.gl.glStencilFunc(GL20.GL_EQUAL, 1, 255);
        Gdx.gl.glStencilOp(GL20.GL_KEEP, GL20.GL_KEEP, GL20.GL_KEEP);
        Gdx.gl.glColorMask(true, true, true, true);
        SceneNode[] items = this.children.items;

        for(int i = 0; i < this.children.size; ++i) {
            // The stencil actor shapes the mask and is never drawn as a visible child.
            if (items[i].isActive() && items[i] != this.stencilActor) {
                items[i].draw(batch);
            }
        }

        batch.flush();
        Gdx.gl.glDisable(GL20.GL_STENCIL_TEST);
    }

    /**
     * Returns the live array, not a copy. Adding or removing through it skips parent links,
     * onParentSet and sortDirty.
     */
    public final Array<SceneNode> getChildren() {
        return this.children;
    }

    @Override
    public String toString() {
        String simpleName = this.getClass().getSimpleName();
        return this.name != null ? simpleName + ", name:" + this.name : simpleName;
    }

    /**
     * Returns false when no input is registered.
     */
    public boolean isInteracting() {
        return this.interaction != null ? this.interaction.interacting : false;
    }

    public float getRotation() {
        return this.transform.rotation;
    }

    public void removeAllActions() {
        this.actionManager.removeByType(this, -1);
    }

    public float getHeight() {
        return this.transform.height;
    }

    public int getColor() {
        return this.color;
    }

    public void validateLayout() {
        this.validate();
        if (this.actEntry != null) {
            this.actEntry.depth = 0;
        }

    }

    public float getAlpha() {
        return this.alpha;
    }

    /**
     * Unlike setSkew and setRotation, this leaves transform.dirty untouched.
     */
    public void setScale(float scaleX, float scaleY) {
        Transform t = this.transform;
        if (t.scaleX != scaleX || t.scaleY != scaleY) {
            t.scaleX = scaleX;
            t.scaleY = scaleY;
            t.version++;
        }

    }

    /**
     * Children are fully removed and disposed, not just detached. They are cleared first for the
     * same reason as in remove().
     */
    public void clearChildren() {
        if (this.children.size > 0) {
            SceneNode[] removedChildren = this.children.toArray();
            this.children.clear();

            for(int i = 0; i < removedChildren.length; ++i) {
                removedChildren[i].remove();
            }
        }

    }

    /**
     * A node may have one parent only; detach it before adding it elsewhere. The list needs a
     * re-sort only when the new child's zOrder is not 0.
     */
    public SceneNode addChild(SceneNode child) {
        if (child.parent != null) {
            throw new FuiException("add child failed: parent not null");
        } else {
            // The child is appended. Because the sort is stable, it stays after existing siblings
            // with the same zOrder.
            this.children.add(child);
            // The parent link is set before onParentSet, so the hook sees the child already
            // attached.
            child.parent = this;
            child.onParentSet(this);
            if (child.zOrder != 0) {
                this.sortDirty = true;
            }

            // A child added while a layout pass is open joins it, so the later endLayout reaches
            // it too.
            if (this.layoutPending) {
                child.beginLayout();
            }

            return child;
        }
    }

    public void setPosition(float newX, float newY) {
        Transform t = this.transform;
        if (t.x != newX || t.y != newY) {
            t.x = newX;
            t.y = newY;
            t.version++;
            this.fireMoved();
        }

    }

    /**
     * A visible stencil actor takes precedence over clip settings. Only one of the stencil,
     * scissor or plain paths runs per call.
     */
    public void draw(Batch batch) {
        // The node is skipped only when its box lies wholly outside the view on either axis; a box
        // touching the view edge is still drawn. The box uses the affine translation plus the
        // untransformed width and height.
        if (this.cullingEnabled) {
            TEMP_BOUNDS.set(this.transform.affine.x, this.transform.affine.y, this.getWidth(), this.getHeight());
            Rectangle view = this.context.getViewBounds();
            // For example, with view x 0 and width 800, a node at x 810 with width 50 fails 800 >=
            // 810 and is skipped, while a node at x -50 with width 50 ends at 0 and is still
            // drawn.
            if (!(view.x <= TEMP_BOUNDS.width + TEMP_BOUNDS.x) || !(view.x + view.width >= TEMP_BOUNDS.x)) {
                return;
            }

            if (!(view.y <= TEMP_BOUNDS.height + TEMP_BOUNDS.y) || !(view.y + view.height >= TEMP_BOUNDS.y)) {
                return;
            }
        }

        // drawSelf is not called on this path; only the stencil actor and the other active
        // children are drawn.
        if (this.stencilActor != null && this.stencilActor.isActive()) {
            this.drawStencilMasked(batch);
        } else if (this.clip != null && this.clip.enabled) {
            // The node itself draws before the scissor is pushed, so only the children are
            // clipped.
            this.drawSelf(batch);
            this.clip.dirty = false;
            // Only the far corner and the translation are used, so under rotation or skew the
            // scissor is the axis-aligned box between those two points.
            Vector2 corner = this.transform.affine.transformPoint(this.transform.width, this.transform.height);
            float right = corner.x;
            float left = this.transform.affine.x;
            float top = corner.y;
            float bottom = this.transform.affine.y;
            // The pads shrink the scissor inward from the node's transformed corners. For example,
            // left 10, right 110 and padLeft 5 start it at 15.
            UiUtils.clip(left + this.clip.padLeft, bottom + this.clip.padBottom, right - left - this.clip.padLeft - this.clip.padRight, top - bottom - this.clip.padBottom - this.clip.padTop, batch.height, this.clip.scissorBounds);
            // This flush keeps sprites queued before this point from being clipped. The flush
            // before the pop makes the children render while the scissor is still active.
            batch.flush();
            // When pushScissors reports an empty area, no child is drawn at all.
            if (ScissorStack.pushScissors(this.clip.scissorBounds)) {
                SceneNode[] items = this.children.items;

                for(int i = 0; i < this.children.size; ++i) {
                    if (items[i].isActive()) {
                        items[i].draw(batch);
                    }
                }

                batch.flush();
                ScissorStack.popScissors();
            }
        } else {
            // Children draw after the node and in array order, so later children paint over
            // earlier ones.
            this.drawSelf(batch);
            SceneNode[] items = this.children.items;

            for(int i = 0; i < this.children.size; ++i) {
                if (items[i].isActive()) {
                    items[i].draw(batch);
                }
            }
        }

    }

    /**
     * Counts every node below this one, not the node itself. For example, 2 children with 3
     * children each give 8.
     */
    public int countDescendants() {
        int count = this.children.size;

        for(int i = 0; i < this.children.size; ++i) {
            count += this.children.items[i].countDescendants();
        }

        return count;
    }

    public void setY(float newY) {
        Transform t = this.transform;
        if (t.y != newY) {
            t.y = newY;
            t.version++;
            this.fireMoved();
        }

    }

    /**
     * The width is capped the same way as in setSize, and only the width is compared, so
     * height-only listeners never fire from here.
     */
    public void setWidth(float width) {
        if (this.maxWidth > 0.0f && width > this.maxWidth) {
            width = this.maxWidth;
        }

        Transform t = this.transform;
        if (t.width != width) {
            t.width = width;
            t.version++;
            this.fireSizeChanged();
        }

    }

    public void setX(float newX) {
        Transform t = this.transform;
        if (t.x != newX) {
            t.x = newX;
            t.version++;
            this.fireMoved();
        }

    }

    /**
     * Runs once; later calls do nothing. Dispose listeners are detached before they are notified,
     * so changes to the listener list made inside a callback do not touch the list being walked.
     */
    public void remove() {
        if (!this.removed) {
            this.removed = true;
            if (this.stage != null) {
                this.stage.flush();
                this.stage = null;
            }

            Array<DisposeListener> listeners = this.removeListeners;
            if (listeners != null) {
                this.removeListeners = null;

                for(int i = 0; i < listeners.size; ++i) {
                    listeners.items[i].onDispose(this);
                    // Each slot is nulled once its listener has been called, so the detached array
                    // keeps no listener references.
                    listeners.items[i] = null;
                }
            }

            // Size and move listeners are dropped without being called.
            this.sizeListeners = null;
            this.moveListeners = null;
            if (this.children.size > 0) {
                // The child list is copied and cleared before the children are removed. Each
                // child's own remove() then finds an empty list in removeChild instead of
                // shrinking the array being iterated.
                SceneNode[] removedChildren = this.children.toArray();
                this.children.clear();

                for(int i = 0; i < removedChildren.length; ++i) {
                    SceneNode child = removedChildren[i];
                    // This is needed because the child's own remove() reaches removeChild on this
                    // node's already-emptied list, which returns before it can close the child's
                    // layout.
                    child.endLayout();
                    if (child.transform != null) {
                        child.transform.parentIndex = -1;
                    }

                    child.remove();
                }
            }

            this.namedChildren = null;
            // The hook runs after the subtree is gone but while the parent and context are still
            // set.
            this.onRemoved();
            if (this.actionsById != null) {
                this.actionManager.clear(this);
            }

            if (this.context != null) {
                if (this.interaction != null) {
                    this.context.stage.removeNode(this);
                }

                if (this.actEntry != null) {
                    this.scheduler.remove(this.actEntry);
                    this.actEntry = null;
                }

                if (this.focusEntry != null) {
                    this.context.focusScheduler.remove(this.focusEntry);
                    this.focusEntry = null;
                }
            }

            // This detaches from the parent last, after the subtree and every scheduled entry are
            // gone.
            if (this.parent != null) {
                this.parent.removeChild(this);
                // removeChild has already cleared the link when it found this node; this line also
                // clears it when it did not.
                this.parent = null;
            }

            // Cleared last, because the steps above still reach the stage and the focus scheduler
            // through it.
            this.context = null;
        }
    }

    public float getPivotX() {
        Transform t = this.transform;
        return t.pivotAsAnchor ? t.pivotX : 0.0f;
    }

    /**
     * Forwards to the child named "title". In the base class that child repeats the lookup among
     * its own named children, and nothing happens when no such child exists.
     */
    public void setTitle(String title) {
        if (this.namedChildren != null && this.namedChildren.containsKey("title")) {
            this.namedChildren.get("title").setTitle(title);
        }

    }

    /**
     * Reuses the current shader when the name matches, and never updates savedShader.
     */
    public NamedShader createShader(String name) {
        return this.setShader(name, false, false);
    }

    /**
     * Unlike the other setters, this increments version even when the values are unchanged.
     */
    public void setPivot(float pivotX, float pivotY) {
        Transform t = this.transform;
        t.pivotX = pivotX;
        t.pivotY = pivotY;
        t.version++;
    }

    /**
     * newParent must not be null. When the position is kept, it is computed before detaching,
     * because positionIn walks the current parent chain.
     */
    public void setParent(SceneNode newParent, boolean keepPosition) {
        if (this.parent != newParent) {
            if (keepPosition) {
                // The new position is this node's pivot point expressed in the new parent's frame,
                // so the node stays where it appears on screen.
                this.setPosition(newParent.positionIn(this));
            }

            if (this.parent != null) {
                this.parent.removeChild(this);
                this.parent = null;
            }

            // No local value changed, so version is incremented here by hand to record the new
            // parent.
            ++this.transform.version;
            // This forces a re-sort whatever the zOrder, whereas addChild alone marks the list
            // only for a non-zero zOrder.
            newParent.sortDirty = true;
            newParent.addChild(this);
            if (this.interaction != null) {
                this.context.stage.layoutDirty = true;
            }

        }
    }

    public void setName(String newName) {
        this.name = newName;
    }

    public boolean removeActionByTag(String tag) {
        return this.actionManager.removeByTag(this, tag);
    }

    /**
     * New caps are not applied to the current size, only to later set calls.
     */
    public void setMaxSize(float width, float height) {
        if (this.maxWidth != width || this.maxHeight != height) {
            this.maxWidth = width;
            this.maxHeight = height;
        }

    }

    /**
     * The node comes from the context's node factory, and addChild throws FuiException if that
     * node already has a parent.
     */
    public SceneNode addChildByName(String childName) {
        return this.addChild(this.context.nodeFactory.create(childName));
    }

    /**
     * libGDX Array.insert throws IndexOutOfBoundsException when index is greater than size. The
     * index holds only until the next sort; a re-sort orders by zOrder and keeps this slot only
     * among siblings with equal zOrder.
     */
    public SceneNode addChildAt(SceneNode child, int index) {
        if (child.parent != null) {
            throw new FuiException("add child failed: parent not null");
        } else {
            this.children.insert(index, child);
            if (child.zOrder != 0) {
                this.sortDirty = true;
            }

            child.parent = this;
            child.onParentSet(this);
            if (this.layoutPending) {
                child.beginLayout();
            }

            return child;
        }
    }

    public void setRotation(float rotation) {
        Transform t = this.transform;
        if (t.rotation != rotation) {
            t.rotation = rotation;
            t.dirty = true;
            t.version++;
        }

    }

    /**
     * The parent re-sorts on its next updateRecursive.
     */
    public void setZIndex(int index) {
        if (this.zOrder != index) {
            this.zOrder = index;
            if (this.parent != null) {
                this.parent.sortDirty = true;
            }

            if (this.interaction != null) {
                this.context.stage.layoutDirty = true;
            }
        }

    }

    public void setHeight(float height) {
        if (this.maxHeight > 0.0f && height > this.maxHeight) {
            height = this.maxHeight;
        }

        Transform t = this.transform;
        if (t.height != height) {
            t.height = height;
            t.version++;
            this.fireSizeChanged();
        }

    }

    /**
     * For example, 1.5 stores 1.0 and -0.2 stores 0.0.
     */
    public void setAlpha(float newAlpha) {
        if (newAlpha < 0.0f) {
            newAlpha = 0.0f;
        }

        if (newAlpha > 1.0f) {
            newAlpha = 1.0f;
        }

        if (this.alpha != newAlpha) {
            this.alpha = newAlpha;
            // combinedAlpha and packedColor are recomputed on the next updateRecursive.
            this.colorDirty = true;
        }

    }

    public void setPosition(Vector2 position) {
        this.setPosition(position.x, position.y);
    }

    /**
     * A zero offset does nothing. For example, (3, -2) moves a node at (10, 10) to (13, 8) and
     * fires the move listeners once.
     */
    public void translate(float dx, float dy) {
        if (dx != 0.0f || dy != 0.0f) {
            Transform t = this.transform;
            t.x += dx;
            t.y += dy;
            t.version++;
            this.fireMoved();
        }

    }

    /**
     * Returns the same action, so the caller can keep a handle to it.
     */
    public Action addAction(Action action) {
        this.actionManager.add(action, this);
        return action;
    }

    /**
     * Does nothing until addInteraction has registered input.
     */
    public void setInteractionEnabled(boolean interactionEnabled) {
        if (this.interaction != null) {
            this.interaction.setEnabled(interactionEnabled);
        }

    }

    public Action getActionByTag(String tag) {
        return this.actionManager.findByTag(this, tag);
    }

    /**
     * Passes immediate false; use addInteractionNow to apply the input at once.
     */
    public InputEvent addInteraction(EventTarget target) {
        return this.context.stage.addInput(this, target, false);
    }

    /**
     * Returns the other node's pivot point expressed in this node's local frame.
     */
    public Vector2 positionIn(SceneNode other) {
        this.updateParentTransform();
        Vector2 result = other.getPivotPosition();
        // The vector returned by getPivotPosition is reused in place for the result.
        this.transform.affine.applyInverseTo(result.x, result.y, result);
        return result;
    }

    /**
     * setMaxSize runs before setSize, so the loaded size is already capped by the loaded limits.
     * The x, y, sourceWidth and sourceHeight fields are kept equal to the values passed on.
     */
    void copyFrom(SceneObject data) {
        this.name = data.name;
        this.layerIndex = data.zIndex;
        // The assignments inside the call set the x and y fields to the same values that are
        // passed to setPosition.
        this.setPosition(this.x = data.x, this.y = data.y);
        SizeValues maxSize = data.maxSize;
        if (maxSize != null) {
            this.setMaxSize(maxSize.maxWidth, maxSize.maxHeight);
        }

        Vector2 size = data.size;
        if (size != null) {
            this.setSize(this.sourceWidth = size.x, this.sourceHeight = size.y);
        }

        Vector2 scale = data.scale;
        if (scale != null) {
            this.setScale(scale.x, scale.y);
        }

        Vector2 skew = data.skew;
        if (skew != null) {
            this.setSkew(skew.x, skew.y);
        }

        Vector2 pivot = data.pivot;
        if (pivot != null) {
            this.setPivot(pivot.x, pivot.y, data.pivotAsAnchor);
        }

        // Rotation, alpha, visibility, grayed state and blend mode are applied on every load,
        // because they have no null check. Alpha is clamped by setAlpha.
        this.setRotation(data.rotation);
        this.setAlpha(data.alpha);
        this.setVisible(data.visible);
        this.setDisabled(data.grayed);
        this.setBlend(data.blendMode);
    }

    public void setPivotAsAnchor(boolean asAnchor) {
        Transform t = this.transform;
        if (t.pivotAsAnchor != asAnchor) {
            t.pivotAsAnchor = asAnchor;
            ++t.version;
        }

    }

    protected void onEndLayout() {
    }

    /**
     * The arguments are fractions of width and height, not units, so (1, 1) maps the far corner.
     */
    public Vector2 localToWorld(float localX, float localY) {
        this.updateParentTransform();
        Vector2 result = new Vector2();
        Transform t = this.transform;
        t.affine.applyTo(t.width * localX, this.transform.height * localY, result);
        return result;
    }

    /**
     * This can increment version twice: once in setPivot and again when the anchor flag changes.
     */
    public void setPivot(float pivotX, float pivotY, boolean asAnchor) {
        this.setPivot(pivotX, pivotY);
        this.setPivotAsAnchor(asAnchor);
    }

    public void removeAction(Action action) {
        this.actionManager.removeAction(this, action);
    }

    public void onAct(float delta) {
    }

    /**
     * Follows the same create or re-queue rules as scheduleAct, but uses the context's focus
     * scheduler.
     */
    public void scheduleFocus() {
        if (this.focusEntry == null) {
            this.focusEntry = new SchedulerEntry();
            this.focusEntry.actor = this;
            this.context.focusScheduler.add(this.focusEntry);
        } else if (this.focusEntry.dequeued) {
            this.focusEntry.actor = this;
            this.focusEntry.dequeued = false;
            this.focusEntry.parent = null;
            this.focusEntry.next = null;
            this.context.focusScheduler.add(this.focusEntry);
        }

    }

    protected void onBeginLayout() {
    }

    public InputEvent addInteraction(EventTarget target, boolean immediate) {
        return this.context.stage.addInput(this, target, immediate);
    }

    public void setUniformScale(float scale) {
        this.setScale(scale, scale);
    }

    public void setIcon(String icon) {
        if (this.namedChildren != null && this.namedChildren.containsKey("icon")) {
            this.namedChildren.get("icon").setIcon(icon);
        }
    }

    public String getTypeName() {
        return null;
    }

    protected void onDisabledChanged() {
    }

    public void onParentSet(SceneNode newParent) {
    }

    /**
     * Flushing the stage makes the new input take effect before this returns.
     */
    public InputEvent addInteractionNow(EventTarget target) {
        InputEvent event = this.context.stage.addInput(this, target, true);
        event.dirty = true;
        event.bubbles = false;
        event.enabled = true;
        this.context.stage.flush();
        return event;
    }

    /**
     * margin = 1/hitScale - 1. hitScale 1 gives the exact bounds. hitScale 0.5 gives margin 1, so
     * width 100 accepts x from -100 up to, but not including, 200. The y upper bound is inclusive.
     */
    public boolean hitTest(float worldX, float worldY) {
        // No updateParentTransform runs here, unlike in worldToLocal, so the test uses the affine
        // from the last update.
        Vector2 local = this.transform.affine.applyInverseTo(worldX, worldY, new Vector2());
        float localX = local.x;
        float localY = local.y;
        Transform t = this.transform;
        // extra margin around the bounds derived from the hit scale
        float margin = 1.0f / t.hitScale - 1.0f;
        float width = t.width;
        float marginX = width * margin;
        float height = t.height;
        float marginY = margin * height;
        return localX >= -marginX && localX < width + marginX && localY >= -marginY && localY <= height + marginY;
    }

    public void setBlend(BlendMode mode) {
    }

    public boolean applyStyle(AppContext.LocalizedValue style, boolean force) {
        return false;
    }

    protected void onLoad(LoadState loadData) {
    }

    /**
     * Each call that finds load data builds a fresh Stage for this node.
     */
    void loadFromTemplate(PackageItem item) {
        LoadState loadData = item.loadState;
        if (loadData != null) {
            this.stage = new Stage(this);
            String filePath = item.filePath;
            this.stage.load(loadData, item);
            this.onLoad(loadData);
        }

    }

    /**
     * Children keep their own flag; draw and updateRecursive simply never reach them while this
     * node is hidden.
     */
    public void setVisible(boolean newVisible) {
        this.visible = newVisible;
    }

    /** Loads the component into this node, so its children are found from here. */
    public void loadComponent(String path) {
        PackageItem item = this.context.packages.findItem(path);
        if (item == null) {
            throw new FuiException("component not found: " + path);
        }
        // The item's size goes through setSize, so it is capped by maxWidth and maxHeight and
        // fires the size listeners before the template loads.
        this.setSize(item.width, item.height);
        this.loadFromTemplate(item);
    }

    public void onAttach() {
    }

    /**
     * Returns null both for a missing key and when no data has been stored.
     */
    public Object getUserData(String key) {
        return this.userData != null ? this.userData.get(key) : null;
    }

    public void drawSelf(Batch batch) {
    }

    /**
     * Listeners are not de-duplicated, so a listener added twice is called twice. Removal matches
     * by identity and takes the first match.
     */
    public void addMoveListener(SceneNode.MoveListener listener) {
        if (this.moveListeners == null) {
            this.moveListeners = new Array<>(true, 4, SceneNode.MoveListener.class);
        }

        this.moveListeners.add(listener);
    }

    /**
     * Returns the listener, so the caller can keep it for removeSizeListener.
     */
    public SceneNode.SizeListener addSizeListener(SceneNode.SizeListener listener) {
        if (this.sizeListeners == null) {
            this.sizeListeners = new Array<>(true, 4, SceneNode.SizeListener.class);
        }

        this.sizeListeners.add(listener);
        return listener;
    }

    public void removeMoveListener(SceneNode.MoveListener listener) {
        if (this.moveListeners != null) {
            this.moveListeners.removeValue(listener, true);
        }

    }

    /**
     * Dispose listeners fire once, from remove().
     */
    public DisposeListener addDisposeListener(DisposeListener listener) {
        if (this.removeListeners == null) {
            this.removeListeners = new Array<>(true, 4, DisposeListener.class);
        }

        this.removeListeners.add(listener);
        return listener;
    }

    /**
     * Matches by identity and removes only the first occurrence.
     */
    public void removeSizeListener(SceneNode.SizeListener listener) {
        if (this.sizeListeners != null) {
            this.sizeListeners.removeValue(listener, true);
        }

    }

    /**
     * The coordinates are fractions of the other node's size. For example, (0.5, 0.5) gives the
     * other node's centre in this node's frame.
     */
    public Vector2 localToLocal(SceneNode other, float localX, float localY) {
        this.updateParentTransform();
        Vector2 result = other.localToWorld(localX, localY);
        this.transform.affine.applyInverseTo(result.x, result.y, result);
        return result;
    }

    public void removeDisposeListener(DisposeListener listener) {
        if (this.removeListeners != null) {
            this.removeListeners.removeValue(listener, true);
        }

    }

    protected void onRemoved() {
    }

    /**
     * Ancestors are refreshed first, so the inverse uses a current affine.
     */
    public Vector2 worldToLocal(float worldX, float worldY) {
        this.updateParentTransform();
        Vector2 result = new Vector2();
        this.transform.affine.applyInverseTo(worldX, worldY, result);
        return result;
    }

    /**
     * With copy false, an existing shader is reused when its name is equal; shader.name must not
     * be null. With cache, savedShader holds the same instance, not a copy.
     */
    public NamedShader setShader(String name, boolean copy, boolean cache) {
        if (copy) {
            // copy always builds a new NamedShader, even when the current shader already has this
            // name.
            this.shader = new NamedShader(this.context.batch.getShader(name));
        } else if (this.shader == null || !this.shader.name.equals(name)) {
            this.shader = this.context.batch.getShader(name);
        }

        if (cache) {
            this.savedShader = this.shader;
        }

        return this.shader;
    }

    public void setPositionFromVector(Vector2 position) {
        this.setPosition(position.x, position.y);
    }

    /**
     * The change is applied to this node before its children. The stencil actor does not inherit
     * it.
     */
    public void setDisabled(boolean newDisabled) {
        if (this.disabled != newDisabled) {
            this.disabled = newDisabled;
            // The hook runs before the children change, so an override sees the children still in
            // their old state.
            this.onDisabledChanged();
            if (this.children.size > 0) {
                for(int i = 0; i < this.children.size; ++i) {
                    SceneNode child = this.children.items[i];
                    if (this.stencilActor == null || child != this.stencilActor) {
                        child.setDisabled(newDisabled);
                    }
                }
            }
        }

    }

    /**
     * Each segment is looked up among the previous node's named children. An empty path returns
     * this node, and any missing step returns null.
     */
    public SceneNode findChild(String... path) {
        // A null path returns null, while an empty path returns this node.
        if (path == null) {
            return null;
        } else {
            SceneNode node = this;

            for(int i = 0; i < path.length; ++i) {
                if (node.namedChildren == null) {
                    return null;
                }

                SceneNode next = node.namedChildren.get(path[i]);
                if (next == null) {
                    return null;
                }

                node = next;
            }

            return node;
        }
    }

    /**
     * A style with no texts falls back to its variant for the stage's text type; this branch needs
     * a non-null stage. A per-key override replaces the text only when it exists for the current
     * locale.
     */
    public String resolveStyleText(AppContext.LocalizedValue style, String key) {
        if (style != null) {
            if (style.texts.size == 0 && style.variants != null && this.stage.styles != null) {
                style = style.variants.get(this.stage.styles.typeKey(GearType.Text));
            }

            if (style != null) {
                String locale = this.context.getLanguage();
                String text = style.texts.get(locale);
                if (style.localized == 1) {
                    ObjectMap<String, ObjectMap<String, String>> localeOverrides = this.context.localeOverrides;
                    if (localeOverrides != null && key != null) {
                        ObjectMap<String, String> overrides = localeOverrides.get(key);
                        if (overrides != null && overrides.containsKey(locale)) {
                            text = overrides.get(locale);
                        }
                    }
                }

                // This is null when the style has no text for the current locale and no override
                // applied.
                return text;
            }
        }

        return null;
    }

    /**
     * The pads come in the order bottom, right, top, left. Passing false keeps the settings object
     * and the pads but turns clipping off.
     */
    public void setClip(boolean clipEnabled, float padBottom, float padRight, float padTop, float padLeft) {
        if (this.clip == null) {
            this.clip = new ClipSettings();
        }

        this.clip.enabled = clipEnabled;
        this.clip.dirty = true;
        this.clip.padTop = padTop;
        this.clip.padBottom = padBottom;
        this.clip.padRight = padRight;
        this.clip.padLeft = padLeft;
    }

    public void onCopy(SceneObject data) {
    }

    /**
     * ObjectMap rejects a null key, and a repeated key replaces the earlier value.
     */
    public void setUserData(String key, Object value) {
        if (this.userData == null) {
            this.userData = new ObjectMap<>();
        }

        this.userData.put(key, value);
    }
}
