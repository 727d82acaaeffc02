package com.torronix.develocity.agent.gradle.buildcache;

import com.torronix.enterprise.gradleplugin.internal.cache.RemoteBuildCache;

/**
 * The remote build cache of the develocity block, {@code remote(develocity.buildCache)}: the
 * Gradle Enterprise plugin's remote cache configuration (server, path, credentials, protocol
 * settings), which the built connector takes.
 */
public class DevelocityBuildCache extends RemoteBuildCache {
}
