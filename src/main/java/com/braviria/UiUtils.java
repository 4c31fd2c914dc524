/*
 * Static helpers shared across the UI. log and list write only while debugEnabled is set; list
 * buffers lines until flush sends each one through log. The number formats use US symbols on every
 * device, and randomIndex makes weighted picks with MathUtils. The edge helpers convert between a
 * node's position and its edges using pivot times size. The clip helpers map world rectangles to
 * window pixels and trim vertex quads, and the colour helpers pack channels into ints.
 */
package com.braviria;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared static helpers: the debug flag and logging, number formatting, weighted random picks and
 * the edge/placement helpers lists use. The rendering helpers sit at the end.
 */
public class UiUtils {
    /** The one debug/log flag; MainGame sets it from the platform's stored "isLog" value. */
    public static boolean debugEnabled = false;

    /**
     * Buffer of list() lines. Every access locks on it, so lines appended from several threads are
     * never mixed mid-line, and flush takes and clears the buffer in one step.
     */
    private static final StringBuilder pending = new StringBuilder();

    public static void log(String tag, Object... values) {
        // Returns before any string is built.
        if (!debugEnabled) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // A null values array logs an empty message. Each value goes through StringBuilder.append,
        // so a null element prints as "null".
        for (int i = 0; values != null && i < values.length; i++) {
            if (i > 0) sb.append(' ');
            sb.append(values[i]);
        }
        // Falls back to standard output while Gdx.app is not set, such as before the application
        // has started.
        if (Gdx.app != null) {
            Gdx.app.log(tag, sb.toString());
        } else {
            System.out.println(tag + ": " + sb);
        }
    }

    /** Collects a line to be written out by the next flush(). */
    public static void list(String tag, Object... values) {
        // While debugging is off, lines are dropped rather than buffered, so turning the flag on
        // later shows none of them.
        if (!debugEnabled) {
            return;
        }
        synchronized (pending) {
            pending.append(tag).append(':');
            for (int i = 0; values != null && i < values.length; i++) {
                pending.append(' ').append(values[i]);
            }
            pending.append('\n');
        }
    }

    public static void flush() {
        String text;
        // Copies and clears the buffer under the lock, then logs outside it, so list callers are
        // not held up while lines are written.
        synchronized (pending) {
            if (pending.length() == 0) return;
            text = pending.toString();
            pending.setLength(0);
        }
        // Each buffered line is logged separately under the "list" tag, with its own tag kept in
        // the text, e.g. "net: a b". If debugEnabled has been turned off since the lines were
        // listed, log drops them.
        for (String line : text.split("\n")) {
            log("list", line);
        }
    }

    public static boolean isAndroid() {
        return Gdx.app != null && Gdx.app.getType() == Application.ApplicationType.Android;
    }

    public static boolean isDebug() {
        return debugEnabled;
    }

    /** The consent is never skipped by a build flag: the player must agree. */
    public static boolean skipsAgreement() {
        return false;
    }

