package unnamed;

import com.alaiabaaba.faasatjason.parser.Zc9x45e0;

import java.lang.reflect.Type;
import java.util.Map;

public final class MapValueField extends BaseDeserializer {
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
    public void deserialize(Zc9x45e0 modelRegistry, Object retVal, Type type, Map<String, Object> cache){
    }
}
