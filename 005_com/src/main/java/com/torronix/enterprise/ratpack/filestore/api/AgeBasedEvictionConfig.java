package com.torronix.enterprise.ratpack.filestore.api;

import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;
import java.util.Optional;

@ConfigMarker
@ConfigLocation(path = "/filestore/ageBasedEviction")
@KeepNameAndProperties
public interface AgeBasedEvictionConfig extends Buildable<AgeBasedEvictionConfig, ImmutableAgeBasedEvictionConfig, ImmutableAgeBasedEvictionConfig.ImmutableAgeBasedEvictionConfigBuilder> {

    /**
     * Interval in which the eviction will be executed (checking if entries need to be evicted).
     */
    default Duration getEvictionInterval() {
        // Checks for expired entries every 15 minutes by default.
        return Duration.ofMinutes(15L);
    }

    /**
     * Maximum age of entries, in hours
     */
    Optional<Long> getMaxEntryAgeInHours();

    /**
     * Batch size for finding expired file entries
     */
    default int getFindExpiredBatchSize() {
        return 100;
    }

    interface Builder extends ConfigBuilder<AgeBasedEvictionConfig, ImmutableAgeBasedEvictionConfig.ImmutableAgeBasedEvictionConfigBuilder> {
    }

}
