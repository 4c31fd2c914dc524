/*
 * Home screen panel of buttons for gold, cash, settings, guide, redeem, daily task, share invite,
 * piggy bank and real reward. initView looks each button up by name, binds its clicks and player
 * events, keeps the panel width matched to the root node, and then records three optional buttons
 * whose Y slots are packed together by syncChildStates. onBeginLayout registers further listeners
 * keyed on this panel and refreshes button state; onEndLayout removes listeners keyed on this
 * panel. The button fields stay null until initView runs, and the refresh methods and
 * onBeginLayout use them. Piggy bank state is kept in step through player events, named timeline
 * tasks and a one-second poll.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.galralio.smsassster.MainGame;
import com.galralio.smsassster.PlayerCore;
import com.galralio.smsassster.PlayerEventType;
import com.galralio.psrsesenser.PiggyBankPresenter;
import com.galralio.psrsesenser.ShareInvitePresenter;
import com.braviria.UiUtils;
import com.braviria.ProgressBar;
import com.braviria.SceneNode;
import com.braviria.EventBuilder;
import com.braviria.Button;
import com.braviria.tswen.Actions;

/**
 * Panel with some buttons in one stage
 */
public class HomeRewardPanel extends SceneNode {

	private Button goldButton;
	private Button cashButton;
	private Button settingButton;
	private Button guideButton;
	private Button redeemButton;
	private Button taskButton;
	private Button shareInviteButton;
	private Button piggyButton;//piggy bank button 存钱缸
	private Button realRewardButton;
	//the layout listener of viewport
	private SceneNode.SizeListener viewportListener;
	//values read with getY() on the first sync, handed out in order to the visible child panels
	private Array<SceneNode> childPanels = new Array<>();
	private Array<Float> childYPositions = null;

	private MainScreen uiManager;
	/**
	 * Field initializers run after the superclass constructor, so context is already set when it
	 * is cast here.
	 */
	private MainGame gameApp = (MainGame) context;
	private PlayerCore player = gameApp.gameManager;
	public HomeRewardPanel() {
		scheduleAct();
	}

