package com.torronix.maven.cache.extension.buildcache;

import com.torronix.maven.cache.extension.cacheability.BuildCacheability;

import java.io.Closeable;
import java.io.IOException;
import java.util.Map;
import java.util.Optional;

import org.gradle.caching.BuildCacheKey;
import org.gradle.caching.internal.CacheableEntity;
import org.gradle.caching.internal.controller.service.BuildCacheLoadResult;
import org.gradle.internal.snapshot.FileSystemSnapshot;

/**
 * Abstraction of the build cache used for Maven integration.
 */
public interface MavenBuildCache extends Closeable {

    /**
     * Returns the cacheability status.
     */
    BuildCacheability getCacheability();

    /**
     * Loads cached entity, if a key has an associated entity.
     */
    Optional<BuildCacheLoadResult> load(BuildCacheKey key, CacheableEntity entity);

    /**
     * Stores cacheable entity under the provided key, along with its snapshots and measured execution time.
     *
     * @param cacheKey key to use for cache storage
     * @param entity cacheable entity
     * @param snapshots snapshots (outputs) that should be saved with the cacheable entity
     * @param executionTime duration it took to produce the cacheable entity with its snapshots (in milliseconds)
     */
    void store(BuildCacheKey cacheKey, CacheableEntity entity, Map<String, FileSystemSnapshot> snapshots, long executionTime);

    /**
     * Closes resources associated with the build cache.
     */
    @Override
    void close() throws IOException;
}
