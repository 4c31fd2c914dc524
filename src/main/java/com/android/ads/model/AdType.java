/*
 * Three constants; their declared order fixes each one's ordinal and values() order.
 */
package com.android.ads.model;

/**
 * The bucket of a stored analytics record (AdCache), which is also how soon it goes out
 * (NetworkSyncManager): INTERSTITIAL at once, STANDARD in the regular batches, BANNER deferred.
 */
public enum AdType {
    STANDARD, INTERSTITIAL, BANNER
}
