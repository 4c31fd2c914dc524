/*
 * The rewarded-video counterpart of the interstitial loader. doLoad registers this loader and asks
 * Chartboost to cache a rewarded video. The cache callback reports the start and builds a
 * RewardedVideoRequest around a ChartboostAd. Completion reports present, the reward callback
 * reports a LoadResult, dismiss destroys the loader, and display does nothing. requested lets only
 * the first of loadAd or onImpressionError act.
 */
package unnamed;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Model.CBError;
import com.common.enum2.Style;

public class ChartboostRewardLoader extends ChartboostAdBase {
    private boolean requested = false;

    public void loadAd(String loadString) {
        if (requested)
            return;
        ChartboostAd ad = new ChartboostAd(placementId);
        RewardedVideoRequest request = new RewardedVideoRequest(ad);
        request.setPlacementId(placementId);
        // The request's style is always chartboost_rewards_video, whatever style the loader
        // carries.
        request.setStyle(Style.chartboost_rewards_video);
        loadWith(request);
        requested = true;
    }

    @Override
    protected void doLoad() {
        //注册chartboost广告回调
        ChartboostAdBase.registry.register(this);
        //请求广告
        Chartboost.cacheRewardedVideo(placementId);
    }

    @Override
    public void release() {
        ChartboostAdBase.registry.unregister(this);
    }

    public void onCached(String s) {
        onStart();//广告事件:完成 往上层传递
    }

    public void onVideoStarted(String s) {
    }

    public void onDismiss(String s) {
        destroy();
    }

    public void onComplete(String s) {
        onPresent();
    }

    public void onRewardEarned(String s, int earned) {
        // The reward amount is not passed on; every reward produces an empty LoadResult.
        onResult(new LoadResult());
    }

    public void onImpressionError(String impressionId, CBError.CBImpressionError error) {
        if (requested)
            return;
        onError(error.toString());
        requested = true;
    }

}
