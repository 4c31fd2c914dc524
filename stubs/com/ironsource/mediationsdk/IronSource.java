// Stand-in for ironSource's IronSource (ironSource / Unity LevelPlay SDK, not served): there is no ad
// server; init is recorded, every load fills and a shown ad opens (a rewarded video rewards) and closes,
// each reported to the set listener on the main thread; impressions go to the impression listeners.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IronSource {
    public enum AD_UNIT {
        REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER
    }

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final List<ImpressionDataListener> impressionListeners = new CopyOnWriteArrayList<>();
    private static Activity resumedActivity;
    private static ISDemandOnlyRewardedVideoListener demandRewardedListener;
    private static ISDemandOnlyInterstitialListener demandInterstitialListener;
    private static RewardedVideoListener rewardedListener;
    private static InterstitialListener interstitialListener;
    private static boolean rewardedAvailable, interstitialReady;

    public static void onResume(Activity activity) {
        resumedActivity = activity;
        Log.d("IronSource", "onResume " + activity);
    }

    public static void onPause(Activity activity) {
        Log.d("IronSource", "onPause " + activity);
    }

    /**
     * Marks rewarded video available in one post, with no network request; the interstitial is not
     * made ready by init.
     */
    public static void init(Context context, String appKey) {
        Log.i("IronSourceStandIn", "init " + appKey);
        main.post(() -> {
            rewardedAvailable = true;
            if (rewardedListener != null) {
                rewardedListener.onRewardedVideoAvailabilityChanged(true);
            }
        });
    }

    /**
     * Only logs; the demand-only loads below work whether or not it was called.
     */
    public static void initISDemandOnly(Context context, String appKey, AD_UNIT... units) {
        Log.i("IronSourceStandIn", "initISDemandOnly " + appKey);
    }

    public static void setAdaptersDebug(boolean debug) {
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        impressionListeners.add(listener);
    }

    private static void impression(String instanceId) {
        // Each listener gets its own ImpressionData with a fixed network name, not data from a
        // served ad.
        for (ImpressionDataListener l : impressionListeners) {
            l.onImpressionSuccess(new ImpressionData(instanceId, "stand-in"));
        }
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        demandRewardedListener = listener;
    }

    /**
     * Always succeeds and ignores the activity; no load-failed callback is ever made.
     */
    public static void loadISDemandOnlyRewardedVideo(Activity activity, String instanceId) {
        main.post(() -> demandRewardedListener.onRewardedVideoAdLoadSuccess(instanceId));
    }

    /**
     * Shows even with nothing loaded; opened, impression, rewarded and closed fire in one post.
     */
    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        main.post(() -> {
            demandRewardedListener.onRewardedVideoAdOpened(instanceId);
            impression(instanceId);
            demandRewardedListener.onRewardedVideoAdRewarded(instanceId);
            demandRewardedListener.onRewardedVideoAdClosed(instanceId);
        });
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        demandInterstitialListener = listener;
    }

    public static void loadISDemandOnlyInterstitial(Activity activity, String instanceId) {
        main.post(() -> demandInterstitialListener.onInterstitialAdReady(instanceId));
    }

    public static void showISDemandOnlyInterstitial(String instanceId) {
        main.post(() -> {
            demandInterstitialListener.onInterstitialAdOpened(instanceId);
            impression(instanceId);
            demandInterstitialListener.onInterstitialAdClosed(instanceId);
        });
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedAvailable;
    }

    /**
     * Nothing plays, and availability is never cleared afterwards, so isRewardedVideoAvailable
     * stays true once init's post has run.
     */
    public static void showRewardedVideo(String placementName) {
        main.post(() -> {
            rewardedListener.onRewardedVideoAdOpened();
            rewardedListener.onRewardedVideoAdStarted();
            impression(placementName);
            rewardedListener.onRewardedVideoAdEnded();
            rewardedListener.onRewardedVideoAdRewarded(new Placement(placementName));
            rewardedListener.onRewardedVideoAdClosed();
        });
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    /**
     * Ready is set inside the post, so isInterstitialReady is false until it runs; a load never
     * fails.
     */
    public static void loadInterstitial() {
        main.post(() -> {
            interstitialReady = true;
            interstitialListener.onInterstitialAdReady();
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial(String placementName) {
        interstitialReady = false;
        main.post(() -> {
            interstitialListener.onInterstitialAdOpened();
            interstitialListener.onInterstitialAdShowSucceeded();
            impression(placementName);
            interstitialListener.onInterstitialAdClosed();
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    /**
     * Never fails and ignores the placement name; only the banner's own listener hears of the
     * load.
     */
    public static void loadBanner(IronSourceBannerLayout banner, String placementName) {
        main.post(() -> {
            if (banner.listener != null) {
                banner.listener.onBannerAdLoaded();
            }
        });
    }

    /**
     * Only drops the listener; the view is not removed or emptied.
     */
    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.listener = null;
    }
}
