package com.torronix.enterprise.ratpack.filestore.api;

import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.edgenode.Checks;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;

import org.immutables.value.Value;

@ConfigMarker
@ConfigLocation("/filestore/lru")
@ConfigPath("/filestore/lru")
@KeepNameAndProperties
public interface LruConfig extends Buildable<LruConfig, ImmutableLruConfig, ImmutableLruConfig.Builder> {

    /**
     * The access events cache size (distinct files) in terms of events
     */
    default int getAccessEventsCacheSize() {
        return 5000;
    }

    /**
     * The total number of access events to buffer before old entries start to be dropped.
     */
    default int getAccessEventsBufferSize() {
        // Default buffer of 500000 access events sits above the 400000 persist threshold, meeting
        // the check in validate.
        return 500000;
    }

    /**
     * The number of access events that trigger a store to permanent storage (on top of persistInterval)
     */
    default int getPersistThreshold() {
        return 400000;
    }

    /**
     * The interval between successive persists of file accesses.
     */
    default Duration getPersistInterval() {
        return Duration.ofMinutes(1L);
    }

    @Value.Check
    default void validate() {
        // Runs on every build; raising the persist threshold above the buffer size, such as 600000
        // against 500000, fails construction.
        Checks.checkArgument(getAccessEventsBufferSize() >= getPersistThreshold(),
            () -> "Access events cache buffer size must be >= persist threshold size");
    }

    interface Builder extends ConfigBuilder<LruConfig, ImmutableLruConfig.Builder> { }

}
