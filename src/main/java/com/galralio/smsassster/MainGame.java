/*
 * AppContext subclass that ties the platform SDK, the game state and the framework lifecycle
 * together. The constructor hooks a listener into the platform, reads the log flag, creates the
 * event tracker and starts platform syncs. onSetup creates PlayerCore before the framework setup.
 * onInit applies the host's language, loads the config tables and loads the modules. Update,
 * pause, resume and dispose then pass on to PlayerCore and the current screen.
 */
package com.galralio.smsassster;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.MathUtils;
import com.braviria.AppContext;
import com.braviria.UiUtils;
import com.braviria.TaskScheduler;

import unnamed.ChipRewardPage;
import unnamed.GameEventTracker;
import unnamed.MainScreen;
import unnamed.TestPanelScreen;

/**
 * 游戏应用入口
 */
public class MainGame extends AppContext
{
    /**
     * Counter that desktop key 3 steps through to cycle languages.
     */
    static int langs=0;

    public PlayerCore gameManager;
    public AdTagHelper adTagHelper;
    /** the config tables; PlayerCore.configs and GameModule.configLoader are this object */
    public ConfigLoader configLoader;
    public com.galralio.ssdsk.PlatformSdk platform;
    public com.galralio.ssdsk.PlatformListener platformListener;
    public GameEventTracker eventRouter;
    /** the host's share-invite SDK (GameLauncher hands it on) */
    public com.galralio.ssdsk.ShareSdk shareSdk;

    /** 构造函数，传入游戏平台 */
    public MainGame(com.galralio.ssdsk.PlatformSdk platform)
    {
        this.platform=platform;
        // The one listener receives both general callbacks and cash-out events.
        this.platformListener=new com.galralio.ssdsk.PlatformListener(this);

        {
            // The log flag comes from the platform's stored values.
            UiUtils.debugEnabled=this.platform.getFlag("isLog",false);
        }

        this.platform.setCallback(platformListener);
        this.platform.setCashOutListener(platformListener);
        //游戏事件路由
        this.eventRouter = new GameEventTracker(this);


        // 每6.6秒刷新一次平台
        TaskScheduler.global.schedule(6.6f,()->this.platform.syncNetworkAndTime(),null,-1);

        // The 6.6-second task above runs on the global scheduler, apart from any screen; this call
        // runs the first sync at once instead of waiting for it.
        this.platform.syncNetworkAndTime();
    }

    @Override
    public void onInit()
    {
        super.onInit();
        // The host's language (on Android the one chosen in the app, else the system's), before
        // the start screen is built; the config's default stays where the host gives none.
        Object language = platform.getSharedParams().get("language");
        if (language != null) setLanguage(language.toString());
        // Config is loaded before gameManager.loadModules() runs.
        this.configLoader=new ConfigLoader(this);
        this.configLoader.load();

        // Reuses a PlayerCore made earlier, such as in onSetup, and only creates one if none
        // exists.
        if(this.gameManager==null)
        {
            this.gameManager = new PlayerCore(this);
        }
        this.gameManager.loadModules();
        // The event tracker gets PlayerCore only after its modules are loaded.
        eventRouter.setGameData(this.gameManager);
    }

    @Override
    public void onPause()
    {
        // The framework pauses first, then PlayerCore, and then the visible screen is told it is
        // hidden.
        super.onPause();
        if (this.gameManager!=null)
        {
            this.gameManager.onEnterBackground();
        }

        if (currentScreen !=null)
        {
            currentScreen.onHide();
        }
    }

    public void vibrate(int milliseconds)
    {
        // When vibration is off in AppContext, both vibrate methods do nothing.
        if(vibration.enabled)
        {
            Gdx.input.vibrate(milliseconds);
        }
    }
    public void vibratePattern(long[] pattern)
    {
        if(vibration.enabled)
        {
            // A repeat index of -1 plays the pattern once.
            Gdx.input.vibrate(pattern,-1);
        }
    }
    @Override
    public void update(float f)
    {
        super.update(f);
        if (this.gameManager!=null)
        {
            // PlayerCore is updated after the framework, with the same frame delta.
            this.gameManager.updateFrame(f);
        }
    }

    @Override
    public void onSetup()
    {
        // A new PlayerCore is made here before super.onSetup, replacing any earlier one.
        gameManager = new PlayerCore(this);
        adTagHelper=new AdTagHelper(this);

        super.onSetup();
    }

    @Override
    protected void initInput()
    {
        registerDesktopKeys();

    }
    private void registerDesktopKeys()
    {
        if (Gdx.app.getType() == Application.ApplicationType.Desktop)
        {
            addKeyListener(new AppContext.KeyListener()
            {
                @Override
                public boolean onKey(int keycode)
                {
                    // Keys are ignored while input is disabled.
                    if (!inputEnabled)
                    {
                        return false;
                    }

                    if(keycode==Input.Keys.NUM_3)
                    {
                        String[] langs= {"en","es","pt"};
                        // The modulo keeps the index in range: counts 0, 1, 2 and 3 select en, es,
                        // pt and en again.
                        int index=MainGame.langs%langs.length;
                        setLanguage(langs[index]);
                        MainGame.langs++;
                    }
                    //测试面板处理
                    if (currentScreen instanceof MainScreen)
                    {
                        // Keys 1, E and R only act while the main screen is current.
                        MainScreen screen= ( MainScreen )getCurrentScreen();
                        if (keycode == Input.Keys.NUM_1) {
                            screen.getOrCreate(TestPanelScreen.class);//打开Debug面板
                        }
                        else if (keycode == Input.Keys.E)
                        {
                            screen.getMainLayer().getGameScene().chooseSteps();//执行准备动作 发起游戏
                        }
                        else if (keycode== Input.Keys.R)
                        {
                            // MathUtils.random(1, 11) includes both ends.
                            screen.getOrCreate(ChipRewardPage.class, MathUtils.random(1,11));//弹出奖励弹窗
                        }

                    }
                    return false;
                }
            });
        }
    }
    @Override
    public void onDispose()
    {
        // Config is released before PlayerCore, and both fields are cleared so a second dispose
        // skips them.
        if (configLoader!=null)
        {
            configLoader.dispose();
            configLoader=null;
        }

        if (gameManager!=null)
        {
            gameManager.dispose();
            gameManager =null;
        }
    }

    @Override
    public void onResume()
    {
        // Resume runs the framework first, then PlayerCore, then a fresh platform sync, and
        // finally shows the screen.
        super.onResume();
        if (gameManager!=null)
        {
            gameManager.onEnterForeground();
        }

        if (platform !=null)
        {
            platform.syncNetworkAndTime();
        }

        if (currentScreen !=null)
        {
            currentScreen.onShow();
        }
    }

}
