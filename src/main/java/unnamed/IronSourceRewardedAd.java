/*
 * Holds an IronSource demand-only rewarded video instance id and shows that instance on request.
 * The loader argument is not stored.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.ironsource.mediationsdk.IronSource;
import com.support.ads.StringDecoder;

public class IronSourceRewardedAd {
    private String instanceId;
    public IronSourceRewardedAd(IronSourceRewardLoader loader, @Nullable String instanceId) {
        this.instanceId = instanceId;
    }

    public void show() {
        AppLog.log(AdManager.logTag, StringDecoder.decode("") + this.instanceId
                + StringDecoder.decode(""));
        IronSource.showISDemandOnlyRewardedVideo(this.instanceId);
    }

    public void release() {

    }
}