	private void refreshTaskButton() {
		// The task button shows only while today's sign-in can be claimed and the game world
		// allows showing it.
		taskButton.setVisible(player.dailySignPresenter.canClaimToday() && player.gameWorld.isAllowShowSign());
	}
	private void showPiggyDialogIfNeeded(){
		// The timeline name works as a guard, so repeated calls never stack a second check. The
		// task keeps checking each second until no screen is open, opens SmashPigPanel and then
		// cancels itself.
		if(uiManager.timeline.contains("checkAutoOpenPiggyDialog")) return;
		uiManager.timeline.schedule(1F, ()->{
			if(!uiManager.hasScreens()) {
				uiManager.getOrCreate(SmashPigPanel.class);
				uiManager.timeline.cancel("checkAutoOpenPiggyDialog");
			}
		},"checkAutoOpenPiggyDialog",-1);
	}
	private void syncChildStates() {
		// Y positions are captured only once, on the first call, from whatever childPanels holds
		// at that moment, in list order.
		if(childYPositions ==null) {
			childYPositions = new Array<>();
			for(int i = 0, size = childPanels.size; i<size; i++) {
				childYPositions.add(childPanels.get(i).getY());
			}
		}
		int j = 0;
		// Visible children take the captured slots in order, and hidden ones give up their slot.
		// For example, with slots [300, 200, 100] and the share button hidden, the real reward
		// button gets 300 and the piggy button gets 200.
		for(int i = 0, size = childPanels.size; i<size; i++) {
			SceneNode child = childPanels.get(i);
			if(child.visible && j<childYPositions.size) {
				child.setY(childYPositions.get(j++));
			}
		}
	}
	private void initPiggyBank(){
		player.piggyBankPresenter.checkResetIfNew();

		piggyButton.setClickListener((button)->{
			// Clicks are checked in this order: a bank never filled gives one notice, and an empty
			// progress gives another. Only a bank that has been filled at least once and has
			// progress above 0 opens SmashPigPanel.
			if(player.piggyBankPresenter.getFullTimes()<1){
				uiManager.showNotice("Full up the piggy bank to unlock.");
			}else if(player.piggyBankPresenter.getProgress()<=0){
				uiManager.showNotice("The piggy bank is empty.");
			}else {
				uiManager.getOrCreate(SmashPigPanel.class);
			}
		});
		ProgressBar bar = (ProgressBar) piggyButton.findChild("bar");
		bar.setValue(player.piggyBankPresenter.getProgress());

		player.addRunnableListener(piggyButton, PlayerEventType.OnPiggyBankReset, () ->{
			bar.setValue(player.piggyBankPresenter.getProgress());
			// Resets the stage, icon scale and icon Y that the change animation may have altered,
			// before the state is redrawn.
			piggyButton.stage.reset();
			piggyButton.findChild("icon").setUniformScale(1);
			piggyButton.findChild("icon").setY(13);
			refreshPiggyState();
		});
		player.addRunnableListener(piggyButton, PlayerEventType.PlayPiggyChangeTransition, () ->{
			float progress = player.piggyBankPresenter.getProgress();
			// Only a rise is animated, over 0.2s. A drop or an equal value is set at once.
			if(progress > bar.getValue()) {
				bar.addAction(Actions.valueTo(0.2f, progress));
				// The empty task named PiggyChangeTrans only marks a 1.5s window, so the change
				// clip plays at most once per window.
				if(!uiManager.timeline.contains("PiggyChangeTrans")){
					piggyButton.stage.play("change",0, 1);
					uiManager.timeline.schedule(1.5f, ()->{}, "PiggyChangeTrans");
				}
			}else {
				bar.setValue(progress);
			}
			// Enabling auto open right away means a full bank triggers the delayed dialog check
			// only once.
			if(progress>=1 && !player.piggyBankPresenter.isAutoOpenEnabled()) {
				uiManager.addAction(Actions.runnableAfter(1f, ()->{
					showPiggyDialogIfNeeded();
				}));
				player.piggyBankPresenter.enableAutoOpen();
			}
			refreshPiggyState();
		});
		piggyButton.setVisible(player.piggyBankPresenter.canOpenPiggyBank());
		// Polled every second. The layout is repacked only when visibility actually flips, not on
		// every tick.
		uiManager.timeline.schedule(1f, ()->{
			boolean enabled = player.piggyBankPresenter.canOpenPiggyBank();
			if(piggyButton.visible != enabled) {
				piggyButton.setVisible(enabled);
				syncChildStates();
			}
		},"updatePiggyState",-1);
		player.addRunnableListener(piggyButton, PlayerEventType.OnPiggyReachMax, () ->{
			piggyButton.setVisible(player.piggyBankPresenter.canOpenPiggyBank());
		});
		refreshPiggyState();
	}

	private void refreshRealMoneyButtons(){
		boolean hasPlayer = player.gameWorld.isRealMoneyOn();
		guideButton.setVisible(hasPlayer);
		redeemButton.setVisible(hasPlayer);
	}

	private void initRealRewardButton() {
		// The resource package is loaded before the button is looked up again, which replaces the
		// reference set in initView.
		context.loadPackage("res/sw_real_021.fui");
		realRewardButton = (Button)findChild("m_btnRealReward");
		realRewardButton.setClickListener((button)->{uiManager.getOrCreate(LuckySpinDialog.class, 1);});
		realRewardButton.setVisible(player.realRewardManager.isFeatureEnabled());
		player.addRunnableListener(this, PlayerEventType.OnRealRewardSwitchChanged, () ->{
			realRewardButton.setVisible(player.realRewardManager.isFeatureEnabled());
			syncChildStates();
		});
	}

