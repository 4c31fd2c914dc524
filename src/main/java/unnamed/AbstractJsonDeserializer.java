package unnamed;

import com.alaiabaaba.faasatjason.JSON;
import com.alaiabaaba.faasatjason.JSONException;
import com.alaiabaaba.faasatjason.parser.DefaultJSONParser;
import com.alaiabaaba.faasatjason.parser.Feature;
import com.alaiabaaba.faasatjason.parser.JSONLexer;
import com.alaiabaaba.faasatjason.parser.JSONScanner;

import java.lang.reflect.Type;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class AbstractJsonDeserializer implements Deserializer {
	
	// Reads the raw value (number, string, typed object or "val" wrapper) and hands it to deserializeValue
	@Override
	public <T> T deserialize(DefaultJSONParser parser, Type clazz, Object fieldName) {
		JSONLexer lexer = parser.p6rs();
		
		Object value;
		if (lexer.wkO() == 2) {
			value = lexer.Zc9x45e0();
			lexer.i8(16);
		} else if (lexer.wkO() == 4) {
			value = lexer.y98lX33O();
			lexer.i8(16);
			
			if (lexer.i8(Feature.AllowISO8601DateFormat)) {
				JSONScanner iso8601Lexer = new JSONScanner((String) value);
				if (iso8601Lexer.rg104Gl3()) {
					value = iso8601Lexer.qDklJ().getTime();
				}
				iso8601Lexer.close();
			}
		} else if (lexer.wkO() == 8) {
			lexer.RJ6();
			value = null;
		} else if (lexer.wkO() == 12) {
			lexer.RJ6();
			if (lexer.wkO() != 4) {
				throw new JSONException("syntax error");
			}
			String key = lexer.y98lX33O();
			if (JSON.DEFAULT_TYPE_KEY.equals(key)) {
				lexer.RJ6();
				parser.i8(17);
				Class type = BooleanReader.loadClass(lexer.y98lX33O());
				if (type != null) {
					clazz = type;
				}
				parser.i8(4);
				parser.i8(16);
			}
			
			lexer.Zc9x45e0(2);
			if (lexer.wkO() != 2) {
				throw new JSONException("syntax error : " + lexer.fd5yL());
			}
			value = lexer.Zc9x45e0();
			lexer.RJ6();
			parser.i8(13);
		} else if (parser.y98lX33O() == 2) {
			parser.Zc9x45e0(0);
			parser.i8(16);
			if (lexer.wkO() != 4) {
				throw new JSONException("syntax error");
			}
			if (!"val".equals(lexer.y98lX33O())) {
				throw new JSONException("syntax error");
			}
			lexer.RJ6();
			parser.i8(17);
			
			value = parser.W5u2h();
			parser.i8(13);
		} else {
			value = parser.W5u2h();
		}
		
		return deserializeValue(parser, clazz, fieldName, value);
	}

	protected abstract <T> T deserializeValue(DefaultJSONParser parser, Type clazz, Object fieldName, Object value);
}
