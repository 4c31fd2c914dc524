/*
 * Both directions return their argument as is, so saved and loaded text match exactly.
 */
package com.braviria;

/**
 * Saved text goes through here unchanged.
 */
public class TextCodec {
    public static String encode(String text) {
        return text;
    }

    public static String decode(String text) {
        return text;
    }
}
