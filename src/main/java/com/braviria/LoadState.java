package com.braviria;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.braviria.tswen.Action;
import com.braviria.tswen.Actions;
import com.braviria.tswen.EaseType;

/**
 * A component's definition (read as LoadData), parsed from the item's raw data: block 0 the size
 * and the overflow (1 = the children are clipped to it), block 1 the controllers, block 2 the
 * children, block 3 the transitions, each a short length followed by its record. A transition
 * record: name, item count, then per item the target child's name, kind (0 XY, 1 Alpha, 2 Scale,
 * 3 Visible), time, duration, start x, y and end x, y.
 */
public class LoadState {
    /** The extension the component is built as (Button, ProgressBar, Label...), else Component. */
    ObjectType type;
    /**
     * Block 0 values of the definition; build copies them onto every owner it fills.
     */
    float width;
    float height;
    boolean clip;
    /**
     * Read before the children, so each child's link call receives the complete array.
     */
    ControllerData[] controllers;
    SceneObject[] children;
    /**
     * Keyed by transition name; if a name repeats, only the last transition read stays.
     */
    ObjectMap<String, Transition> transitions = new ObjectMap<>();

    static class Transition {
        String name;
        TransitionItem[] items;
    }

    static class TransitionItem {
        String target;
        int kind;
        float time;
        float duration;
        /**
         * For Alpha and Visible only startX and endX are used; Visible treats an endX other than 0
         * as shown.
         */
        float startX, startY, endX, endY;
    }

    void read(DataReader reader, PackageData owner) {
        // Sections are addressed from position 0, which is the start of this item's own raw data
        // reader.
        reader.seekSection(0, 0);
        width = reader.readFloat();
        height = reader.readFloat();
        clip = reader.readByte() == 1;

        reader.seekSection(0, 1);
        controllers = new ControllerData[reader.readShort()];
        for (int i = 0; i < controllers.length; i++) {
            // next is this record's end, taken from its short length prefix. endSection can then
            // skip any bytes that ControllerData.read leaves unread.
            int next = reader.readShort() + reader.position;
            controllers[i] = new ControllerData();
            controllers[i].read(reader);
            reader.endSection(next);
        }

        reader.seekSection(0, 2);
        children = new SceneObject[reader.readShort()];
        for (int i = 0; i < children.length; i++) {
            int next = reader.readShort() + reader.position;
            // base is the child record's own start. Its inner blocks are found relative to it, not
            // to the component's data.
            int base = reader.position;
            SceneObject child = children[i] = new SceneObject();
            // The record header: type, template item name and its package name (null = this one).
            reader.seekSection(base, 0);
            // The type byte is an ObjectType ordinal; a value outside the enum throws
            // ArrayIndexOutOfBoundsException.
            child.type = ObjectType.values()[reader.readByte()];
            String src = reader.readString();
            String pkg = reader.readString();
            if (src != null) {
                // The template is looked up as package/item, so a template from another package
                // resolves only if that package is already registered. A null pkg falls back to
                // this package, e.g. src Button in package Main becomes Main/Button.
                child.sourceItem = owner.registry.getItem((pkg != null ? pkg : owner.name) + "/" + src);
                if (child.sourceItem == null) throw new FuiException("item not found: " + pkg + "/" + src + " in " + owner.name);
            }
            child.read(reader, base);
            // link receives every controller of the component, all read from block 1 before any
            // child.
            child.link(controllers);
            reader.endSection(next);
        }

        // Transitions are optional; without block 3 the map stays empty and play returns false for
        // every name.
        if (reader.hasSection(0, 3)) {
            int count = reader.readShort();
            for (int i = 0; i < count; i++) {
                int next = reader.readShort() + reader.position;
                Transition transition = new Transition();
                transition.name = reader.readString();
                transition.items = new TransitionItem[reader.readShort()];
                for (int j = 0; j < transition.items.length; j++) {
                    TransitionItem item = transition.items[j] = new TransitionItem();
                    item.target = reader.readString();
                    item.kind = reader.readByte();
                    item.time = reader.readScaledFloat();
                    item.duration = reader.readScaledFloat();
                    item.startX = reader.readScaledFloat();
                    item.startY = reader.readScaledFloat();
                    item.endX = reader.readScaledFloat();
                    item.endY = reader.readScaledFloat();
                }
                transitions.put(transition.name, transition);
                reader.endSection(next);
            }
        }
    }

