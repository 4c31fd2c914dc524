/*
 * A fastjson ObjectDeserializer that reads a JSON array into a plain JSONArray and returns it
 * whatever target type is asked for; the shared INSTANCE can be registered once. getFastMatchToken
 * reports LBRACKET, so the parser expects the value to open with a bracket.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;

public class JsonArrayDeserializer implements ObjectDeserializer {

    public final static JsonArrayDeserializer INSTANCE = new JsonArrayDeserializer();

    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        JSONArray array = new JSONArray();
        parser.parseArray(array);
        return (T) array;
    }

    @Override
    public int getFastMatchToken() {
        return JSONToken.LBRACKET;
    }

}
