package com.braviria.tswen;

import com.braviria.Transform;

public class Wave extends TimedAction {
    float amplitude = 0;
    float targetX = 0;
    float targetY = 0;
    float startX = 0;
    float startY = 0;
    float distanceX = 0;
    float distanceY = 0;
    int cycles = 0;

    public Wave() {}
    
    @Override
    protected void update(float t) {
       // Compute current cycle and its internal t (0..1)
        float cycleFraction = t * cycles;
        // This is the fractional part of t*cycles. For example, t=0.6 with cycles=2 gives 1.2, so
        // the node is 0.2 into the second hop.
        float cycleT = cycleFraction - (int) cycleFraction; // fractional part within current cycle
        
        // Overall linear progress for X (and the base for Y)
        float s = distanceX * (t);
        
        // Parabolic hop per cycle on top of the linear progress in Y
        float y = startY + (4*(amplitude)*(cycleT) *(1-cycleT)) + (distanceY * (t));
        
        // Apply to target
        target.setPosition(startX + s, y);
    }

    @Override
    public void start() {
        Transform trans = target.transform;
        startX = trans.x;
        startY = trans.y;

    }

    /**
     * x and y are offsets. targetX and targetY use startX and startY as they are at this call, and
     * restart recomputes them.
     */
    @Override
    public Action setTarget(float x, float y) {
        distanceX = x;
        distanceY = y;
        
        targetX = startX + x;
        targetY = startY + y;
        return this;
    }

    @Override
    public void restart() {
        target.setPosition(startX,startY);
        targetX = startX + distanceX;
        targetY = startY + distanceY;
    }

    

    /**
     * cycles is the number of hops. Each hop peaks at amplitude when cycleT is 0.5 and returns to
     * the line at cycle boundaries. With 0 cycles, cycleT stays 0 and the path is straight.
     */
    public Wave(float duration, float deltaX,float deltaY,float amplitude,int cycles) {
        this.duration = duration;
        distanceX = deltaX;
        distanceY = deltaY;
        this.cycles = cycles;
        this.amplitude = amplitude;
    }


    
}
