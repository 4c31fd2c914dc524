package com.galralio.smsassster;

import com.pelsavio.AdsPpid;
import com.galralio.ssdsk.SdkMessage;

/**
 * Base module whose hooks are empty. Subclasses override only what they need.
 */
public class GameModule
{
    public PlayerCore gameManager;
    protected GameDataRegistry gameDataRegistry;
    protected ConfigLoader configLoader;

    public void onPause()
    {

    }
    /**
     * Overrides that skip super will not report the resume to gameManager.
     */
    public void onResume()
    {
        gameManager.onModuleResume(this);

    }

    public void init(PlayerCore gm, GameDataRegistry dataManager)
    {
        this.gameManager = gm;
        this.gameDataRegistry= dataManager;
        // Reads configLoader through gameManager, so gameManager must be assigned first.
        this.configLoader=gameManager.configLoader;

        // Runs last, so overrides already see all the fields set.
        register();
    }
    protected void register()
    {

    }
    public void onExit()
    {

    }
    public void onDispose()
    {

    }
    public void onUpdate(float delta)
    {

    }

    public void onAdLoaded(AdsPpid adType)
    {

    }

    public void onMessage(SdkMessage type)
    {
    }

    public void onEnter()
    {
    }

    public void onLeave()
    {
    }

    public void onStart()
    {
    }
}
