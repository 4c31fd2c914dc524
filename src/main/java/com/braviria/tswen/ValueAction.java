package com.braviria.tswen;

import com.braviria.SceneNode;
import com.braviria.ValueHolder;

public class ValueAction extends TimedAction {

    float endValue = 0;
    float startValue = 0;
    float distance = 0;

    /**
     * This hides Action.target. attach sets both fields, so the same node is reachable as a
     * SceneNode and as a ValueHolder.
     */
    ValueHolder target;
    
    @Override
    protected void update(float t) {
        target.setValue(startValue + distance * t);
    }

    @Override
    public void start() {
        startValue = target.getValue();
    }

    @Override
    public Action attach(SceneNode target) {
        super.target =  target;
        // The node must implement ValueHolder, or this cast throws.
        this.target = (ValueHolder)target;
        start();
        return this;
    }

    @Override
    public void detach() {
        super.target = null; 
        target = null;
    }
    
}
