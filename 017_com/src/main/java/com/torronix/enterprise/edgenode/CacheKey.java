package com.torronix.enterprise.edgenode;

import java.nio.charset.StandardCharsets;

/**
 * A record of the key and parameters to be used to store/query a cache entry.
 *
 * @param key       The key.
 * @param projectId The project id. May be null.
 * @param trusted   True when this key represents a trusted entry.
 */
public record CacheKey(String key, @Nullable String projectId, boolean trusted) {

    /**
     * Untrusted key with no project.
     */
    static CacheKey forKey(String key) {
        return forProject(key, null);
    }

    static CacheKey forProject(String key, @Nullable String projectId) {
        return create(key, projectId, false);
    }

    static CacheKey create(String key, @Nullable String projectId, boolean trusted) {
        return new CacheKey(key, projectId, trusted);
    }

    /**
     * Bytes are the key, then the projectId if present, then a NUL when trusted. E.g. key "k",
     * project "p", trusted gives "kp\0". The NUL keeps trusted and untrusted entries for the same
     * key apart.
     */
    byte[] toBytes() {
        String value;

        if (projectId == null) {
            value = key;
        } else {
            value = key + projectId;
        }

        if (trusted) {
            value += "\0";
        }

        return value.getBytes(StandardCharsets.UTF_8);
    }
}
