/*
 * A fastjson deserializer that rebuilds a Throwable from a JSON object. It scans keys one by one:
 * the type key picks the class through checkAutoType, while message, cause and stackTrace feed the
 * new object, and cause is read by a recursive call. The object is then made through the richest
 * matching public constructor, falling back to a plain Exception.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.JavaBeanDeserializer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 将 JSON 对象反序列化为 Throwable。
 */
public class ThrowableDeserializer extends JavaBeanDeserializer {
    public ThrowableDeserializer(ParserConfig config, Class<?> clazz) {
        super(config, clazz);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        JSONLexer lexer = parser.getLexer();
        
        // A JSON null yields a null result after its token is consumed.
        if (lexer.token() == JSONToken.NULL) {
            lexer.nextToken();
            return null;
        }
        
        // A type-name redirect resets the status and skips the brace check; otherwise the current
        // token must be {.
        if (parser.getResolveStatus() == DefaultJSONParser.TypeNameRedirect) {
            parser.setResolveStatus(DefaultJSONParser.NONE);
        } else {
            if (lexer.token() != JSONToken.LBRACE) {
                throw new JSONException("syntax error");
            }
        }

        // A requested type is kept only if it is a Throwable subclass; any other type falls back
        // to Exception unless the type key names a class.
        Class<?> exClass=null;
        
        // 只接受 Throwable 的子类作为目标类型
        if(type!=null && type instanceof Class && Throwable.class.isAssignableFrom((Class<?>) type)){
        	exClass=(Class<?>) type;
        }

        Throwable cause = null;
        String exMessage=null;
        StackTraceElement[] stackTrace = null;
        Map<String,Object> otherProperties = new HashMap<String, Object>();
        for (;;) {
            String key = lexer.scanSymbol(parser.getSymbolTable());
            // A missing key means that } ends the object, or, with AllowArbitraryCommas, that an
            // extra comma is skipped.
            if (key == null) {
                if (lexer.token() == JSONToken.RBRACE) {
                    lexer.nextToken(JSONToken.COMMA);
                    break;
                }
                else if (lexer.token() == JSONToken.COMMA) {
                    if (lexer.isEnabled(Feature.AllowArbitraryCommas)) {
                        continue;
                    }
                }
            }

            lexer.nextTokenWithColon(JSONToken.LITERAL_STRING);

            if (JSON.DEFAULT_TYPE_KEY.equals(key)) {
                if (lexer.token() != JSONToken.LITERAL_STRING) {
                    throw new JSONException("syntax error");
                }
                String exClassName = lexer.stringVal();
                // checkAutoType is given Throwable as the expected type, and any resolved class
                // outside Throwable is rejected.
                exClass = parser.getConfig().checkAutoType(exClassName, Throwable.class, lexer.getFeatures());
                if (exClass != null && !Throwable.class.isAssignableFrom(exClass)) {
                    throw new JSONException("type not match, not Throwable. " + exClassName);
                }
                lexer.nextToken(JSONToken.COMMA);
            } else if ("message".equals(key)) {
            	// A null message is allowed; any other non-string value is a syntax error.
            	if (lexer.token() == JSONToken.NULL) {
            		exMessage = null;
            	} else {
            		if (lexer.token() != JSONToken.LITERAL_STRING) {
            			throw new JSONException("syntax error");
            		}
            		exMessage = lexer.stringVal();
                }
            	lexer.nextToken();
            } else if ("cause".equals(key)) {
                // The nested cause is read with no target type, so it becomes a plain Exception
                // unless it names its own type.
                cause = deserialze(parser, null, "cause");
            } else if ("stackTrace".equals(key)) {
                stackTrace = parser.parseObject(StackTraceElement[].class);
            } else {
               // Other keys are still parsed, so the lexer moves past their values.
               otherProperties.put(key,  parser.parse());
            }

            if (lexer.token() == JSONToken.RBRACE) {
                lexer.nextToken(JSONToken.COMMA);
                break;
            }
        }
        
        Throwable ex = null;
        // Without a class, or when no suitable constructor exists, the result is an Exception
        // carrying the message and cause.
        if (exClass == null) {
			ex=new Exception(exMessage,cause);
		}else{
			try {
				ex=createThrowable(exMessage, cause, exClass);
				if(ex==null){
					ex=new Exception(exMessage,cause);
				}
			} catch (Exception e) {
				// Constructor failures surface as a JSONException that keeps the original
				// exception as its cause.
				throw new JSONException("create instance error", e);
			}
        }
        
        // A parsed stack trace replaces the one filled in when the throwable was created here.
        if (stackTrace != null) {
            ex.setStackTrace(stackTrace);
        }
        return (T) ex;
    }
    
    private Throwable createThrowable(String message,Throwable cause,Class<?> clazz) throws Exception{
    	Constructor<?>[] constructors = clazz.getConstructors();
    	Constructor<?> initMethod=null;
    	Constructor<?> msgMethod=null;
    	Constructor<?> defaultMethod=null;
    	
    	for(Constructor<?> method:constructors){
    		if(method.getParameterTypes().length==0){
    			defaultMethod=method;
    		}else if(method.getParameterTypes().length==1&&method.getParameterTypes()[0]==String.class){
    			msgMethod=method;
    		}else if(method.getParameterTypes().length==2&&method.getParameterTypes()[0]==String.class&&method.getParameterTypes()[1]==Throwable.class){
    			initMethod=method;
    		}
    	}
    	
    	// (String, Throwable) wins over (String), which wins over no-arg; e.g. a class with only
    	// (String) loses the cause, and one with only a no-arg constructor loses the message too.
    	if(initMethod!=null){
    		return (Throwable) initMethod.newInstance(message,cause);
    	}else if(msgMethod!=null){
    		return (Throwable) msgMethod.newInstance(message);
    	}else if(defaultMethod!=null){
    		return (Throwable) defaultMethod.newInstance();
    	}
    	return null;
    }

    /**
     * Tells the parser that this type begins with {.
     */
    @Override
    public int getFastMatchToken() {
        return JSONToken.LBRACE;
    }
}
