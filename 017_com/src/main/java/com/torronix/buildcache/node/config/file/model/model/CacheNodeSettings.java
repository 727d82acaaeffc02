/*
 * Holds the cache node's size and access settings as a value interface built through
 * ImmutableNodeSettings3. Getters with a default body supply the value used when none is set, and
 * the @Min annotations give the lowest number each setting accepts; only the maximum entry age has
 * no default.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.enterprise.edgenode.ImmutableNodeCacheCredentials3;
import com.torronix.enterprise.edgenode.ImmutableNodeSettings3;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.Keep;

import jakarta.validation.constraints.Min;

import java.util.Optional;

@Keep
@JsonImmutableStyle
@Description("Settings around cache size and access")
public interface CacheNodeSettings extends BuildableValue<CacheNodeSettings, ImmutableNodeSettings3, ImmutableNodeSettings3.NodeSettingsBuilder> {

    /**
     * Lower bound for the free space buffer, so a buffer of zero MiB is accepted but a negative
     * one is not.
     */
    long MIN_FSB_SIZE = 0L;
    long DEFAULT_MAX_ARTIFACT_SIZE = 100L;

    @Description("The total available size of the cache in MiB")
    default TargetSize getTargetSize() {
        return BuildableValue.defaultInstance(TargetSizeFixed.class);
    }

    @Min(MIN_FSB_SIZE)
    @Description("The free space buffer to reserve in MiB")
    default long getFreeSpaceBufferSize() {
        // Default buffer of 1024 MiB, that is 1 GiB kept free.
        return 1024;
    }

    @Min(1)
    @Description("The maximum size of a single artifact in the cache in MiB")
    default long getMaxArtifactSize() {
        return DEFAULT_MAX_ARTIFACT_SIZE;
    }

    @Description("The maximum age of an artifact in the cache in hours, if enabled")
    @Min(1)
    Optional<Long> getMaxEntryAgeInHours();

    @Description("The credentials for reading and writing to the cache")
    default CacheNodeCredentials getAccessControl() {
        return ImmutableNodeCacheCredentials3.getDefaultInstance();
    }

    interface CacheNodeSettingsBuilder extends ValueBuilder<CacheNodeSettings, ImmutableNodeSettings3.NodeSettingsBuilder> {
    }
}
