package unnamed;

import com.badlogic.gdx.utils.Array;
import com.galralio.smsassster.MainGame;
import com.galralio.smsassster.PlayerCore;
import com.galralio.smsassster.PlayerEventType;
import com.galralio.psrsesenser.DiceGameWorld;
import com.galralio.psrsesenser.PiggyBankPresenter;
import com.galralio.psrsesenser.ShareInvitePresenter;
import com.braviria.ClipRenderer;
import com.ui.ProgressBar;
import com.braviria.SceneNode2;
import com.ui.UiButton;
import com.braviria.tswen.Actions;

/**
 * Panel with some buttons in one stage
 */
public class HomeRewardPanel extends SceneNode2 {

	private UiButton goldButton;
	private UiButton cashButton;
	private UiButton settingButton;
	private UiButton guideButton;
	private UiButton redeemButton;
	private UiButton taskButton;
	private UiButton shareInviteButton;
	private UiButton piggyButton;//piggy bank button 存钱缸
	private UiButton realRewardButton;
	//the layout listener of viewport
	private SceneNode2.SizeListener viewportListener;
	//values read with getY() on the first sync, handed out in order to the visible child panels
	private Array<SceneNode2> childPanels = new Array<>();
	private Array<Float> childScales = null;

	private ScreenManager uiManager;
	private MainGame gameApp = (MainGame) context;
	private PlayerCore player = gameApp.gameManager;
	public HomeRewardPanel() {
		DiceGameWorld timer = player.timerModule;
		scheduleInputEvent();
	}

	private void refreshTaskButton() {
		taskButton.setVisible(player.eventBus.isTaskOpen() && player.timerModule.isAllowShowSign());
	}
	private void showPiggyDialogIfNeeded(){
		if(uiManager.timeline.hasTask("checkAutoOpenPiggyDialog")) return;
		uiManager.timeline.schedule(1F, ()->{
			if(!uiManager.hasScreens()) {
				uiManager.getOrCreate(SmashPigPanel.class);
				uiManager.timeline.cancel("checkAutoOpenPiggyDialog");
			}
		},"checkAutoOpenPiggyDialog",-1);
	}
	private void syncChildStates() {
		if(childScales ==null) {
			childScales = new Array<>();
			for(int i = 0, size = childPanels.size; i<size; i++) {
				childScales.add(childPanels.get(i).getY());
			}
		}
		int j = 0;
		for(int i = 0, size = childPanels.size; i<size; i++) {
			SceneNode2 child = childPanels.get(i);
			if(child.visible && j<childScales.size) {
				child.setY(childScales.get(j++));
			}
		}
	}
	private void initPiggyBank(){
		player.settingsModule.checkResetIfNew();

		piggyButton.setOnClick((button)->{
			if(player.settingsModule.getFullTimes()<1){
				uiManager.showNotice("Full up the piggy bank to unlock.");
			}else if(player.settingsModule.getProgress()<=0){
				uiManager.showNotice("The piggy bank is empty.");
			}else {
				uiManager.getOrCreate(SmashPigPanel.class);
			}
		});
		ProgressBar bar = (ProgressBar) piggyButton.findByPath("bar");
		bar.setValue(player.settingsModule.getProgress());

		player.addListener(piggyButton, PlayerEventType.OnPiggyBankReset, ()->{
			bar.setValue(player.settingsModule.getProgress());
			piggyButton.stage.reset();
			piggyButton.findByPath("icon").setUniformPivot(1);
			piggyButton.findByPath("icon").setY(13);
			refreshPiggyState();
		});
		player.addListener(piggyButton, PlayerEventType.PlayPiggyChangeTransition, ()->{
			float progress = player.settingsModule.getProgress();
			if(progress > bar.getValue()) {
				bar.runAction(Actions.valueTo(0.2f, progress));
				if(!uiManager.timeline.hasTask("PiggyChangeTrans")){
					piggyButton.stage.playTransition("change",0, 1);
					uiManager.timeline.schedule(1.5f, ()->{}, "PiggyChangeTrans");
				}
			}else {
				bar.setValue(progress);
			}
			if(progress>=1 && !player.settingsModule.isAutoOpenEnabled()) {
				uiManager.runAction(Actions.runnableAfter(1f, ()->{
					showPiggyDialogIfNeeded();
				}));
				player.settingsModule.enableAutoOpen();
			}
			refreshPiggyState();
		});
		piggyButton.setVisible(player.settingsModule.canOpenPiggyBank());
		uiManager.timeline.schedule(1f, ()->{
			boolean enabled = player.settingsModule.canOpenPiggyBank();
			if(piggyButton.visible != enabled) {
				piggyButton.setVisible(enabled);
				syncChildStates();
			}
		},"updatePiggyState",-1);
		player.addListener(piggyButton, PlayerEventType.OnPiggyReachMax, ()->{
			piggyButton.setVisible(player.settingsModule.canOpenPiggyBank());
		});
		refreshPiggyState();
	}

