/*
 * Hosts a scrollable list whose items live under one inner content node. layout() places them as a
 * single row, a single column, a horizontal flow, a vertical flow or pages, then measures the
 * content and hides items outside the viewport. Scrolling moves only the content node. Touch and
 * wheel input write start points and target offsets into two ScrollAxis states. While the
 * scrolling flag is set, onAct calls updateAxis each frame to turn those targets into velocity,
 * edge clamping, rubber-band stretch and pull-back, then writes the rounded position to content
 * and notifies ScrollListeners. In paged mode a release snaps to a page through a reusable tween.
 * copyFrom reads a ListBehavior and creates the scrollConfig that scroll handling reads, and draw
 * clips the children to a scissor rectangle.
 */
package com.braviria;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Array;
import com.braviria.tswen.Action;
import com.braviria.tswen.Actions;
import com.braviria.tswen.EaseType;

/**
 * EventTarget supplies the touch callbacks and WheelListener supplies onScrolled; the wheel
 * listener is registered and removed on desktop in onBeginLayout and onRemoved.
 */
public class ScrollableList extends SceneNode implements EventTarget, WheelListener {

    // --- Padding ---
    float padLeft = 0, padBottom = 0, padTop = 0, padRight = 0;
    /**
     * Gaps added after each placed item: spacingX along a row and spacingY down a column, in every
     * layout mode.
     */
    int spacingX = 0, spacingY = 0;

    /**
     * Selects the branch that layout() runs; copyFrom overwrites the SingleColumn default.
     */
    ListLayoutType                 listLayout   = ListLayoutType.SingleColumn;

    /**
     * Written by updateContentSize and read by updateAxis to find how far the content may scroll;
     * bounce also uses contentHeight.
     */
    float contentWidth;
    float contentHeight;

    /**
     * Filled in draw when layoutDirty is set or the display was resized, then pushed onto the
     * ScissorStack each frame while clipContent is on.
     */
    Rectangle scissorBounds = new Rectangle(0, 0, 0, 0);

    /**
     * Starts true so the first draw computes scissorBounds; updateColor sets it again whenever the
     * transform stamp changes.
     */
    private boolean layoutDirty = true;
    /**
     * Set by touch-down and the wheel and cleared on touch-up; while set, updateAxis derives
     * velocity from frame-to-frame movement instead of coasting.
     */
    private boolean dragging = false;
    /**
     * Per-axis scroll state; scrollX drives horizontal movement and is the only axis used in paged
     * mode.
     */
    private ScrollAxis scrollX = new ScrollAxis();
    private ScrollAxis scrollY = new ScrollAxis();
    /**
     * Set on touch-down and cleared on touch-up; onTouchDragged moves the target offsets only
     * while it is set.
     */
    private boolean panning = false;
    /**
     * onAct runs the scroll physics only while this is set; a frame in which no axis moved clears
     * it.
     */
    private boolean scrolling = false;
    /**
     * Tunes the physics in updateAxis: at 1.0 the fling decay rate is 2.5 + 5 = 7.5 per second,
     * the pull-back rate is 40 - 30 = 10 per second, and the rubber band stretches at most half
     * the width.
     */
    private float flingScale = 1.0f;
    /**
     * Reset to true at the start of each onAct frame; updateAxis sets it false whenever an axis is
     * still moving or returning.
     */
    private boolean settled = false;

    /**
     * Set by updateAxis while an offset is past an edge with elastic stretch; it stops the paged
     * snap in onTouchUp and idles scrollTween in paged onAct.
     */
    private boolean bouncing;
    /**
     * When false, an offset past either edge is pinned to that edge instead of stretching.
     */
    private boolean elastic = true;
    /**
     * Reusable tween for paged snapping; id 0 marks it idle and id 1 running, and onAct advances
     * it only while id is not 0.
     */
    private Action scrollTween;
    /**
     * Holds the action started by bounce so onTouchDown can remove it and let the user's drag take
     * over.
     */
    private Action pendingEffect;
    /**
     * Created by copyFrom when overflow is Scroll; onScrolled returns false and onBeginLayout
     * leaves interaction off while it is null.
     */
    private ScrollConfig scrollConfig;
    private OverflowType overflow;
    /**
     * Gates both the scissor clip in draw and the visibility culling in clipChildren.
     */
    private boolean clipContent     = true;
    private boolean cullEnabled = true;
    private boolean paged           = false;
    /**
     * Set by the Pagination layout; updateContentSize uses it for the paged content width, and
     * onTouchUp uses it to clamp the snap target.
     */
    private int pageCount           = 0;
    /**
     * Page chosen by the last paged snap in onTouchUp.
     */
    private int pageIndex;
    /**
     * When false, the touch and wheel handlers return before changing any scroll state.
     */
    private boolean enabled = true;

