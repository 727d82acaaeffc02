/*
 * Defines the bodies of the "state-snapshot/v1" call. The request has no attributes, and its
 * immutable implementation and builder are generated into StateSnapshotV1Values. The response
 * reports the item count and byte size, the target cache size and maximum artifact size settings,
 * and the primary and alternate credential usernames.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.buildcache.rpc.controller2node.StateSnapshotV1Values.StateSnapshotV1RequestImpl;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.Min;

import org.hibernate.validator.constraints.Length;
import org.immutables.value.Value;

/**
 * These two annotations make the generator add an Impl suffix to the nested immutable types,
 * giving StateSnapshotV1RequestImpl and StateSnapshotV1RequestBuilderImpl, the names used in the
 * Buildable type arguments below.
 */
@Value.Enclosing
@Value.Style(typeImmutableNested = "*Impl", typeImmutableEnclosing = "*Impl")
public final class StateSnapshotV1 extends RpcEndpoint<StateSnapshotV1.StateSnapshotV1Request, StateSnapshotV1.StateSnapshotV1Response> {

    StateSnapshotV1() {
        super("state-snapshot/v1");
    }

    /**
     * Has no accessor methods, so every generated instance equals every other and all share one
     * hash code; the Buildable arguments tie the interface to its generated value and builder.
     */
    @ConfigMarker
    public interface StateSnapshotV1Request extends Buildable<StateSnapshotV1Request, StateSnapshotV1RequestImpl, StateSnapshotV1RequestImpl.StateSnapshotV1RequestBuilderImpl> {

        interface StateSnapshotV1RequestBuilder extends ConfigBuilder<StateSnapshotV1Request, StateSnapshotV1RequestImpl.StateSnapshotV1RequestBuilderImpl> {
        }

    }


    @KeepProperties
    public static final class StateSnapshotV1Response {

        @Min(0)
        public final long sizeNumItems;

        @Min(0)
        public final long sizeBytes;

        @Min(0)
        public final long settingTargetCacheSize;

        @Min(0)
        public final long settingMaxArtifactSize;

        @Length(min = 1)
        public final String settingCredentialPrimaryUsername;

        @Length(min = 1)
        public final String settingCredentialAlternateUsername;

        @JsonCreator
        public StateSnapshotV1Response(long sizeNumItems, long sizeBytes, long settingTargetCacheSize, long settingMaxArtifactSize, String settingCredentialPrimaryUsername, String settingCredentialAlternateUsername) {
            this.sizeNumItems = sizeNumItems;
            this.sizeBytes = sizeBytes;
            this.settingTargetCacheSize = settingTargetCacheSize;
            this.settingMaxArtifactSize = settingMaxArtifactSize;
            this.settingCredentialPrimaryUsername = settingCredentialPrimaryUsername;
            this.settingCredentialAlternateUsername = settingCredentialAlternateUsername;
        }
    }
}
