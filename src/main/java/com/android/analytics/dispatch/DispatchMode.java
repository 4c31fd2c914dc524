/*
 * Three constants; declaration order sets their ordinals and values() order.
 */
package com.android.analytics.dispatch;

/** How a timed event (AdEventTracker) is handed to the uploader: at once, in a batch, or deferred. */
public enum DispatchMode {
    IMMEDIATE, STANDARD, DEFERRED
}
