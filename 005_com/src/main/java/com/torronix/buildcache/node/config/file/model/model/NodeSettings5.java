package com.torronix.buildcache.node.config.file.model.model;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

import jakarta.validation.constraints.Min;

import java.util.Optional;

/**
 * Same fields as NodeSettings4. The free space minimum and the artifact size default are also
 * exposed as constants.
 */
@Keep
@ConfigMarker
@Description("Settings around cache size and access")
public interface NodeSettings5 extends Buildable<NodeSettings5, ImmutableNodeSettings4, ImmutableNodeSettings4.Builder> {

    long MIN_FSB_SIZE = 0;

    /**
     * getMaxArtifactSize returns this, so changing it moves the default of 100 MiB.
     */
    long DEFAULT_MAX_ARTIFACT_SIZE = 100;

    @Description("The total available size of the cache in MiB")
    default TargetSize getTargetSize() {
        return Buildable.defaultOf(TargetSizeFixed.class);
    }

    @Description("The free space buffer to reserve in MiB")
    @Min(MIN_FSB_SIZE)
    default long getFreeSpaceBufferSize() {
        return 1024L;
    }

    @Description("The maximum size of a single artifact in the cache in MiB")
    @Min(1)
    default long getMaxArtifactSize() {
        return DEFAULT_MAX_ARTIFACT_SIZE;
    }

    @Description("The maximum age of an artifact in the cache in hours, if enabled")
    @Min(1)
    Optional<Long> getMaxEntryAgeInHours();

    @Description("The credentials for reading and writing to the cache")
    default NodeCacheCredentials3 getAccessControl() {
        return ImmutableNodeCacheCredentialsMap.defaultInstance();
    }

    interface NodeSettings5Builder extends ConfigBuilder<NodeSettings5, ImmutableNodeSettings4.Builder> {}
}
