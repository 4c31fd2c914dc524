/*
 * Every method has an empty default body, so a loader-facing or app-facing listener overrides only
 * the callbacks it needs. Each callback receives the AdHandle of the attempt it concerns.
 */
package unnamed;

/**
 * Listener of an ad slot. A network loader reports to its slot through the first five methods;
 * the slot reports to the app through onAdShowed/onAdDisplayed/onRewarded.
 */
public interface AdListener {
    /** Loading of a network ad has started. */
    default void onLoading(AdHandle ad) {
    }

    /** A network is done with its attempt: ad is the loaded ad, or null when none came. */
    default void onReady(AdHandle ad) {
    }

    /** A full-screen ad is on screen. */
    default void onShown(AdHandle ad) {
    }

    /** The ad finished (closed) and was released. */
    default void onClosed(AdHandle ad) {
    }

    /** Outcome of a shown ad: a reward, or an LoadError when it failed. */
    default void onResult(AdHandle ad, LoadResult result) {
    }

    default void onAdShowed(AdHandle ad) {
    }

    default void onAdDisplayed(AdHandle ad) {
    }

    default void onRewarded(AdHandle ad, LoadResult result) {
    }
}
