/*
 * Holds the splash ad, activity and loader set after loading; show puts the ad on screen in that
 * activity, and complete destroys it.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.splashad.api.ATSplashAd;

/** A loaded TopOn splash ad with the activity it shows in. */
public class TopOnSplashHolder {
    private ATSplashAd ad;
    private Activity activity;
    private SplashAdLoader loader;

    void setAd(ATSplashAd ad) {
        this.ad = ad;
    }

    void setActivity(Activity activity) {
        this.activity = activity;
    }

    void setLoader(SplashAdLoader loader) {
        this.loader = loader;
    }

    boolean isReady() {
        // False before setAd is called and after complete.
        return ad != null && ad.isAdReady();
    }

    void show(ViewGroup container) {
        ad.show(activity, container);
    }

    /** The splash is over: the ad is let go. */
    void complete() {
        if (ad != null) {
            ad.onDestory();
        }
        // Clearing makes isReady false; a second complete only clears the fields again.
        ad = null;
        loader = null;
    }
}
