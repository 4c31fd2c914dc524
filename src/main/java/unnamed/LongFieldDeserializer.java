/*
 * Parses one JSON value for a long or Long field in fastjson. The value goes into the target
 * object, or, when no object exists yet, into fieldValues under the field name. Integer literals
 * take a fast path. JSON null and every other token go through generic parsing and
 * TypeUtils.castToLong.
 */
package unnamed;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.FieldDeserializer;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.util.FieldInfo;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.Type;
import java.util.Map;

public class LongFieldDeserializer extends FieldDeserializer {

    private final ObjectDeserializer fieldDeserializer;

    public LongFieldDeserializer(ParserConfig config, Class<?> clazz, FieldInfo fieldInfo) {
        super(clazz, fieldInfo);
        // Used only to report the fast-match token for this field.
        fieldDeserializer = config.getDeserializer(fieldInfo);
    }

    @Override
    public void parseField(DefaultJSONParser parser, Object object, Type fieldType, Map<String, Object> fieldValues) {
        JSONLexer lexer = parser.getLexer();

        // The fast path reads the literal directly and advances the lexer expecting a comma,
        // skipping boxing through the generic parser.
        if (lexer.token() == JSONToken.LITERAL_INT) {
            long value = lexer.longValue();
            lexer.nextToken(JSONToken.COMMA);

            if (object == null) {
                fieldValues.put(fieldInfo.name, value);
            } else {
                setValue(object, value);
            }
            return;
        }

        Long value;

        // JSON null is consumed here; any other token is parsed generically and cast, so a string
        // "42" becomes 42L.
        if (lexer.token() == JSONToken.NULL) {
            value = null;
            lexer.nextToken(JSONToken.COMMA);
        } else {
            value = TypeUtils.castToLong(parser.parse());
        }

        // A null for a primitive long field is dropped: the object keeps its current value and
        // nothing is put in the map. A Long field stores the null.
        if (value == null) {
            Class<?> fieldClass = fieldInfo.fieldClass;
            if (fieldClass == long.class) {
                return;
            }
        }

        if (object == null) {
            fieldValues.put(fieldInfo.name, value);
        } else {
            setValue(object, value);
        }
    }

    @Override
    public int getFastMatchToken() {
        return fieldDeserializer.getFastMatchToken();
    }
}
