/*
 * Declares the settings for periodic age-based eviction, bound at /filestore/ageBasedEviction and
 * built as an immutable value through its paired builder type.
 */
package com.torronix.enterprise.ratpack.filestore.api;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.AgeBasedEvictionConfigValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;
import java.util.Optional;

@JsonImmutableStyle
@KeepNameAndProperties
@ConfigPath("/filestore/ageBasedEviction")
public interface AgeBasedEvictionConfig extends BuildableValue<AgeBasedEvictionConfig, AgeBasedEvictionConfigValue, AgeBasedEvictionConfigValue.Builder> {
    /**
     * FileStoreAgeBasedEvictionTask passes this to its recurring service, so by default age checks
     * run every 15 minutes.
     */
    default Duration getInterval() {
        return Duration.ofMinutes(15);
    }

    /**
     * Has no default, so it stays empty unless configured.
     */
    Optional<Long> getMaxEntries();

    /**
     * Defaults to batches of 100.
     */
    default int getBatchSize() {
        return 100;
    }

    interface Builder extends ValueBuilder<AgeBasedEvictionConfig, AgeBasedEvictionConfigValue.Builder> {}
}
