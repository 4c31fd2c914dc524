/*
 * Thin wrapper over a Mintegral reward-video handler that tolerates a null handler.
 */
package unnamed;

import static com.support.ads.StringResolver.resolve;

import com.mintegral.msdk.out.MTGRewardVideoHandler;

public class RewardVideoAd {

    MTGRewardVideoHandler rewardHandler;

    public RewardVideoAd(MTGRewardVideoHandler rewardHandler) {
        this.rewardHandler = rewardHandler;
    }

    public void clearCache() {
        if (rewardHandler != null) {
            rewardHandler.clearVideoCache();
        }
    }

    /** 展示广告 */
    public boolean show() {
        // Returns true once show is requested, not when the ad has played. With no handler it logs
        // an error and returns false.
        if (rewardHandler != null) {
            rewardHandler.show(resolve(""));
            return true;
        } else {
            AppLog.logError(resolve(""), resolve(""));
            return false;
        }
    }

}
