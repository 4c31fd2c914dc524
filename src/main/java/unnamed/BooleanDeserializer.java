/*
 * Reads a Boolean field for fastjson from true, false, an integer, null, or any other value that
 * TypeUtils.castToBoolean converts. Each branch first advances the lexer past the value. It then
 * either writes the result into the target object through setValue or, when the object is null,
 * stores it in fieldValues under the field name. A null input never overwrites a primitive boolean
 * field.
 */
package unnamed;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.FieldDeserializer;
import com.alibaba.fastjson.util.FieldInfo;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.Type;
import java.util.Map;

public class BooleanDeserializer extends FieldDeserializer {

    public BooleanDeserializer(ParserConfig config, Class<?> clazz, FieldInfo fieldInfo) {
        super(clazz, fieldInfo);
    }

    @Override
    public int getFastMatchToken() {
        return JSONToken.TRUE;
    }

    @Override
    public void parseField(DefaultJSONParser parser, Object object, Type fieldType, Map<String, Object> fieldValues) {

        final JSONLexer lexer = parser.getLexer();
        Boolean value;
        // token 6: literal true
        if (lexer.token() == JSONToken.TRUE) {
            lexer.nextToken(JSONToken.COMMA);
            value = Boolean.TRUE;

            if (object == null) {
                fieldValues.put(fieldInfo.name, value);
            } else {
                setValue(object, true);
            }

            return;
        }

        // token 2: integer, where 1 means true
        if (lexer.token() == JSONToken.LITERAL_INT) {
            int intValue = lexer.intValue();
            lexer.nextToken(JSONToken.COMMA);

            // Only exactly 1 counts as true, so 1 gives true while 0, 2 and -1 all give false.
            boolean flag = (intValue == 1);

            if (object == null) {
                fieldValues.put(fieldInfo.name, flag);
            } else {
                setValue(object, flag);
            }

            return;
        }

        // token 8: null, ignored for primitive fields
        if (lexer.token() == JSONToken.NULL) {
            lexer.nextToken(JSONToken.COMMA);

            // A null for a primitive boolean is skipped, so the field keeps its default. For a
            // Boolean field it is set to null only when an object exists; with no object, nothing
            // goes into fieldValues.
            Class<?> cls = fieldInfo.fieldClass;
            if (cls == boolean.class) {
                return;
            }

            if (object != null) {
                setValue(object, null);
            }

            return;
        }

        // token 7: literal false
        if (lexer.token() == JSONToken.FALSE) {
            lexer.nextToken(JSONToken.COMMA);

            value = Boolean.FALSE;

            if (object == null) {
                fieldValues.put(fieldInfo.name, value);
            } else {
                setValue(object, false);
            }

            return;
        }

        // Any other token, such as a string, is parsed as a full value and converted. A null
        // result is dropped for primitive fields, the same way as a literal null.
        value = TypeUtils.castToBoolean(parser.parse());

        if (value == null) {
            Class<?> cls = fieldInfo.fieldClass;
            if (cls == boolean.class) {
                return;
            }
        }


        if (object == null) {
            fieldValues.put(fieldInfo.name, value);
        } else {
            setValue(object, value);
        }
    }
}
