package kotlin.text;

/**
 * Declares no members of its own; it only extends S7IqkSqy.
 */
class vMe extends S7IqkSqy {
}
