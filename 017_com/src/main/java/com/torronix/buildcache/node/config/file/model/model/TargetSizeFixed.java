/*
 * Describes the fixed target-size variant, written in JSON as the type "fixed" followed by size,
 * for example {"type":"fixed","size":10000} with the default size.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.enterprise.edgenode.ImmutableTargetSizeFixed;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.Keep;

import jakarta.validation.constraints.Min;

@Keep
@JsonImmutableStyle
@Description("Use a fixed target cache size")
@JsonTypeName("fixed")
@JsonPropertyOrder({"type", "size"})
public interface TargetSizeFixed extends TargetSize, BuildableValue<TargetSizeFixed, ImmutableTargetSizeFixed, ImmutableTargetSizeFixed.TargetSizeFixedBuilder> {
    @Min(1)
    @Description("The total available size of the cache in MiB")
    default long getSize() {
        // Default of 10000 MiB; @Min(1) rejects a size of zero or below.
        return 10000;
    }

    // Ties this variant to the ImmutableTargetSizeFixed builder that TargetSizeEditor.toFixed
    // returns.
    interface TargetSizeFixedBuilder extends ValueBuilder<TargetSizeFixed, ImmutableTargetSizeFixed.TargetSizeFixedBuilder> {
    }
}
