package kotlin.text;

/**
 * Declares no members of its own; it only extends atRT12z.
 */
class S7IqkSqy extends atRT12z {
}
