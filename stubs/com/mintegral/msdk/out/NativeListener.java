// Stand-in for the Mintegral ("MTG") SDK com.mintegral.msdk.out.NativeListener (the members the code implements).
package com.mintegral.msdk.out;

import java.util.List;

public class NativeListener {
    public interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String msg);

        void onLoggingImpression(int adSourceType);
    }
}
