/*
 * Keeps a bucket number in the component's shared preferences, with in-memory copies so that
 * repeated reads skip the preferences. getBucket always yields a value in 1..100 and draws one at
 * random if none is stored. setBucket stores a given number and tells the debug logger when it
 * changes.
 */
package unnamed;

import java.util.Random;

public class RandomBucket implements BucketProvider {
    int storedBucket=-1;
    int cachedBucket=-1;
    AppComponent provider;

    public RandomBucket(AppComponent provider) {
        this.provider = provider;
    }

    @Override
    public int loadBucket() {
        if(cachedBucket>0){
            return cachedBucket;
        }else{
            cachedBucket =
                    provider.getPreferences().getInt(KeyedStringHelper.transform(""),cachedBucket);
        }
       return provider.getPreferences().getInt(KeyedStringHelper.transform(""),-1);
    }

    // Returns a bucket in 1..100, generating and storing one when none is stored.
    @Override
    public int getBucket() {
        if(storedBucket<=100 && storedBucket >0){
            return storedBucket;
        }else{
            storedBucket =
                    provider.getPreferences().getInt(KeyedStringHelper.transform(""),-1);
        }

        if(storedBucket<=100 && storedBucket >0){
            return storedBucket;
        }else{
            // nextInt(100) gives 0..99, so adding 1 gives 1..100; a draw of 42 stores 43.
            storedBucket = new Random().nextInt(100)+1;

            provider.getPreferences().edit().putInt(KeyedStringHelper.transform(""),storedBucket).commit();

            return storedBucket;
        }

    }

    @Override
    public void setBucket(int num) {

        int oldBucket = loadBucket();
        // Written with apply, and the cache is set right after, so loadBucket returns a positive
        // num at once.
        provider.getPreferences().edit().putInt(KeyedStringHelper.transform(""),num).apply();

        cachedBucket = num;

        DebugLogger debugLogger = provider.getDebugLogger();

        if(oldBucket != num && debugLogger !=null){
            debugLogger.onBucketChanged();
        }
    }
}
