package com.jalvono.share;

import unnamed.TextResolver;

public final class ShareTextProvider {

    private static final TextResolver helper = new TextResolver();

    /**
     * Every call shares one static resolver and passes the same fixed second argument.
     */
    public static String resolveText(String title) {
        return helper.resolve(title, "DroppingBall");
    }
}
