/*
 * Offline tool that compiles line-based view descriptions into the binary package format the
 * runtime loaders read, plus generated placeholder art and audio. Each file takes two passes.
 * parse sorts every line into images, sounds and components, attaching controllers, children,
 * gears, relations and transitions to the latest owner. pack then serialises them, interning every
 * string into one table and producing PNG and WAV bytes into files. Record lays out blocks,
 * writeNested length-prefixes nested records, and write saves the package and then its generated
 * files.
 */
package com.braviria;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Build tool: turns each view source (views/NAME.txt) into the UI package NAME.fui with its
 * placeholder images (solid PNGs) and sounds (short WAV tones), in the layout the readers expect
 * (PackageFile, PackageData, LoadState, SceneObject, ControllerData, EdgeRules, ButtonDef and the
 * behaviours). Run: PackageWriter VIEWS_DIR OUT_DIR.
 * <p>
 * Source lines ('#' starts a comment; values with spaces are quoted, \n in them is a line break):
 * <pre>
 * package NAME
 * image name=N w=W h=H color=#RRGGBB [shape=circle]
 * sound name=N [tone=HZ] [ms=MS] [music=true]
 * component name=N w=W h=H [type=Button|ProgressBar|Label] [clip=true]
 *   controller name=N pages=a,b,...
 *   child KIND name=N x= y= [w= h=] [src=ITEM] [pkg=PACKAGE] [visible=false] [alpha=] [className=C]
 *         KIND image: [color=]; text: text= [size=] [color=] [align=left|center|right]
 *         [valign=top|middle|bottom] [auto=0..3, 3 = one line shrunk to fit] [stroke=#color:width] [templated=true]; graph: [color=];
 *         component: [title=] [icon=] [value=] [max=] [selected=true]; loader: [url=];
 *         list: [layout=SingleColumn|SingleRow|FlowHorizontal|FlowVertical|Pagination] [spacingX=]
 *         [spacingY=] [perRow=] [perColumn=] [scroll=Vertical|Horizontal|none] [paged=true] [items=URL,URL]
 *   gear type=Display|Color|Text ctrl=C pages=a,b | values=page:value,... [default=V]
 *   A text child's text, a button child's title and a Text gear's values may be given in further
 *   languages, one attribute per language code (es=, pt=, ...; a gear's as page:value,...).
 *   relation sides=width_width,height_height (to the parent; a trailing % makes it a percent)
 *   transition name=N
 *     item target=CHILD kind=XY|Alpha|Scale|Visible time=S duration=S from=X[,Y] to=X[,Y]
 * </pre>
 * controller, child, gear, relation and transition belong to the last component; gear and
 * relation to its last child; item to the last transition.
 */
public class PackageWriter {
    /**
     * Written into every package header; PackageFile rejects any other value.
     */
    static final int VERSION = 1;

    public static void main(String[] args) throws IOException {
        // Output goes to a res folder under the second argument, created if missing.
        File out = new File(args[1], "res");
        out.mkdirs();
        File[] sources = new File(args[0]).listFiles((d, n) -> n.endsWith(".txt"));
        for (File source : sources) {
            // Strips the .txt suffix, e.g. menu.txt becomes menu.fui with images such as
            // menu_0.png.
            String fileName = source.getName().substring(0, source.getName().length() - 4);
            write(new String(Files.readAllBytes(source.toPath()), StandardCharsets.UTF_8), fileName, out);
        }
    }

    /** Writes FILE.fui and its images and sounds into dir. */
    static void write(String text, String fileName, File dir) throws IOException {
        PackageWriter writer = new PackageWriter();
        // pack fills files as it runs, so the images and sounds exist only after pack and are
        // saved after the package.
        writer.parse(text);
        Files.write(new File(dir, fileName + ".fui").toPath(), writer.pack(fileName));
        for (Map.Entry<String, byte[]> e : writer.files.entrySet()) {
            Files.write(new File(dir, e.getKey()).toPath(), e.getValue());
        }
    }

    /**
     * One tokenized source line: kind is the first word, arg the last bare word, values the
     * key=value pairs. A repeated key keeps its last value.
     */
    static class Line {
        String kind;
        String arg;
        final Map<String, String> values = new HashMap<>();

        String name() {
            return values.get("name");
        }

        String get(String key, String def) {
            String v = values.get(key);
            return v != null ? v : def;
        }

        /**
         * A value that is not an integer throws NumberFormatException.
         */
        int getInt(String key, int def) {
            String v = values.get(key);
            return v != null ? Integer.parseInt(v) : def;
        }
    }

    /**
     * Everything under one component line. Gears and relations are keyed by the child Line object
     * itself, so two children with identical text stay apart. Transitions keep their declaration
     * order.
     */
    static class Component {
        Line line;
        final List<Line> controllers = new ArrayList<>();
        final List<Line> children = new ArrayList<>();
        final Map<Line, List<Line>> gears = new HashMap<>();
        final Map<Line, Line> relations = new HashMap<>();
        final Map<Line, List<Line>> transitions = new LinkedHashMap<>();
    }

    String name;
    final List<Line> images = new ArrayList<>();
    final List<Line> sounds = new ArrayList<>();
    final List<Component> components = new ArrayList<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    /**
     * The string table: strings by index, and the reverse map used to reuse an index for a
     * repeated string.
     */
    final List<String> strings = new ArrayList<>();
    final Map<String, Integer> stringIndex = new HashMap<>();

    void parse(String text) {
        java.util.Set<String> names = new java.util.HashSet<>();
        Component current = null;
        Line lastTransition = null;
        // Lines are handled in order, and context such as the current component and the last
        // transition only flows forward.
        for (String raw : text.split("\n")) {
            Line line = tokenize(raw);
            if (line == null) continue;
            // Items are found by name, so two items of a package must not share one.
            if (line.kind.matches("image|sound|component") && !names.add(line.name())) {
                throw new IllegalArgumentException("two items named " + line.name());
            }
            switch (line.kind) {
                case "package":
                    name = line.arg;
                    break;
                case "image":
                    images.add(line);
                    break;
                case "sound":
                    sounds.add(line);
                    break;
                case "component":
                    // A new component becomes the owner of every following controller, child,
                    // gear, relation and transition line.
                    current = new Component();
                    current.line = line;
                    components.add(current);
                    break;
                case "controller":
                    // These lines need a component line before them.
                    current.controllers.add(line);
                    break;
                case "child":
                    current.children.add(line);
                    break;
                case "gear":
                    // Gears attach to the component's latest child, so a gear line needs a child
                    // line before it.
                    current.gears.computeIfAbsent(last(current), k -> new ArrayList<>()).add(line);
                    break;
                case "relation":
                    // One relation per child: a second relation line replaces the first.
                    current.relations.put(last(current), line);
                    break;
                case "transition":
                    current.transitions.put(line, new ArrayList<>());
                    lastTransition = line;
                    break;
                case "item":
                    // Goes to the most recent transition line, which must belong to the same
                    // component and come before the item.
                    current.transitions.get(lastTransition).add(line);
                    break;
                default:
                    throw new IllegalArgumentException("unknown line: " + raw);
            }
        }
    }

    private static Line last(Component c) {
        return c.children.get(c.children.size() - 1);
    }

    /** "kind [arg] key=value key="quoted value"..." */
    static Line tokenize(String raw) {
        List<String> tokens = new ArrayList<>();
        StringBuilder sb = null;
        boolean quoted = false;
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            // A # starts a comment only between tokens and outside quotes, so color=#ff0000 keeps
            // its hash.
            if (c == '#' && !quoted && sb == null) break;
            // Inside quotes, a backslash followed by n becomes a line break; elsewhere a backslash
            // is kept as written.
            if (c == '\\' && quoted && i + 1 < raw.length() && raw.charAt(i + 1) == 'n') {
                sb.append('\n');
                i++;
            } else if (c == '"') {
                quoted = !quoted;
                if (sb == null) sb = new StringBuilder();
            } else if (Character.isWhitespace(c) && !quoted) {
                if (sb != null) tokens.add(sb.toString());
                sb = null;
            } else {
                if (sb == null) sb = new StringBuilder();
                sb.append(c);
            }
        }
        if (sb != null) tokens.add(sb.toString());
        // Blank and comment-only lines return null, and parse skips them.
        if (tokens.isEmpty()) return null;
        Line line = new Line();
        line.kind = tokens.get(0);
        for (String t : tokens.subList(1, tokens.size())) {
            int eq = t.indexOf('=');
            // A word without = becomes arg, e.g. the KIND text in child text name=t.
            if (eq < 0) line.arg = t;
            else line.values.put(t.substring(0, eq), t.substring(eq + 1));
        }
        return line;
    }

    // ---- binary ----

    /** A record: a block table (count byte, int offset per block, 0 = absent) then the blocks. */
    static class Record {
        /**
         * Blocks are created on first use; a block number never written stays null and gets offset
         * 0.
         */
        final ByteArrayOutputStream[] blocks;

        Record(int count) {
            blocks = new ByteArrayOutputStream[count];
        }

        DataOutputStream block(int n) {
            if (blocks[n] == null) blocks[n] = new ByteArrayOutputStream();
            // Each call wraps the same buffer, so writes through several wrappers append in order.
            return new DataOutputStream(blocks[n]);
        }

        byte[] bytes() throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeByte(blocks.length);
            // Offsets count from the record's first byte. With 4 blocks the first starts at 1 + 16
            // = 17, and each later block follows the previous one's size.
            int offset = 1 + 4 * blocks.length;
            for (ByteArrayOutputStream b : blocks) {
                out.writeInt(b == null ? 0 : offset);
                if (b != null) offset += b.size();
            }
            for (ByteArrayOutputStream b : blocks) {
                if (b != null) b.writeTo(out);
            }
            return bytes.toByteArray();
        }
    }

    /**
     * Returns s's index in the table, adding s on first use; a repeated string reuses its first
     * index. null and empty get the fixed values 65534 and 65533 instead of table slots.
     */
    int str(String s) {
        if (s == null) return 65534;
        if (s.isEmpty()) return 65533;
        Integer index = stringIndex.get(s);
        if (index == null) {
            index = strings.size();
            strings.add(s);
            stringIndex.put(s, index);
        }
        return index;
    }

    void writeStr(DataOutputStream out, String s) throws IOException {
        out.writeShort(str(s));
    }

    /**
     * Parses hex after dropping #, e.g. #ff8000 gives 0xff8000; an eight-digit value still fits
     * through the long before the cast to int.
     */
    static int color(String s) {
        return (int) Long.parseLong(s.replace("#", ""), 16);
    }

    /**
     * Case-insensitive position in names, written as the enum byte; e.g. align=Right gives 2.
     */
    static int ordinal(String value, String... names) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equalsIgnoreCase(value)) return i;
        }
        throw new IllegalArgumentException("unknown value " + value);
    }

    /**
     * Writes the file Record: block 0 the items, block 1 the sprites, block 2 the string table.
     * The table is written last, after every item and component has interned its strings.
     */
    byte[] pack(String fileName) throws IOException {
        Record file = new Record(3);
        DataOutputStream items = file.block(0);
        DataOutputStream sprites = file.block(1);
        // Each image yields two items, Image and Atlas, so e.g. 2 images, 1 sound and 3 components
        // give 8.
        int count = images.size() * 2 + sounds.size() + components.size();
        items.writeShort(count);
        sprites.writeShort(images.size());
        int id = 0;
        for (Line image : images) {
            String atlas = "atlas_" + image.name();
            // File names use the counter before the Image item takes it, e.g. the first image
            // writes NAME_0.png and becomes item i0, with its atlas i1.
            String png = fileName + "_" + id + ".png";
            boolean circle = "circle".equals(image.get("shape", "rect"));
            // A circle gets enough pixels to look round; a solid square needs only a tiny texture.
            int size = circle ? 64 : 4;
            files.put(png, png(size, color(image.get("color", "#ffffff")), circle));
            // The trailing byte is the image scale; 0 is not 2, so PackageData reads the image as
            // untiled.
            writeItem(items, PackageItemType.Image, "i" + id++, image.name(), null, image, out -> out.writeByte(0));
            // The atlas item carries the png path; the image item has none.
            writeItem(items, PackageItemType.Atlas, "i" + id++, atlas, png, image, out -> { });
            writeStr(sprites, image.name());
            writeStr(sprites, atlas);
            // The sprite covers the whole png from its corner, unrotated.
            sprites.writeInt(0);
            sprites.writeInt(0);
            sprites.writeInt(size);
            sprites.writeInt(size);
            sprites.writeBoolean(false);
        }
        for (Line sound : sounds) {
            String wav = fileName + "_" + id + ".wav";
            files.put(wav, wav(sound.getInt("tone", 0), sound.getInt("ms", 200)));
            boolean music = Boolean.parseBoolean(sound.get("music", "false"));
            writeItem(items, PackageItemType.Sound, "i" + id++, sound.name(), wav, sound, out -> out.writeBoolean(music));
        }
        for (Component c : components) {
            // Built before its item record, so its strings are interned and its length is known.
            byte[] raw = component(c);
            String type = c.line.get("type", "Component");
            writeItem(items, PackageItemType.Component, "i" + id++, c.line.name(), null, c.line, out -> {
                // type must name an ObjectType constant, or valueOf throws.
                out.writeByte(ObjectType.valueOf(type).ordinal());
                out.writeInt(raw.length);
                out.write(raw);
            });
        }
        DataOutputStream table = file.block(2);
        table.writeInt(strings.size());
        for (String s : strings) {
            writeUtf(table, s);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeBytes("FGUI");
        out.writeInt(VERSION);
        // The package name is written both as id and as name.
        writeUtf(out, name);
        writeUtf(out, name);
        // The file Record starts right after the name, where PackageFile sets base.
        out.write(file.bytes());
        return bytes.toByteArray();
    }

    /**
     * Standard UTF-8 bytes preceded by a short byte count.
     */
    static void writeUtf(DataOutputStream out, String s) throws IOException {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        out.writeShort(b.length);
        out.write(b);
    }

    interface Body {
        void write(DataOutputStream out) throws IOException;
    }

    /**
     * Buffers the record to learn its size, then writes the int length PackageData uses to find
     * the next item, followed by the record.
     */
    void writeItem(DataOutputStream items, PackageItemType type, String id, String itemName, String file, Line line, Body body) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(b);
        out.writeByte(type.ordinal());
        writeStr(out, id);
        writeStr(out, itemName);
        writeStr(out, file);
        // Width and height are integer attributes, 0 when absent.
        out.writeInt(line.getInt("w", 0));
        out.writeInt(line.getInt("h", 0));
        body.write(out);
        items.writeInt(b.size());
        b.writeTo(items);
    }

    /**
     * Builds a component's raw data as a four-block Record in the order LoadState.read takes it:
     * size and clip, controllers, children, transitions.
     */
    byte[] component(Component c) throws IOException {
        Record rec = new Record(4);
        DataOutputStream size = rec.block(0);
        size.writeInt(c.line.getInt("w", 0));
        size.writeInt(c.line.getInt("h", 0));
        size.writeByte(Boolean.parseBoolean(c.line.get("clip", "false")) ? 1 : 0);
        DataOutputStream ctrls = rec.block(1);
        ctrls.writeShort(c.controllers.size());
        for (Line ctrl : c.controllers) {
            // Controller record: block 0 holds the name and a false flag, block 1 the pages as id
            // and name pairs, block 2 an empty count.
            Record r = new Record(3);
            writeStr(r.block(0), ctrl.name());
            r.block(0).writeBoolean(false);
            // An empty pages attribute still yields one page, named by the empty string.
            String[] pages = ctrl.get("pages", "").split(",");
            r.block(1).writeShort(pages.length);
            for (int i = 0; i < pages.length; i++) {
                // Page ids are positions as text, e.g. pages=up,down gives 0 up and 1 down.
                writeStr(r.block(1), String.valueOf(i));
                writeStr(r.block(1), pages[i]);
            }
            r.block(2).writeShort(0);
            writeNested(ctrls, r.bytes());
        }
        DataOutputStream kids = rec.block(2);
        kids.writeShort(c.children.size());
        for (Line child : c.children) {
            // Each child record is length-prefixed, so LoadState can jump to the next one.
            writeNested(kids, child(c, child));
        }
        DataOutputStream trans = rec.block(3);
        trans.writeShort(c.transitions.size());
        for (Map.Entry<Line, List<Line>> e : c.transitions.entrySet()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(b);
            writeStr(out, e.getKey().name());
            out.writeShort(e.getValue().size());
            for (Line item : e.getValue()) {
                // target names a child by its name attribute; kind maps by its position in XY,
                // Alpha, Scale, Visible.
                writeStr(out, item.get("target", null));
                out.writeByte(ordinal(item.get("kind", "XY"), "XY", "Alpha", "Scale", "Visible"));
                out.writeFloat(Float.parseFloat(item.get("time", "0")));
                out.writeFloat(Float.parseFloat(item.get("duration", "0")));
                for (String key : new String[]{"from", "to"}) {
                    // Doubling the text lets one number serve both axes. from=0.5 becomes 0.5,0.5
                    // and is used twice, while from=10,20 becomes 10,20,10,20 and gives 10 and 20.
                    String[] v = (item.get(key, "0") + "," + item.get(key, "0")).split(",");
                    out.writeFloat(Float.parseFloat(v[0]));
                    out.writeFloat(Float.parseFloat(v[1]));
                }
            }
            writeNested(trans, b.toByteArray());
        }
        return rec.bytes();
    }

    /**
     * A short length, then the bytes. The readers add the short to their position to find the
     * record's end, so a body must stay under 65536 bytes.
     */
    static void writeNested(DataOutputStream out, byte[] body) throws IOException {
        out.writeShort(body.length);
        out.write(body);
    }

    /**
     * Finds the component in this file that a child uses as its template; a child with pkg set has
     * none here. Components declared later in the file are found too, since children are written
     * only after parsing ends.
     */
    private Component template(Line child) {
        if (child.values.containsKey("pkg")) return null;
        for (Component c : components) {
            if (c.line.name().equals(child.get("src", null))) return c;
        }
        return null;
    }

    /**
     * Builds one child record as a Record of 6 to 8 blocks. It has 8 when the child has
     * translations, since block 7 holds them, 7 for a component that may need block 6, and 6
     * otherwise.
     */
    byte[] child(Component owner, Line child) throws IOException {
        String kind = child.arg;
        // KIND picks the ObjectType; any word other than image, text, graph, loader or list makes
        // a component.
        ObjectType type = kind.equals("image") ? ObjectType.Image : kind.equals("text") ? ObjectType.Text
                : kind.equals("graph") ? ObjectType.Graph : kind.equals("loader") ? ObjectType.Loader
                : kind.equals("list") ? ObjectType.List : ObjectType.Component;
        String src = child.get("src", null);
        // A same-package src must name an image for image children, or otherwise a component in
        // this file; sources in other packages are not checked.
        if (src != null && !child.values.containsKey("pkg")) {
            boolean found = type == ObjectType.Image ? images.stream().anyMatch(item -> src.equals(item.name())) : template(child) != null;
            if (!found) throw new IllegalArgumentException("no " + kind + " named " + src);
        }
        Map<String, String> texts = texts(child);
        Record rec = new Record(!texts.isEmpty() ? 8 : type == ObjectType.Component ? 7 : 6);
        DataOutputStream b0 = rec.block(0);
        b0.writeByte(type.ordinal());
        writeStr(b0, child.get("src", null));
        writeStr(b0, child.get("pkg", null));
        writeStr(b0, child.get("name", null));
        writeStr(b0, child.get("name", null));
        b0.writeInt(child.getInt("x", 0));
        b0.writeInt(child.getInt("y", 0));
        // Size is optional: a false flag alone means the record carries no w and h.
        boolean sized = child.values.containsKey("w");
        b0.writeBoolean(sized);
        if (sized) {
            b0.writeInt(child.getInt("w", 0));
            b0.writeInt(child.getInt("h", 0));
        }
        b0.writeBoolean(false); // min/max size
        b0.writeBoolean(false); // scale
        b0.writeBoolean(false); // skew
        String pivot = child.get("pivot", null); // "px,py": x and y are then the pivot's place
        b0.writeBoolean(pivot != null);
        if (pivot != null) {
            String[] xy = pivot.split(",");
            b0.writeFloat(Float.parseFloat(xy[0]));
            b0.writeFloat(Float.parseFloat(xy[1]));
            b0.writeBoolean(true);
        }
        b0.writeFloat(Float.parseFloat(child.get("alpha", "1")));
        b0.writeFloat(0f); // rotation
        b0.writeBoolean(Boolean.parseBoolean(child.get("visible", "true")));
        b0.writeBoolean(true); // touchable
        b0.writeBoolean(false); // grayed
        b0.writeByte(0); // blend Normal
        b0.writeByte(0); // no filter
        String className = child.get("className", null);
        // className travels as a small JSON object in a string, e.g. {"className":"Hud"}; null
        // when absent.
        writeStr(b0, className == null ? null : "{\"className\":\"" + className + "\"}");

        DataOutputStream b1 = rec.block(1);
        writeStr(b1, null);
        b1.writeShort(-1);

        DataOutputStream b2 = rec.block(2);
        // Only the gear lines attached to this exact child are written.
        List<Line> gears = owner.gears.getOrDefault(child, new ArrayList<>());
        b2.writeShort(gears.size());
        for (Line gear : gears) {
            writeNested(b2, gear(owner, gear));
        }

        DataOutputStream b3 = rec.block(3);
        Line relation = owner.relations.get(child);
        // Relation block: a count byte of 0 or 1, then target -1 (the parent), the side count, and
        // per side its SideType ordinal and percent flag. E.g. width_width% writes width_width
        // with true.
        b3.writeByte(relation == null ? 0 : 1);
        if (relation != null) {
            String[] sides = relation.get("sides", "").split(",");
            b3.writeShort(-1);
            b3.writeByte(sides.length);
            for (String side : sides) {
                // A side must match a SideType constant once % is removed, or valueOf throws.
                b3.writeByte(SideType.valueOf(side.replace("%", "")).ordinal());
                b3.writeBoolean(side.endsWith("%"));
            }
        }

        // Only components have block 4; other kinds leave it absent.
        if (type == ObjectType.Component) {
            DataOutputStream b4 = rec.block(4);
            b4.writeShort(-1);
            b4.writeShort(0);
        }

        DataOutputStream b5 = rec.block(5);
        switch (type) {
            case Image:
                // Image: an optional tint colour, then no flip and no fill.
                b5.writeBoolean(child.values.containsKey("color"));
                if (child.values.containsKey("color")) b5.writeInt(color(child.get("color", null)));
                b5.writeByte(0); // no flip
                b5.writeByte(0); // no fill
                break;
            case Text:
                // Text defaults: no font name, size 40, white, centred both ways, line spacing 3
                // and auto mode 3.
                writeStr(b5, null); // default font
                b5.writeInt(child.getInt("size", 40));
                b5.writeInt(color(child.get("color", "#ffffff")));
                b5.writeByte(ordinal(child.get("align", "center"), "left", "center", "right"));
                b5.writeByte(ordinal(child.get("valign", "middle"), "top", "middle", "bottom"));
                b5.writeInt(child.getInt("lineSpacing", 3));
                b5.writeShort(0);
                b5.writeBoolean(false);
                b5.writeBoolean(false);
                b5.writeByte(child.getInt("auto", 3));
                String stroke = child.get("stroke", null);
                b5.writeBoolean(stroke != null);
                if (stroke != null) {
                    // stroke is colour:width, e.g. #000000:2.
                    b5.writeInt(color(stroke.split(":")[0]));
                    b5.writeInt(Integer.parseInt(stroke.split(":")[1]));
                }
                b5.writeBoolean(false); // shadow
                b5.writeBoolean(Boolean.parseBoolean(child.get("templated", "false")));
                writeStr(b5, child.get("text", ""));
                break;
            case Graph:
                boolean filled = child.values.containsKey("color");
                // Graph: the byte is 1 only when a colour is given, followed by two zero ints and
                // the colour.
                b5.writeByte(filled ? 1 : 0);
                if (filled) {
                    b5.writeInt(0);
                    b5.writeInt(0);
                    b5.writeInt(color(child.get("color", null)));
                }
                break;
            case Loader:
                writeStr(b5, child.get("url", null));
                b5.writeBoolean(false);
                break;
            case List:
                // Layout names are listed in ListLayoutType's constant order.
                b5.writeByte(ordinal(child.get("layout", "SingleColumn"), "SingleColumn", "SingleRow", "FlowHorizontal", "FlowVertical", "Pagination"));
                b5.writeByte(ordinal(child.get("align", "left"), "left", "center", "right"));
                b5.writeByte(ordinal(child.get("valign", "top"), "top", "middle", "bottom"));
                b5.writeInt(child.getInt("spacingX", 0));
                b5.writeInt(child.getInt("spacingY", 10));
                b5.writeShort(child.getInt("perRow", 0));
                b5.writeShort(child.getInt("perColumn", 0));
                b5.writeBoolean(false);
                String scroll = child.get("scroll", "Vertical");
                // Writes 1 for none and 2 otherwise; the scroll settings below follow only in the
                // second case.
                b5.writeByte(scroll.equals("none") ? 1 : 2);
                b5.writeBoolean(false);
                if (!scroll.equals("none")) {
                    // Direction is the position in Horizontal, Vertical, Both, with Vertical as
                    // the default.
                    b5.writeByte(ordinal(scroll, "Horizontal", "Vertical", "Both"));
                    b5.writeBoolean(true);
                    b5.writeBoolean(false);
                    b5.writeBoolean(Boolean.parseBoolean(child.get("paged", "false")));
                    b5.writeInt(0);
                    b5.writeInt(0);
                    b5.writeInt(0);
                    b5.writeInt(0);
                }
                String items = child.get("items", null);
                // items is a comma list of item urls, each followed by two null strings.
                String[] skins = items == null ? new String[0] : items.split(",");
                b5.writeShort(skins.length);
                for (String skin : skins) {
                    writeStr(b5, skin);
                    writeStr(b5, null);
                    writeStr(b5, null);
                }
                break;
            default:
                break;
        }

        Component template = template(child);
        // The extension comes from the template component's type, or from the child's own type
        // attribute when no template is in this file. E.g. src=OkButton, where OkButton has
        // type=Button, gets a Button block 6.
        String ext = template != null ? template.line.get("type", "Component") : child.get("type", "Component");
        // A plain Component writes no block 6.
        if (type == ObjectType.Component && !ext.equals("Component")) {
            DataOutputStream b6 = rec.block(6);
            b6.writeByte(ObjectType.valueOf(ext).ordinal());
            if (ext.equals("Button")) {
                writeStr(b6, child.get("title", null));
                writeStr(b6, null);
                writeStr(b6, child.get("icon", null));
                writeStr(b6, null);
                b6.writeBoolean(false); // title colour
                b6.writeInt(0); // title font size
                b6.writeShort(-1); // related controller
                writeStr(b6, null); // related page
                writeStr(b6, child.get("sound", null));
                b6.writeBoolean(false); // volume
                b6.writeBoolean(Boolean.parseBoolean(child.get("selected", "false")));
            } else if (ext.equals("ProgressBar")) {
                b6.writeInt(child.getInt("value", 0));
                // ProgressBar: value, then max, defaulting to 0 of 100.
                b6.writeInt(child.getInt("max", 100));
            } else if (ext.equals("Label")) {
                writeStr(b6, child.get("title", null));
                writeStr(b6, child.get("icon", null));
                b6.writeBoolean(false);
            }
        }

        // Block 7 exists only when texts found translations, matching the block count chosen
        // above.
        if (!texts.isEmpty()) {
            DataOutputStream b7 = rec.block(7);
            b7.writeShort(texts.size());
            for (Map.Entry<String, String> e : texts.entrySet()) {
                writeStr(b7, e.getKey());
                writeStr(b7, e.getValue());
            }
        }
        return rec.bytes();
    }

    /** The language codes (AppContext.LANGUAGES) a line has attributes for, in that order. */
    static List<String> languages(Line line) {
        List<String> languages = new ArrayList<>();
        for (String language : AppContext.LANGUAGES) {
            if (line.values.containsKey(language)) languages.add(language);
        }
        return languages;
    }

    /** Block 7: the child's text (or title) per language, "en" being text= or title=; empty when untranslated. */
    static Map<String, String> texts(Line child) {
        Map<String, String> texts = new LinkedHashMap<>();
        for (String language : languages(child)) {
            texts.put(language, child.values.get(language));
        }
        // en is added last, and only when another language is present, so untranslated children
        // write no block 7.
        if (!texts.isEmpty()) texts.put("en", child.get("text", child.get("title", "")));
        return texts;
    }

    byte[] gear(Component owner, Line gear) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(b);
        // The type defaults to Display and must name a GearType constant.
        GearType type = GearType.valueOf(gear.get("type", "Display"));
        int ctrl = -1;
        // The controller is looked up by name among this component's controllers; the last match
        // wins, and no match throws.
        for (int i = 0; i < owner.controllers.size(); i++) {
            if (owner.controllers.get(i).name().equals(gear.get("ctrl", null))) ctrl = i;
        }
        if (ctrl < 0) throw new IllegalArgumentException("no controller " + gear.get("ctrl", null));
        // Pages are written by index: each page name maps to its position as text, and an unknown
        // page writes -1.
        List<String> pageNames = List.of(owner.controllers.get(ctrl).get("pages", "").split(","));
        out.writeByte(type.ordinal());
        out.writeShort(ctrl);
        if (type == GearType.Display) {
            String[] pages = gear.get("pages", "").split(",");
            out.writeShort(pages.length);
            for (String page : pages) {
                writeStr(out, String.valueOf(pageNames.indexOf(page)));
            }
        } else {
            // Each entry is page:value split at its first colon, e.g. down:#ff0000; an entry
            // without a colon throws.
            String[] entries = gear.get("values", "").split(",");
            out.writeShort(entries.length);
            for (String entry : entries) {
                int colon = entry.indexOf(':');
                writeStr(out, String.valueOf(pageNames.indexOf(entry.substring(0, colon))));
                gearValue(out, type, entry.substring(colon + 1));
            }
            // default is optional, and a flag tells whether a value follows.
            String def = gear.get("default", null);
            out.writeBoolean(def != null);
            if (def != null) gearValue(out, type, def);
            if (type == GearType.Text) {
                // The values in further languages: count, then per language its code and its
                // value for each page of values, in that order.
                List<String> languages = languages(gear);
                out.writeByte(languages.size());
                for (String language : languages) {
                    writeStr(out, language);
                    Map<String, String> translated = new HashMap<>();
                    // A language attribute uses the same page:value form, and pages it leaves out
                    // are written as null strings in base order. E.g. values=up:Play,down:Go with
                    // es=up:Jugar writes Jugar, then null.
                    for (String entry : gear.get(language, "").split(",")) {
                        translated.put(entry.substring(0, entry.indexOf(':')), entry.substring(entry.indexOf(':') + 1));
                    }
                    for (String entry : entries) {
                        writeStr(out, translated.get(entry.substring(0, entry.indexOf(':'))));
                    }
                }
            }
        }
        return b.toByteArray();
    }

    void gearValue(DataOutputStream out, GearType type, String value) throws IOException {
        // Colour gears store colours as ints; other gears store interned strings.
        if (type == GearType.Color) out.writeInt(color(value));
        else writeStr(out, value);
    }

    // ---- placeholder files ----

    /** A solid RGB square, or a solid circle on a clear ground. */
    static byte[] png(int size, int rgb, boolean circle) throws IOException {
        // Raw scanlines: a 0 filter byte starts each row, then four bytes per pixel.
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        float r = size / 2f;
        for (int y = 0; y < size; y++) {
            pixels.write(0);
            for (int x = 0; x < size; x++) {
                // Tests pixel centres: in a 64-pixel circle the radius is 32, so pixel 0,0 sits at
                // -31.5,-31.5, outside.
                float dx = x + 0.5f - r, dy = y + 0.5f - r;
                boolean inside = !circle || dx * dx + dy * dy <= r * r;
                // write keeps only the low byte, so each shift selects red, green, then blue.
                pixels.write(rgb >> 16);
                pixels.write(rgb >> 8);
                pixels.write(rgb);
                // Outside the circle only alpha is cleared; squares are fully opaque.
                pixels.write(inside ? 255 : 0);
            }
        }
        // Deflater's default output is zlib-wrapped, which PNG image data requires.
        Deflater deflater = new Deflater();
        deflater.setInput(pixels.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(ihdr);
        h.writeInt(size);
        h.writeInt(size);
        // Header: size by size, then 8-bit samples of colour type 6 (RGBA), matching the four
        // bytes per pixel.
        h.write(new byte[]{8, 6, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    /**
     * Each chunk is its length, type and data, then a CRC32 over the type and data only.
     */
    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        out.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }

    /** 16-bit mono PCM at 22050 Hz: a fading sine tone, or silence for tone 0. */
    static byte[] wav(int tone, int ms) throws IOException {
        // The sample count follows from the duration, e.g. 200 ms gives 4410 samples and 8820 data
        // bytes.
        int rate = 22050, samples = rate * ms / 1000;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(b);
        out.writeBytes("RIFF");
        // WAV fields are little-endian, so each is byte-reversed before DataOutputStream's
        // big-endian write. The RIFF size counts the 36 header bytes after it plus the data.
        out.writeInt(Integer.reverseBytes(36 + samples * 2));
        out.writeBytes("WAVEfmt ");
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeInt(Integer.reverseBytes(rate));
        // Byte rate and block align follow from mono 16-bit audio: 2 bytes per sample.
        out.writeInt(Integer.reverseBytes(rate * 2));
        out.writeShort(Short.reverseBytes((short) 2));
        out.writeShort(Short.reverseBytes((short) 16));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes(samples * 2));
        for (int i = 0; i < samples; i++) {
            // Amplitude 8000 fades linearly to 0 by the last sample.
            double v = tone == 0 ? 0 : Math.sin(2 * Math.PI * tone * i / rate) * 8000 * (1 - (double) i / samples);
            out.writeShort(Short.reverseBytes((short) v));
        }
        return b.toByteArray();
    }
}
