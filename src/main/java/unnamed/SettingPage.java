/*
 * Settings screen with on/off switches for music, sound and vibration, plus links to the privacy
 * policy, the terms, an info screen and, in test mode, a test panel. The switch buttons are looked
 * up in onShown but their click handlers are attached in onEnter, so the code relies on onShown
 * running before onEnter. Each toggle logs a setting-click code, flips the stored preference and
 * redraws all switches through refreshSwitches. While shown, the page listens for real-money
 * changes to switch its "tab" state and drops that listener in onRemoved.
 */
package unnamed;

import com.braviria.Button;
import com.galralio.smsassster.BaseAdScreen;
import com.galralio.smsassster.PlayerEventType;

public class SettingPage extends BaseAdScreen {
    private Button soundSwitch;
    private Button musicSwitch;
    private Button shockSwitch;
    /**
     * Captured in the constructor as the screen current at creation time; it is used to open the
     * test panel and info screens.
     */
    private MainScreen pageRouter;

    public SettingPage() {
        context.loadPackage("res/aslkw_setting.fui");
        loadComponent("setting/设置页面");
        pageRouter = (MainScreen) context.getCurrentScreen();
    }

    private void bindRealMoneyListener() {
        // Registered with this page as owner, so removeListeners(this) in onRemoved detaches it.
        playerCore.addRunnableListener(this, PlayerEventType.OnRealMoneyChanged, () -> stage.setState("tab", playerCore.isRealMoneyOn() ? "money" : "default"));
    }

    private void refreshSwitches() {
        boolean musicOn = context.audio.isMusicOn();
        musicSwitch.stage.setState("switch", musicOn ? "on" : "off");

        boolean soundOn = context.audio.isSoundOn();
        soundSwitch.stage.setState("switch", soundOn ? "on" : "off");

        boolean vibrationOn = context.vibration.enabled;
        shockSwitch.stage.setState("switch", vibrationOn ? "on" : "off");

        // The test button is visible only in test mode, and its click handler checks the mode
        // again before opening the panel.
        findChild("testBtn").setVisible(playerCore.isTestMode());
    }

    @Override
    public void onAttach() {
        super.onAttach();
    }

    @Override
    protected void onEnter() {
        ((Button) findChild("m_btnClose")).setClickListener(btn -> hide());
        ((Button) findChild("testBtn")).setClickListener(btn -> {
            if (playerCore.isTestMode()) {
                pageRouter.getOrCreate(TestPanelScreen.class);
                hide();
            }
        });
        ((Button) findChild("m_btnPrivacy")).setClickListener(btn -> {
            playerCore.game.eventRouter.logSettingClick(4);
            app.platform.openPrivacyPolicy();
        });
        ((Button) findChild("m_btnTerms")).setClickListener(btn -> {
            playerCore.game.eventRouter.logSettingClick(6);
            app.platform.openTermsOfService();
        });
        ((Button) findChild("m_btnInfo")).setClickListener(btn -> {
            playerCore.game.eventRouter.logSettingClick(3);
            pageRouter.getOrCreate(InfoScreen.class, 1);
        });
        musicSwitch.setClickListener(btn -> {
            playerCore.game.eventRouter.logSettingClick(1);
            boolean isMusicOn = context.audio.isMusicOn();
            context.audio.setMusicOn(!isMusicOn);
            refreshSwitches();
        });
        soundSwitch.setClickListener(btn -> {
            playerCore.game.eventRouter.logSettingClick(1);
            boolean isSoundOn = context.audio.isSoundOn();
            context.audio.setSoundOn(!isSoundOn);
            refreshSwitches();
        });
        shockSwitch.setClickListener(btn -> {
            playerCore.game.eventRouter.logSettingClick(2);
            com.braviria.AppContext.Vibration vibration = context.vibration;
            // XOR with true flips the flag, and save persists the new value before the switches
            // are redrawn.
            vibration.enabled ^= true;
            vibration.save();
            refreshSwitches();
        });
    }

    @Override
    public boolean isBlocking() {
        hide();
        return true;
    }

    @Override
    protected void onShown() {
        musicSwitch = (Button) findChild("m_btnMusic");
        soundSwitch = (Button) findChild("m_btnSound");
        shockSwitch = (Button) findChild("m_btnShock");
        // Sets the initial tab here; the listener bound next keeps it current afterwards.
        stage.setState("tab", playerCore.isRealMoneyOn() ? "money" : "default");
        bindRealMoneyListener();
        refreshSwitches();
    }

    @Override
    public void setArguments(Object[] args) {
        super.setArguments(args);
    }

    @Override
    public void onRemoved() {
        playerCore.removeListeners(this);
        super.onRemoved();
    }
}
