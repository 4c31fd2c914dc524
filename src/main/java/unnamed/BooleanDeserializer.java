package unnamed;

import com.alaiabaaba.faasatjason.parser.SU;
import com.alaiabaaba.faasatjason.parser.Zc9x45e0;
import com.alaiabaaba.faasatjason.parser.sc;

import java.lang.reflect.Type;
import java.util.Map;

public class BooleanDeserializer extends BaseDeserializer {

    public BooleanDeserializer(SU config, Class<?> clazz, ScreenMetrics screenMetrics) {
        super(clazz, screenMetrics);
    }

    @Override
    public int getExpectedToken() {
        return 6;
    }

    @Override
    public void parseField(Zc9x45e0 parser, Object object, Type fieldType, Map<String, Object> fieldValues) {

        final sc lexer = parser.p6rs();
        Boolean value;
        // token 6: literal true
        if (lexer.wkO() == 6) {
            lexer.i8(16);
            value = Boolean.TRUE;

            if (object == null) {
                fieldValues.put(info.getName(), value);
            } else {
                setValue(object, true);
            }

            return;
        }

        // token 2: integer, where 1 means true
        if (lexer.wkO() == 2) {
            int intValue = lexer.c28QL();
            lexer.i8(16);

            boolean flag = (intValue == 1);

            if (object == null) {
                fieldValues.put(info.getName(), flag);
            } else {
                setValue(object, flag);
            }

            return;
        }

        // token 8: null, ignored for primitive fields
        if (lexer.wkO() == 8) {
            lexer.i8(16);

            Class<?> cls = getFieldClass();
            if (cls == boolean.class) {
                return;
            }

            if (object != null) {
                setValue(object, null);
            }

            return;
        }

        // token 7: literal false
        if (lexer.wkO() == 7) {
            lexer.i8(16);

            value = Boolean.FALSE;

            if (object == null) {
                fieldValues.put(info.getName(), value);
            } else {
                setValue(object, false);
            }

            return;
        }

        value = BooleanReader.toBoolean(parser.W5u2h());

        if (value == null) {
            Class<?> cls = getFieldClass();
            if (cls == boolean.class) {
                return;
            }
        }


        if (object == null) {
            fieldValues.put(info.getName(), value);
        } else {
            setValue(object, value);
        }
    }
}
