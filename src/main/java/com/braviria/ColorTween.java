/*
 * Holds start, end and optional override colours as three 0–255 channel arrays split from packed
 * 0xRRGGBB ints, and writes one of them, or a per-channel blend, to a SceneNode. setRange and
 * setOverride fill the arrays; once an override exists, writeRgb and writeTween use it instead of
 * the start and end colours.
 */
package com.braviria;

/**
 * Tween implementation for color/RGB channel values.
 * <p>
 * Handles linear interpolation between start and end RGB values, or applies an override RGB
 * value if set. Works with ColorValue objects.
 */
class ColorTween extends Tween {
    short[] endRgb = new short[3];
    short[] startRgb = new short[3];
    short[] overrideRgb = null;
    short[] tweenRgb = new short[3];

    @Override
    void setRange(Object startValue, Object endValue) {
        splitRgb(this.startRgb, ((ColorValue) startValue).rgb);
        splitRgb(this.endRgb, ((ColorValue) endValue).rgb);
    }

    @Override
    void writeCurrent(SceneNode node) {
        // The override is written only while weight is exactly 0; any other weight writes the
        // start colour.
        if (this.overrideRgb != null && this.weight == 0.0F) {
            node.setColor(UiUtils.toRgb(this.overrideRgb));
        } else if (this.startRgb != null) {
            node.setColor(UiUtils.toRgb(this.startRgb));
        }
    }

    @Override
    void setOverride(Object nextValue) {
        if (this.overrideRgb == null) {
            this.overrideRgb = new short[3];
        }
        splitRgb(this.overrideRgb, ((ColorValue) nextValue).rgb);
    }

    /**
     * Alpha bits are dropped, so 0x80FF4020 gives 255, 64, 32.
     */
    void splitRgb(short[] outRgb, int colorArgb) {
        outRgb[0] = (short) ((colorArgb & 0xff0000) >> 16);
        outRgb[1] = (short) ((colorArgb & 0xff00) >> 8);
        outRgb[2] = (short) (colorArgb & 0xff);
    }

    @Override
    void writeRgb(SceneNode node) {
        if (this.overrideRgb != null) {
            this.packRgb(node, this.overrideRgb);
        } else {
            node.setColor(UiUtils.toRgb(this.startRgb));
        }
    }

    void packRgb(SceneNode node, short[] rgbValues) {
        int packed = (rgbValues[0] << 16) | (rgbValues[1] << 8);
        packed |= rgbValues[2];
        node.setColor(packed);
    }

    @Override
    void writeTween(SceneNode node, float weight) {
        if (this.overrideRgb == null) {
            // Each channel is start + (end − start) × weight, truncated: start 0, end 255 and
            // weight 0.5 give 127.
            this.tweenRgb[0] = (short) (this.startRgb[0] + ((this.endRgb[0] - this.startRgb[0]) * weight));
            this.tweenRgb[1] = (short) (this.startRgb[1] + ((this.endRgb[1] - this.startRgb[1]) * weight));
            this.tweenRgb[2] = (short) (this.startRgb[2] + ((this.endRgb[2] - this.startRgb[2]) * weight));
            this.packRgb(node, this.tweenRgb);
        } else {
            // With an override set, earlier weights write nothing and only weight 1 writes it.
            if (weight == 1.0F)
                this.packRgb(node, this.overrideRgb);
        }
    }
}
