package unnamed;

/** The user's sampling bucket in 1..100 (AppContext2.getSpinStore()). */
public interface BucketProvider {
    int loadBucket();

    int getBucket();

    void setBucket(int num);
}
