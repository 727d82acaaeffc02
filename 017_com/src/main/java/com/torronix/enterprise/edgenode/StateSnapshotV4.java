/*
 * Describes the state-snapshot/v4 controller call. Its request has no attributes and is
 * implemented by StateSnapshot4Impl.RequestImpl. Jackson reads its response into a plain class
 * with two public final fields.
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
public final class StateSnapshotV4 extends
    ControllerApiRequest<StateSnapshotV4.Request2, StateSnapshotV4.Response2> {

    StateSnapshotV4() {
        super("state-snapshot/v4");
    }

    @JsonImmutableStyle
    public interface Request2 extends
        BuildableValue<Request2, StateSnapshot4Impl.RequestImpl, StateSnapshot4Impl.RequestImpl.RequestBuilder> {

        interface RequestBuilder extends
            ValueBuilder<Request2, StateSnapshot4Impl.RequestImpl.RequestBuilder> {
        }

    }

    @KeepProperties
    public static final class Response2 {
        @NotNull
        public final CacheSizeReport cache;

        /**
         * Valid cascades validation into accessControl, and ConvertGroup switches the Default
         * group to ValidationSequence there; cache is only checked for null.
         */
        @NotNull
        @Valid
        @ConvertGroup(to = ValidationSequence.class)
        public final CacheCredentials2 accessControl;

        /**
         * The constructor does no null checks, so the NotNull rules take effect only when a
         * validator runs on the built object.
         */
        @JsonCreator
        public Response2(
            CacheSizeReport cache,
            CacheCredentials2 accessControl
        ) {
            this.cache = cache;
            this.accessControl = accessControl;
        }
    }

}
