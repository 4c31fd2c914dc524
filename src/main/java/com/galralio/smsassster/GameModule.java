/*
 * Base class for game modules, with empty hooks to override. init stores the PlayerCore, the data
 * registry and PlayerCore's config loader, then calls onCreate, so onCreate can use all three.
 */
package com.galralio.smsassster;

import com.pelsavio.AdsPpid;
import com.galralio.ssdsk.GameSdkData;

public class GameModule
{
    public PlayerCore gameManager;
    protected GameDataRegistry gameDataRegistry;
    protected ConfigLoader configLoader;

    public void onNewDay()
    {

    }
    /**
     * Overrides that skip super are not put on gameManager's per-frame update list.
     */
    public void onModulesReady()
    {
        gameManager.addUpdateModule(this);

    }

    /**
     * gm.configs should be loaded before this, since configLoader is copied from it.
     */
    public void init(PlayerCore gm, GameDataRegistry dataManager)
    {
        this.gameManager = gm;
        this.gameDataRegistry= dataManager;
        this.configLoader=gameManager.configs;

        onCreate();
    }
    protected void onCreate()
    {

    }
    /** Puts this module on PlayerCore's per-frame onUpdate list. */
    protected void register()
    {
        // Same call as the default onModulesReady.
        gameManager.addUpdateModule(this);
    }
    public void onSecondTick()
    {

    }
    public void onOfflineReturn()
    {

    }
    public void onUpdate(float delta)
    {

    }

    public void onVideoRewarded(AdsPpid adType)
    {

    }

    public void onMessage(GameSdkData type)
    {
    }

    public void onAppPause()
    {
    }

    public void onAppResume()
    {
    }

    public void onStart()
    {
    }
}
