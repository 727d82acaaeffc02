/*
 * Describes cache node settings with a default for any value left unset: a 10000 MiB target size,
 * a 1024 MiB free space buffer, 100 MiB per artifact and default access control credentials. The
 * entry age limit has no default and is an Optional, so leaving it out keeps the age limit off.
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
public interface NodeSettings3 extends Buildable<NodeSettings3, ImmutableNodeSettings, ImmutableNodeSettings.ImmutableNodeSettingsBuilder> {

    @Description("The total available size of the cache in MiB")
    @Min(1)
    default long getTargetSize() {
        return 10000L;
    }

    /**
     * Min(0) allows a buffer of zero, which reserves no free space; the default of 1024 MiB is 1
     * GiB.
     */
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

    interface NodeSettings3Builder extends ConfigBuilder<NodeSettings3, ImmutableNodeSettings.ImmutableNodeSettingsBuilder> {}
}
