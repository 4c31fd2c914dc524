/*
 * Draws Spine skeletons through a libGDX PolygonSpriteBatch as the renderer of a braviria Batch.
 * It counts skeletons drawn and the batch's render calls. attach has to run before begin, drawNode
 * or any stats call, because it creates the batch, the skeleton renderer and the default shader.
 * The current shader is cached between draws so the batch is only switched when a node asks for a
 * different one.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.braviria.Batch;
import com.braviria.NamedShader;
import com.braviria.SceneNode;

public class SpineRenderer implements Batch.Renderer {
    PolygonSpriteBatch batch;
    SkeletonRenderer spineRenderer;
    private int spriteCount;
    NamedShader defaultShader;
    NamedShader currentShader;

    private Batch owner;

    @Override
    public void resetStats() {
        // Zeroes the batch's own render-call counter and this draw count together, so both stats
        // cover the same period.
        batch.totalRenderCalls = 0;
        spriteCount = 0;
    }

    @Override
    public int getRenderedSprites() {
        return spriteCount;
    }

    @Override
    public void begin() {
        this.batch.begin();
    }

    @Override
    public void dispose() {
        batch.dispose();
        // After dispose the fields are null, so any later call except attach throws
        // NullPointerException.
        batch = null;
        spineRenderer = null;
        owner = null;
    }

    @Override
    public void end() {
        this.batch.end();
        // Clearing the cached shader makes the next draw after begin set and bind its shader
        // again.
        currentShader = null;
    }

    @Override
    public void attach(Batch owner) {
        this.owner = owner;
        // Registers this object as the owner's renderer as well as keeping a reference to the
        // owner.
        owner.renderer = this;
        defaultShader = new NamedShader(SpriteBatch.createDefaultShader(), "spine_default");
        this.batch = new PolygonSpriteBatch(3000);
        batch.enableBlending();
        spineRenderer = new SkeletonRenderer();
        // Skeleton textures are drawn as non-premultiplied alpha.
        spineRenderer.setPremultipliedAlpha(false);
    }

    @Override
    public void finish() {
        batch.end();
        currentShader = null;
    }

    @Override
    public void drawNode(SceneNode spr) {
        // Every node sent here must be a DiceSprite, or the cast throws ClassCastException.
        DiceSprite sprite = (DiceSprite) spr;
        this.owner.setActiveRenderer(this);
        NamedShader shader = sprite.shader;
        if (shader == null) {
            shader = defaultShader;
        }
        // Shaders are compared by identity. Nodes without a shader share defaultShader, so a run
        // of such nodes sets and binds it only once.
        if (currentShader != shader) {
            currentShader = shader;
            batch.setShader(shader.shader);
            shader.bind();
        }
        spineRenderer.draw(batch, sprite.skeleton);
        // Counts skeletons drawn, not individual sprites or draw calls.
        spriteCount++;
    }

    @Override
    public void setProjectionMatrix(Matrix4 matrix) {
        this.batch.setProjectionMatrix(matrix);
    }

    @Override
    public int getDrawCalls() {
        return this.batch.totalRenderCalls;
    }
}