    /**
     * Stretches each item to the list height in SingleRow and to the list width in SingleColumn.
     */
    private boolean fillChildren;
    /**
     * A value of 0 means no count limit. Otherwise maxPerColumn caps the entries per column (rows
     * per page in Pagination) and maxPerRow caps the items per row before a wrap.
     */
    private short maxPerColumn;
    private short maxPerRow;
    private VertAlignType verticalAlign;
    private AlignType align;


    /**
     * Scrolling changes only this node's x and y. Items keep their layout positions in content
     * space, and a scroll offset is simply the content's position.
     */
    private SceneNode                    content = new SceneNode();

    /**
     * The tween is built once with a 0.3 second QuadOut ease towards (0, 0); onTouchUp retargets
     * and reinitialises it for each snap. content becomes a child here, so draw renders it with
     * the other children.
     */
    public ScrollableList(){
        scrollTween = Actions.moveToWithEase(0.3f, 0f, 0f, EaseType.QuadOut);
        addChild(content);
    }

    /**
     * Measures the items' bounding box from their UiUtils edges and adds the padding. With no
     * items it returns at once and leaves the previous content size unchanged, so clearItems keeps
     * the old scroll range.
     */
    private void updateContentSize() {

        if (content.children.size > 0) {
            int i = 0;
            // Sentinels of ±1e9 are replaced top the first child's edges.
            float minLeft   = 1000000000;
            float minBottom = 1000000000;
            float maxRight  = -1000000000;
            float maxTop    = -1000000000;
            while (i < content.children.size) {
                SceneNode w = content.children.get(i);
                float left = UiUtils.left(w);
                float right = UiUtils.right(w);
                float bottom = UiUtils.bottom(w);
                float top = UiUtils.top(w);

                if (minLeft > left) {
                    minLeft = left;
                }
                if (minBottom > bottom) {
                    minBottom = bottom;
                }
                if (maxRight < right) {
                    maxRight = right;
                }
                if (maxTop < top) {
                    maxTop = top;
                }
                i++;
            }
            contentWidth = (maxRight - minLeft) + padLeft + padRight;
            contentHeight = (maxTop - minBottom) + padTop + padBottom;

            // Raising the content to at least the viewport size makes updateAxis compute a bound
            // of 0 for a short list, so it cannot scroll.
            if (contentHeight < transform.height) {
                contentHeight = transform.height;
            }
            if (contentWidth < transform.width) {
                contentWidth = transform.width;
            }
            // Paged width is the page count times the viewport width: three pages of 320 give 960,
            // so updateAxis limits x to the range [-640, 0].
            if (paged) {
                contentWidth = pageCount * transform.width;
            }
        }
    }

    /**
     * Copies the content's current position into offset and lastOffset on both axes. The first
     * physics frame then measures zero movement instead of jumping to a stale offset.
     */
    private void startScroll() {
        scrolling = true;
        this.scheduleAct();
        float startX = content.transform.x;
        float startY = content.transform.y;
        scrollX.lastOffset = startX;
        scrollY.lastOffset = startY;
        scrollX.offset = startX;
        scrollY.offset = startY;
    }

    /**
     * Culls items against the list's own box. Each item's position is moved into list space by
     * adding the content offset, and the item is hidden when it lies entirely outside [0, width] x
     * [0, height]; an edge touching the box still counts as visible. With width 400 and content x
     * -60, an item at x 450 maps to 390 and stays visible, while one at x 500 maps to 440 and is
     * hidden. When clipping or culling is off, visibility is left as it was.
     */
    private void clipChildren() {
        if (!clipContent) return;
        if (!cullEnabled) return;
        float w = this.transform.width;
        float h = this.transform.height;

        int i = 0;
        while (i < content.children.size) {
            SceneNode n = content.children.get(i);
            float x = n.getX()+ content.getX();
            float r = x + n.getWidth();
            float y = n.getY() + content.getY();
            float t = y +n.getHeight();
            n.setVisible(x <= w && y <= h && r >= 0 && t >= 0);
            i++;
        }
    }


    /**
     * The content's y, which is the current vertical scroll offset.
     */
    public float getContentY() {
        return content.getY();
    }

    /**
     * Idles the snap tween by setting its id to 0 and ends the physics loop. Velocities and the
     * content position are left as they are.
     */
    public void stopScroll() {
        scrolling = false;
        bouncing = false;
        scrollTween.id = 0;
    }

