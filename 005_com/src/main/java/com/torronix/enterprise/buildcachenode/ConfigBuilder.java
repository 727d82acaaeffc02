package com.torronix.enterprise.buildcachenode;

/**
 * The builder of a {@link Buildable} value type T: starts from an existing value and builds a new
 * one.
 */
public interface ConfigBuilder<T, B extends ConfigBuilder<T, B>> {

    B from(T instance);

    T build();

    @SuppressWarnings("unchecked")
    default B self() {
        return (B) this;
    }

    default Object buildValue() {
        return build();
    }

}
