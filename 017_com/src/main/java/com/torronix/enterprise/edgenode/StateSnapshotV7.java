/*
 * Describes the state-snapshot/v7 call with a request that has no attributes and a response
 * holding cache and accessControl. Both are interfaces whose built values and builders are the
 * StateSnapshotRequest and StateSnapshotResponse types in StateSnapshotV7Impl.
 */
package com.torronix.enterprise.edgenode;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.groups.ConvertGroup;

import org.immutables.value.Value;

@Value.Enclosing
@Value.Style(
    typeImmutableNested = "*Impl",
    typeImmutableEnclosing = "*Impl"
)
public final class StateSnapshotV7 extends
    ControllerApiRequest<StateSnapshotV7.Request2, StateSnapshotV7.Response2> {

    StateSnapshotV7() {
        super("state-snapshot/v7");
    }

    @JsonImmutableStyle
    public interface Request2 extends
        BuildableValue<Request2, StateSnapshotV7Impl.StateSnapshotRequest, StateSnapshotV7Impl.StateSnapshotRequest.RequestBuilder> {

        interface RequestBuilder extends
            ValueBuilder<Request2, StateSnapshotV7Impl.StateSnapshotRequest.RequestBuilder> {
        }

    }

    @JsonValueStyle
    public interface Response2 extends
        BuildableValue<Response2, StateSnapshotV7Impl.StateSnapshotResponse, StateSnapshotV7Impl.StateSnapshotResponse.ResponseBuilder> {

        /**
         * Unlike v6, cache here is a CacheSnapshotView.
         */
        @NotNull
        CacheSnapshotView cache();

        /**
         * Validation cascades into accessControl under the ValidationSequence group in place of
         * Default.
         */
        @NotNull
        @Valid
        @ConvertGroup(to = ValidationSequence.class)
        CacheCredentialsAnon accessControl();

        interface ResponseBuilder extends
            ValueBuilder<Response2, StateSnapshotV7Impl.StateSnapshotResponse.ResponseBuilder> {
        }

    }

}
