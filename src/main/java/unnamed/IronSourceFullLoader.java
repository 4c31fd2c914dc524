/*
 * Loads an ironSource demand-only interstitial for the instance id, with this loader as the SDK's
 * interstitial listener. The SDK keeps one such listener, replaced by each doLoad, so every
 * callback first checks that the instance id equals placementId and ignores others. When the ad is
 * ready, a FullAd carrying the id goes to loadWith, and its onLoad shows the interstitial. Opening
 * reports presentation, closing destroys the loader, show failures go to onLoadFailed and load
 * failures go to onError.
 */
package unnamed;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.support.ads.StringCodec;

/** ironSource demand-only interstitial ("full") loader; the placement id is the instance id. */
public class IronSourceFullLoader extends IronSourceAdBase implements ISDemandOnlyInterstitialListener {

    /** A loaded demand-only interstitial: showing it puts it on screen. */
    static class FullAd extends AdBuilder<String> {
        FullAd(String instanceId) {
            super(instanceId);
        }

        @Override
        public void onLoad() {
            // The show happens when the builder's load step runs, using only the instance id.
            IronSource.showISDemandOnlyInterstitial(adInstance);
        }
    }

    @Override
    protected void prepare() {
        Activity activity = getActivity();
        if (!isInitialized && activity != null) {
            isInitialized = true;
            initIronSource(activity);
        }
    }

    @Override
    protected void doLoad() {
        Activity activity = getActivity();
        if (activity == null) {
            onError(StringCodec.decode(""));
            return;
        }
        // Set before loading, so the ready or failed callback for this load reaches this loader.
        IronSource.setISDemandOnlyInterstitialListener(this);
        IronSource.loadISDemandOnlyInterstitial(activity, placementId);
    }

    @Override
    public void onInterstitialAdReady(String instanceId) {
        if (placementId.equals(instanceId)) {
            FullAd builder = new FullAd(instanceId);
            builder.setPlacementId(placementId);
            builder.setStyle(style);
            loadWith(builder);
        }
    }

    @Override
    public void onInterstitialAdLoadFailed(String instanceId, IronSourceError error) {
        if (placementId.equals(instanceId)) {
            onError(String.valueOf(error));
        }
    }

    @Override
    public void onInterstitialAdOpened(String instanceId) {
        if (placementId.equals(instanceId)) {
            onPresent();
        }
    }

    @Override
    public void onInterstitialAdClosed(String instanceId) {
        if (placementId.equals(instanceId)) {
            destroy();
        }
    }

    @Override
    public void onInterstitialAdShowFailed(String instanceId, IronSourceError error) {
        if (placementId.equals(instanceId)) {
            // A failed show goes through onLoadFailed, not the onError path used when loading
            // fails.
            onLoadFailed(String.valueOf(error));
        }
    }

    @Override
    public void onInterstitialAdClicked(String instanceId) {
    }
}
