// Stand-in for the AdColony SDK com.adcolony.sdk.AdColonyReward.
package com.adcolony.sdk;

/**
 * Zone ID only, with no reward amount.
 */
public class AdColonyReward {
    private final String zoneId;

    AdColonyReward(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneID() {
        return zoneId;
    }
}
