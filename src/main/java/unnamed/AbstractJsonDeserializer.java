/*
 * Implements fastjson's ObjectDeserializer hook. It turns the current JSON value into a plain Java
 * object and passes that object, with a possibly narrowed target type, to the subclass's
 * deserializeValue. deserialze reads the lexer's current token and accepts five shapes: a bare
 * integer (as a long), a string (which becomes a Date when ISO-8601 parsing is enabled and the
 * text matches), null, an object holding an optional type entry and then one integer field, or a
 * "val" wrapper. Any other token goes through the parser's generic parse.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONScanner;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class AbstractJsonDeserializer implements ObjectDeserializer {
	
	// Reads the raw value (number, string, typed object or "val" wrapper) and hands it to deserializeValue
	@Override
	public <T> T deserialze(DefaultJSONParser parser, Type clazz, Object fieldName) {
		JSONLexer lexer = parser.getLexer();
		
		Object value;
		if (lexer.token() == JSONToken.LITERAL_INT) {
			value = lexer.longValue();
			// The COMMA hint moves the lexer past the integer so the caller's field loop continues
			// from the following token.
			lexer.nextToken(JSONToken.COMMA);
		} else if (lexer.token() == JSONToken.LITERAL_STRING) {
			value = lexer.stringVal();
			lexer.nextToken(JSONToken.COMMA);
			
			if (lexer.isEnabled(Feature.AllowISO8601DateFormat)) {
				JSONScanner iso8601Lexer = new JSONScanner((String) value);
				// Only a full ISO-8601 match replaces the value; otherwise value stays the raw
				// string.
				if (iso8601Lexer.scanISO8601DateIfMatch()) {
					value = iso8601Lexer.getCalendar().getTime();
				}
				iso8601Lexer.close();
			}
		} else if (lexer.token() == JSONToken.NULL) {
			lexer.nextToken();
			value = null;
		} else if (lexer.token() == JSONToken.LBRACE) {
			lexer.nextToken();
			if (lexer.token() != JSONToken.LITERAL_STRING) {
				throw new JSONException("syntax error");
			}
			String key = lexer.stringVal();
			if (JSON.DEFAULT_TYPE_KEY.equals(key)) {
				lexer.nextToken();
				parser.accept(JSONToken.COLON);
				// checkAutoType resolves the named class under the parser's auto-type rules; when
				// it yields null, the declared clazz is kept.
				Class type = parser.getConfig().checkAutoType(lexer.stringVal(), null, lexer.getFeatures());
				if (type != null) {
					clazz = type;
				}
				parser.accept(JSONToken.LITERAL_STRING);
				parser.accept(JSONToken.COMMA);
			}
			
			// After the optional type entry, the next key is skipped without checking its name,
			// and its value must be an integer. For example, {"@type":"X","v":5} gives 5L.
			lexer.nextTokenWithColon(JSONToken.LITERAL_INT);
			if (lexer.token() != JSONToken.LITERAL_INT) {
				throw new JSONException("syntax error : " + lexer.info());
			}
			value = lexer.longValue();
			lexer.nextToken();
			parser.accept(JSONToken.RBRACE);
		} else if (parser.getResolveStatus() == DefaultJSONParser.TypeNameRedirect) {
			parser.setResolveStatus(DefaultJSONParser.NONE);
			parser.accept(JSONToken.COMMA);
			if (lexer.token() != JSONToken.LITERAL_STRING) {
				throw new JSONException("syntax error");
			}
			if (!"val".equals(lexer.stringVal())) {
				throw new JSONException("syntax error");
			}
			lexer.nextToken();
			parser.accept(JSONToken.COLON);
			
			value = parser.parse();
			parser.accept(JSONToken.RBRACE);
		} else {
			value = parser.parse();
		}
		
		return deserializeValue(parser, clazz, fieldName, value);
	}

	protected abstract <T> T deserializeValue(DefaultJSONParser parser, Type clazz, Object fieldName, Object value);
}
