/*
 * Describes cache node settings as an interface whose default methods supply values when nothing
 * is configured: a 10000 MiB target cache size, a 100 MiB limit per artifact and a default
 * credentials object. The Description and Min annotations document each property and set the lower
 * bound that validation checks.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

import jakarta.validation.constraints.Min;

@Keep
@ConfigMarker
@Description("Settings around cache size and access")
public interface NodeSettings2 extends Buildable<NodeSettings2, ImmutableNodeSettings2, ImmutableNodeSettings2.Builder> {

    /**
     * Both sizes must be at least 1 MiB, so a zero or negative value fails the Min check.
     */
    @Description("The total available size of the cache in MiB")
    @Min(1)
    default long getTargetSize() {
        return 10000L;
    }

    @Description("The maximum size of a single artifact in the cache in MiB")
    @Min(1)
    default long getMaxArtifactSize() {
        return 100L;
    }

    @Description("The credentials for reading and writing to the cache")
    default NodeCacheCredentials2 getCredentials() {
        return ImmutableNodeCacheCredentialsList.defaultInstance();
    }

    interface NodeSettings2Builder extends ConfigBuilder<NodeSettings2, ImmutableNodeSettings2.Builder> {}
}
