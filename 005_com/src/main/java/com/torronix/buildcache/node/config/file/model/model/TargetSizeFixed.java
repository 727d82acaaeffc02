/*
 * Selects a fixed cache target size, written in JSON as type "fixed" followed by a size in MiB
 * that defaults to 10000 and must be at least 1.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

import jakarta.validation.constraints.Min;

@Keep
@ConfigMarker
@Description("Use a fixed target cache size")
@JsonTypeName("fixed")
@JsonPropertyOrder({"type", "size"})
public interface TargetSizeFixed extends TargetSize, Buildable<TargetSizeFixed, ImmutableTargetSizeFixed, ImmutableTargetSizeFixed.Builder> {

    // Min(1) rejects a zero or negative size; when no size is given, the 10000 MiB default
    // applies.
    @Min(1)
    @Description("The total available size of the cache in MiB")
    default long getSize() {
        return 10000L;
    }

    interface TargetSizeFixedBuilder extends ConfigBuilder<TargetSizeFixed, ImmutableTargetSizeFixed.Builder> {}
}
