/*
 * Holds one component's controller state. load takes the controller definitions and the gears
 * built for the children, selected keeps one page index per controller, and setState pushes a page
 * to every gear bound to that controller before telling the listeners. Playing and stopping
 * transitions go to the LoadState kept by load. For input, nodes register an InputEvent: touchDown
 * picks hits from front to back and records the accepting events per pointer, touchDragged and
 * touchUp replay that recorded list, and removeNode or the cancel flags prune it during a gesture.
 */
package com.braviria;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;

/**
 * Runtime of one component: its controllers (selected page per controller, applied to the
 * children's gears) and transitions. The context's stage (owner = the root) also dispatches
 * touches to the nodes registered with addInput.
 */
public class Stage {
    /** Gives the key of a localized text variant. */
    public interface Styles {
        String typeKey(GearType type);
    }

    /** Told after setState changed a controller's page. */
    public interface PageListener {
        void onPageChanged(String controller, int pageIndex);
    }

    public final SceneNode owner;
    public SceneNotifier notifier;
    public Styles styles;
    /** Set when an input node moved or changed order. */
    public boolean layoutDirty;
    ControllerData[] controllers;
    /**
     * selected[i] is the page index of controllers[i]; load sizes the array to match, so every
     * controller starts at page 0.
     */
    int[] selected;
    Array<Gear> gears;
    private LoadState data;
    private Array<PageListener> pageListeners;
    /**
     * For each pointer id, the events that accepted touchDown, in pick order with the front-most
     * first; touchUp drops the pointer's entry.
     */
    private final IntMap<Array<InputEvent>> touches = new IntMap<>();

    public Stage(SceneNode owner) {
        this.owner = owner;
    }

    /** Takes the component's controllers and builds its children with their gears. */
    void load(LoadState data, PackageItem item) {
        // Before load, controllers is null, so setState and getSelectedPage find no controller and
        // return early.
        this.data = data;
        controllers = data.controllers;
        selected = new int[controllers != null ? controllers.length : 0];
        gears = data.build(owner);
    }

    private int controllerIndex(String name) {
        // Linear search by name, where the first match wins and -1 means none. name must not be
        // null, because equals is called on it.
        for (int i = 0; controllers != null && i < controllers.length; i++) {
            if (name.equals(controllers[i].name)) return i;
        }
        return -1;
    }

    /** Selects the named page of the named controller and applies the gears it drives. */
    public void setState(String controller, String page) {
        int c = controllerIndex(controller);
        // An unknown controller or page leaves everything unchanged, and no listener is called.
        if (c < 0 || controllers[c].nameIndex == null) return;
        int p = controllers[c].nameIndex.get(page, -1);
        if (p < 0) return;
        // Gears are written again even when the page is already selected, but listeners hear only
        // about a real change.
        boolean changed = selected[c] != p;
        selected[c] = p;
        for (int i = 0; gears != null && i < gears.size; i++) {
            Gear gear = gears.get(i);
            if (gear.def.controllerIndex == c) {
                // Only gears whose definition names this controller's index are written, each with
                // the new page index.
                gear.writeIndexed(gear.target, owner, p, false);
            }
        }
        for (int i = 0; changed && pageListeners != null && i < pageListeners.size; i++) {
            pageListeners.get(i).onPageChanged(controller, p);
        }
    }

    public void addPageListener(PageListener listener) {
        // Duplicates are kept, so a listener added twice is called twice for each change.
        if (pageListeners == null) pageListeners = new Array<>();
        pageListeners.add(listener);
    }

    /** The selected page name of the controller, null when there is no such controller. */
    public String getSelectedPage(String controller) {
        int c = controllerIndex(controller);
        if (c < 0 || controllers[c].pageNames == null) return null;
        // Before any setState the index is 0, so the first page name is returned.
        return controllers[c].pageNames[selected[c]];
    }

    /** Plays the named transition after delay seconds, times over (-1 loops). */
    public void play(String name, int delay, int times) {
        // Logs instead of throwing when nothing was loaded or the LoadState reports no transition
        // with that name.
        if (data == null || !data.play(owner, name, delay, times)) {
            UiUtils.log("Stage", "no transition", name, "in", owner);
        }
    }

    /** Stops the node's running transitions. */
    public void reset() {
        if (data != null) data.stop(owner);
    }

    /** Settles the input flags; called by the frame and when the owner is removed. */
    public void flush() {
        layoutDirty = false;
    }

    // ---- input (the context's stage) ----

    /** Registers the node's touch target; the node keeps the returned event. */
    public InputEvent addInput(SceneNode node, EventTarget target, boolean immediate) {
        // The node's existing event is reused, so registering again only retargets it, and a touch
        // list already holding that event keeps holding it.
        InputEvent event = node.interaction;
        if (event == null) {
            event = new InputEvent();
            node.interaction = event;
        }
        event.node = node;
        event.target = target;
        event.dirty = immediate;
        // Marks that input order may have changed; flush clears the flag.
        layoutDirty = true;
        return event;
    }

