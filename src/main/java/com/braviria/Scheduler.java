/*
 * Keeps an ordered list of entries with no duplicates (compared by identity) and, on each update,
 * calls onAct on every entry that is still queued, at depth 0, and whose actor is active. add
 * clears the dequeued mark before it checks for the entry, so adding an entry that is already
 * listed brings it back into use without storing it twice.
 */
package com.braviria;

import com.badlogic.gdx.utils.Array;

/**
 * Entries of nodes run by the context: update(delta) calls each entry's actor.onAct while the
 * entry's depth is 0 (a node's invalidateLayout sets 1 and pauses it). remove() marks the entry
 * dequeued, so the node's next schedule call queues it again.
 */
public class Scheduler {
    final Array<SchedulerEntry> entries = new Array<>(true, 16, SchedulerEntry.class);

    public void add(SchedulerEntry entry) {
        entry.dequeued = false;
        if (!entries.contains(entry, true)) {
            entries.add(entry);
        }
    }

    public void remove(SchedulerEntry entry) {
        entry.dequeued = true;
        entries.removeValue(entry, true);
    }

    public void update(float delta) {
        // The loop runs over a copy, so an onAct that adds or removes entries does not disturb
        // this pass. An entry removed during the pass is still skipped, because remove set its
        // dequeued flag.
        SchedulerEntry[] items = entries.toArray();
        for (SchedulerEntry entry : items) {
            if (!entry.dequeued && entry.depth == 0 && entry.actor != null && entry.actor.isActive()) {
                entry.actor.onAct(delta);
            }
        }
    }
}
