/*
 * Routes ad requests between the game and the platform SDK. Full-screen ads are shown only when
 * the ad presenter allows them, and the callback handed to the host resets that placement's round.
 * Rewarded videos are guarded by a short scheduler lock, and their placement is stored so the
 * later result can be credited. onVideoResult depends on showVideo having run first: it reads the
 * stored ppid, clears the lock early, and hands finish or skip to the game manager.
 */
package com.galralio.smsassster;

import com.braviria.UiUtils;
import com.pelsavio.AdsPpid;
import com.pelsavio.AdsData;
import com.galralio.ssdsk.PlatformSdk;

public class AdTagHelper {
    MainGame app;
    PlatformSdk adHost;
    PlayerCore playerCore;

    public AdTagHelper(MainGame app) {
        this.app = app;
        this.playerCore = app.gameManager;
        this.adHost = app.platform;
    }

    private boolean canShowFullAd(AdsPpid ppid) {
        return playerCore.adPresenter.canShowFullAd(ppid);
    }

    public AdsData.FullAdTrigger getFullAdTrigger(AdsPpid ppid) {
        return playerCore.adPresenter.getFullAdTrigger(ppid);
    }
    /**
     * Placement of the latest showVideo call; onVideoResult credits whatever result arrives to
     * this value.
     */
    private AdsPpid pendingPpid = null;
    public void showFullAd(AdsPpid ppid) {
        // The presenter resets this placement's full-ad round only when the host runs the callback
        // given here.
        adHost.showFullAd(ppid, () -> playerCore.adPresenter.resetFullAdRound(ppid));
    }

    public void loadVideo() {
        UiUtils.log("TagHelper", "loadVideo...");
        adHost.loadRewardedVideo();
    }

    public void loadFullAd(AdsPpid ppid) {
        UiUtils.log("TagHelper", "loadFullAd...", ppid);
        adHost.loadFullAd(ppid);
    }

    public void reloadAds() {
        adHost.registerAdListeners();
        loadVideo();
    }

    public void showVideo(AdsPpid ppid) {
        // 视频播放期间加锁，避免重复触发
        if (playerCore.scheduler.contains("LockAdPointId")) {
            return;
        }
        // The lock task does nothing and expires after 0.3 seconds, so a second showVideo within
        // that window returns early; onVideoResult cancels it sooner.
        playerCore.scheduler.schedule(0.3f, null, "LockAdPointId");
        UiUtils.log("TagHelper", "showVideo...", ppid, ppid.positionId);
        pendingPpid = ppid;
        adHost.showVideoAd(ppid);
    }

    public boolean tryShowFullAd(AdsPpid ppid) {
        if (canShowFullAd(ppid)) {
            if (UiUtils.debugEnabled)
                UiUtils.log("TagHelper", "show full ad:" + ppid);
            showFullAd(ppid);
            return true;
        } else {
            if (UiUtils.debugEnabled)
                UiUtils.log("TagHelper", "not allow show full ad:" + ppid);
            return false;
        }
    }

    public void loadAndShowFullAd(AdsPpid ppid) {
        recordAdPoint(ppid);
        tryShowFullAd(ppid);
    }

    public void loadVideoFor(AdsPpid resourceAdPpid) {
        UiUtils.log("TagHelper", "loadVideo...");
        adHost.preloadAd(resourceAdPpid);
    }

    public void showIfTriggered(AdsPpid ppid) {
        AdsData.FullAdTrigger adFlag = getFullAdTrigger(ppid);
        // Loading starts only once the round count strictly exceeds the interval: with interval 3,
        // a count of 3 loads nothing and a count of 4 loads.
        if (adFlag != null && adFlag.roundCount > adFlag.interval) {
            loadFullAd(ppid);
        }
    }

    public void recordAdPoint(AdsPpid ppid) {
        playerCore.adPresenter.addFullAdTrigger(ppid);
    }

    public void onVideoResult(int code, String msg) {
        playerCore.scheduler.cancel("LockAdPointId");
        AdsPpid ppid = pendingPpid;
        // A "load_failed" message reports nothing to the game. Any other message counts as
        // finished only when it is exactly "finish", so a skip reaches onVideoFinished with false.
        if (!msg.equals("load_failed")) {
            boolean isFinish = msg.equals("finish");
            app.gameManager.onVideoFinished(ppid, isFinish);
        }
    }
}
