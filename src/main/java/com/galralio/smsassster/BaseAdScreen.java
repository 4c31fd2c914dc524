/*
 * Base for fade screens that take the game, the current main screen and the player core from the
 * shared context, and keep their layout matched to the context size. onRemoved drops the size
 * listener and every player-core listener owned by this screen, so subclasses can register
 * listeners with this as owner.
 */
package com.galralio.smsassster;

import com.braviria.FadeScreen;
import com.braviria.SceneNode;
import unnamed.MainScreen;

public abstract class BaseAdScreen extends FadeScreen {
    protected final MainScreen mainScreen;
    protected final PlayerCore playerCore;
    // 0：跟随容器尺寸；1：调用 centerPivot()
    private int screenMode = 1;
    private final SceneNode.SizeListener refreshListener;
    protected final MainGame app;

    public BaseAdScreen() {
        app = (MainGame) context;
        mainScreen = (MainScreen) context.getCurrentScreen();
        playerCore = app.gameManager;
        refreshLayout();
        refreshListener = n -> refreshLayout();
        context.addSizeListener(refreshListener);
    }


    public void setScreenMode(int mode) {
        screenMode = mode;
    }

    @Override
    public void onRemoved() {
        super.onRemoved();
        context.removeSizeListener(refreshListener);
        playerCore.removeListeners(this);
    }

    /**
     * Mode 0 resizes the screen to the context, mode 1 centres the pivot, and any other value
     * updates only the background.
     */
    public void refreshLayout() {
        if (background != null)
            background.setSize(context.getWidth(), context.getHeight());
        if (screenMode == 0) {
            setSize(context.getWidth(), context.getHeight());
        } else if (screenMode == 1) {
            centerPivot();
        }
    }
}
