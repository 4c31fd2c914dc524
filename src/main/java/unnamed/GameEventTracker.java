/*
 * Turns game screens and actions into analytics events, most methods sending a fixed event id and
 * up to two values through logEvent from EventTrackerBase. A few methods read live state from the
 * PlayerCore given to setGameData, so that setter must run before them. logGameLevelUp instead
 * gathers a keyed payload in an EventParams map. The two ppid methods forward to adStatTracker
 * rather than logging events.
 */
package unnamed;

import com.badlogic.gdx.utils.ObjectMap;
import com.pelsavio.AdsPpid;

public class GameEventTracker extends EventTrackerBase {

	public GameEventTracker(com.galralio.smsassster.MainGame game) {
		super(game);
	}

	public void logGuideShown(int guideId) {
		String eventId = "s_guide";
		logEvent(eventId, guideId);
	}



	public void logRedeemSuspended() {
		String eventId = "s_redeem_sus";
		logEvent(eventId);
	}

	/**
	 * Sends the prize first, then the running total.
	 */
	public void logRedeemClick(int prize, int totalPrize) {
		String eventId = "c_redeem";
		logEvent(eventId, prize, totalPrize);
	}











	/**
	 * Starts ad statistics tracking for the given id on adStatTracker; setPpidForUser makes the
	 * matching stop call.
	 */
	public void setPpid(AdsPpid ppid) {
		adStatTracker.start(ppid);
	}



	public void setPpidForUser(AdsPpid ppid) {
		adStatTracker.stop(ppid);
	}




	public void logIndexShown() {

		String eventId = "s_index";
		logEvent(eventId);
	}

	/**
	 * Ids starting with c_ are sent by the click methods and s_ by the shown ones, usually with
	 * the current level as the value.
	 */
	public void logIndexClick(int level) {
		String eventId = "c_index";
		logEvent(eventId, level);
	}


	/**
	 * get item in first use
	 * 0: amazon card
	 * 1: letter
	 * 2: animal
	 * @param id the id of Item
	 * @param index letter offset from 'a', used when id is 1
	 */
	public void logGetItem(int id, int index) {
		// Ids 0 and 2 read counts from gameData, so gameData must be set first or these branches
		// throw NullPointerException; ids outside 0 to 2 send nothing.
		String eventId = "";
		if (id == 0) {
			eventId = "get_amazon";
			logEvent(eventId, gameData.amazonCardPicker.getCardCount());
		} else if (id == 1) {
			eventId = "get_alphabet";
			// 97 is the char code of 'a', so index 0 logs "a" and index 2 logs "c".
			String character = "" + (char)(index + 97);
			logEvent(eventId, character);
		} else if (id == 2) {
			eventId = "get_animals";
			logEvent(eventId, gameData.amazonCardPicker.countAnimalsOwned());
		}
	}

	public void logContactClick() {

		String eventId = "c_contact";
		logEvent(eventId);
	}






	public void logSharePageShown(int level) {

		String eventId = "s_share_page";
		logEvent(eventId, level);
	}


	public void logActiveRewardShown() {
		String eventId = "s_active_reward";
		logEvent(eventId);
	}

	public void logActiveRewardClick() {
		String eventId = "c_active_reward";
		logEvent(eventId);
	}

	public void logActiveRewardClosed() {
		String eventId = "close_active_reward";
		logEvent(eventId);
	}

	public void logShareNotify() {
		String eventId = "c_share_notify";
		logEvent(eventId);
	}

	public void logShareNotifyShown() {
		String eventId = "s_share_notify";
		logEvent(eventId);
	}

	public void logRateShow(int level) {
		String eventId = "rate_show";
		logEvent(eventId, level);
	}

	public void logSlotShow(int level) {
		String eventId = "slot_show";
		logEvent(eventId, level);
	}

	public void logSlotReward(int reward, long totalDiamond) {
		String eventId = "slot_reward";
		// A zero reward is logged alone; otherwise the diamond total follows, narrowed to int, so
		// totals above Integer.MAX_VALUE wrap around.
		if (reward == 0) {
			logEvent(eventId, reward);
		} else {
			logEvent(eventId, reward, (int)totalDiamond);
		}
	}

	public void logChanceCardShow(int level) {
		String eventId = "chance_card_show";
		logEvent(eventId, level);
	}

	/**
	 * Level first, then the chosen rating; rate_close uses the same order.
	 */
	public void logRateRate(int level, int rate) {
		String eventId = "rate_rate";
		logEvent(eventId, level, rate);
	}

	public void logRateClose(int level, int rate) {
		String eventId = "rate_close";
		logEvent(eventId, level, rate);
	}

	public void logRateEvaluation(int level) {
		String eventId = "rate_evaluation";
		logEvent(eventId, level);
	}

	public void logRateFeedback(int level) {
		String eventId = "rate_feedback";
		logEvent(eventId, level);
	}



	public void logTermsNotAccepted(int level) {
		String eventId = "not_accept_terms";
		logEvent(eventId, level);
	}

	public void logLoad() {
		String eventId = "s_load";
		logEvent(eventId);
	}


