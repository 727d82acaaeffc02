/*
 * Configures the built-in build cache: the untrusted-SSL node flag, reserved storage in mebibytes,
 * and an optional maximum artifact size. A derived accessor resolves that maximum to a concrete
 * number.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

import org.immutables.value.Value;

@Keep
@ConfigMarker
public interface BuildCache extends Buildable<BuildCache, ImmutableBuildCache, ImmutableBuildCache.Builder> {
    /**
     * 10 * 1024 = 10240 MiB, which is returned by getStorageSize when nothing else is set.
     */
    int DEFAULT_STORAGE_SIZE_MIB = 10 * 1024; // 10 GiB
    int DEFAULT_MAX_ARTIFACT_SIZE_MIB = 100; // 100 MiB

    @Description("Allow communication with nodes running over untrusted SSL")
    default boolean getAllowUntrustedNodeSsl() { return false; }
    @Description("Total amount of storage in mebibytes reserved for the Built-in Build Cache")
    default int getStorageSize() { return DEFAULT_STORAGE_SIZE_MIB; }
    @Description("Maximum artifact size the Built-in Build Cache accepts")
    Optional<Integer> getMaxArtifactSize();

    @JsonIgnore
    @Value.Derived
    default int getMaxArtifactSizeWithDefault() {
        // An empty optional yields 100. A configured 250 yields 250.
        return getMaxArtifactSize().orElse(DEFAULT_MAX_ARTIFACT_SIZE_MIB);
    }

    interface Builder extends ConfigBuilder<BuildCache, ImmutableBuildCache.Builder> {}
}