    /**
     * Both target offsets follow the pointer relative to where the drag began, and the scroll type
     * decides in onAct which axis is applied. Thresholds are squared distances: about 3.2 px along
     * the scroll axis, or 10 px for two-axis scrolling, sets cancelTouch, and more than 20 px in
     * total sets cancelAll. A vertical drag of 4 px gives 16 > 10, so cancelTouch is set but
     * cancelAll is not.
     */
    @Override
    public void onTouchDragged(InputEvent event) {
        if(!enabled) return;
        if (panning) {
            dragging = true;
            float deltaX = event.x - scrollX.touchStart;
            float deltaY = event.y - scrollY.touchStart;
            scrollX.offset = scrollX.origin + deltaX;
            scrollY.offset = scrollY.origin + deltaY;
            if(scrollConfig.scrollType==ScrollType.Vertical) {
                interaction.cancelTouch = (deltaY * deltaY) > 10;
            }else if(scrollConfig.scrollType==ScrollType.Horizontal) {
                interaction.cancelTouch = (deltaX * deltaX) > 10;
            }else{
                interaction.cancelTouch = (deltaY * deltaY + deltaX * deltaX) > 100;
            }
            interaction.cancelAll = (deltaY * deltaY + deltaX * deltaX) > 400;
        }
    }

