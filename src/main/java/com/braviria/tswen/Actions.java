/*
 * Static factory methods that build configured actions for ActionManager.add. Plain variants only
 * construct; WithEase variants call setEase before returning, and the counters also set a prefix
 * and a suffix. Several helpers share one class: both scale helpers build ScaleTo, the callback
 * and runnable helpers build CallbackAction, and removeSelf reuses RemoveAfter with zero duration.
 */
package com.braviria.tswen;

/**
 * Static factories. The WithEase variants set easing on the TimedAction before returning it as a
 * plain Action.
 */
public class Actions {

    /**
     * The single factor is passed for both x and y, which makes this uniformScaleWithEase without
     * easing.
     */
    public static Action scale(float duration,float factor) {
        return new ScaleTo(duration, factor, factor);
    }

    /**
     * x and y are the absolute destination; MoveTo derives the distance from its start point when
     * setTarget or restart runs.
     */
    public static Action moveTo(float duration,float x,float y) {
        return new MoveTo(duration, x, y);
    }

    public static Action scaleWithEase(float duration, float x, float y,EaseType easeType) {
        TimedAction action = new ScaleTo(duration,x,y);
        action.setEase(easeType);
        return action;
    }

    public static Action uniformScaleWithEase(float duration, float factor,EaseType easeType) {
        TimedAction action = new ScaleTo(duration,factor,factor);
        action.setEase(easeType);
        return action;
    }

    /**
     * x and y are amplitudes: Shake jitters around its start position with an offset that shrinks
     * to zero by the end.
     */
    public static Action shake(float duration,float x,float y) {
        return new Shake(duration, x, y);
    }

    /**
     * This builds a MoveBy, unlike moveToWithEase, so x and y are an offset rather than an
     * absolute target.
     */
    public static Action moveWithEase(float duration, float x, float y,EaseType easeType) {
        TimedAction action = new MoveBy(duration, x, y);
        action.setEase(easeType);
        return action;
    }

    public static Action moveToWithEase(float duration, float x, float y,EaseType easeType) {
        TimedAction action = new MoveTo(duration, x, y);
        action.setEase(easeType);
        return action;
    }

    public static Action moveBy(float duration,float x,float y) {
        return new MoveBy(duration, x, y);
    }

    public static Action moveByWithEase(float duration, float x, float y,EaseType easeType) {
        TimedAction action = new MoveBy(duration, x, y);
        action.setEase(easeType);
        return action;
    }

    /**
     * Fades the node's alpha to alpha over duration.
     */
    public static Action fadeTo(float duration, float alpha) {
        return new FadeTo(duration,alpha);
    }

    public static Action fadeToWithEase(float duration,float alpha,EaseType easeType) {
        TimedAction action = new FadeTo(duration, alpha);
        action.setEase(easeType);
        return action;
    }

    public static Action removeAfter(float duration) {
        return new RemoveAfter(duration);
    }

    /**
     * value is the absolute end. The target must implement ValueHolder, because ValueAction.attach
     * casts to it.
     */
    public static Action valueTo(float duration,float value) {
        return new ValueTo(duration, value);
    }

    public static Action fadeByWithEase(float duration, float distance,EaseType easeType) {
        TimedAction action = new FadeBy(duration, distance);
        action.setEase(easeType);
        return action;
    }

    public static Action valueToWithEase(float duration, float value,EaseType easeType) {
        TimedAction action = new ValueTo(duration,value);
        action.setEase(easeType);
        return action;
    }


    public static Action sequence(Action ...actions) {
        return new Sequence(actions);
    }

    public static Action parallel(Action ...actions) {
        return new Parallel(actions);
    }

    public static Action hideAfter(float duration) {
        return new HideAfter(duration);
    }

    /**
     * Returns an action that removes the node; callers end their sequences with it.
     */
    public static Action removeSelf() {
        return new RemoveAfter(0);
    }

    /**
     * Returns an action that executes a callback.
     */
    public static Action callback(ActionCallback callback) {
        return new CallbackAction(0,callback);
    }

    public static Action runnable(Runnable runnable) {
        return new CallbackAction(0,runnable);
    }

    public static Action callbackAfter(float duration,ActionCallback callback) {
        return new CallbackAction(duration,callback);
    }

    public static Action runnableAfter(float duration,Runnable runnable) {
        return new CallbackAction(duration,runnable);
    }

    public static Action timer(float duration) {
        return new Timer(duration);
    }

    /**
     * The start and end values are longs, so the counter shows whole numbers; CounterAction is a
     * TextCounter, so setPrefix and setSuffix are available on it.
     */
    public static Action counterWithEase(float duration,long startValue,long endValue,String prefix,String suffix,EaseType easeType) {
        CounterAction action = new CounterAction(duration,startValue,endValue);
        action.setPrefix(prefix);
        action.setSuffix(suffix);
        action.setEase(easeType);
        return action;
    }

    public static Action counter(float duration,long startValue,long endValue,String prefix,String suffix) {
        TextCounter action = new CounterAction(duration,startValue,endValue);
        action.setPrefix(prefix);
        action.setSuffix(suffix);
        return action;
    }

    /**
     * deltaX and deltaY give the straight-line offset, and y also gets cycles parabolic hops of
     * height amplitude. Example: amplitude 20 and cycles 2 at t 0.25 give cycleT 0.5, which adds
     * 4*20*0.5*0.5 = 20 to y.
     */
    public static Action wave(float duration,float deltaX,float deltaY,float amplitude,int cycles) {
        return new Wave(duration, deltaX, deltaY, amplitude, cycles);
    }

    public static Action waveWithEase(float duration, float deltaX, float deltaY, float amplitude, int cycles,EaseType easeType) {
        TimedAction action = new Wave(duration,deltaX,deltaY,amplitude,cycles);
        action.setEase(easeType);
        return action;
    }

    /**
     * t1 and t2 are fractions along the start-to-end line. Example: start (0,0), end (100,0), t1
     * 0.25, bendFactor1 0.5 and direction 1 put the first control point at (25, 50); a negative
     * direction puts it at (25, -50).
     */
    public static Action bezier(float duration,float startX, float startY, float endX, float endY, float t1, float bendFactor1, float t2, float bendFactor2, int direction) {
        return new BezierTo(duration, startX, startY, endX, endY, t1, bendFactor1, t2, bendFactor2, direction);
    }

    public static Action tween(float duration,float from, float to, FloatSetter setter) {
        return new FloatTween(duration,from, to, setter);
    }

      
}
