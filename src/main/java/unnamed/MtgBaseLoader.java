/*
 * Shared base for the Mintegral loaders. Loading is allowed only while AdConfig.enabled is set,
 * and prepare initializes the SDK with the configured app id and key whenever the SDK reports
 * itself uninitialized.
 */
package unnamed;

import com.mintegral.msdk.out.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;

/** Base of the Mintegral loaders: the SDK is initialized with the app id and key once. */
public abstract class MtgBaseLoader extends BaseAdLoader {

    @Override
    protected boolean canLoad() {
        return AdConfig.enabled;
    }

    @Override
    protected void prepare() {
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        if (!sdk.initialized) {
            sdk.init(sdk.getMTGConfigurationMap(ConfigProvider.getMintegralAppId(), ConfigProvider.getMintegralAppKey()),
                    getContext());
        }
    }
}
