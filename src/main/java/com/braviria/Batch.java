/*
 * Owns three renderers and a shader cache keyed by name, and keeps work open in only one renderer
 * at a time. A frame runs begin, then drawing code calls setActiveRenderer before each kind of
 * node, and end closes whichever renderer is still active; flush may be called in between to push
 * queued work out. dispose releases the renderers and every cached shader.
 */
package com.braviria;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.viewport.Viewport;

import unnamed.SpineRenderer;

/**
 * Draws the node tree: one renderer is active at a time (quads, text with outline and shadow,
 * skeletons); switching renderers draws what the previous one has queued. Shaders are kept by
 * name (getShader).
 */
public class Batch {
    public interface Renderer {
        void attach(Batch batch);

        void begin();

        void end();

        /** Draws what is queued; the next setActiveRenderer begins the renderer again. */
        void finish();

        void drawNode(SceneNode node);

        void setProjectionMatrix(Matrix4 projection);

        void resetStats();

        int getRenderedSprites();

        int getDrawCalls();

        void dispose();
    }

    public Renderer renderer;
    public final FontBatch quadRenderer = new FontBatch();
    public final FontBatch outlineBatch = new FontBatch();
    public final SpineRenderer spineRenderer = new SpineRenderer();
    public Viewport viewport;
    /** World height of the frame being drawn. */
    public float height;
    /** Snap quad corners to whole units (QuadUtils.adjust). */
    public boolean vertexAdjust;
    private final ObjectMap<String, NamedShader> shaders = new ObjectMap<>();
    /**
     * Field initializers run in declaration order, so the three renderers already exist when this
     * array is built; the constructor, begin and dispose visit them in this order.
     */
    private final Renderer[] renderers = {quadRenderer, outlineBatch, spineRenderer};

    public Batch() {
        for (Renderer r : renderers) {
            r.attach(this);
        }
        // No renderer is active until the first setActiveRenderer call after begin.
        renderer = null;
    }

    /** The shader of that name, compiled on first use. */
    public NamedShader getShader(String name) {
        NamedShader shader = shaders.get(name);
        if (shader == null) {
            shader = NamedShader.load(name);
            shaders.put(name, shader);
        }
        return shader;
    }

    public void begin(Matrix4 projection) {
        // When Display.metrics is null, height keeps its value from the previous frame.
        viewport = Display.metrics;
        if (viewport != null) {
            height = viewport.getWorldHeight();
        }
        for (Renderer r : renderers) {
            r.resetStats();
            r.setProjectionMatrix(projection);
        }
        renderer = null;
    }

    public void setActiveRenderer(Renderer next) {
        // Asking for the renderer that is already active does nothing, so consecutive nodes of one
        // kind share its open queue.
        if (renderer != next) {
            if (renderer != null) {
                renderer.end();
            }
            renderer = next;
            next.begin();
        }
    }

    /** Draws everything queued, e.g. before a clip or stencil change. */
    public void flush() {
        // Clearing the active renderer is what makes the next setActiveRenderer call begin, even
        // for the same renderer.
        if (renderer != null) {
            renderer.finish();
            renderer = null;
        }
    }

    public void end() {
        if (renderer != null) {
            renderer.end();
            renderer = null;
        }
    }

    public void dispose() {
        for (Renderer r : renderers) {
            r.dispose();
        }
        // Cached shaders belong to this batch; emptying the cache means getShader would load them
        // again.
        for (NamedShader shader : shaders.values()) {
            shader.shader.dispose();
        }
        shaders.clear();
    }
}
