/*
 * Describes one bound config: its generic type, its path and access to its loaded value.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.reflect.TypeToken;

public interface ConfigRef<T> {
    TypeToken<T> type();
    String path();
    ConfigValue<T> binding();
}