    /**
     * Every action play schedules carries this tag, so stop can remove them without touching the
     * nodes' other actions.
     */
    static final String TRANSITION_TAG = "transition";

    /**
     * Plays the named transition on owner's children after delay seconds, times over (-1 loops, 0
     * and 1 once); false when the component has no such transition. Each item sets its start value
     * at its time, then tweens to its end value over its duration.
     */
    boolean play(SceneNode owner, String name, float delay, int times) {
        Transition transition = transitions.get(name);
        if (transition == null) return false;
        float length = 0;
        for (TransitionItem item : transition.items) {
            SceneNode node = owner.findChild(item.target);
            // length is the latest end of any item; e.g. items ending at 0.8 and 1.5 give 1.5, the
            // point where a repeat starts.
            length = Math.max(length, item.time + item.duration);
            Action tween;
            switch (item.kind) {
                case 0:
                    tween = Actions.moveTo(item.duration, item.endX, item.endY);
                    break;
                case 1:
                    tween = Actions.fadeTo(item.duration, item.endX);
                    break;
                case 2:
                    tween = Actions.scaleWithEase(item.duration, item.endX, item.endY, EaseType.QuadOut);
                    break;
                default:
                    // Visible has no tween: the child is shown or hidden at once when its timer
                    // ends.
                    tween = Actions.runnable(() -> node.setVisible(item.endX != 0));
                    break;
            }
            // Start values are applied at the item's time rather than at play, so a child keeps
            // its current state through its own wait.
            Action start = Actions.runnable(() -> {
                if (item.kind == 0) node.setPosition(item.startX, item.startY);
                else if (item.kind == 1) node.setAlpha(item.startX);
                else if (item.kind == 2) node.setScale(item.startX, item.startY);
            });
            // The sequence waits for the play delay plus the item's time, snaps to the start
            // value, then tweens.
            node.addAction(Actions.sequence(Actions.timer(delay + item.time), start, tween).setTag(TRANSITION_TAG));
        }
        // A repeat is scheduled on owner after the whole run. E.g. times 3, delay 0.5 and length
        // 1.5 play at 0.5, replay at 2.0 with times 2 and at 3.5 with times 1, which schedules
        // nothing more. A negative count stays -1 and loops until stop.
        if (times < 0 || times > 1) {
            owner.addAction(Actions.runnableAfter(delay + length, () -> play(owner, name, 0, times < 0 ? -1 : times - 1)).setTag(TRANSITION_TAG));
        }
        return true;
    }

    /** Stops the transitions running on owner and its children. */
    void stop(SceneNode owner) {
        // Removes any pending repeat held on owner, then the item actions on every target of every
        // transition. It therefore stops whichever transition is running.
        owner.removeActionByTag(TRANSITION_TAG);
        for (Transition transition : transitions.values()) {
            for (TransitionItem item : transition.items) {
                owner.findChild(item.target).removeActionByTag(TRANSITION_TAG);
            }
        }
    }

    /**
     * Builds the children into owner (one node per record), applies their relations to owner and
     * their gears at page 0, and returns the gears for the owner's controllers.
     */
    Array<Gear> build(SceneNode owner) {
        owner.setSize(width, height);
        if (clip) owner.setClip(true, 0, 0, 0, 0);
        Array<Gear> gears = new Array<>();
        SceneNode[] nodes = new SceneNode[children.length];
        for (int i = 0; i < children.length; i++) {
            SceneObject data = children[i];
            // The node class comes from className first, then from the record type and its
            // template's extension.
            SceneNode node = nodes[i] = createNode(data.className, data.type, data.sourceItem);
            if (data.sourceItem != null) {
                // The template's definition or texture must be in place before loadFromTemplate
                // reads it; loadAsset skips whatever is already loaded.
                data.sourceItem.packageRef.loadAsset(data.sourceItem);
                node.loadFromTemplate(data.sourceItem);
            }
            node.copyFrom(data);
            owner.addChild(node);
            // Only named children are registered, in a map created on first use; a repeated name
            // keeps the later node.
            if (data.name != null) {
                if (owner.namedChildren == null) owner.namedChildren = new ObjectMap<>();
                owner.namedChildren.put(data.name, node);
            }
            // Relations snapshot the owner's size here, after setSize above. Later resizes are
            // therefore measured from the component's designed size.
            if (data.edges != null) owner.addSizeListener(new Relations(node, data.edges, owner));
            if (data.gears != null) {
                for (GearDef def : data.gears) {
                    // A colour gear is given the node when it is built; other gears get it only
                    // through target.
                    Gear gear = def.type == GearType.Color ? new ColorGear(def, node) : new Gear(def);
                    gear.target = node;
                    gears.add(gear);
                }
            }
        }
        // A second pass, run only after every child node has been created, added and registered by
        // name.
        for (int i = 0; i < children.length; i++) {
            nodes[i].onCopy(children[i]);
            // The child's texts per language: shown in the current one, and kept for setLanguage.
            if (children[i].style != null) nodes[i].applyStyle(children[i].style, true);
        }
        // After onCopy, which lays out the copied text, so a text gear's page-0 text stays.
        for (Gear gear : gears) {
            gear.writeIndexed(gear.target, owner, 0, false);
        }
        return gears;
    }

