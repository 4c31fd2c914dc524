/*
 * Holds the game modules together with a task scheduler, a data registry and an event dispatcher,
 * and drives them from per-frame updates and app lifecycle calls. loadModules registers and reads
 * the data tables, then startModules creates every module, calls init on all of them and only then
 * onModulesReady on all. Most module hooks run only after that start. updateFrame advances the
 * scheduler and autosave, turns accumulated time into per-second ticks, and updates only the
 * modules added through addUpdateModule. SDK state from the platform becomes change events for the
 * real-money and real-reward switches.
 */
package com.galralio.smsassster;

import com.badlogic.gdx.utils.Array;
import com.braviria.UiUtils;
import com.braviria.EventDispatcher;
import com.braviria.TaskScheduler;
import com.pelsavio.AdsPpid;
import com.galralio.psrsesenser.AdPresenter;
import com.galralio.psrsesenser.AmazonCardPicker;
import com.galralio.psrsesenser.CashOutManager;
import com.galralio.psrsesenser.DailySignPresenter;
import com.galralio.psrsesenser.DiceGameWorld;
import com.galralio.psrsesenser.PiggyBankPresenter;
import com.galralio.psrsesenser.PlayerWallet;
import com.galralio.psrsesenser.ShareInvitePresenter;
import com.galralio.ssdsk.GameSdkData;

import unnamed.RealRewardManager;
import unnamed.SlotMachine;

public class PlayerCore {
    public DiceGameWorld gameWorld;
    public AdPresenter adPresenter;
    public CashOutManager cashOutManager;
    public DailySignPresenter dailySignPresenter;
    public AmazonCardPicker amazonCardPicker;
    public SlotMachine slotMachine;
    public PlayerWallet playerWallet;
    public RealRewardManager realRewardManager;
    public ShareInvitePresenter sharePresenter;
    public PiggyBankPresenter piggyBankPresenter;
    public final MainGame game;
    public long lastTickTime;

    public ConfigLoader configs;
    public TaskScheduler scheduler = new TaskScheduler();
    public GameDataRegistry dataRegistry = new GameDataRegistry();
    private boolean started;

    public DateManager dateManager;
    private float accumulatedTime;
    private boolean realMoneyOn;
    private boolean realRewardOn;
    /**
     * Modules that receive onUpdate every frame; only those passed to addUpdateModule are here,
     * separate from the modules list.
     */
    private Array<GameModule> updateModules = new Array<>(GameModule.class);
    private GameSdkData sdkData = new GameSdkData();

    EventDispatcher events;
    // 秒计数器：归零时重新请求平台状态
    private int secondCounter = 1;
    /**
     * Every module in creation order; the lifecycle loops walk this list, so initModules decides
     * the order of the calls.
     */
    Array<GameModule> modules = new Array<GameModule>(GameModule.class);

    public PlayerCore(MainGame app) {
        this.game = app;
        // Listeners are invoked by type: an EventCallback gets the whole argument array, an
        // AdCallback the first argument cast to AdsPpid, and anything else is run as a Runnable.
        events = new EventDispatcher((event, task, args) -> {
            if (task instanceof EventCallback) {
                ((EventCallback) task).invoke(args);
            } else if (task instanceof AdCallback) {
                ((AdCallback) task).invoke((AdsPpid) args[0]);
            } else {
                ((Runnable) task).run();
            }
        });
        dateManager = new DateManager(this);
        app.platform.refreshGameConfig();
    }

    // 每秒执行一次
    private void onSecondTick() {
        // Because the counter is reset to 1, the platform config is refreshed on every tick,
        // before start as well.
        secondCounter--;
        if (secondCounter <= 0) {
            secondCounter = 1;
            game.platform.refreshGameConfig();
        }
        if (started) {
            dateManager.tick();
            for (int i = 0; i < modules.size; i++) {
                GameModule module = modules.items[i];
                module.onSecondTick();
            }
            events.dispatch(PlayerEventType.OnSecondTick, null);
        }
    }

    void initModules() {
        realRewardManager = addModule(new RealRewardManager());
        adPresenter = addModule(new AdPresenter());
        gameWorld = addModule(new DiceGameWorld());
        playerWallet = addModule(new PlayerWallet());
        slotMachine = addModule(new SlotMachine());
        amazonCardPicker = addModule(new AmazonCardPicker());
        dailySignPresenter = addModule(new DailySignPresenter());
        cashOutManager = addModule(new CashOutManager());
        sharePresenter = addModule(new ShareInvitePresenter());
        piggyBankPresenter = addModule(new PiggyBankPresenter());
    }


    public void onEnterBackground() {
        // Before startModules has run, backgrounding touches neither the date manager nor any
        // module.
        if (started) {
            if (dateManager != null) {
                dateManager.clearState();
            }
            for (int i = 0; i < modules.size; i++) {
                GameModule module = modules.items[i];
                module.onAppPause();
            }
        }
    }

    public boolean isRealMoneyOn() {
        return sdkData.isShowRealMoney;
    }

    public void cancelScheduledTasks() {
        scheduler.flush();
    }

    /** Writes every table with unsaved changes, as the app closes. */
    public void dispose() {
        dataRegistry.saveDirtyTables();
    }

    public boolean isTestMode() {
        return game.platform.getFlag("testmode", false);
    }

