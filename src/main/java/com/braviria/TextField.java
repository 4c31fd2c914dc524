/*
 * Renders a text node as one textured quad per visible glyph, kept in a flat vertex array of 20
 * floats per glyph. Text set directly, through a localized style or through {key} parameter
 * substitution goes through setDisplayText. That method strips rich-text markup, maps characters
 * to font glyphs, measures each line and may resize the node. updateColor then rebuilds the array:
 * colors when colorDirty is set, and UVs and positions when layoutDirty is set or the transform
 * stamp changed. drawSelf submits the array to the outline batch, with stroke and shadow settings,
 * in one call or glyph by glyph. A font must be set by copyFrom or loadFromTemplate before any
 * text is laid out.
 */
package com.braviria;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.ObjectMap;

public class TextField extends SceneNode {
    /**
     * Shadow offset and color, passed to the outline batch's setShadow while this node draws.
     */
    private static class Shadow {
        float offsetX;
        float offsetY;
        int shadowColor;
    }

    /**
     * strokeWidth picks which pre-sized font item is loaded, strokeSize goes to the outline batch,
     * and strokeColor replaces the node color while a stroke is on.
     */
    private static class Stroke {
        int strokeColor = 0xFFFFFF;
        int strokeSize;
        int strokeWidth;
    }

    /**
     * When true, copyFrom creates the params map, so putParam and applyParams only act on
     * templated fields.
     */
    public boolean templated;
    public ObjectMap<String, Object> params;
    /**
     * Horizontal alignment: 1 centers, 2 aligns to the right edge, and any other value leaves
     * lines at the left padding.
     */
    private byte hAlign = 0;
    /**
     * Vertical alignment, read only in shrink-to-fit mode: 1 centers, 2 pushes the block to the
     * far edge.
     */
    private byte vAlign = 0;

    /**
     * Five floats per corner, four corners per visible glyph; color sits at offsets 2, 7, 12 and
     * 17, and x and y at 0/1, 5/6, 10/11 and 15/16.
     */
    private float[] vertices = new float[0];
    /**
     * Holds each line's height in unscaled font units.
     */
    private FloatArray lineHeights = new FloatArray();
    /**
     * Holds each line's width, already multiplied by the resize factor.
     */
    private FloatArray lineWidths = new FloatArray();
    /**
     * Total text block height after scaling, including line spacing between lines.
     */
    private float textHeight;
    /**
     * Scaled width of the widest line; shrink-to-fit compares it with the available width.
     */
    private float maxLineWidth;
    /**
     * One glyph per character of displayText; the array can be up to 16 entries longer than
     * glyphCount.
     */
    private Glyph[] glyphs = new Glyph[0];
    private FontData font;
    private Texture texture;
    /**
     * The text that is drawn; for rich text this is the markup-free text returned by the layout.
     */
    String displayText = "";
    private TextLayout textLayout;
    private boolean richText;
    /**
     * Set by updateColor when every drawn glyph shares one texture, which lets drawSelf issue a
     * single draw call.
     */
    private boolean singleTexture;
    private boolean fontLoaded;
    private String fontName;
    /**
     * Source text before style resolution and parameter substitution.
     */
    public String text;
    /**
     * Tells updateColor to resize the vertex array, rewrite UVs and recompute positions even if
     * the transform is unchanged.
     */
    private boolean layoutDirty = false;
    private int glyphCount = 0;// glyph+\n
    /**
     * Counts the characters other than 0, space and newline, which is the number of quads in
     * vertices.
     */
    private int visibleGlyphCount = 0;
    /**
     * Extra distance between lines in scaled units; it is not multiplied by the resize factor.
     */
    private float lineSpacing = 3f;
    /**
     * Target size; dividing it by font.size gives the resize factor used in both layout and vertex
     * placement.
     */
    private float fontSize = 24f;
    private int blendSrc = GL20.GL_SRC_ALPHA;
    private int blendDst = GL20.GL_ONE_MINUS_SRC_ALPHA;
    private boolean hasStroke;
    private Stroke stroke;
    /**
     * Mode 1 resizes the node to fit the text, mode 2 resizes only its height, and mode 3 leaves
     * the size alone and scales glyphs down in updateColor.
     */
    private int sizingMode = 1; // 0: none, 1: auto, 2: auto height, 3: shrink to fit
    private Shadow shadow;
    private boolean hasShadow;
    /**
     * When non-null, setText and setTextInternal store the text and re-run applyStyle, which may
     * replace what is shown.
     */
    AppContext.LocalizedValue style;

