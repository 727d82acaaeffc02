package com.torronix.edge.node.testdistribution;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.ImmutableEdgeTestDistributionConfig;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.obfuscation.KeepNameAndProperties;

import org.immutables.value.Value;

/**
 * Test Distribution settings of the Edge read from the /edge/testDistribution route, beside the
 * Edge's asset cache settings; each default applies when no value is configured.
 */
@KeepNameAndProperties
@ConfigPath("/edge/testDistribution")
@JsonImmutableStyle
@Value.Immutable
@Value.Style(get = {"is*", "get*"}, typeImmutable = "ImmutableEdgeTestDistributionConfig", typeBuilder = "Builder", packageGenerated = "com.torronix.enterprise.edgenode", defaultAsDefault = true)
public interface EdgeTestDistributionConfig extends BuildableValue<EdgeTestDistributionConfig, ImmutableEdgeTestDistributionConfig, ImmutableEdgeTestDistributionConfig.Builder> {

    /**
     * Capacity of the input file store.
     * Defaults to 500 mebibytes, as the Edge's asset cache.
     */
    default StorageSize cacheSize() {
        return StorageSize.ofMebibytes(500L);
    }

    interface Builder extends ValueBuilder<EdgeTestDistributionConfig, ImmutableEdgeTestDistributionConfig.Builder> {
    }
}
