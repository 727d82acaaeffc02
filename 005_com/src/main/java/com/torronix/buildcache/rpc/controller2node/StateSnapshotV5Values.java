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
 * Class that provides methods for creating and manipulating immutable instances of {@code StateSnapshot_5}
 * and its nested classes.
 */
@Generated(from = "StateSnapshot_5", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
public final class StateSnapshotV5Values {
    private StateSnapshotV5Values() { }

    @Generated(from = "StateSnapshot_5.Request", generator = "Immutables")
    @Immutable
    @CheckReturnValue
    public static final class RequestV5Value implements StateSnapshotV5.RequestV5 {
        private RequestV5Value(RequestV5ValueBuilder builder) {
        }

        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof RequestV5Value
                && sameState(0, (RequestV5Value) another);
        }

        private boolean sameState(int synthetic, RequestV5Value another) {
            return true;
        }

        @Override
        public int hashCode() {
            return 207887436;
        }

        @Override
        public String toString() {
            return "Request{}";
        }

        @Deprecated
        @JsonDeserialize
        @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
        @Generated(from = "StateSnapshot_5.Request", generator = "Immutables")
        static final class RequestV5Json implements StateSnapshotV5.RequestV5 {
        }

        @Deprecated
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        static RequestV5Value fromJson(RequestV5Json json) {
            return builder().build();
        }

        public static RequestV5Value wrap(StateSnapshotV5.RequestV5 instance) {
            if (instance instanceof RequestV5Value) {
                return (RequestV5Value) instance;
            }
            return builder()
                .copyFrom(instance)
                .build();
        }

        public static RequestV5ValueBuilder builder() {
            return new RequestV5ValueBuilder();
        }

        @Generated(from = "StateSnapshot_5.Request", generator = "Immutables")
        @NotThreadSafe
        public static final class RequestV5ValueBuilder implements StateSnapshotV5.RequestV5.RequestV5Builder {
            private RequestV5ValueBuilder() {
            }

            @Override
            @CanIgnoreReturnValue
            public final RequestV5ValueBuilder copyFrom(StateSnapshotV5.RequestV5 instance) {
                Objects.requireNonNull(instance, "instance");
                return this;
            }

            public RequestV5Value build() {
                return new RequestV5Value(this);
            }

            @Override
            public Buildable buildValue() {
                return build();
            }
        }
    }
}
