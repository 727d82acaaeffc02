/*
 * Immutable holder that pairs a cache with its registry name and the class passed as its location.
 * For async caches, cache holds the synchronous view and asyncCache the original; otherwise
 * asyncCache is null. Name, location and cache are checked to be non-null.
 */
package com.torronix.enterprise.buildcachenode;

import com.github.benmanes.caffeine.cache.AsyncLoadingCache;
import com.github.benmanes.caffeine.cache.Cache;
import com.torronix.enterprise.edgenode.Checks;

public final class NamedCache<K, V, C extends Cache<K, V>> {
    public final String name;
    public final Class<?> location;
    public final C cache;
    public final @Nullable AsyncLoadingCache<K, V> asyncCache;

    private NamedCache(String name, Class<?> location, C cache, @Nullable AsyncLoadingCache<K, V> async) {
        this.name = Checks.checkNotNull(name);
        this.location = Checks.checkNotNull(location);
        this.cache = Checks.checkNotNull(cache);
        this.asyncCache = async;
    }

    NamedCache(String name, Class<?> location, C cache) {
        this(name, location, cache, null);
    }

    static <K, V> NamedCache<K, V, Cache<K, V>> ofAsync(String name, Class<?> location, AsyncLoadingCache<K, V> async) {
        return new NamedCache<>(name, location, async.synchronous(), async);
    }
}
