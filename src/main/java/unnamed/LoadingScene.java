/*
 * Runs the loading screen: it loads assets for the main scene, animates a progress bar over a load
 * time chosen from SDK data, counts launches in preferences and collects privacy consent before
 * switching to MainScreen. tryEnterMainScene is the single gate. It is called from asset
 * completion, from the end of the progress tween and from consent changes. It enters only once
 * assets are loaded, the countdown has run out and consent is given; without consent it shows the
 * confirm page instead. onAct advances elapsedTime, which the gate compares with loadTime, and a
 * scheduled check can shorten the remaining wait.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.braviria.AppContext;
import com.braviria.Button;
import com.braviria.UiUtils;
import com.braviria.ProgressBar;
import com.braviria.SceneNode;
import com.braviria.ScreenManager;
import com.braviria.tswen.Actions;
import com.braviria.tswen.EaseType;
import com.braviria.tswen.Action;
import com.pelsavio.AdsPpid;
import com.galralio.smsassster.MainGame;

public class LoadingScene extends ScreenManager {
    private com.galralio.smsassster.MainGame game;  // 游戏实例
    /**
     * Set only by a successful asset load; until then every entry attempt returns at the first
     * check.
     */
    private boolean resourcesLoaded;            // 资源加载完成标志
    private float runTime;                       // 总运行时间
    /**
     * Countdown in seconds: onBeginLayout sets 15 on first open and 3 otherwise, and 1 in debug
     * builds. The skip check can lower it later.
     */
    private float loadTime = 1;                  // 进度条动画总时长
    private String TAG = "LoadingScene";        // 日志标签
    /**
     * Set just before switching, so later calls from the tween or from callbacks return early.
     */
    private boolean sceneSwitched;               // 场景切换标志
    /**
     * Clamped to loadTime in onAct, so the countdown check passes exactly when the time is
     * reached.
     */
    private float elapsedTime;                   // 已运行时间（用于进度条）
    private Action progressTween;                  // 进度条动画
    private ProgressBar progressBar;               // 进度条UI
    private Preferences prefs;                      // 用户偏好设置（记录同意状态）
    /**
     * Launch count after this launch is counted; above 1, the open ad is loaded and later shown.
     */
    private int enterCount = 0;                    // 进入次数

    private com.galralio.smsassster.PlayerCore gameData;      // 游戏数据
    private Button agreeButton;

    /**
     * Starts true, so consent is assumed unless the user unticks the checkbox; while false,
     * tryEnterMainScene shows the confirm page instead of entering.
     */
    private boolean agreed = true; // true 已经点勾，false 没点勾
    // ======================
    // 区域1: 初始化方法
    // ======================
    public LoadingScene() {
        super();
        loadComponent("loading/加载界面");

    }

    // ======================
    // 区域2: 核心流程方法
    // ======================
    @Override
    protected void onBeginLayout() {
        // 初始化游戏组件
        game = ((MainGame) context);
        gameData = game.gameManager;
        // 初始化背景
        findChild(new String[]{"bg"}).setSize(context.getWidth(), context.getHeight());
        //开始显示横幅
        game.eventRouter.logLoad();
        // 初始化进度条
        progressBar = (ProgressBar) findChild(new String[]{"m_bar"});
        progressBar.setValue(0f);
        if(UiUtils.isAndroid()) {
            stage.setState("tab", "android");
        }
        // 数据维护
        boolean isFirstOpen = gameData.getSdkData().buyLoading;
        // The buyLoading flag picks both the stage state and the long first-open countdown below.
        stage.setState("isFirstOpen", isFirstOpen ? "yes" : "no");
        if (isFirstOpen) {   //根据首次登录设置加载时间
            UiUtils.log(TAG, "首次登录");
            loadTime = 15;
        }else {
            loadTime = 3;
        }

        if (UiUtils.isDebug()) {
            // Debug builds override both countdown values with 1 second.
            loadTime = 1;
        }

        UiUtils.log(TAG, "m_loadTime = " + loadTime);
        // 加载资源
        loadResources();
        // 记录进入游戏次数,如果次数大于 1 ，就开始请求开屏广告
        recordEnterCount();
        // 初始化进度条动画
        startProgressBar(loadTime);

        // Enables the onAct ticks that drive the timeline and advance elapsedTime; without them
        // the countdown check would never pass.
        scheduleAct();

        // 协议初始化
        prefs = Gdx.app.getPreferences("start_page");
        // If consent is already stored or the agreement step is skipped, the checkbox is hidden.
        // Otherwise it is wired to toggleAgreement; agreeButton is assigned only on that branch.
        if (prefs.getBoolean("has_allowed", false) || UiUtils.skipsAgreement()) {
            // 默认点勾隐私协议
            initButtons();
        } else {
            // 同意协议
            agreeButton = (Button) findChild(new String[]{"m_btn"});
            agreeButton.setClickListener(t -> toggleAgreement());
        }
        // 服务条款与隐私政策
        Button protocolButton = (Button) findChild(new String[]{"m_textBtn", "policyBtn"});
        protocolButton.setClickListener(t -> {
            game.platform.openPrivacyPolicy();  // 隐私协议
        });
        Button serviceButton = (Button) findChild(new String[]{"m_textBtn", "termsBtn"});
        serviceButton.setClickListener(t -> {
            game.platform.openTermsOfService();  // 服务条款
        });

        // Back or key code 131 exits the app. The listener is kept in backKeyListener so onRemoved
        // can detach it.
        AppContext.KeyListener lister = keycode -> {
            // 返回键
            if(keycode == Input.Keys.BACK || keycode == 131) {
                // 返回
                Gdx.app.exit();
                return true;
            }
            return false;
        };
        context.addKeyListener(lister);
        backKeyListener = lister;

        // 开启广告计时
        game.platform.enterGame();

        // 播放logo出现音效
        context.audio.playSound("loading/sound/sound_logo出现");

        //同意隐私政策
        permissionCallback = new ConfirmPage.ConfirmListener() {
            // Confirming marks consent, persists it, hides the checkbox and retries entry. The two
            // outcomes are logged as 1 for confirm and 2 for cancel, and cancel exits the app.
            @Override
            public void onConfirm() {
                //埋点：隐私政策
                game.eventRouter.logTermsNotAccepted(1);
                agreed = true;
                agreeButton.stage.setState("state", "ok");
                // 存储允许状态
                saveAllowed();
                initButtons();
                tryEnterMainScene();
            }

            @Override
            public void onCancel() {
                //埋点：隐私政策
                game.eventRouter.logTermsNotAccepted(2);
                Gdx.app.exit();
            }
        };

        // 跳过loading？
        timeline.schedule(1.0f, () -> {
            // With buyReady set, a wait of more than 3 seconds is cut to 3. Example: loadTime 15
            // and elapsedTime 4 give loadTime 7, and the bar restarts to finish over 3 seconds.
            if (gameData.getSdkData().buyReady) { // 可跳过加载
                if ((loadTime - elapsedTime) > 3) {
                    loadTime = elapsedTime + 3;
                    UiUtils.log(TAG, "CheckSkipLoading m_loadTime = " + loadTime);
                    startProgressBar(3);
                }
            }
        }, "CheckSkipLoading", -1);
    }

    private void loadResources() {
        // Loading starts 0.5 seconds after layout. On failure nothing is set, so every entry
        // attempt keeps stopping at the resource check.
        addAction(Actions.runnableAfter(0.5f, () -> {
            context.loadAssets("MainScene", (len, success) -> {
                if (success) {
                    UiUtils.log(TAG, "加载资源完成 mRunTime = " + runTime);
                    resourcesLoaded = true;
                    tryEnterMainScene();
                }
            });

        }));
    }

    private void initButtons() {
        // Switches the text-button tab and hides the checkbox once consent needs no further input.
        findChild(new String[]{"m_textBtn"}).stage.setState("tab", "yes");
        // 屏蔽同意按钮
        findChild(new String[]{"m_btn"}).setVisible(false);
    }

    private void startProgressBar(float time) {
        // Clearing first keeps a restarted bar from running two tweens. The new tween eases from
        // the bar's current value to 1 over the given time, then calls tryEnterMainScene, which
        // still checks the separate elapsedTime countdown.
        progressBar.clearActions();
        progressTween = Actions.valueToWithEase(time, 1f, EaseType.QuadOut);
        Action runnable = Actions.runnable(() -> {
            // 进度条完成后有可能进入游戏，也有可能用户未点击允许协议
            tryEnterMainScene();
        });

        progressBar.addAction(Actions.sequence(new Action[]{progressTween, runnable}));
    }

    /**
     * Checks run in order (resources, switch flag, countdown, consent), and only the consent check
     * has a side effect: the confirm page.
     */
    private void tryEnterMainScene() {
        // 进入主场景条件：
        // 1. 游戏资源已加载完成
        // 2. 场景尚未切换
        // 3. 慢倒计时加载动画也走完了
        // 4. 协议必须允许

        //检测资源状态
        if (!resourcesLoaded) {
            UiUtils.log(TAG, "没加载完资源");
            return;
        }

        // 检测场景状态
        if (sceneSwitched) {
            UiUtils.log(TAG, "已切换场景");
            return;
        }
        // 检测倒计时
        if (elapsedTime < loadTime) {
            // 时间未到
            UiUtils.log(TAG, "倒计时没走完", elapsedTime, loadTime);
            return;
        }
        // 最后才是检测用户同意协议，不同意就不能进入游戏
        if (!agreed) {
            UiUtils.log(TAG, "没点勾");

            // Creates or reuses the confirm page and attaches permissionCallback, so entry resumes
            // from onConfirm.
            ConfirmPage privacy = (ConfirmPage) getOrCreate(ConfirmPage.class, new Object[]{this});
            privacy.setConfirmListener(permissionCallback);
            return;
        }
        // Set before ads and the switch, so re-entrant calls stop at the sceneSwitched check.
        sceneSwitched = true;
        // Writes consent only if it is not yet stored, for example when the checkbox stayed ticked
        // by default.
        if (!prefs.getBoolean("has_allowed", false)) {
            // 存储允许状态
            saveAllowed();
        }
        if (previousScreen != null) {
            previousScreen.remove();
            previousScreen = null;
        }
        // 检测是否第二次进入游戏
        if (enterCount > 1) {
            // 开始开屏
            game.platform.showOpenAd(AdsPpid.OPEN_AD);
        }
        UiUtils.log(TAG, "进入游戏", runTime);
        // Switches with a 0.4 transition; once the new screen is in place, the loading scene's
        // assets are unloaded through its context.
        game.switchScreen(MainScreen::new, .4f, b -> {
            b.context.unloadAssets("LoadingScene");
        });
        UiUtils.log(TAG, "切换主场景");
    }

    //记录进入游戏次数
    private void recordEnterCount() {
        // Reads, increments and flushes the launch count. Example: the first launch stores 1; the
        // second stores 2 and preloads the open ad that tryEnterMainScene shows.
        prefs = Gdx.app.getPreferences("start_page");
        enterCount = prefs.getInteger("enterGameCount", 0);
        enterCount = enterCount + 1;
        prefs.putInteger("enterGameCount", enterCount);
        prefs.flush();
        UiUtils.log(TAG, "进入次数", enterCount);

        if (enterCount > 1) {
            // 加载开屏广告
            game.platform.loadOpenAd(AdsPpid.OPEN_AD);
        }
    }

    /**
     * Flushes immediately, so consent survives even if the app exits before entering the main
     * scene.
     */
    public void saveAllowed() {
        prefs.putBoolean("has_allowed", true);
        prefs.flush();
    }
    // ======================
    // 区域3: 生命周期方法
    // ======================
    @Override
    public void onAct(float delta) {
        // The timeline is driven from here, so the skip check fires only while this scene acts.
        // runTime is never clamped and serves the log messages.
        timeline.update(delta);
        elapsedTime += delta;
        runTime += delta;
        if (elapsedTime >= loadTime) {
            elapsedTime = loadTime;
        }
    }

    @Override
    protected void onRemoved() {
        super.onRemoved();
        // Releases the scene from the game and detaches the back-key listener so it no longer
        // exits the app later.
        game.release(this);
        if (backKeyListener != null) {
            game.removeKeyListener(backKeyListener);
        }
    }

    private SceneNode previousScreen;
    private AppContext.KeyListener backKeyListener;
    private ConfirmPage.ConfirmListener permissionCallback;

    // ======================
    // 区域5: 工具方法
    // ======================

    public void toggleAgreement() {
        // Does nothing when the checkbox was never wired. Ticking persists consent and retries
        // entry at once; unticking only changes state and leaves any stored consent in place.
        if(agreeButton == null) {
            return;
        }
        if (!agreed) {
            agreed = true;
            agreeButton.stage.setState("state", "ok");
            // 存储允许状态
            saveAllowed();
            initButtons();
            tryEnterMainScene();
        } else {
            agreed = false;
            agreeButton.stage.setState("state", "no");
        }
    }
}
