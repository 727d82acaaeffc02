/*
 * Selects a target size that follows the disk volume's capacity. It carries no properties, so its
 * whole JSON form is {"type":"maxAvailable"}. Its builder interface ties it to
 * ImmutableTargetSizeMaxAvailable.Builder, which TargetSizeBuilder.maxAvailable returns.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

@Keep
@ConfigMarker
@Description("Set the target cache size dynamically based on the disk volume's capacity")
@JsonTypeName("maxAvailable")
@JsonPropertyOrder("type")
public interface TargetSizeMaxAvailable extends TargetSize, Buildable<TargetSizeMaxAvailable, ImmutableTargetSizeMaxAvailable, ImmutableTargetSizeMaxAvailable.Builder> {

    interface TargetSizeMaxAvailableBuilder extends ConfigBuilder<TargetSizeMaxAvailable, ImmutableTargetSizeMaxAvailable.Builder> {}
}