    /**
     * Positions every item in content space for the current layout mode, then recomputes the
     * content size and culling. addNamed, clearItems, fireSizeChanged and copyFrom all call it, so
     * each change lays out the whole list again.
     */
    public void layout() {
        if (listLayout == ListLayoutType.SingleRow) {
            // SingleRow starts at padLeft and places each item at the right edge of the previous
            // one plus spacingX. Its vertical offset comes from verticalAlign, with Top or any
            // other value using 0 before the padTop floor.
            float left = this.padLeft;
            int i = 0;
            while (i < content.children.size) {
                SceneNode w = content.children.get(i);
                if (fillChildren) w.setHeight(transform.height);
                float top = 0;
                if (verticalAlign == VertAlignType.Middle) {
                    top = UiUtils.middleOffset(w, transform.height * 0.5f);
                } else if (verticalAlign == VertAlignType.Bottom) {
                    top = UiUtils.bottomOffset(w, transform.height);
                }
                // The vertical offset is never less than padTop.
                if (padTop > top) top = padTop;
                UiUtils.place(w, left, top);
                left = UiUtils.right(w) + spacingX;
                i++;
            }

        } else if (listLayout == ListLayoutType.SingleColumn) {
            // SingleColumn mirrors SingleRow: each item starts at the previous item's top edge
            // plus spacingY, and align picks the horizontal offset.
            float top = this.padTop;
            int i = 0;
            while (i < content.children.size) {
                SceneNode w = content.children.get(i);
                if (fillChildren) w.setWidth(transform.width);
                float left = 0;
                if (align == AlignType.Center) {
                    left = UiUtils.centerOffset(w, transform.width * 0.5f);
                } else if (align == AlignType.Right) {
                    left = UiUtils.rightOffset(w, transform.width);
                }
                // The horizontal offset is never less than padLeft.
                if (padLeft > left) left = padLeft;
                UiUtils.place(w, left, top);
                top = UiUtils.top(w) + spacingY;
                i++;
            }

        } else if(listLayout == ListLayoutType.FlowHorizontal){
            // In this branch top is the first argument to place and advances by item right edges,
            // while left is the second argument and advances by row height.
            float top = this.padLeft;
            float left = this.padTop;
            // The content's x offset is added in the wrap test so that wrapping is judged against
            // the list width in list space.
            float cx = content.transform.x;
            int i = 0;
            int elmIndex = 1;
            float rowHeight = 0;
            float rowWidth = 0;
            // Items are grouped into rows only so that the alignment pass below can shift each row
            // as a unit.
            Array<Array<SceneNode>> rows = new Array();
            rows.add(new Array());

            while (i < content.children.size) {
                SceneNode w = content.children.get(i);
                SceneNode nextItem = (i!=content.children.size-1)?content.children.get(i+1):null;
                UiUtils.place(w, top, left);
                float wt = UiUtils.top(w);
                float wr = UiUtils.right(w);

                if(wt>rowHeight) rowHeight = wt;
                if(wr>rowWidth) rowWidth = wr;

                // The row ends after this item when maxPerRow items are placed, or when the next
                // item's wrapEdge at the next position would pass the list width.
                if((elmIndex>=maxPerRow && maxPerRow!=0) ||
                        (nextItem!=null && UiUtils.wrapEdge(nextItem, wr+spacingX+cx)>transform.width))
                {
                    // rowHeight is the highest top edge seen so far and is never reset, so each
                    // new row starts below every row already placed.
                    left = spacingY + rowHeight;
                    top = this.padLeft;
                    rows.peek().add(w);
                    rows.add(new Array());
                    elmIndex = 1;
                }else {
                    rows.peek().add(w);
                    elmIndex++;
                    top = wr + spacingX;
                }
                i++;
            }
            // Each row narrower than the list shifts right by the free space, or half of it for
            // Center. With width 400 and two items of 100 and spacingX 20, the row is 220 wide, so
            // centring moves it by 90.
            if(align!=AlignType.Left) {
                int j = 0;
                while (j < rows.size) {
                    Array<SceneNode> row = rows.get(j);
                    float rWidth = 0;
                    int k = 0;
                    int l = rows.size - 1;
                    while (k < row.size) {
                        rWidth += row.get(k).getWidth();
                        row.get(k).getHeight();
                        if(k!=row.size-1) rWidth += spacingX;
                        k++;
                    }
                    if (transform.width > rWidth) {
                        float rowLeft = 0;
                        switch (align) {
                            case Center:
                                rowLeft = (transform.width - rWidth) / 2;
                                break;
                            case Right:
                                rowLeft = transform.width - rWidth;
                                break;
                        }
                        k = 0;
                        while (k < row.size) {
                            row.get(k).translate(rowLeft, 0);
                            k++;
                        }
                    }
                    j++;
                }
            }


        } else if(listLayout == ListLayoutType.FlowVertical){
            // FlowVertical fills columns instead of rows: the second place argument grows by top
            // edge plus spacingY, and a wrap moves to a new column.
            float top = this.padLeft;
            float left = this.padTop;
            float cy = content.transform.y;
            int i = 0;
            int elmIndex = 1;
            float colWidth = 0;
            float colHeight = 0;

            while (i < content.children.size) {
                SceneNode w = content.children.get(i);
                SceneNode nextItem = (i!=content.children.size-1)?content.children.get(i+1):null;
                UiUtils.place(w, top, left);
                float wt = UiUtils.top(w);
                float wr = UiUtils.right(w);

                if(wt>colHeight) colHeight = wt;
                if(wr>colWidth) colWidth = wr;

                // The column ends after maxPerColumn items, or when the next item's wrapEdgeY
                // would pass the list height with the content's y offset included.
                if((elmIndex>=maxPerColumn && maxPerColumn!=0) ||
                        (nextItem!=null && UiUtils.wrapEdgeY(nextItem, wt+spacingY+cy)>transform.height))
                {
                    left = this.padTop;
                    // colWidth is the largest right edge seen so far, so each new column starts to
                    // the right of every column already placed.
                    top = spacingX + colWidth;
                    elmIndex = 1;
                }else {
                    elmIndex++;
                    left = wt + spacingY;
                }
                i++;
            }


        }else if(listLayout == ListLayoutType.Pagination) {

            // Pagination fills rows across a page and rows down the page, then continues on a page
            // one viewport width further right. The local pageIndex counts pages from 1 and hides
            // the field of the same name.
            float top = this.padLeft;
            float left = this.padTop;
            float cx = content.transform.x;
            float cy = content.transform.y;
            int i = 0;
            int elmIndex = 1;
            int rowIndex = 1;
            // With width 320, maxPerRow 3 and maxPerColumn 2, items 1 to 6 fill two rows on page
            // 1, item 6 starts page 2 at x 320, and item 7 is placed there.
            int pageIndex = 1;
            float colWidth = 0;
            float colHeight = 0;

            while (i < content.children.size) {
                SceneNode w = content.children.get(i);
                SceneNode nextItem = (i != content.children.size - 1) ? content.children.get(i + 1) : null;
                UiUtils.place(w, top, left);
                float wt = UiUtils.top(w);
                float wr = UiUtils.right(w);

                if (wt > colHeight) colHeight = wt;
                if (wr > colWidth) colWidth = wr;

                // A row breaks when maxPerRow is reached or the next item would pass the right
                // edge of the current page, which is pageIndex times the width.
                if ((rowIndex >= maxPerRow && maxPerRow != 0) ||
                        (nextItem != null && UiUtils.wrapEdge(nextItem, wr + spacingX + cx) > pageIndex * this.transform.width))
                {
                    // A new row starts back at the current page's left edge plus padLeft.
                    top = (pageIndex - 1) * this.transform.width + this.padLeft;
                    // On a row break, elmIndex counts rows on the page; reaching maxPerColumn, or
                    // running out of height for the next item, starts a new page.
                    if ((elmIndex >= maxPerColumn && maxPerColumn != 0) ||
                            (nextItem != null && UiUtils.wrapEdgeY(nextItem, wt + spacingY + cy) > this.transform.height)) {
                        //New Page
                        left = this.padTop;
                        top =( this.transform.width) * pageIndex;
                        pageIndex++;
                        elmIndex = 1;
                        rowIndex = 1;
                    } else {
                        elmIndex++;
                        left = wt + spacingY;
                        rowIndex = 1;
                    }
                } else {
                    rowIndex++;
                    top = wr + spacingX;
                }
                i++;
            }
            // Set before updateContentSize runs below, because paged content width is derived from
            // it.
            this.pageCount = pageIndex;
        }

        updateContentSize();
        clipChildren();
    }

    /**
     * Clears the items and lays out again; the stale content size stays because updateContentSize
     * skips an empty list.
     */
    public void clearItems(){
        content.clearChildren();
        layout();
    }