	private void refreshShareInvite() {
		if (shareInviteButton == null) {
			return;
		}
		String amountText = "$" + UiUtils.format("#.##", ShareInvitePresenter.minimumWithdrawBalance);
		shareInviteButton.setTitle(amountText);
		boolean showShareBtn = player.sharePresenter.isShareInviteOpen();
		// The shown event is logged only on a change from inactive to open, not on every refresh.
		if (!shareInviteButton.isActive() && showShareBtn) {
			player.game.eventRouter.logShareIconShown(1);
		}
		// Visibility is set, and the layout repacked, only when the open state differs from the
		// button's active state.
		if (shareInviteButton.isActive() != showShareBtn) {
			shareInviteButton.setVisible(showShareBtn);
			syncChildStates();
		}

		boolean newReportDot = player.sharePresenter.isIconUnclicked();
		shareInviteButton.stage.setState("redDot", newReportDot ? "yes" : "no");
	}

	private void bindButtonClicks() {
		//add event dispatching to these buttons and open page later
		goldButton.setClickListener((button)->{
			UiUtils.log("m_btnGold");
			player.game.eventRouter.logIndexClick(3);
			// The gold and cash clicks are logged every time but open RedeemMainPage only while
			// real money is on; they differ only in the logged index, 3 or 4.
			if (player.gameWorld.isRealMoneyOn())
				uiManager.getOrCreate(RedeemMainPage.class);
		});
		cashButton.setClickListener((button)->{
			UiUtils.log("m_btnCash");
			player.game.eventRouter.logIndexClick(4);
			if(player.gameWorld.isRealMoneyOn())
				uiManager.getOrCreate(RedeemMainPage.class);
		});
		settingButton.setClickListener((button)->{
			UiUtils.log("m_btnSetting");
			player.game.eventRouter.logIndexClick(1);
			uiManager.getOrCreate(SettingPage.class);
		});
		guideButton.setClickListener((button)->{
			if(player.gameWorld.isRealMoneyOn()){
				player.game.eventRouter.logIndexClick(2);
				uiManager.getMainLayer().showGuideOverlay(1001, 0, true);
			}
		});
		redeemButton.setClickListener((button)->{
			player.game.eventRouter.logIndexClick(5);
			uiManager.getOrCreate(RedeemCollectionPage.class);
		});
		taskButton.setClickListener((button)->{
			UiUtils.log("m_btnTask");
			player.game.eventRouter.logIndexClick(7);
			player.game.eventRouter.logSignIn();
			uiManager.getOrCreate(SignRewardDialog.class);
		});
		//for report
		shareInviteButton.setClickListener(button -> {
			player.game.eventRouter.logShareIconClick(1);
			player.sharePresenter.showShareDetail(1);
			refreshShareInvite();
		}, 1.0f);
	}

	private void bindShareInviteEvents() {
		player.addListener(this, PlayerEventType.OnShareInviteSwitch, args -> {
			// The refresh runs only when the event carries at least one argument. A call with null
			// or empty args is ignored.
			if(args != null && args.length > 0){
				Boolean b = (Boolean)args[0];//not use here
				refreshShareInvite();
			}
		});
		player.addRunnableListener(this, PlayerEventType.OnShareDetailRefresh, () -> {
			refreshShareInvite();
		});
		player.addRunnableListener(this, PlayerEventType.OnShareNotifyShow, () -> {
			this.addChild(new ShareNotifyView());
		});
	}

