package kotlin.text;

/**
 * Declares no members of its own; it only extends vMe.
 */
class fd5yL extends vMe {
}
