/*
 * Turns a title into share text by passing it, with a fixed second argument, to one shared
 * StringCodec.
 */
package com.jalvono.share;

import unnamed.StringCodec;

public final class ShareTextProvider {

    private static final StringCodec helper = new StringCodec();

    public static String resolveText(String title) {
        return helper.apply(title, "DroppingBall");
    }
}