    /** A named custom class (AppConfig.nodeFactories) first, else the node for the type. */
    static SceneNode createNode(String className, ObjectType type, PackageItem item) {
        if (className != null) {
            Node.Factory factory = AppContext.current.nodeFactories.get(className);
            if (factory != null) return factory.create();
        }
        switch (type) {
            case Image:
                return new FilledImage();
            case Text:
            case RichText:
            case InputText:
                return new TextField();
            case List:
                return new ScrollableList();
            case Loader:
                return new UiLoader();
            case Component:
            case Button:
            case ProgressBar:
                // A component child takes the class of its template's extension, so a Component
                // record whose template is a Button becomes a Button. Without a template the
                // record's own type decides.
                ObjectType extension = item != null ? item.loadState.type : type;
                if (extension == ObjectType.Button) return new Button();
                if (extension == ObjectType.ProgressBar) return new ProgressBar();
                return new SceneNode();
            default:
                return new SceneNode();
        }
    }

    /**
     * Keeps a child related to its parent's size: sides follow the change in parent width and
     * height (percent relations scale instead). Only relations to the parent (target -1) move.
     */
    static class Relations implements SceneNode.SizeListener {
        final SceneNode child;
        final EdgeRules rules;
        float width;
        float height;

        /**
         * Keeps the last edge set aimed at the parent (target -1) and ignores edges to siblings.
         * The parent's current size is the baseline for the first change.
         */
        Relations(SceneNode child, EdgeRules[] edges, SceneNode parent) {
            this.child = child;
            EdgeRules parentRules = null;
            for (EdgeRules r : edges) {
                if (r.target == -1) parentRules = r;
            }
            this.rules = parentRules;
            this.width = parent.getWidth();
            this.height = parent.getHeight();
        }

        @Override
        public void onSizeChanged(SceneNode parent) {
            // With no parent relation the child never moves or resizes.
            if (rules == null) return;
            float dw = parent.getWidth() - width;
            float dh = parent.getHeight() - height;
            // The ratios fall back to 1 for a zero baseline. E.g. parent width 400 to 500 gives dw
            // 100 and sx 1.25: width_width widens the child by 100, or by 25 percent when marked
            // percent, and center_center shifts x by 50.
            float sx = width != 0 ? parent.getWidth() / width : 1;
            float sy = height != 0 ? parent.getHeight() / height : 1;
            // The baseline moves to the new size, so the next call measures its change from here.
            width = parent.getWidth();
            height = parent.getHeight();
            float x = child.getX(), y = child.getY(), w = child.getWidth(), h = child.getHeight();
            for (int i = 0; i < rules.sideTypes.length; i++) {
                boolean percent = rules.usePercent[i];
                switch (rules.sideTypes[i]) {
                    case width_width:
                        w = percent ? w * sx : w + dw;
                        break;
                    case height_height:
                        h = percent ? h * sy : h + dh;
                        break;
                    case center_center:
                    case left_center:
                    case right_center:
                        // Sides anchored to the centre move by half the change in width.
                        x = percent ? x * sx : x + dw / 2;
                        break;
                    case left_right:
                    case right_right:
                        x = percent ? x * sx : x + dw;
                        break;
                    case middle_middle:
                    case top_middle:
                    case bottom_middle:
                        y = percent ? y * sy : y + dh / 2;
                        break;
                    case top_bottom:
                    case bottom_bottom:
                        y = percent ? y * sy : y + dh;
                        break;
                    // Any other side type, such as one anchored to the left or top, leaves the
                    // child's values unchanged.
                    default:
                        break;
                }
            }
            // All sides are applied to local copies first, so the child gets exactly one position
            // update and one size update per change.
            child.setPosition(x, y);
            child.setSize(w, h);
        }
    }
}