    public void applySdkData(GameSdkData state) {
        sdkData = state;
        // The event fires only when isShowRealMoney changes; realMoneyOn starts false, so the
        // first state with true fires it.
        if (realMoneyOn != state.isShowRealMoney) {
            realMoneyOn = state.isShowRealMoney;
            fireEvent(PlayerEventType.OnRealMoneyChanged);
        }
        final boolean newRewardOn = state.fullRealAward == 1;
        // Only fullRealAward == 1 counts as on. Changes are not tracked until realRewardManager exists,
        // so the first state after start can still fire the event.
        if (null != realRewardManager && realRewardOn != newRewardOn) {
            realRewardOn = newRewardOn;
            fireEvent(PlayerEventType.OnRealRewardSwitchChanged);
        }
        if (sharePresenter != null) {
            sharePresenter.onMessage(state);
        }
    }

    public void onEnterForeground() {
        if (started) {
            if (dateManager != null)
                dateManager.start();
            for (int i = 0; i < modules.size; i++) {
                GameModule module = modules.items[i];
                module.onAppResume();
            }
        }
        // The foreground event is dispatched even before start, unlike the module hooks above.
        dispatch(PlayerEventType.onEnterForeground);
    }

    public GameSdkData getSdkData() {
        return sdkData;
    }

    public void onNewDay() {
        adPresenter.onNewDay();
        UiUtils.log("Player", "onNewDayonNewDayonNewDay", started);
        if (started) {
            for (int i = 0; i < modules.size; i++) {
                GameModule module = modules.items[i];
                module.onNewDay();
            }
            fireEvent(PlayerEventType.OnNewDayComing);
        }
    }

    public void loadModules() {
        configs = game.configLoader;
        // Tables are registered and read, and the date manager is loaded, before startModules
        // creates any module.
        dataRegistry.registerTables(this);
        dateManager.load();
        dataRegistry.readTables();
        startModules();
    }

    public void setLastTick(long last) {
        lastTickTime = last;
        long offline = dateManager.getOfflineSeconds();
        // lastTickTime is stored first. Offline returns are reported only above 60 seconds, so
        // exactly 60 seconds triggers nothing.
        if (offline > 60) {
            for (int i = 0; i < modules.size; i++) {
                modules.items[i].onOfflineReturn();
            }
        }
    }

    public void fireEvent(PlayerEventType e, Object... args) {
        events.post(e, args);
    }

    public void addListener(Object object, PlayerEventType e, EventCallback listener) {
        events.addListener(object, e, listener);
    }

    public interface AdCallback {
        void invoke(AdsPpid adFlag);
    }

    public void addVideoCallback(Object obj, AdCallback listener) {
        events.addListener(obj, PlayerEventType.VideoReward, listener);
    }

    public void addUpdateModule(GameModule module) {
        // The identity check keeps one instance from being updated twice per frame.
        if (!updateModules.contains(module, true)) {
            updateModules.add(module);
        }
    }

    <T extends GameModule> T addModule(T module) {
        modules.add(module);
        return module;
    }

    public void startModules() {
        // Repeat calls return at once, so modules are created and initialised only once.
        if (started) {
            return;
        }
        initModules();
        dataRegistry.gameData.setEnabled(true);
        for (int i = 0; i < modules.size; i++) {
            GameModule module = modules.items[i];
            module.init(this, dataRegistry);
        }
        // Every module is initialised before any of them starts, so onModulesReady can rely on the
        // other modules.
        for (int i = 0; i < modules.size; i++) {
            GameModule module = modules.items[i];
            module.onModulesReady();
        }
        dateManager.requestServerTime();
        // started is set last, so second ticks, lifecycle hooks and server-time responses that
        // come earlier reach no module.
        started = true;
        UiUtils.flush();
    }

    public void updateFrame(float delta) {
        scheduler.update(delta);
        dataRegistry.autoSaveTick(delta);
        accumulatedTime += delta;
        // At most one second tick runs per frame: a 2.5-second frame runs one tick and carries
        // 1.5, so later frames catch up one second at a time.
        if (accumulatedTime >= 1) {
            onSecondTick();
            accumulatedTime -= 1;
        }
        for (int i = 0; i < updateModules.size; i++) {
            GameModule module = updateModules.items[i];
            module.onUpdate(delta);
        }
        events.update();
    }

    public void addRunnableListener(Object obj, PlayerEventType event, Runnable cb) {
        events.addListener(obj, event, cb);
    }

    public void addCallbackListener(Object obj, PlayerEventType event, EventCallback callback2) {
        events.addListener(obj, event, callback2);
    }

    public void removeListeners(Object obj) {
        events.removeListeners(obj);
    }

    public void dispatch(PlayerEventType id, Object... args) {
        events.dispatch(id, args);
    }

    public void onVideoFinished(AdsPpid ppid, boolean isFinish) {
        // Only a full completion counts. Per-placement and daily play counts and the total and
        // daily finishes each rise by one, then VideoReward is posted with the ppid and every
        // module gets onVideoRewarded.
        if (isFinish) {
            adPresenter.addPlayCount(ppid, 1);
            adPresenter.addDailyPlayCount(ppid, 1);
            adPresenter.addTotalVideoFinish(1);
            adPresenter.addDailyVideoFinish(1);
            fireEvent(PlayerEventType.VideoReward, ppid);
            UiUtils.log("Player", "视频回调成功");
            for (int i = 0; i < modules.size; i++) {
                modules.items[i].onVideoRewarded(ppid);
            }
        }
    }

    public void onServerTime(long millis) {
        // Server time that arrives before start is ignored.
        if (started && dateManager != null) {
            dateManager.onTimeResponse(millis);
        }
    }

    public interface EventCallback {
        void invoke(Object[] args);
    }

    public String getTipForCode(ResultCode code) {
        String key = code.toString();
        // The tip is looked up by the code's string form, and an empty string comes back when the
        // key is absent. The lookup needs configs assigned, which loadModules does.
        if (configs.globalConfig.tipsMap.containsKey(key)) {
            return configs.globalConfig.tipsMap.get(key);
        }
        return "";
    }

}
