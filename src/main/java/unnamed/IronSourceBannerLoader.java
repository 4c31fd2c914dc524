/*
 * Creates an ironSource banner layout on the loader's activity, registers this loader as its
 * listener and loads it for the placement name. On load, the layout is wrapped in a BannerAdHolder
 * that keeps this loader, so the BannerAd binder can call onBannerShown when the view is attached
 * (reported as presentation) and onBannerClosed when released (destroying the layout). Load
 * failures go to onError, and clicks and screen events do nothing.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.support.ads.StringCodec;

/** ironSource mediation banner loader; the placement id is the placement name. */
public class IronSourceBannerLoader extends AbstractIronSourceAdapter implements BannerListener {
    /**
     * Replaced by each doLoad; onBannerAdLoaded and onBannerClosed act on the latest banner.
     */
    private IronSourceBannerLayout banner;

    /** A loaded banner; shown by putting its layout into the slot's container. */
    static class BannerAd extends AdBuilder<BannerAdHolder> {
        BannerAd(BannerAdHolder holder) {
            super(holder);
            listener = new BaseAdBinder<BannerAd, BannerAdHolder>() {
                @Override
                public void bindAd() {
                    ViewGroup target = adLayout != null ? adLayout : fallbackContainer;
                    // Added, and counted as shown, only while the layout has no parent, so binding
                    // again neither moves the view nor reports a second presentation.
                    if (target != null && adData.banner.getParent() == null) {
                        target.removeAllViews();
                        target.addView(adData.banner);
                        adData.notifyBannerShown();
                    }
                }

                @Override
                public void release() {
                    // adData can be null here; when it is set, the holder hears of the close
                    // before the base release runs.
                    if (adData != null) {
                        adData.notifyBannerClosed();
                    }
                    super.release();
                }
            };
        }
    }

    @Override
    protected void prepare() {
        Activity activity = getActivity();
        // The flag is set before init, so later prepares skip it; with no activity nothing happens
        // and doLoad then reports an error.
        if (!isInitialized && activity != null) {
            isInitialized = true;
            initIronSource(activity);
        }
    }

    @Override
    protected void doLoad() {
        Activity activity = getActivity();
        // A banner cannot be created without an activity, so the load fails at once.
        if (activity == null) {
            onError(StringCodec.decode(""));
            return;
        }
        banner = IronSource.createBanner(activity, ISBannerSize.BANNER);
        banner.setBannerListener(this);
        IronSource.loadBanner(banner, placementId);
    }

    void onBannerShown() {
        onPresent();
    }

    void onBannerClosed() {
        IronSource.destroyBanner(banner);
    }

    @Override
    public void onBannerAdLoaded() {
        BannerAd builder = new BannerAd(new BannerAdHolder(this, banner));
        builder.setPlacementId(placementId);
        builder.setStyle(style);
        loadWith(builder);
    }

    @Override
    public void onBannerAdLoadFailed(IronSourceError error) {
        // String.valueOf turns a null error into "null" instead of throwing.
        onError(String.valueOf(error));
    }

    @Override
    public void onBannerAdClicked() {
    }

    @Override
    public void onBannerAdScreenPresented() {
    }

    @Override
    public void onBannerAdScreenDismissed() {
    }

    @Override
    public void onBannerAdLeftApplication() {
    }
}
