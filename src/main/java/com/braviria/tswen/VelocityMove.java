package com.braviria.tswen;

public class VelocityMove extends ModelRegistry {
    float baseX = 0;
    float baseY = 0;
    float startX = 0;
    float startY = 0;
    float speedX=0;
    float speedY=0;


    @Override
    protected void update(float t) {
        // Moves the pivot linearly from its value at start(). speedX and speedY are the total
        // offset reached at t = 1.
        target.setPivot(startX + (speedX * t), startY + (speedY * t));
    }

    @Override
    public void start() {
       startX = target.getPivotX();
       startY = target.getPivotY();
    }
    
}
