/*
 * Owns every scheduled action in one linked list and runs it each frame. add appends at the tail,
 * assigns a fresh id and registers the action in its target's map; act walks from head, runs
 * actions whose node has a positive cacheState and removes those that are done. Removals go
 * through removeFromTarget, which drops the map entry before unlinking, while clear unlinks and
 * then discards the whole map. current and upcoming are shared with unlink, so removals made
 * during act keep the walk valid.
 */
package com.braviria.tswen;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.LongMap;
import com.braviria.SceneNode;

/**
 * Every scheduled action sits in one doubly linked list walked by act(). It is also stored in its
 * target's actionsById map under its id, so per-target lookups avoid walking the list.
 */
public class ActionManager {

    private Action head = null;
    private Action tail = null;
    private int count = 0;
    /**
     * Starts at 1 because an id of 0 marks an action that is not scheduled; each add consumes one
     * value.
     */
    private long nextId = 1;
    private Action current = null;
    private Action upcoming = null;

    /**
     * Scratch buffer for the remove methods: matches are collected first and removed afterwards,
     * so the target's map is not changed while it is iterated. It is cleared after each use.
     */
    Array<Action> pending = new Array<>(Action.class);
    
    /**
     * A null tag never matches, since equals is only called on non-null tags; returns true only if
     * at least one action was removed.
     */
    public boolean removeByTag(SceneNode target, String tag) {
        if(target.actionsById == null) return false;

        for(LongMap.Entry<Action> entry : target.actionsById) {
            if(entry.value.tag != null) {
                if(entry.value.tag.equals(tag)) {
                    pending.add(entry.value);
                }
            }
        }

        if(pending.size > 0) {
            for(int i=0; i < pending.size; i++) {
                removeFromTarget(pending.items[i]);
            }
            pending.clear();

            return true;
        }
        return false;
    }


    public Action add(Action action, SceneNode target)  {
        
        // An action that is still scheduled is removed from its old target first, so it is never
        // linked into the list twice.
        if(action.id != 0 && action.target != null) {
            removeFromTarget(action);
        }
        if(head == null) {
            head = action;
            tail = action;
        } else {
            action.previous = tail;
            tail.next = action;
            tail = action;
        }
        // attach runs before the id is set, and init runs last, once the action is in both the
        // list and the map.
        action.attach(target);
        action.id = nextId ;
        if(target.actionsById == null) {
            target.actionsById = new LongMap<>();
        }
        target.actionsById.put(action.id,action);
        nextId++;
        count++;
        action.init();
        return action;
    }

    private void unlink(final Action i) {
		final Action p = i.previous;
		final Action n = i.next;
        i.id = 0;
		if (p != null) {
			p.next = n;
		}
		if (n != null) {
			n.previous = p;
		}
		if (head == i) {
			head = n;
		}
		if (tail == i) {
			tail = p;
        }
    
        // keep the iteration in act() valid when the visited action is removed
        if(current == i) {
            current = i.next;
            upcoming = current;
        }
        // Example: the list is A, B, C and act is visiting A; removing B moves upcoming from B to
        // C, so the walk continues at C.
        if(upcoming == i){
            upcoming = i.next;
        }
        // Clearing the links and detaching lets the action be scheduled again through add.
        i.next = null;
        i.previous = null;
        i.detach();
        count--;
	}


    public void removeAction(SceneNode target, Action action) {
        if(action.target != target) return;
       removeFromTarget(action);
    }

    public Action findByTag(SceneNode target, String tag) {
        if(target.actionsById != null) {
            for(LongMap.Entry<Action> entry : target.actionsById) {

                if(entry.value.tag != null) {
                    if(entry.value.tag.equals(tag)) {
                        return entry.value;
                    }
                }

               
            }
        }
        return null;
    }

    public void clear(SceneNode target) {
        
        if(target.actionsById != null) {
            if(target.actionsById.size > 0) {
                for(LongMap.Entry<Action> entry : target.actionsById.entries()) {
                    unlink(entry.value);
                    entry.value.next = null;
                    entry.value.previous = null;
                }
            }
        
           // Dropping the map discards all entries at once; add creates a new map when needed.
           target.actionsById = null;
        }
    }

    public void removeByType(SceneNode target, int type) {
      
        if(target.actionsById != null) {
          
            if(target.actionsById.size > 0) {
                for(LongMap.Entry<Action> entry : target.actionsById.entries()) {
                    // A type of -1 matches every action; Shake, for instance, reports type 1.
                    if(type == -1 || type == entry.value.getType()) {
                        pending.add(entry.value);
                    } 
                }
                for(int i=0; i < pending.size; i++) {
                    removeFromTarget(pending.items[i]);
                }
                pending.clear();
            }
        
           
        }

    }


    /**
     * Does nothing for an action with id 0 or no target, so a second removal of the same action is
     * a no-op.
     */
    private void removeFromTarget(Action action) {
        if(action.id != 0 && action.target != null) {
            if(action.target.actionsById!= null) {
                 action.target.actionsById.remove(action.id);
                 unlink(action);
            }
        }
    }

    public void act(float delta) {
        Action action = head;
        while(action != null) {
            current = action;
            upcoming = action.next;
            // Actions whose node has a cacheState that is not positive are skipped but stay in the
            // list.
            if(action.id != 0 && (action.target != null && action.target.cacheState > 0) ) {
                
                action.act(delta);
                if(action.isDone()) {
                    // finish runs before removal, while the target is still attached, because
                    // unlink calls detach.
                    action.finish();
                    removeFromTarget(action);
                }

                
            }
            action = upcoming;
        }
        upcoming = null;
        current = null;
    }

    
}
