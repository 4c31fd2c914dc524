package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.ObjectMap;
import com.esssxws.spine.Animation;
import com.esssxws.spine.AnimationState;
import com.braviria.Affine;
import com.braviria.FuiException;
import com.braviria.Renderer;
import com.braviria.SceneNode2;

public class DiceSprite extends SceneNode2 {

    protected com.esssxws.spine.p6rs skeleton;
    protected ObjectMap<String, Animation> animations;
    protected AnimationState animationState;
    protected String skeletonName;
    /** 动画播放速度缩放 */
    private float timeScale = 1f;
    /** 骨骼尺寸缩放 */
    private float scale = 1;
    private boolean paused = false;

    public void setScale(float scale) {
        this.scale = scale;
    }

    private void applyTransform() {
        if (lastStamp == transform.version) {
            return;
        }
        lastStamp = transform.version;
        if (skeleton != null) {
            Affine aff = transform.affine;
            skeleton.vMe = aff.m00 * scale;
            skeleton.fd5yL = aff.m10 * scale;
            skeleton.M2O0 = -aff.m01 * scale;
            skeleton.u89 = -aff.m11 * scale;
            float x = skeleton.atRT12z = aff.m02;
            float y = skeleton.S7IqkSqy = aff.m12;
            if (transform.hasOrigin) {
                float px = transform.originX * transform.width;
                float py = transform.originY * transform.height;
                skeleton.atRT12z = x + (aff.m00 * px + aff.m01 * py);
                skeleton.S7IqkSqy = y + (px * aff.m10 + py * aff.m11);
            }
        }
    }

    @Override
    public void onAct(float dt) {
        if (paused) {
            return;
        }
        if (animationState != null && skeleton != null) {
            animationState.i8(dt * timeScale);
            animationState.i8(skeleton);
        }
    }

    public void setTimeScale(float timeScale) {
        this.timeScale = timeScale;
    }

    public void setSkin(String name) {
        if (name == null)
            return;
        if (name.length() <= 0)
            return;
        skeleton.sc(name);
        skeleton.RJ6();
        skeleton.U7w();
        if (animationState.i8(skeleton)) {
            skeleton.yZ();
        }
    }

    @Override
    protected void onDisabledChanged() {
        if (disabled) {
            caption = context.resources.get("grayed_mvp");
        } else {
            caption = captionCache;
        }
    }

    @Override
    public void updateParentTransform() {
        if (parent != null) {
            parent.updateParentTransform();
            transform.setParent(parent.transform);
        }
        applyTransform();
    }

    @Override
    protected void updateColor() {
        if (colorDirty) {
            colorDirty = false;
            if (skeleton != null) {
                Color t = skeleton.Zc9x45e0();
                Color.rgb888ToColor(t, color);
                t.a = combinedAlpha;
            }
        }

        if (lastStamp != transform.version) {
            applyTransform();
        }
        if (skeleton != null) {
            skeleton.yZ();
            if (updateCallback != null) {
                updateCallback.run();
            }
        }
    }

    @Override
    public void drawSelf(Renderer batch) {
        if (skeleton == null) {
            return;
        }
        batch.spineRenderer.draw(this);
    }

    @Override
    protected void onRemoved() {
        super.onRemoved();
        updateCallback = null;
    }

    Runnable updateCallback;

    public void setSkeleton(String name) {
        if (skeletonName != null && skeletonName.equals(name))
            return;
        if (name == null)
            return;
        SpineLoader.Entry resData = (SpineLoader.Entry) context.spineAssets.entries.get(name);
        skeletonName = name;
        skeleton = new com.esssxws.spine.p6rs(resData.skeletonData);
        animations = resData.animations;
        resData.skeletonData.yZ();
        float offX = resData.offset;
        resData.skeletonData.sc();
        float offY = resData.offset;
        com.esssxws.spine.i8 stateData = new com.esssxws.spine.i8(resData.skeletonData);
        animationState = new AnimationState(stateData);
        skeleton.sc();
        lastStamp = -1;
        colorDirty = true;
        scheduleInputEvent();
    }

    public void playAnimation(String name) {
        setAnimationOnTrack(0, name, true);
    }

    void setAnimationOnTrack(int track, String name, boolean loop) {
        if (animations == null) {
            return;
        }
        if (name == null || name.equals("")) {
            return;
        }
        Animation a = animations.get(name);
        if (a == null) {
            throw new FuiException("could not found animation:" + name + ", in:" + skeletonName);
        }
        animationState.i8(track, a, loop);
    }

    public void setAnimation(String name, boolean loop) {
        setAnimationOnTrack(0, name, loop);
    }

    public void addMoveListener(AnimationState.RJ6 listener) {
        if (animationState != null) {
            animationState.i8(listener);
        }
    }
}
