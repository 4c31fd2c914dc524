/*
 * Rounds the x and y of a quad's four vertices to whole numbers when snapping is on, leaving the
 * other floats untouched.
 */
package com.braviria;

/** Vertex touch-ups of a finished quad (five floats per vertex, position first). */
public class QuadUtils {
    /** With snapping on (Batch.vertexAdjust), the four corners move to whole units. */
    public static void adjust(float[] vertices, int offset, boolean snap) {
        if (!snap) {
            return;
        }
        for (int i = 0; i < 4; i++) {
            // Each vertex starts five floats after the previous one.
            int o = offset + i * 5;
            vertices[o] = Math.round(vertices[o]);
            vertices[o + 1] = Math.round(vertices[o + 1]);
        }
    }
}
