/*
 * Loads a Vungle ad for placementId and turns SDK callbacks into the base class's lifecycle calls.
 * On the first successful load, doLoad wraps an AdCallbackForwarder that points back at this
 * provider in a VungleLoadedAd. It then passes that builder to loadWith. Play events later return
 * through the forwarder: a start reports presentation, a reward reports a result with null data,
 * and an end destroys the provider. adLoaded routes errors: those before any load go to onError,
 * and those after go to onLoadFailed.
 */
package unnamed;

import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleAdProvider extends VungleAdBase {
  private boolean adLoaded = false;

  @Override
  protected void doLoad() {
    // Reset on each call so a new request can complete a load again.
    adLoaded = false;

    // When the SDK is not initialised, the load fails at once without calling loadAd.
    if (Vungle.isInitialized()) {
      AdConfig adConfig = new AdConfig();
      Vungle.loadAd(placementId, adConfig, new LoadAdCallback() {
        @Override
        public void onAdLoad(String id) {
          AppLog.debug(AdManager.logTag, com.support.ads.StringCodec.decode("") + id);
          // Repeated load callbacks after the first are ignored, so loadWith runs once per
          // request.
          if (adLoaded) {
            return;
          }
          AdCallbackForwarder adCallback = new AdCallbackForwarder(VungleAdProvider.this);
          adCallback.setPlacementId(placementId);

          AdBuilder<AdCallbackForwarder> builder = new VungleLoadedAd(adCallback);
          builder.setPlacementId(placementId);
          builder.setTag(getTag());

          loadWith(builder);
          adLoaded = true;
        }

        @Override
        public void onError(String id, VungleException exception) {
          onAdError(id, exception);
        }
      });
    } else {
      onError(com.support.ads.StringCodec.decode(""));
    }

  }

  public void onAdRewarded(String id) {
    AppLog.debug(AdManager.logTag, com.support.ads.StringCodec.decode("") + id);
    LoadResult result = new LoadResult();
    result.setData(null);
    onResult(result);
  }

  public void onAdStarted(String id) {
    AppLog.debug(AdManager.logTag, com.support.ads.StringCodec.decode("") + id);
    onPresent();
  }

  public void onAdEnded(String id) {
    AppLog.debug(AdManager.logTag, com.support.ads.StringCodec.decode("") + id);
    destroy();

  }

  public void onAdClicked(String id) {
    AppLog.debug(AdManager.logTag, com.support.ads.StringCodec.decode("") + id);
  }

  public void onAdError(String id, VungleException ex) {
    AppLog.debug(AdManager.logTag, 
        com.support.ads.StringCodec.decode("") + ex.getLocalizedMessage() + com.support.ads.StringCodec.decode("")
            + id);

    // After a load, an error is reported as a load failure only when a listener is set.
    if (adLoaded) {
      if (listener != null) {
        this.onLoadFailed(ex.getMessage());
      }
      return;
    }

    onError(com.support.ads.StringCodec.decode("") +
        (ex != null ? (ex.getExceptionCode() + com.support.ads.StringCodec.decode("")
            + ex.getLocalizedMessage())
            : com.support.ads.StringCodec.decode("")));

    // Set after reporting, so any later error takes the onLoadFailed path instead of onError.
    adLoaded = true;
  }
}
