/*
 * Provides the shared gate and one-time SDK start for the AppLovin loaders. canLoad refuses while
 * the global switch is off; otherwise it reports true only if the class whose name the decoder
 * returns can be loaded, and the check is skipped when that name is empty. prepare initializes the
 * AppLovin SDK once per process.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinSdk;

public abstract class AppLovinAdBase extends BaseAdLoader {

    private static boolean sdkInitialized;

    @Override
    protected boolean canLoad() {
        if (!AdConfig.enabled) {
            log(com.support.ads.StringDecoder.decode("") + Build.VERSION.SDK_INT);
            return false;
        }
        try {
            String className = com.support.ads.StringDecoder.decode("");
            if (!TextUtils.isEmpty(className)) {
                // Class.forName throws when the class is absent; the catch turns that into false
                // and logs the message.
                Class.forName(className);
            }
            return true;
        } catch (Throwable t) {
            log(com.support.ads.StringDecoder.decode("") + t.getMessage());
            return false;
        }
    }

    @Override
    protected void prepare() {
        // The flag is static, so the first loader of any AppLovin subclass starts the SDK and
        // later ones return at once.
        if (sdkInitialized) return;
        // The flag is set before initializeSdk runs, so an exception from that call is not retried
        // on a later prepare.
        sdkInitialized = true;

        AppLovinSdk.initializeSdk(getContext());
        log(com.support.ads.StringDecoder.decode(""));
    }
}
