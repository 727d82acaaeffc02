package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@SuppressFBWarnings
@Generated(from = "StateSnapshot_8", generator = "Immutables")
@ParametersAreNonnullByDefault
public final class StateSnapshotV8Impl {
    private StateSnapshotV8Impl() {
    }

    @Generated(from = "StateSnapshot_8.Response", generator = "Immutables")
    @Immutable
    @CheckReturnValue
    public static final class StateSnapshotV8Response implements StateSnapshotV8.StateSnapshotResponseType {
        private final CacheStatus cache;
        private final CacheCredentialsAnon accessControl;

        StateSnapshotV8Response(
                CacheStatus cache,
                CacheCredentialsAnon accessControl) {
            this.cache = cache;
            this.accessControl = accessControl;
        }

        /**
         * @return The value of the {@code cache} attribute
         */
        @JsonProperty(value = "cache", required = true)
        @Override
        public CacheStatus cache() {
            return cache;
        }

        /**
         * @return The value of the {@code accessControl} attribute
         */
        @JsonProperty(value = "accessControl", required = true)
        @Override
        public CacheCredentialsAnon accessControl() {
            return accessControl;
        }

        /**
         * Copy the current immutable object by setting a value for the {@link StateSnapshotV8.StateSnapshotResponseType#cache() cache} attribute.
         * A value strict bits equality used to compare attribute values.
         *
         * @param value A new value for cache
         * @return A modified copy of the {@code this} object
         */
        public final StateSnapshotV8Response withCache(CacheStatus value) {
            if (this.cache == value) return this;
            CacheStatus newValue = Objects.requireNonNull(value, "cache");
            return new StateSnapshotV8Response(newValue, this.accessControl);
        }

        /**
         * Copy the current immutable object by setting a value for the {@link StateSnapshotV8.StateSnapshotResponseType#accessControl() accessControl} attribute.
         * A value strict bits equality used to compare attribute values.
         *
         * @param value A new value for accessControl
         * @return A modified copy of the {@code this} object
         */
        public final StateSnapshotV8Response withAccessControl(CacheCredentialsAnon value) {
            if (this.accessControl == value) return this;
            CacheCredentialsAnon newValue = Objects.requireNonNull(value, "accessControl");
            return new StateSnapshotV8Response(this.cache, newValue);
        }

        /**
         * This instance is equal to all instances of {@code StateSnapshotV8Response} that have equal attribute values.
         *
         * @return {@code true} if {@code this} is equal to {@code another} instance
         */
        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof StateSnapshotV8Response
                    && equalTo((StateSnapshotV8Response) another);
        }

        private boolean equalTo(StateSnapshotV8Response another) {
            return cache.equals(another.cache)
                    && accessControl.equals(another.accessControl);
        }

        /**
         * Computes a hash code from attributes: {@code cache}, {@code accessControl}.
         *
         * @return hashCode value
         */
        @Override
        public int hashCode() {
            int h = 5381;
            h += (h << 5) + cache.hashCode();
            h += (h << 5) + accessControl.hashCode();
            return h;
        }

        /**
         * Prints the immutable value {@code Response} with attribute values.
         *
         * @return A string representation of the value
         */
        @Override
        public String toString() {
            return MoreObjects.toStringHelper("Response")
                    .omitNullValues()
                    .add("cache", cache)
                    .add("accessControl", accessControl)
                    .toString();
        }

        @Generated(from = "StateSnapshot_8.Response", generator = "Immutables")
        @Deprecated
        @JsonDeserialize
        static final class StateSnapshotV8ResponseJson implements StateSnapshotV8.StateSnapshotResponseType {
            @JsonIgnore
            @Nullable
            CacheStatus cache;
            @JsonIgnore
            @Nullable
            CacheCredentialsAnon accessControl;

            @JsonProperty(value = "cache", required = true)
            public void setCache(CacheStatus cache) {
                this.cache = cache;
            }

            @JsonProperty(value = "accessControl", required = true)
            public void setAccessControl(CacheCredentialsAnon accessControl) {
                this.accessControl = accessControl;
            }

            @Override
            public CacheStatus cache() {
                throw new UnsupportedOperationException();
            }  // SUPPRESS IllegalThrows

            @Override
            public CacheCredentialsAnon accessControl() {
                throw new UnsupportedOperationException();
            }  // SUPPRESS IllegalThrows
        }

        /**
         * @param json A JSON-bindable data structure
         * @return An immutable value type
         * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
         */
        @Deprecated
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        static StateSnapshotV8Response fromJson(StateSnapshotV8ResponseJson json) {
            StateSnapshotV8Response.StateSnapshotV8ResponseBuilder builder = StateSnapshotV8Response.builder();
            if (json.cache != null) {
                builder.cache(json.cache);
            }
            if (json.accessControl != null) {
                builder.accessControl(json.accessControl);
            }
            return builder.build();
        }

