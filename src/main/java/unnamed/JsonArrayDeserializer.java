package unnamed;

import com.alaiabaaba.faasatjason.JSONArray;
import com.alaiabaaba.faasatjason.parser.DefaultJSONParser;

import java.lang.reflect.Type;

public class JsonArrayDeserializer implements Deserializer {

    public final static JsonArrayDeserializer INSTANCE = new JsonArrayDeserializer();

    @Override
    public <T> T deserialize(DefaultJSONParser parser, Type type, Object fieldName) {
        JSONArray array = new JSONArray();
        parser.Zc9x45e0(array);
        return (T) array;
    }

    @Override
    public int fastMatchToken() {
        return 14;
    }

}
