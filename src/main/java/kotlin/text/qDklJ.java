package kotlin.text;

/**
 * Declares no members of its own; it only extends J0E.
 */
class qDklJ extends J0E {
}
