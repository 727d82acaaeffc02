package com.torronix.enterprise.buildcachenode;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A value type T with its generated implementation I and builder B; the type names them in its
 * own {@code extends Buildable<T, I, B>} clause.
 */
public interface Buildable<T, I extends T, B> {

    /**
     * A new, empty builder of the type's generated builder class.
     */
    static Object newBuilder(Class<?> type) {
        for (Type t : type.getGenericInterfaces()) {
            if (t instanceof ParameterizedType pt && pt.getRawType() == Buildable.class && pt.getActualTypeArguments()[2] instanceof Class<?> builderType) {
                try {
                    Constructor<?> constructor = builderType.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    return constructor.newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create builder of " + type.getName(), e);
                }
            }
        }
        throw new IllegalStateException(type.getName() + " does not declare Buildable with its builder type");
    }

}
