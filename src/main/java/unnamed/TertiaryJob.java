/*
 * Works the AdCache's BANNER bucket. Each run sends one batch of it, and handleResponse stores a
 * JSON answer there. getDelay gives the offline delay while records remain, or -1 when the bucket
 * is empty.
 */
package unnamed;

import android.content.Context;

import com.android.ads.model.AdType;

import org.json.JSONObject;

/** Sends the deferred records (timed events), at the offline pace. */
class TertiaryJob extends StoredBatchSender {

    TertiaryJob(Context context, NetworkSyncManager manager) {
        super(context, manager);
    }

    @Override
    boolean loadNextPage() {
        return sendBucket(AdType.BANNER);
    }

    void handleResponse(JSONObject json) {
        getCache().createAd(AdType.BANNER, json);
    }

    long getDelay() {
        return getCache().countAds(AdType.BANNER) > 0 ? getMetrics().getOfflineDelay() : -1;
    }
}
