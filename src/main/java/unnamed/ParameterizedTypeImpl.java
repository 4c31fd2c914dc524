/*
 * Holds a fixed ParameterizedType built from an argument array, an owner and a raw type, passed in
 * that order. For example, raw List.class with argument String.class describes List<String>. Each
 * getter returns the stored reference itself.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ParameterizedTypeImpl implements ParameterizedType {
    private final Type[] typeArguments;
    private final Type ownerType;
    private final Type rawType;

    public ParameterizedTypeImpl(Type[] types, Type owner, Type type) {
        typeArguments =types;
        ownerType=owner;
        rawType =type;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return typeArguments;
    }

    @Override
    public Type getOwnerType() {
        return ownerType;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }
}
