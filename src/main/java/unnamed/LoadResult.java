package unnamed;

/**
 * Outcome of an ad: a plain LoadResult is a success (a reward); a failure is an ErrorParser.
 */
public class LoadResult {
    public boolean isSuccess() {
        return true;
    }
}
