package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.ratpack.exec.completion.ExecutionCompletionConfig;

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
@Generated(from = "ExecutionCompletionConfig", generator = "Immutables")
@SuppressWarnings({"all", "LooseCoupling", "RedundantModifier"})
@SuppressFBWarnings
@Immutable
public final class ExecutionCompletionConfigImpl implements ExecutionCompletionConfig {
    private final Duration stoppingCheckInterval;
    private final Duration gcRequestDelay;

    private ExecutionCompletionConfigImpl() {
        this.stoppingCheckInterval = this.initShim.getStoppingCheckInterval();
        this.gcRequestDelay = this.initShim.getGcRequestDelay();
        this.initShim = null;
    }

    ExecutionCompletionConfigImpl(Builder builder) {
        if (builder.stoppingCheckInterval != null) {
            initShim.setStoppingCheckInterval(builder.stoppingCheckInterval);
        }
        if (builder.gcRequestDelay != null) {
            initShim.setGcRequestDelay(builder.gcRequestDelay);
        }
        this.stoppingCheckInterval = this.initShim.getStoppingCheckInterval();
        this.gcRequestDelay = this.initShim.getGcRequestDelay();
        this.initShim = null;
    }

    private ExecutionCompletionConfigImpl(Duration stoppingCheckInterval, Duration gcRequestDelay) {
        this.stoppingCheckInterval = stoppingCheckInterval;
        this.gcRequestDelay = gcRequestDelay;
        this.initShim = null;
    }

    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;
    private transient volatile InitShim initShim = new InitShim();

    @Generated(from = "ExecutionCompletionConfig", generator = "Immutables")
    final class InitShim {
        private byte stoppingCheckIntervalBuildStage = STAGE_UNINITIALIZED;
        private Duration stoppingCheckInterval;

