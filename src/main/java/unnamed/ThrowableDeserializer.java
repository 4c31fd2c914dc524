package unnamed;

import com.alaiabaaba.faasatjason.JSONException;
import com.alaiabaaba.faasatjason.parser.Feature;
import com.alaiabaaba.faasatjason.parser.SU;
import com.alaiabaaba.faasatjason.parser.Zc9x45e0;
import com.alaiabaaba.faasatjason.parser.sc;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 将 JSON 对象反序列化为 Throwable。
 */
public class ThrowableDeserializer extends fr {
    public ThrowableDeserializer(SU su, Class<?> clazz) {
        super(su, clazz);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T i8(Zc9x45e0 parser, Type type, Object fieldName) {
        sc lexer = parser.p6rs();
        
        if (lexer.wkO() == 8) {
            lexer.RJ6();
            return null;
        }
        
        if (parser.y98lX33O() == 2) {
            parser.Zc9x45e0(0);
        } else {
            if (lexer.wkO() != 12) {
                throw new JSONException("syntax error");
            }
        }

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
            String key = lexer.i8(parser.swvy5());
            if (key == null) {
                if (lexer.wkO() == 13) {
                    lexer.i8(16);
                    break;
                }
                else if (lexer.wkO() == 16) {
                    if (lexer.i8(Feature.AllowArbitraryCommas)) {
                        continue;
                    }
                }
            }

            lexer.Zc9x45e0(4);

            if (com.alaiabaaba.faasatjason.i8.DEFAULT_TYPE_KEY.equals(key)) {
                if (lexer.wkO() != 4) {
                    throw new JSONException("syntax error");
                }
                String exClassName = lexer.y98lX33O();
                exClass = BooleanReader.loadClass(exClassName);
                if (exClass != null && !Throwable.class.isAssignableFrom(exClass)) {
                    throw new JSONException("type not match, not Throwable. " + exClassName);
                }
                lexer.i8(16);
            } else if ("message".equals(key)) {
            	if (lexer.wkO() == 8) {
            		exMessage = null;
            	} else {
            		if (lexer.wkO() != 4) {
            			throw new JSONException("syntax error");
            		}
            		exMessage = lexer.y98lX33O();
                }
            	lexer.RJ6();
            } else if ("cause".equals(key)) {
                cause = i8(parser, null, "cause");
            } else if ("stackTrace".equals(key)) {
                stackTrace = parser.i8(StackTraceElement[].class);
            } else {
               otherProperties.put(key,  parser.W5u2h());
            }

            if (lexer.wkO() == 13) {
                lexer.i8(16);
                break;
            }
        }
        
        Throwable ex = null;
        if (exClass == null) {
			ex=new Exception(exMessage,cause);
		}else{
			try {
				ex=createThrowable(exMessage, cause, exClass);
				if(ex==null){
					ex=new Exception(exMessage,cause);
				}
			} catch (Exception e) {
				throw new JSONException("create instance error", e);
			}
        }
        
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
    	
    	if(initMethod!=null){
    		return (Throwable) initMethod.newInstance(message,cause);
    	}else if(msgMethod!=null){
    		return (Throwable) msgMethod.newInstance(message);
    	}else if(defaultMethod!=null){
    		return (Throwable) defaultMethod.newInstance();
    	}
    	return null;
    }

    @Override
    public int i8() {
        return 12;
    }
}
