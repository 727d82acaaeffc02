/*
 * Looks up configuration values by key and type. loadOptional and loadRequired fix the required
 * flag passed to load, and the interface also exposes the root node and mapper behind the lookups.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.common.reflect.TypeToken;

public interface ConfigProvider {
    <T> ConfigValue<T> load(String key, TypeToken<T> type, boolean required);

    default <T> ConfigValue<T> loadOptional(String key, TypeToken<T> type) {
        return load(key, type, false);
    }

    default <T> ConfigValue<T> loadRequired(String key, TypeToken<T> type) {
        return load(key, type, true);
    }

    ObjectNode getRootNode();

    ObjectMapper getMapper();
}
