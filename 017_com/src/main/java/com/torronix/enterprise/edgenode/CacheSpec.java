/*
 * Fluent settings a caller applies when CacheFactory builds a cache; each method returns the spec
 * so calls can be chained. Name and location must be set before build, and the rest is optional.
 */
package com.torronix.enterprise.edgenode;

import com.github.benmanes.caffeine.cache.Expiry;
import com.github.benmanes.caffeine.cache.RemovalListener;
import com.github.benmanes.caffeine.cache.Weigher;
import com.github.benmanes.caffeine.cache.stats.StatsCounter;

import io.micrometer.core.instrument.MeterRegistry;

import java.time.Duration;
import java.util.concurrent.Executor;
import java.util.function.Supplier;

public interface CacheSpec<K, V> {
    CacheSpec<K, V> setName(String name);

    CacheSpec<K, V> setLocation(Class<?> clazz);

    CacheSpec<K, V> maximumSize(long value);

    CacheSpec<K, V> maximumWeight2(Weigher<K, V> weigher, long value);

    CacheSpec<K, V> setRemovalListener(RemovalListener<K, V> listener);

    CacheSpec<K, V> expireAfterWrite(Duration duration);

    CacheSpec<K, V> expireAfterAccess(Duration duration);

    CacheSpec<K, V> expireAfter(Expiry<K, V> expiry);

    CacheSpec<K, V> setExecutor(Executor executor);

    CacheSpec<K, V> enableSizeMetrics();

    CacheSpec<K, V> enableEvictionLogging();

    CacheSpec<K, V> setMissAfterEvict(int maxKeys, Duration ttl);

    CacheSpec<K, V> setStatsCounter(Supplier<? extends StatsCounter> statsCounterSupplier);

    /**
     * By default the registry is ignored, so only implementations that override this, such as
     * CacheFactory's builder, register metrics.
     */
    default CacheSpec<K, V> setMeterRegistry(MeterRegistry registry) {
        return this;
    }
}