	private void refreshRealMoneyButtons(){
		boolean hasPlayer = player.timerModule.hasPlayer();
		guideButton.setVisible(hasPlayer);
		redeemButton.setVisible(hasPlayer);
	}

	private void initRealRewardButton() {
		context.loadPackage("res/sw_real_021.fui");
		realRewardButton = (UiButton)findByPath("m_btnRealReward");
		realRewardButton.setOnClick((button)->{uiManager.getOrCreate(LuckySpinDialog.class, 1);});
		realRewardButton.setVisible(player.rewardTimer.isEnabled());
		player.addListener(this, PlayerEventType.OnRealRewardSwitchChanged, ()->{
			realRewardButton.setVisible(player.rewardTimer.isEnabled());
			syncChildStates();
		});
	}

	private void refreshShareInvite() {
		if (shareInviteButton == null) {
			return;
		}
		String amountText = "$" + ClipRenderer.format("#.##", ShareInvitePresenter.minimumWithdrawBalance);
		shareInviteButton.setTitle(amountText);
		boolean showShareBtn = player.sharePresenter.isShareInviteOpen();
		if (!shareInviteButton.isActive() && showShareBtn) {
			player.modules.analytics.reportShareShow(1);
		}
		if (shareInviteButton.isActive() != showShareBtn) {
			shareInviteButton.setVisible(showShareBtn);
			syncChildStates();
		}

		boolean newReportDot = player.sharePresenter.isIconUnclicked();
		shareInviteButton.stage.setState("redDot", newReportDot ? "yes" : "no");
	}

	private void bindButtonClicks() {
		//add event dispatching to these buttons and open page later
		goldButton.setOnClick((button)->{
			ClipRenderer.log("m_btnGold");
			player.modules.analytics.reportHomeClick(3);
			if (player.timerModule.hasPlayer())
				uiManager.getOrCreate(RedeemPage2.class);
		});
		cashButton.setOnClick((button)->{
			ClipRenderer.log("m_btnCash");
			player.modules.analytics.reportHomeClick(4);
			if(player.timerModule.hasPlayer())
				uiManager.getOrCreate(RedeemPage2.class);
		});
		settingButton.setOnClick((button)->{
			ClipRenderer.log("m_btnSetting");
			player.modules.analytics.reportHomeClick(1);
			uiManager.getOrCreate(SettingPage.class);
		});
		guideButton.setOnClick((button)->{
			if(player.timerModule.hasPlayer()){
				player.modules.analytics.reportHomeClick(2);
				uiManager.getGameSession().openPage(1001, 0, true);
			}
		});
		redeemButton.setOnClick((button)->{
			player.modules.analytics.reportHomeClick(5);
			uiManager.getOrCreate(RedeemPage.class);
		});
		taskButton.setOnClick((button)->{
			ClipRenderer.log("m_btnTask");
			player.modules.analytics.reportHomeClick(7);
			player.modules.analytics.reportTaskClick();
			uiManager.getOrCreate(SignRewardDialog.class);
		});
		//for report
		shareInviteButton.setOnClick(button -> {
			player.modules.analytics.reportShareClick(1);
			player.sharePresenter.showShareDetail(1);
			refreshShareInvite();
		}, 1.0f);
	}

