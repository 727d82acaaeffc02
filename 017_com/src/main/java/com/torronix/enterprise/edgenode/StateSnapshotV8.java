/*
 * Defines the "state-snapshot/v8" RPC endpoint. Its request type has no attributes, so all
 * requests are equal. Its response requires a cache status and the access-control credentials. The
 * generated builders in StateSnapshotV8Impl refuse to build a response with either field unset.
 */
package com.torronix.enterprise.edgenode;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.groups.ConvertGroup;

import com.torronix.buildcache.rpc.controller2node.RpcEndpoint;

import org.immutables.value.Value;

@Value.Enclosing
@Value.Style(
    typeImmutableNested = "*Impl",
    typeImmutableEnclosing = "*Impl"
)
public final class StateSnapshotV8 extends RpcEndpoint<StateSnapshotV8.StateSnapshotRequestType, StateSnapshotV8.StateSnapshotResponseType> {
    StateSnapshotV8() {
        super("state-snapshot/v8");
    }

    @JsonImmutableStyle
    public interface StateSnapshotRequestType extends BuildableValue<StateSnapshotRequestType, StateSnapshotV8Impl.StateSnapshotV8Request, StateSnapshotV8Impl.StateSnapshotV8Request.StateSnapshotV8RequestBuilder> {

        interface StateSnapshotRequestBuilder extends ValueBuilder<StateSnapshotRequestType, StateSnapshotV8Impl.StateSnapshotV8Request.StateSnapshotV8RequestBuilder> { }
    }

    @JsonValueStyle
    public interface StateSnapshotResponseType extends BuildableValue<StateSnapshotResponseType, StateSnapshotV8Impl.StateSnapshotV8Response, StateSnapshotV8Impl.StateSnapshotV8Response.StateSnapshotV8ResponseBuilder> {

        /**
         * A null cache fails validation here as well as in the builder.
         */
        @NotNull
        CacheStatus cache();

        @NotNull
        @Valid
        @ConvertGroup(to=ValidationSequence.class)
        CacheCredentialsAnon accessControl();

        interface StateSnapshotResponseBuilder extends ValueBuilder<StateSnapshotResponseType, StateSnapshotV8Impl.StateSnapshotV8Response.StateSnapshotV8ResponseBuilder> { }
    }

}
