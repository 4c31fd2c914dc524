/*
 * Loads one Mintegral native ad for the placement. doLoad builds a handler keyed by the placement
 * id, registers the listener, and only then calls load, so no callback can arrive before the
 * listener is in place. A successful load wraps the handler and the first campaign in a
 * NativeAdUnit and passes it to loadWith. Load errors go to onError and impressions go to
 * onPresent.
 */
package unnamed;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;

import java.util.HashMap;
import java.util.List;

/** Mintegral native ad loader. */
public class MtgNativeLoader extends MtgBaseLoader {
    @Override
    protected void doLoad() {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("unit_id", placementId);
        final MtgNativeHandler handler = new MtgNativeHandler(properties, getContext());
        handler.setAdListener(new NativeListener.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> campaigns, int template) {
                // A null or empty campaign list counts as a failure with an empty message, so
                // loadWith never receives a builder without a campaign.
                if (campaigns == null || campaigns.isEmpty()) {
                    onError("");
                    return;
                }
                // Only the first campaign is used. The handler is kept alongside it so
                // NativeAdUnit can release it when its references are cleared.
                NativeAdUnit builder = new NativeAdUnit(new MintegralAdHolder(handler, campaigns.get(0), false));
                builder.setPlacementId(placementId);
                builder.setStyle(style);
                loadWith(builder);
            }

            @Override
            public void onAdLoadError(String msg) {
                onError(msg);
            }

            @Override
            public void onLoggingImpression(int adSourceType) {
                onPresent();
            }
        });
        handler.load();
    }
}
