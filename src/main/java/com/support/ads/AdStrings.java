/*
 * Returns its argument unchanged, so decode(s) is always s.
 */
package com.support.ads;

/** Hidden-string decoder: the encoded literals were emptied, so the argument is handed back as is. */
public class AdStrings {
    public static String decode(String s) {
        return s;
    }
}
