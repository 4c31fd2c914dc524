/*
 * Main game screen. Once laid out, it starts the game world and session tracking, plays music
 * after a short delay and builds the share-invite reward view. It tries to show a share-invite
 * prompt one second after layout, whenever either share switch event reports true, when a screen
 * listener reports it is not visible, and on hide. Each attempt is skipped while a guide overlay
 * is up or other screens are open. onBeginLayout uses the player and layers set in onLoad, and
 * onRemoved detaches the listeners and view that layout added.
 */
package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.galralio.smsassster.MainGame;
import com.galralio.smsassster.PlayerCore;
import com.galralio.smsassster.PlayerEventType;
import com.galralio.smsassster.ResultCode;
import com.braviria.AppContext;
import com.braviria.Button;
import com.braviria.LoadState;
import com.braviria.ScreenManager;
import com.braviria.tswen.Actions;

public class MainScreen extends ScreenManager {
    public MainGame gameContext;
    public TopLayer topLayer;
    /**
     * Created in onBeginLayout, advanced each frame in onAct, and released and set to null in
     * onRemoved.
     */
    public DiceRewardView shareInvitePanel;
    PlayerCore player;
    private DiceGameScene mainLayer;
    /**
     * Kept so that onRemoved can unregister the listener added during layout.
     */
    private ScreenListener exitListener;
    /**
     * Assigned only on desktop. It stays null elsewhere, which onRemoved checks before removing
     * it.
     */
    private AppContext.KeyListener desktopKeyListener;

    public MainScreen() {
        loadComponent("main/主界面");
    }

    private boolean showShareInvitePrompt() {
        return tryShowShareInvite(true);
    }

    @Override
    public void onAct(float delta) {
        super.onAct(delta);
        if (shareInvitePanel != null) {
            // Null before layout and after removal, so counters advance only while the view
            // exists.
            shareInvitePanel.updateCounters(delta);
        }
    }

    @Override
    protected void onBeginLayout() {
        super.onBeginLayout();
        player.gameWorld.enter();
        player.game.eventRouter.sessionTracker.start();
        registerBackKey();
        // Music is scheduled as an action on this screen, 0.6 after layout, rather than started at
        // once.
        addAction(Actions.runnableAfter(0.6f, () -> playBgm()));
        setupDesktopKeys();
        player.game.eventRouter.logIndexShown();
        HomeRewardPanel header = (HomeRewardPanel) findChild("main", "m_header");
        shareInvitePanel = new DiceRewardView(this, header);
        shareInvitePanel.setCashTarget((Button) header.findChild("m_btnShareInvite"));
        player.gameWorld.open();
        // Both switch events lead to the same prompt, and only when element 0 is true. That
        // element must be a Boolean, or the cast fails.
        player.addCallbackListener(this, PlayerEventType.OnShareInviteSwitch,
                os -> {
                    if (os != null && os.length > 0) {
                        if ((boolean) os[0]) {
                            showShareInvitePrompt();
                        }
                    }
                });
        player.addCallbackListener(this, PlayerEventType.OnShareCrossSwitch,
                os -> {
                    if (os != null && os.length > 0) {
                        if ((boolean) os[0]) {
                            showShareInvitePrompt();
                        }
                    }
                });
        addAction(Actions.runnableAfter(1f, () -> {
            showShareInvitePrompt();
        }));
        // The listener repeats the overlay and open-screen checks that tryShowShareInvite also
        // makes.
        addScreenListener(exitListener = (screen, visible) -> {
            if (!visible) {
                if (mainLayer.hasGuideOverlay()) {
                    return;
                }
                if (hasScreens()) {
                    return;
                }
                showShareInvitePrompt();
            }
        });
    }

    @Override
    public void onHide() {
        super.onHide();
        // hasScreens is checked here and again inside tryShowShareInvite.
        if (!hasScreens()) {
            tryShowShareInvite(true);
        }
    }

    void setupDesktopKeys() {
        // Key shortcuts, only on desktop
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            // The listener returns false for every key, including the two it acts on. Q opens or
            // reuses SlotMachineScreen, and W shows the FreeDiceDayLimit message.
            context.addKeyListener(desktopKeyListener = keyCode -> {
                switch (keyCode) {
                    case Input.Keys.Q:
                        getOrCreate(SlotMachineScreen.class);
                        break;
                    case Input.Keys.W:
                        MainScreen.this.showResultMessage(ResultCode.FreeDiceDayLimit);
                        break;
                }
                return false;
            });
        }
    }

    @Override
    protected void onLoad(LoadState data) {
        super.onLoad(data);
        this.gameContext = (MainGame) context;
        // The context must be a MainGame, or this cast fails. Player and layer lookups here are
        // what onBeginLayout later uses.
        this.player = gameContext.gameManager;
        mainLayer = (DiceGameScene) findChild("main");
        topLayer = (TopLayer) findChild("m_topLayer");
        topLayer.bind(player);
    }

    @Override
    protected void onRemoved() {
        super.onRemoved();
        // Nulling the field after removal means a second call skips the removal.
        if (desktopKeyListener != null) {
            context.removeKeyListener(desktopKeyListener);
            desktopKeyListener = null;
        }
        if (exitListener != null) {
            removeScreenListener(exitListener);
        }
        if (shareInvitePanel != null) {
            shareInvitePanel.release();
            shareInvitePanel = null;
        }
    }

    public void playBgm() {
        gameContext.audio.playMusic(("main/music/BGM_01_背景音乐"));
    }

    public DiceGameScene getMainLayer() {
        return mainLayer;
    }

    public void showNotice(String message) {
        // If the tip component is not found in the loaded packages, the message is dropped and
        // nothing is shown.
        if (context.packages.findItem("common/新通用提示") != null) {
            NoticeTip tips = new NoticeTip(message);
            topLayer.showTip(tips);
        }
    }

    /**
     * Returns false without checking rewards when a guide overlay or another screen is up. It also
     * returns false when a share notify is due, after firing OnShareNotifyShow. Otherwise it
     * checks cross promotion and returns the share-reward result. That check receives the negation
     * of checkPanelVisible, and both callers pass true, so it always receives false.
     */
    private boolean tryShowShareInvite(boolean checkPanelVisible) {
        if (mainLayer.hasGuideOverlay()) return false;
        if (hasScreens()) return false;

        if (player.sharePresenter.shouldShowShareNotify()) {
            player.fireEvent(PlayerEventType.OnShareNotifyShow);
            return false;
        }

        player.sharePresenter.checkCrossPromotion();
        return player.sharePresenter.checkShareReward(!(checkPanelVisible));
    }

    public void showResultMessage(ResultCode result) {
        // Only failing codes play the error sound.
        if (!result.isOk()) {
            gameContext.audio.playSound("common/sound/sound_error");
        }
        String message = player.getTipForCode(result);
        // An empty tip falls back to "Key:" followed by the code's toString, so some text always
        // reaches showNotice.
        showNotice(message.isEmpty() ? ("Key:" + result.toString()) : message);
    }
}