    /**
     * Registers this node as its own interaction target. On desktop it also joins the wheel
     * listeners, and onRemoved removes it again.
     */
    @Override
    protected void onBeginLayout() {
        this.addInteraction(this,true);
        // Only a list with scroll overflow takes touches itself.
        interaction.enabled = scrollConfig != null;
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            Display.addWheelListener(this);
        }
    }

    /**
     * Switching culling off leaves each item's visibility as clipChildren last set it.
     */
    public void setCullEnabled(boolean enabled) {
        cullEnabled = enabled;
    }

    /**
     * Returns content's own children array, so changes made through it bypass layout().
     */
    public Array<SceneNode> getItems() {
        return content.children;
    }

    /**
     * Every resize reruns layout so that wrapping, alignment and the content-size clamps use the
     * new size.
     */
    @Override
    protected void fireSizeChanged() {
        super.fireSizeChanged();
        if(listLayout == ListLayoutType.SingleColumn && fillChildren) {
            int i = 0;
            while (i < content.children.size) {
                SceneNode w = content.children.get(i);
                w.setWidth(transform.width);
                i++;
            }
        }
        layout();
    }

    /**
     * Configures the list from src's ListBehavior and returns right after the base copy when there
     * is none. Padding is copied only when hasPadding is set. The overflow type decides clipping
     * and whether a ScrollConfig exists.
     */
    @Override
    void copyFrom(SceneObject src) {
        super.copyFrom(src);
        ListBehavior format = (ListBehavior) src.behavior;
        if(format==null) return;
        if(format.hasPadding) {
            this.padLeft    = format.padLeft;
            this.padTop     = format.padTop;
            this.padBottom  = format.padBottom;
            this.padRight   = format.padRight;
        }
        this.listLayout      = format.listLayout;
        this.spacingX        = format.spacingX;
        this.spacingY        = format.spacingY;
        this.overflow        = format.overflow;
        this.verticalAlign   = format.verticalAlign;
        this.align           = format.align;
        this.fillChildren    = format.fillChildren;
        this.maxPerColumn    = format.maxPerColumn;
        this.maxPerRow       = format.maxPerRow;
        if(format.scroll!=null) {
            elastic = format.scroll.elastic;
        }

        // Scroll overflow reads format.scroll, so it must be present in this case. Clipping is on only
        // when the scroll is not bounded.
        if(this.overflow==OverflowType.Scroll) {
            this.scrollConfig = new ScrollConfig();
            this.scrollConfig.scrollType = format.scroll.scrollType;
            int overScrollRight = format.scroll.limitA;
            int overScrollLeft = format.scroll.limitB;
            int overScrollTop = format.scroll.limitC;
            int overScrollBottom = format.scroll.limitD;
            this.scrollConfig.bounded = format.scroll.bounded;
            setInteractionEnabled(true);
            paged = format.scroll.paged;
            clipContent = !scrollConfig.bounded;
        }else{
            // Hidden overflow clips without scrolling; any other non-scroll overflow draws
            // unclipped and skips culling.
            clipContent = (this.overflow == OverflowType.Hidden);
            setInteractionEnabled(false);
        }

        // Each child spec with a name becomes a node from the node factory, with its optional icon
        // text and title. A single layout runs after all of them are added.
        if(format.children!=null) {
            int i = 0;
            while (i < format.children.length) {
                ListBehavior.ChildSpec sp = format.children[i];
                String skin = sp.name;
                if (skin != null) {
                    SceneNode w = context.nodeFactory.create(skin);
                    if (sp.text != null) w.setIcon(sp.text);
                    if (sp.title != null) w.setTitle(sp.title);
                    content.addChild(w);
                }
                i++;
            }
            layout();
        }

    }

    /**
     * Adds the item with no name; each call lays out the whole list again through addNamed.
     */
    public SceneNode addItem(SceneNode w) {
            addNamed(w, null);
            return w;
    }

    /**
     * A change in the transform stamp means the list moved or resized, so layoutDirty makes the
     * next draw recompute the scissor rectangle.
     */
    @Override
    protected void updateColor() {
        colorDirty = false;

        if (this.lastStamp != transform.stamp) {
            lastStamp = transform.stamp;
            layoutDirty = true;
        }
    }

    /**
     * Acts only when the pointer, unprojected into display coordinates, is over the list. Both
     * target offsets move by 10 px per wheel unit from the current content position, so an amount
     * of 3 moves them 30 px. Setting dragging makes updateAxis move straight to the new offset,
     * and returning true consumes the event.
     */
    @Override
    public boolean onScrolled(int amount) {
        if(!enabled || scrollConfig == null) return false;
        Vector2 pos = new Vector2(Gdx.input.getX(), Gdx.input.getY());
        Display.metrics.unproject(pos);
        if(hitTest(pos.x, pos.y)) {
            float startX = content.transform.x;
            float startY = content.transform.y;
            scrollX.lastOffset = startX;
            scrollY.lastOffset = startY;
            scrollX.offset = startX + amount * 10;
            scrollY.offset = startY + amount * 10;
            scrolling = true;
            dragging = true;
            this.scheduleAct();
            return true;
        }
        return false;
    }

    @Override
    protected void onRemoved() {
        super.onRemoved();
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            Display.removeWheelListener(this);
        }
    }

    /**
     * Shows the hidden part of the content and returns it. With contentHeight 900, height 600 and
     * duration 2, the content moves to y -300 in 1 s, pauses 0.5 s, then returns to 0 in 1 s. The
     * action is kept as pendingEffect so a touch can cancel it.
     */
    public void bounce(float duration) {
        Action bounce = Actions.sequence(new Action[]{
                Actions.moveTo(duration * 0.5f, 0, -(contentHeight - getHeight())),
                Actions.timer(0.5f),
                Actions.moveTo(duration * 0.5f, 0, 0)
        });

        content.addAction(bounce);
        pendingEffect = bounce;
    }

    /**
     * Ends the pan but keeps scrolling set, so onAct goes on with fling and pull-back from the
     * last measured velocity.
     */
    @Override
    public void onTouchUp(InputEvent event) {
        if(!enabled) return;
        panning = false;
        dragging = false;
        interaction.cancelAll = false;

        // Paged snap on release. pagePosition is the page position and its fraction after truncation. With
        // width 320 and content x -420, pagePosition = 1.3125 and the fraction is 0.3125. A leftward drag
        // (total < 0) then passes 0.28 and targets page 2, x -640.
        if (!bouncing && paged) {
            float total = event.x - scrollX.touchStart;
            double pagePosition = -content.transform.x / transform.width;
            int pageIndex = ((int) pagePosition);
            pagePosition -= pageIndex;
            // Snap to the next page once more than 28% of it is revealed in the drag direction
            if (total < 0f ? pagePosition > 0.28d : (1 - pagePosition) < 0.28d) {
                pageIndex++;
            }
            // Keeps the target within [0, pageCount - 1].
            if (pageIndex < 0) pageIndex = 0;
            if (pageIndex > pageCount - 1) pageIndex = pageCount - 1;
            this.pageIndex = pageIndex;
            // stopScroll resets the tween id to 0 and ends the physics loop, so the id must be set
            // to 1 afterwards. The paged branch of onAct then advances the tween from the next
            // frame, moving x to -pageIndex * width and keeping y.
            stopScroll();
            scrollTween.id = 1;
            scrollTween.attach(content);
            scrollTween.setTarget(-pageIndex * transform.width, content.transform.y);
            scrollTween.init();
            this.scheduleAct();

        }
    }

    /**
     * Builds the node from the skin name with the node factory, then appends it and lays out the
     * list.
     */
    public SceneNode addFromSkin(String skin) {
        SceneNode w = context.nodeFactory.create(skin);
        addItem(w);
        return w;
    }

    /**
     * The name is applied only when given; every add relays out the list.
     */
    public SceneNode addNamed(SceneNode w, String name) {
        if (name != null) w.setName(name);
        content.addChild(w);
        layout();
        return w;
    }

    /**
     * Indexes content's children directly, with no range check of its own.
     */
    public SceneNode getChild(int i){
        return content.children.get(i);
    }

    /**
     * Returns true even when disabled, so the touch is still consumed. A touch-down while dragging
     * is already set is ignored. Otherwise it records the touch and content origins, cancels a
     * running bounce and starts the physics loop.
     */
    @Override
    public boolean onTouchDown(InputEvent event) {
        if(!enabled) return true;
        if (!dragging) {
            float startX = event.x;
            float startY = event.y;
            scrollX.touchStart = startX;
            scrollY.touchStart = startY;
            scrollX.origin = content.transform.x;
            scrollY.origin = content.transform.y;
            panning = true;
            dragging = true;
            if (pendingEffect != null) {
                content.removeAction(pendingEffect);
                pendingEffect = null;
            }
            startScroll();
        }
        return true;
    }

    /**
     * An index past the end does nothing. Other content actions are removed and the physics loop
     * is stopped, so the eased move to -child.y, with x unchanged, is the only motion. The
     * runnable notifies listeners and reculls on each run; a 0.5 s scroll gives (int) 30 + 1 = 31
     * runs.
     */
    public void scrollToChild(int i, float duration) {

        if (i < content.children.size) {
            SceneNode w = content.children.get(i);
            content.removeAllActions();
            stopScroll();
            content.addAction(Actions.moveToWithEase(duration, content.getX(), -w.transform.y, EaseType.SineOut));
            Action notifyAction = Actions.runnable(() -> {
                if (listeners != null) {
                    int j = 0;
                    while (j < listeners.size) {
                        listeners.items[j].onChanged();
                        j++;
                    }
                }
                clipChildren();
            });
            // Repeat once per frame for the duration of the scroll
            notifyAction.setCount(((int) (duration * 60)) + 1);
            content.addAction(notifyAction);
            // Culls once at once so items near the target are visible from the start.
            clipChildren();
        }
    }

    /**
     * Created lazily by addScrollListener. onAct notifies it on each frame in which scrolling has
     * not settled, and the scrollToChild runnable notifies it on each run.
     */
    private Array<ScrollListener> listeners;

    /**
     * Duplicates are not filtered, so a listener added twice is notified twice per change.
     */
    public ScrollListener addScrollListener(ScrollListener listener) {
        if (listeners == null) {
            listeners = new Array<>(true, 4, ScrollListener.class);
        }
        listeners.add(listener);
        return listener;
    }

    /**
     * Draws children through the scissor stack when clipping. The clip size is the transformed
     * top-right corner minus the origin, less padRight and padBottom. The batch is flushed before
     * the push so earlier draws are not clipped, and again before the pop so the children are.
     * When pushScissors returns false the area is empty and the children are skipped. Inactive
     * children are not drawn.
     */
    public @Override
    void draw(Batch batch) {

        drawSelf(batch);

        if (layoutDirty || Display.resized) {
            this.layoutDirty = false;
            if (clipContent) {
                Vector2 p = transform.affine.transformPoint(transform.width, transform.height);
                float clipWidth = p.x - transform.affine.x - padRight;
                float clipHeight = p.y - transform.affine.y - padBottom;
                UiUtils.clip(transform.affine.x, transform.affine.y, clipWidth, clipHeight, batch.height, scissorBounds);
            }
        }

        boolean drawChildren = true, scissorPushed = false;
        if (clipContent) {
            batch.flush();
            drawChildren = scissorPushed = ScissorStack.pushScissors(scissorBounds);
        }
        if (drawChildren) {
            int i = 0;
            SceneNode[] arr = children.items;
            while (i < children.size) {
                SceneNode s = arr[i];
                if (s.isActive()) {
                    s.draw(batch);
                }

                i++;
            }
            if (scissorPushed) {
                batch.flush();
                ScissorStack.popScissors();
            }
        }

    }

    /**
     * The list draws nothing of its own; only children appear.
     */
    @Override public void drawSelf(Batch batch){

    }

    /**
     * A cancelled touch is handled as a release, so the flags reset and paged lists still snap.
     */
    @Override
    public void onTouchCancelled(InputEvent event) {
        onTouchUp(event);
    }

    /**
     * Paged lists run the physics on x alone and move only the content's x, then advance the snap
     * tween once scrolling has stopped. Other lists update the axes chosen by the scroll type and
     * set both coordinates. Each branch seeds rounded from the content position, so an axis left
     * out keeps its place.
     */
    @Override
    public void onAct(float delta) {
        if(paged){
            if (scrolling) {
                settled = true;
                scrollX.rounded = content.transform.x;
                scrollY.rounded = content.transform.y;
                updateAxis(0, delta);
                content.setX(scrollX.rounded);
                clipChildren();
                if (settled) {
                    scrolling = false;
                } else {
                    if (listeners != null) {
                        int j = 0;
                        while (j < listeners.size) {
                            listeners.items[j].onChanged();
                            j++;
                        }
                    }
                }
                // A page that is still stretched past an edge idles the snap tween, so the rubber
                // band is not overridden.
                if(bouncing){
                   scrollTween.id = 0;
                }
            } else if (scrollTween.id != 0) {
                scrollTween.act(delta);
                if (scrollTween.isDone()) {
                    scrollTween.finish();
                    scrollTween.id = 0;
                }
            }
        }else {
            if (scrolling) {
                settled = true;
                scrollX.rounded = content.transform.x;
                scrollY.rounded = content.transform.y;
                switch (scrollConfig.scrollType){
                    case Horizontal:
                        updateAxis(0, delta);
                        break;
                    case Vertical:
                        updateAxis(1, delta);
                        break;
                    case Both:
                        updateAxis(0, delta);
                        updateAxis(1, delta);
                        break;
                }
                content.setPosition(scrollX.rounded, scrollY.rounded);
                clipChildren();
                if (settled) {
                    scrolling = false;
                } else {
                    if (listeners != null) {
                        int j = 0;
                        while (j < listeners.size) {
                            listeners.items[j].onChanged();
                            j++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves one axis through three phases: fling inertia, pull-back to the nearest edge, and
     * tracking a drag or a coast with edge handling. The allowed range is [bounds, 0]; width 400
     * with contentWidth 1000 gives bounds -600.
     */
    private void updateAxis(int axis, float delta) {
        ScrollAxis axisState;
        if (axis == 0) axisState = scrollX;
        else axisState = scrollY;
        float bounds = -100;
        if (axis == 0) {
            bounds = Math.min(Math.round(this.transform.width - contentWidth), 0);
        } else if (axis == 1) {
            bounds = Math.min(Math.round(this.transform.height - contentHeight), 0);
        }

        // Velocity is added per frame, not scaled by delta, and decays towards 0. At 60 fps with
        // flingScale 1 the factor is 7.5 / 60 = 0.125, so a velocity of 16 drops to 14. The offset
        // is clamped into range.
        if (!dragging && Math.round(axisState.velocity) != 0) {
            axisState.offset += axisState.velocity;
            axisState.velocity = lerp(axisState.velocity, 0, (2.5f / Math.max(flingScale, 0.01f) + 5) * delta);
            if (axisState.offset > 0) {
                axisState.offset = 0;
            } else if (axisState.offset < bounds) {
                axisState.offset = bounds;
            }
        }
        bouncing = false;
        // Once released and at rest past an edge, the position eases to the nearer edge: at 60
        // fps, t is 10 / 60, so 60 becomes 50. It returns early with settled false, so the loop
        // continues until the rounded value is in range.
        if (!dragging && Math.round(axisState.velocity) == 0 && (axisState.rounded > 0 || axisState.rounded < bounds)) {
            float edge = axisState.position > 0 ? 0 : bounds;
            axisState.position = lerp(axisState.position, edge, (40f - 30f * flingScale) * delta);
            settled = false;
            axisState.rounded = Math.round(axisState.position);
            return;
        }
        // During a drag the velocity becomes the movement since the previous frame, so on release
        // the last frame's movement carries on as the fling.
        if (dragging || Math.round(axisState.velocity) != 0) {
            if (dragging) {
                // Velocity is the position change since the previous frame
                axisState.velocity = axisState.position - axisState.lastOffset;
                axisState.lastOffset = axisState.position;
            }
            if (axisState.offset > 0) {
                axisState.velocity = 0;
                if (elastic) {
                    float overshoot = axisState.offset;
                    float maxStretch = transform.width * 0.5f * flingScale;
                    // Rubber band: the overshoot approaches maxStretch = half the width * flingScale but
                    // never reaches it. With width 400 and an offset of 400, position = 200 * (1 -
                    // e^-1), about 126.
                    axisState.position = maxStretch * (1f - (float) Math.exp(overshoot / -400D));
                    bouncing = true;
                } else {
                    bouncing = false;
                    axisState.position = 0;
                }
            } else if (axisState.offset < bounds) {
                axisState.velocity = 0;
                if (elastic) {
                    float overshoot = bounds - axisState.offset;
                    float maxStretch = transform.width * 0.5f * flingScale;
                    axisState.position = bounds - maxStretch * (1f - (float) Math.exp(overshoot / -400F));
                    bouncing = true;
                } else {
                    bouncing = false;
                    axisState.position = bounds;
                }
            } else {
                axisState.position = axisState.offset;
            }
            // Any frame that moved the axis keeps the physics loop alive for another frame.
            settled = false;
        }
        // The value written to the content is rounded to a whole pixel.
        axisState.rounded = Math.round(axisState.position);
    }

    /**
     * Linear interpolation between two floats.
     *
     * @param a — start value (returned when percent = 0)
     * @param b — end value (returned when percent = 1)
     * @param t — interpolation factor (0‥1); values outside range are clamped
     */
    static float lerp(float a, float b, float t) {
        if (t > 1f) t = 1f;
        else if (t < 0f) t = 0f;
        // lerp(16, 0, 0.125) = 16 - 16 * 0.125 = 14.
        return a + (b - a) * t;
    }

    /**
     * The callback carries no arguments; listeners read the state they need, such as getContentY.
     */
    public interface ScrollListener {
        void onChanged();
    }

    /**
     * The touch handlers write touchStart, origin and offset. updateAxis turns offset into
     * velocity, position and rounded, and uses lastOffset to measure drag speed.
     */
    static class ScrollAxis {
        /**
         * Touch position at drag start
         */
        float touchStart = 0;
        /**
         * Scroll offset at drag start
         */
        float origin = 0;
        /**
         * Current target scroll offset
         */
        float offset = 0;
        /**
         * Scroll position at the previous frame
         */
        float lastOffset = 0;
        /**
         * Current velocity of scrolling
         */
        float velocity = 0;
        /**
         * Smoothed visual scroll position
         */
        float position = 0;
        /**
         * Rounded visual scroll position
         */
        float rounded = 0;
    }

    /**
     * copyFrom creates it for Scroll overflow. scrollType picks the moving axes and the drag
     * thresholds, and bounded turns content clipping off.
     */
    static class ScrollConfig{
        ScrollType scrollType ;
        boolean bounded;
    }

}
