/*
 * Holds the string keys used to read the remote configuration and offers one call that loads that
 * configuration as a JSONObject through ConfigLoader, from the resource named by
 * ClientKeys.client. The nested classes only group constant names; no code here reads the contact
 * or feature values itself.
 */
package dalvenix.mgdice;

import android.content.Context;

import org.json.JSONObject;

import unnamed.ConfigLoader;

/**
 * 远程配置相关
 */
public class AppConfig {

    /**
     * 读取服务器配置
     */
    public static JSONObject getRemoteConfig(Context context) {
        // ClientKeys.client names the raw resource read (type/name, the type table being hidden).
        return ConfigLoader.loadConfig(context, ClientKeys.client);
    }

    public static class ClientKeys {
        public static String client = "raw/client";
    }

    public static class ContactInfo {
        public static String privacyUrl = "privacy_url";
        public static String termsUrl = "trems_url";
        public static String mailAddress = "mail";
    }

    public static class FeatureSwitches {
        public static String luckyGiftKey = "lucky_gift";
        public static String jiAbKey = "ji_ab";
        public static String funRateSwitch = "fun_rate_switch";
        public static String funGameSwitch = "fun_game_switch";
    }
}