    /**
     * A new formatter per call means no DecimalFormat instance is ever shared between callers.
     * Locale.US symbols keep "," and "." the same whatever the device locale.
     */
    public static String format(String pattern, double value) {
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /** Whole numbers with thousands separators: 1234567 gives "1,234,567". */
    public static String formatNumber(long value) {
        return format(",###", value);
    }

    /** Short form with k/m/b/t suffixes: 1500 gives "1.5k", 2300000 gives "2.3m". */
    public static String formatKmbt(long value) {
        // Divides by 1000 until the value is below 1000 or the unit is "t": 2300000 becomes 2300,
        // then 2.3, unit 2, so "2.3m". Rounding happens after the unit is chosen, so 999999 gives
        // 999.999 and prints "1000k". Negative values keep their sign: -1500 gives "-1.5k".
        String[] units = {"", "k", "m", "b", "t"};
        double v = value;
        int unit = 0;
        while (Math.abs(v) >= 1000 && unit < units.length - 1) {
            v /= 1000;
            unit++;
        }
        return format("#.#", v) + units[unit];
    }

    public static String formatTime(long millis) {
        // A new SimpleDateFormat per call, formatting in the JVM's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /**
     * Picks an index with probability proportional to its weight; -1 when the weights add up to
     * nothing.
     */
    public static int randomIndex(int[] weights, String tag) {
        // Negative weights count as zero, both in this total and in the walk below.
        int total = 0;
        for (int w : weights) {
            total += Math.max(w, 0);
        }
        if (total <= 0) {
            log(tag, "randomIndex: no weight");
            return -1;
        }
        // MathUtils.random(n) includes n, so r falls in 0..total-1. Weights {2, 0, 3} give total
        // 5: r 0-1 picks index 0, r 2-4 picks index 2, and the zero-weight index 1 is never
        // picked.
        int r = MathUtils.random(total - 1);
        for (int i = 0; i < weights.length; i++) {
            int w = Math.max(weights[i], 0);
            if (r < w) {
                return i;
            }
            r -= w;
        }
        return weights.length - 1;
    }

    // Edges of a node in its parent's space (y grows upward); a node's position is its origin
    // point when the origin is in use.

    public static float left(SceneNode node) {
        // The pivot is a fraction of the size: x 100, width 40 and pivot 0.5 give a left edge of
        // 80.
        return node.getX() - node.getPivotX() * node.getWidth();
    }

    public static float right(SceneNode node) {
        return left(node) + node.getWidth();
    }

    public static float bottom(SceneNode node) {
        // Same as left on the y axis; y grows upward, so top is bottom plus height.
        return node.getY() - node.getPivotY() * node.getHeight();
    }

    public static float top(SceneNode node) {
        return bottom(node) + node.getHeight();
    }

    /** Moves the node so that its left and bottom edges lie at (x, y). */
    public static void place(SceneNode node, float x, float y) {
        // Inverse of left and bottom: placing a 40x20 node with pivot 0.5 at (80, 0) sets its
        // position to (100, 10).
        node.setPosition(x + node.getPivotX() * node.getWidth(), y + node.getPivotY() * node.getHeight());
    }

    /** Moves the node so that its left edge is at x and its top edge at y. */
    public static void setTopPosition(SceneNode node, float x, float y) {
        // Because y grows upward, the bottom edge is the top edge minus the height.
        place(node, x, y - node.getHeight());
    }

    public static void setNodeX(SceneNode node, float x) {
        // Changes only x and leaves y alone, with the same pivot correction as place.
        node.setX(x + node.getPivotX() * node.getWidth());
    }

    /** The left edge that centres the node on x. */
    public static float centerOffset(SceneNode node, float x) {
        // These offset helpers return an edge to pass to place or setNodeX, not a position: width
        // 40 centred on 100 gives 80. Like wrapEdge and wrapEdgeY, they ignore the pivot.
        return x - node.getWidth() * 0.5f;
    }

    /** The left edge that puts the node's right edge on x. */
    public static float rightOffset(SceneNode node, float x) {
        return x - node.getWidth();
    }

    /** The bottom edge that centres the node on y. */
    public static float middleOffset(SceneNode node, float y) {
        return y - node.getHeight() * 0.5f;
    }

    /** The bottom edge that puts the node's top edge on y. */
    public static float bottomOffset(SceneNode node, float y) {
        return y - node.getHeight();
    }

    /** Where the node's right edge would be with its left edge at x. */
    public static float wrapEdge(SceneNode node, float x) {
        return x + node.getWidth();
    }

    /** Where the node's top edge would be with its bottom edge at y. */
    public static float wrapEdgeY(SceneNode node, float y) {
        return y + node.getHeight();
    }

    // ---- rendering helpers ----

    /**
     * The scissor rectangle, in window pixels, of a world rectangle (x, y its top-left corner,
     * world y growing downward); height is the world height.
     */
    public static void clip(float x, float y, float width, float height, float worldHeight, Rectangle out) {
        // Scale factors from world units to screen pixels: a 1080-wide world shown in 540 pixels
        // gives sx 0.5.
        Viewport viewport = Display.metrics;
        float sx = viewport.getScreenWidth() / viewport.getWorldWidth();
        float sy = viewport.getScreenHeight() / viewport.getWorldHeight();
        // Flips y, because scissor rectangles count from the window's bottom: with worldHeight
        // 1920, y 100 and height 200, the bottom edge sits 1620 world units up before scaling and
        // the viewport offset are applied.
        out.set(viewport.getScreenX() + x * sx, viewport.getScreenY() + (worldHeight - y - height) * sy, width * sx, height * sy);
    }

    /**
     * Cuts an axis-aligned quad (corners top-left, top-right, bottom-right, bottom-left; five floats
     * each, UVs at +3/+4) to the bounds, moving its UVs along. Empty bounds leave it whole.
     */
    public static void clip(float[] v, int offset, Rectangle bounds) {
        // Zero or negative bounds mean no clipping, not clipping everything away.
        if (bounds.width <= 0 || bounds.height <= 0) {
            return;
        }
        // Reads vertex 0 (top-left) and vertex 2 (bottom-right, ten floats on). The quad is
        // axis-aligned, so these two corners define it.
        float x1 = v[offset], y1 = v[offset + 1], x2 = v[offset + 10], y2 = v[offset + 11];
        float u1 = v[offset + 3], v1 = v[offset + 4], u2 = v[offset + 13], v2 = v[offset + 14];
        float cx1 = MathUtils.clamp(x1, bounds.x, bounds.x + bounds.width);
        float cx2 = MathUtils.clamp(x2, bounds.x, bounds.x + bounds.width);
        float cy1 = MathUtils.clamp(y1, bounds.y, bounds.y + bounds.height);
        float cy2 = MathUtils.clamp(y2, bounds.y, bounds.y + bounds.height);
        // UVs move in proportion to how far each edge moved: x 0..100 with u 0..1, clipped at x
        // 25, gives u 0.25. A zero-size side keeps its original UVs, which also avoids dividing by
        // zero.
        float cu1 = x2 != x1 ? u1 + (u2 - u1) * (cx1 - x1) / (x2 - x1) : u1;
        float cu2 = x2 != x1 ? u1 + (u2 - u1) * (cx2 - x1) / (x2 - x1) : u2;
        float cv1 = y2 != y1 ? v1 + (v2 - v1) * (cy1 - y1) / (y2 - y1) : v1;
        float cv2 = y2 != y1 ? v1 + (v2 - v1) * (cy2 - y1) / (y2 - y1) : v2;
        // Corners are written back in the same order (top-left, top-right, bottom-right,
        // bottom-left). The float at +2 of each vertex is left untouched.
        float[] xs = {cx1, cx2, cx2, cx1}, ys = {cy1, cy1, cy2, cy2};
        float[] us = {cu1, cu2, cu2, cu1}, vs = {cv1, cv1, cv2, cv2};
        for (int i = 0; i < 4; i++) {
            int o = offset + i * 5;
            v[o] = xs[i];
            v[o + 1] = ys[i];
            v[o + 3] = us[i];
            v[o + 4] = vs[i];
        }
    }

    /** Turns an offset in world units (y downward) into clip-space units for the shadow shader. */
    public static void applyOffset(float[] offset, int index, Viewport viewport) {
        // Clip space spans 2 units across the world, so 10 units in a 1080-wide world become about
        // 0.0185. y is negated because clip-space y grows upward. The conversion is done in place,
        // so applying it twice to the same array scales the offset twice.
        offset[index] = offset[index] * 2f / viewport.getWorldWidth();
        offset[index + 1] = -offset[index + 1] * 2f / viewport.getWorldHeight();
    }

    /** 0xRRGGBB with the alpha as a packed vertex colour (ABGR, the lowest alpha bit cleared). */
    public static int mulAlpha(float alpha, int rgb) {
        // Alpha 1 with rgb 0x112233 gives 0xFE332211: the channels swap into ABGR order, then the
        // lowest alpha bit is cleared, the same mask libGDX applies before turning a packed colour
        // into a float.
        int a = (int) (alpha * 255f);
        return (a << 24 | (rgb & 0xFF) << 16 | rgb & 0xFF00 | (rgb & 0xFF0000) >> 16) & 0xFEFFFFFF;
    }

    /** Three 0..255 channels (r, g, b) as 0xRRGGBB. */
    public static int toRgb(short[] rgb) {
        // Each short is masked to its low byte, so values above 255 wrap: 256 counts as 0.
        return (rgb[0] & 0xFF) << 16 | (rgb[1] & 0xFF) << 8 | rgb[2] & 0xFF;
    }

    /** The name of a generated font: family_size, with _stroke for an outlined one. */
    public static String sizedFontName(String family, int size, int stroke) {
        // A stroke of 0 or below gives the plain name: ("title", 24, 2) gives "title_24_2", and
        // ("title", 24, 0) gives "title_24".
        return stroke > 0 ? family + "_" + size + "_" + stroke : family + "_" + size;
    }
}
