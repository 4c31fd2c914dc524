/*
 * Turns a JSON array, or a JSON null, into a Java collection whose concrete class is picked from
 * the requested type. getRawClass strips generic arguments, deserialze builds an empty matching
 * collection, then the parser fills it with elements parsed as the first type argument, or as
 * Object.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.TreeSet;

public class CollectionDeserializer implements ObjectDeserializer {

	public final static CollectionDeserializer	INSTANCE	= new CollectionDeserializer();

	@Override
	@SuppressWarnings("unchecked")
	public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
		// A JSON null yields null, and the lexer is moved past it first so the caller resumes at
		// the next token.
		if (parser.getLexer().token() == JSONToken.NULL) {
			parser.getLexer().nextToken(JSONToken.COMMA);
			return null;
		}

		Collection list;

		Class<?> rawClass = getRawClass(type);

		if (rawClass == AbstractCollection.class) {
			list = new ArrayList<Object>();
		} else if (rawClass.isAssignableFrom(HashSet.class)) {
			list = new HashSet<Object>();
		} else if (rawClass.isAssignableFrom(LinkedHashSet.class)) {
			list = new LinkedHashSet<Object>();
		} else if (rawClass.isAssignableFrom(TreeSet.class)) {
			list = new TreeSet<Object>();
		} else if (rawClass.isAssignableFrom(ArrayList.class)) {
			list = new ArrayList<Object>();
		} else if (rawClass.isAssignableFrom(EnumSet.class)) {
			Type itemType;
			if (type instanceof ParameterizedType) {
				itemType = ((ParameterizedType) type).getActualTypeArguments()[0];
			} else {
				itemType = Object.class;
			}
			list = EnumSet.noneOf((Class<Enum>) itemType);
		} else {
			// Any other class needs a no-argument constructor, and a failure is reported as a
			// JSONException naming the class.
			try {
				list = (Collection) rawClass.newInstance();
			} catch (Exception e) {
				throw new JSONException("create instane error, class " + rawClass.getName());
			}
		}

		if (type instanceof ParameterizedType) {
			ParameterizedType parameterizedType = (ParameterizedType) type;
			Type itemType = parameterizedType.getActualTypeArguments()[0];
			parser.parseArray(itemType, list, fieldName);
		} else {
			parser.parseArray(Object.class, list, fieldName);
		}

		return (T) list;
	}

	@Override
	public int getFastMatchToken() {
		return JSONToken.LBRACKET;
	}

	/**
	 * Unwraps parameterized types recursively, so List<String> gives List.class; other Type kinds
	 * are rejected.
	 */
	public Class<?> getRawClass(Type type) {
		if (type instanceof Class<?>) {
			return (Class<?>) type;
		} else if (type instanceof ParameterizedType) {
			return getRawClass(((ParameterizedType) type).getRawType());
		}else {
			throw new JSONException("TODO");
		}
	}
}
