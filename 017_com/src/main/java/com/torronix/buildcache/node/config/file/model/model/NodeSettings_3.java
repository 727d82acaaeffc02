/*
 * Holds the third layout's cache settings. Compared with the earlier layouts it adds a free-space
 * buffer and an optional maximum entry age, and it renames the credentials member to access
 * control, which uses the map-based NodeCacheCredentials_3. Every member except the entry age has
 * a default. It is bound to NodeSettings2 and its builder.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.enterprise.edgenode.ImmutableNodeCacheCredentials3;
import com.torronix.enterprise.edgenode.NodeSettings2;
import com.torronix.obfuscation.Keep;

import jakarta.validation.constraints.Min;

import java.util.Optional;

@Keep
@JsonImmutableStyle
@Description("Settings around cache size and access")
public interface NodeSettings_3 extends BuildableValue<NodeSettings_3, NodeSettings2, NodeSettings2.Builder> {

    @Min(1)
    @Description("The total available size of the cache in MiB")
    default long getTargetSize() {
        return 10_000;
    }

    @Min(0)
    @Description("The free space buffer to reserve in MiB")
    default long getFreeSpaceBufferSize() {
        return 1_024;
    }

    @Min(1)
    @Description("The maximum size of a single artifact in the cache in MiB")
    default long getMaxArtifactSize() {
        return 100;
    }

    @Min(1)
    @Description("The maximum age of an artifact in the cache in hours, if enabled")
    Optional<Long> getMaxEntryAgeInHours();

    /**
     * Defaults to the shared ImmutableNodeCacheCredentials3 instance, whose anonymous level falls
     * back to NONE.
     */
    @Description("The credentials for reading and writing to the cache")
    default NodeCacheCredentials_3 getAccessControl() {
        return ImmutableNodeCacheCredentials3.getDefaultInstance();
    }

    interface Builder extends ValueBuilder<NodeSettings_3, NodeSettings2.Builder> {}

}
