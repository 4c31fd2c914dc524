/*
 * The single-method contract through which the wrapped network ad object is loaded.
 */
package unnamed;

/** The network ad object a TargetHolder wraps. */
public interface AdInstance {
    void load();
}
