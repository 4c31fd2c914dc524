/*
 * Holds a 2D affine transform as six floats, starting as the identity, and composes, applies and
 * inverts it. set is the method that writes the matrix and keeps x and y equal to the translation.
 * setProduct builds a combined matrix from a parent and a local one, and applyTo and
 * applyInverseTo map points forward and back into a Vector2 the caller passes in.
 */
package com.braviria;

import com.badlogic.gdx.math.Vector2;

/**
 * 2D affine matrix: x' = m00*x + m01*y + m02, y' = m10*x + m11*y + m12. x and y repeat the
 * translation (m02, m12), the point where local (0, 0) lands.
 */
public class Affine {
    public float m00 = 1, m01, m02;
    public float m10, m11 = 1, m12;
    public float x, y;

    public Affine set(float m00, float m01, float m02, float m10, float m11, float m12) {
        this.m00 = m00;
        this.m01 = m01;
        // Writing x and y together with the translation keeps them in step; writing the public
        // fields directly does not.
        this.m02 = this.x = m02;
        this.m10 = m10;
        this.m11 = m11;
        this.m12 = this.y = m12;
        return this;
    }

    /** This = parent * local. */
    public Affine setProduct(Affine parent, Affine local) {
        // Uses the implied third row (0, 0, 1): a parent translating by (10, 0) times a local
        // scale of 2 gives m00 = 2 and m02 = 10.
        return set(parent.m00 * local.m00 + parent.m01 * local.m10,
                parent.m00 * local.m01 + parent.m01 * local.m11,
                parent.m00 * local.m02 + parent.m01 * local.m12 + parent.m02,
                parent.m10 * local.m00 + parent.m11 * local.m10,
                parent.m10 * local.m01 + parent.m11 * local.m11,
                parent.m10 * local.m02 + parent.m11 * local.m12 + parent.m12);
    }

    /** Local point to the space this matrix maps into. */
    public Vector2 applyTo(float px, float py, Vector2 out) {
        return out.set(m00 * px + m01 * py + m02, m10 * px + m11 * py + m12);
    }

    public Vector2 transformPoint(float px, float py) {
        return applyTo(px, py, new Vector2());
    }

    /** The inverse mapping: a point of the target space back to local space. */
    public Vector2 applyInverseTo(float px, float py, Vector2 out) {
        float det = m00 * m11 - m01 * m10;
        // A singular matrix, such as a zero scale, has no inverse, so the origin is returned
        // instead of dividing by zero.
        if (det == 0) {
            return out.set(0, 0);
        }
        float dx = px - m02, dy = py - m12;
        // Removes the translation, then applies the 2x2 inverse: with scale 2 and translation (10,
        // 0), the point (14, 6) maps back to (2, 3).
        return out.set((m11 * dx - m01 * dy) / det, (m00 * dy - m10 * dx) / det);
    }
}
