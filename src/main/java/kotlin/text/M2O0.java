package kotlin.text;

/**
 * Declares no members of its own; it only extends fd5yL.
 */
class M2O0 extends fd5yL {
}