    /**
     * Writes packed colors into the color slot of each corner. The skip rule here must match the
     * one in setDisplayText and updateColor, or colors land on the wrong quads.
     */
    private void applyColors() {
        if (richText) {
            // Tracks the quad slot, while i tracks the character index that textLayout.getColor
            // expects.
            int vertexIndex = 0;
            for (int i = 0, len = displayText.length(); i<len; i++) {
                char c = displayText.charAt(i);
                if (c == 0 || c == ' ' || c == '\n') {
                    continue;// Skip invisible glyphs
                }
                int drawColor = color;
                if (this.hasStroke) {
                    drawColor = this.stroke.strokeColor;// Base color for richText is stroke color
                }
                drawColor = textLayout.getColor(i, drawColor);// Get color for the glyph from layout
                // Alpha is multiplied by combinedAlpha for each rich-text glyph; the plain branch
                // below uses packedColor as is.
                float colorBits = Float.intBitsToFloat(UiUtils.mulAlpha(combinedAlpha, drawColor));
                int index = vertexIndex * 20;
                vertices[index + 2] = colorBits;
                vertices[index + 7] = colorBits;
                vertices[index + 12] = colorBits;
                vertices[index + 17] = colorBits;
                vertexIndex++;
            }
        } else {
            for (int v = 0; v < visibleGlyphCount; v++) {
                int index = v * 20;
                float colorBits = Float.intBitsToFloat(packedColor);
                vertices[index + 2] = colorBits;
                vertices[index + 7] = colorBits;
                vertices[index + 12] = colorBits;
                vertices[index + 17] = colorBits;
            }
        }
    }

    /**
     * Turns displayText into glyphs and sizes the per-line arrays to the line count, so layoutText
     * can write items[line] without bounds growth.
     */
    private void mapGlyphs() {
        // Reallocates when the array is too short or has more than 16 spare slots, e.g. a length
        // of 40 with 20 glyphs gives -20 and shrinks it to 20.
        if (glyphCount - glyphs.length > 0 || glyphCount - glyphs.length < -16) {
            glyphs = new Glyph[glyphCount];
        }
        int lines = 1;
        for (int i = 0; i< glyphCount; i++) {
            Glyph glyph = font.lookup.get(displayText.charAt(i));
            if (glyph == null) {
                // Characters the font lacks are drawn with the font's missing glyph, so the array
                // never holds null.
                glyph = font.missing;
                if (UiUtils.debugEnabled) UiUtils.log("TextField", new Object[]{"lost:" + displayText.charAt(i)});
            }
            // Each newline, the first character's too, starts a line.
            if (glyph.id == '\n') {
                // Lines start at 1, so text with two newline glyphs gives three entries in
                // lineHeights and lineWidths.
                lines++;
            }
            glyphs[i] = glyph;
        }
        lineHeights.setSize(lines);
        lineWidths.setSize(lines);
    }

