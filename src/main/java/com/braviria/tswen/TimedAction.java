/*
 * The base for time-driven actions. act adds frame time after the delay, turns it into progress
 * 0..1, eases it if an ease is set and passes it to update. attach stores the node and calls
 * start; init resets the clock and calls restart. Composites attach before init, so restart can
 * read the target.
 */
package com.braviria.tswen;

import com.braviria.SceneNode;

/**
 * Timed action: update(t) gets t from 0 to 1 (eased when an EaseType is set) over duration
 * seconds, after the delay given by setDelay. start() reads the target when attached, restart()
 * rewinds for a new run. setCount(n) runs it n times, -1 without end.
 */
public abstract class TimedAction extends Action {
    public float duration;
    protected float delay;
    protected int count = 1;
    /**
     * Time spent in the delay so far. It is reset only in init, so the delay applies once per init
     * and not before each repeat.
     */
    private float waited;
    private int runs;
    private boolean complete;
    private EaseType ease;

    public void setEase(EaseType ease) {
        this.ease = ease;
    }

    protected void update(float t) {
    }

    public void start() {
    }

    protected void restart() {
    }

    @Override
    public Action attach(SceneNode target) {
        this.target = target;
        start();
        return this;
    }

    @Override
    public Action init() {
        // Resets the clock, the delay and the run count. restart follows, so subclasses can
        // re-read the target for a fresh run.
        time = 0;
        waited = 0;
        runs = 0;
        complete = false;
        restart();
        return this;
    }

    @Override
    public void act(float delta) {
        if (complete) return;
        if (waited < delay) {
            waited += delta;
            if (waited < delay) return;
            // Time left over after the delay counts toward the run: with delay 0.5 and 0.3-second
            // frames, the second frame passes 0.1 seconds on.
            delta = waited - delay;
        }
        time += delta;
        // A zero or negative duration jumps straight to progress 1, so such a run ends on its
        // first counted frame.
        float p = duration > 0 ? Math.min(time / duration, 1f) : 1f;
        update(ease == null ? p : ease.apply(p));
        if (p >= 1f) {
            // setCount(3) stops after the third run. On a repeat the clock restarts and restart is
            // called, but waited is kept, so the delay does not run again.
            if (count < 0 || ++runs < count) {
                time = 0;
                restart();
            } else {
                complete = true;
            }
        }
    }

    @Override
    public boolean isDone() {
        return complete;
    }

    @Override
    public Action setDelay(float delay) {
        this.delay = delay;
        return this;
    }

    @Override
    public Action setCount(int count) {
        this.count = count;
        return this;
    }
}
