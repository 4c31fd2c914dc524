/*
 * Base class for ad loaders built on the IronSource SDK. canLoad checks that a named class can be
 * loaded, and hasPlacementId rejects short placement ids for IronSource full-screen and
 * reward-video styles. initIronSource starts the demand-only SDK for interstitial and rewarded
 * ads. It also registers a static lifecycle callback that forwards pause and resume to IronSource
 * for every activity except the SDK's own screens.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.sdk.controller.ControllerActivity;
import com.ironsource.sdk.controller.InterstitialActivity;
import com.ironsource.sdk.controller.OpenUrlActivity;
import com.support.ads.StringCodec;

public abstract class IronSourceAdBase extends BaseAdLoader {
    protected static boolean isInitialized = false;
    private static final IronSourceLifecycleCallbacks lifecycleCallbacks = new IronSourceLifecycleCallbacks();

    private static boolean isIronSourceActivity(Activity activity) {
        // Activities belonging to the SDK itself are detected by type, and any exception during
        // the check counts as a negative result.
        boolean yes = false;
        try {
            if (activity instanceof ControllerActivity ||
                    activity instanceof OpenUrlActivity ||
                    activity instanceof InterstitialActivity) {
                yes = true;
            }
        } catch (Exception e) {
            // ignore
        }
        return yes;
    }

    @Override
    protected boolean canLoad() {
        // When the decoded class name is empty, the check is skipped and loading is allowed. Any
        // Throwable from Class.forName is logged and blocks loading.
        try {
            String classStr = StringCodec.decode("");
            if (!TextUtils.isEmpty(classStr))
                Class.forName(classStr);
        } catch (Throwable e) {
            log(StringCodec.decode("") + e.getMessage());
            return false;
        }
        return true;
    }

    protected void initIronSource(Activity activity) {
        IronSource.initISDemandOnly(activity, ConfigProvider.getIronSourceKey(), IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);
        // The callbacks are registered on the Application, so they see every activity of the app,
        // not only the one passed in.
        Application application = (Application) host.getContext().getApplicationContext();
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    @Override
    protected boolean hasPlacementId() {
        AppLog.debug(StringCodec.decode(""),
                StringCodec.decode(""));
        try {
            // An id that is empty or at most 3 characters long fails only for the IronSource
            // full-screen or reward-video styles; other styles still pass. Any exception counts as
            // failure.
            if (TextUtils.isEmpty(placementId) || placementId.length() <= 3) {
                if (style.isIronsourceFull() || style.isIronsourceRewardVideo()) {
                    AppLog.warn(StringCodec.decode(""),
                            StringCodec.decode(""));
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static class IronSourceLifecycleCallbacks implements Application.ActivityLifecycleCallbacks{

        @Override
        public void onActivityPaused(Activity activity) {
            // The SDK's own activities are skipped, so only the app's activities forward pause and
            // resume.
            if (!isIronSourceActivity(activity))
                IronSource.onPause(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (!isIronSourceActivity(activity))
                IronSource.onResume(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
