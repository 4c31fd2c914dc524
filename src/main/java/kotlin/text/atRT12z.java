package kotlin.text;

/**
 * Declares no members of its own; it only extends wO16.
 */
class atRT12z extends wO16 {
}