    /**
     * Measures each line's width and height with the same pen-advance rules that updateColor uses
     * to place glyphs, then sets the node size for modes 1 and 2.
     */
    private void layoutText() {
        // For example, a 36 font size on a font built at 24 gives 1.5.
        float resizeFactor = fontSize / font.size;
        float spaceWidth = font.spaceGlyph.xAdvance * resizeFactor;
        // Non-dynamic fonts round space width up to whole pixels, e.g. 7 × 1.5 = 10.5 becomes 11.
        if (!font.dynamic) {
            spaceWidth = (float) Math.ceil(spaceWidth);
        }
        int line = 0;
        float maxHeight = 0;
        int lineGlyphCount = 0;
        float maxWidth = 0;
        float width = 0;

        for (int i = 0, n = glyphCount; i < n; i++) {
            Glyph glyph = glyphs[i];
            char c = glyph.id;
            if (c == '\n') {
                // An empty line takes the font's line height, or the font size if that is zero, so
                // blank lines still take vertical space.
                if (maxHeight == 0) maxHeight = font.lineHeight;//Line empty
                if (maxHeight == 0) maxHeight = font.size;
                lineHeights.items[line] = maxHeight;
                lineWidths.items[line] = width;
                line++;
                maxHeight = 0;
                width = 0;
                lineGlyphCount = 0;
                continue;
            }

            // glyph.lineHeight is in font units; scaling is applied once to the whole block at the
            // end.
            float glyphHeight = glyph.lineHeight;
            float currentWidth;
            // The first glyph of a line adds its own x offset, and each later glyph adds the
            // previous glyph's advance plus kerning, or the space width after a space.
            if (lineGlyphCount == 0) {
                currentWidth = glyph.ignoreOffset ? 0f : glyph.xOffset * resizeFactor;
            } else {
                var last = glyphs[i - 1];
                if(last.id == ' '){//empty char
                    currentWidth = spaceWidth;
                } else {
                    currentWidth = (last.xAdvance + last.getKerning(c)) * resizeFactor;
                }
            }
            // Only the very last character of the text adds its own advance; lines ended by a
            // newline are measured up to the start of their last glyph.
            if (i == n - 1) {// if last char
                if (glyph.id == ' ') {
                    currentWidth += spaceWidth;
                } else {
                    currentWidth += glyph.xAdvance * resizeFactor; //add last glyph full width
                }
            }
            width += currentWidth;
            if (width > maxWidth) {
                maxWidth = width;
            }
            if (glyphHeight > maxHeight) {
                maxHeight = glyphHeight;
            }
            lineGlyphCount++;
        }
        maxLineWidth = maxWidth;
        lineHeights.items[line] = maxHeight;
        lineWidths.items[line] = width;
        // Multi-line height is the sum of unscaled line heights plus spacing divided by the resize
        // factor, so after scaling the spacing counts once per gap. Two 30-unit lines at factor
        // 1.5 with spacing 3 give (60 + 2) × 1.5 = 93.
        if (line != 0) {
            float lineHeight = 0;
            for (int i = 0, n = lineHeights.size; i < n; i++) {
                lineHeight += lineHeights.items[i];
            }
            lineHeight += (lineHeights.size - 1) * lineSpacing / resizeFactor;
            maxHeight = lineHeight;
        }
        textHeight = maxHeight * resizeFactor;
        // setup size
        float newWidth = maxWidth + font.paddingX * 2f;
        float newHeight = textHeight + font.paddingY * 2f;
        if (sizingMode == 1) {
            setSize(newWidth, newHeight);
        }else if (sizingMode == 2) {
            setHeight(newHeight);
        }
    }

    /**
     * Ignores a null item and a font with the same name, so a font change marks the layout dirty
     * only when the name differs.
     */
    private void setFontHandle(PackageItem item) {
        if (item == null) return;
        if (fontName == null || !fontName.equals(item.itemName)) {
            fontName = item.itemName;
            font = item.fontInfo;
            texture = font.texture;
            layoutDirty = true;
        }
    }

    /**
     * Does nothing without a params map. Otherwise it starts from the style-resolved text, or the
     * raw text if there is none, and replaces each {key} with its value's string; "Score {n}" with
     * n set to 5 shows "Score 5".
     */
    public TextField applyParams() {
        if (params == null) {
            return this;
        }
        String text = resolveStyleText(this.style, this.text);
        if (text == null) {
            text = this.text;
        }
        for (var item : params) {
            text = text.replace("{" + item.key + "}", item.value.toString());
        }
        setDisplayText(text);
        return this;
    }

