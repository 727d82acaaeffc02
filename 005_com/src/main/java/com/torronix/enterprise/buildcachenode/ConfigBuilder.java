package com.torronix.enterprise.buildcachenode;

/**
 * The builder of a {@link Buildable} value type T: starts from an existing value and builds a new
 * one.
 */
public interface ConfigBuilder<T, B extends ConfigBuilder<T, B>> {

    /**
     * The generated builders name this from or copyFrom: each implements one of the two.
     */
    default B from(T instance) {
        return copyFrom(instance);
    }

    default B copyFrom(T instance) {
        return from(instance);
    }

    T build();

    @SuppressWarnings("unchecked")
    default B self() {
        return (B) this;
    }

    /**
     * The built value as the generic config type, as BuildableBuilder has it.
     */
    default Buildable buildConfig() {
        return (Buildable) build();
    }

    default Object buildValue() {
        return build();
    }

}
