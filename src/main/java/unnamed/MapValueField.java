/*
 * A fastjson FieldDeserializer that writes any value it is given into a fixed map under a fixed
 * key; it passes no class or field info to its super constructor, and its parseField does nothing.
 */
package unnamed;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.FieldDeserializer;

import java.lang.reflect.Type;
import java.util.Map;

public final class MapValueField extends FieldDeserializer {
    private final String key;
    private final Map map;

    public MapValueField(Map map, String key){
        super(null,null);
        this.key = key;
        this.map = map;
    }

    @Override
    public void setValue(Object obj, Object value){
        map.put(key, value);
    }

    @Override
    public void parseField(DefaultJSONParser modelRegistry, Object retVal, Type type, Map<String, Object> cache){
    }
}