    /**
     * Only modes 0 and 1 shift lines here. With a 200 width and a 120 line, centering gives 40 and
     * right alignment gives 80, and other modes or out-of-range lines give 0.
     */
    public float getLineOffset(int line) {
        float offset = 0f;
        if ((sizingMode == 1 || sizingMode == 0) && line < lineWidths.size) {
            if (hAlign == 1) {
                offset += (getWidth() - lineWidths.items[line]) / 2f;
            } else if (hAlign == 2) {
                offset += (getWidth() - lineWidths.items[line]);
            }
        }
        return offset;
    }

    public String getDisplayText() {
        return displayText;
    }

    /**
     * Rich text is parsed first so that the counts and glyphs describe the markup-free text.
     * mapGlyphs must run before layoutText, which reads the glyphs and line arrays it fills.
     */
    void setDisplayText(String value) {
        displayText = value;
        if (richText) {
            if (textLayout == null) {
                textLayout = new TextLayout();
            }
            textLayout.parse(displayText);
            displayText = textLayout.getText();
            colorDirty = true;
        }
        glyphCount = displayText.length();
        layoutDirty = true;
        visibleGlyphCount = 0;
        // Uses the same invisible-character rule as applyColors and updateColor, so this count
        // equals the number of quads they fill.
        for (int i = 0, n = glyphCount; i < n; i++) {
            char c = displayText.charAt(i);
            if (c == 0 || c == ' ' || c == '\n') {
                continue;// Skip invisible glyphs
            }
            visibleGlyphCount++;
        }
        mapGlyphs();
        layoutText();
    }

