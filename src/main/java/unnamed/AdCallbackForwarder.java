/*
 * Relays Vungle play callbacks to a VungleAdProvider, skipping each relay when the provider is
 * null, and starts playback through showAd. setPlacementId must be called before showAd. showAd
 * passes that id, a default AdConfig and this object as the callback to Vungle.playAd.
 */
package unnamed;

import com.vungle.warren.AdConfig;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class AdCallbackForwarder implements PlayAdCallback {

  private VungleAdProvider listener;
  private String placementId;

  public AdCallbackForwarder(VungleAdProvider listener) {
    this.listener = listener;
  }

  public void setPlacementId(String s) {
    this.placementId = s;
  }

  @Override
  public void onAdClick(String s) {
    if (listener != null) {
      listener.onAdClicked(s);
    }
  }

  /**
   * This three-argument end callback does nothing; only the single-argument onAdEnd reaches the
   * provider.
   */
  @Override
  public void onAdEnd(String s, boolean completed, boolean isCTAClicked) {

  }

  @Override
  public void onAdEnd(String placementReferenceId) {
    if (listener != null) {
      listener.onAdEnded(placementReferenceId);
    }
  }

  @Override
  public void onAdLeftApplication(String placementReferenceId) {

  }

  @Override
  public void onAdRewarded(String s) {
    if (listener != null) {
      listener.onAdRewarded(s);
    }
  }

  @Override
  public void onAdStart(String placementReferenceId) {
    if (listener != null) {
      listener.onAdStarted(placementReferenceId);
    }
  }

  @Override
  public void onAdViewed(String placementReferenceId) {
    // Viewed events are only logged, not forwarded.
    AppLog.debug(AdManager.logTag, com.support.ads.StringCodec.decode("") + placementReferenceId);
  }

  @Override
  public void onError(String placementReferenceId, VungleException exception) {
    if (listener != null) {
      listener.onAdError(placementReferenceId, exception);
    }
  }

  public void onDone() {

  }

  public void showAd() {
    AdConfig adConfig = new AdConfig();
    Vungle.playAd(placementId, adConfig, this);
  }
}