        /**
         * Creates an immutable copy of a {@link StateSnapshotV8.StateSnapshotResponseType} value.
         * Uses accessors to get values to initialize the new immutable instance.
         * If an instance is already immutable, it is returned as is.
         *
         * @param instance The instance to copy
         * @return A copied immutable StateSnapshotV8Response instance
         */
        public static StateSnapshotV8Response copyOf(StateSnapshotV8.StateSnapshotResponseType instance) {
            if (instance instanceof StateSnapshotV8Response) {
                return (StateSnapshotV8Response) instance;
            }
            return StateSnapshotV8Response.builder()
                    .from(instance)
                    .build();
        }

        /**
         * Creates a builder for {@link StateSnapshotV8.StateSnapshotResponseType StateSnapshotResponseType} instances.
         *
         * <pre>
         * new StateSnapshotV8Impl.StateSnapshotV8Response.StateSnapshotV8ResponseBuilder()
         *    .cache(com.torronix.enterprise.edgenode.CacheStatus) // required {@link StateSnapshotV8.StateSnapshotResponseType#cache() cache}
         *    .accessControl(com.torronix.enterprise.edgenode.CacheCredentialsAnon) // required {@link StateSnapshotV8.StateSnapshotResponseType#accessControl() accessControl}
         *    .build();
         * </pre>
         *
         * @return A new StateSnapshotV8ResponseBuilder
         */
        public static StateSnapshotV8Response.StateSnapshotV8ResponseBuilder builder() {
            return new StateSnapshotV8Response.StateSnapshotV8ResponseBuilder();
        }

        /**
         * Builds instances of type {@link StateSnapshotV8.StateSnapshotResponseType StateSnapshotResponseType}.
         * Initialize attributes and then invoke the {@link #build()} method to create an
         * immutable instance.
         * <p><em>{@code StateSnapshotV8ResponseBuilder} is not thread-safe and generally should not be stored in a field or collection,
         * but instead used immediately to create instances.</em>
         */
        @Generated(from = "StateSnapshot_8.Response", generator = "Immutables")
        public static final class StateSnapshotV8ResponseBuilder implements StateSnapshotV8.StateSnapshotResponseType.StateSnapshotResponseBuilder {
            private static final long INIT_BIT_CACHE = 0x1L;
            private static final long INIT_BIT_ACCESS_CONTROL = 0x2L;
            private long initBits = 0x3L;

            private @Nullable CacheStatus cache;
            private @Nullable CacheCredentialsAnon accessControl;

            StateSnapshotV8ResponseBuilder() {
            }

            /**
             * Fill a builder with attribute values from the provided {@code Response} instance.
             * Regular attribute values will be replaced with those from the given instance.
             * Absent optional values will not replace present values.
             *
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            @Override
            public final StateSnapshotV8ResponseBuilder from(StateSnapshotV8.StateSnapshotResponseType instance) {
                Objects.requireNonNull(instance, "instance");
                cache(instance.cache());
                accessControl(instance.accessControl());
                return this;
            }

            /**
             * Initializes the value for the {@link StateSnapshotV8.StateSnapshotResponseType#cache() cache} attribute.
             *
             * @param cache The value for cache
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty(value = "cache", required = true)
            @CanIgnoreReturnValue
            public final StateSnapshotV8ResponseBuilder cache(CacheStatus cache) {
                this.cache = Objects.requireNonNull(cache, "cache");
                initBits &= ~INIT_BIT_CACHE;
                return this;
            }

            /**
             * Initializes the value for the {@link StateSnapshotV8.StateSnapshotResponseType#accessControl() accessControl} attribute.
             *
             * @param accessControl The value for accessControl
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty(value = "accessControl", required = true)
            @CanIgnoreReturnValue
            public final StateSnapshotV8ResponseBuilder accessControl(CacheCredentialsAnon accessControl) {
                this.accessControl = Objects.requireNonNull(accessControl, "accessControl");
                initBits &= ~INIT_BIT_ACCESS_CONTROL;
                return this;
            }

            /**
             * Builds a new {@link StateSnapshotV8Response StateSnapshotV8Response}.
             *
             * @return An immutable instance of Response
             * @throws java.lang.IllegalStateException if any required attributes are missing
             */
            public StateSnapshotV8Response build() {
                if (initBits != 0) {
                    throw new IllegalStateException(formatRequiredAttributesMessage());
                }
                return new StateSnapshotV8Response(cache, accessControl);
            }

