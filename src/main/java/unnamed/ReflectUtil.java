/*
 * Reads a field by name through reflection, even when the field is private or inherited.
 */
package unnamed;

import java.lang.reflect.Field;

public class ReflectUtil {
    /** The value of the named field, declared on the object's class or a superclass. */
    public static Object getFieldValue(Object target, String name) throws ReflectiveOperationException {
        // Walks from the concrete class up to Object. The first class that declares the name wins,
        // so a subclass field hides a superclass field with the same name.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
