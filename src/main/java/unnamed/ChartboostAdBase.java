/*
 * All Chartboost loaders share one static Registry, which becomes Chartboost's delegate whenever a
 * loader registers. Each SDK callback goes to the loaders whose placementId equals the callback's
 * location and whose style matches rewarded or interstitial. A cache callback calls onCached and
 * then loadAd on each match. Display, complete, dismiss and failure callbacks each call their own
 * hook. The hooks are empty here, and subclasses override the ones they need. canLoad follows
 * AdConfig.enabled, and prepare starts the Chartboost SDK once, with the configured app id and
 * signature.
 */
package unnamed;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Base of the Chartboost loaders: Chartboost has one delegate, which hands its events to the loaders. */
public abstract class ChartboostAdBase extends BaseAdLoader {
    /**
     * Static, so loaders of both formats share one list and one delegate.
     */
    static final Registry registry = new Registry();

    /** The delegate: each event goes to the registered loaders of its location and format. */
    static class Registry extends ChartboostDelegate {
        /**
         * A copy-on-write list lets callbacks iterate while loaders register or unregister, with
         * no lock and no ConcurrentModificationException.
         */
        private final List<ChartboostAdBase> ads = new CopyOnWriteArrayList<>();

        void register(ChartboostAdBase ad) {
            // The contains check keeps a loader from being listed twice, which would make it
            // receive every event twice.
            if (!ads.contains(ad)) {
                ads.add(ad);
            }
            // setDelegate runs on every register, not only the first, so the registry is the
            // delegate after any register, whatever was set before.
            Chartboost.setDelegate(this);
        }

        void unregister(ChartboostAdBase ad) {
            ads.remove(ad);
        }

        private List<ChartboostAdBase> at(String location, boolean rewarded) {
            // Collects the matches into a separate list first, so the hooks run over a fixed set
            // of loaders.
            List<ChartboostAdBase> found = new CopyOnWriteArrayList<>();
            for (ChartboostAdBase ad : ads) {
                // The style check keeps loaders on the same location apart by format; for example,
                // a rewarded loader never receives didCacheInterstitial.
                if (location.equals(ad.placementId) && ad.style.isChartboosRewardtVideo() == rewarded) {
                    found.add(ad);
                }
            }
            return found;
        }

        private void cached(String location, boolean rewarded) {
            for (ChartboostAdBase ad : at(location, rewarded)) {
                // onCached runs before loadAd, so a subclass has reported its start before it
                // builds the ad to show.
                ad.onCached(location);
                ad.loadAd(location);
            }
        }

        @Override
        public void didCacheRewardedVideo(String location) {
            cached(location, true);
        }

        @Override
        public void didDisplayRewardedVideo(String location) {
            for (ChartboostAdBase ad : at(location, true)) {
                ad.onVideoStarted(location);
            }
        }

        @Override
        public void didCompleteRewardedVideo(String location, int reward) {
            for (ChartboostAdBase ad : at(location, true)) {
                // Calls onComplete first, then onRewardEarned with the reward amount Chartboost
                // reports.
                ad.onComplete(location);
                ad.onRewardEarned(location, reward);
            }
        }

        @Override
        public void didDismissRewardedVideo(String location) {
            for (ChartboostAdBase ad : at(location, true)) {
                ad.onDismiss(location);
            }
        }

        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
            for (ChartboostAdBase ad : at(location, true)) {
                ad.onImpressionError(location, error);
            }
        }

        @Override
        public void didCacheInterstitial(String location) {
            cached(location, false);
        }

        @Override
        public void didDisplayInterstitial(String location) {
            // Interstitials get no complete or reward callbacks, and their display also maps to
            // onVideoStarted.
            for (ChartboostAdBase ad : at(location, false)) {
                ad.onVideoStarted(location);
            }
        }

        @Override
        public void didDismissInterstitial(String location) {
            for (ChartboostAdBase ad : at(location, false)) {
                ad.onDismiss(location);
            }
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            for (ChartboostAdBase ad : at(location, false)) {
                ad.onImpressionError(location, error);
            }
        }
    }

    @Override
    protected boolean canLoad() {
        return AdConfig.enabled;
    }

    @Override
    protected void prepare() {
        // Starts the SDK only when it is not yet started, so later loaders reuse the running SDK.
        if (!Chartboost.isSdkStarted()) {
            Chartboost.startWithAppId(getContext(), ConfigProvider.getChartboostAppId(),
                    ConfigProvider.getChartboostSignature());
        }
    }

    /**
     * The hooks below do nothing; the registry calls them whether or not a subclass overrides
     * them.
     */
    public void loadAd(String location) {
    }

    public void onCached(String location) {
    }

    public void onVideoStarted(String location) {
    }

    public void onComplete(String location) {
    }

    public void onRewardEarned(String location, int reward) {
    }

    public void onDismiss(String location) {
    }

    public void onImpressionError(String location, CBError.CBImpressionError error) {
    }
}
