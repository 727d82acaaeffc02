/*
 * Declares the state-snapshot/v6 endpoint types as interfaces whose values live in
 * StateSnapshotV6Values. The request has no attributes. ResponseV6Value implements the cache and
 * accessControl getters. JSON is read into ResponseV6Json and copied into a builder, which marks
 * each required attribute with a bit and refuses to build until both bits are cleared.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.torronix.buildcache.rpc.shared.AnonymousCacheCredentials;
import com.torronix.buildcache.rpc.shared.CacheUsage;
import com.torronix.enterprise.edgenode.ValidationSequence;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ApiDto;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.groups.ConvertGroup;

import org.immutables.value.Value;

@Value.Enclosing
@Value.Style(typeImmutableNested = "*Impl", typeImmutableEnclosing = "*Impl")
public final class StateSnapshotV6 extends RpcEndpoint<StateSnapshotV6.RequestV6, StateSnapshotV6.ResponseV6> {

    StateSnapshotV6() {
        super("state-snapshot/v6");
    }

    @ConfigMarker
    public interface RequestV6 extends Buildable<RequestV6, StateSnapshotV6Values.RequestV6Value, StateSnapshotV6Values.RequestV6Value.RequestV6ValueBuilder> {

        interface RequestV6Builder extends ConfigBuilder<RequestV6, StateSnapshotV6Values.RequestV6Value.RequestV6ValueBuilder> {
        }
    }

    @ApiDto
    public interface ResponseV6 extends Buildable<ResponseV6, StateSnapshotV6Values.ResponseV6Value, StateSnapshotV6Values.ResponseV6Value.ResponseV6ValueBuilder> {

        /**
         * Required in two ways: fromJson copies only non-null JSON values into the builder, so a
         * missing or null cache makes build throw IllegalStateException listing cache.
         */
        @NotNull
        CacheUsage getCache();

        /**
         * Allows for controlling access to cache.
         */
        @NotNull
        @Valid
        @ConvertGroup(to = ValidationSequence.class)
        AnonymousCacheCredentials getAccessControl();

        /**
         * ResponseV6ValueBuilder implements this, and it needs from or both setters to be called
         * before build succeeds.
         */
        interface ResponseV6Builder extends ConfigBuilder<ResponseV6, StateSnapshotV6Values.ResponseV6Value.ResponseV6ValueBuilder> {
        }
    }

}
