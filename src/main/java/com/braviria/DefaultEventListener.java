/*
 * Writes the vertex positions of a radial fill that sweeps from the top centre around the
 * rectangle's centre, one quad for each quarter the amount reaches. Each quad runs centre, quarter
 * start, quarter corner, ray end. The counter-clockwise form builds the clockwise shape and
 * mirrors it across the vertical centre line. Only the two position floats of each five-float
 * vertex are written, so a full fill needs 80 floats from offset, and the other vertex fields keep
 * whatever the caller put there.
 */
package com.braviria;

/**
 * Geometry of the radial image fill: up to four quads (one per quarter, clockwise from the top
 * centre, local y growing downward), five floats per vertex with the position at offset+0/+1 of
 * each vertex.
 */
public class DefaultEventListener {
    // The quarters' corners and their start points, as fractions of the size (centre 0.5, 0.5).
    private static final float[] CORNERS = {1, 0, 1, 1, 0, 1, 0, 0};
    private static final float[] STARTS = {0.5f, 0, 1, 0.5f, 0.5f, 1, 0, 0.5f};

    /** Returns the number of quads written. */
    public static int fillRadialClockwise(float[] vertices, int offset, float x, float y, float width, float height, float amount) {
        return fillRadial(vertices, offset, x, y, width, height, amount, false);
    }

    public static int fillRadialCounterClockwise(float[] vertices, int offset, float x, float y, float width, float height, float amount) {
        return fillRadial(vertices, offset, x, y, width, height, amount, true);
    }

    private static int fillRadial(float[] v, int offset, float x, float y, float w, float h, float amount, boolean mirror) {
        float hw = w * 0.5f, hh = h * 0.5f;
        int quads = 0;
        for (int q = 0; q < 4; q++) {
            // part is the covered share of quarter q: amount 0.3 gives 1 for q 0, 0.2 for q 1 and
            // 0 for q 2, where the loop stops after two quads.
            float part = Math.min(Math.max(amount * 4 - q, 0f), 1f);
            if (part <= 0) {
                break;
            }
            // The sweep's ray, clockwise from the quarter's start direction (top, right, bottom, left).
            double angle = Math.toRadians(90.0 * (q + part));
            float dx = (float) Math.sin(angle), dy = (float) -Math.cos(angle);
            // Scales the unit ray to the point where it first leaves the rectangle, at the nearer
            // of the vertical and horizontal edges; an axis with almost no component is left out.
            float s = Math.min(Math.abs(dx) < 1e-6f ? Float.MAX_VALUE : hw / Math.abs(dx),
                    Math.abs(dy) < 1e-6f ? Float.MAX_VALUE : hh / Math.abs(dy));
            float ex = hw + dx * s, ey = hh + dy * s;
            float sx = STARTS[q * 2] * w, sy = STARTS[q * 2 + 1] * h;
            float cx = CORNERS[q * 2] * w, cy = CORNERS[q * 2 + 1] * h;
            // Before the corner is reached the quarter is a triangle: the corner collapses onto the end.
            boolean beforeCorner = (q % 2 == 0) ? Math.abs(ey - sy) < 1e-4f : Math.abs(ex - sx) < 1e-4f;
            if (beforeCorner) {
                cx = ex;
                cy = ey;
            }
            int o = offset + quads * 20;
            put(v, o, hw, hh, x, y, w, mirror);
            put(v, o + 5, sx, sy, x, y, w, mirror);
            put(v, o + 10, cx, cy, x, y, w, mirror);
            put(v, o + 15, ex, ey, x, y, w, mirror);
            quads++;
        }
        return quads;
    }

    private static void put(float[] v, int o, float px, float py, float x, float y, float w, boolean mirror) {
        // Mirroring maps local x to w minus x before adding the offset, so a point on the left
        // edge lands on the right edge.
        v[o] = x + (mirror ? w - px : px);
        v[o + 1] = y + py;
    }
}
