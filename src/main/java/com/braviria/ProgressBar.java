/*
 * Sizes the "bar" child's width and sets the "title" child's percentage text from value and max,
 * and onCopy fills both from a ProgressBarBehavior record. onLoad should run first so that
 * barDelta is known; until then barDelta is zero and a full bar spans the whole component width.
 */
package com.braviria;

/**
 * A bar from 0 to max: the child "bar" is as wide as the bar at max; the child "title" shows the
 * percentage when present.
 */
public class ProgressBar extends SceneNode implements ValueHolder {
    private float value;
    private float max = 100f;
    /** The component's width less the bar's full width, kept when the component is resized. */
    private float barDelta;

    @Override
    protected void onLoad(LoadState loadData) {
        SceneNode bar = findChild("bar");
        if (bar != null) barDelta = getWidth() - bar.getWidth();
    }

    @Override
    public void onCopy(SceneObject data) {
        super.onCopy(data);
        if (data.behavior instanceof ProgressBarBehavior) {
            ProgressBarBehavior def = (ProgressBarBehavior) data.behavior;
            // max is set before setValue so that the new value is scaled against it.
            max = def.max;
            setValue(def.value);
        }
    }

    @Override
    public float getValue() {
        return value;
    }

    @Override
    public void setValue(float value) {
        this.value = value;
        SceneNode bar = findChild("bar");
        if (bar != null) {
            // Clamped to 0..1, so value 150 with max 100 fills the bar fully, and a max of 0 or
            // less leaves it empty.
            float ratio = max > 0 ? Math.max(0f, Math.min(1f, value / max)) : 0f;
            bar.setWidth((getWidth() - barDelta) * ratio);
        }
        SceneNode title = findChild("title");
        if (title != null) {
            title.setTitle(Math.round(max > 0 ? value * 100f / max : 0f) + "%");
        }
    }
}
