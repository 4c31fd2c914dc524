package com.braviria;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class SceneObject {

    public ObjectType type;
    public String className;
    public int zIndex;
    public String label;
    public String name;
    public Vector2 origin;
    public float rotation = 0;
    public float opacity = 0;
    public String[] classNames;
    public SizeValues animation = null;
    ConfigKeys[] childNodes;
    public boolean visible = false;
    public ObjectConfig config;
    public float zoom = 1.0F;
    public float skew = 0;
    public boolean enabled = true;
    public boolean clip = false;
    public BlendMode blendMode = BlendMode.Normal;
    public int[] classIds;
    public String configJson;
    EdgeRules[] edges;
    public Vector2 scale;
    public Vector2 size;
    public Vector2 anchor;
    ObjectBehavior behavior;
    PackageItem sceneRoot;
    /** The text (or button title) per language, from block 7; null when not translated. */
    AppContext.LocalizedValue style;

    void read(DataReader reader, int offset) {
        // Fields must be read in exact stream order; each seekSection jumps to a numbered section
        // of the object at offset.
        reader.seekSection(offset, 0);
        reader.skipBytes(5);
        this.label = reader.readString();
        this.name = reader.readString();
        this.rotation = reader.readFloat();
        this.opacity = reader.readFloat();

        if (reader.readBoolean()) {
            this.origin = new Vector2(reader.readFloat(), reader.readFloat());
        }
        if (reader.readBoolean()) {
            this.animation = new SizeValues();
            // min width, max width, min height, max height; only the maxima are kept.
            reader.readFloat();
            this.animation.maxWidth = reader.readFloat();
            reader.readFloat();
            this.animation.maxHeight = reader.readFloat();
        }
        if (reader.readBoolean()) {
            this.scale = new Vector2(reader.readScaledFloat(), reader.readScaledFloat());
        }
        if (reader.readBoolean()) {
            this.anchor = new Vector2(reader.readScaledFloat(), reader.readScaledFloat());
        }
        if (reader.readBoolean()) {
            this.size = new Vector2(reader.readScaledFloat(), reader.readScaledFloat());
            // visible is read only when a size is present and otherwise stays false.
            this.visible = reader.readBoolean();
        }
        this.zoom = reader.readScaledFloat();
        this.skew = reader.readScaledFloat();
        this.enabled = reader.readBoolean();
        reader.readBoolean();
        this.clip = reader.readBoolean();
        // The byte is an ordinal into BlendMode.values().
        this.blendMode = BlendMode.values()[reader.readByte()];

        // A flag byte of 1 is followed by four scaled floats that are skipped.
        if (reader.readByte() == 1) {
            reader.readScaledFloat();
            reader.readScaledFloat();
            reader.readScaledFloat();
            reader.readScaledFloat();
        }

        this.configJson = reader.readString();

        if (configJson != null) {
            JsonReader jsonReader = new JsonReader();
            JsonValue config = jsonReader.parse(configJson);

            this.config = new ObjectConfig();
            this.config.raw = config;
            JsonValue.JsonIterator i = config.iterator();

            // Only known keys are copied into fields; the full JSON stays in config.raw, and
            // unknown keys are ignored.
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

                // type must be set before read is called, or this check and the behavior choice
                // use a stale or null type.
                if (methodName.equals("PhysicsShape") && this.type == ObjectType.Graph)
                    this.config.physicsShape = true;
            }
        }
        reader.seekSection(offset, 3);
        byte edgeCount = reader.readByte();

        if (edgeCount > 0) {
            this.edges = new EdgeRules[edgeCount];

            for (int i = 0; i < edgeCount; i++) {
                this.edges[i] = new EdgeRules();
                edges[i].read(reader);
            }
        }

        // Sections are visited in the order 0, 3, 1, 2, 4, 6; the order does not matter because
        // each seek is absolute.
        reader.seekSection(offset, 1);
        reader.readString();
        this.zIndex = reader.readShort();
        reader.seekSection(offset, 2);
        short childCount = reader.readShort();

        if (childCount > 0) {
            ConfigKeys link;
            this.childNodes = new ConfigKeys[childCount];

            for (int i = 0; i < childCount; i++) {
                // Each gear is a short length followed by its body; endSection moves past it
                // whatever load consumed.
                int endMarker = reader.readShort() + reader.position;
                this.childNodes[i] = link = new ConfigKeys();
                link.load(reader, 0);
                reader.endSection(endMarker);
            }
        }

        if (this.type == ObjectType.Component) {
            reader.seekSection(offset, 4);
            reader.readShort();
            short classCount = reader.readShort();

            if (classCount > 0) {
                this.classNames = new String[classCount];
                this.classIds = new int[classCount];
                int j = 0;

                for (int i = j; i < classCount; i++) {
                    this.classNames[i] = reader.readString();
                    // Class ids are numeric strings; an empty or non-numeric one throws
                    // NumberFormatException.
                    this.classIds[i] = Integer.parseInt(reader.readString());
                }
            }
        }

        int objectType = this.type.ordinal();
        // A component may name its own behavior type in section 6; it is kept only when the scene
        // root's load state has the same type, otherwise no behavior is created. sceneRoot must be
        // set in that case.
        if (type == ObjectType.Component && reader.hasSection(offset, 6)) {
            objectType = reader.readByte();

            if (sceneRoot.loadState.type != null) {
                if (sceneRoot.loadState.type.ordinal() != objectType)
                    objectType = -1;
            } else
                objectType = -1;
        }

        if (objectType != -1) {
            // Types not listed here leave behavior null and nothing more is read.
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
            for (int i = reader.readShort(); i > 0; i--) {
                this.style.texts.put(reader.readString(), reader.readString());
            }
        }
    }

    /**
     * Turns each child's source ids into row indices of the referenced data; ids not found become
     * -1.
     */
    void link(BitmapFontData[] source) {
        if (source == null || this.childNodes == null) return;
        int i = 0;

        while (i < this.childNodes.length) {
            ConfigKeys object = this.childNodes[i];
            // classIndex must be a valid index into source, and the referenced data must have
            // pages, or pageIds is null.
            BitmapFontData data = source[object.classIndex];
            object.count = data.pageIds.length;

            if (object.indices != null) {
                int j = 0;

                while (j < object.indices.length) {
                    object.indices[j] = data.idIndex.get(object.sourceIds[j], -1);
                    j++;
                }
            }
            i++;
        }
    }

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
