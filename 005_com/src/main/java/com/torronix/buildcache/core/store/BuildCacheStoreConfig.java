/*
 * Holds the build cache store settings bound from JSON, replacing each setting left null with a
 * fixed default so every public field is non-null after construction.
 */
package com.torronix.buildcache.core.store;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.MoreObjects;
import com.torronix.d.b;
import com.torronix.d.c;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

@b
@c
public final class BuildCacheStoreConfig {

    public final Duration evictionInterval;
    public final Duration indexPersistInterval;
    public final int pathCacheMaxSize;
    public final Path cacheDirectory;

    @JsonCreator
    public BuildCacheStoreConfig(Duration evictionInterval, Duration indexPersistInterval, Integer pathCacheMaxSize, Path cacheDirectory) {
        // A null Integer falls back to 10000 before unboxing, so an absent pathCacheMaxSize never
        // throws.
        this.evictionInterval = MoreObjects.firstNonNull(evictionInterval, Duration.ofSeconds(5));
        this.indexPersistInterval = MoreObjects.firstNonNull(indexPersistInterval, Duration.ofMinutes(10));
        this.pathCacheMaxSize = MoreObjects.firstNonNull(pathCacheMaxSize, 10000);
        this.cacheDirectory = MoreObjects.firstNonNull(cacheDirectory, Paths.get("/tmp/gradle/build-cache/store"));
    }

    /**
     * Keeps the other defaults: five-second eviction, ten-minute index persist and 10000 cached
     * paths.
     */
    public static BuildCacheStoreConfig ofDirectory(Path cacheDirectory) {
        return new BuildCacheStoreConfig(null, null, null, cacheDirectory);
    }

}
