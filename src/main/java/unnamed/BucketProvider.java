/*
 * Three accessors of one bucket number; implementations decide where it is kept.
 */
package unnamed;

/** The user's sampling bucket in 1..100 (AppComponent.getBucketProvider()). */
public interface BucketProvider {
    int loadBucket();

    int getBucket();

    void setBucket(int num);
}
