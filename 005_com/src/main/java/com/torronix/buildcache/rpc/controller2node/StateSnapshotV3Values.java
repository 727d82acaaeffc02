package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Class that provides methods for creating and manipulating immutable instances of {@code StateSnapshot_3}
 * and its nested classes.
 */
@Generated(from = "StateSnapshot_3", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
public final class StateSnapshotV3Values {
    private StateSnapshotV3Values() { }

    @Generated(from = "StateSnapshot_3.Request", generator = "Immutables")
    @Immutable
    @CheckReturnValue
    public static final class RequestValue implements StateSnapshotV3.Request {
        private RequestValue(RequestValueBuilder builder) {
        }

        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof RequestValue
                && sameState(0, (RequestValue) another);
        }

        private boolean sameState(int synthetic, RequestValue another) {
            return true;
        }

        @Override
        public int hashCode() {
            return -472170934;
        }

        @Override
        public String toString() {
            return "Request{}";
        }

        @Deprecated
        @JsonDeserialize
        @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
        @Generated(from = "StateSnapshot_3.Request", generator = "Immutables")
        static final class RequestJson implements StateSnapshotV3.Request {
        }

        @Deprecated
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        static RequestValue fromJson(RequestJson json) {
            return builder().build();
        }

        public static RequestValue wrap(StateSnapshotV3.Request instance) {
            if (instance instanceof RequestValue) {
                return (RequestValue) instance;
            }
            return builder()
                .copyFrom(instance)
                .build();
        }

        public static RequestValueBuilder builder() {
            return new RequestValueBuilder();
        }

        @Generated(from = "StateSnapshot_3.Request", generator = "Immutables")
        @NotThreadSafe
        public static final class RequestValueBuilder implements StateSnapshotV3.Request.RequestBuilder {
            private RequestValueBuilder() {
            }

            @Override
            @CanIgnoreReturnValue
            public final RequestValueBuilder copyFrom(StateSnapshotV3.Request instance) {
                Objects.requireNonNull(instance, "instance");
                return this;
            }

            public RequestValue build() {
                return new RequestValue(this);
            }

            @Override
            public Buildable buildValue() {
                return build();
            }
        }
    }
}
