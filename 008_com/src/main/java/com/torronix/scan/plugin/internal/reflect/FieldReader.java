package com.torronix.scan.plugin.internal.reflect;

import java.lang.reflect.Field;

/**
 * Allows to read the value of a predetermined field.
 *
 * @param <T> field value type
 */
public final class FieldReader<T> {

    private final Field field;
    private final Class<T> fieldType;

    FieldReader(Field field, Class<T> fieldType) {
        this.field = field;
        this.fieldType = fieldType;
    }

    /**
     * {@link Field#get(Object)} on {@code null}.
     */
    public T read() {
        // Only meaningful for static fields. For an instance field, Field.get with null throws
        // NullPointerException.
        return readFrom(null);
    }

    /**
     * {@link Field#get(Object)}.
     */
    public T readFrom(Object instance) {
        Object value;
        try {
            value = field.get(instance);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(String.format("Could not read field '%s' of class '%s'.", field, (instance == null ? field.getDeclaringClass() : instance.getClass()).getName()), e);
        }
        // Primitive Class objects cannot cast their boxed values, so the cast is left unchecked
        // there. Field.get returns a wrapper such as Integer for an int field.
        return fieldType.isPrimitive() ? (T) value : fieldType.cast(value);
    }

}
