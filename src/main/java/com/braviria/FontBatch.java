/*
 * Batches text-glyph quads into one libGDX mesh and renders them with a chosen texture, shader and
 * blend mode, optionally drawing a drop-shadow pass first or replacing the plain pass with an
 * outline shader. attach must run first: it builds the mesh, the vertex array and the shared index
 * pattern, and looks up the three shaders. Drawing is bracketed by begin and end, and vertices are
 * queued through draw or drawRange. A change of texture, shader, blend, clip or effect flushes the
 * queue, so earlier text keeps the settings it was queued under.
 */
package com.braviria;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.BooleanArray;

import java.nio.Buffer;

public class FontBatch implements Batch.Renderer {
    /**
     * Quad capacity of the mesh, read only in attach, so changing it after attach has no effect;
     * index values are shorts, which caps it at 8192.
     */
    public int maxSprites = 2000;
    Batch batch;
    private Mesh mesh;
    private float[] vertices;
    private int srcBlend = GL20.GL_SRC_ALPHA;
    private int dstBlend = GL20.GL_ONE_MINUS_SRC_ALPHA;
    private NamedShader currentShader = null;
    private NamedShader defaultShader = null;
    private NamedShader outlineShader;
    private NamedShader shadowShader;
    private Texture texture = null;
    /**
     * Counts queued floats, not sprites: a quad is 4 vertices of 5 floats (position 2, packed
     * colour 1, texture 2), so 20 floats per quad.
     */
    private int spriteCount = 0;
    private int drawCalls = 0;
    private int renderedSprites = 0;
    private boolean hasShadow;
    float[] shadowOffset = new float[2];
    float[] shadowColor = new float[4];
    private boolean hasOutline;
    float[] textColor = new float[4];
    float[] outlineColor = new float[4];


    private final Matrix4 projection = new Matrix4();
    /**
     * One entry per pushClip, true only when a scissor was really pushed, so popClip pops just
     * those.
     */
    private final BooleanArray clips = new BooleanArray();

    @Override
    public void setProjectionMatrix(Matrix4 projection) {
        this.projection.set(projection);
    }

    /** Clips what is drawn next to the world rectangle (x, y its top-left corner) until popClip. */
    public void pushClip(int width, float height, float x, float y) {
        // Queued text is drawn before the scissor changes, so the new rectangle does not clip it.
        flush();
        Rectangle scissor = new Rectangle();
        UiUtils.clip(x, y, width, height, batch.height, scissor);
        clips.add(ScissorStack.pushScissors(scissor));
    }

    public void popClip() {
        flush();
        // pushScissors returns false for an empty area and pushes nothing, hence the check.
        if (clips.pop()) {
            ScissorStack.popScissors();
        }
    }

    /**
     * Draws queued text with the outline still on, then turns the outline off for later text;
     * finish leaves no shader active, so begin or setShader must follow.
     */
    public void flushAndBegin() {
        this.finish();
        this.hasOutline = false;
        if (this.currentShader != null)
            currentShader.shader.begin();

    }

    /**
     * Queued text is drawn with the shadow first, so only later text loses it.
     */
    public void disableShadow() {
        this.finish();
        this.hasShadow = false;
    }

    @Override
    public void resetStats() {
        this.drawCalls = 0;
        this.renderedSprites = 0;
    }

    @Override
    public int getRenderedSprites() {
        return this.renderedSprites;
    }

    @Override
    public void begin() {
        // Needs attach to have run so that defaultShader exists.
        spriteCount = 0;
        // A shader already set is kept; otherwise the texture shader is used.
        if (currentShader == null) {
            currentShader = defaultShader;
        }
        currentShader.shader.begin();
        currentShader.shader.setUniformi("u_texture", 0);
        currentShader.shader.setUniformMatrix("u_projTrans", projection);

    }

    @Override
    public void drawNode(SceneNode node) {

    }

    @Override
    public void dispose() {
        // Releases the GPU mesh; attach must run again before this renderer can draw.
        if (mesh != null) {
            mesh.dispose();
            mesh = null;
        }
        batch = null;
        vertices = null;
    }

    @Override
    public void end() {
        if (spriteCount > 0)
            this.flush();
        if (currentShader != null) {
            currentShader.shader.end();
            currentShader = null;
        }
    }

