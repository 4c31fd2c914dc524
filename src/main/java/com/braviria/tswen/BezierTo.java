package com.braviria.tswen;

public class BezierTo extends TimedAction {

    private float startX, startY;
    private float endX, endY;
    private float control1X, control1Y; // First control point
    private float control2X, control2Y; // Second control point


    /**
     * Moves along a cubic bezier curve from start to end. The control points lie at the
     * given fractions of the start-to-end line, offset perpendicular to it by the bend
     * factors; the sign of direction selects the side.
     */
    public BezierTo(float duration, float startX, float startY, float endX, float endY, float percentPoint1, float bendFactor1, float percentPoint2,
                        float bendFactor2,int direction) {
        this.duration = duration;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;

        // Calculate the direction vector
        float dx = endX - startX;
        float dy = endY - startY;

        // Calculate control points based on the direction vector
        float t1x = startX + percentPoint1 * dx;
        float t1y = startY + percentPoint1 * dy;

        if(direction >= 0) {
            // (-dy, dx) is the direction turned a quarter turn and has the segment's length. A
            // bend of 0.5 on a 10-unit segment therefore offsets the point by 5.
            t1x += -dy * bendFactor1;
            t1y += dx * bendFactor1 ;
        }
        else {
            // A negative direction uses the opposite perpendicular, mirroring the curve across the
            // start-to-end line.
            t1x += dy * bendFactor1;
            t1y += -dx * bendFactor1 ;
        } 

        control1X = t1x;
        control1Y = t1y;

        float t2x = startX + percentPoint2 * dx;
        float t2y = startY + percentPoint2 * dy;

        if(direction >= 0) {
            t2x += -dy * bendFactor2;
            t2y += dx * bendFactor2 ;
        }
        else {
            t2x += dy * bendFactor2;
            t2y += -dx * bendFactor2 ;
        } 

        control2X = t2x;
        control2Y = t2y;

    }

    /**
     * Cubic Bernstein form. It returns p0 at t=0 and p3 at t=1, is computed in double and is
     * narrowed to float.
     */
    private float cubicBezier(float p0, float p1, float p2, float p3, float t) {
        return  (float)(Math.pow(1 - t, 3) * p0 +
               3 * t * Math.pow(1 - t, 2) * p1 +
               3 * Math.pow(t, 2) * (1 - t) * p2 +
               Math.pow(t, 3) * p3);
    }
  

    @Override
    protected void update(float t) {
       
        float x = cubicBezier(startX, control1X, control2X, endX, t);
         float y = cubicBezier(startY, control1Y, control2Y, endY, t);

         target.setPosition(x, y);
    }

    @Override
    protected void restart() {
        // Snaps back to the start point given to the constructor, not the node's position when it
        // was attached.
        target.setPosition(startX, startY);
    }

    @Override
    public void start() {

    }

    @Override
    public Action setTarget(float x, float y) {
        // Only the end point changes. The control points stay where the constructor placed them,
        // so the curve's bend is not recomputed.
        this.endX = x;
        this.endY = y;

        return this;
    }

    
}
