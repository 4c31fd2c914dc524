/*
 * Keeps a game clock in Unix seconds that follows the server's time and persists it in the
 * "SoleData" preferences. start() asks the platform for the time and keeps retrying with a growing
 * delay. The answer arrives in onTimeResponse in milliseconds, passes the filter in onServerTime,
 * and is applied by applyServerTime, which works out the time away, fires day and week boundaries
 * and saves. Between answers, tick() adds one second per call and saves every tenth call. load()
 * should run first so the boundaries start from the stored time.
 */
package com.galralio.smsassster;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.braviria.UiUtils;
import com.braviria.TextCodec;

import java.util.Calendar;

public class DateManager{
    private final Preferences prefs;
    /**
     * Persisted fields; baseTime is the last applied server time, and load() rebuilds the
     * boundaries from it.
     */
    private SavedState store;
    private int retryCount;
    /**
     * Set when a time is applied and cleared by save(), so tick() only saves when something
     * changed since the last save.
     */
    private boolean ready;
    private final PlayerCore gameManager;
    /**
     * Unix seconds of the next local midnight; applyServerTime fires onNewDay once the clock
     * reaches it.
     */
    private long nextDayStart;
    private long serverTime;
    /**
     * Seconds between the newest applied time and lastServerTime, which save() sets, so it
     * measures the time since the last save.
     */
    private int offlineSeconds;
    private long lastServerTime;
    private long nextWeekStart;
    /**
     * Calls to tick() left before the next periodic save.
     */
    private int tickCountdown = 10;


    class SavedState {
        /**
         * This default doubles as a "never synced" marker: applyServerTime checks for it and
         * onServerTime rejects anything below it.
         */
        long baseTime = 1555100000;
        long lastSyncTime = 0;
        int sessionCount=0;
        long dayStamp=0;

        void save() {
            // Fields are joined by commas in the order load() reads them back; this only puts the
            // string, and DateManager.save() flushes it.
            String data =TextCodec.encode(baseTime +","
                    +lastSyncTime +","+
                    sessionCount +","+
                    dayStamp);

            prefs.putString("data", data);
        }

        void load() {
            String data = prefs.getString("data", "1555100000,0,0,0");
            String raw= TextCodec.decode(data);
            // Parts are read in save order; fewer than four parts throws
            // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
            String[] parts = raw.split(",");

            this.baseTime = Long.parseLong(parts[0]);
            this.lastSyncTime = Long.parseLong(parts[1]);
            this.sessionCount = Integer.parseInt(parts[2]);
            this.dayStamp = Long.parseLong(parts[3]);
        }
    }
    public void clearState() {
    }

    /**
     * 构造函数，初始化日期管理器
     * @param gm 游戏管理器
     */
    public DateManager(PlayerCore gm)
    {
        this.gameManager = gm;
        this.prefs = Gdx.app.getPreferences("SoleData");
        this.store = new SavedState();
    }
    private void onNewDay()
    {
        if (UiUtils.debugEnabled)
        {
            UiUtils.log("DateManager", "onNewDay");
        }
        // Recomputed from the current time so the next boundary lies after it and the event fires
        // once per day.
        this.nextDayStart = computeNextDayStart(this.serverTime,0);
        this.gameManager.onNewDay();
    }
    private void scheduleNextWeek() {
        this.nextWeekStart = computeNextWeekStart(this.serverTime,0);
    }
    public void tick()
    {
        // The clock only advances once a server time is known; sessionCount counts these
        // one-second steps.
        if (this.serverTime!=0)
        {
            this.store.sessionCount++;
            applyServerTime(this.serverTime +1);
        }

        this.tickCountdown--;                                // 更新计时器状态
        // Saves only when a time was applied since the last save and ten calls have passed; any
        // save resets the countdown.
        if(this.ready&&(this.tickCountdown<=0))// 检查是否需要保存状态
        {
            this.tickCountdown = 10;                           // 重置倒计时
            this.save();                                       // 持久化状态
        }
    }

    public void load()
    {
        this.store.load();
        // A stored sync time of zero is replaced by the current wall-clock seconds.
        if(this.store.lastSyncTime ==0)this.store.lastSyncTime = System.currentTimeMillis()/1000;
        this.lastServerTime = this.store.baseTime;
        // Boundaries come from the stored time, so a midnight passed while the app was closed
        // fires on the first applied time.
        this.nextDayStart = computeNextDayStart(this.lastServerTime,0);
        this.nextWeekStart=computeNextWeekStart(this.store.baseTime,0);
    }

    public float getRetryDelay()
    {
        // Grows with the square of retryCount and stops at 5 seconds: 1 gives 1.55, 2 gives 2.0, 3
        // gives 2.75, 4 gives 3.8, and 5 gives 5.15, which is capped to 5.
        float delay = this.retryCount*this.retryCount*0.15f+1.4f;
        return delay>5?5:delay;
    }
    void retryRequest()
    {
        this.retryCount++;
        //发起请求
        gameManager.game.platform.requestServerTime();
    }
    // 定时设置游戏服务器时间

