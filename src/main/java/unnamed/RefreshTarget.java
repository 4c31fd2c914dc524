/*
 * One no-argument hook; each implementation decides what refreshing does.
 */
package unnamed;

/** Told to refresh when its TargetHolder loads. */
public interface RefreshTarget {
    void refresh();
}
