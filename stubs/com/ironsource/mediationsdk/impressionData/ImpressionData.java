// Stand-in for the ironSource SDK com.ironsource.mediationsdk.impressionData.ImpressionData.
package com.ironsource.mediationsdk.impressionData;

import org.json.JSONObject;

public class ImpressionData {
    private final String instanceId, adNetwork;

    public ImpressionData(String instanceId, String adNetwork) {
        this.instanceId = instanceId;
        this.adNetwork = adNetwork;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    /**
     * Holds just the two fields; real impression data also carries revenue.
     */
    public JSONObject getAllData() {
        JSONObject json = new JSONObject();
        try {
            json.put("instanceId", instanceId).put("adNetwork", adNetwork);
        } catch (org.json.JSONException ignored) {
        }
        return json;
    }
}
