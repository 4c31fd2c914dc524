/*
 * Per-frame interpolator. rollTo fixes a start and a target, update advances the time and moves
 * value linearly, and setValue jumps to a value with no animation.
 */
package unnamed;

/** A number shown rolling from its current value to a target over the given seconds. */
public class RollingCounter {
    private final float duration;
    private long from;
    private long to;
    private long value;
    private float time;
    private boolean rolling;

    public RollingCounter(float duration) {
        this.duration = duration;
    }

    /** Shows the value at once. */
    public void setValue(long value) {
        this.value = this.from = this.to = value;
        rolling = false;
    }

    public void rollTo(long target) {
        from = value;
        to = target;
        time = 0;
        // Rolling to the current value starts nothing.
        rolling = from != to;
    }

    public void update(float delta) {
        if (!rolling) return;
        time += delta;
        if (time >= duration) {
            value = to;
            rolling = false;
        } else {
            // The linear step is truncated toward zero. Rolling 0 to 100 over 2s gives 25 after
            // 0.5s, and the same formula counts downward when the target is lower.
            value = from + (long) ((to - from) * (time / duration));
        }
    }

    public boolean isRolling() {
        return rolling;
    }

    public long getValue() {
        return value;
    }
}
