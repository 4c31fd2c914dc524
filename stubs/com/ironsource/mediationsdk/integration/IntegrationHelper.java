// Stand-in for the ironSource SDK com.ironsource.mediationsdk.integration.IntegrationHelper: logs the check.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {
    /**
     * Checks nothing; only logs.
     */
    public static void validateIntegration(Activity activity) {
        Log.i("IronSourceStandIn", "validateIntegration");
    }
}