	private void bindShareInviteEvents() {
		player.addListener(this, PlayerEventType.OnShareInviteSwitch, args -> {
			if(args != null && args.length > 0){
				Boolean b = (Boolean)args[0];//not use here
				refreshShareInvite();
			}
		});
		player.addListener(this, PlayerEventType.OnShareDetailRefresh, () -> {
			refreshShareInvite();
		});
		player.addListener(this, PlayerEventType.OnShareNotifyShow, () -> {
			this.addChild(new ShareNotifyView());
		});
	}

	public void initView() {
		uiManager = (ScreenManager)context.getScreenManager();
		goldButton = (UiButton)findByPath("m_btnGold");
		cashButton = (UiButton)findByPath("m_btnCash");
		settingButton = (UiButton)findByPath("m_btnSetting");
		guideButton = (UiButton) findByPath("m_btnGuideInfo");
		redeemButton = (UiButton)findByPath("m_btnRedeem");
		taskButton = (UiButton)findByPath("m_btnTask");
		shareInviteButton = (UiButton)findByPath("m_btnShareInvite");
		shareInviteButton.setVisible(false);
		piggyButton = (UiButton)findByPath("m_btnPiggyBank");
		realRewardButton = (UiButton) findByPath("m_btnRealReward");
		//add the platform's bottom offset to the height
		setSize(context.getWidth(), getHeight()+ gameApp.platform.getBottomOffset());
		refreshRealMoneyButtons();
		bindShareInviteEvents();
		bindButtonClicks();
		SceneNode2 root = context;
		SceneNode2.SizeListener listener = (sceneNode) -> setWidth(sceneNode.getWidth());
		root.addSizeListener(listener);
		viewportListener = listener;
		initRealRewardButton();
		initPiggyBank();
		childPanels.add(realRewardButton, shareInviteButton, piggyButton);
		syncChildStates();
	}

	@Override
	protected void onEndLayout() {
		player.removeListeners(this);
		super.onEndLayout();
	}

	@Override
	protected void onBeginLayout() {
		super.onBeginLayout();
		uiManager = (ScreenManager)context.getScreenManager();
		player.addListener(this, PlayerEventType.OnNewDayComing, () -> {
			refreshTaskButton();
		});
		player.addListener(this, PlayerEventType.DailySignStateChange, () -> {
			refreshTaskButton();
		});

		goldButton.setSelected(player.isRealMoneyOn());
		cashButton.setSelected(player.isRealMoneyOn());
		player.addListener(this, PlayerEventType.OnRealMoneyChanged, ()->{
			goldButton.setSelected(player.isRealMoneyOn());
			cashButton.setSelected(player.isRealMoneyOn());
			refreshRealMoneyButtons();
		});

		refreshTaskButton();
		player.addListener(this, PlayerEventType.OnGoldChanged, () -> {
			player.timerModule.refresh();
			refreshTaskButton();
		});

		refreshShareInvite();
	}

	@Override
	protected void onRemoved() {
		super.onRemoved();
		if(viewportListener != null) {
			context.removeSizeListener(viewportListener);
		}
	}

	void refreshPiggyState(){
		PiggyBankPresenter.Snapshot pigStatus = player.settingsModule.getSnapshot();
		if(pigStatus.progress>=1){
			piggyButton.stage.setState("state","full");
			piggyButton.stage.playTransition("change",0, -1);
			//while full, repeat the full-bank sound every 3s
			if(!uiManager.timeline.hasTask("piggySoundTips")) {
				uiManager.timeline.schedule(3, ()->{
					if(player.settingsModule.getProgress() >= 1 && !uiManager.hasScreens()){
						player.modules.sound.play("main_com/存钱缸/sound/存钱缸满了后隔一段时间响一次");
					}else {
						uiManager.timeline.cancel("piggySoundTips");
					}
				},"piggySoundTips",-1);
			}
		}else {
			uiManager.timeline.cancel("piggySoundTips");
			piggyButton.stage.setState("state","underway");
		}
		if(pigStatus.type== 1){
			piggyButton.stage.setState("type","gold");
			piggyButton.setTitle(AmountFormat.formatGold(pigStatus.accumulateReward));
		}else {
			piggyButton.stage.setState("type","cash");
			piggyButton.setTitle(AmountFormat.formatCash(pigStatus.accumulateReward));
		}
	}

	@Override
	public void onAct(float delta){
		super.onAct(delta);
	}
}
