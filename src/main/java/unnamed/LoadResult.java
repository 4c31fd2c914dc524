/*
 * The base outcome, whose isSuccess is always true. LoadError overrides it to mark a failure, and
 * data carries whatever came with the reward.
 */
package unnamed;

/**
 * Outcome of an ad: a plain LoadResult is a success (a reward); a failure is an LoadError.
 */
public class LoadResult {
    /** What the network sent with the reward, if anything. */
    Object data;

    void setData(Object data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return true;
    }
}
