// Stand-in for the Mintegral ("MTG") SDK com.mintegral.msdk.out.MtgNativeHandler: every load fills with one
// campaign on the main thread; registering its view logs the impression.
package com.mintegral.msdk.out;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MtgNativeHandler {
    private final Map<String, Object> properties;
    private NativeListener.NativeAdListener listener;

    public MtgNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        Log.i("MintegralStandIn", "native load " + properties);
        // Always fills with one fixed-value Campaign and template 0, where the SDK can report
        // onAdLoadError.
        Main.handler.post(() -> listener.onAdLoaded(Collections.singletonList(new Campaign()), 0));
    }

    public void registerView(View view, List<View> clickableViews, Campaign campaign) {
        if (listener != null) {
            listener.onLoggingImpression(1);
        }
    }

    public void release() {
        listener = null;
    }
}
