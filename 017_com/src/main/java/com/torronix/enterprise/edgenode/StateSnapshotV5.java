/*
 * Describes the state-snapshot/v5 controller call. Its request has no attributes and is
 * implemented by StateSnapshot5Impl.RequestImpl. Jackson reads its response into a plain class
 * whose accessControl field is a CacheCredentialsExt.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.groups.ConvertGroup;

import org.immutables.value.Value;

@Value.Enclosing
@Value.Style(
    typeImmutableNested = "*Impl",
    typeImmutableEnclosing = "*Impl"
)
public final class StateSnapshotV5 extends
    ControllerApiRequest<StateSnapshotV5.Request2, StateSnapshotV5.Response2> {

    StateSnapshotV5() {
        super("state-snapshot/v5");
    }

    @JsonImmutableStyle
    public interface Request2 extends
        BuildableValue<Request2, StateSnapshot5Impl.RequestImpl, StateSnapshot5Impl.RequestImpl.RequestBuilder> {

        interface RequestBuilder extends
            ValueBuilder<Request2, StateSnapshot5Impl.RequestImpl.RequestBuilder> {
        }

    }

    @KeepProperties
    public static final class Response2 {
        @NotNull
        public final CacheSizeReport cache;

        /**
         * Valid cascades into accessControl, and ConvertGroup swaps the Default group for
         * ValidationSequence there; cache only has to be non-null.
         */
        @NotNull
        @Valid
        @ConvertGroup(to = ValidationSequence.class)
        public final CacheCredentialsExt accessControl;

        /**
         * Fields are assigned as given, so a null cache passes here and is caught only by
         * validation.
         */
        @JsonCreator
        public Response2(
            CacheSizeReport cache,
            CacheCredentialsExt accessControl
        ) {
            this.cache = cache;
            this.accessControl = accessControl;
        }
    }

}