    /**
     * Rebuilds vertex data lazily before drawing: colors when colorDirty is set, UVs only on a
     * layout change, and positions on a layout change or a new transform stamp.
     */
    @Override
    public void updateColor() {
        if (layoutDirty) {
            // Grows the array when it is short and shrinks it when more than 8 quads are spare,
            // e.g. 30 slots for 10 glyphs gives -20 and a new 200-float array.
            int diff = visibleGlyphCount - vertices.length / 20;// Make sure the length is correct
            if (diff > 0 || diff < -8)
                vertices = new float[visibleGlyphCount * 20];
            // A resized array starts with no colors, and quad slots may have shifted, so colors
            // are always rewritten after a layout change.
            colorDirty = true;
        }
        if (colorDirty) {
            colorDirty = false;
            applyColors();
        }
        if (lastStamp != transform.stamp || layoutDirty) {
            lastStamp = transform.stamp;
            if (layoutDirty) {
                layoutDirty = false;
                int count = 0;
                for (int i = 0, n = glyphCount; i < n; i++) {
                    // skip invisible glyphs
                    if (glyphs[i].id == 0 || glyphs[i].id == ' ' || glyphs[i].id == '\n') {
                        continue;
                    }
                    glyphs[i].region.writeUVs(vertices, count * 20);
                    count++;
                }
            }
            // The stamp and UVs are already updated, so text with no visible glyphs stops here
            // without touching positions.
            if (visibleGlyphCount <= 0) return;
            var matrix = transform.affine;
            // multiply scale
            float resizeFactor = fontSize / font.size;
            float spaceWidth = font.spaceGlyph.xAdvance * resizeFactor;
            if (!font.dynamic) {
                spaceWidth = (float) Math.ceil(spaceWidth);
            }
            // Each corner is mapped as x' = x·m00 + y·m01 + m02 and y' = x·m10 + y·m11 + m12.
            float uM00 = matrix.m00;
            float uM10 = matrix.m01;
            float uM20 = matrix.m02;
            float uM01 = matrix.m10;
            float uM11 = matrix.m11;
            float uM21 = matrix.m12;

            float x = font.paddingX;
            float y = font.paddingY;
            // Shrink-to-fit scales the whole block when the widest line exceeds the inner width; a
            // 220 width with paddingX 10 leaves 200, so a 250 line gives a scale of 0.8.
            if (sizingMode == 3) {
                float maxWidth = getWidth() - font.paddingX * 2f;
                float scale;
                if (maxLineWidth > maxWidth) {
                    scale = (maxWidth / maxLineWidth);
                    resizeFactor *= scale;
                    spaceWidth *= scale;
                } else {
                    scale = 1f;
                }
                // In this mode the block is aligned as a whole, using the scaled widest line
                // rather than per-line offsets, which getLineOffset returns as 0 here.
                if (hAlign == 1) {// fix text
                    x += (getWidth() - font.paddingX * 2f - maxLineWidth * scale) / 2f;
                } else if (hAlign == 2) {
                    x += getWidth() - font.paddingX * 2f - maxLineWidth * scale + font.paddingX;
                }

                // Centering adds font.extraHeightRatio of the text height to the block before
                // scaling it.
                if (vAlign == 1) {
                    y += (getHeight() - font.paddingY * 2f - (textHeight + font.extraHeightRatio * textHeight) * scale) / 2f;
                } else if (vAlign == 2) {
                    y += getHeight() - font.paddingY * 2f - textHeight * scale + font.paddingY;
                }
            }
            x += getLineOffset(0);
            int lineIndex = 0;
            Texture lastTexture = null;
            singleTexture = true;
            int count = 0;
            for (int i = 0, n = glyphCount; i < n; i++) {
                Glyph glyph = glyphs[i];
                float height = lineHeights.items[lineIndex];
                float yOffset = glyph.yOffset;
                char c = glyph.id;
                // A newline moves the pen down by the scaled line height plus unscaled spacing and
                // resets x to the next line's alignment offset.
                if (c == '\n') {
                    y += height * resizeFactor + lineSpacing;
                    lineIndex++;
                    x = font.paddingX + getLineOffset(lineIndex);
                    continue;
                }
                float currentWidth;// get next advance
                // Matches layoutText's advance rule, so glyph positions agree with the measured
                // line widths used for alignment.
                if (i == 0 || glyphs[i - 1].id == '\n') {
                    currentWidth = glyph.ignoreOffset ? 0f : glyph.xOffset * resizeFactor;
                } else {
                    var last = glyphs[i - 1];
                    if(last.id == ' '){
                        currentWidth = spaceWidth;
                    } else {
                        currentWidth = (last.xAdvance + last.getKerning(c)) * resizeFactor;
                    }
                }
                x += currentWidth;
                // Spaces and zero characters still advance the pen but get no quad.
                if (c == ' ' || c == 0) {
                    continue;// Skip invisible glyphs
                }
                if (lastTexture == null) {
                    lastTexture = glyph.region.texture;
                } else if (lastTexture != glyph.region.texture) {
                    singleTexture = false;
                }
                // Quad corners go clockwise from (x1, y1) in the order the four vertex slots
                // expect.
                float x1 = x + glyph.xOffset * resizeFactor;
                float x2 = x1 + glyph.width * resizeFactor;
                float y1 = y + yOffset * resizeFactor;
                float y2 = y1 + glyph.height * resizeFactor;

                int j = count * 20;
                vertices[j + 0] = x1 * uM00 + y1 * uM10 + uM20;
                vertices[j + 1] = x1 * uM01 + y1 * uM11 + uM21;

                vertices[j + 5] = x2 * uM00 + y1 * uM10 + uM20;
                vertices[j + 6] = x2 * uM01 + y1 * uM11 + uM21;

                vertices[j + 10] = x2 * uM00 + y2 * uM10 + uM20;
                vertices[j + 11] = x2 * uM01 + y2 * uM11 + uM21;

                vertices[j + 15] = x1 * uM00 + y2 * uM10 + uM20;
                vertices[j + 16] = x1 * uM01 + y2 * uM11 + uM21;
                // Clips the quad in place against the current display clip bounds.
                UiUtils.clip(vertices, j, Display.clipState.bounds);
                count++;
            }
            // The node texture is replaced only when one texture covers every drawn glyph;
            // otherwise drawSelf binds each glyph's texture.
            if (singleTexture) texture = lastTexture;
        }
    }

