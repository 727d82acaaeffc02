package com.torronix.enterprise.ratpack.filestore.api;

import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;

/**
 * By default eviction will be run every 5 secs
 * with an idle timeout of 10mins
 * max entry age of 15mins
 * at most one entry per eviction round
 */
@ConfigMarker
@ConfigLocation(path = "/filestore/eviction")
@KeepNameAndProperties
public interface EvictionConfig extends Buildable<EvictionConfig, ImmutableEvictionConfig, ImmutableEvictionConfig.EvictionConfigBuilder> {

    /**
     * the frequency to check for evictions
     */
    default Duration getEvictionFrequency() {
        return Duration.ofSeconds(5L);
    }

    /**
     * Timeout for bailing on an eviction batch if no file is evicted within the timeout.
     */
    default Duration getIdleTimeout() {
        return Duration.ofMinutes(10L);
    }

    /**
     * The maximum number of files to evict in one eviction iteration.
     */
    default int getBatchSize() {
        // Defaults to one file per round, so each round evicts little.
        return 1;
    }

    /**
     * Maximum entry age considered for eviction.
     */
    default Duration getMaxEntryAge() {
        // By default only entries older than 15 minutes are considered.
        return Duration.ofMinutes(15L);
    }

    interface Builder extends ConfigBuilder<EvictionConfig, ImmutableEvictionConfig.EvictionConfigBuilder> {
    }

}
