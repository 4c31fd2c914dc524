/*
 * Turns a pixel rectangle of a texture into normalized UV bounds and writes them into vertex
 * arrays of four five-float vertices, where each UV pair sits at slots 3 and 4. writeUVs is the
 * base step. The flip methods adjust UVs already written, so they assume writeUVs ran first; the
 * fill methods call it themselves and then move one edge. A rotated region keeps its packed UV
 * bounds, but its width and height are swapped and its corners are walked in a different order.
 */
package com.braviria;

import com.badlogic.gdx.graphics.Texture;

/**
 * A rectangle of a texture, and the writer of its UVs into quads of five floats per vertex
 * (x, y, colour, u, v). Quad corners run top-left, top-right, bottom-right, bottom-left (local y
 * grows downward, like v).
 */
public class SpriteRegion {
    public final Texture texture;
    public float width, height;
    float u, v, u2, v2;
    boolean rotated;

    /**
     * u, v are the top-left and u2, v2 the bottom-right corner as fractions of the texture; for
     * example x 32 and width 64 on a 256-wide texture give u 0.125 and u2 0.375.
     */
    public SpriteRegion(Texture texture, int x, int y, int width, int height, boolean rotated) {
        this.texture = texture;
        float invW = 1f / texture.getWidth(), invH = 1f / texture.getHeight();
        u = x * invW;
        v = y * invH;
        u2 = (x + width) * invW;
        v2 = (y + height) * invH;
        this.width = width;
        this.height = height;
        // width and height arrive as the packed rectangle's size, and rotate swaps them, so a
        // 64x32 packed rectangle reads as 32x64.
        if (rotated) {
            rotate();
        }
    }

    public void writeUVs(float[] vertices, int offset) {
        if (rotated) {
            // Packed turned a quarter clockwise: the image's top edge runs down the right side.
            put(vertices, offset, u2, v, u2, v2, u, v2, u, v);
        } else {
            // Unrotated order: top-left (u, v), top-right (u2, v), bottom-right (u2, v2),
            // bottom-left (u, v2).
            put(vertices, offset, u, v, u2, v, u2, v2, u, v2);
        }
    }

    /**
     * Each vertex spans five floats, so the four u values land at offsets 3, 8, 13 and 18, each
     * followed by its v; the array must hold at least offset + 20 floats.
     */
    private static void put(float[] vertices, int o, float u0, float v0, float u1, float v1, float uu2, float vv2, float u3, float v3) {
        vertices[o + 3] = u0;
        vertices[o + 4] = v0;
        vertices[o + 8] = u1;
        vertices[o + 9] = v1;
        vertices[o + 13] = uu2;
        vertices[o + 14] = vv2;
        vertices[o + 18] = u3;
        vertices[o + 19] = v3;
    }

    /** Mirrors the quad's UVs left to right. */
    public void flipU(float[] vertices, int offset, boolean flip) {
        if (flip) {
            // Swapping corner 0 with 1 and corner 3 with 2 exchanges the UVs of the left and right
            // columns; a second call with true restores the quad.
            swap(vertices, offset, 0, 1);
            swap(vertices, offset, 3, 2);
        }
    }

    /** Mirrors the quad's UVs top to bottom. */
    public void flipV(float[] vertices, int offset, boolean flip) {
        if (flip) {
            // Corner 0 pairs with 3 and corner 1 with 2, so each column's top and bottom UVs trade
            // places.
            swap(vertices, offset, 0, 3);
            swap(vertices, offset, 1, 2);
        }
    }

    private static void swap(float[] vertices, int offset, int a, int b) {
        // Corner k's u sits at offset + 5k + 3, with its v in the next slot; for example corner 2
        // from offset 0 uses slots 13 and 14.
        int ia = offset + a * 5 + 3, ib = offset + b * 5 + 3;
        float u = vertices[ia], v = vertices[ia + 1];
        vertices[ia] = vertices[ib];
        vertices[ia + 1] = vertices[ib + 1];
        vertices[ib] = u;
        vertices[ib + 1] = v;
    }

    /** UVs of the part a horizontal fill shows: origin 0 grows from the left, else from the right. */
    public void fillHorizontalUVs(float[] vertices, int origin, int offset, float amount) {
        // The quad starts whole, then only the growing edge moves. With u 0.25, u2 0.75 and amount
        // 0.5, du is 0.25, so origin 0 puts the right corners (slots 8 and 13) at u 0.5.
        writeUVs(vertices, offset);
        float du = (u2 - u) * amount;
        if (origin == 0) {
            vertices[offset + 8] = vertices[offset + 13] = u + du;
        } else {
            // Otherwise the left corners, at slots 3 and 18, move in from u2, so the visible part
            // stays against the right edge.
            vertices[offset + 3] = vertices[offset + 18] = u2 - du;
        }
    }

    /** UVs of the part a vertical fill shows: origin 0 grows from the top, else from the bottom. */
    public void fillVerticalUVs(float[] vertices, int origin, int offset, float amount) {
        writeUVs(vertices, offset);
        // Origin 0 moves the bottom corners' v (slots 14 and 19) down from v; otherwise the top
        // corners' v (slots 4 and 9) moves up from v2. Amount 0 collapses the UVs onto one edge,
        // and amount 1 leaves them whole.
        float dv = (v2 - v) * amount;
        if (origin == 0) {
            vertices[offset + 14] = vertices[offset + 19] = v + dv;
        } else {
            vertices[offset + 4] = vertices[offset + 9] = v2 - dv;
        }
    }

    /**
     * The radial fill wrote each vertex's position in region units into its UV slots; they become
     * the UVs at those points.
     */
    public void writeRadialUVs(float[] vertices, int offset, int vertexCount) {
        // The mapping is linear: a vertex at width / 2 in x gets the midpoint of u and u2. width
        // and height must be non-zero.
        for (int i = 0; i < vertexCount; i++) {
            int o = offset + i * 5 + 3;
            vertices[o] = u + vertices[o] / width * (u2 - u);
            vertices[o + 1] = v + vertices[o + 1] / height * (v2 - v);
        }
    }

    /** Rewrites the UVs of a region packed turned; the quad keeps its size (sx, sy) meanwhile. */
    public void applyRotatedScale(float[] vertices, int offset, float scaleX, float scaleY) {
        writeUVs(vertices, offset);
    }

    /** Marks the region as packed turned a quarter (once): its size on screen is the packed size swapped. */
    public void rotate() {
        // The guard means width and height are swapped only once, however often rotate is called.
        if (!rotated) {
            rotated = true;
            float w = width;
            width = height;
            height = w;
        }
    }
}
