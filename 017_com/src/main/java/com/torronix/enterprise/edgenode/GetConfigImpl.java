package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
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

import org.immutables.value.Generated;

/**
 * Holder for implementation of {@link GetConfigEndpoint}
 */
@ParametersAreNonnullByDefault
@Generated(from = "GetConfig_1", generator = "Immutables")
@SuppressFBWarnings
public final class GetConfigImpl {

    private GetConfigImpl() {
    }

    @Generated(from = "GetConfig_1.Response", generator = "Immutables")
    @Immutable
    @CheckReturnValue
    public static final class ResponseImpl
            implements GetConfigEndpoint.Response {

        private final @Nullable SerializedConfig config;

        ResponseImpl(@Nullable SerializedConfig config) {
            this.config = config;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        @JsonProperty("config")
        public Optional<SerializedConfig> config() {
            return Optional.ofNullable(config);
        }

        /**
         * Copy the current immutable object by setting a value for the {@link GetConfigEndpoint.Response#config() config} attribute.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value A new value for config
         * @return A modified copy of the {@code this} object
         */
        public final ResponseImpl withConfig(SerializedConfig value) {
            SerializedConfig newValue = Objects.requireNonNull(value, "config");
            if (this.config == newValue) return this;
            return new ResponseImpl(newValue);
        }

        /**
         * Copy the current immutable object by setting an optional value for the {@link GetConfigEndpoint.Response#config() config} attribute.
         * A shallow reference equality check on the inner value is used to prevent copying of the same value by returning {@code this}.
         * @param optional A value for config
         * @return A modified copy of {@code this} object
         */
        @SuppressWarnings("unchecked")
        public final ResponseImpl withConfig(Optional<? extends SerializedConfig> optional) {
            SerializedConfig value = optional.orElse(null);
            if (this.config == value) return this;
            return new ResponseImpl(value);
        }

        /**
         * This instance is equal to all instances of {@code ResponseImpl} that have equal attribute values.
         * @return {@code true} if {@code this} is equal to {@code another} instance
         */
        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof ResponseImpl
                    && equalTo((ResponseImpl) another);
        }

        private boolean equalTo(ResponseImpl another) {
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

        @Deprecated
        @JsonDeserialize
        @Generated(from = "GetConfig_1.Response", generator = "Immutables")
        static final class ResponseJson
                implements GetConfigEndpoint.Response {

            @JsonIgnore
            @Nullable Optional<SerializedConfig> config = Optional.empty();

            @JsonProperty("config")
            public void setConfig(Optional<SerializedConfig> config) {
                this.config = config;
            }

            @Override
            public Optional<SerializedConfig> config() {
                throw new UnsupportedOperationException();
            }
        }

        /** @deprecated May be used by Jackson deserialization only */
        @Deprecated
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        static ResponseImpl fromJson(ResponseJson json) {
            ResponseBuilder builder = builder();
            if (json.config != null) {
                builder.config(json.config);
            }
            return builder.build();
        }

        /**
         * Creates an immutable copy of a {@link GetConfigEndpoint.Response} value.
         * Uses accessors to get values to initialize the new immutable instance.
         * If an instance is already immutable, it is returned as is.
         * @param instance The instance to copy
         * @return A copied immutable Response instance
         */
        public static ResponseImpl from(GetConfigEndpoint.Response instance) {
            if (instance instanceof ResponseImpl) {
                return (ResponseImpl) instance;
            }
            return ResponseImpl.builder()
                    .from(instance)
                    .build();
        }

        /**
         * Creates a builder for {@link GetConfigEndpoint.Response Response}.
         * @return A new Response builder
         */
        public static ResponseBuilder builder() {
            return new ResponseBuilder();
        }

        /**
         * Builds instances of type {@link GetConfigEndpoint.Response Response}.
         */
        @Generated(from = "GetConfig_1.Response", generator = "Immutables")
        public static final class ResponseBuilder implements GetConfigEndpoint.Response.Builder {

            private @Nullable SerializedConfig config;

            ResponseBuilder() {
            }

            /**
             * Fill a builder with attribute values from the provided {@code Response} instance.
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @Override
            @CanIgnoreReturnValue
            public final ResponseBuilder from(GetConfigEndpoint.Response instance) {
                Objects.requireNonNull(instance, "instance");
                Optional<SerializedConfig> configOptional = instance.config();
                if (configOptional.isPresent()) {
                    config(configOptional);
                }
                return this;
            }

            /**
             * Initializes the value for the {@link GetConfigEndpoint.Response#config() config} attribute.
             * @param config The value for config
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final ResponseBuilder config(SerializedConfig config) {
                this.config = Objects.requireNonNull(config, "config");
                return this;
            }

            /**
             * Initializes the optional value {@link GetConfigEndpoint.Response#config() config} to config.
             * @param config The value for config
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            @JsonProperty("config")
            public final ResponseBuilder config(Optional<? extends SerializedConfig> config) {
                this.config = config.orElse(null);
                return this;
            }

            /**
             * Builds a new {@link ResponseImpl Response}.
             * @return An immutable instance of Response
             */
            public ResponseImpl build() {
                return new ResponseImpl(config);
            }

            @Override
            public BuildableValue build4() {
                return build();
            }
        }
    }
}
