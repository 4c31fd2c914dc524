package kotlin.text;

public final class i8 extends sc {
    /**
     * Passes radix to Zc9x45e0.i8 first, then returns it unchanged.
     */
    public static int i8(int radix) {
        Zc9x45e0.i8(radix);
        return radix;
    }
}
