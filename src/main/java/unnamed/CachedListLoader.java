package unnamed;

import android.content.Context;

import com.android.WDFKy.WDFKy.WDFKy;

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
        int count = metrics.getErrorCount();
        ads = cache.getAds(WDFKy.WDFKy, count);
        if (ads.size() == 0) {
            hasMore = false;
            return false;
        }

        if (ads.size() < count) {
            List other = cache.getAds(WDFKy.pUxXt, count - ads.size());
            ads.addAll(other);
        }
        sending = true;
        send(ads);
        return true;
    }

    int getStoredCount() {
        return getCache().countAds(WDFKy.WDFKy);
    }

    void storeCache(JSONObject json) {
        getCache().createAd(WDFKy.WDFKy, json);
    }

    public long getRetryDelay() {
        int count = getStoredCount();
        if (count <= 0) return -1;

        Metrics metrics = getMetrics();
        long delay;
        if (NetworkState.isConnected(context))
            delay = getMetrics().getTotalBytes();
        else
            delay = metrics.getRecordedTime();

        if (metrics.getRetryCount() < count)
            delay = 5000;

        return delay;
    }
}
