/*
 * Builds an analytics event that carries an elapsed time and, once the event is closed, an
 * optional label, an extra value with its key and a start-to-event duration, then hands it to
 * NetworkSyncManager. Each send entry point first stamps eventTime with the current wall-clock
 * millis and then calls sendEvent. The three static helpers choose IMMEDIATE, DEFERRED or
 * STANDARD, while markEnd and onActivityEnded pass null, which routes to dispatch(). The elapsed
 * timer is created on first use from timeUnit. After every send attempt the event is tracked by
 * AppContext and disabled, whether or not shouldReport allowed the report.
 */
package unnamed;

import android.app.Activity;

import com.android.analytics.dispatch.DispatchMode;

import java.util.concurrent.TimeUnit;

public class AdEventTracker extends AnalyticsEvent<AdEventTracker>{
    /**
     * Created by getTracker on first use, so timeUnit is read only then; getElapsedTime and
     * resetTracker share this single instance.
     */
    private ElapsedTimer tracker;

    private boolean isClosed;
    private boolean hasDuration;
    private boolean hasLabel;
    private boolean hasExtra;
    private String label;
    private String extraValue;
    private String key;
    /**
     * Compared with Activity.hashCode() by matchesActivity to tie activity callbacks to this
     * event.
     */
    private int activityHash;
    /**
     * Wall-clock millis set just before each sendEvent call; minus startTime it gives the duration
     * that is put when hasDuration is set.
     */
    private long eventTime;
    private long startTime;
    private TimeUnit timeUnit;

    public void markEnd(){
        if(!isClosed){
            eventTime = System.currentTimeMillis();
            sendEvent(null);
        }
    }

    public boolean matchesActivity(int hashCode){
        return activityHash == hashCode;
    }

    /**
     * Unlike markEnd, this sends only when the activity hash matches and the event is already
     * closed.
     */
    public void onActivityEnded(Activity host){
        if(matchesActivity(host.hashCode())){
            if(isClosed){
                eventTime = System.currentTimeMillis();
                sendEvent(null);
            }
        }
    }

    public static void pauseTracking(AdEventTracker event){
        if(event.isClosed){
            return;
        }

        event.eventTime = System.currentTimeMillis();
        event.sendEvent(DispatchMode.IMMEDIATE);
    }

    /**
     * Only resets the timer for a matching, closed event; nothing is sent.
     */
    public void resetIfActivity(Activity host){
        if(matchesActivity(host.hashCode())){
            if(isClosed){
                resetTracker();
            }
        }
    }

    public static void stopTracking(AdEventTracker event){
        if(event.isClosed){
            return;
        }

        event.eventTime = System.currentTimeMillis();
        event.sendEvent(DispatchMode.DEFERRED);
    }

    public static void startTracking(AdEventTracker event){
        if(event.isClosed){
            return;
        }

        event.eventTime = System.currentTimeMillis();
        event.sendEvent(DispatchMode.STANDARD);
    }

    /**
     * 获取已经经过的事件时长
     */
    public long getElapsedTime(){
        return getTracker().getElapsed();
    }

    private ElapsedTimer getTracker(){
        if(tracker == null){
            tracker = new ElapsedTimer(timeUnit);
        }
        return tracker;
    }

    private void resetTracker(){
        getTracker().reset();
    }

    /**
     * The elapsed time is always put first, and the label, extra and duration only when closed and
     * flagged. A null mode uses dispatch(), the three known modes use their submit methods, and
     * any other mode submits nothing.
     */
    private void sendEvent(DispatchMode dispatchType){
        if(shouldReport()){
            put(KeyedStringHelper.transform(""), Long.valueOf(getElapsedTime()));

            if(isClosed) {
                if (hasLabel) {
                    put(KeyedStringHelper.transform(""), label);
                }

                if (hasExtra) {
                    put(KeyedStringHelper.transform(""), extraValue);
                    put(KeyedStringHelper.transform(""), key);
                }

                if(hasDuration){
                    // For example, startTime 1000 and eventTime 4500 put 3500.
                    put(KeyedStringHelper.transform(""), Long.valueOf(eventTime - startTime));
                }
            }

            report();

            if (dispatchType == null) {
                NetworkSyncManager.peekInstance().dispatch(this);
            } else if (dispatchType == DispatchMode.STANDARD) {
                NetworkSyncManager.peekInstance().submitStandard(this);
            } else if (dispatchType == DispatchMode.IMMEDIATE) {
                NetworkSyncManager.peekInstance().submitImmediate(this);
            } else if (dispatchType == DispatchMode.DEFERRED) {
                NetworkSyncManager.peekInstance().submitDeferred(this);
            }
        }

        // Runs even when shouldReport is false, so every call ends with the event tracked and
        // disabled.
        AppContext.getInstance().track(this);
        setDisabled(true);
    }

    /**
     * Fields keep Java defaults here: flags false, strings and timeUnit null, times 0.
     */
    protected AdEventTracker(){
        super(0, null);
    }
}