    @Override
    public void attach(Batch batch) {
        batch.renderer = this;
        this.batch = batch;
        defaultShader = batch.getShader("texture");
        shadowShader = batch.getShader("text_shadow");
        outlineShader = batch.getShader("text_outline");

        Mesh.VertexDataType vertexDataType = Gdx.gl30 != null ? Mesh.VertexDataType.VertexBufferObjectWithVAO : Mesh.VertexDataType.VertexArray;
        mesh = new Mesh(vertexDataType, false, maxSprites * 4, maxSprites * 6, new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"), new VertexAttribute(VertexAttributes.Usage.ColorPacked, 4, "a_color"), new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord0"));

        this.vertices = new float[maxSprites * 20];

        int len = maxSprites * 6;
        short[] indices = new short[len];
        short j = 0;

        // two triangles per quad: 0-1-2 and 2-3-0
        for (int i = 0; i < len; j += 4) {
            // Quad k uses vertices 4k to 4k+3, so quad 1 gets 4, 5, 6, 6, 7, 4.
            indices[i] = j;
            indices[i + 1] = (short) (j + 1);
            indices[i + 2] = (short) (j + 2);
            indices[i + 3] = (short) (j + 2);
            indices[i + 4] = (short) (j + 3);
            indices[i + 5] = j;
            i += 6;
        }

