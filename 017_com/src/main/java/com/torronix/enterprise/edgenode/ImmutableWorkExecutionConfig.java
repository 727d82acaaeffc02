package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.ratpack.workexec.WorkExecutionConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "WorkExecutionConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableWorkExecutionConfig
    implements WorkExecutionConfig {
    private final CancellationToken cancellationToken;

    private ImmutableWorkExecutionConfig() {
        this.cancellationToken = Objects.requireNonNull(WorkExecutionConfig.super.cancellationToken(), "cancellationToken");
    }

    ImmutableWorkExecutionConfig(ImmutableWorkExecutionConfigBuilder builder) {
        this.cancellationToken = (builder.cancellationToken != null)
            ? builder.cancellationToken
            : Objects.requireNonNull(WorkExecutionConfig.super.cancellationToken(), "cancellationToken");
    }

    private ImmutableWorkExecutionConfig(CancellationToken cancellationToken) {
        this.cancellationToken = cancellationToken;
    }

    @Override
    @JsonProperty("cancellationToken")
    public CancellationToken cancellationToken() {
        return cancellationToken;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link WorkExecutionConfig#cancellationToken() cancellationToken} attribute.
     * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param value A new value for cancellationToken
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableWorkExecutionConfig withCancellationToken(CancellationToken value) {
        if (this.cancellationToken == value) return this;
        CancellationToken newValue = Objects.requireNonNull(value, "cancellationToken");
        return intern(new ImmutableWorkExecutionConfig(newValue));
    }

    /**
     * This instance is equal to all instances of {@code ImmutableWorkExecutionConfig} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableWorkExecutionConfig
            && equalTo((ImmutableWorkExecutionConfig) another);
    }

    private boolean equalTo(ImmutableWorkExecutionConfig another) {
        return cancellationToken.equals(another.cancellationToken);
    }

    /**
     * Computes a hash code from attributes: {@code cancellationToken}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + cancellationToken.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code WorkExecutionConfig} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("WorkExecutionConfig")
            .omitNullValues()
            .add("cancellationToken", cancellationToken)
            .toString();
    }

    /**
     * Utility type used to correctly read immutable object from JSON representation.
     */
    @Deprecated
    @JsonDeserialize
    @Generated(from = "WorkExecutionConfig", generator = "Immutables")
    static final class WorkExecutionConfigJson implements WorkExecutionConfig {
        @JsonIgnore @Nullable CancellationToken cancellationToken;

        @JsonProperty("cancellationToken")
        public void setCancellationToken(CancellationToken cancellationToken) {
            this.cancellationToken = cancellationToken;
        }

        @Override
        public CancellationToken cancellationToken() { throw new UnsupportedOperationException(); }

    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     * @deprecated This creator is only for Jackson, instead use {@link ImmutableWorkExecutionConfig#builder()}.
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableWorkExecutionConfig fromJson(WorkExecutionConfigJson json) {
        ImmutableWorkExecutionConfigBuilder builder = ImmutableWorkExecutionConfig.builder();
        if (json.cancellationToken != null) {
            builder.setCancellationToken(json.cancellationToken);
        }
        return builder.build();
    }

    private static final ImmutableWorkExecutionConfig DEFAULT_INSTANCE = ImmutableWorkExecutionConfig.intern(new ImmutableWorkExecutionConfig());

    /**
     * Returns the default instance of the value type.
     * @return A shared default instance
     */
    public static ImmutableWorkExecutionConfig defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static ImmutableWorkExecutionConfig intern(ImmutableWorkExecutionConfig instance) {
        return DEFAULT_INSTANCE == null || !DEFAULT_INSTANCE.equalTo(instance)
            ? instance
            : DEFAULT_INSTANCE;
    }

    /**
     * Creates an immutable copy of a {@link WorkExecutionConfig} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable WorkExecutionConfig instance
     */
    public static ImmutableWorkExecutionConfig copyOf(WorkExecutionConfig instance) {
        if (instance instanceof ImmutableWorkExecutionConfig) {
            return (ImmutableWorkExecutionConfig) instance;
        }
        return ImmutableWorkExecutionConfig.builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link ImmutableWorkExecutionConfig ImmutableWorkExecutionConfig}.
     *@return A new ImmutableWorkExecutionConfig builder
     */
    public static ImmutableWorkExecutionConfigBuilder builder() {
        return new ImmutableWorkExecutionConfigBuilder();
    }

    /**
     * Builds instances of type {@link ImmutableWorkExecutionConfig ImmutableWorkExecutionConfig}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code ImmutableWorkExecutionConfigBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "WorkExecutionConfig", generator = "Immutables")
    public static final class ImmutableWorkExecutionConfigBuilder
        implements WorkExecutionConfig.Builder {
        @Nullable CancellationToken cancellationToken;

        ImmutableWorkExecutionConfigBuilder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code WorkExecutionConfig} instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue
        public final ImmutableWorkExecutionConfigBuilder from(WorkExecutionConfig instance) {
            Objects.requireNonNull(instance, "instance");
            this.setCancellationToken(instance.cancellationToken());
            return this;
        }

        /**
         * Initializes the value for the {@link WorkExecutionConfig#cancellationToken() cancellationToken} attribute.
         * @param cancellationToken The value for cancellationToken 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("cancellationToken")
        @CanIgnoreReturnValue
        public final ImmutableWorkExecutionConfigBuilder setCancellationToken(CancellationToken cancellationToken) {
            this.cancellationToken = Objects.requireNonNull(cancellationToken, "cancellationToken");
            return this;
        }

        /**
         * Clear a builder for reuse
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public ImmutableWorkExecutionConfigBuilder clear() {
            this.cancellationToken = null;
            return this;
        }

        /**
         * Builds a new {@link ImmutableWorkExecutionConfig ImmutableWorkExecutionConfig}.
         * @return An immutable instance of WorkExecutionConfig
         */
        public ImmutableWorkExecutionConfig build() {
            return ImmutableWorkExecutionConfig.intern(new ImmutableWorkExecutionConfig(this));
        }

        /**
         * Builds a new instance, typed as {@link ConfigBuilder ConfigBuilder}.
         * @return A new work execution config
         */
        public BuildableValue build4() {
            return build();
        }
    }
}
