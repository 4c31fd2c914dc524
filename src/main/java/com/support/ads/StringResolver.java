/*
 * Returns its argument unchanged, so resolve(s) is always s.
 */
package com.support.ads;

/** Hidden-string resolver: the encoded literals were emptied, so the argument is handed back as is. */
public class StringResolver {
    public static String resolve(String s) {
        return s;
    }
}