    /**
     * Resetting fontSize to the font's own size gives a resize factor of 1.
     */
    @Override
    void loadFromTemplate(PackageItem item) {
        setFontHandle(item);
        fontSize = font.size;
    }

    /**
     * Layout is recomputed at once, and layoutDirty makes the next updateColor rebuild vertices at
     * the new scale.
     */
    public void setFontSize(float value) {
        if (fontSize != value) {
            fontSize = value;
            layoutDirty = true;
            layoutText();
        }
    }

    /**
     * Null becomes empty text. A value equal to the shown text is ignored; for rich text the shown
     * text has no markup, so a marked-up value is parsed again each time.
     */
    public void setText(String value) {
        if(value == null){
            value = "";
        }
        if(displayText != null && displayText.equals(value)){
            return;
        }
        setDisplayText(value);
        if (style != null) {// if style != null
            text = value;
            applyStyle(style, false);
        }
    }

    /**
     * An unknown style name falls back to the default font only after some style has loaded;
     * before that the call changes nothing. With a stroke, the item is looked up by family, size
     * and stroke width instead.
     */
    public void setFontStyle(String styleName) {
        AppContext.FontSpec fontSpec = Display.fontSpecs.get(styleName);
        String fontName = null;
        if (fontSpec == null) {
            if (fontLoaded) {
                fontSpec = Display.defaultFont;
            } else {
                return;
            }
        } else {
            fontLoaded = true;
        }
        PackageItem item = Display.fontAssets.getItem(fontSpec.itemName);
        if (hasStroke) {
            fontName = UiUtils.sizedFontName(fontSpec.family, fontSpec.size, stroke.strokeWidth);
            item = Display.fontAssets.getItem(fontName);
        }
        setFontHandle(item);
    }

    /**
     * Resolves a font item, throwing FuiException when no matching item exists. Without a name it
     * tries a size-specific item for the default family and falls back to the default size or
     * item. A dynamic named font with a stroke switches to its stroked variant at the font's own
     * size.
     */
    PackageItem loadFont(String fontName, int fontSize) {
        PackageItem item;
        if (fontName == null) {
            var fontSpec = Display.defaultFont;// get default font
            fontName = fontSpec.itemName;
            if (hasStroke) {
                fontName = UiUtils.sizedFontName(fontSpec.family, fontSize, stroke.strokeWidth);
                if (!Display.fontAssets.hasItem(fontName)) {
                    fontName = UiUtils.sizedFontName(fontSpec.family, fontSpec.size, stroke.strokeWidth);
                    if (!Display.fontAssets.hasItem(fontName)) {
                        throw new FuiException("font not load:" + fontSpec.name + ", size:" + fontSpec.size + ", stroke:" + stroke.strokeWidth);
                    }
                }
            } else {
                fontName = UiUtils.sizedFontName(fontSpec.family, fontSize, 0);
                if (!Display.fontAssets.hasItem(fontName)) {
                    fontName = fontSpec.itemName;
                    if (!Display.fontAssets.hasItem(fontName)) {
                        throw new FuiException("font not load:" + fontSpec.name + ", size:" + fontSpec.size);
                    }
                }
            }
            item = Display.fontAssets.getItem(fontName);
        } else {
            item = Display.fontAssets.getItem(fontName);
            if (item != null && item.fontInfo.dynamic) {
                FontData fontData = item.fontInfo;
                if(fontName != null) {
                    if (hasStroke) {
                        fontName = UiUtils.sizedFontName(fontName, (int) fontData.size, stroke.strokeWidth);
                        item = Display.fontAssets.getItem(fontName);
                        if (!Display.fontAssets.hasItem(fontName)) {
                            throw new FuiException("font not load:" + fontName + ", size:" + (int) fontData.size + ", stroke:" + stroke.strokeWidth);
                        }
                    }
                } else{
                    var fontSpec = Display.defaultFont;
                    if (hasStroke) {
                        fontName = UiUtils.sizedFontName(fontSpec.family, fontSpec.size, stroke.strokeWidth);
                        if (!Display.fontAssets.hasItem(fontName)) {
                            throw new FuiException("font not load:" + fontSpec.name + ", size:" + fontSpec.size + ", stroke:" + stroke.strokeWidth);
                        }
                        item = Display.fontAssets.getItem(fontName);
                    }
                }
            }
            // Also checks a named font that is not dynamic, so an unknown name fails here rather
            // than later.
            if (!Display.fontAssets.hasItem(fontName)) {
                throw new FuiException("font not load:" + fontName + ", size:" + fontSize + ", stroke:" + (hasStroke ? stroke.strokeWidth : 0));
            }
        }
        return item;
    }