        mesh.setIndices(indices);
    }

    @Override
    public void finish() {
        // Flushes pending text with the current settings and clears currentShader, so the next begin
        // or setShader starts a shader again.
        if (spriteCount > 0) {
            flush();
        }
        if (currentShader != null) {
            currentShader.shader.end();
        }
        currentShader = null;
    }

    public void flush() {
        if (spriteCount == 0) return;

        // Converts floats to quads to indices: 40 floats are 2 quads, and 240 / 20 gives 12
        // indices.
        int indexCount = spriteCount * 6 / 20;

        // One flush counts as one draw call, even when a shadow pass renders the mesh twice.
        drawCalls++;
        renderedSprites += indexCount / 6;

        // texture is non-null here, because spriteCount only grows in drawRange, which sets the
        // texture.
        texture.bind();

        Mesh mesh = this.mesh;

        // Only the queued floats are uploaded, and the index buffer is limited to indexCount, so
        // render draws just these quads.
        mesh.setVertices(vertices, 0, spriteCount);
        ((Buffer) mesh.getIndicesBuffer()).position(0);
        ((Buffer) mesh.getIndicesBuffer()).limit(indexCount);

        Gdx.gl.glEnable(GL20.GL_BLEND);
        // The same factors apply to both colour and alpha.
        Gdx.gl.glBlendFuncSeparate(srcBlend, dstBlend, srcBlend, dstBlend);

        // The shadow pass renders first, with its own offset and colour; the current shader is
        // then begun again, because beginning the shadow shader replaced it.
        if (hasShadow) {
            shadowShader.shader.begin();
            shadowShader.shader.setUniformi("u_texture", 0);
            shadowShader.shader.setUniformMatrix("u_projTrans", projection);
            shadowShader.shader.setUniform2fv("u_offsetXY", shadowOffset, 0, 2);
            shadowShader.shader.setUniform4fv("u_effectColor", shadowColor, 0, 4);

            mesh.render(shadowShader.shader, GL20.GL_TRIANGLES, 0, indexCount);
            shadowShader.shader.end();
            currentShader.shader.begin();
        }

        // With the outline on, the outline shader draws instead of the current one, not as an
        // extra pass; the current shader is begun again afterwards.
        if (hasOutline) {
            outlineShader.shader.begin();
            outlineShader.shader.setUniformi("u_texture", 0);
            outlineShader.shader.setUniformMatrix("u_projTrans", projection);
            outlineShader.shader.setUniform4fv("u_textColor", textColor, 0, 4);
            outlineShader.shader.setUniform4fv("u_effectColor", outlineColor, 0, 4);

            mesh.render(outlineShader.shader, GL20.GL_TRIANGLES, 0, indexCount);
            outlineShader.shader.end();
            currentShader.shader.begin();
        } else
            mesh.render(currentShader.shader, GL20.GL_TRIANGLES, 0, indexCount);

        spriteCount = 0;
    }

    public void setShader(NamedShader shader) {
        // If the shader is the same, nothing is flushed or rebound.
        if (currentShader == shader) return;
        if (spriteCount > 0) {
            flush();
        }
        if (currentShader != null) {
            currentShader.shader.end();
        }
        shader.shader.begin();
        shader.shader.setUniformi("u_texture", 0);
        shader.shader.setUniformMatrix("u_projTrans", projection);
        currentShader = shader;
    }

    public void draw(Texture texture, NamedShader shader, int srcBlend, int dstBlend, float[] vertices, int length) {
        drawRange(texture, shader, srcBlend, dstBlend, vertices, 0, length);
    }

    public void drawRange(Texture texture, NamedShader shader, int srcBlend, int dstBlend, float[] vertices, int offset, int length) {

        // A null shader falls back to the texture shader found in attach.
        if (shader == null) shader = defaultShader;

        // Any change of texture, shader or blend would alter the queued draw, so pending vertices
        // are flushed first.
        if (this.texture != texture || this.currentShader != shader || this.srcBlend != srcBlend || this.dstBlend != dstBlend) {
            if (spriteCount > 0) {
                flush();
            }
            if (this.currentShader != shader)
                setShader(shader);
        }
        this.texture = texture;
        this.srcBlend = srcBlend;
        this.dstBlend = dstBlend;
        this.currentShader = shader;

        float[] spriteVertices = this.vertices;
        // Capacity is counted in floats: with 2000 sprites (40000 floats) and 39980 already
        // queued, a 60-float call copies 20 here and the other 40 in the loop after a flush.
        int capacity = spriteVertices.length - spriteCount;

        if (capacity == 0) {
            flush();
            capacity = spriteVertices.length;
        }
        int copyCount = Math.min(capacity, length);

        try {
            System.arraycopy(vertices, offset, spriteVertices, this.spriteCount, copyCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        spriteCount += copyCount;
        length -= copyCount;

        // Input longer than the free space goes out in whole-buffer chunks, each after a flush;
        // lengths in multiples of 20 keep every flush on whole quads.
        while (length > 0) {
            this.flush();
            offset += copyCount;
            copyCount = Math.min(spriteVertices.length, length);
            System.arraycopy(vertices, offset, spriteVertices, 0, copyCount);
            spriteCount += copyCount;
            length -= copyCount;
        }
    }

    @Override
    public int getDrawCalls() {
        return this.drawCalls;
    }

    public void setOutline(int color, int outlineColor, boolean grayscale) {
        this.finish();
        this.hasOutline = true;
        this.setColor(color, this.textColor);
        this.setColor(outlineColor, this.outlineColor);

        if (grayscale) {
            // Rec. 709 luminance weights turn each colour into a gray, so pure red gives 0.2126 in
            // all three channels.
            this.textColor[0] = this.textColor[0] * 0.2126f + this.textColor[1] * 0.7152f + this.textColor[2] * 0.0722f;
            this.textColor[1] = this.textColor[0];
            this.textColor[2] = this.textColor[0];

            this.outlineColor[0] = this.outlineColor[0] * 0.2126f + this.outlineColor[1] * 0.7152f + this.outlineColor[2] * 0.0722f;
            this.outlineColor[1] = this.outlineColor[0];
            this.outlineColor[2] = this.outlineColor[0];
        }
    }

    /**
     * Needs attach, because batch.viewport is read; opacity replaces the alpha of 1 that setColor
     * writes.
     */
    public void setShadow(int color, float opacity, float offsetX, float offsetY) {
        this.finish();
        this.shadowOffset[0] = offsetX;
        this.shadowOffset[1] = offsetY;
        this.hasShadow = true;
        this.setColor(color, this.shadowColor);
        this.shadowColor[3] = opacity;
        UiUtils.applyOffset(this.shadowOffset, 0, this.batch.viewport);
    }

    private void setColor(int from, float[] outColor) {
        // 0x336699 gives 0.2, 0.4, 0.6 with alpha 1; the int's top byte is ignored.
        outColor[0] = ((from & 0xff0000) >> 16) / 255.0f;
        outColor[1] = ((from & 0xff00) >> 8) / 255.0f;
        outColor[2] = (from & 0xff) / 255.0f;
        outColor[3] = 1.0f;
    }
}
