package unnamed;

import java.lang.reflect.Type;

public class CharArrayDeserializer implements ValueDeserializer {
    public final static CharArrayDeserializer INSTANCE = new CharArrayDeserializer();

    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserialize(com.alaiabaaba.faasatjason.parser.Zc9x45e0 parser, Type type, Object fieldName) {
        return (T) readChars(parser);
    }

    // Strings and numbers are read directly; any other value is parsed and written back as JSON text.
    @SuppressWarnings("unchecked")
    public static <T> T readChars(com.alaiabaaba.faasatjason.parser.Zc9x45e0 parser) {
        com.alaiabaaba.faasatjason.parser.sc lexer = parser.p6rs();
        if (lexer.wkO() == 4) {
            String text = lexer.y98lX33O();
            lexer.i8(16);
            return (T) text.toCharArray();
        }

        if (lexer.wkO() == 2) {
            Number value = lexer.swvy5();
            lexer.i8(16);
            return (T) value.toString().toCharArray();
        }

        Object value = parser.W5u2h();
        if (value == null) {
            return null;
        }

        return (T) com.alaiabaaba.faasatjason.i8.toJSONString(value).toCharArray();
    }

    @Override
    public int getTokenType() {
        return 4;
    }

}
