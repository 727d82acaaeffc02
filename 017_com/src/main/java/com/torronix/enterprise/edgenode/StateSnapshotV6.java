/*
 * Describes the state-snapshot/v6 call, where both request and response are Immutables interfaces
 * implemented in StateSnapshot6Impl. The request has no attributes, so any two RequestImpl objects
 * are equal.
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
public final class StateSnapshotV6 extends
    ControllerApiRequest<StateSnapshotV6.Request2, StateSnapshotV6.Response2> {

    StateSnapshotV6() {
        super("state-snapshot/v6");
    }

    @JsonImmutableStyle
    public interface Request2 extends
        BuildableValue<Request2, StateSnapshot6Impl.RequestImpl, StateSnapshot6Impl.RequestImpl.RequestBuilder> {

        interface RequestBuilder extends
            ValueBuilder<Request2, StateSnapshot6Impl.RequestImpl.RequestBuilder> {
        }

    }

    /**
     * ResponseBuilder.build throws IllegalStateException naming whichever of cache and
     * accessControl was never set. Its setters and the with methods reject null, so a built
     * response never holds null.
     */
    @JsonValueStyle
    public interface Response2 extends
        BuildableValue<Response2, StateSnapshot6Impl.ResponseImpl, StateSnapshot6Impl.ResponseImpl.ResponseBuilder> {

        @NotNull
        CacheStatusView2 cache();

        @NotNull
        @Valid
        @ConvertGroup(to = ValidationSequence.class)
        CacheCredentialsAnon accessControl();

        interface ResponseBuilder extends
            ValueBuilder<Response2, StateSnapshot6Impl.ResponseImpl.ResponseBuilder> {
        }

    }

}
