/*
 * Holds the local build cache settings after resolution: its cacheability level, its directory
 * with the storage-directory default applied, and its cleanup configuration.
 */
package com.torronix.maven.cache.config;

import com.torronix.maven.caching.goal.CacheabilityLevel;

import java.io.File;

public class LocalCacheConfiguration {

    private final CacheabilityLevel cacheability;
    /**
     * Non-null when built by CacheConfigurationFactory, which checks the evaluated value.
     */
    private final File directory;
    private final CleanupConfiguration cleanupConfiguration;

    public LocalCacheConfiguration(CacheabilityLevel cacheability, File directory, CleanupConfiguration cleanupConfiguration) {
        this.cacheability = cacheability;
        this.directory = directory;
        this.cleanupConfiguration = cleanupConfiguration;
    }

    public CacheabilityLevel getCacheability() {
        return cacheability;
    }

    public File getDirectory() {
        return directory;
    }

    public CleanupConfiguration getCleanupConfiguration() {
        return cleanupConfiguration;
    }
}
