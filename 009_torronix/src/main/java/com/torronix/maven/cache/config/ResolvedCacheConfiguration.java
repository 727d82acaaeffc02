/*
 * Holds the outcome of CacheConfigurationFactory.create: the global cacheability level and the
 * local and remote configurations.
 */
package com.torronix.maven.cache.config;

import com.torronix.maven.caching.goal.CacheabilityLevel;

public class ResolvedCacheConfiguration {

    private final LocalCacheConfiguration localConfiguration;
    private final RemoteCacheConfiguration remoteConfiguration;
    /**
     * Can differ from the per-cache levels; for example, the global level is left unchanged when
     * remote alone becomes offline and local remains cacheable.
     */
    private final CacheabilityLevel cacheability;

    public ResolvedCacheConfiguration(CacheabilityLevel cacheability, LocalCacheConfiguration localConfiguration, RemoteCacheConfiguration remoteConfiguration) {
        this.localConfiguration = localConfiguration;
        this.remoteConfiguration = remoteConfiguration;
        this.cacheability = cacheability;
    }

    public CacheabilityLevel getCacheability() {
        return cacheability;
    }

    public LocalCacheConfiguration getLocalConfiguration() {
        return localConfiguration;
    }

    public RemoteCacheConfiguration getRemoteConfiguration() {
        return remoteConfiguration;
    }

}
