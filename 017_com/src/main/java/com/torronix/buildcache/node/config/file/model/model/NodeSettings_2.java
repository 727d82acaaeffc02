/*
 * Holds the second layout's cache settings: the target cache size and the largest allowed single
 * artifact, both in MiB, plus NodeCacheCredentials_2 with hashed user passwords. Every member has
 * a default, so an empty cache section gives 10,000 MiB, 100 MiB and the default
 * ImmutableNodeCacheCredentials2 instance. It is bound to ImmutableNodeSettings2.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.enterprise.edgenode.ImmutableNodeCacheCredentials2;
import com.torronix.enterprise.edgenode.ImmutableNodeSettings2;
import com.torronix.obfuscation.Keep;

import jakarta.validation.constraints.Min;

@Keep
@JsonImmutableStyle
@Description("Settings around cache size and access")
public interface NodeSettings_2 extends BuildableValue<NodeSettings_2, ImmutableNodeSettings2, ImmutableNodeSettings2.ImmutableNodeSettings2Builder> {

    @Description("The total available size of the cache in MiB")
    @Min(1)
    default long getTargetSize() {
        return 10_000;
    }

    @Description("The maximum size of a single artifact in the cache in MiB")
    @Min(1)
    default long getMaxArtifactSize() {
        return 100;
    }

    /**
     * Returns a shared default instance rather than null when the credentials section is left out.
     */
    @Description("The credentials for reading and writing to the cache")
    default NodeCacheCredentials_2 getCredentials() {
        return ImmutableNodeCacheCredentials2.getDefaultInstance();
    }

    interface Builder extends ValueBuilder<NodeSettings_2, ImmutableNodeSettings2.ImmutableNodeSettings2Builder> {}

}