	public void initView() {
		uiManager = (MainScreen)context.getCurrentScreen();
		goldButton = (Button)findChild("m_btnGold");
		cashButton = (Button)findChild("m_btnCash");
		settingButton = (Button)findChild("m_btnSetting");
		guideButton = (Button) findChild("m_btnGuideInfo");
		redeemButton = (Button)findChild("m_btnRedeem");
		taskButton = (Button)findChild("m_btnTask");
		shareInviteButton = (Button)findChild("m_btnShareInvite");
		shareInviteButton.setVisible(false);
		piggyButton = (Button)findChild("m_btnPiggyBank");
		realRewardButton = (Button) findChild("m_btnRealReward");
		//add the platform's bottom offset to the height
		setSize(context.getWidth(), getHeight()+ gameApp.platform.getNotchHeight());
		// The guide and redeem buttons both follow the real-money switch.
		refreshRealMoneyButtons();
		bindShareInviteEvents();
		bindButtonClicks();
		SceneNode root = context.root;
		// Each size change of the root copies its width onto this panel. The listener is kept in a
		// field so that onRemoved can take it off again.
		SceneNode.SizeListener listener = (sceneNode) -> setWidth(sceneNode.getWidth());
		root.addSizeListener(listener);
		viewportListener = listener;
		initRealRewardButton();
		initPiggyBank();
		// The list order realReward, shareInvite, piggy sets both the captured slot order and the
		// order of packing.
		childPanels.add(realRewardButton, shareInviteButton, piggyButton);
		syncChildStates();
	}

	@Override
	protected void onEndLayout() {
		// Listeners keyed on this panel are removed before the base layout ends. onBeginLayout
		// registers them again on the next pass.
		player.removeListeners(this);
		super.onEndLayout();
	}

	@Override
	protected void onBeginLayout() {
		super.onBeginLayout();
		// The current screen is read again on each layout start, because the screen may differ
		// from the one seen in initView.
		uiManager = (MainScreen)context.getCurrentScreen();
		player.addRunnableListener(this, PlayerEventType.OnNewDayComing, () -> {
			refreshTaskButton();
		});
		player.addRunnableListener(this, PlayerEventType.DailySignStateChange, () -> {
			refreshTaskButton();
		});

		// The selected state mirrors the real-money switch now and again on each
		// OnRealMoneyChanged event.
		goldButton.setSelected(player.isRealMoneyOn());
		cashButton.setSelected(player.isRealMoneyOn());
		player.addRunnableListener(this, PlayerEventType.OnRealMoneyChanged, () ->{
			goldButton.setSelected(player.isRealMoneyOn());
			cashButton.setSelected(player.isRealMoneyOn());
			refreshRealMoneyButtons();
		});

		refreshTaskButton();
		player.addRunnableListener(this, PlayerEventType.OnGoldChanged, () -> {
			player.gameWorld.checkDailySign();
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
		PiggyBankPresenter.Snapshot pigStatus = player.piggyBankPresenter.getSnapshot();
		// A progress of 1 or more counts as full. The change clip plays with -1, and a full-bank
		// sound task is started once under its name.
		if(pigStatus.progress>=1){
			piggyButton.stage.setState("state","full");
			piggyButton.stage.play("change",0, -1);
			//while full, repeat the full-bank sound every 3s
			if(!uiManager.timeline.contains("piggySoundTips")) {
				uiManager.timeline.schedule(3, ()->{
					// The sound task cancels itself as soon as the bank is no longer full or any
					// screen is open, and a later refresh can start it again.
					if(player.piggyBankPresenter.getProgress() >= 1 && !uiManager.hasScreens()){
						context.audio.playSound("main_com/存钱罐/sound/存钱罐满了后隔一段时间响一次");
					}else {
						uiManager.timeline.cancel("piggySoundTips");
					}
				},"piggySoundTips",-1);
			}
		}else {
			uiManager.timeline.cancel("piggySoundTips");
			piggyButton.stage.setState("state","underway");
		}
		// A type of 1 shows the reward as gold through EventBuilder formatting. Any other type
		// shows it as cash through CashFormatter.
		if(pigStatus.type== 1){
			piggyButton.stage.setState("type","gold");
			piggyButton.setTitle(new EventBuilder(pigStatus.accumulateReward).format());
		}else {
			piggyButton.stage.setState("type","cash");
			piggyButton.setTitle(CashFormatter.format(pigStatus.accumulateReward));
		}
	}

	@Override
	public void onAct(float delta){
		super.onAct(delta);
	}
}
