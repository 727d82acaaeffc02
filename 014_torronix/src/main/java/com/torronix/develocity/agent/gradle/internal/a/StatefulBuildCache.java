package com.torronix.develocity.agent.gradle.internal.a;

import com.torronix.develocity.agent.gradle.buildcache.DevelocityBuildCache;
import com.torronix.develocity.agent.gradle.internal.StateAccess;

/**
 * Develocity build cache configuration that carries the {@link StateAccess} used when creating the build cache service.
 */
public abstract class StatefulBuildCache extends DevelocityBuildCache {
    /**
     * Filled lazily by the factory on first service creation and reused afterwards. Null means not
     * yet resolved.
     */
    StateAccess stateAccess;
}
