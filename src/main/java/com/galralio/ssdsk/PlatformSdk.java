/*
 * The host interface the game calls for ads, analytics, links, settings, server time and cash-out.
 * Most calls return nothing, and their results come back later through the SdkCallback given to
 * setCallback or the CashOutListener given to setCashOutListener. Those two setters must be called
 * before the requests whose answers they deliver, or the answers have no receiver. Every ad call
 * names its slot with an AdsPpid.
 */
package com.galralio.ssdsk;

import com.badlogic.gdx.utils.ObjectMap;
import com.pelsavio.AdsPpid;

/**
 * What the game asks of its host (ads, analytics, server time, links, cash out). The game calls
 * these; the host answers through {@link SdkCallback}.
 */
public interface PlatformSdk {
    ObjectMap<String, Object> getSharedParams();

    boolean getFlag(String key, boolean def);

    boolean showVideoAd(AdsPpid ppid);

    float getNotchHeight();

    void showBannerAd(AdsPpid ppid);

    String getContactEmail();

    void leaveGame();

    void contactUs();

    void openPrivacyPolicy();

    void loadFullAd(AdsPpid ppid);

    /** The time arrives later through {@link SdkCallback#onServerTime(long)}, in milliseconds. */
    long requestServerTime();

    void preloadAd(AdsPpid ppid);

    void loadRewardedVideo();

    boolean isNetworkOk();

    void syncNetworkAndTime();

    void openTermsOfService();

    void openStorePage();

    void requestCurrentResult();

    void hideBannerAd(AdsPpid ppid);

    void enterGame();

    void requestResult(int subtype);

    void prepareSettings();

    void closeSettings();

    void sendGiftRedeemFeedback();

    void trackEvent(int subType, String id, Object value1, Object value2, ObjectMap<String, Object> params);

    void loadOpenAd(AdsPpid ppid);

    void submitSetting(String eventKey);

    void triggerSettings();

    void loadSetting(int eventKey);

    void showFullAd(AdsPpid adsPpid, Runnable runnable);

    void showOpenAd(AdsPpid ppid);

    void sendFeedbackEmail();

    /**
     * Until this is called, answers such as onServerTime and onConfigUpdated have nowhere to go.
     */
    void setCallback(SdkCallback callback);

    void forwardSetting(String keyName);

    void forwardSettingInt(int settings);

    /** Pushes the current {@link GameSdkData} through {@link SdkCallback#onConfigUpdated}. */
    void refreshGameConfig();

    /** Opens the cash-out dialog; its answer comes back through {@link CashOutListener}. */
    void openCashOutDialog(int type, String orderKey, String eventKey);

    /** The game's receiver of confirmed cash-out orders (held as the field cashOutListener). */
    void setCashOutListener(CashOutListener listener);

    /** Takes the host's ad listeners off the ad slots (AdTagHelper.reloadAds). */
    void registerAdListeners();
}
