// Stand-in for the Mintegral ("MTG") SDK com.mintegral.msdk.out.BannerSize.
package com.mintegral.msdk.out;

public class BannerSize {
    public static final int STANDARD_TYPE = 4;

    /**
     * Ignores its arguments; the SDK's class keeps the size.
     */
    public BannerSize(int type, int width, int height) {
    }
}
