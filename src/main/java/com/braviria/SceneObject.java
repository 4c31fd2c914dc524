/*
 * Reads one scene object's definition from a block of numbered sections, jumping between them with
 * seekSection. Section 0 holds the base properties and a JSON config, 3 the edge rules, 1 the
 * z-index, 2 the gears, 4 the controllers (components only), 6 a behavior type and 7 the
 * translated texts. Along the way it builds EdgeRules, GearDef and a type-specific ObjectBehavior,
 * each reading its own data from the same reader. type, and for components with section 6 also
 * sourceItem, must be set before read; link then turns each gear's page ids into page indices of
 * the given controllers.
 */
package com.braviria;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class SceneObject {

    /**
     * Must be set before read, because it decides whether controllers and section 6 are read,
     * which behavior is built, and the PhysicsShape flag.
     */
    public ObjectType type;
    /**
     * Set only from the config's className; it stays null when there is none.
     */
    public String className;
    public int zIndex;
    public String id;
    public String name;
    public Vector2 size;
    public float x = 0;
    public float y = 0;
    /**
     * Parallel to controllerPageIds: entry i names a controller and i there gives its page id.
     */
    public String[] controllerNames;
    public SizeValues maxSize = null;
    GearDef[] gears;
    public boolean pivotAsAnchor = false;
    public ObjectConfig config;
    public float alpha = 1.0F;
    public float rotation = 0;
    public boolean visible = true;
    public boolean grayed = false;
    public BlendMode blendMode = BlendMode.Normal;
    public int[] controllerPageIds;
    public String configJson;
    EdgeRules[] edges;
    public Vector2 scale;
    public Vector2 pivot;
    public Vector2 skew;
    ObjectBehavior behavior;
    /**
     * Read only for a component with section 6, to check its behavior type.
     */
    PackageItem sourceItem;
    /** The text (or button title) per language, from block 7; null when not translated. */
    AppContext.LocalizedValue style;

    void read(DataReader reader, int offset) {
        reader.seekSection(offset, 0);
        reader.skipBytes(5);
        this.id = reader.readString();
        this.name = reader.readString();
        this.x = reader.readFloat();
        this.y = reader.readFloat();

        // Each optional value follows a boolean flag, and a false flag leaves size, maxSize,
        // scale, skew or pivot null.
        if (reader.readBoolean()) {
            this.size = new Vector2(reader.readFloat(), reader.readFloat());
        }
        if (reader.readBoolean()) {
            this.maxSize = new SizeValues();
            // min width, max width, min height, max height; only the maxima are kept.
            reader.readFloat();
            this.maxSize.maxWidth = reader.readFloat();
            reader.readFloat();
            this.maxSize.maxHeight = reader.readFloat();
        }
        if (reader.readBoolean()) {
            this.scale = new Vector2(reader.readScaledFloat(), reader.readScaledFloat());
        }
        if (reader.readBoolean()) {
            this.skew = new Vector2(reader.readScaledFloat(), reader.readScaledFloat());
        }
        if (reader.readBoolean()) {
            this.pivot = new Vector2(reader.readScaledFloat(), reader.readScaledFloat());
            // pivotAsAnchor is read only when a pivot is present and otherwise stays false.
            this.pivotAsAnchor = reader.readBoolean();
        }
        // Alpha and rotation have no flag and are always read.
        this.alpha = reader.readScaledFloat();
        this.rotation = reader.readScaledFloat();
        this.visible = reader.readBoolean();
        reader.readBoolean();
        this.grayed = reader.readBoolean();
        // The byte is a BlendMode ordinal and must be within the range of its values.
        this.blendMode = BlendMode.values()[reader.readByte()];

        // A byte of 1 means four scaled floats follow, which are read and dropped; any other value
        // means none follow.
        if (reader.readByte() == 1) {
            reader.readScaledFloat();
            reader.readScaledFloat();
            reader.readScaledFloat();
            reader.readScaledFloat();
        }

        this.configJson = reader.readString();

        // Without a JSON string, config stays null and className keeps its value.
        if (configJson != null) {
            JsonReader jsonReader = new JsonReader();
            JsonValue config = jsonReader.parse(configJson);

            this.config = new ObjectConfig();
            this.config.raw = config;
            // Only the five known keys are copied; any others stay reachable through raw.
            JsonValue.JsonIterator i = config.iterator();

            while (i.hasNext()) {
                JsonValue entry = i.next();
                switch (entry.name) {
                    case "className":
                        this.config.className = entry.asString();
                        break;
                    case "autoRemove":
                        this.config.autoRemove = entry.asBoolean();
                        break;
                    case "debug":
                        this.config.debug = entry.asBoolean();
                        break;
                    case "fileName":
                        this.config.fileName = entry.asString();
                        break;
                    case "repeatDelay":
                        this.config.repeatDelay = entry.asFloat();
                        break;
                }
            }
            String methodName = this.config.className;

            if (methodName != null) {
                this.className = methodName;

                // The flag is set only for a Graph whose config class is PhysicsShape.
                if (methodName.equals("PhysicsShape") && this.type == ObjectType.Graph)
                    this.config.physicsShape = true;
            }
        }
        reader.seekSection(offset, 3);
        // A signed byte count: zero or a negative value leaves edges null, and each rule then
        // reads its own entries.
        byte edgeCount = reader.readByte();

        if (edgeCount > 0) {
            this.edges = new EdgeRules[edgeCount];

            for (int i = 0; i < edgeCount; i++) {
                this.edges[i] = new EdgeRules();
                edges[i].read(reader);
            }
        }

        // Section 1 starts with a string that is skipped, then the z-index as a short.
        reader.seekSection(offset, 1);
        reader.readString();
        this.zIndex = reader.readShort();
        reader.seekSection(offset, 2);
        // A count of zero or less leaves gears null, which link treats as nothing to resolve.
        short gearCount = reader.readShort();

        if (gearCount > 0) {
            GearDef gear;
            this.gears = new GearDef[gearCount];

            for (int i = 0; i < gearCount; i++) {
                // Each gear is a short length followed by its body; endSection moves past it
                // whatever load consumed.
                int endMarker = reader.readShort() + reader.position;
                this.gears[i] = gear = new GearDef();
                gear.load(reader, 0);
                reader.endSection(endMarker);
            }
        }

        if (this.type == ObjectType.Component) {
            // Section 4 has a short that is skipped, then the count, then pairs of name and
            // page-id strings.
            reader.seekSection(offset, 4);
            reader.readShort();
            short controllerCount = reader.readShort();

            if (controllerCount > 0) {
                this.controllerNames = new String[controllerCount];
                this.controllerPageIds = new int[controllerCount];
                int j = 0;

                for (int i = j; i < controllerCount; i++) {
                    this.controllerNames[i] = reader.readString();
                    // Each page id must be a decimal integer string, or Integer.parseInt throws
                    // NumberFormatException.
                    this.controllerPageIds[i] = Integer.parseInt(reader.readString());
                }
            }
        }

        int objectType = this.type.ordinal();
        // A component may name its own behavior type in section 6; it is kept only when the source
        // item's load state has the same type, otherwise no behavior is created. sourceItem must be
        // set in that case.
        if (type == ObjectType.Component && reader.hasSection(offset, 6)) {
            objectType = reader.readByte();

            if (sourceItem.loadState.type != null) {
                if (sourceItem.loadState.type.ordinal() != objectType)
                    objectType = -1;
            } else
                objectType = -1;
        }

        // Types with no case below, Component among them, leave behavior null, so nothing more is
        // read for them.
        if (objectType != -1) {
            switch (ObjectType.values()[objectType]) {
                case Image:
                    this.behavior = new ImageBehavior();
                    break;
                case Button:
                    this.behavior = new ButtonDef();
                    break;
                case Text:
                    this.behavior = new TextBehavior();
                    break;
                case ProgressBar:
                    this.behavior = new ProgressBarBehavior();
                    break;
                case List:
                    this.behavior = new ListBehavior();
                    break;
                case Label:
                    this.behavior = new LabelBehavior();
                    break;
                case Loader:
                    this.behavior = new LoaderBehavior();
                    break;
                case MovieClip:
                    this.behavior = new MovieClipBehavior();
                    break;
                case Group:
                    this.behavior = new GroupBehavior();
                    break;
                case Graph:
                    this.behavior = new GraphBehavior();
                    break;
            }

            if (this.behavior != null)
                this.behavior.read(reader, offset);
        }

        // Block 7: count, then (language, text) pairs.
        if (reader.hasSection(offset, 7)) {
            this.style = new AppContext.LocalizedValue();
            // A count of zero or less leaves style with no texts, but style is still non-null.
            for (int i = reader.readShort(); i > 0; i--) {
                this.style.texts.put(reader.readString(), reader.readString());
            }
        }
    }

    void link(ControllerData[] source) {
        // With no controllers or no gears, nothing is resolved.
        if (source == null || this.gears == null) return;
        int i = 0;

        while (i < this.gears.length) {
            GearDef object = this.gears[i];
            // controllerIndex must be a valid index into source, and the referenced data must have
            // pages, or pageIds is null.
            ControllerData data = source[object.controllerIndex];
            // count becomes the number of pages of the gear's controller.
            object.count = data.pageIds.length;

            if (object.indices != null) {
                int j = 0;

                while (j < object.indices.length) {
                    // Each source id becomes its page index in that controller, or -1 when the
                    // controller has no such id.
                    object.indices[j] = data.idIndex.get(object.sourceIds[j], -1);
                    j++;
                }
            }
            i++;
        }
    }

    /**
     * Keys absent from the JSON leave the boxed fields null, so callers can tell a missing value
     * from false or 0; raw keeps the whole JSON object.
     */
    public static class ObjectConfig {
        public String className;
        public Boolean autoRemove;
        public Boolean debug;
        public String fileName;
        public Float repeatDelay;
        public JsonValue raw;
        public boolean physicsShape;
    }
}
