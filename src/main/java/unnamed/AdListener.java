package unnamed;

/**
 * Listener of an ad slot. A network loader reports to its slot through the first five methods;
 * the slot reports to the app through onAdShowed/onAdDisplayed/onRewarded.
 */
public interface AdListener {
    /** Loading of a network ad has started. */
    default void onLoading(AdCallback ad) {
    }

    /** A network is done with its attempt: ad is the loaded ad, or null when none came. */
    default void onReady(AdCallback ad) {
    }

    /** A full-screen ad is on screen. */
    default void onShown(AdCallback ad) {
    }

    /** The ad finished (closed) and was released. */
    default void onClosed(AdCallback ad) {
    }

    /** Outcome of a shown ad: a reward, or an LoadError when it failed. */
    default void onResult(AdCallback ad, LoadResult result) {
    }

    default void onAdShowed(AdCallback ad) {
    }

    default void onAdDisplayed(AdCallback ad) {
    }

    default void onRewarded(AdCallback ad, LoadResult result) {
    }
}
