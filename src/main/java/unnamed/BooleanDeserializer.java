package unnamed;

import com.alibaba.fastjson.parser.DefaultJSONParser;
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
        return 6;
    }

    @Override
    public void parseField(DefaultJSONParser parser, Object object, Type fieldType, Map<String, Object> fieldValues) {

        final JSONLexer lexer = parser.getLexer();
        Boolean value;
        // token 6: literal true
        if (lexer.token() == 6) {
            lexer.nextToken(16);
            value = Boolean.TRUE;

            if (object == null) {
                fieldValues.put(fieldInfo.name, value);
            } else {
                setValue(object, true);
            }

            return;
        }

        // token 2: integer, where 1 means true
        if (lexer.token() == 2) {
            int intValue = lexer.intValue();
            lexer.nextToken(16);

            boolean flag = (intValue == 1);

            if (object == null) {
                fieldValues.put(fieldInfo.name, flag);
            } else {
                setValue(object, flag);
            }

            return;
        }

        // token 8: null, ignored for primitive fields
        if (lexer.token() == 8) {
            lexer.nextToken(16);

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
        if (lexer.token() == 7) {
            lexer.nextToken(16);

            value = Boolean.FALSE;

            if (object == null) {
                fieldValues.put(fieldInfo.name, value);
            } else {
                setValue(object, false);
            }

            return;
        }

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
