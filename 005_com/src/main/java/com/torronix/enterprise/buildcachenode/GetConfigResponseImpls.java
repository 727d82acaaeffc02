package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "GetConfig_1", generator = "Immutables")
@SuppressFBWarnings
public final class GetConfigResponseImpls {
    private GetConfigResponseImpls() {}
    @CheckReturnValue
    @Generated(from = "GetConfig_1.Response", generator = "Immutables")
    @Immutable
    public static final class GetConfigResponseImpl implements GetConfig.GetConfigResponse {
        @Nullable
        private final SerializedConfig config;

        private GetConfigResponseImpl(@Nullable SerializedConfig config) {
            this.config = config;
        }

        /**
         * @return The value of the {@code config} attribute
         */
        @Override
        @JsonProperty("config")
        public Optional<SerializedConfig> getConfig() {
            return Optional.ofNullable(config);
        }

        /**
         * Copy the current immutable object by setting a value for the {@link GetConfig.GetConfigResponse#getConfig() config} attribute.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value A new value for config (must not be {@code null})
         * @return A modified copy or the {@code this} object
         */
        public final GetConfigResponseImpl withConfig(SerializedConfig value) {
            SerializedConfig newValue = Objects.requireNonNull(value, "config");
            if (this.config == newValue) return this;
            return new GetConfigResponseImpl(newValue);
        }

        /**
         * Copy the current immutable object by setting an optional value for the {@link GetConfig.GetConfigResponse#getConfig() config}
         * attribute.
         *
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param optional A value for config
         * @return A modified copy or the {@code this} object
         */
        public final GetConfigResponseImpl withConfig(Optional<? extends SerializedConfig> optional) {
            SerializedConfig value = optional.orElse(null);
            if (this.config == value) return this;
            return new GetConfigResponseImpl(value);
        }

        /**
         * This instance is equal to all instances of {@code GetConfigResponseImpl} that have equal attribute values.
         * @return {@code true} if {@code this} is equal to {@code another} instance
         */
        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof GetConfigResponseImpl
                && fieldsEqual(0, (GetConfigResponseImpl) another);
        }

        private boolean fieldsEqual(int synthetic, GetConfigResponseImpl another) {
            return Objects.equals(this.config, another.config);
        }

        /**
         * Computes a hash code from attributes: {@code config}.
         * @return hashCode value
         */
        @Override
        public int hashCode() {
            int h = 5381;
            h += (h << 5) + Objects.hashCode(this.config);
            return h;
        }

        /**
         * Prints the immutable value {@code Response} with attribute values.
         * @return A string representation of the value
         */
        @Override
        public String toString() {
            return MoreObjects.toStringHelper("Response")
                .omitNullValues()
                .add("config", this.config)
                .toString();
        }

        /**
         * Utility type used to correctly read immutable object from JSON representation.
         * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
         */
        @Deprecated
        @JsonDeserialize
        @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
        @Generated(from = "GetConfig_1.Response", generator = "Immutables")
        static final class GetConfigResponseJson implements GetConfig.GetConfigResponse {
            @Nullable Optional<SerializedConfig> config = Optional.empty();
            @JsonProperty("config")
            public void setConfig(Optional<SerializedConfig> config) {
                this.config = config;
            }
            @Override
            public Optional<SerializedConfig> getConfig() { throw new UnsupportedOperationException(); }
        }

        /**
         * @param json A JSON-bindable data structure
         * @return An immutable value type
         * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
         */
        @Deprecated
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        static GetConfigResponseImpl fromJson(GetConfigResponseJson json) {
            GetConfigResponseImpl.GetConfigResponseBuilderImpl builder = GetConfigResponseImpl.builder();
            if (json.config != null) {
                builder.setConfig(json.config);
            }
            return builder.build();
        }

        public static GetConfigResponseImpl copyOf(GetConfig.GetConfigResponse instance) {
            if (instance instanceof GetConfigResponseImpl) {
                return (GetConfigResponseImpl) instance;
            }
            return GetConfigResponseImpl.builder()
                .from(instance)
                .build();
        }

        public static GetConfigResponseImpl.GetConfigResponseBuilderImpl builder() {
            return new GetConfigResponseImpl.GetConfigResponseBuilderImpl();
        }

        /**
         * Builds instances of type {@link GetConfig.GetConfigResponse GetConfigResponse}. Initialize attributes and then invoke the
         * {@link #build()} method to create an immutable instance.
         * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection, but instead used immediately to create
         * instances.</em>
         */
        @Generated(from = "GetConfig_1.Response", generator = "Immutables")
        @NotThreadSafe
        public static final class GetConfigResponseBuilderImpl implements GetConfig.GetConfigResponse.GetConfigResponseBuilder {
            @Nullable private SerializedConfig config;

            private GetConfigResponseBuilderImpl() { }

            /**
             * Fill a builder with attribute values from the provided {@code GetConfig.GetConfigResponse} instance.
             * Regular attribute values will be replaced with those from the given instance.
             * Absent optional values will not replace present values.
             *
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @Override
            @CanIgnoreReturnValue 
            public final GetConfigResponseBuilderImpl from(GetConfig.GetConfigResponse instance) {
                Objects.requireNonNull(instance, "instance");
                Optional<SerializedConfig> configOptional = instance.getConfig();
                if (configOptional.isPresent()) {
                    setConfig(configOptional);
                }
                return this;
            }

            /**
             * Initializes the value for the {@link GetConfig.GetConfigResponse#getConfig() config} attribute.
             *
             * @param config The value for config (must not be {@code null})
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue 
            public final GetConfigResponseBuilderImpl setConfig(SerializedConfig config) {
                this.config = Objects.requireNonNull(config, "config");
                return this;
            }

            /**
             * Sets or replaces the value for the optional {@link GetConfig.GetConfigResponse#getConfig() config} attribute.
             *
             * @param optional A value for config
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("config")
            @CanIgnoreReturnValue 
            public final GetConfigResponseBuilderImpl setConfig(Optional<? extends SerializedConfig> optional) {
                this.config = optional.orElse(null);
                return this;
            }

            /**
             * Returns a newly created immutable instance of {@link GetConfigResponseImpl GetConfigResponse}.
             * Initialized attributes are used in order to create the object.
             * @return An immutable instance of Response
             */
            public GetConfigResponseImpl build() {
                return new GetConfigResponseImpl(config);
            }

            public Buildable buildValue() {
                return build();
            }
        }
    }
}
