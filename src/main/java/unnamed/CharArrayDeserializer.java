/*
 * Fastjson deserializer that produces a char array for any JSON value. deserialze hands off to
 * readChars, which reads the current lexer token. Any token other than a string or an integer goes
 * through the full parser and is converted back to JSON text. A JSON null gives null.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;

public class CharArrayDeserializer implements ObjectDeserializer {
    public final static CharArrayDeserializer INSTANCE = new CharArrayDeserializer();

    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        return (T) readChars(parser);
    }

    // Strings and numbers are read directly; any other value is parsed and written back as JSON text.
    @SuppressWarnings("unchecked")
    public static <T> T readChars(DefaultJSONParser parser) {
        JSONLexer lexer = parser.getLexer();
        if (lexer.token() == JSONToken.LITERAL_STRING) {
            String text = lexer.stringVal();
            // Advancing the lexer with COMMA as the expected next token leaves it positioned for
            // the enclosing object or array.
            lexer.nextToken(JSONToken.COMMA);
            return (T) text.toCharArray();
        }

        // Only integer tokens are handled here. A decimal number falls through to parse and comes
        // back as its re-serialized text.
        if (lexer.token() == JSONToken.LITERAL_INT) {
            Number value = lexer.integerValue();
            lexer.nextToken(JSONToken.COMMA);
            return (T) value.toString().toCharArray();
        }

        Object value = parser.parse();
        if (value == null) {
            return null;
        }

        // For example, the array [1,2] is parsed into a value and returned as the characters of
        // "[1,2]".
        return (T) JSON.toJSONString(value).toCharArray();
    }

    @Override
    public int getFastMatchToken() {
        // Declares a string token as this type's fast-match token.
        return JSONToken.LITERAL_STRING;
    }

}
