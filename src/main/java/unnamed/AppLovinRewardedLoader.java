package unnamed;

/** AppLovin rewarded video, served through MAX. */
public class AppLovinRewardedLoader extends RewardAdManager {
}
