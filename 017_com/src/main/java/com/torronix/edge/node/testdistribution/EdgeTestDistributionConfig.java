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
 * The Edge's own Test Distribution setting, read from the /testDistribution settings beside the broker's
 * (which skip its storageCapacity key); the default applies when no value is configured.
 */
@KeepNameAndProperties
@ConfigPath("/testDistribution")
@JsonImmutableStyle
@Value.Immutable
@Value.Style(get = {"is*", "get*"}, typeImmutable = "ImmutableEdgeTestDistributionConfig", typeBuilder = "Builder", packageGenerated = "com.torronix.enterprise.edgenode", defaultAsDefault = true)
public interface EdgeTestDistributionConfig extends BuildableValue<EdgeTestDistributionConfig, ImmutableEdgeTestDistributionConfig, ImmutableEdgeTestDistributionConfig.Builder> {

    /**
     * Capacity of the input file store.
     * Defaults to 500 mebibytes, as the Edge's asset cache.
     */
    default StorageSize storageCapacity() {
        return StorageSize.ofMebibytes(500L);
    }

    interface Builder extends ValueBuilder<EdgeTestDistributionConfig, ImmutableEdgeTestDistributionConfig.Builder> {
    }
}
