/*
 * Defines the bodies of the "state-snapshot/v2" call. The request again has no attributes, with
 * its immutable type generated into StateSnapshotV2Values in the same way as V1. The response
 * keeps V1's four non-negative size and setting counters. In place of the two username strings it
 * has one required CacheCredentials object, whose nested constraints are validated as well.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.buildcache.rpc.controller2node.StateSnapshotV2Values.StateSnapshotV2RequestImpl;
import com.torronix.buildcache.rpc.shared.CacheCredentials;
import com.torronix.enterprise.edgenode.ValidationSequence;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.Valid;
import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.groups.ConvertGroup;

import org.immutables.value.Value;

/**
 * Same naming style as in V1, so the generated types are StateSnapshotV2RequestImpl and
 * StateSnapshotV2RequestBuilderImpl.
 */
@Value.Enclosing
@Value.Style(typeImmutableNested = "*Impl", typeImmutableEnclosing = "*Impl")
public final class StateSnapshotV2 extends RpcEndpoint<StateSnapshotV2.StateSnapshotV2Request, StateSnapshotV2.StateSnapshotV2Response> {

    StateSnapshotV2() {
        super("state-snapshot/v2");
    }

    /**
     * Has no attributes, so any two built instances compare equal; the Buildable arguments link
     * the interface to the generated value and builder.
     */
    @ConfigMarker
    public interface StateSnapshotV2Request extends Buildable<StateSnapshotV2Request, StateSnapshotV2RequestImpl, StateSnapshotV2RequestImpl.StateSnapshotV2RequestBuilderImpl> {

        interface StateSnapshotV2RequestBuilder extends ConfigBuilder<StateSnapshotV2Request, StateSnapshotV2RequestImpl.StateSnapshotV2RequestBuilderImpl> {
        }

    }


    @KeepProperties
    public static final class StateSnapshotV2Response {

        /**
         * Each counter must be zero or more when validated; -1 fails.
         */
        @Min(0)
        public final long sizeNumItems;

        @Min(0)
        public final long sizeBytes;

        @Min(0)
        public final long settingTargetCacheSize;

        @Min(0)
        public final long settingMaxArtifactSize;

        /**
         * Unlike the other fields, accessControl is required, and its nested constraints are
         * validated under ValidationSequence, the sequence CacheCredentials declares: its
         * FirstGroup rules first, then the default ones.
         */
        @NotNull
        @Valid
        @ConvertGroup(to = ValidationSequence.class)
        public final CacheCredentials accessControl;

        @JsonCreator
        public StateSnapshotV2Response(long sizeNumItems, long sizeBytes, long settingTargetCacheSize, long settingMaxArtifactSize, CacheCredentials accessControl) {
            this.sizeNumItems = sizeNumItems;
            this.sizeBytes = sizeBytes;
            this.settingTargetCacheSize = settingTargetCacheSize;
            this.settingMaxArtifactSize = settingMaxArtifactSize;
            this.accessControl = accessControl;
        }
    }
}
