/*
 * Loads a splash ad through the anythink splash SDK when doLoad runs. It needs an Activity: it
 * uses the current one or asks MaActivity for one, and reports an error if none is available. The
 * SDK listener then turns a successful load into a TopOnSplashAd builder passed to loadWith. It
 * maps a no-fill to onError, a show to onPresent, and a dismissal to destroy followed by
 * completing the holder.
 */
package unnamed;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.common.enum2.Style;
import com.support.ads.StringDecoder;
import com.widget.activity.MaActivity;

public class SplashAdLoader extends TopOnAdBase {

    @Override
    protected void doLoad() {
        MaActivity.ActivityCallback callback = new MaActivity.ActivityCallback() {

            @Override
            public void onActivity(Activity activity) {
                loadSplashAd(activity);
            }

            @Override
            public void onUnavailable() {
                String message = StringDecoder.decode("");
                onError(message);
            }
        };

        // The current activity is used directly. Only when there is none is one requested through
        // MaActivity with the ConfigProvider context, and the callback then either loads the ad or
        // reports an error.
        Activity currentActivity = getActivity();
        if (currentActivity != null) {
            callback.onActivity(currentActivity);
        } else {
            MaActivity.request(ConfigProvider.getContext(), callback);
        }
    }

    private void loadSplashAd(Activity activity) {
        // The listener reads this holder, so the holder is filled with the ad, activity and loader
        // before loadAd starts the request.
        final TopOnSplashHolder adHolder = new TopOnSplashHolder();

        ATSplashAdListener adListener = new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
                AppLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
                AdBuilder<TopOnSplashHolder> builder = new TopOnSplashAd(adHolder);
                builder.setPlacementId(placementId);
                builder.setStyle(Style.topon_splash);
                loadWith(builder);
            }

            @Override
            public void onNoAdError(AdError error) {
                AppLog.log(StringDecoder.decode(""), StringDecoder.decode("") + error.getDesc());
                onError(error.getDesc());
            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                AppLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
                onPresent();
            }

            @Override
            public void onAdClick(ATAdInfo entity) {
                AppLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            @Override
            public void onAdDismiss(ATAdInfo entity) {
                AppLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
                // On dismissal the loader is destroyed first, then the holder is completed.
                destroy();
                adHolder.complete();
            }
        };

        ATSplashAd splashAd = new ATSplashAd(activity, placementId, adListener);

        adHolder.setAd(splashAd);
        adHolder.setActivity(activity);
        adHolder.setLoader(this);

        splashAd.loadAd();
    }
}
