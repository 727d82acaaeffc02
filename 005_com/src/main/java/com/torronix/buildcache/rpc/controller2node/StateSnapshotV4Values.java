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
 * Class that provides methods for creating and manipulating immutable instances of {@code StateSnapshot_4}
 * and its nested classes.
 */
@Generated(from = "StateSnapshot_4", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
public final class StateSnapshotV4Values {
    private StateSnapshotV4Values() { }

    @Generated(from = "StateSnapshot_4.Request", generator = "Immutables")
    @Immutable
    @CheckReturnValue
    public static final class RequestV4Value implements StateSnapshotV4.RequestV4 {
        private RequestV4Value(RequestV4ValueBuilder builder) {
        }

        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof RequestV4Value
                && sameState(0, (RequestV4Value) another);
        }

        private boolean sameState(int synthetic, RequestV4Value another) {
            return true;
        }

        @Override
        public int hashCode() {
            return 2015341899;
        }

        @Override
        public String toString() {
            return "Request{}";
        }

        @Deprecated
        @JsonDeserialize
        @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
        @Generated(from = "StateSnapshot_4.Request", generator = "Immutables")
        static final class RequestV4Json implements StateSnapshotV4.RequestV4 {
        }

        @Deprecated
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        static RequestV4Value fromJson(RequestV4Json json) {
            return builder().build();
        }

        public static RequestV4Value wrap(StateSnapshotV4.RequestV4 instance) {
            if (instance instanceof RequestV4Value) {
                return (RequestV4Value) instance;
            }
            return builder()
                .copyFrom(instance)
                .build();
        }

        public static RequestV4ValueBuilder builder() {
            return new RequestV4ValueBuilder();
        }

        @Generated(from = "StateSnapshot_4.Request", generator = "Immutables")
        @NotThreadSafe
        public static final class RequestV4ValueBuilder implements StateSnapshotV4.RequestV4.RequestV4Builder {
            private RequestV4ValueBuilder() {
            }

            @Override
            @CanIgnoreReturnValue
            public final RequestV4ValueBuilder copyFrom(StateSnapshotV4.RequestV4 instance) {
                Objects.requireNonNull(instance, "instance");
                return this;
            }

            public RequestV4Value build() {
                return new RequestV4Value(this);
            }

            @Override
            public Buildable buildValue() {
                return build();
            }
        }
    }
}
