/*
 * Settles a startup status code on the first launch after install, from an A/B config request, two
 * timeouts and install attribution, then exposes it through isReady, isLoading and getStatus.
 * start stores the start time and prefs. It returns at once on later launches (status 0) or with
 * no network (status 1); otherwise it arms a five-second deadline and asks AbConfigManager for the
 * config, passing itself as the callback. onAbSuccess either settles status 4 for a buy user whose
 * config has reward_switch 1, or arms a second timeout that settles status 5 or 3. Each outcome
 * goes through setStatusReady, which also reports an analytics event when the status is nonzero.
 */
package dalvenix.mgdice;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import org.json.JSONObject;

import unnamed.AbConfigManager;
import unnamed.AppContext;
import unnamed.EventBuilder;
import unnamed.IndexFlagCallback;
import unnamed.InstallAttribution;
import unnamed.AppLog;
import unnamed.NetworkUtils;
import unnamed.PrefsManager;
import unnamed.PrefsStore;

public class BuySwitchManager implements IndexFlagCallback{

    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile BuySwitchManager instance;
    private Context appContext;
    /**
     * start replaces this with a subclass that handles messages 99 and 100; onAbSuccess only
     * checks and removes those messages on it.
     */
    private Handler timeoutHandler = new Handler();
    private long startTime;
    private int serverId;
    private PrefsStore prefs;
    /**
     * Mirrors the "get_buy_switch" pref; once that pref is true, every later start settles at once
     * with status 0.
     */
    private boolean requested;
    private boolean ready;
    /**
     * 0 is a later launch, 1 no network, 2 no config within five seconds, 3 or 5 a config that is
     * not usable for reward (5 when the user is a buy user), and 4 a buy user with reward_switch
     * 1.
     */
    private int status;
    private boolean loading;

    private BuySwitchManager(){
    }

