package unnamed;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.esssxws.spine.wkO;
import com.braviria.Batch;
import com.braviria.Caption;
import com.braviria.SceneNode2;

public class SpineRenderer implements Batch.Renderer {
    PolygonSpriteBatch batch;
    wkO spineRenderer;
    Caption defaultShader;
    Caption currentShader;

    private Batch owner;

    @Override
    public void resetStats() {
        batch.totalRenderCalls = 0;
        spineRenderer.swvy5 = 0;
    }

    @Override
    public int getSpriteCount() {
        return spineRenderer.swvy5;
    }

    @Override
    public void begin() {
        this.batch.begin();
    }

    @Override
    public void dispose() {
        batch.dispose();
        batch = null;
        spineRenderer = null;
        owner = null;
    }

    @Override
    public void end() {
        this.batch.end();
        currentShader = null;
    }

    @Override
    public void attach(Batch owner) {
        this.owner = owner;
        owner.renderer = this;
        defaultShader = new Caption(SpriteBatch.createDefaultShader(), "spine_default");
        this.batch = new PolygonSpriteBatch(3000);
        batch.enableBlending();
        spineRenderer = new wkO();
        spineRenderer.i8(false);
    }

    @Override
    public void flush() {
        batch.end();
        currentShader = null;
    }

    @Override
    public void render(SceneNode2 spr) {
        DiceSprite sprite = (DiceSprite) spr;
        this.owner.setRenderer(this);
        Caption shader = sprite.caption;
        if (shader == null) {
            shader = defaultShader;
        }
        if (currentShader != shader) {
            currentShader = shader;
            batch.setShader(shader.shader);
            shader.bind();
        }
        spineRenderer.i8(batch, sprite.skeleton);
    }

    @Override
    public void setProjectionMatrix(Matrix4 matrix) {
        this.batch.setProjectionMatrix(matrix);
    }

    @Override
    public int getRenderCalls() {
        return this.batch.totalRenderCalls;
    }
}
