package unnamed;

import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleAdProvider extends BaseAdProvider {
  private boolean adLoaded = false;

  @Override
  public void loadAd() {
    adLoaded = false;

    if (Vungle.isInitialized()) {
      AdConfig adConfig = new AdConfig();
      Vungle.loadAd(placementId, adConfig, new LoadAdCallback() {
        @Override
        public void onAdLoad(String id) {
          LogUtils.debug(com.support.ads.StringCodec.decode("") + id);
          if (adLoaded) {
            return;
          }
          AdCallbackForwarder adCallback = new AdCallbackForwarder(VungleAdProvider.this);
          adCallback.setPlacementId(placementId);

          LoadedAd<AdCallbackForwarder> builder = new VungleLoadedAd(adCallback);
          builder.bind(placementId);
          builder.bind(adTag);

          notifyLoaded(builder);
          adLoaded = true;
        }

        @Override
        public void onError(String id, VungleException exception) {
          onAdError(id, exception);
        }
      });
    } else {
      notifyLoadFailed(com.support.ads.StringCodec.decode(""));
    }

  }

  public void onAdRewarded(String id) {
    LogUtils.debug(com.support.ads.StringCodec.decode("") + id);
    LoadResult result = new LoadResult();
    result.setData(null);
    notifyRewarded(result);
  }

  public void onAdStarted(String id) {
    LogUtils.debug(com.support.ads.StringCodec.decode("") + id);
    notifyAdStarted();
  }

  public void onAdEnded(String id) {
    LogUtils.debug(com.support.ads.StringCodec.decode("") + id);
    notifyAdClosed();

  }

  public void onAdClicked(String id) {
    LogUtils.debug(com.support.ads.StringCodec.decode("") + id);
    notifyAdClicked();
  }

  public void onAdError(String id, VungleException ex) {
    LogUtils.debug(
        com.support.ads.StringCodec.decode("") + ex.getLocalizedMessage() + com.support.ads.StringCodec.decode("")
            + id);

    if (adLoaded) {
      if (showListener != null) {
        this.notifyShowFailed(ex.getMessage());
      }
      return;
    }

    notifyLoadFailed(com.support.ads.StringCodec.decode("") +
        (ex != null ? (ex.getExceptionCode() + com.support.ads.StringCodec.decode("")
            + ex.getLocalizedMessage())
            : com.support.ads.StringCodec.decode("")));

    adLoaded = true;
  }
}
