/*
 * Keeps ad records in three in-memory lists by type, backed by an EventRecordStore that persists
 * them. A single instance is created through getInstance, and when preloading is on, the lists are
 * refilled from storage at creation and whenever removals empty them. createAd writes to storage
 * and a list, getAds hands out the first records of a type, cacheAds bumps stored counts, and the
 * remove methods delete from both the list and storage.
 */
package unnamed;

import android.content.Context;

import com.android.ads.model.AdType;

import java.util.List;
import java.util.Vector;

import org.json.JSONObject;

public class AdCache {
    //Ads
    private Vector<AdRecord> standardAds = new Vector<>();
    private Vector<AdRecord> interstitialAds = new Vector<>();
    private Vector<AdRecord> bannerAds = new Vector<>();

    private EventRecordStore adStorage;

    private boolean preloadEnabled;

    private static AdCache instance;
    private AdCache(Context context,boolean preloadEnabled){
        this.adStorage = EventRecordStore.getInstance(context);
        this.preloadEnabled = preloadEnabled;
        loadFromStorage();
    }

    /**
     * 当广告缓存没有或者耗完，并且标记新打开加载缓存时
     */
    private void loadFromStorage() {
        // Runs only when every list is empty, so stored records are not loaded on top of cached
        // ones; at most 1000 are read, and a null record stops the loop, leaving the rest
        // unloaded. Types other than interstitial and banner go to the standard list.
        if(preloadEnabled && size() <= 0){
            List<AdRecord> storageRecords = null;
            if(preloadEnabled) {
                storageRecords = adStorage.queryRecords(1000);
            }
            if(storageRecords != null) {
                for (AdRecord k : storageRecords) {
                    if (k == null) return;
                    if(k.getType() == AdType.INTERSTITIAL) interstitialAds.add(k);
                    else if(k.getType() == AdType.BANNER) bannerAds.add(k);
                    else standardAds.add(k);
                }
            }
        }
    }


    /**
     * 增加广告次数
     * @param rec 广告记录
     * @return 是否更新到底层成功
     */
    private boolean incrementAndStore(AdRecord rec){
        if(rec != null){
            // The count is raised in memory first, then written under the record's id; the boolean
            // from updateFlag is the only sign that the write succeeded.
            rec.setCount(rec.getCount() + 1);
            return adStorage.updateFlag(rec.getId(),rec.getCount());
        }
        return false;
    }

    /**
     * 获取广告缓存实例
     * @param context 全局上下文
     * @return 广告缓存实例
     */
    public static AdCache getInstance(Context context,boolean preloadEnabled){
        // Double-checked creation; context and preloadEnabled take effect only on the first call,
        // and later calls get the existing instance unchanged.
        if(instance == null){
            synchronized (AdCache.class){
                if(instance == null){
                    instance = new AdCache(context,preloadEnabled);
                }
            }
        }
        return instance;
    }

    /**
     * 增加一批广告的次数
     * @param records 一批广告记录
     */
    public void cacheAds(List<AdRecord> records){
        // updateFlag results are ignored here, and null entries are skipped by incrementAndStore.
        for(AdRecord k: records){
            this.incrementAndStore(k);
        }
    }

    /**
     * 获取所有缓存广告数量
     * @return int
     */
    public int size(){
        return standardAds.size() + interstitialAds.size() + bannerAds.size();
    }

    /**
     * 获取相应类型广告的个数
     * @param type 广告类型
     * @return 个数
     */
    public int countAds(AdType type){
        if(AdType.BANNER == type)
            return bannerAds.size();
        else if(AdType.INTERSTITIAL == type)
            return interstitialAds.size();
        else if(AdType.STANDARD == type)
            return standardAds.size();
        return 0;
    }

