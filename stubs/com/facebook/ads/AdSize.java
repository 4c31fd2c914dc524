// Stand-in for Facebook Audience Network com.facebook.ads.AdSize.
package com.facebook.ads;

/**
 * An enum here, while the real AdSize is a class with static constants.
 */
public enum AdSize {
    BANNER_HEIGHT_50, BANNER_HEIGHT_90, RECTANGLE_HEIGHT_250
}
