// Stand-in for the Mintegral ("MTG") SDK com.mintegral.msdk.out.Campaign: a native ad's texts and image urls.
package com.mintegral.msdk.out;

/**
 * Fixed values here, not the loaded ad's.
 */
public class Campaign {
    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public String getAppName() {
        return "Mintegral";
    }

    public String getAppDesc() {
        return "";
    }

    public String getAdCall() {
        return "";
    }
}
