/*
 * Describes the target-size variant that carries no size of its own; its JSON holds only the type
 * name, so a whole value is written as {"type":"maxAvailable"}.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.enterprise.edgenode.ImmutableTargetSizeMaxAvailable;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.Keep;

@Keep
@JsonImmutableStyle
@Description("Set the target cache size dynamically based on the disk volume's capacity")
@JsonTypeName("maxAvailable")
@JsonPropertyOrder("type")
public interface TargetSizeMaxAvailable extends TargetSize, BuildableValue<TargetSizeMaxAvailable, ImmutableTargetSizeMaxAvailable, ImmutableTargetSizeMaxAvailable.TargetSizeMaxAvailableBuilder> {

    /**
     * Builder link to ImmutableTargetSizeMaxAvailable, the builder TargetSizeEditor.toMaxAvailable
     * returns; the interface declares no properties to set on it.
     */
    interface TargetSizeMaxAvailableBuilder extends ValueBuilder<TargetSizeMaxAvailable, ImmutableTargetSizeMaxAvailable.TargetSizeMaxAvailableBuilder> {
    }
}
