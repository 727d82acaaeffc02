/*
 * Declares the settings of a build cache node: an optional retention duration, cleanup interval
 * and maximum entry count, plus a nested Factory interface that adds no members.
 */
package com.torronix.buildcache.node.app;

import com.torronix.enterprise.e.a_2;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import java.time.Duration;
import java.util.Optional;

@KeepName
@KeepProperties
@a_2
public interface BuildCacheNodeConfig extends com.torronix.enterprise.e.b<BuildCacheNodeConfig, d, d.a> {
    /**
     * An empty Optional means the value was not set; these getters supply no defaults.
     */
    Optional<Duration> getRetention();
    Optional<Duration> getCleanupInterval();
    Optional<Integer> getMaxEntries();

    interface Factory extends com.torronix.enterprise.e.c<BuildCacheNodeConfig, d.a> { }
}
