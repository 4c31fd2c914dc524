/*
 * Carries one rendered character's texture region and its layout metrics in design units, with
 * kerning taken from the FreeType source glyph.
 */
package com.braviria;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * One character of a FontData. Offsets are in font units with y growing downward: yOffset is the
 * distance from the line's top to the glyph's top.
 */
public class Glyph {
    public char id;
    public float xAdvance, xOffset, yOffset, width, height, lineHeight;
    /** The first glyph of a line starts at the line's start instead of at its xOffset. */
    public boolean ignoreOffset;
    public SpriteRegion region;
    BitmapFont.Glyph source;
    /** Design units per rendered pixel. */
    float scale = 1;

    /** Extra advance between this glyph and the next one. */
    public float getKerning(char next) {
        // Glyphs built without a source, such as a font's newline, report no kerning; otherwise
        // the rendered kerning is scaled to design units.
        return source != null ? source.getKerning(next) * scale : 0;
    }
}