    /** Drops the node's registration, cancelling a touch it holds. */
    public void removeNode(SceneNode node) {
        InputEvent event = node.interaction;
        if (event == null) return;
        // Every pointer's list is searched, but the cancel fires at most once, because interacting
        // is cleared at the first removal.
        for (Array<InputEvent> list : touches.values()) {
            if (list.removeValue(event, true) && event.interacting) {
                event.interacting = false;
                event.target.onTouchCancelled(event);
            }
        }
        // With interaction cleared, pick no longer hits this node until addInput runs again.
        node.interaction = null;
        layoutDirty = true;
    }

    /**
     * The front-most node under the point that takes input gets the touch first, then its
     * ancestors that take input (until one does not bubble); those answering true keep the touch.
     */
    public boolean touchDown(Vector2 pos, int pointer) {
        Array<InputEvent> hits = new Array<>();
        // hits comes out front-most first: pick adds a node only after its children, and it tries
        // the children from last to first.
        pick(owner, pos.x, pos.y, hits);
        Array<InputEvent> kept = new Array<>();
        for (InputEvent event : hits) {
            event.x = pos.x;
            event.y = pos.y;
            // Cancel requests left over from an earlier gesture are cleared before each handler
            // runs.
            event.cancelTouch = false;
            event.cancelAll = false;
            if (event.target.onTouchDown(event)) {
                event.interacting = true;
                event.pointer = pointer;
                kept.add(event);
            }
            // A non-bubbling event ends the walk whether or not it accepted, so the ancestors
            // after it never see the touch.
            if (!event.bubbles) break;
        }
        // Replaces any list still stored for this pointer; events in a replaced list get no cancel
        // callback.
        touches.put(pointer, kept);
        // True when at least one target accepted the touch.
        return kept.size > 0;
    }

    /**
     * Returns true when this node or a descendant was hit, and an inactive node hides its whole
     * subtree. Once a child is hit, every ancestor that takes input counts as hit too, even if the
     * point lies outside it, because found skips hitTest.
     */
    private boolean pick(SceneNode node, float x, float y, Array<InputEvent> hits) {
        if (!node.isActive()) return false;
        boolean found = false;
        // The loop stops at the first child subtree that hits, so of two overlapping siblings only
        // the later, front-most one gets the touch.
        for (int i = node.children.size - 1; i >= 0 && !found; i--) {
            found = pick(node.children.get(i), x, y, hits);
        }
        InputEvent event = node.interaction;
        if (event != null && event.enabled && (found || node.hitTest(x, y))) {
            hits.add(event);
            return true;
        }
        return found;
    }

    public boolean touchDragged(Vector2 pos, int pointer) {
        Array<InputEvent> list = touches.get(pointer);
        if (list == null || list.size == 0) return false;
        // The loop works on a snapshot because cancelOthers can shrink the list during the loop;
        // the contains check skips events that were already removed.
        InputEvent[] items = list.toArray(InputEvent.class);
        for (int i = 0; i < items.length; i++) {
            InputEvent event = items[i];
            if (!list.contains(event, true)) continue;
            event.x = pos.x;
            event.y = pos.y;
            event.target.onTouchDragged(event);
            // cancelAll cancels every event of every pointer except this one. cancelTouch cancels
            // only the events before it in this pointer's list: with [button, scrollPane],
            // scrollPane setting cancelTouch gives index 1, which cancels button.
            if (event.cancelAll) {
                for (IntMap.Entry<Array<InputEvent>> other : touches) {
                    cancelOthers(other.value, event, other.value.size);
                }
            } else if (event.cancelTouch) {
                cancelOthers(list, event, list.indexOf(event, true));
            }
        }
        return true;
    }

    /** Cancels the first count events of the list except keep (the ones under keep). */
    private void cancelOthers(Array<InputEvent> list, InputEvent keep, int count) {
        // Walking backward keeps removeIndex from shifting entries that are still to be visited.
        for (int i = count - 1; i >= 0; i--) {
            InputEvent event = list.get(i);
            if (event == keep) continue;
            list.removeIndex(i);
            event.interacting = false;
            event.target.onTouchCancelled(event);
        }
    }

    public boolean touchUp(Vector2 pos, int pointer) {
        Array<InputEvent> list = touches.get(pointer);
        if (list == null || list.size == 0) return false;
        // Every event still held gets onTouchUp, front-most first, with interacting already false;
        // after that the pointer's list is discarded.
        for (InputEvent event : list.toArray(InputEvent.class)) {
            // a node removed by an earlier handler (removeNode) has left the list
            if (!list.contains(event, true)) continue;
            event.x = pos.x;
            event.y = pos.y;
            event.interacting = false;
            event.target.onTouchUp(event);
        }
        touches.remove(pointer);
        return true;
    }
}
