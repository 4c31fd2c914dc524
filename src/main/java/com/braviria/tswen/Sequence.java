/*
 * A composite action that runs one child at a time; only the current child is attached, stepped
 * and detached. When a child ends, Sequence calls its finish() and then detach() before attaching
 * the next. After the last child it restarts from index 0 or completes.
 */
package com.braviria.tswen;

import com.braviria.SceneNode;

/**
 * Runs its actions one after another on the same node. Each step is attached when the one before
 * ends, so it starts from the state that step left, and runs from the next frame. setCount(n)
 * repeats the whole list, -1 without end.
 */
public class Sequence extends Action {
    private final Action[] actions;
    private int index;
    private int count = 1;
    private int runs;
    private boolean complete;

    public Sequence(Action... actions) {
        this.actions = actions;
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
        index = 0;
        begin();
        return this;
    }

    private void begin() {
        if (index < actions.length) {
            actions[index].attach(target);
            actions[index].init();
        }
    }

    @Override
    public void act(float delta) {
        if (complete) return;
        // With an empty list the index is already at the end, so each act counts one full run.
        if (index < actions.length) {
            Action action = actions[index];
            action.act(delta);
            // A step may remove the node, which detaches this sequence.
            if (target == null || !action.isDone()) return;
            // finish runs before detach, while the step still has its target, so actions that hide
            // or remove their node can do so.
            action.finish();
            if (target == null) return;
            action.detach();
            // The next step is attached now and runs from the next frame.
            if (++index < actions.length) {
                begin();
                return;
            }
        }
        // Reached on the frame the last step ends. setCount(2) replays from step 0 once; count 1
        // completes here; -1 never completes.
        if (count < 0 || ++runs < count) {
            index = 0;
            begin();
        } else {
            complete = true;
        }
    }

    @Override
    public boolean isDone() {
        return complete;
    }

    @Override
    public void detach() {
        target = null;
        // Only the step in progress is attached; earlier steps were detached as they ended, and
        // later ones are not attached yet.
        if (index < actions.length) {
            actions[index].detach();
        }
    }

    @Override
    public Action setCount(int count) {
        this.count = count;
        return this;
    }
}
