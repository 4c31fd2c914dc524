package unnamed;

import com.braviria.Button;
import com.galralio.smsassster.BaseAdScreen;
import com.galralio.smsassster.PlayerEventType;

public class SettingPage extends BaseAdScreen {
    private Button soundSwitch;
    private Button musicSwitch;
    private Button shockSwitch;
    private MainScreen pageRouter;

    public SettingPage() {
        ConfigProvider.useLayout("res/aslkw_setting.fui");
        setTitle("setting/设置页面");
        pageRouter = (MainScreen) ConfigProvider.getMainScreen();
        com.braviria.AppContext.Vibration vibration = ConfigProvider.vibration;
    }

    private void bindRealMoneyListener() {
        playerCore.addListener(this, PlayerEventType.OnRealMoneyChanged, () -> props.setProp("tab", playerCore.isRealMoney() ? "money" : "default"));
    }

    private void refreshSwitches() {
        boolean musicOn = ConfigProvider.audio.isMusicOn();
        musicSwitch.props.setProp("switch", musicOn ? "on" : "off");

        boolean soundOn = ConfigProvider.audio.isSoundOn();
        soundSwitch.props.setProp("switch", soundOn ? "on" : "off");

        boolean vibrationOn = ConfigProvider.vibration.enabled;
        shockSwitch.props.setProp("switch", vibrationOn ? "on" : "off");

        findByPath("testBtn").setVisible(playerCore.isTestMode());
    }

    @Override
    protected void onAttach() {
        super.onAttach();
    }

    @Override
    protected void onEnter() {
        ((Button) findByPath("m_btnClose")).addClickListener(btn -> hide());
        ((Button) findByPath("testBtn")).addClickListener(btn -> {
            if (playerCore.isTestMode()) {
                pageRouter.getOrCreate(TestPanelScreen.class);
                hide();
            }
        });
        ((Button) findByPath("m_btnPrivacy")).addClickListener(btn -> {
            playerCore.services.tracker.track(4);
            playerCore.services.links.openPrivacy();
        });
        ((Button) findByPath("m_btnTerms")).addClickListener(btn -> {
            playerCore.services.tracker.track(6);
            playerCore.services.links.openTerms();
        });
        ((Button) findByPath("m_btnInfo")).addClickListener(btn -> {
            playerCore.services.tracker.track(3);
            pageRouter.getOrCreate(InfoScreen.class, 1);
        });
        musicSwitch.addClickListener(btn -> {
            playerCore.services.tracker.track(1);
            boolean isMusicOn = ConfigProvider.audio.isMusicOn();
            ConfigProvider.audio.setMusicOn(!isMusicOn);
            refreshSwitches();
        });
        soundSwitch.addClickListener(btn -> {
            playerCore.services.tracker.track(1);
            boolean isSoundOn = ConfigProvider.audio.isSoundOn();
            ConfigProvider.audio.setSoundOn(!isSoundOn);
            refreshSwitches();
        });
        shockSwitch.addClickListener(btn -> {
            playerCore.services.tracker.track(2);
            com.braviria.AppContext.Vibration vibration = ConfigProvider.vibration;
            vibration.enabled ^= true;
            vibration.save();
            refreshSwitches();
        });
    }

    @Override
    public boolean onBackPressed() {
        hide();
        return true;
    }

    @Override
    protected void onShown() {
        musicSwitch = (Button) findByPath("m_btnMusic");
        soundSwitch = (Button) findByPath("m_btnSound");
        shockSwitch = (Button) findByPath("m_btnShock");
        props.setProp("tab", playerCore.isRealMoney() ? "money" : "default");
        bindRealMoneyListener();
        refreshSwitches();
    }

    @Override
    public void setArguments(Object[] args) {
        super.setArguments(args);
    }

    @Override
    public void onRemoved() {
        playerCore.removeListener(this);
        super.onRemoved();
    }
}
