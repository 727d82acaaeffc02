/*
 * Fetches JSON from a path into a ConfigBinder of the requested type. The two default methods only
 * fix the cached flag, with fetch() uncached and fetchCached() cached. The client also creates
 * empty ObjectNodes and exposes its ObjectMapper.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.common.reflect.TypeToken;

public interface JsonClient {

    <T> ConfigBinder<T> fetch(String path, TypeToken<T> type, boolean cached);

    default <T> ConfigBinder<T> fetch(String path, TypeToken<T> type) {
        return fetch(path, type, false);
    }

    default <T> ConfigBinder<T> fetchCached(String path, TypeToken<T> type) {
        return fetch(path, type, true);
    }

    ObjectNode newObjectNode();

    ObjectMapper objectMapper();
}