    /**
     * 创建广告
     * @param type 类型
     * @param properties 属性
     * @return 广告记录
     */
    public AdRecord createAd(AdType type,JSONObject properties){
        if(properties == null) return null;
        AdRecord rec = new AdRecord(type,properties);
        // The record joins its list before the id is checked, so when insert returns a negative id
        // the record stays cached without an id while null is returned.
        long id = adStorage.insert(rec);
        if(AdType.BANNER == type)
            bannerAds.add(rec);
        else if(AdType.INTERSTITIAL == type)
            interstitialAds.add(rec);
        else
            standardAds.add(rec);
        if(id >= 0) {
            rec.setId(id);
            return rec;
        }
        return null;
    }

    /**
     * 获取相应类型的前若干个缓存广告
     * @param type 种类
     * @param count 个数
     * @return 广告列表
     */
    public Vector<AdRecord> getAds(AdType type,int count){
        Vector<AdRecord> results = new Vector<>();
        // A negative count yields an empty vector; otherwise five banners with count 3 give the
        // first three via subList, and two banners with count 3 give both.
        if(count < 0) return results;
        if(AdType.BANNER == type){
            if(bannerAds.size() > count)
                results.addAll(bannerAds.subList(0,count));
            else if(bannerAds.size() > 0)
                results.addAll(bannerAds);
            return results;
        }
        else if(AdType.INTERSTITIAL == type){
            if(interstitialAds.size() > count)
                results.addAll(interstitialAds.subList(0,count));
            else if(interstitialAds.size() > 0)
                results.addAll(interstitialAds);
            return results;
        }
        else if(AdType.STANDARD == type){
            if(standardAds.size() > count)
                results.addAll(standardAds.subList(0,count));
            else if(standardAds.size() > 0)
                results.addAll(standardAds);
            return results;
        }
        return results;
    }

    /**
     * 根据id移除单个广告
     * @param id id
     */
    public void removeById(long id){

        // Returning right after removeAd matters: removeAd changes the list being walked and may
        // refill it from storage.
        for(AdRecord k: standardAds){
            if(k != null && id == k.getId()) {
                removeAd(k);
                return;
            }
        }

        for(AdRecord k: interstitialAds){
            if(k != null && id == k.getId()) {
                removeAd(k);
                return;
            }
        }

        for(AdRecord k: bannerAds){
            if(k != null && id == k.getId()) {
                removeAd(k);
                return;
            }
        }

    }

    /**
     * 移除单个缓存广告
     * @param rec 广告记录
     */
    public void removeAd(AdRecord rec){
        if(rec == null) return;
        if(rec.getType() == AdType.STANDARD){
            standardAds.remove(rec);
        }else if(rec.getType() == AdType.INTERSTITIAL){
            interstitialAds.remove(rec);
        }else if(rec.getType() == AdType.BANNER){
            bannerAds.remove(rec);
        }
        // Storage is deleted by id even when the type matched no list, and loadFromStorage then
        // refills the cache if this removal emptied it.
        adStorage.delete(rec.getId());
        loadFromStorage();
    }

    /**
     * 移除一批缓存广告
     * @param records A batch of ad records
     */
    public void removeAds(List<AdRecord> records){
        if(records == null || records.size() == 0) return;
        for(AdRecord k: records){
            removeAd(k);
        }
    }

    /**
     * 移除一批缓存id，每个id只移除第一个匹配的广告
     * @param ids ids
     */
    public void removeByIds(long[] ids){
        if(ids == null || ids.length == 0) return;
        // The label lets a match jump to the next id rather than keep iterating a list that
        // removeAd just changed. The banner loop uses break instead, which has the same effect
        // because it is the last loop.
        nextId:
        for(long id: ids){
            for(AdRecord k: standardAds){
                if(k != null && id == k.getId()) {
                    removeAd(k);
                    continue nextId;
                }
            }

            for(AdRecord k: interstitialAds){
                if(k != null && id == k.getId()) {
                    removeAd(k);
                    continue nextId;
                }
            }

            for(AdRecord k: bannerAds){
                if(k != null && id == k.getId()) {
                    removeAd(k);
                    break;
                }
            }

        }
    }

}
