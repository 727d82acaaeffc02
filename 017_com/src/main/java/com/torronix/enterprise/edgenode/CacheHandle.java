/*
 * Names a built cache together with its location class and its cache, for the CacheFactory
 * registry. For async caches, cache holds the synchronous view and asyncCache the original, so
 * code that only knows Cache still works.
 */
package com.torronix.enterprise.edgenode;

import com.github.benmanes.caffeine.cache.AsyncLoadingCache;
import com.github.benmanes.caffeine.cache.Cache;

public final class CacheHandle<K, V, C extends Cache<K, V>> {
    public final String name;
    public final Class<?> location;
    public final C cache;
    @Nullable2
    public final AsyncLoadingCache<K, V> asyncCache;

    private CacheHandle(String name, Class<?> location, C cache, @Nullable2 AsyncLoadingCache<K, V> asyncCache) {
        this.name = Checks.checkNotNull(name);
        this.location = Checks.checkNotNull(location);
        this.cache = Checks.checkNotNull(cache);
        this.asyncCache = asyncCache;
    }

    CacheHandle(String name, Class<?> location, C cache) {
        this(name, location, cache, null);
    }

    static <K, V> CacheHandle<K, V, Cache<K, V>> ofAsync(String name, Class<?> location, AsyncLoadingCache<K, V> cache) {
        // The synchronous view shares entries with the async cache, so invalidating through either
        // affects both.
        return new CacheHandle<>(name, location, cache.synchronous(), cache);
    }
}
