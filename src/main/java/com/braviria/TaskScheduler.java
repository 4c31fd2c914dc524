/*
 * Keeps an insertion-ordered list of countdown tasks. update subtracts the frame time from each
 * task and runs those that reach zero. One-shot tasks are removed before they run, and repeating
 * tasks are rescheduled by adding the interval to the leftover time. Tasks are looked up by name,
 * and cancel and flush flag tasks so that a pass already under way skips them.
 */
package com.braviria;

import com.badlogic.gdx.utils.Array;

/**
 * Timers run from update(delta): a task runs after its delay, then again every delay while it has
 * repeats left (-1 repeats forever). A named task replaces the one of the same name.
 */
public class TaskScheduler {
    /** The scheduler the application runs every frame, for tasks not owned by a screen. */
    public static final TaskScheduler global = new TaskScheduler();

    /**
     * repeat counts the runs after the next one: 0 gives one more run, n gives n + 1, and any
     * negative value repeats forever.
     */
    static class Task {
        String name;
        Runnable runnable;
        float interval;
        float timeLeft;
        int repeat;
        boolean cancelled;
    }

    private final Array<Task> tasks = new Array<>();

    public void schedule(float delay, Runnable runnable, String name) {
        schedule(delay, runnable, name, 0);
    }

    public void schedule(float delay, Runnable runnable, String name, int repeat) {
        // Scheduling under a name that is in use cancels the earlier task first; a null name never
        // replaces anything, so null-named tasks can pile up.
        if (name != null) {
            cancel(name);
        }
        Task task = new Task();
        task.name = name;
        task.runnable = runnable;
        task.interval = delay;
        task.timeLeft = delay;
        task.repeat = repeat;
        tasks.add(task);
    }

    /** Sets the delay of the named task: its next run comes after delay, and so do later ones. */
    public void schedule(String name, float delay) {
        // Does nothing when no task has that name.
        Task task = find(name);
        if (task != null) {
            task.interval = delay;
            task.timeLeft = delay;
        }
    }

    public boolean contains(String name) {
        return find(name) != null;
    }

    public void cancel(String name) {
        Task task = find(name);
        if (task != null) {
            // The flag matters because update works on a snapshot: without it, a task cancelled by
            // another task's runnable in the same pass would still run.
            task.cancelled = true;
            tasks.removeValue(task, true);
        }
    }

    /** Drops every task. */
    public void flush() {
        for (Task task : tasks) {
            task.cancelled = true;
        }
        tasks.clear();
    }

    private Task find(String name) {
        if (name == null) return null;
        for (int i = 0; i < tasks.size; i++) {
            Task task = tasks.get(i);
            if (name.equals(task.name)) return task;
        }
        return null;
    }

    public void update(float delta) {
        // The snapshot lets runnables schedule or cancel tasks without disturbing this loop; tasks
        // added during the pass start counting down on the next update.
        Task[] due = tasks.toArray(Task.class);
        for (Task task : due) {
            if (task.cancelled) continue;
            task.timeLeft -= delta;
            // A task fires at most once per update, even when delta spans several intervals; the
            // overshoot carries over into timeLeft.
            if (task.timeLeft > 0) continue;
            if (task.repeat == 0) {
                // A one-shot task leaves the list before it runs, so its runnable can schedule the
                // same name again without cancelling the new task.
                tasks.removeValue(task, true);
            } else {
                if (task.repeat > 0) task.repeat--;
                // Adding instead of resetting keeps the rhythm: with interval 0.5, a timeLeft of
                // -0.2 becomes 0.3. A negative interval counts as 0, so such a task fires on every
                // update.
                task.timeLeft += Math.max(task.interval, 0);
            }
            if (task.runnable != null) {
                task.runnable.run();
            }
        }
    }
}
