package com.torronix.scan.plugin.internal.reflect;

import java.lang.reflect.Field;

/**
 * Allows to write the value of a predetermined field.
 *
 * @param <T> field value type
 */
public final class FieldWriter<T> {

    private final Field field;

    FieldWriter(Field field) {
        this.field = field;
    }

    /**
     * {@link Field#set(Object, Object)}.
     */
    public void write(Object instance, T value) {
        try {
            field.set(instance, value);
        } catch (IllegalAccessException e) {
            // With a null instance, which means a static field, the class name is taken from the
            // field's declaring class.
            throw new RuntimeException(String.format("Could not write field '%s' of class '%s'.", field,
                    instance == null ? field.getDeclaringClass().getName() : instance.getClass().getName()), e);
        }
    }

}
