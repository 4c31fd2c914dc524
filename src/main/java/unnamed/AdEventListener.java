package unnamed;

/**
 * Callbacks reporting an ad's failure, display, result and finished reward.
 */
public interface AdEventListener {

  void onAdFailed(String message);

  void onAdShown(String placementId);

  void onAdResult(boolean shown);

  void onAdFinished(boolean isCompletedWatching, int rewardPoints,
      String placementId);
}
