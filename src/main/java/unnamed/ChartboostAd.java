/*
 * Holds one placement and asks the Chartboost SDK to show a rewarded video for it.
 */
package unnamed;

import com.chartboost.sdk.Chartboost;

public class ChartboostAd{
    public String placement;

    public ChartboostAd(String placement) {
        this.placement = placement;
    }

    public boolean showRewardedVideo() {
        Chartboost.showRewardedVideo(placement);
        return false;
    }
}
