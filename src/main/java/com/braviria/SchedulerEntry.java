/*
 * Plain mutable record shared by a node and the Scheduler, which reads only actor, dequeued and
 * depth.
 */
package com.braviria;

/** A node's entry in a Scheduler queue. */
public class SchedulerEntry {
    public SceneNode actor;
    /** Set once the entry has left its queue; a node re-queues only such an entry. */
    public boolean dequeued;
    public SchedulerEntry parent;
    public SchedulerEntry next;
    /** 0 runs the entry; a node waiting for layout sets 1. */
    public int depth;
}