        Duration getStoppingCheckInterval() {
            if (stoppingCheckIntervalBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (stoppingCheckIntervalBuildStage == STAGE_UNINITIALIZED) {
                stoppingCheckIntervalBuildStage = STAGE_INITIALIZING;
                this.stoppingCheckInterval = Objects.requireNonNull(ExecutionCompletionConfigImpl.this.defaultStoppingCheckInterval(), "stoppingCheckInterval");
                stoppingCheckIntervalBuildStage = STAGE_INITIALIZED;
            }
            return this.stoppingCheckInterval;
        }

        void setStoppingCheckInterval(Duration stoppingCheckInterval) {
            this.stoppingCheckInterval = stoppingCheckInterval;
            stoppingCheckIntervalBuildStage = STAGE_INITIALIZED;
        }

        private byte gcRequestDelayBuildStage = STAGE_UNINITIALIZED;
        private Duration gcRequestDelay;

        Duration getGcRequestDelay() {
            if (gcRequestDelayBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (gcRequestDelayBuildStage == STAGE_UNINITIALIZED) {
                gcRequestDelayBuildStage = STAGE_INITIALIZING;
                this.gcRequestDelay = Objects.requireNonNull(ExecutionCompletionConfigImpl.this.defaultGcRequestDelay(), "gcRequestDelay");
                gcRequestDelayBuildStage = STAGE_INITIALIZED;
            }
            return this.gcRequestDelay;
        }

        void setGcRequestDelay(Duration gcRequestDelay) {
            this.gcRequestDelay = gcRequestDelay;
            gcRequestDelayBuildStage = STAGE_INITIALIZED;
        }

        private String formatInitCycleMessage() {
            List<String> attributes = new ArrayList<>();
            if (stoppingCheckIntervalBuildStage == STAGE_INITIALIZING) attributes.add("stoppingCheckInterval");
            if (gcRequestDelayBuildStage == STAGE_INITIALIZING) attributes.add("gcRequestDelay");
            return "Cannot build ExecutionCompletionConfig, attribute initializers form cycle " + attributes;
        }
    }

    Duration defaultStoppingCheckInterval() {
        return ExecutionCompletionConfig.super.getStoppingCheckInterval();
    }

    Duration defaultGcRequestDelay() {
        return ExecutionCompletionConfig.super.getGcRequestDelay();
    }

    /**
     * @return The value of the {@code stoppingCheckInterval} attribute
     */
    @JsonProperty("stoppingCheckInterval")
    @Override
    public Duration getStoppingCheckInterval() {
        InitShim shim = this.initShim;
        return shim != null
                ? shim.getStoppingCheckInterval()
                : this.stoppingCheckInterval;
    }

    /**
     * @return The value of the {@code gcRequestDelay} attribute
     */
    @JsonProperty("gcRequestDelay")
    @Override
    public Duration getGcRequestDelay() {
        InitShim shim = this.initShim;
        return shim != null
                ? shim.getGcRequestDelay()
                : this.gcRequestDelay;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ExecutionCompletionConfig#getStoppingCheckInterval() stoppingCheckInterval} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for stoppingCheckInterval
     * @return A modified copy of the {@code this} object
     */
    public final ExecutionCompletionConfigImpl withStoppingCheckInterval(Duration value) {
        if (this.stoppingCheckInterval == value) return this;
        Duration newValue = Objects.requireNonNull(value, "stoppingCheckInterval");
        return intern(new ExecutionCompletionConfigImpl(newValue, this.gcRequestDelay));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ExecutionCompletionConfig#getGcRequestDelay() gcRequestDelay} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for gcRequestDelay
     * @return A modified copy of the {@code this} object
     */
    public final ExecutionCompletionConfigImpl withGcRequestDelay(Duration value) {
        if (this.gcRequestDelay == value) return this;
        Duration newValue = Objects.requireNonNull(value, "gcRequestDelay");
        return intern(new ExecutionCompletionConfigImpl(this.stoppingCheckInterval, newValue));
    }

    /**
     * This instance is equal to all instances of {@code ExecutionCompletionConfigImpl} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ExecutionCompletionConfigImpl
                && equalTo((ExecutionCompletionConfigImpl) another);
    }

    private boolean equalTo(ExecutionCompletionConfigImpl another) {
        return stoppingCheckInterval.equals(another.stoppingCheckInterval)
                && gcRequestDelay.equals(another.gcRequestDelay);
    }

    /**
     * Computes a hash code from attributes: {@code stoppingCheckInterval}, {@code gcRequestDelay}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + stoppingCheckInterval.hashCode();
        h += (h << 5) + gcRequestDelay.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code ExecutionCompletionConfig} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("ExecutionCompletionConfig")
                .omitNullValues()
                .add("stoppingCheckInterval", stoppingCheckInterval)
                .add("gcRequestDelay", gcRequestDelay)
                .toString();
    }

    /**
     * Mutable holder used to read the value from JSON.
     *
     * @deprecated Do not use this synthetic type
     */
    @Deprecated
    @JsonDeserialize
    @Generated(from = "ExecutionCompletionConfig", generator = "Immutables")
    static final class JsonBean implements ExecutionCompletionConfig {
        @JsonIgnore
        @Nullable Duration stoppingCheckInterval;
        @JsonIgnore
        @Nullable Duration gcRequestDelay;

        @JsonProperty("stoppingCheckInterval")
        public void setStoppingCheckInterval(Duration stoppingCheckInterval) {
            this.stoppingCheckInterval = stoppingCheckInterval;
        }

        @JsonProperty("gcRequestDelay")
        public void setGcRequestDelay(Duration gcRequestDelay) {
            this.gcRequestDelay = gcRequestDelay;
        }

        @Override
        public Duration getStoppingCheckInterval() { throw new UnsupportedOperationException(); }

        @Override
        public Duration getGcRequestDelay() { throw new UnsupportedOperationException(); }
    }

    /**
     * @deprecated Do not use this synthetic type
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ExecutionCompletionConfigImpl fromJson(JsonBean json) {
        Builder builder = builder();
        if (json.stoppingCheckInterval != null) {
            builder.setStoppingCheckInterval(json.stoppingCheckInterval);
        }
        if (json.gcRequestDelay != null) {
            builder.setGcRequestDelay(json.gcRequestDelay);
        }
        return builder.build();
    }

    private static final ExecutionCompletionConfigImpl DEFAULT_INSTANCE = intern(new ExecutionCompletionConfigImpl());

    /**
     * Returns a canonical immutable default instance.
     *
     * @return immutable default instance. {@code == ExecutionCompletionConfigImpl.builder().build()}
     */
    public static ExecutionCompletionConfigImpl defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static ExecutionCompletionConfigImpl intern(ExecutionCompletionConfigImpl instance) {
        instance.validateStoppingCheckInterval();
        return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(instance) ? DEFAULT_INSTANCE : instance;
    }

    /**
     * Create an immutable instance of {@link ExecutionCompletionConfig ExecutionCompletionConfig}.
     *
     * @return An immutable {@code ExecutionCompletionConfig} instance
     */
    public static ExecutionCompletionConfigImpl copyOf(ExecutionCompletionConfig instance) {
        if (instance instanceof ExecutionCompletionConfigImpl) {
            return (ExecutionCompletionConfigImpl) instance;
        }
        return builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@code ExecutionCompletionConfig ExecutionCompletionConfig}
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds instances of type {@code ExecutionCompletionConfig ExecutionCompletionConfig}. Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p>
     * <em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "ExecutionCompletionConfig", generator = "Immutables")
    public static final class Builder implements ExecutionCompletionConfig.ExecutionCompletionConfigBuilder {
        @Nullable Duration stoppingCheckInterval;
        @Nullable Duration gcRequestDelay;

        Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code instance}. Is equivalent to calling
         * {@link #setStoppingCheckInterval(Duration)} setStoppingCheckInterval},
         * {@link #setGcRequestDelay(Duration)} setGcRequestDelay} by using the corresponding value
         * of the {@link ExecutionCompletionConfig} instance.
         *
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue
        public final Builder from(ExecutionCompletionConfig instance) {
            Objects.requireNonNull(instance, "instance");
            setStoppingCheckInterval(instance.getStoppingCheckInterval());
            setGcRequestDelay(instance.getGcRequestDelay());
            return this;
        }

        /**
         * Initializes the value for the {@link ExecutionCompletionConfig#getStoppingCheckInterval() stoppingCheckInterval} attribute.
         *
         * @param stoppingCheckInterval The value for stoppingCheckInterval
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("stoppingCheckInterval")
        @CanIgnoreReturnValue 
        public final Builder setStoppingCheckInterval(Duration stoppingCheckInterval) {
            this.stoppingCheckInterval = Objects.requireNonNull(stoppingCheckInterval, "stoppingCheckInterval");
            return this;
        }

        /**
         * Initializes the value for the {@link ExecutionCompletionConfig#getGcRequestDelay() gcRequestDelay} attribute.
         *
         * @param gcRequestDelay The value for gcRequestDelay
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("gcRequestDelay")
        @CanIgnoreReturnValue 
        public final Builder setGcRequestDelay(Duration gcRequestDelay) {
            this.gcRequestDelay = Objects.requireNonNull(gcRequestDelay, "gcRequestDelay");
            return this;
        }

        /**
         * Clears all initialized attributes and returns this instance to its default state.
         *
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public Builder clear() {
            stoppingCheckInterval = null;
            gcRequestDelay = null;
            return this;
        }

        /**
         * Builds a new {@link ExecutionCompletionConfigImpl ExecutionCompletionConfig}.
         *
         * @return An immutable instance of ExecutionCompletionConfig
         * @throws java.lang.IllegalStateException if attribute initializers form a cycle
         */
        public ExecutionCompletionConfigImpl build() {
            return ExecutionCompletionConfigImpl.intern(new ExecutionCompletionConfigImpl(this));
        }

        public BuildableValue buildValue() {
            return this.build();
        }
    }
}
