/*
 * Fluent configuration contract that CacheRegistry hands to cache configurers; each setter returns
 * the spec for chaining. Name and location must be set before a cache is built. Size, weight,
 * expiry and executor settings feed Caffeine's builder, while the other settings are applied by
 * the registry when it creates the cache.
 */
package com.torronix.enterprise.buildcachenode;

import com.github.benmanes.caffeine.cache.Expiry;
import com.github.benmanes.caffeine.cache.RemovalListener;
import com.github.benmanes.caffeine.cache.Weigher;
import com.github.benmanes.caffeine.cache.stats.StatsCounter;

import java.time.Duration;
import java.util.concurrent.Executor;
import java.util.function.Supplier;

public interface CacheSpec<K, V> {
    CacheSpec<K, V> setName(String name);

    CacheSpec<K, V> setLocation(Class<?> clazz);

    CacheSpec<K, V> setMaximumSize(long maximumSize);

    CacheSpec<K, V> setMaximumWeight(Weigher<K, V> weigher, long maximumWeight);

    CacheSpec<K, V> setRemovalListener(RemovalListener<K, V> removalListener);

    CacheSpec<K, V> setExpireAfterWrite(Duration duration);

    CacheSpec<K, V> setExpireAfterAccess(Duration duration);

    CacheSpec<K, V> setExpiry(Expiry<K, V> expiry);

    CacheSpec<K, V> setExecutor(Executor executor);

    CacheSpec<K, V> enableSizeMetrics();

    CacheSpec<K, V> enableEvictionMetrics();

    /**
     * A maxKeys of zero or less turns tracking off; a positive value requires a non-null window.
     */
    CacheSpec<K, V> setMissAfterEvict(int maxKeys, Duration missAfterEvictWindow);

    CacheSpec<K, V> setStatsCounter(Supplier<? extends StatsCounter> statsCounterSupplier);
}
