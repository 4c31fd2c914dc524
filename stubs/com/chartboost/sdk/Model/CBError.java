// Stand-in for the Chartboost SDK com.chartboost.sdk.Model.CBError (legacy static API).
package com.chartboost.sdk.Model;

public class CBError {
    /**
     * Only four of the real SDK's impression error values are here.
     */
    public enum CBImpressionError {
        INTERNAL, NO_AD_FOUND, TOO_MANY_CONNECTIONS, NETWORK_FAILURE
    }
}
