package kotlin.text;

/**
 * Declares no members of its own; it only extends StringsKt__StringsKt.
 */
class J0E extends StringsKt__StringsKt {
}
