package unnamed;

import java.lang.reflect.Type;
import java.util.Map;

public class LongFieldDeserializer extends FieldDeserializerBase {

    private final ValueDeserializer fieldDeserializer;

    public LongFieldDeserializer(com.alaiabaaba.faasatjason.parser.SU mainContext, Class<?> clazz, ScreenMetrics fieldInfo) {
        super(clazz, fieldInfo);
        fieldDeserializer = mainContext.i8(fieldInfo);
    }

    @Override
    public void parseField(com.alaiabaaba.faasatjason.parser.Zc9x45e0 parser, Object object, Type fieldType, Map<String, Object> fieldValues) {
        com.alaiabaaba.faasatjason.parser.sc lexer = parser.p6rs();

        if (lexer.wkO() == 2) {
            long value = lexer.Zc9x45e0();
            lexer.i8(16);

            if (object == null) {
                fieldValues.put(fieldInfo.getName(), value);
            } else {
                setValue(object, value);
            }
            return;
        }

        Long value;

        if (lexer.wkO() == 8) {
            value = null;
            lexer.i8(16);
        } else {
            value = TypeConverter.toLong(parser.W5u2h());
        }

        if (value == null) {
            Class<?> fieldClass = getFieldClass();
            if (fieldClass == long.class) {
                return;
            }
        }

        if (object == null) {
            fieldValues.put(fieldInfo.getName(), value);
        } else {
            setValue(object, value);
        }
    }

    @Override
    public int getFastMatchToken() {
        return fieldDeserializer.getFastMatchToken();
    }
}
