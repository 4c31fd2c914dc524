/*
 * Caches a node's local and world matrices and rebuilds each only when needed: version signals
 * that the local fields changed, dirty that rotation or skew changed, and stamp tells children
 * that this world matrix was rebuilt. combine must run on the parent first, because a child
 * compares the parent's stamp with the one it saw last. Callers must raise version, and set dirty
 * for angle changes, after editing fields, or combine keeps the old matrices.
 */
package com.braviria;

import com.badlogic.gdx.math.MathUtils;

/**
 * A node's placement. Local space has y growing downward, like the package layouts. rotation and
 * skewX/skewY are in degrees; pivotX/pivotY are the pivot as fractions of the size, and
 * pivotAsAnchor makes the position that of the pivot (anchor).
 */
public class Transform {
    public static final Transform IDENTITY = new Transform();
    /**
     * One counter shared by all transforms, so each rebuild gets a stamp no other rebuild has used
     * until the int wraps.
     */
    private static int stampCounter;

    public float x, y, width, height;
    public float scaleX = 1, scaleY = 1;
    public float pivotX, pivotY;
    public float skewX, skewY;
    public float rotation;
    public float hitScale = 1;
    public boolean pivotAsAnchor;
    public boolean dirty = true;
    /** Raised by every local change. */
    public int version;
    /** Changes whenever the world matrix (affine) is recomputed. */
    public int stamp;
    public int parentIndex = -1;
    /** Local space to world space. */
    public final Affine affine = new Affine();
    /** Local space to the parent's space. */
    public final Affine localMatrix = new Affine();

    /**
     * -1 differs from the starting version of 0 and from any parent's starting stamp, so the first
     * combine always builds both matrices.
     */
    private int localVersion = -1;
    private int parentStamp = -1;
    private Transform lastParent;
    /**
     * Cached rotation and skew basis without scale; 1, 0, 0, 1 means no rotation.
     */
    private float a = 1, b, c, d = 1;

    /** Recomputes the world matrix from the parent's when this or the parent changed. */
    public void combine(Transform parent) {
        boolean changed = false;
        if (localVersion != version) {
            localVersion = version;
            updateLocal();
            changed = true;
        }
        // A different parent object, or a new stamp on the same parent, also forces a rebuild;
        // parent must not be null.
        if (changed || parent != lastParent || parent.stamp != parentStamp) {
            lastParent = parent;
            parentStamp = parent.stamp;
            affine.setProduct(parent.affine, localMatrix);
            // Pre-increment gives every rebuilt matrix a fresh stamp, which children notice on
            // their next combine.
            stamp = ++stampCounter;
        }
    }

    private void updateLocal() {
        if (dirty) {
            dirty = false;
            // rotation plus skewY turns the x axis and rotation plus skewX the y axis; with
            // rotation 90 and no skew, a is 0, c is 1, b is -1 and d is 0.
            a = MathUtils.cosDeg(rotation + skewY);
            c = MathUtils.sinDeg(rotation + skewY);
            b = -MathUtils.sinDeg(rotation + skewX);
            d = MathUtils.cosDeg(rotation + skewX);
        }
        // scaleX scales the x-axis column (a, c) and scaleY the y-axis column (b, d).
        float la = a * scaleX, lc = c * scaleX, lb = b * scaleY, ld = d * scaleY;
        float px = pivotX * width, py = pivotY * height;
        // With pivotAsAnchor, x and y give where the pivot sits, so the pivot offset is
        // subtracted: x 100, width 40 and pivotX 0.5 give left 80.
        float left = pivotAsAnchor ? x - px : x;
        float top = pivotAsAnchor ? y - py : y;
        // The translation keeps the pivot fixed. With no rotation, scale 2, width 100, pivotX 0.5
        // and x 10, px is 50 and tx is 10 + 50 - 100 = -40, so the pivot maps to 2 * 50 - 40 = 60,
        // which is left + px.
        localMatrix.set(la, lb, left + px - (la * px + lb * py), lc, ld, top + py - (lc * px + ld * py));
    }
}
