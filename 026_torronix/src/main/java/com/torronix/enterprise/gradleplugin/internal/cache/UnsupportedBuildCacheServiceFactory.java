/*
 * Build cache factory that never creates a service. Any call through either entry point throws
 * UnsupportedOperationException.
 */
package com.torronix.enterprise.gradleplugin.internal.cache;

import com.torronix.enterprise.gradleplugin.GradleEnterpriseBuildCache;

import org.gradle.caching.BuildCacheService;
import org.gradle.caching.BuildCacheServiceFactory;

public class UnsupportedBuildCacheServiceFactory implements BuildCacheServiceFactory<GradleEnterpriseBuildCache> {

    public BuildCacheService createService(GradleEnterpriseBuildCache configuration, Describer describer) {
        throw new UnsupportedOperationException();
    }

    /**
     * Gradle calls this entry point. It delegates, so it fails the same way.
     */
    @Override
    public BuildCacheService createBuildCacheService(GradleEnterpriseBuildCache configuration, org.gradle.caching.BuildCacheServiceFactory.Describer describer) {
        return createService(configuration, describer);
    }

}
