/*
 * Describes cache node settings in which the target size is a polymorphic TargetSize value rather
 * than a plain number, so it can be a fixed size or follow the disk's available capacity. The
 * other defaults are a 1024 MiB free space buffer, 100 MiB per artifact and default access
 * control. The entry age limit is an Optional with no default.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

import jakarta.validation.constraints.Min;

import java.util.Optional;

@Keep
@ConfigMarker
@Description("Settings around cache size and access")
public interface NodeSettings4 extends Buildable<NodeSettings4, ImmutableNodeSettings3, ImmutableNodeSettings3.Builder> {

    @Description("The total available size of the cache in MiB")
    default TargetSize getTargetSize() {
        return Buildable.defaultOf(TargetSizeFixed.class);
    }

    @Description("The free space buffer to reserve in MiB")
    @Min(0)
    default long getFreeSpaceBufferSize() {
        return 1024L;
    }

    @Description("The maximum size of a single artifact in the cache in MiB")
    @Min(1)
    default long getMaxArtifactSize() {
        return 100L;
    }

    @Description("The maximum age of an artifact in the cache in hours, if enabled")
    @Min(1)
    Optional<Long> getMaxEntryAgeInHours();

    @Description("The credentials for reading and writing to the cache")
    default NodeCacheCredentials3 getAccessControl() {
        return ImmutableNodeCacheCredentialsMap.defaultInstance();
    }

    interface NodeSettings4Builder extends ConfigBuilder<NodeSettings4, ImmutableNodeSettings3.Builder> {}
}
