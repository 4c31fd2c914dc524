// Stand-in for Facebook Audience Network com.facebook.ads.Ad (only the members the code calls).
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
