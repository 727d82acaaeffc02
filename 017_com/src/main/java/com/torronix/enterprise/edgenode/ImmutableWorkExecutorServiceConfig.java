package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.ratpack.workexec.WorkExecutorServiceConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "WorkExecutorServiceConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableWorkExecutorServiceConfig
    implements WorkExecutorServiceConfig {
    private final Duration checkInterval;
    private final Duration retryGracePeriod;

    private ImmutableWorkExecutorServiceConfig() {
        this.checkInterval = lazyAttributes.getCheckInterval();
        this.retryGracePeriod = lazyAttributes.getRetryGracePeriod();
        this.lazyAttributes = null;
    }

    ImmutableWorkExecutorServiceConfig(ImmutableWorkExecutorServiceConfigBuilder builder) {
        if (builder.checkInterval != null) {
            lazyAttributes.setCheckInterval(builder.checkInterval);
        }
        if (builder.retryGracePeriod != null) {
            lazyAttributes.setRetryGracePeriod(builder.retryGracePeriod);
        }
        this.checkInterval = lazyAttributes.getCheckInterval();
        this.retryGracePeriod = lazyAttributes.getRetryGracePeriod();
        this.lazyAttributes = null;
    }

    private ImmutableWorkExecutorServiceConfig(Duration checkInterval, Duration retryGracePeriod) {
        this.checkInterval = checkInterval;
        this.retryGracePeriod = retryGracePeriod;
        this.lazyAttributes = null;
    }

    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;
    private transient volatile LazyAttributes lazyAttributes = new LazyAttributes();

    @Generated(from = "WorkExecutorServiceConfig", generator = "Immutables")
    final class LazyAttributes {
        private byte checkIntervalBuildStage = STAGE_UNINITIALIZED;
        private Duration checkInterval;

        Duration getCheckInterval() {
            if (checkIntervalBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (checkIntervalBuildStage == STAGE_UNINITIALIZED) {
                checkIntervalBuildStage = STAGE_INITIALIZING;
                this.checkInterval = Objects.requireNonNull(defaultCheckInterval(), "checkInterval");
                checkIntervalBuildStage = STAGE_INITIALIZED;
            }
            return this.checkInterval;
        }

        void setCheckInterval(Duration checkInterval) {
            this.checkInterval = checkInterval;
            checkIntervalBuildStage = STAGE_INITIALIZED;
        }

        private byte retryGracePeriodBuildStage = STAGE_UNINITIALIZED;
        private Duration retryGracePeriod;

        Duration getRetryGracePeriod() {
            if (retryGracePeriodBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (retryGracePeriodBuildStage == STAGE_UNINITIALIZED) {
                retryGracePeriodBuildStage = STAGE_INITIALIZING;
                this.retryGracePeriod = Objects.requireNonNull(defaultRetryGracePeriod(), "retryGracePeriod");
                retryGracePeriodBuildStage = STAGE_INITIALIZED;
            }
            return this.retryGracePeriod;
        }

        void setRetryGracePeriod(Duration retryGracePeriod) {
            this.retryGracePeriod = retryGracePeriod;
            retryGracePeriodBuildStage = STAGE_INITIALIZED;
        }

        private String formatInitCycleMessage() {
            List<String> attributes = new ArrayList<>();
            if (checkIntervalBuildStage == STAGE_INITIALIZING) attributes.add("checkInterval");
            if (retryGracePeriodBuildStage == STAGE_INITIALIZING) attributes.add("retryGracePeriod");
            return "Cannot build WorkExecutorServiceConfig, attribute initializers form cycle " + attributes;
        }
    }

    Duration defaultCheckInterval() {
        return WorkExecutorServiceConfig.super.checkInterval();
    }

    Duration defaultRetryGracePeriod() {
        return WorkExecutorServiceConfig.super.retryGracePeriod();
    }

    @Override
    @JsonProperty("checkInterval")
    public Duration checkInterval() {
        LazyAttributes lazyAttributes = this.lazyAttributes;
        return lazyAttributes != null
            ? lazyAttributes.getCheckInterval()
            : this.checkInterval;
    }

    @Override
    @JsonProperty("retryGracePeriod")
    public Duration retryGracePeriod() {
        LazyAttributes lazyAttributes = this.lazyAttributes;
        return lazyAttributes != null
            ? lazyAttributes.getRetryGracePeriod()
            : this.retryGracePeriod;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link WorkExecutorServiceConfig#checkInterval() checkInterval} attribute.
     * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param value A new value for checkInterval
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableWorkExecutorServiceConfig withCheckInterval(Duration value) {
        if (this.checkInterval == value) return this;
        Duration newValue = Objects.requireNonNull(value, "checkInterval");
        return intern(new ImmutableWorkExecutorServiceConfig(newValue, this.retryGracePeriod));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link WorkExecutorServiceConfig#retryGracePeriod() retryGracePeriod} attribute.
     * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param value A new value for retryGracePeriod
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableWorkExecutorServiceConfig withRetryGracePeriod(Duration value) {
        if (this.retryGracePeriod == value) return this;
        Duration newValue = Objects.requireNonNull(value, "retryGracePeriod");
        return intern(new ImmutableWorkExecutorServiceConfig(this.checkInterval, newValue));
    }

    /**
     * This instance is equal to all instances of {@code ImmutableWorkExecutorServiceConfig} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableWorkExecutorServiceConfig
            && equalTo((ImmutableWorkExecutorServiceConfig) another);
    }

    private boolean equalTo(ImmutableWorkExecutorServiceConfig another) {
        return checkInterval.equals(another.checkInterval)
            && retryGracePeriod.equals(another.retryGracePeriod);
    }

    /**
     * Computes a hash code from attributes: {@code checkInterval}, {@code retryGracePeriod}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + checkInterval.hashCode();
        h += (h << 5) + retryGracePeriod.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code WorkExecutorServiceConfig} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("WorkExecutorServiceConfig")
            .omitNullValues()
            .add("checkInterval", checkInterval)
            .add("retryGracePeriod", retryGracePeriod)
            .toString();
    }

    /**
     * Utility type used to correctly read immutable object from JSON representation.
     */
    @Deprecated
    @JsonDeserialize
    @Generated(from = "WorkExecutorServiceConfig", generator = "Immutables")
    static final class WorkExecutorServiceConfigJson implements WorkExecutorServiceConfig {
        @JsonIgnore @Nullable Duration checkInterval;
        @JsonIgnore @Nullable Duration retryGracePeriod;

        @JsonProperty("checkInterval")
        public void setCheckInterval(Duration checkInterval) {
            this.checkInterval = checkInterval;
        }

        @JsonProperty("retryGracePeriod")
        public void setRetryGracePeriod(Duration retryGracePeriod) {
            this.retryGracePeriod = retryGracePeriod;
        }

        @Override
        public Duration checkInterval() { throw new UnsupportedOperationException(); }

        @Override
        public Duration retryGracePeriod() { throw new UnsupportedOperationException(); }

    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     * @deprecated This creator is only for Jackson, instead use {@link ImmutableWorkExecutorServiceConfig#builder()}.
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableWorkExecutorServiceConfig fromJson(WorkExecutorServiceConfigJson json) {
        ImmutableWorkExecutorServiceConfigBuilder builder = ImmutableWorkExecutorServiceConfig.builder();
        if (json.checkInterval != null) {
            builder.setCheckInterval(json.checkInterval);
        }
        if (json.retryGracePeriod != null) {
            builder.setRetryGracePeriod(json.retryGracePeriod);
        }
        return builder.build();
    }

    private static final ImmutableWorkExecutorServiceConfig DEFAULT_INSTANCE = intern(new ImmutableWorkExecutorServiceConfig());

    /**
     * Returns the default instance of the value type.
     * @return A shared default instance
     */
    public static ImmutableWorkExecutorServiceConfig defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static ImmutableWorkExecutorServiceConfig intern(ImmutableWorkExecutorServiceConfig instance) {
        return DEFAULT_INSTANCE == null || !DEFAULT_INSTANCE.equalTo(instance)
            ? instance
            : DEFAULT_INSTANCE;
    }

    /**
     * Creates an immutable copy of a {@link WorkExecutorServiceConfig} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable WorkExecutorServiceConfig instance
     */
    public static ImmutableWorkExecutorServiceConfig copyOf(WorkExecutorServiceConfig instance) {
        if (instance instanceof ImmutableWorkExecutorServiceConfig) {
            return (ImmutableWorkExecutorServiceConfig) instance;
        }
        return ImmutableWorkExecutorServiceConfig.builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link ImmutableWorkExecutorServiceConfig ImmutableWorkExecutorServiceConfig}.
     * @return A new ImmutableWorkExecutorServiceConfig builder
     */
    public static ImmutableWorkExecutorServiceConfigBuilder builder() {
        return new ImmutableWorkExecutorServiceConfigBuilder();
    }

    /**
     * Builds instances of type {@link ImmutableWorkExecutorServiceConfig ImmutableWorkExecutorServiceConfig}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code ImmutableWorkExecutorServiceConfigBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "WorkExecutorServiceConfig", generator = "Immutables")
    public static final class ImmutableWorkExecutorServiceConfigBuilder
        implements WorkExecutorServiceConfig.Builder {
        @Nullable Duration checkInterval;
        @Nullable Duration retryGracePeriod;

        ImmutableWorkExecutorServiceConfigBuilder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code WorkExecutorServiceConfig} instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue
        public final ImmutableWorkExecutorServiceConfigBuilder from(WorkExecutorServiceConfig instance) {
            Objects.requireNonNull(instance, "instance");
            this.setCheckInterval(instance.checkInterval());
            this.setRetryGracePeriod(instance.retryGracePeriod());
            return this;
        }

        /**
         * Initializes the value for the {@link WorkExecutorServiceConfig#checkInterval() checkInterval} attribute.
         * @param checkInterval The value for checkInterval 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("checkInterval")
        @CanIgnoreReturnValue
        public final ImmutableWorkExecutorServiceConfigBuilder setCheckInterval(Duration checkInterval) {
            this.checkInterval = Objects.requireNonNull(checkInterval, "checkInterval");
            return this;
        }

        /**
         * Initializes the value for the {@link WorkExecutorServiceConfig#retryGracePeriod() retryGracePeriod} attribute.
         * @param retryGracePeriod The value for retryGracePeriod 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("retryGracePeriod")
        @CanIgnoreReturnValue
        public final ImmutableWorkExecutorServiceConfigBuilder setRetryGracePeriod(Duration retryGracePeriod) {
            this.retryGracePeriod = Objects.requireNonNull(retryGracePeriod, "retryGracePeriod");
            return this;
        }

        /**
         * Clear a builder for reuse
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public ImmutableWorkExecutorServiceConfigBuilder clear() {
            this.checkInterval = null;
            this.retryGracePeriod = null;
            return this;
        }

        /**
         * Builds a new {@link ImmutableWorkExecutorServiceConfig ImmutableWorkExecutorServiceConfig}.
         * @return An immutable instance of WorkExecutorServiceConfig
         * @throws java.lang.IllegalStateException if the attribute initializers form a cycle
         */
        public ImmutableWorkExecutorServiceConfig build() {
            return ImmutableWorkExecutorServiceConfig.intern(new ImmutableWorkExecutorServiceConfig(this));
        }

        /**
         * Builds a new instance, typed as {@link ConfigBuilder ConfigBuilder}.
         * @return A new work executor service config
         */
        public BuildableValue build4() {
            return build();
        }
    }
}