    public static BuySwitchManager getInstance(){
        if(instance == null){
            synchronized (BuySwitchManager.class){
                if(instance == null)
                    instance = new BuySwitchManager();
            }
        }
        return instance;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * 数据加载完成后
     * @param status
     */
    private void setStatusReady(int status){
        if(status > 0){
            reportEvent("starup_enter",String.valueOf(status),""+ elapsedSeconds(15));
        }
        this.status = status;
        this.ready = true;
        this.loading = false;
        if(AppLog.isEnabled()){
            AppLog.debug("BuySwitchMagager","status ready--time:"+elapsedSeconds(100));
        }
    }


    /**
     * 开始获取ab
     * @param serverId
     * @param context
     */
    public void start(int serverId,Context context){
        if(AppLog.isEnabled()){
            AppLog.debug("BuySwitchMagager","start");
        }
        this.serverId = serverId;
        this.appContext = context.getApplicationContext();
        this.prefs = PrefsManager.getPrefs(context, context.getPackageName());
        this.startTime = System.currentTimeMillis();
        this.loading = true;
        this.ready= false;
        this.status = 0;
        // The flag is written before the request is sent, so a launch that is killed mid-request
        // still counts as done, and the next start settles with status 0.
        requested = prefs.getBoolean("get_buy_switch", false);
        if(requested){//非第一次启动
            this.loading = false;
            setStatusReady(0);
            return;
        }else{
            requested = true;
            prefs.putBoolean("get_buy_switch", true);
        }
        reportEvent("starup_icon","","");
        if(!NetworkUtils.isConnected(context)){//无网络
            setStatusReady( 1);
            if(AppLog.isEnabled()){
                AppLog.debug("BuySwitchMagager","network fail：time："+ elapsedSeconds(100));
            }
            return;
        }

        // Message 99 is the overall five-second deadline; message 100 is armed by onAbSuccess when
        // the config arrives but is not usable. Either message settles the status when it fires.
        timeoutHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 99://requestTime超时
                        reportEvent("starup_abtime",String.valueOf(2),""+ elapsedSeconds(5));
                        setStatusReady(2);
                        if(AppLog.isEnabled()){
                            AppLog.debug("BuySwitchMagager","get time ab fail：time："+ elapsedSeconds(100));
                        }
                    break;
                    case 100://ab数据不完整 在requestTime之前返回无效数据 超时重试
                        setStatusReady( InstallAttribution.get(appContext).isBuyUser()?5:3);
                        if(AppLog.isEnabled()){
                            AppLog.debug("BuySwitchMagager","get switch ab fail：time："+ elapsedSeconds(100));
                        }
                    break;
                }
            }
        };
        // The deadline is armed before the request, so even a callback delivered during request
        // finds message 99 pending and can cancel it.
        timeoutHandler.sendEmptyMessageDelayed(99,5*1000);
        AbConfigManager.getInstance().request(serverId,this,true);
    }

    public int getStatus() {
        return status;
    }

    /**
     * Shows a NetworkDialog and returns true only when there is no connection, so callers can stop
     * their action on true.
     */
    public boolean showNetworkDialog(Activity activity){
        if(NetworkUtils.isConnected(activity)){
            return false;
        }else{
            new NetworkDialog(activity).show();
            return true;
        }
    }

    /**
     * When AppContext is not yet set up, it is initialized from the stored application context,
     * which start sets; empty keys are left out of the event.
     */
    private void reportEvent(String event,String key1,String key2) {
        if(TextUtils.isEmpty(event))
            return;
        EventBuilder builder ;
        AppContext appContext = AppContext.getInstance();
        if (appContext == null) {
            appContext = AppContext.init(this.appContext.getApplicationContext());
        }
        builder = appContext.event(event);
        if (!TextUtils.isEmpty(key1)) {
            builder.put("eb_key1", key1);
        }
        if (!TextUtils.isEmpty(key2)) {
            builder.put("eb_key2", key2);
        }
        builder.send();
    }

    /**
     * 计算时间秒钟函数，统一
     * @param maxSeconds
     * @return
     */
    private int elapsedSeconds(int maxSeconds){
        return Math.min((int)Math.abs(System.currentTimeMillis() - startTime) /1000 +1,maxSeconds);
    }

    @Override
    public void onAbSuccess(int serverId, boolean success) {
        // Reads the config for the serverId stored by start rather than the callback's own
        // argument, and the success flag is not consulted.
        JSONObject netConfig = AbConfigManager.getInstance().getConfig(this.serverId);
        if(netConfig != null){
            if(AppLog.isEnabled()){
                AppLog.debug("BuySwitchMagager","ab onSuccess：time："+ elapsedSeconds(100)+"--content:"+netConfig.toString()+"--isbuy:"+InstallAttribution.get(appContext).isBuyUser()+
                        "--mediasource:"+InstallAttribution.get(appContext).getMediaSource()+"--compaign:"+InstallAttribution.get(appContext).getCampaign());
            }
            // A pending message 99 means the config arrived within five seconds; removing it
            // reports "starup_abtime" with 1 and prevents the status-2 outcome.
            if(timeoutHandler.hasMessages(99)){//获取ab在超时前获取到数据
                timeoutHandler.removeMessages(99);
                reportEvent("starup_abtime",String.valueOf(1),""+ elapsedSeconds(5));
                if(AppLog.isEnabled()){
                    AppLog.debug("BuySwitchMagager","get time ab success：time："+ elapsedSeconds(100));
                }
            }

            // Missing keys default to reward_switch 2, which does not count as rewarding, and to a
            // load_time of 15 seconds.
            int reward_switch = netConfig.optInt("reward_switch",2);
            boolean abCanReward = reward_switch == 1;
            int load_time = netConfig.optInt("load_time",15);
            if(InstallAttribution.get(appContext).isBuyUser() && abCanReward){//读取数据有效，跳过 ab超时
                timeoutHandler.removeMessages(100);
                setStatusReady( 4);
                if(AppLog.isEnabled()){
                    AppLog.debug("BuySwitchMagager","get switch ab success：time："+ elapsedSeconds(100));
                }
            }else{//数据无效，重试
                // Message 100 is armed only once, so repeated callbacks do not push the deadline
                // back. The delay is load_time seconds capped at 15: load_time 8 gives 8000 ms, 30
                // gives 15000 ms, and zero or less fires at once.
                if(!timeoutHandler.hasMessages(100)){//阈值设置为15
                    long delay = Math.min(15*1000L,load_time*1000L);
                    timeoutHandler.sendEmptyMessageDelayed(100,delay);
                }
            }
        }else{
            // With no config nothing settles here; the status then comes from message 99 if it is
            // still pending.
            AppLog.debug("BuySwitchMagager","AB null!! serverId = " + this.serverId);

        }
    }

}
