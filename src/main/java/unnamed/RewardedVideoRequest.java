/*
 * AdBuilder adapter whose load hook immediately starts the rewarded video on the wrapped ad.
 */
package unnamed;

/** A cached Chartboost rewarded video: showing it plays it. */
public class RewardedVideoRequest extends AdBuilder<ChartboostAd> {
    public RewardedVideoRequest(ChartboostAd ad) {
        super(ad);
    }

    @Override
    public void onLoad() {
        adInstance.showRewardedVideo();
    }
}
