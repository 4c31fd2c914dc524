package com.braviria;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.IntMap;

/** Glyphs of one font at one size (and outline width), with their metrics. */
public class FontData {
    public final IntMap<Glyph> lookup = new IntMap<>();
    public Glyph missing;
    public Glyph spaceGlyph;
    public float size;
    public float lineHeight;
    public float paddingX, paddingY;
    public float extraHeightRatio;
    public boolean dynamic;
    public boolean colorable;
    public Texture texture;

    /**
     * Renders the spec's TTF with FreeType: the characters of its chars file (or FreeType's
     * default set) at size x baseScale x scale, reported as the spec's size so texts lay out in
     * design units. A stroke draws a border of that width around each glyph: the glyph's fill is
     * white and its border black, which the text_outline shader recolours.
     */
    public static FontData generate(AppContext.FontSpec spec) {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(spec.name));
        try {
            FreeTypeFontGenerator.FreeTypeFontParameter p = new FreeTypeFontGenerator.FreeTypeFontParameter();
            p.size = Math.max(1, Math.round(spec.size * spec.baseScale * spec.scale));
            StringBuilder chars = new StringBuilder(FreeTypeFontGenerator.DEFAULT_CHARS).append(' ');
            if (spec.charsFile != null) {
                for (char c : Gdx.files.internal(spec.charsFile).readString("UTF-8").toCharArray()) {
                    if (!Character.isWhitespace(c) && chars.indexOf(String.valueOf(c)) < 0) chars.append(c);
                }
            }
            p.characters = chars.toString();
            p.minFilter = Texture.TextureFilter.Linear;
            p.magFilter = Texture.TextureFilter.Linear;
            if (spec.stroke > 0) {
                p.borderWidth = spec.stroke;
                p.borderColor = Color.BLACK;
            }
            FreeTypeFontGenerator.FreeTypeBitmapFontData data = generator.generateData(p);
            FontData font = new FontData();
            font.size = spec.size;
            float scale = (float) spec.size / p.size;
            font.lineHeight = data.lineHeight * scale;
            font.paddingX = font.paddingY = spec.stroke;
            font.dynamic = true;
            font.colorable = true;
            font.texture = data.regions.first().getTexture();
            for (int i = 0; i < p.characters.length(); i++) {
                BitmapFont.Glyph g = data.getGlyph(p.characters.charAt(i));
                if (g == null || font.lookup.containsKey(g.id)) continue;
                TextureRegion region = data.regions.get(g.page);
                Glyph glyph = new Glyph();
                glyph.id = (char) g.id;
                glyph.source = g;
                glyph.scale = scale;
                glyph.region = new SpriteRegion(region.getTexture(), g.srcX, g.srcY, g.width, g.height, false);
                glyph.width = g.width * scale;
                glyph.height = g.height * scale;
                glyph.xOffset = g.xoffset * scale;
                // FreeType's glyphs sit below the line's top: their top is -(yoffset + height) down from it.
                glyph.yOffset = -(g.yoffset + g.height) * scale;
                glyph.xAdvance = g.xadvance * scale;
                glyph.lineHeight = font.lineHeight;
                font.lookup.put(glyph.id, glyph);
            }
            font.spaceGlyph = font.lookup.get(' ');
            font.missing = font.lookup.containsKey('?') ? font.lookup.get('?') : font.spaceGlyph;
            Glyph newline = new Glyph();
            newline.id = '\n';
            newline.lineHeight = font.lineHeight;
            font.lookup.put('\n', newline);
            return font;
        } finally {
            generator.dispose();
        }
    }
}
