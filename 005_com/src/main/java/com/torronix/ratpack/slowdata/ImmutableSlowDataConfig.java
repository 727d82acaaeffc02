package com.torronix.ratpack.slowdata;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "SlowDataConfig", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class ImmutableSlowDataConfig
        implements SlowDataConfig {
    private final Duration delay;

    private ImmutableSlowDataConfig() {
        delay = Objects.requireNonNull(SlowDataConfig.super.getDelay(), "delay");
    }

    private ImmutableSlowDataConfig(ImmutableSlowDataConfigBuilder builder) {
        this.delay = builder.delay != null ? builder.delay : Objects.requireNonNull(SlowDataConfig.super.getDelay(), "delay");
    }

    private ImmutableSlowDataConfig(Duration delay) {
        this.delay = delay;
    }

    /**
     * @return The value of the {@code delay} attribute
     */
    @JsonProperty("delay")
    @Override
    public Duration getDelay() {
        return delay;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SlowDataConfig#getDelay() delay} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for delay
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableSlowDataConfig withDelay(Duration value) {
        if (this.delay == value) return this;
        Duration newValue = Objects.requireNonNull(value, "delay");
        return intern(new ImmutableSlowDataConfig(newValue));
    }

    /**
     * This instance is equal to all instances of {@code ImmutableSlowDataConfig} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableSlowDataConfig
                && isEqualTo(0, (ImmutableSlowDataConfig) another);
    }

    private boolean isEqualTo(int synthetic, ImmutableSlowDataConfig another) {
        return delay.equals(another.delay);
    }

    /**
     * Computes a hash code from attributes: {@code delay}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + delay.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("SlowDataConfig")
                .omitNullValues()
                .add("delay", delay)
                .toString();
    }

    /**
     * Utility type used to correctly read immutable object from JSON representation.
     */
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "SlowDataConfig", generator = "Immutables")
    static final class JsonSlowDataConfig implements SlowDataConfig {
        @Nullable
        Duration delay;

        @JsonProperty("delay")
        public void setDelay(Duration delay) {
            this.delay = delay;
        }

        @Override
        public Duration getDelay() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable instance of SlowDataConfig
     * @deprecated this method is only for the {@code Jackson} library.
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableSlowDataConfig fromJson(JsonSlowDataConfig json) {
        ImmutableSlowDataConfig.ImmutableSlowDataConfigBuilder builder = ImmutableSlowDataConfig.builder();
        if (json.delay != null) {
            builder.setDelay(json.delay);
        }
        return builder.build();
    }

    private static final ImmutableSlowDataConfig DEFAULT = intern(new ImmutableSlowDataConfig());

    public static ImmutableSlowDataConfig getDefault() {
        return DEFAULT;
    }

    private static ImmutableSlowDataConfig intern(ImmutableSlowDataConfig instance) {
        return (DEFAULT != null && DEFAULT.isEqualTo(0, instance)) ? DEFAULT : instance;
    }

    /**
     * Creates an immutable copy of a {@link SlowDataConfig} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     *
     * @param instance The instance to copy
     * @return A copied immutable SlowDataConfig instance
     */
    public static ImmutableSlowDataConfig copyOf(SlowDataConfig instance) {
        if (instance instanceof ImmutableSlowDataConfig) {
            return (ImmutableSlowDataConfig) instance;
        }
        return ImmutableSlowDataConfig.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link ImmutableSlowDataConfig ImmutableSlowDataConfig}.
     *
     * @return A new ImmutableSlowDataConfig builder
     */
    public static ImmutableSlowDataConfig.ImmutableSlowDataConfigBuilder builder() {
        return new ImmutableSlowDataConfig.ImmutableSlowDataConfigBuilder();
    }

    /**
     * Builds instances of type {@link ImmutableSlowDataConfig ImmutableSlowDataConfig}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "SlowDataConfig", generator = "Immutables")
    @NotThreadSafe
    public static final class ImmutableSlowDataConfigBuilder implements SlowDataConfig.SlowDataConfigBuilder {
        @Nullable
        private Duration delay;

        private ImmutableSlowDataConfigBuilder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code SlowDataConfig} instance.
         * Regular attribute values will be replaced with those from the given instance.
         *
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue
        public final ImmutableSlowDataConfig.ImmutableSlowDataConfigBuilder from(SlowDataConfig instance) {
            Objects.requireNonNull(instance, "instance");
            setDelay(instance.getDelay());
            return this;
        }

        /**
         * Initializes the value for the {@link SlowDataConfig#getDelay() delay} attribute.
         *
         * @param delay The value for delay
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("delay")
        @CanIgnoreReturnValue
        public final ImmutableSlowDataConfig.ImmutableSlowDataConfigBuilder setDelay(Duration delay) {
            this.delay = Objects.requireNonNull(delay, "delay");
            return this;
        }

        /**
         * Resets builder state
         */
        @CanIgnoreReturnValue
        public ImmutableSlowDataConfig.ImmutableSlowDataConfigBuilder reset() {
            this.delay = null;
            return this;
        }

        /**
         * Builds a new {@link ImmutableSlowDataConfig ImmutableSlowDataConfig}.
         *
         * @return An immutable instance of SlowDataConfig
         */
        public ImmutableSlowDataConfig build() {
            return ImmutableSlowDataConfig.intern(new ImmutableSlowDataConfig(this));
        }

        @Override
        public Buildable buildValue() {
            return build();
        }
    }
}
