/*
 * Sends the stored records in the INTERSTITIAL bucket, which is where PriorityEventClassifier puts
 * core events, and stores response JSON under the same type.
 */
package unnamed;

import android.content.Context;

import com.android.ads.model.AdType;

import org.json.JSONObject;

/** Sends the records that go at once (core events). */
class PrimaryJob extends StoredBatchSender {

    PrimaryJob(Context context, NetworkSyncManager manager) {
        super(context, manager);
    }

    @Override
    boolean loadNextPage() {
        return sendBucket(AdType.INTERSTITIAL);
    }

    void handleResponse(JSONObject json) {
        getCache().createAd(AdType.INTERSTITIAL, json);
    }

    /** 0 while such records wait, else -1. */
    long getDelay() {
        // 0 asks for an immediate send while such records wait; -1 means the bucket is empty.
        return getCache().countAds(AdType.INTERSTITIAL) > 0 ? 0 : -1;
    }
}
