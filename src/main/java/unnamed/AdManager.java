/*
 * Process-wide entry point that owns the ad slots and a shared listener store. getInstance builds
 * the singleton lazily with double-checked locking. init runs once: it keeps the application
 * context, triggers SlotConfigs loading, and then, for each enabled slot config, initialises that
 * slot's view holder and asks it to refresh. The listener helpers look the slot up by id and
 * forward to it, and only some of them guard against a missing slot.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.support.adc.StringDecoder;

import java.util.HashMap;

public class AdManager {
    public final static String logTag = StringDecoder.decode("");
    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully built
     * object to other threads.
     */
    private static volatile AdManager instance;

    private SlotTable slots = new SlotTable();
    private SessionStore listeners = new SessionStore();

    /**
     * Makes init a no-op after its first call.
     */
    private boolean initialized;

    private Context appContext;

    private AdManager(){}

    public SlotHost attachListener(int slotId, @NonNull AdListener listener){
        SlotHost targetController = getSlot(slotId);
        if(targetController != null)
            targetController.addRemoveListener(listener);
        return targetController;
    }

    public static AdManager getInstance(){
        if(instance == null){
            synchronized (AdManager.class){
                if(instance == null){
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context){
        if(initialized)
            return;

        initialized = true;
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // on to an Activity.
        appContext = context.getApplicationContext();

        // 开始加载配置
        SlotConfigs.getInstance();

        initSlots(context);
    }

    /**
     * Reads the static field directly, so getInstance must already have run, or this throws
     * NullPointerException.
     */
    public static Context getAppContext(){
        return instance.appContext;
    }

    /**
     * Any exception stops the loop, so slots after the failing one are left uninitialised, and the
     * message is only logged.
     */
    private void initSlots(Context context){
        try{
            // This local shadows the slots field and holds the config map, not the slot table.
            HashMap<Integer, SlotConfig> slots = SlotConfigs.getInstance().getSlots();
            if(slots == null || slots.isEmpty())
                return;

            for(Integer slotId : slots.keySet()){
                SlotConfig slotConfig = slots.get(slotId);
                if(slotConfig.isEnabled()){
                    if(AppLog.isEnabled()){
                        AppLog.debug(logTag, StringDecoder.decode("") + slotConfig.slotId);
                    }

                    // 需要启用
                    SlotHost controller = getSlot(slotConfig.slotId);
                    // 初始化控件
                    controller.getViewHolder().init(context);
                    // 请求
                    controller.refresh();
                }else{
                    if(AppLog.isEnabled()){
                        AppLog.debug(logTag, StringDecoder.decode("") + slotConfig.slotId);
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            AppLog.debug(logTag, StringDecoder.decode("") + e.getMessage());
        }
    }

    public void addListener(int slotId, @NonNull AdListener listener){
        // Calls straight through, without the null check that attachListener and
        // attachSlotListener make.
        getSlot(slotId).addListener(listener);
    }

    public SessionStore getListeners(){
        return listeners;
    }

    public synchronized SlotHost getSlot(int slotId){
        return slots.get(slotId);
    }

    public synchronized void removeListener(int slotId, @NonNull AdListener listener){
        // Removes from the slot's listeners list directly rather than through a slot method.
        getSlot(slotId).listeners.remove(listener);
    }

    public synchronized SlotHost attachSlotListener(int slotId, @NonNull AdListener listener) {
        SlotHost targetSlot = getSlot(slotId);
        if (targetSlot != null) {
            targetSlot.addListener(listener);
        }
        return targetSlot;
    }
}
