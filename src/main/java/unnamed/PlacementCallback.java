/*
 * Callback a network loader uses to report that it has finished with its placement.
 */
package unnamed;

/** Told when a network loader is done with its placement. */
public interface PlacementCallback {
    void onFinished(BaseAdLoader loader);
}
