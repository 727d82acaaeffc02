/*
 * Declares the LRU settings bound at /filestore/lru: an entry limit, an access-event buffer, and
 * the threshold and interval for persisting. It also rejects combinations where the buffer is
 * smaller than the persist threshold.
 */
package com.torronix.enterprise.ratpack.filestore.api;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.Checks;
import com.torronix.enterprise.edgenode.ImmutableLruConfig;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;

import org.immutables.value.Value;

@KeepNameAndProperties
@JsonImmutableStyle
@ConfigPath("/filestore/lru")
public interface LruConfig extends BuildableValue<LruConfig, ImmutableLruConfig, ImmutableLruConfig.Builder> {
    default int getMaxEntries() {
        return 5_000;
    }

    default int getAccessEventsBufferSize() {
        return 500_000;
    }

    default int getPersistThreshold() {
        return 400_000;
    }

    default Duration getPersistInterval() {
        return Duration.ofMinutes(1);
    }

    @Value.Check
    default void validate() {
        Checks.require(getAccessEventsBufferSize() >= getPersistThreshold(), () -> "Access events cache buffer size must be >= persist threshold size");
    }

    interface Builder extends ValueBuilder<LruConfig, ImmutableLruConfig.Builder> {}
}
