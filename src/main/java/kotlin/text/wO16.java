package kotlin.text;

/**
 * Declares no members of its own; it only extends wkO.
 */
class wO16 extends wkO {
}
