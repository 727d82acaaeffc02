package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.testdistribution.broker.session.SessionConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@CheckReturnValue
@Generated(from = "SessionConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@ParametersAreNonnullByDefault
public final class ImmutableSessionConfig implements SessionConfig {
    private final int maxConcurrentTokenGenerations;

    private ImmutableSessionConfig() {
        this.maxConcurrentTokenGenerations = SessionConfig.super.getParallelism();
    }

    /**
     * Construct a new immutable {@code SessionConfig} instance.
     *
     * @param builder builder to copy fields from
     */
    ImmutableSessionConfig(SessionConfigBuilder builder) {
        this.maxConcurrentTokenGenerations = builder.isMaxConcurrentTokenGenerationsSet()
            ? builder.maxConcurrentTokenGenerations
            : SessionConfig.super.getParallelism();
    }

    private ImmutableSessionConfig(int maxConcurrentTokenGenerations) {
        this.maxConcurrentTokenGenerations = maxConcurrentTokenGenerations;
    }

    /**
     * Maximum number of concurrent tokens generations at a given broker.
     */
    @JsonProperty("maxConcurrentTokenGenerations")
    @Override
    public int getParallelism() {
        return maxConcurrentTokenGenerations;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SessionConfig#getParallelism() maxConcurrentTokenGenerations} attribute. A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for maxConcurrentTokenGenerations
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableSessionConfig withMaxConcurrentTokenGenerations(int value) {
        if (this.maxConcurrentTokenGenerations == value) return this;
        return intern(new ImmutableSessionConfig(value));
    }

    /**
     * This instance is equal to all instances of {@code ImmutableSessionConfig} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableSessionConfig && equalTo((ImmutableSessionConfig) another);
    }

    private boolean equalTo(ImmutableSessionConfig another) {
        return maxConcurrentTokenGenerations == another.maxConcurrentTokenGenerations;
    }

    /**
     * Computes a hash code from attributes: {@code maxConcurrentTokenGenerations}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + maxConcurrentTokenGenerations;
        return h;
    }

    /**
     * Prints the immutable value {@code SessionConfig} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("SessionConfig")
            .omitNullValues()
            .add("maxConcurrentTokenGenerations", maxConcurrentTokenGenerations)
            .toString();
    }

    /**
     * Utility type used to correctly read immutable object from JSON representation.
     */
    @Deprecated
    @JsonDeserialize
    @Generated(from = "SessionConfig", generator = "Immutables")
    static final class SessionConfigJsonDelegate implements SessionConfig {
        @JsonIgnore int maxConcurrentTokenGenerations;
        @JsonIgnore boolean maxConcurrentTokenGenerationsSet;

        @JsonProperty("maxConcurrentTokenGenerations")
        public void setMaxConcurrentTokenGenerations(int maxConcurrentTokenGenerations) {
            this.maxConcurrentTokenGenerations = maxConcurrentTokenGenerations;
            this.maxConcurrentTokenGenerationsSet = true;
        }

        @Override
        public int getParallelism() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableSessionConfig fromJson(SessionConfigJsonDelegate json) {
        SessionConfigBuilder builder = builder();
        if (json.maxConcurrentTokenGenerationsSet) {
            builder.setMaxConcurrentTokenGenerations(json.maxConcurrentTokenGenerations);
        }
        return builder.build();
    }

    private static final ImmutableSessionConfig INSTANCE = intern(new ImmutableSessionConfig());

    /**
     * Returns a preset constant instance of {@code SessionConfig} with default attribute values.
     *
     * @return A default instance
     */
    public static ImmutableSessionConfig defaultInstance() {
        return INSTANCE;
    }

    /**
     * Returns a cached instance if such exists or the {@code instance} argument.
     *
     * @param instance an instance
     * @return a cached instance or the argument
     */
    static ImmutableSessionConfig intern(ImmutableSessionConfig instance) {
        return INSTANCE != null && INSTANCE.equalTo(instance)
            ? INSTANCE
            : instance;
    }

    /**
     * Creates an immutable copy of a {@link SessionConfig} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     *
     * @param instance The instance to copy
     * @return A copied immutable SessionConfig instance
     */
    public static ImmutableSessionConfig copyOf(SessionConfig instance) {
        if (instance instanceof ImmutableSessionConfig) {
            return (ImmutableSessionConfig) instance;
        }
        return builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link ImmutableSessionConfig ImmutableSessionConfig}.
     *
     * @return A new ImmutableSessionConfig builder
     */
    public static ImmutableSessionConfig.SessionConfigBuilder builder() {
        return new ImmutableSessionConfig.SessionConfigBuilder();
    }

    /**
     * Builds instances of type {@link ImmutableSessionConfig ImmutableSessionConfig}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     *
     * <p><em>{@code SessionConfigBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "SessionConfig", generator = "Immutables")
    public static final class SessionConfigBuilder implements SessionConfig.Builder {
        private static final long serialVersionUID = 1L;
        private long initBits;

        int maxConcurrentTokenGenerations;

        SessionConfigBuilder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code SessionConfig} instance.
         *
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue
        public final ImmutableSessionConfig.SessionConfigBuilder from(SessionConfig instance) {
            Objects.requireNonNull(instance, "instance");
            this.setMaxConcurrentTokenGenerations(instance.getParallelism());
            return this;
        }

        /**
         * Initializes the value for the {@link SessionConfig#getParallelism() maxConcurrentTokenGenerations} attribute.
         *
         * @param maxConcurrentTokenGenerations The value for maxConcurrentTokenGenerations
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("maxConcurrentTokenGenerations")
        @CanIgnoreReturnValue
        public final ImmutableSessionConfig.SessionConfigBuilder setMaxConcurrentTokenGenerations(int maxConcurrentTokenGenerations) {
            this.maxConcurrentTokenGenerations = maxConcurrentTokenGenerations;
            initBits |= 0x1L;
            return this;
        }

        /**
         * Clears the value of this {@code Builder} in order to reuse it for a new {@code SessionConfig} instance.
         *
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public ImmutableSessionConfig.SessionConfigBuilder clear() {
            this.initBits = 0L;
            this.maxConcurrentTokenGenerations = 0;
            return this;
        }

        /**
         * Builds a new {@link ImmutableSessionConfig ImmutableSessionConfig}.
         *
         * @return An immutable instance of SessionConfig
         */
        public ImmutableSessionConfig build() {
            return ImmutableSessionConfig.intern(new ImmutableSessionConfig(this));
        }

        boolean isMaxConcurrentTokenGenerationsSet() {
            return (initBits & 0x1L) != 0;
        }

        @Override
        public Config buildConfig() {
            return build();
        }
    }
}
