// Stand-in for the ironSource SDK com.ironsource.mediationsdk.ISBannerSize.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    /**
     * Only BANNER exists here, without dimensions.
     */
    public static final ISBannerSize BANNER = new ISBannerSize();
}
