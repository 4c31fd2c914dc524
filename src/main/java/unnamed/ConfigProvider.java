/*
 * Each getter reads one key from the "ad_keys" object, reloading the client config through
 * ConfigLoader on every call, with the context taken from AdManager. A missing context, config,
 * object or key gives an empty string, never null.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** The ad networks' app keys, from the app's client config (object "ad_keys"). */
public class ConfigProvider {
    private static String key(String network) {
        // Before AdManager has an app context, every key comes back empty rather than raising an
        // error.
        if (getContext() == null) {
            return "";
        }
        JSONObject config = ConfigLoader.loadConfig(getContext(), "raw/client");
        JSONObject keys = config == null ? null : config.optJSONObject("ad_keys");
        // optString returns an empty string for an absent key; for example, with no "vungle"
        // entry, getVungleAppId returns an empty string.
        return keys == null ? "" : keys.optString(network);
    }

    public static Context getContext() {
        return AdManager.getAppContext();
    }

    public static String getIronSourceKey() {
        return key("ironsource");
    }

    public static String getVungleAppId() {
        return key("vungle");
    }

    public static String getTopOnAppId() {
        return key("topon_id");
    }

    public static String getTopOnAppKey() {
        return key("topon_key");
    }

    public static String getChartboostAppId() {
        return key("chartboost_id");
    }

    public static String getChartboostSignature() {
        return key("chartboost_signature");
    }

    public static String getMintegralAppId() {
        return key("mintegral_id");
    }

    public static String getMintegralAppKey() {
        return key("mintegral_key");
    }

    public static String getPangleAppId() {
        return key("pangle");
    }

    /** AdColony's app id. */
    public static String getAdColonyAppId() {
        return key("adcolony");
    }

    /** Unity Ads' game id. */
    public static String getUnityGameId() {
        return key("unity");
    }
}
