package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import com.torronix.ratpack.appmeta.distribution.ApplicationDistribution;
import com.torronix.ratpack.appmeta.distribution.ApplicationDistributionConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link ApplicationDistributionConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableApplicationDistributionConfig.builder()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@org.immutables.value.Generated(from = "ApplicationDistributionConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableApplicationDistributionConfig implements ApplicationDistributionConfig {
    private final ApplicationDistribution distribution;

    private ImmutableApplicationDistributionConfig() {
        this.distribution = Objects.requireNonNull(ApplicationDistributionConfig.super.getDistribution(), "distribution");
    }

    ImmutableApplicationDistributionConfig(Builder builder) {
        this.distribution = builder.distribution != null
                ? builder.distribution
                : Objects.requireNonNull(ApplicationDistributionConfig.super.getDistribution(), "distribution");
    }

    private ImmutableApplicationDistributionConfig(ApplicationDistribution distribution) {
        this.distribution = distribution;
    }

    /**
     * @return The value of the {@code distribution} attribute
     */
    @JsonProperty("distribution")
    @Override
    public ApplicationDistribution getDistribution() {
        return distribution;
    }

    /**
     * Copy the current immutable object with an updated value for the {@link
     * ApplicationDistributionConfig#getDistribution() distribution} attribute. Reference equality is a shortcut for a
     * value equality check, when the new constant is equal to the current one, the current instance may be returned.
     *
     * @param value A new value for distribution
     *
     * @return A new ImmutableApplicationDistributionConfig instance
     */
    public final ImmutableApplicationDistributionConfig withDistribution(ApplicationDistribution value) {
        ApplicationDistribution newValue = Objects.requireNonNull(value, "distribution");
        if (this.distribution == newValue) return this;
        return validate(new ImmutableApplicationDistributionConfig(newValue));
    }

    /**
     * This instance is equal to all instances of {@code ImmutableApplicationDistributionConfig} that have equal
     * attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableApplicationDistributionConfig
                && equalTo((ImmutableApplicationDistributionConfig) another);
    }

    private boolean equalTo(ImmutableApplicationDistributionConfig another) {
        return distribution.equals(another.distribution);
    }

    /**
     * Computes a hash code from attributes: {@code distribution}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        @Var int h = 5381;
        h += (h << 5) + distribution.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code ApplicationDistributionConfig} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("ApplicationDistributionConfig")
                .omitNullValues()
                .add("distribution", distribution)
                .toString();
    }

    /**
     * Utility type used to correctly read immutable object from JSON representation.
     */
    @Deprecated
    @JsonDeserialize
    @org.immutables.value.Generated(from = "ApplicationDistributionConfig", generator = "Immutables")
    static final class Json implements ApplicationDistributionConfig {
        @JsonIgnore
        @Nullable
        ApplicationDistribution distribution;

        @JsonProperty("distribution")
        public void setDistribution(ApplicationDistribution distribution) {
            this.distribution = distribution;
        }

        @Override
        public ApplicationDistribution getDistribution() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * @param json A JSON-bindable data structure
     *
     * @return An immutable value type
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableApplicationDistributionConfig fromJson(Json json) {
        ImmutableApplicationDistributionConfig.Builder builder = ImmutableApplicationDistributionConfig.builder();
        if (json.distribution != null) {
            builder.distribution(json.distribution);
        }
        return builder.build();
    }

    private static final ImmutableApplicationDistributionConfig INSTANCE =
            validate(new ImmutableApplicationDistributionConfig());

    /**
     * Returns a default, initialized instance.
     *
     * @return A default instance
     */
    public static ImmutableApplicationDistributionConfig defaultInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("all")
    static ImmutableApplicationDistributionConfig validate(ImmutableApplicationDistributionConfig instance) {
        return INSTANCE != null && INSTANCE.equalTo(instance) ? INSTANCE : instance;
    }

    /**
     * Creates an immutable copy of a {@link ApplicationDistributionConfig} value. Uses accessors to get values to
     * initialize the new immutable instance. If an instance is already immutable, it is returned as is.
     *
     * @param instance The instance to copy
     *
     * @return A copied immutable ApplicationDistributionConfig instance
     */
    public static ImmutableApplicationDistributionConfig copyOf(ApplicationDistributionConfig instance) {
        if (instance instanceof ImmutableApplicationDistributionConfig) {
            return (ImmutableApplicationDistributionConfig) instance;
        }
        return ImmutableApplicationDistributionConfig.builder().from(instance).build();
    }

    /**
     * Creates a builder for {@link ImmutableApplicationDistributionConfig ImmutableApplicationDistributionConfig}.
     * <pre>
     * ImmutableApplicationDistributionConfig.builder()
     *    .distribution(com.torronix.ratpack.appmeta.distribution.ApplicationDistribution) // required {@link ApplicationDistributionConfig#getDistribution() distribution}
     *    .build();
     * </pre>
     *
     * @return A new ImmutableApplicationDistributionConfig builder
     */
    public static ImmutableApplicationDistributionConfig.Builder builder() {
        return new ImmutableApplicationDistributionConfig.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableApplicationDistributionConfig ImmutableApplicationDistributionConfig}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p>
     * <em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "ApplicationDistributionConfig", generator = "Immutables")
    public static final class Builder implements ApplicationDistributionConfig.Builder {
        @Nullable
        ApplicationDistribution distribution;

        Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code ApplicationDistributionConfig} instance. Regular
         * attribute values will be replaced with those from the given instance.
         *
         * @param instance The instance from which to copy values
         *
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue
        public final ImmutableApplicationDistributionConfig.Builder from(ApplicationDistributionConfig instance) {
            Objects.requireNonNull(instance, "instance");
            distribution(instance.getDistribution());
            return this;
        }

        /**
         * Initializes the value for the {@link ApplicationDistributionConfig#getDistribution() distribution} attribute.
         *
         * @param distribution The value for distribution
         *
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("distribution")
        @CanIgnoreReturnValue
        public final ImmutableApplicationDistributionConfig.Builder distribution(ApplicationDistribution distribution) {
            this.distribution = Objects.requireNonNull(distribution, "distribution");
            return this;
        }

        /**
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public ImmutableApplicationDistributionConfig.Builder clear() {
            distribution = null;
            return this;
        }

        /**
         * Builds a new {@link ImmutableApplicationDistributionConfig ImmutableApplicationDistributionConfig}.
         *
         * @return An immutable instance of ApplicationDistributionConfig
         */
        public ImmutableApplicationDistributionConfig build() {
            return ImmutableApplicationDistributionConfig.validate(new ImmutableApplicationDistributionConfig(this));
        }

        /**
         * @return The value built from this builder
         */
        @Override
        public BuildableValue toBuildableValue() {
            return build();
        }
    }
}
