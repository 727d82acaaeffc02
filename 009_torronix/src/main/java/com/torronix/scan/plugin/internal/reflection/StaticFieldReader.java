package com.torronix.scan.plugin.internal.reflection;

import java.lang.reflect.Field;

/**
 * Writes a field found (and made accessible) by {@link Accessors#fieldReader}.
 *
 * @param <T> field type
 */
public final class StaticFieldReader<T> {

    private final Field field;

    StaticFieldReader(Field field) {
        this.field = field;
    }

    public void set(Object instance, T value) {
        try {
            field.set(instance, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(String.format("Could not write field '%s' of class '%s'.", field, (instance == null ? field.getDeclaringClass() : instance.getClass()).getName()), e);
        }
    }
}
