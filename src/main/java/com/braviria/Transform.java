package com.braviria;

import com.badlogic.gdx.math.MathUtils;

/**
 * A node's placement. Local space has y growing downward, like the package layouts. The field
 * names follow the package record they are loaded from (SceneNode.copyFrom): pivotX/pivotY hold
 * the scale, offsetX/offsetY the skew and scaleX the rotation (degrees); originX/originY are the
 * pivot as fractions of the size, and enabled makes the position that of the pivot (anchor).
 */
public class Transform {
    public static final Transform IDENTITY = new Transform();
    private static int stampCounter;

    public float x, y, width, height;
    public float pivotX = 1, pivotY = 1;
    public float originX, originY;
    public float offsetX, offsetY;
    public float scaleX;
    public float hitScale = 1;
    public boolean enabled;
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

    private int localVersion = -1;
    private int parentStamp = -1;
    private Transform lastParent;
    private float a = 1, b, c, d = 1;

    /** Recomputes the world matrix from the parent's when this or the parent changed. */
    public void combine(Transform parent) {
        boolean changed = false;
        if (localVersion != version) {
            localVersion = version;
            updateLocal();
            changed = true;
        }
        if (changed || parent != lastParent || parent.stamp != parentStamp) {
            lastParent = parent;
            parentStamp = parent.stamp;
            affine.setProduct(parent.affine, localMatrix);
            stamp = ++stampCounter;
        }
    }

    private void updateLocal() {
        if (dirty) {
            dirty = false;
            a = MathUtils.cosDeg(scaleX + offsetY);
            c = MathUtils.sinDeg(scaleX + offsetY);
            b = -MathUtils.sinDeg(scaleX + offsetX);
            d = MathUtils.cosDeg(scaleX + offsetX);
        }
        float la = a * pivotX, lc = c * pivotX, lb = b * pivotY, ld = d * pivotY;
        float px = originX * width, py = originY * height;
        float left = enabled ? x - px : x;
        float top = enabled ? y - py : y;
        localMatrix.set(la, lb, left + px - (la * px + lb * py), lc, ld, top + py - (lc * px + ld * py));
    }
}
