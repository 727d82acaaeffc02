package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.rpc.shared.AnonymousCacheCredentials;
import com.torronix.buildcache.rpc.shared.CacheUsage;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Class that provides methods for creating and manipulating immutable instances of {@code StateSnapshot_6}
 * and its nested classes.
 */
@Generated(from = "StateSnapshot_6", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
public final class StateSnapshotV6Values {
    private StateSnapshotV6Values() { }

    @Generated(from = "StateSnapshot_6.Response", generator = "Immutables")
    @Immutable
    @CheckReturnValue
    public static final class ResponseV6Value implements StateSnapshotV6.ResponseV6 {
        private final CacheUsage cache;
        private final AnonymousCacheCredentials accessControl;

        private ResponseV6Value(CacheUsage cache, AnonymousCacheCredentials accessControl) {
            this.cache = cache;
            this.accessControl = accessControl;
        }

        @Override
        @JsonProperty("cache")
        public CacheUsage getCache() {
            return cache;
        }

        /**
         * Allows for controlling access to cache.
         */
        @Override
        @JsonProperty("accessControl")
        public AnonymousCacheCredentials getAccessControl() {
            return accessControl;
        }

        /**
         * Copy the current immutable object by setting a value for the {@link StateSnapshotV6.ResponseV6#getCache() cache} attribute.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value A new value for cache
         * @return A modified copy of the {@code this} object
         */
        public final ResponseV6Value withCache(CacheUsage value) {
            if (this.cache == value) return this;
            CacheUsage requiredCache = Objects.requireNonNull(value, "cache");
            return new ResponseV6Value(requiredCache, accessControl);
        }

        /**
         * Copy the current immutable object by setting a value for the {@link StateSnapshotV6.ResponseV6#getAccessControl() accessControl} attribute.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value A new value for accessControl
         * @return A modified copy of the {@code this} object
         */
        public final ResponseV6Value withAccessControl(AnonymousCacheCredentials value) {
            if (this.accessControl == value) return this;
            AnonymousCacheCredentials requiredAccessControl = Objects.requireNonNull(value, "accessControl");
            return new ResponseV6Value(cache, requiredAccessControl);
        }

        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof ResponseV6Value
                && sameState(0, (ResponseV6Value) another);
        }

        private boolean sameState(int synthetic, ResponseV6Value another) {
            return cache.equals(another.cache)
                && accessControl.equals(another.accessControl);
        }

        @Override
        public int hashCode() {
            int h = 5381;
            h += (h << 5) + cache.hashCode();
            h += (h << 5) + accessControl.hashCode();
            return h;
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper("Response")
                .omitNullValues()
                .add("cache", cache)
                .add("accessControl", accessControl)
                .toString();
        }

        @Deprecated
        @JsonDeserialize
        @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
        @Generated(from = "StateSnapshot_6.Response", generator = "Immutables")
        static final class ResponseV6Json implements StateSnapshotV6.ResponseV6 {
            @Nullable
            CacheUsage cache;
            @Nullable
            AnonymousCacheCredentials accessControl;

            @JsonProperty("cache")
            public void setCache(CacheUsage cache) {
                this.cache = cache;
            }

            @JsonProperty("accessControl")
            public void setAccessControl(AnonymousCacheCredentials accessControl) {
                this.accessControl = accessControl;
            }

            @Override
            public CacheUsage getCache() { throw new UnsupportedOperationException(); }

            @Override
            public AnonymousCacheCredentials getAccessControl() { throw new UnsupportedOperationException(); }
        }

        @Deprecated
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        static ResponseV6Value fromJson(ResponseV6Json json) {
            ResponseV6ValueBuilder builder = builder();
            if (json.cache != null) {
                builder.setCache(json.cache);
            }
            if (json.accessControl != null) {
                builder.setAccessControl(json.accessControl);
            }
            return builder.build();
        }

        public static ResponseV6Value wrap(StateSnapshotV6.ResponseV6 instance) {
            if (instance instanceof ResponseV6Value) {
                return (ResponseV6Value) instance;
            }
            return builder()
                .from(instance)
                .build();
        }

        public static ResponseV6ValueBuilder builder() {
            return new ResponseV6ValueBuilder();
        }

        @Generated(from = "StateSnapshot_6.Response", generator = "Immutables")
        @NotThreadSafe
        public static final class ResponseV6ValueBuilder implements StateSnapshotV6.ResponseV6.ResponseV6Builder {
            private static final long CACHE_BIT = 0x1L;
            private static final long ACCESS_CONTROL_BIT = 0x2L;

            private long initBits = 0x3L;

            @Nullable
            private CacheUsage cache;
            @Nullable
            private AnonymousCacheCredentials accessControl;
            private ResponseV6ValueBuilder() {
            }

            /**
             * Fill a builder with attribute values from the provided {@code com.torronix.buildcache.rpc.controller2node.StateSnapshotV6$ResponseV6} instance.
             * Regular attribute values will be replaced with those from the given instance.
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @Override
            @CanIgnoreReturnValue
            public final ResponseV6ValueBuilder from(StateSnapshotV6.ResponseV6 instance) {
                Objects.requireNonNull(instance, "instance");
                setCache(instance.getCache());
                setAccessControl(instance.getAccessControl());
                return this;
            }

            /**
             * Initializes the value for the {@link StateSnapshotV6.ResponseV6#getCache() cache} attribute.
             * @param cache The value for cache
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("cache")
            @CanIgnoreReturnValue
            public final ResponseV6ValueBuilder setCache(CacheUsage cache) {
                this.cache = Objects.requireNonNull(cache, "cache");
                initBits &= ~CACHE_BIT;
                return this;
            }

            /**
             * Initializes the value for the {@link StateSnapshotV6.ResponseV6#getAccessControl() accessControl} attribute.
             * @param accessControl The value for accessControl
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("accessControl")
            @CanIgnoreReturnValue
            public final ResponseV6ValueBuilder setAccessControl(AnonymousCacheCredentials accessControl) {
                this.accessControl = Objects.requireNonNull(accessControl, "accessControl");
                initBits &= ~ACCESS_CONTROL_BIT;
                return this;
            }

            public ResponseV6Value build() {
                if (initBits != 0) {
                    throw new IllegalStateException(formatRequiredAttributesMessage());
                }
                return new ResponseV6Value(cache, accessControl);
            }

            private String formatRequiredAttributesMessage() {
                List<String> attributes = new ArrayList<>();
                if ((initBits & CACHE_BIT) != 0) attributes.add("cache");
                if ((initBits & ACCESS_CONTROL_BIT) != 0) attributes.add("accessControl");
                return "Cannot build Response, some of required attributes are not set " + attributes;
            }

            @Override
            public Buildable buildValue() {
                return build();
            }
        }
    }

    @Generated(from = "StateSnapshot_6.Request", generator = "Immutables")
    @Immutable
    @CheckReturnValue
    public static final class RequestV6Value implements StateSnapshotV6.RequestV6 {
        private RequestV6Value(RequestV6ValueBuilder builder) {
        }

        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof RequestV6Value
                && sameState(0, (RequestV6Value) another);
        }

        private boolean sameState(int synthetic, RequestV6Value another) {
            return true;
        }

        @Override
        public int hashCode() {
            return -1599567027;
        }

        @Override
        public String toString() {
            return "Request{}";
        }

        @Deprecated
        @JsonDeserialize
        @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
        @Generated(from = "StateSnapshot_6.Request", generator = "Immutables")
        static final class RequestV6Json implements StateSnapshotV6.RequestV6 {
        }

        @Deprecated
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        static RequestV6Value fromJson(RequestV6Json json) {
            return builder().build();
        }

        public static RequestV6Value wrap(StateSnapshotV6.RequestV6 instance) {
            if (instance instanceof RequestV6Value) {
                return (RequestV6Value) instance;
            }
            return builder()
                .from(instance)
                .build();
        }

        public static RequestV6ValueBuilder builder() {
            return new RequestV6ValueBuilder();
        }

        @Generated(from = "StateSnapshot_6.Request", generator = "Immutables")
        @NotThreadSafe
        public static final class RequestV6ValueBuilder implements StateSnapshotV6.RequestV6.RequestV6Builder {
            private RequestV6ValueBuilder() {
            }

            @Override
            @CanIgnoreReturnValue
            public final RequestV6ValueBuilder from(StateSnapshotV6.RequestV6 instance) {
                Objects.requireNonNull(instance, "instance");
                return this;
            }

            public RequestV6Value build() {
                return new RequestV6Value(this);
            }

            @Override
            public Buildable buildValue() {
                return build();
            }
        }
    }
}
