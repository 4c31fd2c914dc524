/*
 * Passes rule, gift and refresh statistics to the inherited logEvent under fixed event names with
 * the given IDs, and starts or stops ad statistics for a placement through the inherited
 * adStatTracker; onModelChanged ignores model changes.
 */
package unnamed;

import com.pelsavio.AdsPpid;
import com.galralio.smsassster.MainGame;
import com.galralio.smsassster.PlayerCore;

public class GiftRuleReporter extends EventTrackerBase {

    public GiftRuleReporter(MainGame mainGame) {
        super(mainGame);
    }

    public void onModelChanged(PlayerCore model) {
    }

    /** 开始广告统计 */
    public void startAdStat(AdsPpid ppid) { adStatTracker.start(ppid); }
    /** 结束广告统计 */
    public void stopAdStat(AdsPpid ppid) {
        adStatTracker.stop(ppid);
    }

    /** 上报 rule_s */
    public void sendRuleStat(int ruleID) {
        logEvent("rule_s", ruleID);
    }

    /** 上报 gift_s */
    public void sendGiftStat(int giftID) {
        logEvent("gift_s", giftID);
    }

    /** 上报 gift_c */
    public void sendGiftClick(int giftID, float giftRoll) {
        // The roll value goes out as a second parameter after the gift ID.
        logEvent("gift_c", giftID, giftRoll);
    }

    /** 上报 refresh_c */
    public void sendRefreshClick() {
        logEvent("refresh_c");
    }

}
