/*
 * Gates TopOn loaders on AdConfig.enabled and, in prepare, initializes the AnyThink SDK with the
 * configured app id and key unless that was already done.
 */
package unnamed;

import com.anythink.core.api.ATSDK;

/** Base of the TopOn (AnyThink) loaders: the SDK is initialized with the app id and key once. */
public abstract class TopOnAdBase extends BaseAdLoader {

    @Override
    protected boolean canLoad() {
        return AdConfig.enabled;
    }

    @Override
    protected void prepare() {
        if (!ATSDK.initialized) {
            ATSDK.init(getContext(), ConfigProvider.getTopOnAppId(), ConfigProvider.getTopOnAppKey());
        }
    }
}
