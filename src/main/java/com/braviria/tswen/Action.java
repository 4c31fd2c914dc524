package com.braviria.tswen;

import com.braviria.SceneNode;

/**
 * Base node of the manager's doubly linked action list. id stays 0 until ActionManager.add
 * assigns one, and unlink resets it to 0.
 */
public abstract class Action {
    protected float time = 0f;
    public SceneNode target=null;
    protected Action next=null,previous=null;
    public int group = 1;
    public long id = 0;
    public String tag=null;

    /**
     * Updates the state of the action.
     * @param t - delta time
     */
    public void act(float t) {  

    }

    public void detach() {
        target = null;
    }

    /**
     * The default never reports done, so a subclass that keeps it stays in the list until it is
     * removed explicitly.
     */
    public boolean isDone() { return false;}

   
    
    public Action setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public Action init() {return this;}

    public Action setValue(float value) {
        return this;
    }

    public void finish() {}


    public int getType() {return 0;}

    public Action setDelay(float delay) {return this;}
    public Action setTarget(float x, float y) {return this;}
    public Action setCount(int count) {return this;}

    public Action attach(SceneNode target) {
        return this;
    }



    
}
