/*
 * Sends stored ad records in batches through the inherited sending logic and works out how long to
 * wait before the next attempt. Standard records are taken first. The batch is topped up with
 * interstitial records only when there are not enough standard ones to fill it.
 */
package unnamed;

import android.content.Context;

import com.android.ads.model.AdType;

import java.util.List;

import org.json.JSONObject;

class CachedListLoader extends StoredBatchSender {
    CachedListLoader(Context context, NetworkSyncManager manager) {
        super(context, manager);
    }

    public boolean loadNextPage() {
        if (!isEnabled()) return false;
        if (isSending()) return false;

        List ads;
        Metrics metrics = getMetrics();
        AdCache cache = getCache();
        int count = metrics.getBatchSize();
        ads = cache.getAds(AdType.STANDARD, count);
        // With no standard records, hasMore is cleared and nothing is sent, even if interstitial
        // records are stored.
        if (ads.size() == 0) {
            hasMore = false;
            return false;
        }

        if (ads.size() < count) {
            List other = cache.getAds(AdType.INTERSTITIAL, count - ads.size());
            ads.addAll(other);
        }
        sending = true;
        send(ads);
        return true;
    }

    int getStoredCount() {
        return getCache().countAds(AdType.STANDARD);
    }

    void storeCache(JSONObject json) {
        getCache().createAd(AdType.STANDARD, json);
    }

    /**
     * Returns -1 when no standard records are stored. Otherwise the delay is chosen by whether the
     * device is connected.
     */
    public long getRetryDelay() {
        int count = getStoredCount();
        if (count <= 0) return -1;

        Metrics metrics = getMetrics();
        long delay;
        if (NetworkUtils.isConnected(context))
            delay = getMetrics().getOnlineDelay();
        else
            delay = metrics.getOfflineDelay();

        // A large backlog overrides both delays. For example, with a threshold of 100 and 150
        // stored records, the result is 5000.
        if (metrics.getBacklogThreshold() < count)
            delay = 5000;

        return delay;
    }
}
