/*
 * Wraps a Gradle build cache controller as a MavenBuildCache: it reports the cacheability it was
 * built with and forwards load, store and close to the controller.
 */
package com.torronix.maven.cache.extension.buildcache;

import com.torronix.maven.cache.extension.cacheability.BuildCacheability;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.Optional;

import org.gradle.caching.BuildCacheKey;
import org.gradle.caching.internal.CacheableEntity;
import org.gradle.caching.internal.controller.BuildCacheController;
import org.gradle.caching.internal.controller.service.BuildCacheLoadResult;
import org.gradle.internal.snapshot.FileSystemSnapshot;

/**
 * Adapts Gradle build cache controller to our own MavenBuildCache abstraction.
 */
class CacheControllerAdapter implements MavenBuildCache {

    /**
     * Fixed at construction and not derived again from the controller.
     */
    private final BuildCacheability buildCacheability;
    private final BuildCacheController buildCacheController;

    CacheControllerAdapter(BuildCacheability buildCacheability, BuildCacheController buildCacheController) {
        this.buildCacheability = buildCacheability;
        this.buildCacheController = buildCacheController;
    }

    @Override
    public BuildCacheability getCacheability() {
        return buildCacheability;
    }

    @Override
    public Optional<BuildCacheLoadResult> load(BuildCacheKey key, CacheableEntity entity) {
        return buildCacheController.load(key, entity);
    }

    /**
     * The interface passes the execution time in milliseconds, which is turned into a Duration for
     * the controller; for example, 1500 becomes 1.5 seconds.
     */
    @Override
    public void store(BuildCacheKey cacheKey, CacheableEntity entity, Map<String, FileSystemSnapshot> snapshots, long executionTime) {
        buildCacheController.store(cacheKey, entity, snapshots, Duration.ofMillis(executionTime));
    }

    @Override
    public void close() throws IOException {
        buildCacheController.close();
    }
}
