package kotlin.text;

/**
 * Declares no members of its own; it only extends M2O0.
 */
class u89 extends M2O0 {
}
