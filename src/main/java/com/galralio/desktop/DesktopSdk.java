/*
 * The desktop implementation of the platform interface. Most calls only log or do nothing, and
 * those that report back do so synchronously through the SdkCallback given to setCallback.
 * Configuration comes from JVM system properties: GameSdkData's public fields are read once in the
 * constructor, and getFlag reads them on every call. showVideoAd, requestServerTime and
 * refreshGameConfig use callback directly, so setCallback must come before any of them.
 */
package com.galralio.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.braviria.UiUtils;
import com.galralio.ssdsk.CashOutListener;
import com.galralio.ssdsk.GameSdkData;
import com.galralio.ssdsk.PlatformSdk;
import com.galralio.ssdsk.SdkCallback;
import com.pelsavio.AdsPpid;

import java.lang.reflect.Field;

/**
 * The desktop host: no ad, share, settings or cash-out service stands behind it. A rewarded video
 * reports "finish" at once (as the skipvideo flag does on Android), server time is the clock,
 * flags and the A/B switches ({@link GameSdkData}'s fields, by name) are system properties, links
 * and e-mail are logged.
 */
public class DesktopSdk implements PlatformSdk {
    private static final String TAG = "DesktopSdk";
    /**
     * A key-value map handed out by reference. syncNetworkAndTime writes its two flags here, so
     * holders of the map see them.
     */
    private final ObjectMap<String, Object> sharedParams = new ObjectMap<>();
    /**
     * Built once and filled from system properties in the constructor; refreshGameConfig passes
     * this same instance every time.
     */
    private final GameSdkData gameConfig = new GameSdkData();
    private SdkCallback callback;

    public DesktopSdk() {
        // Only public fields are visited; a field with no matching -D property keeps its
        // GameSdkData default.
        for (Field field : GameSdkData.class.getFields()) {
            String value = System.getProperty(field.getName());
            if (value == null) {
                continue;
            }
            try {
                // Booleans parse leniently: anything other than "true", in any case, becomes
                // false.
                if (field.getType() == boolean.class) {
                    field.setBoolean(gameConfig, Boolean.parseBoolean(value));
                } else {
                    // Every non-boolean field is treated as an int, so a non-numeric value throws
                    // NumberFormatException and stops construction.
                    field.setInt(gameConfig, Integer.parseInt(value));
                }
            } catch (IllegalAccessException e) {
                // A reflection access failure is rethrown unchecked, so no DesktopSdk is created.
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public ObjectMap<String, Object> getSharedParams() {
        return sharedParams;
    }

    @Override
    public boolean getFlag(String key, boolean def) {
        // Read fresh on every call, so a property set while running is seen on the next call.
        // -Dkey=true turns a flag on.
        String value = System.getProperty(key);
        return value == null ? def : Boolean.parseBoolean(value);
    }

    @Override
    public boolean showVideoAd(AdsPpid ppid) {
        UiUtils.log(TAG, "showVideoAd", ppid);
        // The result is reported before true is returned, so the caller's video handler runs
        // inside this call.
        callback.onVideoResult(ppid.positionId, "finish");
        return true;
    }

    @Override
    public float getNotchHeight() {
        // A zero inset: no space is reserved at the top of the screen.
        return 0;
    }

    @Override
    public void showBannerAd(AdsPpid ppid) {
    }

    @Override
    public String getContactEmail() {
        // An empty address, since there is no contact e-mail on desktop.
        return "";
    }

    @Override
    public void leaveGame() {
        UiUtils.log(TAG, "leaveGame");
    }

    @Override
    public void contactUs() {
        UiUtils.log(TAG, "contactUs: e-mail");
    }

    @Override
    public void openPrivacyPolicy() {
        UiUtils.log(TAG, "link: privacy policy");
    }

    @Override
    public void loadFullAd(AdsPpid ppid) {
    }

    @Override
    public long requestServerTime() {
        // The time reaches the caller only through onServerTime, synchronously; the return value
        // is always 0.
        callback.onServerTime(System.currentTimeMillis());
        return 0;
    }

    @Override
    public void preloadAd(AdsPpid ppid) {
    }

    @Override
    public void loadRewardedVideo() {
    }

    @Override
    public boolean isNetworkOk() {
        return true;
    }

    @Override
    public void syncNetworkAndTime() {
        // Marks network and time as good in the shared map without checking anything.
        sharedParams.put("isNetworkOK", true);
        sharedParams.put("isTimeOk", true);
    }

    @Override
    public void openTermsOfService() {
        UiUtils.log(TAG, "link: terms of service");
    }

    @Override
    public void openStorePage() {
        UiUtils.log(TAG, "link: store page");
    }

    @Override
    public void requestCurrentResult() {
    }

    @Override
    public void hideBannerAd(AdsPpid ppid) {
    }

    @Override
    public void enterGame() {
        UiUtils.log(TAG, "enterGame");
    }

    @Override
    public void requestResult(int subtype) {
    }

    @Override
    public void prepareSettings() {
    }

    @Override
    public void closeSettings() {
    }

    @Override
    public void sendGiftRedeemFeedback() {
        UiUtils.log(TAG, "e-mail: gift redeem feedback");
    }

    @Override
    public void trackEvent(int subType, String id, Object value1, Object value2, ObjectMap<String, Object> params) {
        UiUtils.log(TAG, "trackEvent", subType, id, value1, value2, params);
    }

    @Override
    public void loadOpenAd(AdsPpid ppid) {
    }

    @Override
    public void submitSetting(String eventKey) {
    }

    @Override
    public void triggerSettings() {
    }

    @Override
    public void loadSetting(int eventKey) {
    }

    /** No ad opens; the game's after-open step runs at once. */
    @Override
    public void showFullAd(AdsPpid adsPpid, Runnable runnable) {
        UiUtils.log(TAG, "showFullAd", adsPpid);
        // Posted rather than run directly, so the runnable runs on the render thread on a later
        // frame, after the caller has returned.
        Gdx.app.postRunnable(runnable);
    }

    @Override
    public void showOpenAd(AdsPpid ppid) {
        UiUtils.log(TAG, "showOpenAd", ppid);
    }

    @Override
    public void sendFeedbackEmail() {
        UiUtils.log(TAG, "e-mail: feedback");
    }

    @Override
    public void setCallback(SdkCallback callback) {
        this.callback = callback;
    }

    @Override
    public void forwardSetting(String keyName) {
    }

    @Override
    public void forwardSettingInt(int settings) {
    }

    @Override
    public void refreshGameConfig() {
        // Hands over the same gameConfig instance every time, so a listener that edits it changes
        // what later refreshes deliver.
        callback.onConfigUpdated(gameConfig);
    }

    /** No cash-out host: the order stays unconfirmed. */
    @Override
    public void openCashOutDialog(int type, String orderKey, String eventKey) {
        // Only logs. No listener is kept, because setCashOutListener ignores it, so no result ever
        // comes back.
        UiUtils.log(TAG, "cash out: no host", type, orderKey);
    }

    @Override
    public void setCashOutListener(CashOutListener listener) {
    }

    @Override
    public void registerAdListeners() {
    }
}