            /**
             * Build a buildable object and returns as its interface type
             *
             * @return buildable object
             */
            public BuildableValue buildGeneric() {
                return build();
            }

            private String formatRequiredAttributesMessage() {
                List<String> attributes = new ArrayList<>();
                if ((initBits & INIT_BIT_CACHE) != 0) attributes.add("cache");
                if ((initBits & INIT_BIT_ACCESS_CONTROL) != 0) attributes.add("accessControl");
                return "Cannot build Response, some of required attributes are not set " + attributes;
            }
        }
    }

    @Generated(from = "StateSnapshot_8.Request", generator = "Immutables")
    @Immutable
    @CheckReturnValue
    public static final class StateSnapshotV8Request implements StateSnapshotV8.StateSnapshotRequestType {

        StateSnapshotV8Request(StateSnapshotV8RequestBuilder builder) {
        }

        /**
         * This instance is equal to all instances of {@code StateSnapshotV8Request} that have equal attribute values.
         *
         * @return {@code true} if {@code this} is equal to {@code another} instance
         */
        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof StateSnapshotV8Request
                    && equalTo((StateSnapshotV8Request) another);
        }

        private boolean equalTo(StateSnapshotV8Request another) {
            return true;
        }

        /**
         * Returns a constant hash code, as there are no attributes.
         *
         * @return hashCode value
         */
        @Override
        public int hashCode() {
            return -919508657;
        }

        /**
         * Prints the immutable value {@code Request}.
         *
         * @return A string representation of the value
         */
        @Override
        public String toString() {
            return "Request{}";
        }

        @Generated(from = "StateSnapshot_8.Request", generator = "Immutables")
        @Deprecated
        @JsonDeserialize
        static final class StateSnapshotV8RequestJson implements StateSnapshotV8.StateSnapshotRequestType {
        }

        @Deprecated
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        static StateSnapshotV8Request fromJson(StateSnapshotV8RequestJson json) {
            return StateSnapshotV8Request.builder().build();
        }

        /**
         * Creates an immutable copy of a {@link StateSnapshotV8.StateSnapshotRequestType} value.
         * Uses accessors to get values to initialize the new immutable instance.
         * If an instance is already immutable, it is returned as is.
         *
         * @param instance The instance to copy
         * @return A copied immutable StateSnapshotV8Request instance
         */
        public static StateSnapshotV8Request copyOf(StateSnapshotV8.StateSnapshotRequestType instance) {
            if (instance instanceof StateSnapshotV8Request) {
                return (StateSnapshotV8Request) instance;
            }
            return StateSnapshotV8Request.builder()
                    .from(instance)
                    .build();
        }

        /**
         * Creates a builder for {@link StateSnapshotV8.StateSnapshotRequestType StateSnapshotRequestType} instances.
         *
         * <pre>
         * new StateSnapshotV8Impl.StateSnapshotV8Request.StateSnapshotV8RequestBuilder()
         *    .build();
         * </pre>
         *
         * @return A new StateSnapshotV8RequestBuilder
         */
        public static StateSnapshotV8Request.StateSnapshotV8RequestBuilder builder() {
            return new StateSnapshotV8Request.StateSnapshotV8RequestBuilder();
        }

        /**
         * Builds instances of type {@link StateSnapshotV8.StateSnapshotRequestType StateSnapshotRequestType}.
         * Initialize attributes and then invoke the {@link #build()} method to create an
         * immutable instance.
         * <p><em>{@code StateSnapshotV8RequestBuilder} is not thread-safe and generally should not be stored in a field or collection,
         * but instead used immediately to create instances.</em>
         */
        @Generated(from = "StateSnapshot_8.Request", generator = "Immutables")
        public static final class StateSnapshotV8RequestBuilder implements StateSnapshotV8.StateSnapshotRequestType.StateSnapshotRequestBuilder {

            StateSnapshotV8RequestBuilder() {
            }

            /**
             * Fill a builder with attribute values from the provided {@code Request} instance.
             * Regular attribute values will be replaced with those from the given instance.
             * Absent optional values will not replace present values.
             *
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            @Override
            public final StateSnapshotV8RequestBuilder from(StateSnapshotV8.StateSnapshotRequestType instance) {
                Objects.requireNonNull(instance, "instance");
                return this;
            }

            /**
             * Builds a new {@link StateSnapshotV8Request StateSnapshotV8Request}.
             *
             * @return An immutable instance of Request
             */
            public StateSnapshotV8Request build() {
                return new StateSnapshotV8Request(this);
            }

            /**
             * Build a buildable object and returns as its interface type
             *
             * @return buildable object
             */
            public BuildableValue buildGeneric() {
                return build();
            }
        }
    }
}
