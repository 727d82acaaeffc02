/*
 * Immutable H2 catalog settings with these defaults: pool size 20, enabled, a one-second poll
 * interval, and compaction at 04:00 with compaction switched on. There is no connection timeout
 * and no file trace level unless one is set. validate runs as the Immutables check whenever an
 * instance is built, so bad values fail at construction rather than at use.
 */
package com.torronix.enterprise.ratpack.filestore.framework.catalog.database.h2;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.ImmutableH2Config;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;
import java.time.LocalTime;
import java.util.Optional;

import org.immutables.value.Value;

@KeepNameAndProperties
@JsonImmutableStyle
@ConfigPath("/filestore/catalog/h2")
@Value.Immutable
@Value.Style(get = {"is*", "get*"}, typeImmutable = "Immutable*", typeBuilder = "Builder", packageGenerated = "com.torronix.enterprise.edgenode", defaultAsDefault = true)
public interface H2Config extends BuildableValue<H2Config, ImmutableH2Config, ImmutableH2Config.Builder> {

    interface Builder extends ValueBuilder<H2Config, ImmutableH2Config.Builder> {
    }

    default int getMaxPoolSize() {
        return 20;
    }

    default boolean isEnabled() {
        return true;
    }

    default Duration getPollInterval() {
        return Duration.ofSeconds(1);
    }

    default LocalTime getCompactionTime() {
        return LocalTime.of(4, 0);
    }

    default boolean isCompactionEnabled() {
        return true;
    }

    default Optional<Duration> getConnectionTimeout() {
        return Optional.empty();
    }

    // A connection timeout is rejected when its whole-millisecond value is zero or less, so 500
    // microseconds fails just like zero. A file trace level must lie from 0 to 4, so 4 passes and
    // 5 or -1 throw. Absent values skip their check.
    @Value.Check
    default void validate() {
        getConnectionTimeout().ifPresent(duration -> {
            if (duration.toMillis() <= 0) {
                throw new IllegalStateException("H2Config.connectionTimeout must be at least 1 ms; got " + duration);
            }
        });
        getTraceLevelFile().ifPresent(value -> {
            if (value < 0 || value > 4) {
                throw new IllegalStateException("H2Config.traceLevelFile must be between 0 and 4 (inclusive); got " + value);
            }
        });
    }

    default Optional<Integer> getTraceLevelFile() {
        return Optional.empty();
    }

}
