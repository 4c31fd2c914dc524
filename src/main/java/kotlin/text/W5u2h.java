package kotlin.text;

import java.io.IOException;

import unnamed.UnaryCallback;

/**
 * Static facade over helpers in StringsKt__StringsKt, q6Q76 and wkO. Each overload passes its
 * arguments through unchanged, so its results match that helper exactly.
 */
public final class W5u2h extends qDklJ {
    /**
     * The callee interprets mask and obj; this class never reads them.
     */
    public static int i8(CharSequence text, char ch, int startIndex, boolean ignoreCase, int mask, Object obj) {
        return StringsKt__StringsKt.i8(text, ch, startIndex, ignoreCase, mask, obj);
    }

    public static String i8(String text, char delimiter, String missingDelimiterValue, int mask, Object obj) {
        return StringsKt__StringsKt.i8(text, delimiter, missingDelimiterValue, mask, obj);
    }

    public static String i8(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object obj) {
        return q6Q76.i8(text, oldValue, newValue, ignoreCase, mask, obj);
    }

    public static <T> void i8(Appendable appendable, T element, UnaryCallback<? super T, ? extends CharSequence> transform) throws IOException {
        wkO.i8(appendable, element, transform);
    }

    public static boolean i8(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object obj) {
        return StringsKt__StringsKt.i8(text, other, ignoreCase, mask, obj);
    }
}
