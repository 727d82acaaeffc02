/*
 * Describes the metadata configuration format as an interface with a single optional volume size
 * attribute, which ImmutableNodeMetadataConfigurationModel implements and its Builder creates.
 */
package com.torronix.buildcache.node.config.model;

import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@ApiDto
@Keep
@Description("The metadata configuration format")
public interface NodeMetadataConfigurationModel_1 extends NodeConfigurationModel, Buildable<NodeMetadataConfigurationModel_1, ImmutableNodeMetadataConfigurationModel, ImmutableNodeMetadataConfigurationModel.Builder> {

    /**
     * Empty when no size is set; the immutable implementation stores the value as a nullable Long.
     */
    @Description("Node volume size")
    Optional<Long> volumeSize();

    interface Builder extends ConfigBuilder<NodeMetadataConfigurationModel_1, ImmutableNodeMetadataConfigurationModel.Builder> {}
}
