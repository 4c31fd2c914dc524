/*
 * Gates Vungle loaders on AdConfig.enabled and, in prepare, starts SDK initialization with the
 * configured app id when the SDK is not yet initialized.
 */
package unnamed;

import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

/** Base of the Vungle loaders: the SDK is initialized with the app id once before the first load. */
public abstract class VungleAdBase extends BaseAdLoader {

    @Override
    protected boolean canLoad() {
        return AdConfig.enabled;
    }

    @Override
    protected void prepare() {
        if (Vungle.isInitialized()) {
            return;
        }
        // prepare returns without waiting for the callback. An init error is only logged, and
        // success or an auto-cached ad triggers nothing.
        Vungle.init(ConfigProvider.getVungleAppId(), getContext(), new InitCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(VungleException exception) {
                log(exception.getLocalizedMessage());
            }

            @Override
            public void onAutoCacheAdAvailable(String placementId) {
            }
        });
    }
}
