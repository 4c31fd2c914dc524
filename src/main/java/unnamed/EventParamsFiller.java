/*
 * Adds user, device and session values to analytics events and ad records. fillRecord reads the
 * user session's JsonParams and, when the record's JSON holds either of two keys, builds a nested
 * object through fillRequestParams; otherwise it copies every param to the record's top level
 * through fillIfAbsent. putParam and the visitor keep any key that is already present, while the
 * direct puts in fillRequestParams replace it. addDeviceInfo and addTimestamp write session,
 * version, balance and date fields straight onto an AnalyticsEvent, and shouldFill accepts every
 * event.
 */
package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class EventParamsFiller extends EventListener {
    /**
     * Provides the user session, context and bucket provider that the fill methods read; it is set
     * once in the constructor.
     */
    AppComponent dataSource;

    public EventParamsFiller(AppComponent appContext) {
        dataSource = appContext;
    }

    private void fillRequestParams(AdRecord record, final JsonParams target){
        JSONObject jsonObject = null;
        // Starts from the nested object the record already holds under this key, so earlier values
        // survive; a missing or non-object entry throws a JSONException, which is logged and
        // leaves jsonObject null.
        try {
            jsonObject = record.getJson().getJSONObject(KeyedStringHelper.transform(""));
        }catch (JSONException e){
            e.printStackTrace();
        }
        // When nothing could be read, a new object is used, and it reaches the record only through
        // the put at the end of this method.
        if(jsonObject == null){
            jsonObject = new JSONObject();
        }
        // putParam copies a value only when the key is not yet in jsonObject, so these calls never
        // replace values read from the record.
        putParam(jsonObject, target, KeyedStringHelper.transform(""));
        putParam(jsonObject, target, KeyedStringHelper.transform(""));
        putParam(jsonObject, target, KeyedStringHelper.transform(""));
        putParam(jsonObject, target, KeyedStringHelper.transform(""));
        putParam(jsonObject, target, KeyedStringHelper.transform(""));
        putParam(jsonObject, target, KeyedStringHelper.transform(""));
        putParam(jsonObject, target, KeyedStringHelper.transform(""));
        try {
            // Unlike putParam, these blocks put directly and replace any value already held, and
            // they skip values that are not Strings; a failure in one block is logged and the next
            // block still runs.
            Object value = target.getValue(KeyedStringHelper.transform(""));
            if(value instanceof String) {
                String text = (String) value;
                jsonObject.put(KeyedStringHelper.transform(""), text);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            Object value = target.getValue(KeyedStringHelper.transform(""));
            if(value instanceof String) {
                String text = (String) value;
                jsonObject.put(KeyedStringHelper.transform(""), text);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // The int param becomes a boolean: 1 gives true, and any other number gives false,
            // including the fallback 0 passed for an absent key.
            int flag = target.getInt(KeyedStringHelper.transform(""), 0);
            jsonObject.put(KeyedStringHelper.transform(""), flag==1);
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // Here a Number is accepted as well as a String; a Boolean or any other type is left
            // out.
            Object value = target.getValue(KeyedStringHelper.transform(""));
            if(value instanceof String || value instanceof Number)
                jsonObject.put(KeyedStringHelper.transform(""), value);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            Object value = target.getValue(KeyedStringHelper.transform(""));
            if(value instanceof String || value instanceof Number)
                jsonObject.put(KeyedStringHelper.transform(""), value);
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            Object value = target.getValue(KeyedStringHelper.transform(""));
            if(value instanceof String || value instanceof Number)
                jsonObject.put(KeyedStringHelper.transform(""), value);
        }catch (Exception e){
            e.printStackTrace();
        }

        putParam(jsonObject, target, KeyedStringHelper.transform(""));
        putParam(jsonObject, target, KeyedStringHelper.transform(""));
        putParam(jsonObject, target, KeyedStringHelper.transform(""));


        // Screen size comes from the system resources rather than from the app context, and is
        // written in pixels.
        DisplayMetrics display = Resources.getSystem().getDisplayMetrics();
        try {
            jsonObject.put(KeyedStringHelper.transform(""), display.widthPixels);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            jsonObject.put(KeyedStringHelper.transform(""), display.heightPixels);
        }catch (Exception e){
            e.printStackTrace();
        }

        putParam(jsonObject, target, KeyedStringHelper.transform(""));
        putParam(jsonObject, target, KeyedStringHelper.transform(""));
        putParam(jsonObject, target, KeyedStringHelper.transform(""));
        try {
            // Writing the object back is what attaches it to the record when it was newly created
            // above.
            record.getJson().put(KeyedStringHelper.transform(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void fillIfAbsent(AdRecord record, final JsonParams params){
        JSONObject jsonObject = record.getJson();
        if(jsonObject == null) {
            jsonObject = new JSONObject();
        }
        final JSONObject target = jsonObject;
        // The visitor has one overload per value type, and each one applies the same has-check, so
        // an existing key in the record wins over the session param.
        params.visitAll(new JsonParams.Visitor(){
            @Override
            public void put(String key, Number value) {
                try{
                    if(!target.has(key)){
                        target.put(key, value);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void put(String key, String value) {
                try{
                    if(!target.has(key)){
                        target.put(key, value);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void put(String key, Boolean value) {
                try{
                    if(!target.has(key)){
                        target.put(key, value);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void put(String key, java.util.Date value) {
                try{
                    if(!target.has(key)){
                        target.put(key, value);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean shouldFill(int eventType, String s) {
        return true;
    }

    /**
     * Types are tested in the order String, Boolean, Number, Object, and the first match decides
     * how the value is stored; a key that matches none of them, or is already in jsonObject, is
     * left alone. Objects pass through JSONObject.wrap, which turns collections, maps and arrays
     * into their JSON forms.
     */
    private void putParam(JSONObject jsonObject, JsonParams params, String key){
        if(!jsonObject.has(key)){
            if(params.isString(key)){
                try {
                    jsonObject.put(key, params.getString(key));
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }else if(params.isBoolean(key)){
                try {
                    jsonObject.put(key, params.getBoolean(key));
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }else if(params.isNumber(key)){
                try {
                    jsonObject.put(key, params.getNumber(key));
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }else if(params.isObject(key)){
                try {
                    jsonObject.put(key, JSONObject.wrap(params.getObject(key)));
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void addDeviceInfo(AnalyticsEvent event) {
        UserSession session = dataSource.getUserSession();
        event.withoutMetaFlag();
        // Login state is sent as the number 1 or 0, not as a boolean.
        event.put(KeyedStringHelper.transform(""), session.isLoggedIn() ? 1:0);
        event.put(KeyedStringHelper.transform(""), session.getUserId());
        event.put(KeyedStringHelper.transform(""), session.getLevel());
        event.put(KeyedStringHelper.transform(""), KeyedStringHelper.transform("")+KeyedStringHelper.transform("")+KeyedStringHelper.transform(""));
        event.put(KeyedStringHelper.transform(""), PackageUtils.getVersionCode(dataSource.getContext(), dataSource.getContext().getPackageName()));
        event.put(KeyedStringHelper.transform(""), session.getCoins());
        event.put(KeyedStringHelper.transform(""), session.getGems());
        // A bucket of -1 counts as absent, and its field is then left out of the event.
        int dice = dataSource.getBucketProvider().getBucket();
        if(dice != -1)
            event.put(KeyedStringHelper.transform(""), dice);
        event.withoutMeta();
    }

    @Override
    public void addTimestamp(AnalyticsEvent event) {
        event.put(KeyedStringHelper.transform(""), new Date());
    }

    @Override
    public void fillRecord(AdRecord record, JSONObject dest) {
        // Nothing is filled when the session has no params.
        JsonParams params = dataSource.getUserSession().getParams();
        if (params != null) {
            // A record holding either key gets the nested object filled from the params; any other
            // record gets the flat copy that never overwrites.
            if (record.getJson().has(KeyedStringHelper.transform("")) || record.getJson().has(KeyedStringHelper.transform(""))) {
                fillRequestParams(record, params);
            } else {
                fillIfAbsent(record, params);
            }
        }

    }

}
