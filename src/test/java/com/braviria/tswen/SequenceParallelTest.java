/*
 * Runs composed actions on a SceneNode through an ActionManager, logging when timed runnables fire
 * and reading the node's x to see how much time each child received.
 */
package com.braviria.tswen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.braviria.SceneNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** A sequence runs its steps one after another; a parallel runs them at the same time. */
public class SequenceParallelTest {
    private final ActionManager manager = new ActionManager();
    private final SceneNode node = new SceneNode();
    private final List<String> log = new ArrayList<>();

    /**
     * A step fires its runnable once 0.5 s of its own time has passed.
     */
    private Action step(String name) {
        return Actions.runnableAfter(0.5f, () -> log.add(name));
    }

    @Test
    public void sequenceRunsStepsInOrder() {
        manager.add(Actions.sequence(step("a"), Actions.moveTo(1f, 100f, 0f), step("b")), node);
        manager.act(0.6f);
        assertEquals(Arrays.asList("a"), log);
        manager.act(0.5f);
        // The move reads 50 after 0.5 s, so the 0.1 s left over from "a" was not carried into it.
        assertEquals(50f, node.getX(), 0.01f);
        assertEquals(Arrays.asList("a"), log);
        manager.act(0.5f);
        // The move ends at its full second, then "b" needs another 0.5 s, which the 0.6 s frame
        // covers.
        manager.act(0.6f);
        assertEquals(100f, node.getX(), 0.01f);
        assertEquals(Arrays.asList("a", "b"), log);
    }

    @Test
    public void parallelRunsStepsAtOnce() {
        manager.add(Actions.parallel(step("a"), Actions.moveTo(1f, 100f, 0f), step("b")), node);
        manager.act(0.6f);
        assertEquals(Arrays.asList("a", "b"), log);
        // Every child gets the same 0.6 s: both steps fire and the move is at 60 of 100.
        assertEquals(60f, node.getX(), 0.01f);
    }

    @Test
    public void removingOneTypeKeepsTheOthersReachable() {
        manager.add(Actions.shake(1f, 5f, 5f), node);
        Action move = manager.add(Actions.moveTo(1f, 100f, 0f).setTag("move"), node);
        manager.removeByType(node, 1);
        assertSame(move, manager.findByTag(node, "move"));
    }
}
