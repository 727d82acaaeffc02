/*
 * Build cache contract for the Maven extension: report whether caching applies, load or store an
 * entity's outputs by cache key, and close at build end.
 */
package com.torronix.maven.cache.extension.buildcache2;

import com.torronix.maven.cache.extension.cacheability.Cacheability;

import java.io.Closeable;
import java.io.IOException;
import java.util.Map;
import java.util.Optional;

import org.gradle.caching.BuildCacheKey;
import org.gradle.caching.internal.CacheableEntity;
import org.gradle.caching.internal.controller.service.BuildCacheLoadResult;
import org.gradle.internal.snapshot.FileSystemSnapshot;

public interface MavenBuildCache extends Closeable {

    Cacheability getCacheability();

    Optional<BuildCacheLoadResult> load(BuildCacheKey key, CacheableEntity entity);

    /**
     * ControllerBuildCache treats executionTime as milliseconds and turns it into a Duration.
     */
    void store(BuildCacheKey key, CacheableEntity entity, Map<String, FileSystemSnapshot> snapshots, long executionTime);

    @Override
    void close() throws IOException;
}
