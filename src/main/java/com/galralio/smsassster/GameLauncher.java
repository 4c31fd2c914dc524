/*
 * libGDX application entry that builds the game and forwards the host's lifecycle to it. create()
 * makes a MainGame and fills an AppContext.AppConfig with a 1080×1920 layout size, factories for
 * services, handlers and named UI nodes, and two scene setups with their fonts, UI packages and
 * skeletons, then launches it. On desktop, pause() and resume() stop and restart drawing only
 * while desktopRendering is set; on other platforms they pass straight to MainGame. render()
 * clears the screen and draws the game unless drawing is stopped.
 */
package com.galralio.smsassster;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.braviria.AppContext;
import com.braviria.UiUtils;

import unnamed.GameHandler;
import unnamed.GameService;
import unnamed.DiceGameScene;
import unnamed.DiceSprite;
import unnamed.HomeRewardPanel;
import unnamed.LoadingScene;
import unnamed.MainScreen;
import unnamed.MapGameScene;
import unnamed.MultipleListNode;
import unnamed.SlotReel;
import unnamed.TopLayer;

public class GameLauncher extends ApplicationAdapter
{
    private MainGame mainGame;
    private com.galralio.ssdsk.PlatformSdk platform;
    public DebugPanel debugPanel;
    /**
     * 1 draws every frame; 0 makes render() return at once.
     */
    private int renderState=1;
    /**
     * On desktop, pause only stops rendering and notifies the game when this is true.
     */
    public boolean desktopRendering=false;

    /** The host's share-invite SDK, handed to the game when it is created. */
    private com.galralio.ssdsk.ShareSdk shareSdk;

    public GameLauncher(com.galralio.ssdsk.PlatformSdk platformSdk)
    {
        this.platform=platformSdk;
    }

    public GameLauncher(com.galralio.ssdsk.PlatformSdk platformSdk, com.galralio.ssdsk.ShareSdk shareSdk)
    {
        this(platformSdk);
        this.shareSdk=shareSdk;
    }

    @Override
    public void create()
    {
        mainGame = new MainGame(this.platform);
        // The share SDK is set before launch so the game has it while starting.
        mainGame.shareSdk = this.shareSdk;

        // This one spec has its language and scale changed before each addFont call below.
        AppContext.FontSpec font = new AppContext.FontSpec("res/yyuanrrou.ttf", 60, 0, "res/font/words.txt");

        AppContext.AppConfig config = new AppContext.AppConfig();

        config.localizeWidth = 1080;
        config.localizeHeight = 1920;
        config.defaultFont = new AppContext.FontSpec(font);
        config.defaultLanguage = "en";
        // Factories are given as method references, so the framework creates the instances.
        config.serviceFactories.add(GameService::new);
        config.handlerFactories.add(GameHandler::new);

        // Maps a node type name to the constructor that builds it.
        config.nodeFactories.put("SpineNode", DiceSprite::new);

        config.nodeFactories.put("HeaderLayer", HomeRewardPanel::new);

        config.nodeFactories.put("GameWorld", DiceGameScene::new);

        config.nodeFactories.put("TopLayer", TopLayer::new);

        config.nodeFactories.put("MapScene", MapGameScene::new);

        config.nodeFactories.put("SpinEntry", SlotReel::new);

        config.nodeFactories.put("MultipleListNode", MultipleListNode::new);

        font.setBaseScale(0.92F);

        AppContext.ScreenSetup mainScene = new AppContext.ScreenSetup();
        font.setLanguage(0);
        font.setScale(0.9F);
        mainScene.addFont(font);
        font.setLanguage(3);
        font.setScale(0.9F);
        mainScene.addFont(font);
        font.setLanguage(4);
        font.setScale(0.9F);
        mainScene.addFont(font);
        font.setLanguage(5);
        font.setScale(0.9F);
        mainScene.addFont(font);
        font.setLanguage(8);
        // Language index 8 gets a smaller scale than the other languages.
        font.setScale(0.82F);
        mainScene.addFont(font);
        mainScene.addFont(new AppContext.FontSpec("res/DIN-Bold.ttf", 80, 0));
        mainScene.packages.add("res/aslkw_common.fui");
        mainScene.packages.add("res/aslkw_main.fui");
        mainScene.packages.add("res/aslkw_main_com.fui");
        mainScene.packages.add("res/aslkw_reward_dialog.fui");
        mainScene.skeletons.add("res/spine/saiziiii/saiziiii.skel");
        mainScene.skeletons.add("res/spine/role_cat/role_cat.skel");
        config.sceneSetups.put("MainScene", mainScene);

        AppContext.ScreenSetup loadingScene = new AppContext.ScreenSetup();
        // The loading scene lists the common package as a dependency, not as one of its own
        // packages.
        loadingScene.dependencies.add("res/aslkw_common.fui");
        loadingScene.packages.add("res/aslkw_loading.fui");
        font.setLanguage(0);
        font.setScale(0.9F);
        loadingScene.addFont(font);
        font.setLanguage(3);
        font.setScale(0.9F);
        loadingScene.addFont(font);
        config.sceneSetups.put("LoadingScene", loadingScene);
        if (UiUtils.isDebug()) {
            config.startScene = "MainScene";
            config.startScreenFactory = MainScreen::new;
            config.startScene = "LoadingScene";
            config.startScreenFactory = LoadingScene::new;
        } else {
            config.startScene = "LoadingScene";
            config.startScreenFactory = LoadingScene::new;
        }

        mainGame.launch(config);
        // The debug panel exists only with logging on; render() brackets each frame with its begin
        // and end.
        if (UiUtils.debugEnabled ) {
            debugPanel = new DebugPanel(mainGame);
        }
    }

    @Override
    public void dispose()
    {
        if(mainGame !=null)
        {
            // Clearing the field makes a second dispose, and later render or resize calls, skip
            // the game.
            mainGame.destroy();
            mainGame=null;
        }
    }

    @Override
    public void pause()
    {
        if (Gdx.app.getType()== Application.ApplicationType.Desktop)
        {
            if(desktopRendering)
            {
                // With continuous rendering off, libGDX only draws on request, and renderState 0
                // keeps render() from drawing.
                renderState=0;
                Gdx.graphics.setContinuousRendering(false);
                if(mainGame!=null)mainGame.onPause();
            }

        }
        else
        {
            if(mainGame!=null)mainGame.onPause();
        }

    }
    @Override
    public void render()
    {
        if(renderState==0)return;
        if(this.debugPanel!=null)this.debugPanel.begin();
        // Each frame starts from opaque black before the game draws.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        if (mainGame !=null)
        {
            mainGame.render();
        }
        if(this.debugPanel!=null)this.debugPanel.end();

    }
    @Override
    public void resize(int width, int height)
    {
        if(mainGame !=null)
        {
            mainGame.resize();
        }
    }


    @Override
    public void resume()
    {
        if ( Gdx.app.getType() == Application.ApplicationType.Desktop)
        {
            // Rendering is always turned back on, but onResume only reaches the game when pause
            // had set renderState to 0, so the game's pause and resume calls stay paired.
            Gdx.graphics.setContinuousRendering(true);
            Gdx.graphics.requestRendering();

            if(renderState==0)
            {
                renderState=1;
                if(mainGame!=null)mainGame.onResume();
            }
        }
        else
        {
            // On other platforms every resume reaches the game.
            renderState=1;

            if(mainGame!=null)mainGame.onResume();
        }
    }

}