    void applyServerTime(long newTime)
    {
        // Before any time was ever applied, lastServerTime moves to the new time, so the first
        // sync reports zero seconds away.
        if (this.store.baseTime == 1555100000)//未setGameServerTime
        {
            this.lastServerTime = newTime;
        }
        boolean needSave = false;
        // The first applied time of this session forces a save below even when no boundary is
        // crossed.
        boolean isFirstTime=this.serverTime==0;
        if(this.store.lastSyncTime==0) { this.store.lastSyncTime = this.store.baseTime;}
        // For example, lastServerTime 1000 and newTime 1075 give 75, which is logged because it
        // exceeds 60.
        this.offlineSeconds = (int) (newTime - this.lastServerTime);
        if(offlineSeconds>60)UiUtils.log("设置离线时间", offlineSeconds);
        this.serverTime = newTime;
        this.store.baseTime = newTime;
        this.ready = true;

        gameManager.setLastTick(newTime);

        // Each boundary recomputes itself from the new serverTime, so a gap across a Monday
        // midnight fires both.
        if(newTime>=nextDayStart)
        {
            onNewDay();
            needSave = true;
        }
        if(newTime>=nextWeekStart)
        {
            scheduleNextWeek();
            needSave = true;
        }

        if(needSave||isFirstTime)this.save();
    }
    // 请求服务器时间，失败时按递增间隔重试
    public void requestServerTime()
    {
        // Sends at once; if no time is known yet, it starts a task named "sendGetTimeRequest" that
        // first runs after 1.4 seconds. Each run sends again and reschedules itself by name, with
        // getRetryDelay() while no time is known and 45 seconds once one is.
        retryRequest();
        if(this.serverTime==0)
        {
            gameManager.scheduler.schedule(1.4f, ()->
            {
                retryRequest();
                if(this.serverTime==0)
                {
                    gameManager.scheduler.schedule("sendGetTimeRequest", getRetryDelay());
                }
                else
                {
                    gameManager.scheduler.schedule("sendGetTimeRequest", 45);
                }
            }, "sendGetTimeRequest",-1);
        }

    }
    public void save()
    {
        // The next offlineSeconds is measured from this save; the flush commits the preferences,
        // and clearing ready and resetting the countdown stop tick() from saving again at once.
        this.lastServerTime = this.store.baseTime;
        this.store.save();
        this.prefs.flush();
        this.ready = false;
        this.tickCountdown = 10;
    }

    public void start()
    {
        // Cancelling first keeps a repeated start() from leaving two request tasks, and retries
        // restart from the shortest delay.
        gameManager.scheduler.cancel("sendGetTimeRequest");
        this.retryCount = 0;
        this.requestServerTime();
    }
    // 获取下一个周一
    private long computeNextWeekStart(long referenceTime, int hour)
    {
        // Moves the reference to the given hour on its own day in the default time zone, then
        // forward to Monday: Wednesday (4) adds 7-4+2 = 5 days, Saturday (7) adds 2, Sunday adds 1
        // and Monday adds none; if that moment is not after the reference, a week is added.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(referenceTime*1000);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. Uses the default time zone.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.HOUR_OF_DAY, hour);
        int dow = c.get(Calendar.DAY_OF_WEEK);
        long target = c.getTimeInMillis()/1000;
        switch(dow)
        {
            case Calendar.MONDAY:  break;
            case Calendar.SUNDAY: target += 86400; break;
            default: target += (7-dow+2)*86400; break;
        }
        if(referenceTime>=target)
        {
            target+=604800;
        }
        return target;
    }

    void onServerTime(long unixTimestamp)
    {
        // Ignores times below the sentinel and any that would move the clock back; an equal time
        // is accepted.
        if(unixTimestamp>=1555100000&&(this.serverTime==0||this.serverTime <= unixTimestamp))
        {
            applyServerTime(unixTimestamp);
        }
    }
    private long computeNextDayStart(long referenceTime, int hour)
    {
        // Same hour truncation as the weekly version; a reference at 15:30 gives today's 00:00,
        // which is not after it, so 86400 is added to reach the next midnight.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(referenceTime*1000);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.HOUR_OF_DAY, hour);
        long target = c.getTimeInMillis()/1000;
        if(referenceTime>=target)
        {
            target += 86400;
        }
        return target;
    }
    public void onTimeResponse(long time)
    {
        // Zero means the request failed; clearing serverTime stops tick() from advancing and keeps
        // the request task on its short retry delays.
        if(time==0)
        {
            this.serverTime = 0;
            this.gameManager.setLastTick(0);
            if (UiUtils.debugEnabled)
            {
                UiUtils.log("DateManager", "requestTime failed");
            }
        }
        else
        {
            if (UiUtils.debugEnabled)
            {
                UiUtils.log("DateManager", "requestTime ok:"+time);
            }
            this.onServerTime(time/1000);
            // Saved even when onServerTime rejected the time.
            this.save();//如果收到同一天的服务器时间 也要存盘
        }

    }
    public int getOfflineSeconds()
    {
        return this.offlineSeconds;
    }
    public int getSessionCount()
    {
        // Counted in tick() and persisted with the rest of the state, so it carries across runs.
        return this.store.sessionCount;
    }
}
