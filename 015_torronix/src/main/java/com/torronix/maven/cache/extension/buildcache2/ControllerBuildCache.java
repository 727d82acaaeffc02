/*
 * Adapts a Gradle build cache controller to MavenBuildCache, pairing it with the cacheability
 * decided when the configuration was read. Loads and close go straight through, and stores convert
 * the execution time from milliseconds.
 */
package com.torronix.maven.cache.extension.buildcache2;

import com.torronix.maven.cache.extension.cacheability.Cacheability;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.Optional;

import org.gradle.caching.BuildCacheKey;
import org.gradle.caching.internal.CacheableEntity;
import org.gradle.caching.internal.controller.BuildCacheController;
import org.gradle.caching.internal.controller.service.BuildCacheLoadResult;
import org.gradle.internal.snapshot.FileSystemSnapshot;

class ControllerBuildCache implements MavenBuildCache {

    /**
     * Fixed at construction and not derived from the controller, which may be the no-op one.
     */
    private final Cacheability cacheability;
    private final BuildCacheController controller;

    ControllerBuildCache(Cacheability cacheability, BuildCacheController controller) {
        this.cacheability = cacheability;
        this.controller = controller;
    }

    @Override
    public Cacheability getCacheability() {
        return cacheability;
    }

    @Override
    public Optional<BuildCacheLoadResult> load(BuildCacheKey key, CacheableEntity entity) {
        return controller.load(key, entity);
    }

    @Override
    public void store(BuildCacheKey cacheKey, CacheableEntity entity, Map<String, FileSystemSnapshot> snapshots, long executionTime) {
        // executionTime is taken as milliseconds: 1500 becomes a Duration of 1.5 seconds.
        controller.store(cacheKey, entity, snapshots, Duration.ofMillis(executionTime));
    }

    @Override
    public void close() throws IOException {
        controller.close();
    }
}