    @Override
    public void setTitle(String value) {
        setText(value);
    }

    /**
     * The stroke and shadow objects are built before loadFont, which reads hasStroke and
     * strokeWidth. The text is only stored here; onCopy displays it.
     */
    @Override
    void copyFrom(SceneObject src) {
        super.copyFrom(src);
        // Without a text behavior on the source, only the base copy is done.
        TextBehavior textFormat = (TextBehavior) src.behavior;
        if(textFormat == null){
            return;
        }
        templated = textFormat.templated;
        if (templated) {
            params = new ObjectMap<>();
        }
        hasStroke = textFormat.hasStroke;
        hasShadow = textFormat.hasShadow;
        richText = textFormat.richText;
        // The stroke starts with the text color; setColor below also routes to it while a stroke
        // is on.
        if (hasStroke) {
            this.stroke = new Stroke();
            this.stroke.strokeWidth = textFormat.strokeWidth;
            this.stroke.strokeSize = textFormat.strokeSize;
            this.stroke.strokeColor = textFormat.color;
        }
        if (hasShadow) {
            this.shadow = new Shadow();
            this.shadow.offsetX = textFormat.shadowX;
            this.shadow.offsetY = textFormat.shadowY;
            this.shadow.shadowColor = textFormat.shadowColor;
        }
        setFontHandle(loadFont(textFormat.font, textFormat.fontSize));
        fontSize = textFormat.fontSize;
        lineSpacing = textFormat.lineSpacing;
        sizingMode = textFormat.autoSize;//auto size
        text = textFormat.text;
        hAlign = textFormat.align;
        vAlign = textFormat.verticalAlign;
        // The node keeps the source's size rather than the measured text size from layout.
        transform.width = sourceWidth;
        transform.height = sourceHeight;
        // Fonts that are not colorable keep their color untouched.
        if (font.colorable) {
            setColor(textFormat.color);
        }
    }

    /**
     * Displays the copied text. setText skips it when it equals the current display text, so empty
     * text does nothing.
     */
    @Override
    public void onCopy(SceneObject source) {
        setText(this.text);
    }

    /**
     * Like setText, but with refresh the shown text also becomes the source text.
     */
    public void setTextInternal(String value, boolean refresh) {
        if(value == null){
            value = "";
        }
        if(displayText != null && displayText.equals(value)){
            return;
        }
        setDisplayText(value);
        if (refresh) {
            this.text = displayText;
        }
        if (this.style != null) {// if style != null
            this.text = displayText;
            applyStyle(style, false);
        }
    }

    @Override
    protected void onDisabledChanged() {
        // savedShader is restored only when re-enabled.
        if (!disabled) {
            shader = savedShader;
        }
    }

    /**
     * Ignored when the field is not templated; returns this so calls chain into applyParams.
     */
    public TextField putParam(String key, Object value) {
        if (this.params != null) {
            this.params.put(key, value);
        }
        return this;
    }

    /**
     * The stored blend factors are passed to every draw call in drawSelf.
     */
    @Override
    public void setBlend(BlendMode mode) {
        blendSrc = mode.source;
        blendDst = mode.dest;
    }

