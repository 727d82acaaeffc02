package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.ratpack.workexec.WorkExecutorConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "WorkExecutorConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableWorkExecutorConfig
    implements WorkExecutorConfig {
    private final Duration cacheFor;
    private final @Nullable Duration timeout;

    private ImmutableWorkExecutorConfig() {
        this.timeout = null;
        this.cacheFor = Objects.requireNonNull(WorkExecutorConfig.super.cacheFor(), "cacheFor");
    }

    ImmutableWorkExecutorConfig(ImmutableWorkExecutorConfigBuilder builder) {
        this.timeout = builder.timeout;
        this.cacheFor = (builder.cacheFor != null)
            ? builder.cacheFor
            : Objects.requireNonNull(WorkExecutorConfig.super.cacheFor(), "cacheFor");
    }

    private ImmutableWorkExecutorConfig(Duration cacheFor, @Nullable Duration timeout) {
        this.cacheFor = cacheFor;
        this.timeout = timeout;
    }

    @Override
    @JsonProperty("cacheFor")
    public Duration cacheFor() {
        return cacheFor;
    }

    @Override
    @JsonProperty("timeout")
    public Optional<Duration> timeout() {
        return Optional.ofNullable(timeout);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link WorkExecutorConfig#cacheFor() cacheFor} attribute.
     * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param value A new value for cacheFor
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableWorkExecutorConfig withCacheFor(Duration value) {
        if (this.cacheFor == value) return this;
        Duration newValue = Objects.requireNonNull(value, "cacheFor");
        return intern(new ImmutableWorkExecutorConfig(newValue, this.timeout));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link WorkExecutorConfig#timeout() timeout} attribute.
     * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param value A new value for timeout
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableWorkExecutorConfig withTimeout(Duration value) {
        @Nullable Duration newValue = Objects.requireNonNull(value, "timeout");
        if (this.timeout == newValue) return this;
        return intern(new ImmutableWorkExecutorConfig(this.cacheFor, newValue));
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link WorkExecutorConfig#timeout() timeout} attribute.
     * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param optional A value for timeout
     * @return A modified copy of {@code this} object
     */
    public final ImmutableWorkExecutorConfig withTimeout(Optional<? extends Duration> optional) {
        @Nullable Duration value = optional.orElse(null);
        if (this.timeout == value) return this;
        return intern(new ImmutableWorkExecutorConfig(this.cacheFor, value));
    }

    /**
     * This instance is equal to all instances of {@code ImmutableWorkExecutorConfig} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableWorkExecutorConfig
            && equalTo((ImmutableWorkExecutorConfig) another);
    }

    private boolean equalTo(ImmutableWorkExecutorConfig another) {
        return cacheFor.equals(another.cacheFor)
            && Objects.equals(timeout, another.timeout);
    }

    /**
     * Computes a hash code from attributes: {@code cacheFor}, {@code timeout}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + cacheFor.hashCode();
        h += (h << 5) + Objects.hashCode(timeout);
        return h;
    }

    /**
     * Prints the immutable value {@code WorkExecutorConfig} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("WorkExecutorConfig")
            .omitNullValues()
            .add("cacheFor", cacheFor)
            .add("timeout", timeout)
            .toString();
    }

    /**
     * Utility type used to correctly read immutable object from JSON representation.
     */
    @Deprecated
    @JsonDeserialize
    @Generated(from = "WorkExecutorConfig", generator = "Immutables")
    static final class WorkExecutorConfigJson implements WorkExecutorConfig {
        @JsonIgnore @Nullable Duration cacheFor;
        @JsonIgnore @Nullable Optional<Duration> timeout = Optional.empty();

        @JsonProperty("cacheFor")
        public void setCacheFor(Duration cacheFor) {
            this.cacheFor = cacheFor;
        }

        @JsonProperty("timeout")
        public void setTimeout(Optional<Duration> timeout) {
            this.timeout = timeout;
        }

        @Override
        public Duration cacheFor() { throw new UnsupportedOperationException(); }

        @Override
        public Optional<Duration> timeout() { throw new UnsupportedOperationException(); }

    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     * @deprecated This creator is only for Jackson, instead use {@link ImmutableWorkExecutorConfig#builder()}.
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableWorkExecutorConfig fromJson(WorkExecutorConfigJson json) {
        ImmutableWorkExecutorConfigBuilder builder = ImmutableWorkExecutorConfig.builder();
        if (json.cacheFor != null) {
            builder.setCacheFor(json.cacheFor);
        }
        if (json.timeout != null) {
            builder.setTimeout(json.timeout);
        }
        return builder.build();
    }

    private static final ImmutableWorkExecutorConfig DEFAULT_INSTANCE = intern(new ImmutableWorkExecutorConfig());

    /**
     * Returns the default instance of the value type.
     * @return A shared default instance
     */
    public static ImmutableWorkExecutorConfig defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static ImmutableWorkExecutorConfig intern(ImmutableWorkExecutorConfig instance) {
        return DEFAULT_INSTANCE == null || !DEFAULT_INSTANCE.equalTo(instance)
            ? instance
            : DEFAULT_INSTANCE;
    }

    /**
     * Creates an immutable copy of a {@link WorkExecutorConfig} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable WorkExecutorConfig instance
     */
    public static ImmutableWorkExecutorConfig copyOf(WorkExecutorConfig instance) {
        if (instance instanceof ImmutableWorkExecutorConfig) {
            return (ImmutableWorkExecutorConfig) instance;
        }
        return ImmutableWorkExecutorConfig.builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link ImmutableWorkExecutorConfig ImmutableWorkExecutorConfig}.
     * @return A new ImmutableWorkExecutorConfig builder
     */
    public static ImmutableWorkExecutorConfigBuilder builder() {
        return new ImmutableWorkExecutorConfigBuilder();
    }

    /**
     * Builds instances of type {@link ImmutableWorkExecutorConfig ImmutableWorkExecutorConfig}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code ImmutableWorkExecutorConfigBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "WorkExecutorConfig", generator = "Immutables")
    public static final class ImmutableWorkExecutorConfigBuilder
        implements WorkExecutorConfig.Builder {
        @Nullable Duration cacheFor;
        @Nullable Duration timeout;

        ImmutableWorkExecutorConfigBuilder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code WorkExecutorConfig} instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue
        public final ImmutableWorkExecutorConfigBuilder from(WorkExecutorConfig instance) {
            Objects.requireNonNull(instance, "instance");
            this.setCacheFor(instance.cacheFor());
            Optional<Duration> timeoutOptional = instance.timeout();
            if (timeoutOptional.isPresent()) {
                this.setTimeout(timeoutOptional);
            }
            return this;
        }

        /**
         * Initializes the value for the {@link WorkExecutorConfig#cacheFor() cacheFor} attribute.
         * @param cacheFor The value for cacheFor 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("cacheFor")
        @CanIgnoreReturnValue
        public final ImmutableWorkExecutorConfigBuilder setCacheFor(Duration cacheFor) {
            this.cacheFor = Objects.requireNonNull(cacheFor, "cacheFor");
            return this;
        }

        /**
         * Initializes the value for the {@link WorkExecutorConfig#timeout() timeout} attribute.
         * @param timeout The value for timeout 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final ImmutableWorkExecutorConfigBuilder setTimeout(Duration timeout) {
            this.timeout = Objects.requireNonNull(timeout, "timeout");
            return this;
        }

        /**
         * Initializes the optional value {@link WorkExecutorConfig#timeout() timeout} to timeout.
         * @param timeout The value for timeout
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("timeout")
        @CanIgnoreReturnValue
        public final ImmutableWorkExecutorConfigBuilder setTimeout(Optional<? extends Duration> timeout) {
            this.timeout = timeout.orElse(null);
            return this;
        }

        /**
         * Clear a builder for reuse
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public ImmutableWorkExecutorConfigBuilder clear() {
            this.cacheFor = null;
            this.timeout = null;
            return this;
        }

        /**
         * Builds a new {@link ImmutableWorkExecutorConfig ImmutableWorkExecutorConfig}.
         * @return An immutable instance of WorkExecutorConfig
         */
        public ImmutableWorkExecutorConfig build() {
            return ImmutableWorkExecutorConfig.intern(new ImmutableWorkExecutorConfig(this));
        }

        /**
         * Builds a new instance, typed as {@link ConfigBuilder ConfigBuilder}.
         * @return A new work executor config
         */
        @Override
        public ConfigBuilder build4() {
            return build();
        }
    }
}
