package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;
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
		if (lexer.token() == 2) {
			value = lexer.longValue();
			lexer.nextToken(16);
		} else if (lexer.token() == 4) {
			value = lexer.stringVal();
			lexer.nextToken(16);
			
			if (lexer.isEnabled(Feature.AllowISO8601DateFormat)) {
				JSONScanner iso8601Lexer = new JSONScanner((String) value);
				if (iso8601Lexer.scanISO8601DateIfMatch()) {
					value = iso8601Lexer.getCalendar().getTime();
				}
				iso8601Lexer.close();
			}
		} else if (lexer.token() == 8) {
			lexer.nextToken();
			value = null;
		} else if (lexer.token() == 12) {
			lexer.nextToken();
			if (lexer.token() != 4) {
				throw new JSONException("syntax error");
			}
			String key = lexer.stringVal();
			if (JSON.DEFAULT_TYPE_KEY.equals(key)) {
				lexer.nextToken();
				parser.accept(17);
				Class type = parser.getConfig().checkAutoType(lexer.stringVal(), null, lexer.getFeatures());
				if (type != null) {
					clazz = type;
				}
				parser.accept(4);
				parser.accept(16);
			}
			
			lexer.nextTokenWithColon(2);
			if (lexer.token() != 2) {
				throw new JSONException("syntax error : " + lexer.info());
			}
			value = lexer.longValue();
			lexer.nextToken();
			parser.accept(13);
		} else if (parser.getResolveStatus() == 2) {
			parser.setResolveStatus(0);
			parser.accept(16);
			if (lexer.token() != 4) {
				throw new JSONException("syntax error");
			}
			if (!"val".equals(lexer.stringVal())) {
				throw new JSONException("syntax error");
			}
			lexer.nextToken();
			parser.accept(17);
			
			value = parser.parse();
			parser.accept(13);
		} else {
			value = parser.parse();
		}
		
		return deserializeValue(parser, clazz, fieldName, value);
	}

	protected abstract <T> T deserializeValue(DefaultJSONParser parser, Type clazz, Object fieldName, Object value);
}
