/*
 * Defines the configuration value found under the file store access time offset path, built
 * through the shared buildable value and builder types.
 */
package com.torronix.edge.node.universalcache;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.ImmutableAccessTimeOffsetConfig;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;

/**
 * Configuration of the file store access time offset.
 */
@KeepNameAndProperties
@JsonImmutableStyle
@ConfigPath("/filestore/accessTimeOffset")
public interface AccessTimeOffsetConfig extends BuildableValue<AccessTimeOffsetConfig, ImmutableAccessTimeOffsetConfig, ImmutableAccessTimeOffsetConfig.Builder> {
    /**
     * Access time offset, seven days by default.
     */
    default Duration offset() {
        // Unless an implementation overrides it, the offset is seven days, which is 7 × 86400 =
        // 604800 seconds.
        return Duration.ofDays(7);
    }

    /**
     * Builder type tied to the generated immutable builder, so the value can be set up field by
     * field.
     */
    interface Builder extends ValueBuilder<AccessTimeOffsetConfig, ImmutableAccessTimeOffsetConfig.Builder> {}
}
