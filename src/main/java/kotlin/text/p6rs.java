package kotlin.text;

/**
 * Narrows SU by name only and declares no further methods.
 */
public interface p6rs extends SU {
}
