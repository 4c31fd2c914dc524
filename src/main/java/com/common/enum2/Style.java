package com.common.enum2;

/**
 * Ad network/format of one waterfall entry, named in the slot config by its constant name.
 */
public enum Style {
    max_full, max_reward_video, applovin_rewards_vedio, chartboost_rewards_video, topon_splash;

    public static boolean isEmpty(Style style) {
        return style == null;
    }

    public String getName() {
        return name();
    }

    public boolean isMaxFull() {
        return this == max_full;
    }

    public boolean isMaxRewardVideo() {
        return this == max_reward_video;
    }

    public boolean isBannerAd() {
        return false;
    }

    public boolean isNativeAd() {
        return false;
    }
}
