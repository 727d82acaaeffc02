/*
 * Describes cache node settings with a polymorphic TargetSize, a free space buffer, a size cap per
 * artifact, an optional entry age limit and access control credentials. Every property except the
 * age limit has a default. The free space minimum and the artifact size default come from
 * interface constants, so the annotation, the getter and any other code that reads them share one
 * number.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.enterprise.edgenode.ImmutableNodeCacheCredentials3;
import com.torronix.enterprise.edgenode.ImmutableNodeSettings3;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.Keep;

import jakarta.validation.constraints.Min;

import java.util.Optional;

@Keep
@JsonImmutableStyle
@Description("Settings around cache size and access")
public interface NodeSettings_5 extends BuildableValue<NodeSettings_5, ImmutableNodeSettings3, ImmutableNodeSettings3.NodeSettingsBuilder> {

    /**
     * Interface fields are implicitly static final constants, which is what lets Min take
     * MIN_FSB_SIZE as its bound; a value of 0 permits a buffer of zero.
     */
    long MIN_FSB_SIZE = 0;

    long DEFAULT_MAX_ARTIFACT_SIZE = 100;

    @Description("The total available size of the cache in MiB")
    default TargetSize getTargetSize() {
        return BuildableValue.defaultInstance(TargetSizeFixed.class);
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
    default NodeCacheCredentials_3 getAccessControl() {
        return ImmutableNodeCacheCredentials3.getDefaultInstance();
    }

    interface Builder extends ValueBuilder<NodeSettings_5, ImmutableNodeSettings3.NodeSettingsBuilder> {}
}
