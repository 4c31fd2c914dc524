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
    public DiceRewardView shareInvitePanel;
    PlayerCore gameSession;
    private DiceGameScene mainLayer;
    private ScreenListener exitListener;
    private AppContext.KeyListener backKeyListener2;

    public MainScreen() {
        setStyleName("main/主界面");
    }

    private boolean showShareInvitePrompt() {
        return tryShowShareInvite(true);
    }

    @Override
    public void onAct(float delta) {
        super.onAct(delta);
        if (shareInvitePanel != null) {
            shareInvitePanel.updateCounters(delta);
        }
    }

    @Override
    protected void onBeginLayout() {
        super.onBeginLayout();
        gameSession.gameWorld.enter();
        gameSession.game.eventRouter.sessionTracker.start();
        registerBackKey();
        addAction(Actions.runnableAfter(0.6f, () -> playBgm()));
        setupBackKey();
        gameSession.game.eventRouter.logIndexShown();
        HomeRewardPanel mBtnClose = (HomeRewardPanel) findChild(new String[]{"main", "m_header"});
        shareInvitePanel = new DiceRewardView(this, mBtnClose);
        shareInvitePanel.setCashTarget((Button) mBtnClose.findChild(new String[]{"m_btnShareInvite"}));
        gameSession.gameWorld.open();
        gameSession.addCallbackListener(this, PlayerEventType.OnShareInviteSwitch,
                os -> {
                    if (os != null && os.length > 0) {
                        if ((boolean) os[0]) {
                            showShareInvitePrompt();
                        }
                    }
                });
        gameSession.addCallbackListener(this, PlayerEventType.OnShareCrossSwitch,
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
        addScreenListener(exitListener = (screen, visible) -> {
            if (!visible) {
                if (mainLayer.hasRewardPopup()) {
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
        if (!hasScreens()) {
            tryShowShareInvite(true);
        }
    }

    void setupBackKey() {
        // Key shortcuts, only on desktop
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            context.addKeyListener(backKeyListener2 = keyCode -> {
                switch (keyCode) {
                    case Input.Keys.Q:
                        getOrCreate(SlotMachineScreen.class, new Object[0]);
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
        this.gameSession = gameContext.gameManager;
        mainLayer = (DiceGameScene) findChild(new String[]{"main"});
        topLayer = (TopLayer) findChild(new String[]{"m_topLayer"});
        topLayer.bind(gameSession);
    }

    @Override
    protected void onRemoved() {
        super.onRemoved();
        if (backKeyListener2 != null) {
            context.removeKeyListener(backKeyListener2);
            backKeyListener2 = null;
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

    public DiceGameScene getGameSession() {
        return mainLayer;
    }

    public void showNotice(String message) {
        if (context.packages.findItem("common/新通用提示") != null) {
            NoticeTip tips = new NoticeTip(message);
            topLayer.showTip(tips);
        }
    }

    private boolean tryShowShareInvite(boolean checkPanelVisible) {
        if (mainLayer.hasRewardPopup()) return false;
        if (hasScreens()) return false;

        if (gameSession.sharePresenter.shouldShowShareNotify()) {
            gameSession.fireEvent(PlayerEventType.OnShareNotifyShow);
            return false;
        }

        gameSession.sharePresenter.checkCrossPromotion();
        return gameSession.sharePresenter.checkShareReward(!(checkPanelVisible));
    }

    public void showResultMessage(ResultCode result) {
        if (!result.isOk()) {
            gameContext.audio.playSound("common/sound/sound_error");
        }
        String message = gameSession.getTipForCode(result);
        showNotice(message.isEmpty() ? ("Key:" + result.toString()) : message);
    }
}
