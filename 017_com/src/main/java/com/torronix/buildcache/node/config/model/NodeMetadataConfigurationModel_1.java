/*
 * Describes the node metadata configuration as an immutable value interface that is built into a
 * NodeMetadataConfiguration through a NodeMetadataConfiguration.Builder, adding an optional volume
 * size to the properties it inherits.
 */
package com.torronix.buildcache.node.config.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.enterprise.edgenode.NodeMetadataConfiguration;
import com.torronix.enterprise.edgenode.NodeMetadataProperties;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@ValueStyle
@Description(value = "The metadata configuration format")
public interface NodeMetadataConfigurationModel_1 extends BuildableValue<NodeMetadataConfigurationModel_1, NodeMetadataConfiguration, NodeMetadataConfiguration.Builder>, NodeMetadataProperties {

    /**
     * Returns an empty Optional when no volume size is set; the unit is not fixed by this
     * interface.
     */
    @Description(value = "Node volume size")
    Optional<Long> volumeSize();

    public interface Builder
    extends ValueBuilder<NodeMetadataConfigurationModel_1, NodeMetadataConfiguration.Builder> {
    }
}