    /**
     * With a stroke, the value becomes the stroke color, which is the base color for rich text and
     * the outline color in drawSelf.
     */
    @Override
    public void setColor(int value) {
        if (hasStroke) {
            this.stroke.strokeColor = value;
        } else {
            super.setColor(value);
        }
    }

    @Override
    public boolean applyStyle(AppContext.LocalizedValue style, boolean refresh) {
        // A null style means the stored one. With refresh, the new style is stored and the node
        // invalidated.
        if (style == null) {// set from field
            style = this.style;
        } else if (refresh) {// set from runtime
            this.style = style;
            invalidate();// refresh
        }
        // A null result means the style gives no text, and nothing is changed. Otherwise the font
        // style is re-resolved for the current display style before the text is shown.
        String styledText = resolveStyleText(style, this.text);
        if (styledText != null) {
            setFontStyle(Display.getStyleName());
            // Only type 0 styles replace the stored source text.
            if (style.type == 0) {// text
                text = styledText;
            }
            displayText = null;// bypass cache
            if (templated && params != null) {
                applyParams();
            } else {
                setDisplayText(styledText);
            }
            return true;
        }
        return false;
    }

    /**
     * Draws nothing until there are visible glyphs and a texture. Stroke and shadow settings go to
     * the outline batch before drawing and the shadow is turned off afterwards.
     */
    @Override
    public void drawSelf(Batch batch) {
        if (visibleGlyphCount > 0 && texture != null) {
            var outlinebatch = batch.outlineBatch;
            batch.setActiveRenderer(outlinebatch);
            if (hasStroke) {
                outlinebatch.setOutline(this.stroke.strokeColor, this.stroke.strokeSize, disabled);
            }
            if (hasShadow) {
                int offsetColor = shadow.shadowColor;
                // With a stroke, a fixed color replaces the configured shadow color.
                if (hasStroke) {
                    offsetColor = 0x222222;
                }
                outlinebatch.setShadow(offsetColor, 0.8f, shadow.offsetX, shadow.offsetY);
            }
            // Glyph-by-glyph drawing is used when glyphs use different textures or when stroked
            // rich text needs outline color changes per glyph.
            if (!singleTexture || (richText && hasStroke && textLayout != null)) {// draw glyph by glyph
                int currentColor = this.color;
                if (this.hasStroke) {
                    currentColor = this.stroke.strokeColor;// Base color for richText is stroke color
                }
                int count = 0;
                for (int i = 0, n = glyphCount; i < n; i++) {
                    Glyph glyph = glyphs[i];
                    // count advances only for drawn glyphs, keeping it aligned with the quad slots
                    // updateColor filled.
                    if (glyph.id == ' ' || glyph.id == '\n' || glyph.region.texture == null) {
                        continue;// Skip invisible glyphs
                    }
                    // The outline is reset only when a glyph's color differs from the previous
                    // one, which avoids redundant state changes.
                    if (richText && hasStroke && textLayout != null) {
                        int glyphColor = textLayout.getColor(i, this.stroke.strokeColor);
                        if (glyphColor != currentColor) {
                            currentColor = glyphColor;// if stroke color change
                            outlinebatch.setOutline(currentColor, this.stroke.strokeSize, disabled);
                        }
                    }
                    batch.outlineBatch.drawRange(glyph.region.texture, shader, blendSrc, blendDst,
                            vertices, count * 20, 20/*1 glyph, 20 float*/);
                    count++;
                }
            } else if (texture != null) {
                // One call covers all quads when they share a single texture.
                batch.outlineBatch.draw(texture, shader, blendSrc, blendDst, vertices, visibleGlyphCount * 20);
            }
            if (hasShadow) {
                outlinebatch.disableShadow();// remove shadow
            }
            if (hasStroke && this.stroke != null) {
                outlinebatch.flushAndBegin();
            }
        }
    }
}
