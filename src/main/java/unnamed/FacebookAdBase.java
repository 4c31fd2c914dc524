/*
 * Lets every Facebook loader run only while the global AdConfig.enabled switch is on. It
 * initializes the Audience Network SDK with the loader's context on the first prepare; the flag is
 * static, so one initialization serves all loaders.
 */
package unnamed;

import com.facebook.ads.AudienceNetworkAds;

/** Base of the Facebook Audience Network loaders: the SDK is initialized once before the first load. */
public abstract class FacebookAdBase extends BaseAdLoader {
    private static boolean sdkInitialized;

    @Override
    protected boolean canLoad() {
        return AdConfig.enabled;
    }

    @Override
    protected void prepare() {
        if (!sdkInitialized) {
            sdkInitialized = true;
            AudienceNetworkAds.initialize(getContext());
        }
    }
}
