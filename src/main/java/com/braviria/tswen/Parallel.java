/*
 * A composite action that attaches every child to the same node and steps them all each frame.
 * Children that end get finish() and detach() at once and are skipped after that. When the last
 * one ends, the whole set starts again or Parallel marks itself complete. target is checked after
 * each child call, so a child that removes the node stops the loop.
 */
package com.braviria.tswen;

import com.braviria.SceneNode;

/**
 * Runs its actions at the same time on the same node; it is done when all are. setCount(n)
 * repeats the whole set, -1 without end.
 */
public class Parallel extends Action {
    private final Action[] actions;
    /**
     * One flag per child, marking it as finished and already detached in this run.
     */
    private final boolean[] ended;
    private int count = 1;
    private int runs;
    private boolean complete;

    public Parallel(Action... actions) {
        this.actions = actions;
        this.ended = new boolean[actions.length];
    }

    @Override
    public Action attach(SceneNode target) {
        this.target = target;
        return this;
    }

    @Override
    public Action init() {
        runs = 0;
        complete = false;
        begin();
        return this;
    }

    private void begin() {
        for (int i = 0; i < actions.length; i++) {
            ended[i] = false;
            actions[i].attach(target);
            actions[i].init();
        }
    }

    @Override
    public void act(float delta) {
        if (complete) return;
        boolean all = true;
        for (int i = 0; i < actions.length; i++) {
            if (ended[i]) continue;
            Action action = actions[i];
            action.act(delta);
            // An action may remove the node, which detaches this one.
            if (target == null) return;
            if (!action.isDone()) {
                all = false;
                continue;
            }
            action.finish();
            if (target == null) return;
            action.detach();
            ended[i] = true;
        }
        // setCount(3) runs the set three times: runs goes 1, 2, 3 and the set completes when runs
        // reaches count. A count of 0 or 1 runs it once.
        if (all) {
            if (count < 0 || ++runs < count) {
                begin();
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
    public void detach() {
        // Only children still running are detached; finished ones were detached as they ended.
        target = null;
        for (int i = 0; i < actions.length; i++) {
            if (!ended[i]) actions[i].detach();
        }
    }

    @Override
    public Action setCount(int count) {
        this.count = count;
        return this;
    }
}
