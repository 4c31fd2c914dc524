// Stand-in for the Mintegral ("MTG") SDK object: initialization is recorded and logged.
package com.mintegral.msdk.out;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {
    public boolean initialized;

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    /**
     * Only sets the flag and logs; the SDK itself starts up here.
     */
    public void init(Map<String, String> config, Context context) {
        initialized = true;
        Log.i("MintegralStandIn", "init " + config);
    }
}
