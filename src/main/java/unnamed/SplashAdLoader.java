package unnamed;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.common.enum2.Style;
import com.support.ads.StringDecoder;
import com.widget.activity.MaActivity;

public class SplashAdLoader extends BaseAdActivity {

    @Override
    protected void loadSplash() {
        MaActivity.ActivityCallback callback = new MaActivity.ActivityCallback() {

            @Override
            public void onActivityReady(Activity activity) {
                loadSplashAd(activity);
            }

            @Override
            public void onActivityUnavailable() {
                String message = StringDecoder.decode("");
                onFailed(message);
            }
        };

        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null) {
            callback.onActivityReady(currentActivity);
        } else {
            MaActivity.requestActivity(ConfigProvider.getContext(), callback);
        }
    }

    private void loadSplashAd(Activity activity) {
        final SplashCallbackHolder adHolder = new SplashCallbackHolder();

        ATSplashAdListener adListener = new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
                AnalyticsGate.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                AdBuilder<SplashCallbackHolder> builder = new SplashAdCallback(adHolder);
                builder.setPlacementId(placementId);
                builder.setStyle(Style.topon_splash);
                showAd(builder);
            }

            @Override
            public void onNoAdError(AdError error) {
                AnalyticsGate.logEvent(StringDecoder.decode(""), StringDecoder.decode("") + error.getDesc());
                onFailed(error.getDesc());
            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                AnalyticsGate.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                onAdShown();
            }

            @Override
            public void onAdClick(ATAdInfo entity) {
                AnalyticsGate.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                onAdClicked();
            }

            @Override
            public void onAdDismiss(ATAdInfo entity) {
                AnalyticsGate.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                onAdClosed();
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
