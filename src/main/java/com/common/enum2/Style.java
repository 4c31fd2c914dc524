/*
 * Lists the waterfall entry kinds; each constant joins a network prefix with a format such as
 * banner, native, full-screen, splash or reward video. The constant names are the strings a config
 * names them by, so a constant cannot be renamed without changing every config that refers to it.
 * isBannerAd and isNativeAd group the constants by format. The remaining predicates each test for
 * one constant.
 */
package com.common.enum2;

/**
 * Ad network/format of one waterfall entry, named in the slot config by its constant name.
 */
public enum Style {
    fb_banner, fb_interstitial, fb_native, fb_native_banner, fb_rewards_vedio,
    unity_interstitial_video, unity_rewards_vedio,
    applovin_native, applovin_banner, applovin_interstitial, applovin_rewards_vedio,
    max_full, max_reward_video,
    mtg_native, mtg_banner, mtg_splash, mtg_interstitial, mtg_interstitial_video, mtg_rewards_video,
    vungle_banner, vungle_video, vungle_mrec,
    ironsource_banner, ironsource_full, ironsource_reward_video, is_mediation_full, is_mediation_reward_video,
    adcolony_banner, adcolony_full, adcolony_reward_video,
    topon_reward_video, topon_full, topon_splash,
    chartboost_full, chartboost_rewards_video,
    pangle_full_video, pangle_reward_video;

    /**
     * A null check only: every constant counts as non-empty, so a missing entry is the only empty
     * case.
     */
    public static boolean isEmpty(Style style) {
        return style == null;
    }

    /**
     * The same string as name(), so the result feeds straight back into Style.valueOf.
     */
    public String getName() {
        return name();
    }

    /**
     * Eight constants count as banners, including the native-banner and mrec ones; every
     * full-screen, video, splash and plain native constant returns false.
     */
    public boolean isBannerAd() {
        return this == fb_banner || this == fb_native_banner || this == applovin_banner || this == mtg_banner
                || this == vungle_banner || this == vungle_mrec || this == ironsource_banner || this == adcolony_banner;
    }

    /**
     * Only the three plain native constants. The native-banner constant counts as a banner, not as
     * native.
     */
    public boolean isNativeAd() {
        return this == fb_native || this == applovin_native || this == mtg_native;
    }

    /**
     * One exact-match predicate per constant. Identity comparison is enough because each enum
     * constant exists only once.
     */
    public boolean isFbBanner() { return this == fb_banner; }
    public boolean isFbInterstitial() { return this == fb_interstitial; }
    public boolean isFbNative() { return this == fb_native; }
    public boolean isFbNativeBanner() { return this == fb_native_banner; }
    public boolean isFbRewardsVedio() { return this == fb_rewards_vedio; }
    public boolean isUnityInterstitialVideo() { return this == unity_interstitial_video; }
    public boolean isUnityRewardsVedio() { return this == unity_rewards_vedio; }
    public boolean isApplovinNative() { return this == applovin_native; }
    public boolean isApplovinBanner() { return this == applovin_banner; }
    public boolean isApplovinInterstitial() { return this == applovin_interstitial; }
    public boolean isApplovinRewardsVedio() { return this == applovin_rewards_vedio; }
    public boolean isMaxFull() { return this == max_full; }
    public boolean isMaxRewardVideo() { return this == max_reward_video; }
    public boolean isMtgNative() { return this == mtg_native; }
    public boolean isMtgBanner() { return this == mtg_banner; }
    public boolean isMtgSplash() { return this == mtg_splash; }
    public boolean isMtgInterstitial() { return this == mtg_interstitial; }
    public boolean isMtgInterstitialVideo() { return this == mtg_interstitial_video; }
    public boolean isMtgRewardsVideo() { return this == mtg_rewards_video; }
    public boolean isVungleBanner() { return this == vungle_banner; }
    public boolean isVungleVideo() { return this == vungle_video; }
    public boolean isVungleMrec() { return this == vungle_mrec; }
    public boolean isIronsourceBanner() { return this == ironsource_banner; }
    public boolean isIronsourceFull() { return this == ironsource_full; }
    public boolean isIronsourceRewardVideo() { return this == ironsource_reward_video; }
    public boolean isISMediationFull() { return this == is_mediation_full; }
    public boolean isISMediationRewardtVideo() { return this == is_mediation_reward_video; }
    public boolean isAdColonyBanner() { return this == adcolony_banner; }
    public boolean isAdColonyFull() { return this == adcolony_full; }
    public boolean isAdColonyRewardVideo() { return this == adcolony_reward_video; }
    public boolean isTopOnRewardVideo() { return this == topon_reward_video; }
    public boolean isTopOnFull() { return this == topon_full; }
    public boolean isTopOnSplash() { return this == topon_splash; }
    public boolean isChartboostFull() { return this == chartboost_full; }
    public boolean isChartboosRewardtVideo() { return this == chartboost_rewards_video; }
    public boolean isPangleFullVideo() { return this == pangle_full_video; }
    public boolean isPangleRewardVideo() { return this == pangle_reward_video; }
}
