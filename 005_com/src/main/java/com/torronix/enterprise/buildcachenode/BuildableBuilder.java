package com.torronix.enterprise.buildcachenode;

/**
 * The generated builder of a {@link Buildable} config type T, as config readers use it: filled
 * from an existing value, built as a config value.
 */
public interface BuildableBuilder<T, B extends BuildableBuilder<T, B>> {

    B from(T instance);

    Buildable buildConfig();
}
