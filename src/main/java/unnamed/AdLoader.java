/*
 * Builds and walks an ad waterfall. load stores an AdSource, resets the cursor and creates one
 * loader per usable entry; loadNext then starts the loaders one at a time. An entry is skipped
 * when it is null, when its Style is empty, when the host's blacklist contains the style, or when
 * a non-empty whitelist lacks it. The style then picks a network-specific loader, and a style that
 * matches no check adds nothing. Each loader receives the shared HostContext as host and listener,
 * plus this object, which tracks the round through onReceived, onRefresh and onError.
 */
package unnamed;

import com.common.enum2.Style;
import com.support.ads.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AdLoader {
    private AdSource adSource;
    private HostContext config;
    /**
     * Index of the loader started most recently. It is -1 before the first loadNext of a round and
     * loaders.size() once onReceived has ended the round.
     */
    private int currentIndex = -1;
    /**
     * Loaders in AdSource config order, rebuilt on every load call.
     */
    private List<BaseAdLoader> loaders = new ArrayList<>();

    protected AdLoader(HostContext config) {
        this.config = config;
        System.currentTimeMillis();
    }


    /**
     * Must run after adSource is set. It only appends to loaders, so load clears the list first.
     */
    private void createLoaders() {
        for (WaterfallEntry adConfig : adSource.getConfigs()) {
            if (adConfig == null) {
                continue;
            }
            Style style = adConfig.getStyle();
            if (Style.isEmpty(style)) {
                AppLog.log(StringDecoder.decode(""), StringDecoder.decode("") + adConfig);
                continue;
            }
            // 有风格枚举
            AppLog.log(StringDecoder.decode(""), StringDecoder.decode("") + style);
            // 黑名单
            Set<Style> blacklist = config.getBlacklist();
            // A null or empty blacklist blocks nothing.
            if (blacklist != null && blacklist.size() > 0 && blacklist.contains(style) == true) {
                AppLog.log(StringDecoder.decode(""), StringDecoder.decode("") + style);
                continue;
            }
            // 白名单
            Set<Style> whitelist = config.getWhitelist();
            // A null or empty whitelist admits every style, while a non-empty one admits only the
            // styles it lists. The blacklist is checked first, so a style in both lists is
            // dropped.
            if (whitelist != null && whitelist.size() > 0 && whitelist.contains(style) == false) {
                AppLog.log(StringDecoder.decode(""), StringDecoder.decode("") + style);
                continue;
            }
            AppLog.log(StringDecoder.decode(""), StringDecoder.decode("") + style);
            BaseAdLoader loader = null;
            // The first matching check wins, so the order of these branches decides the loader
            // when a style answers true to more than one.
            if (style.isFbBanner()) {
                loader = new FbBannerLoader();
            } else if (style.isFbInterstitial()) {
                loader = new FbInterstitialLoader();
            } else if (style.isFbNative()) {
                loader = new NativeAdLoader();
            } else if (style.isFbNativeBanner()) {
                loader = new FbNativeBannerLoader();
            } else if (style.isFbRewardsVedio()) {
                loader = new FbRewardedLoader();
            } else if (style.isUnityInterstitialVideo()) {
                loader = new UnityInterstitialLoader();
            } else if (style.isUnityRewardsVedio()) {
                loader = new UnityAdLoader();
            } else if (style.isApplovinNative()) {
                loader = new AppLovinNativeLoader();
            } else if (style.isApplovinBanner()) {
                loader = new AppLovinBannerLoader();
            } else if (style.isApplovinInterstitial()) {
                loader = new AppLovinInterstitialLoader();
            } else if (style.isApplovinRewardsVedio()) {
                loader = new AppLovinRewardedLoader();
            } else if (style.isMaxFull()) {
                loader = new MaxFullLoader();
            } else if (style.isMaxRewardVideo()) {
                loader = new RewardAdManager();
            } else if (style.isMtgNative()) {
                loader = new MtgNativeLoader();
            } else if (style.isMtgBanner()) {
                loader = new MtgBannerLoader();
            } else if (style.isMtgSplash()) {
                loader = new MtgSplashLoader();
            } else if (style.isMtgInterstitial()) {
                loader = new MtgInterstitialLoader();
            } else if (style.isMtgInterstitialVideo()) {
                loader = new MintegralInterstitialVideoLoader();
            } else if (style.isMtgRewardsVideo()) {
                loader = new MtgRewardedLoader();
            } else if (style.isVungleBanner()) {
                loader = new VungleBannerLoader();
            } else if (style.isVungleVideo()) {
                loader = new VungleAdProvider();
            } else if (style.isVungleMrec()) {
                loader = new VungleMrecLoader();
            } else if (style.isIronsourceBanner()) {
                loader = new IronSourceBannerLoader();
            } else if (style.isIronsourceFull()) {
                loader = new IronSourceFullLoader();
            } else if (style.isIronsourceRewardVideo()) {
                loader = new IronSourceRewardLoader();
            } else if (style.isISMediationFull()) {
                loader = new IronSourceMediationFullLoader();
            } else if (style.isISMediationRewardtVideo()) {
                loader = new IronSourceMediationRewardLoader();
            } else if (style.isAdColonyBanner()) {
                loader = new AdColonyBannerLoader();
            } else if (style.isAdColonyFull()) {
                loader = new AdColonyInterstitialLoader();
            } else if (style.isAdColonyRewardVideo()) {
                loader = new RewardedAdLoader();
            } else if (style.isTopOnRewardVideo()) {
                loader = new TopOnRewardLoader();
            } else if (style.isTopOnFull()) {
                loader = new TopOnFullLoader();
            } else if (style.isTopOnSplash()) {
                loader = new SplashAdLoader();
            } else if (style.isChartboostFull()) {
                loader = new ChartboostFullLoader();
            } else if (style.isChartboosRewardtVideo()) {
                loader = new ChartboostRewardLoader();
            } else if (style.isPangleFullVideo()) {
                loader = new PangleFullLoader();
            } else if (style.isPangleRewardVideo()) {
                loader = new PangleRewardLoader();
            }

            // Wiring happens before the loader is stored, so every entry in loaders already knows
            // its host, entry config, this waterfall and listener.
            if (loader != null) {
                loader.setHost(config);
                loader.setConfig(adConfig);
                loader.setLoadOptions(this);
                loader.setListener(config);

                loaders.add(loader);
            }
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Resetting the cursor before rebuilding makes the next loadNext start at index 0. Calling
     * load again with the same source restarts the round from the top.
     */
    public void load(AdSource adSource) {
        this.adSource = adSource;
        currentIndex = -1;
        loaders.clear();
        createLoaders();
    }


    /**
     * Advances the cursor and returns the loader at the new position, or null once the cursor
     * passes the end. For example, with 3 loaders, successive calls give indexes 0, 1 and 2 and
     * then null, and the cursor keeps growing on further calls.
     */
    BaseAdLoader nextLoader() {
        if (currentIndex >= 0 && currentIndex < loaders.size()) {
            BaseAdLoader preLoader = loaders.get(currentIndex);
        }
        currentIndex++;
        if (currentIndex >= loaders.size()) {
            return null;
        }
        return loaders.get(currentIndex);
    }

    /** Starts the next network of the waterfall; false when none is left. */
    boolean loadNext() {
        BaseAdLoader next = nextLoader();
        if (next == null) {
            return false;
        }
        next.load();
        return true;
    }

    /** An ad came: this round of the waterfall is over. */
    void onReceived(AdHandle ad) {
        // Moving the cursor to the end makes the next nextLoader return null, so no later network
        // starts in this round.
        currentIndex = loaders.size();
    }

    void onDisplayed(AdHandle ad) {
        AppLog.log(StringDecoder.decode(""), StringDecoder.decode("") + ad);
    }

    /** The shown ad is done: a new round loads the next one. */
    void onRefresh(AdHandle ad) {
        // Reuses the stored source, so this depends on load having been called at least once.
        load(adSource);
        loadNext();
    }

    void onError(LoadError error) {
        // Errors go straight to the host's onResult with a null ad; the cursor is left unchanged.
        config.onResult(null, error);
    }

    void prepareAd(AdHandle ad) {
        ad.show();
    }
}