	public void logSignIn() {
		String eventId = "c_sign_in";
		logEvent(eventId);
	}

	public void logSignInGet() {
		String eventId = "c_sign_in_get";
		logEvent(eventId);
	}

	public void logDerivativeClick(int level) {
		String eventId = "click_derivative";
		logEvent(eventId, level);
	}

	public void logShareIconShown(int level) {
		String eventId = "s_share_icon";
		logEvent(eventId, level);
	}
	public void logSharePopupShown() {
		String eventId = "s_share_popup";
		logEvent(eventId);
	}
	public void logInviteFriendsRewardShown(int level) {
		String eventId = "s_invite_friends_reward";
		logEvent(eventId, level);
	}
	public void logDerivativeShown(int level) {
		String eventId = "s_derivative";
		logEvent(eventId, level);
	}
	public void logDerivativeRewardShown() {
		String eventId = "s_derivative_reward";
		logEvent(eventId);
	}
	public void logRedeemShown() {
		String eventId = "s_redeem";
		logEvent(eventId);
	}
	public void logRedeemRecordShown() {
		String eventId = "s_redeem_record";
		logEvent(eventId);
	}
	public void logInstructionsShown(int level) {
		String eventId = "s_instructions";
		logEvent(eventId, level);
	}

	public void logShareIconClick(int level) {
		String eventId = "c_share_icon";
		logEvent(eventId, level);
	}
	public void logSharePopupClick() {
		String eventId = "c_share_popup";
		logEvent(eventId);
	}
	public void logShareButtonClick(int level) {
		String eventId = "c_share_button";
		logEvent(eventId, level);
	}
	public void logInviteFriendsRewardClick(int level) {
		String eventId = "c_invite_friends_reward";
		logEvent(eventId, level);
	}
	public void logShareCashout(int level) {
		String eventId = "c_share_cashout";
		logEvent(eventId, level);
	}
	public void logDerivativeRewardClick() {
		String eventId = "click_derivative_reward";
		logEvent(eventId);
	}

	public void logSettingClick(int level) {
		String eventId = "c_setting";
		logEvent(eventId, level);
	}

	public void logClosedSharePopup() {
		String eventId = "close_share_popup";
		logEvent(eventId);
	}

	public void logCloseInviteRewards(int level) {
		String eventId = "close_invite_friends_reward";
		logEvent(eventId, level);
	}
	public void logCloseDerivative(int level) {
		String eventId = "close_derivative";
		logEvent(eventId, level);
	}
	public void logDerivativeRewardClosed() {
		String eventId = "close_derivative_reward";
		logEvent(eventId);
	}
	public void logCashDoubleClose(int level, int value) {
		String eventId = "cash_double_close";
		// The value goes before the level here, the reverse of the parameter order.
		logEvent(eventId, value, level);
	}

	public void logRollDice(int level) {
		String eventId = "roll_dice";
		logEvent(eventId, level);
	}

	/**
	 * Map id first, then the number of steps.
	 */
	public void logReachEndPoint(int mapId, int steps) {
		String eventId = "reach_end_point";
		logEvent(eventId, mapId, steps);
	}

	/**
	 * Only the map id is sent, unlike reach_end_point, which adds the step count.
	 */
	public void logReachStartPoint(int mapId) {
		String eventId = "reach_start_point";
		logEvent(eventId, mapId);
	}

	public void logGameLevelUp(int level, int milestones, int levelUpTime) {
		// Every value comes from gameData, sessionTracker or the levelUpTime argument, and g_level
		// is the world's scene id. The whole map is handed to logEvent as one argument.
		EventParams params = createParams();
		params.put("g_level", gameData.gameWorld.getSceneId());
		params.put("g_game_time", sessionTracker.getGameTime());
        params.put("g_levelup_time", levelUpTime);
		params.put("g_open", gameData.gameWorld.getOpenCount());
		params.put("g_token", gameData.gameWorld.getGold().value());
		params.put("g_money", gameData.gameWorld.getCashValue());
		params.put("g_ad_rewards_all", gameData.adPresenter.getTotalPlayCount());
		String eventId = "g_level_up";
		logEvent(eventId, params.map);
	}

	/**
	 * 封装EventParams 方便传参
	 */
	public class EventParams {
		/**
		 * ObjectMap does not keep insertion order, so consumers should read values by key.
		 */
		ObjectMap<String, Object> map;
		EventParams() {
			map = new ObjectMap<>();
		}

		/**
		 * Returns this so puts can be chained.
		 */
		public EventParams put(String key, Object value) {
			map.put(key, value);
			return this;
		}
	}
	/**
	 * Creates an empty EventParams bound to this tracker, since the inner class needs an enclosing
	 * instance.
	 */
	EventParams createParams() {
		return new EventParams();
	}




	/**
	 * Set through setGameData; logGetItem and logGameLevelUp dereference it.
	 */
	protected com.galralio.smsassster.PlayerCore gameData;
	public void setGameData(com.galralio.smsassster.PlayerCore gameData) {
		this.gameData = gameData;
	}

}
