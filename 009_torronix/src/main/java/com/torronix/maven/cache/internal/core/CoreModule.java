package com.torronix.maven.cache.internal.core;

import com.google.inject.Scopes;
import com.torronix.maven.caching.goal.cache.BuildCache;
import com.torronix.maven.caching.goal.cache.BuildCacheProvider;
import com.torronix.maven.common.inject.ExtensionModuleBase;
import com.torronix.maven.common.inject.ExtensionScoped;

import org.apache.maven.AbstractMavenLifecycleParticipant;
import org.build.internal.operations.BuildOperationRunner;

/**
 * The core of the goal cache: the extension scope (one per extension injector), the build
 * operation runner (also the cache storage's) and the build cache of the build, closed when the
 * build ends.
 */
public class CoreModule extends ExtensionModuleBase {

    @Override
    protected void configure() {
        bindScope(ExtensionScoped.class, Scopes.SINGLETON);
        bind(BuildOperationRunner.class).in(Scopes.SINGLETON);
        bind(org.a.c.e.BuildOperationExecutor.class).to(BuildOperationRunner.class);
        bind(BuildCache.class).toProvider(BuildCacheProvider.class).in(ExtensionScoped.class);
        addBinding(AbstractMavenLifecycleParticipant.class, BuildCacheProvider.class);
    }
}
