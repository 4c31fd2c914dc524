/*
 * Creates one shared instance over the "install_attribution" prefs store on the first call, from
 * the first context passed in; later contexts are ignored. The getters read the stored values,
 * with an empty string as the default.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * Where the install came from (media source and campaign, as the attribution service reported
 * them into the "install_attribution" prefs). A buy user came through a paid media source.
 */
public class InstallAttribution {

    private static InstallAttribution instance;
    private final PrefsStore prefs;

    private InstallAttribution(Context context) {
        prefs = PrefsManager.getPrefs(context, "install_attribution");
    }

    public static synchronized InstallAttribution get(Context context) {
        if (instance == null) {
            instance = new InstallAttribution(context);
        }
        return instance;
    }

    public String getMediaSource() {
        return prefs.getString("media_source", "");
    }

    public String getCampaign() {
        return prefs.getString("campaign", "");
    }

    public boolean isBuyUser() {
        String source = getMediaSource();
        // An empty or missing source, or "organic" in any letter case, counts as not bought. For
        // example, "Organic" gives false and any other non-empty source gives true.
        return !TextUtils.isEmpty(source) && !"organic".equalsIgnoreCase(source);
    }
}
