/*
 * Drives a Spine skeleton as a scene node. setSkeleton builds the skeleton, a parentless placement
 * bone and an animation state from a loaded asset entry. onAct then advances and applies the
 * animations each tick unless paused, and updateColor pushes color, alpha and the node's transform
 * into the skeleton before rebuilding its world transform. The node's matrix reaches the skeleton
 * only through the placement bone, which applyTransform refreshes when the transform stamp
 * changes. setSkin and addMoveListener use the skeleton or animation state that setSkeleton
 * creates, and drawing is handed to the batch's spine renderer.
 */
package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.BoneData;
import com.esotericsoftware.spine.Skeleton;
import com.braviria.Affine;
import com.braviria.Batch;
import com.braviria.FuiException;
import com.braviria.SceneNode;

public class DiceSprite extends SceneNode {

    /**
     * Null until setSkeleton runs; drawSelf, onAct and updateColor all check it before use.
     */
    protected Skeleton skeleton;
    /** Carries the node's world matrix as the skeleton root's parent. */
    private Bone placement;
    /**
     * Shared from the asset entry, not copied; setAnimationOnTrack looks animations up here by
     * name.
     */
    protected ObjectMap<String, Animation> animations;
    protected AnimationState animationState;
    /**
     * Compared in setSkeleton so that asking for the already loaded skeleton rebuilds nothing.
     */
    protected String skeletonName;
    /** 动画播放速度缩放 */
    private float timeScale = 1f;
    /** 骨骼尺寸缩放 */
    private float scale = 1;
    /**
     * While true, onAct skips the animation update, so the pose stays frozen at its last applied
     * state.
     */
    private boolean paused = false;

    /**
     * Read only by applyTransform, which runs only when the transform stamp differs from
     * lastStamp, so a new scale shows after the next transform change or skeleton load.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Copies the node's affine into the placement bone, scaling the linear part; the stamp check
     * makes repeated calls for an unchanged transform cost nothing.
     */
    private void applyTransform() {
        if (lastStamp == transform.stamp) {
            return;
        }
        lastStamp = transform.stamp;
        if (skeleton != null) {
            Affine aff = transform.affine;
            placement.setA(aff.m00 * scale);
            placement.setC(aff.m10 * scale);
            // The second column is negated, flipping y. Example: an identity affine with scale 2
            // gives A=2, C=0, B=0, D=-2.
            placement.setB(-aff.m01 * scale);
            placement.setD(-aff.m11 * scale);
            float x = aff.m02;
            float y = aff.m12;
            placement.setWorldX(x);
            placement.setWorldY(y);
            // Shifts the world origin by the pivot offset mapped through the unscaled affine.
            // Example: pivot (0.5, 0.5) on a 100 by 40 node with an identity affine moves the
            // origin by (50, 20).
            if (transform.pivotAsAnchor) {
                float px = transform.pivotX * transform.width;
                float py = transform.pivotY * transform.height;
                placement.setWorldX(x + (aff.m00 * px + aff.m01 * py));
                placement.setWorldY(y + (px * aff.m10 + py * aff.m11));
            }
        }
    }

    @Override
    public void onAct(float dt) {
        // A paused node keeps its pose because neither update nor apply runs.
        if (paused) {
            return;
        }
        if (animationState != null && skeleton != null) {
            // Elapsed time is scaled before the update. Example: timeScale 0.5 with dt 0.016
            // advances the animations by 0.008.
            animationState.update(dt * timeScale);
            animationState.apply(skeleton);
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setTimeScale(float timeScale) {
        this.timeScale = timeScale;
    }

    /**
     * A null or empty name is ignored. After the skin changes, slots and bones return to the setup
     * pose and current animations are reapplied; the world transform is rebuilt only if apply
     * reports that something was applied.
     */
    public void setSkin(String name) {
        if (name == null)
            return;
        if (name.length() <= 0)
            return;
        skeleton.setSkin(name);
        skeleton.setSlotsToSetupPose();
        skeleton.setBonesToSetupPose();
        if (animationState.apply(skeleton)) {
            skeleton.updateWorldTransform(placement);
        }
    }

    @Override
    protected void onDisabledChanged() {
        // Disabling swaps in the grayed shader from the batch, and re-enabling restores
        // savedShader.
        if (disabled) {
            shader = context.batch.getShader("grayed_mvp");
        } else {
            shader = savedShader;
        }
    }

    @Override
    public void updateParentTransform() {
        if (parent != null) {
            parent.updateParentTransform();
            transform.combine(parent.transform);
        }
        applyTransform();
    }

    @Override
    protected void updateColor() {
        // The color is copied only once per dirty flag: the node's rgb goes into the skeleton
        // color and combinedAlpha into its alpha.
        if (colorDirty) {
            colorDirty = false;
            if (skeleton != null) {
                Color t = skeleton.getColor();
                Color.rgb888ToColor(t, color);
                t.a = combinedAlpha;
            }
        }

        // The placement is refreshed only on a stamp change, but the skeleton world transform is
        // rebuilt on every call, followed by updateCallback.
        if (lastStamp != transform.stamp) {
            applyTransform();
        }
        if (skeleton != null) {
            skeleton.updateWorldTransform(placement);
            if (updateCallback != null) {
                updateCallback.run();
            }
        }
    }

    @Override
    public void drawSelf(Batch batch) {
        if (skeleton == null) {
            return;
        }
        batch.spineRenderer.drawNode(this);
    }

    @Override
    protected void onRemoved() {
        super.onRemoved();
        // Dropping the callback keeps updateColor from running it after the node leaves the scene.
        updateCallback = null;
    }

    /**
     * Package-private hook, run right after each skeleton world-transform update in updateColor.
     */
    Runnable updateCallback;

    /**
     * A null name, or the name already loaded, changes nothing. Otherwise this replaces the
     * skeleton, the placement bone (index 0, no parent), the animation map and a fresh
     * AnimationState built from the entry's skeleton data.
     */
    public void setSkeleton(String name) {
        if (skeletonName != null && skeletonName.equals(name))
            return;
        if (name == null)
            return;
        SpineLoader.Entry resData = (SpineLoader.Entry) context.spineAssets.entries.get(name);
        skeletonName = name;
        skeleton = new Skeleton(resData.skeletonData);
        placement = new Bone(new BoneData(0, "placement", null), skeleton, null);
        animations = resData.animations;
        float offX = resData.skeletonData.getX();
        float offY = resData.skeletonData.getY();
        AnimationStateData stateData = new AnimationStateData(resData.skeletonData);
        animationState = new AnimationState(stateData);
        skeleton.setToSetupPose();
        // A stamp of -1 forces applyTransform on the next update, and colorDirty forces the color
        // copy, so the new skeleton picks up the current transform and color.
        lastStamp = -1;
        colorDirty = true;
        scheduleAct();
    }

    public void playAnimation(String name) {
        setAnimationOnTrack(0, name, true);
    }

    /**
     * A missing map or a null or empty name is ignored, and an unknown name throws FuiException
     * naming the animation and the skeleton. A found animation replaces whatever was on the track.
     */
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
        animationState.setAnimation(track, a, loop);
    }

    public void setAnimation(String name, boolean loop) {
        setAnimationOnTrack(0, name, loop);
    }

    /**
     * The listener is attached only if a skeleton was already loaded; without an animation state
     * it is silently dropped.
     */
    public void addMoveListener(AnimationState.AnimationStateListener listener) {
        if (animationState != null) {
            animationState.addListener(listener);
        }
    }
}
