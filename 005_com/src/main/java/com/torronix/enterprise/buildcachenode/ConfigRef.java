/*
 * Pairs a configuration name with its generic type and its ConfigBinder.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.common.reflect.TypeToken;

public interface ConfigRef<T> {
    TypeToken<T> getTypeToken();

    String getName();

    ConfigBinder<T> getBinding();
}
