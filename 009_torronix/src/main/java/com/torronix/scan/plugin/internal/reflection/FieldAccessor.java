package com.torronix.scan.plugin.internal.reflection;

import java.lang.reflect.Field;

/**
 * Provides access to a field of a certain type.
 *
 * @param <T> field type
 */
@SuppressWarnings("unchecked")
public final class FieldAccessor<T> {

    private final Field field;
    private final Class<T> type;

    FieldAccessor(Field field, Class<T> type) {
        this.field = field;
        this.type = type;
    }

    /**
     * Returns the value of the field from the passed object instance.
     * (for static fields, pass {@code null} as the instance to read from)
     *
     * @param instance instance to read the field value from
     * @return the field value
     */
    @SuppressWarnings("unchecked")
    public T read(Object instance) {
        Object value;
        try {
            value = field.get(instance);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(String.format("Could not read field '%s' of class '%s'.", field, (instance == null ? field.getDeclaringClass() : instance.getClass()).getName()), e);
        }
        // Primitive field types skip Class.cast, because Field.get returns the boxed wrapper,
        // which a primitive Class such as int.class would reject; the unchecked cast is used
        // instead.
        return type.isPrimitive() ? (T) value : type.cast(value);
    }

}
