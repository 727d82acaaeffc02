package com.torronix.enterprise.ratpack.filestore.api;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "AgeBasedEvictionConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableAgeBasedEvictionConfig
    implements AgeBasedEvictionConfig {
    private final Duration evictionInterval;
    private final @Nullable Long maxEntryAgeInHours;
    private final int findExpiredBatchSize;
    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;

    private ImmutableAgeBasedEvictionConfig() {
        this.maxEntryAgeInHours = null;
        this.evictionInterval = initializer.getEvictionInterval();
        this.findExpiredBatchSize = initializer.getFindExpiredBatchSize();
        this.initializer = null;
    }

    private ImmutableAgeBasedEvictionConfig(ImmutableAgeBasedEvictionConfigBuilder builder) {
        this.maxEntryAgeInHours = builder.maxEntryAgeInHours;
        if (builder.evictionInterval != null) {
            initializer.setEvictionInterval(builder.evictionInterval);
        }
        if (builder.isFindExpiredBatchSizeSet()) {
            initializer.setFindExpiredBatchSize(builder.findExpiredBatchSize);
        }
        this.evictionInterval = initializer.getEvictionInterval();
        this.findExpiredBatchSize = initializer.getFindExpiredBatchSize();
        this.initializer = null;
    }

    private ImmutableAgeBasedEvictionConfig(
        Duration evictionInterval,
        @Nullable Long maxEntryAgeInHours,
        int findExpiredBatchSize) {
        this.evictionInterval = evictionInterval;
        this.maxEntryAgeInHours = maxEntryAgeInHours;
        this.findExpiredBatchSize = findExpiredBatchSize;
        this.initializer = null;
    }

    @Generated(from = "AgeBasedEvictionConfig", generator = "Immutables")
    private final class Initializer {
        private byte evictionIntervalState;
        private @Nullable Duration evictionInterval;

        Duration getEvictionInterval() {
            if (evictionIntervalState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (evictionIntervalState == STAGE_UNINITIALIZED) {
                evictionIntervalState = STAGE_INITIALIZING;
                this.evictionInterval = Objects.requireNonNull(ImmutableAgeBasedEvictionConfig.this.defaultEvictionInterval(), "evictionInterval");
                evictionIntervalState = STAGE_INITIALIZED;
            }
            return this.evictionInterval;
        }

        void setEvictionInterval(Duration evictionInterval) {
            this.evictionInterval = evictionInterval;
            evictionIntervalState = STAGE_INITIALIZED;
        }

        private byte findExpiredBatchSizeState;
        private int findExpiredBatchSize;

        int getFindExpiredBatchSize() {
            if (findExpiredBatchSizeState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (findExpiredBatchSizeState == STAGE_UNINITIALIZED) {
                findExpiredBatchSizeState = STAGE_INITIALIZING;
                this.findExpiredBatchSize = ImmutableAgeBasedEvictionConfig.this.defaultFindExpiredBatchSize();
                findExpiredBatchSizeState = STAGE_INITIALIZED;
            }
            return this.findExpiredBatchSize;
        }

        void setFindExpiredBatchSize(int findExpiredBatchSize) {
            this.findExpiredBatchSize = findExpiredBatchSize;
            findExpiredBatchSizeState = STAGE_INITIALIZED;
        }

        private String formatInitCycleMessage() {
            List<String> attributes = new ArrayList<>();
            if (evictionIntervalState == STAGE_INITIALIZING) attributes.add("evictionInterval");
            if (findExpiredBatchSizeState == STAGE_INITIALIZING) attributes.add("findExpiredBatchSize");
            return "Cannot build AgeBasedEvictionConfig, attribute initializers form cycle " + attributes;
        }
    }

    private Duration defaultEvictionInterval() {
        return AgeBasedEvictionConfig.super.getEvictionInterval();
    }

    private int defaultFindExpiredBatchSize() {
        return AgeBasedEvictionConfig.super.getFindExpiredBatchSize();
    }

    private transient volatile Initializer initializer = new Initializer();

    /**
     * Interval in which the eviction will be executed (checking if entries need to be evicted).
     */
    @JsonProperty("evictionInterval")
    @Override
    public Duration getEvictionInterval() {
        Initializer initializer = this.initializer;
        return initializer != null
            ? initializer.getEvictionInterval()
            : this.evictionInterval;
    }

    /**
     * Maximum age of entries, in hours
     */
    @JsonProperty("maxEntryAgeInHours")
    @Override
    public Optional<Long> getMaxEntryAgeInHours() {
        return Optional.ofNullable(maxEntryAgeInHours);
    }

    /**
     * Batch size for finding expired file entries
     */
    @JsonProperty("findExpiredBatchSize")
    @Override
    public int getFindExpiredBatchSize() {
        Initializer initializer = this.initializer;
        return initializer != null
            ? initializer.getFindExpiredBatchSize()
            : this.findExpiredBatchSize;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AgeBasedEvictionConfig#getEvictionInterval() evictionInterval} attribute.
     * A value strict equality check is used to determine whether to return this, or a newly created instance.
     * @param value A new value for evictionInterval
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAgeBasedEvictionConfig withEvictionInterval(Duration value) {
        if (this.evictionInterval == value) return this;
        Duration newValue = Objects.requireNonNull(value, "evictionInterval");
        return validate(new ImmutableAgeBasedEvictionConfig(newValue, this.maxEntryAgeInHours, this.findExpiredBatchSize));
    }

    /**
     * Copy the current immutable object by setting a <i>present</i> value for the optional {@link AgeBasedEvictionConfig#getMaxEntryAgeInHours() maxEntryAgeInHours} attribute.
     * @param value The value for maxEntryAgeInHours
     * @return A modified copy of {@code this} object
     */
    public final ImmutableAgeBasedEvictionConfig withMaxEntryAgeInHours(long value) {
        @Nullable Long newValue = value;
        if (Objects.equals(this.maxEntryAgeInHours, newValue)) return this;
        return validate(new ImmutableAgeBasedEvictionConfig(this.evictionInterval, newValue, this.findExpiredBatchSize));
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link AgeBasedEvictionConfig#getMaxEntryAgeInHours() maxEntryAgeInHours} attribute.
     * A value equality check is used to determine whether to return this, or a newly created instance.
     * @param optional An optional value for maxEntryAgeInHours
     * @return A modified copy of {@code this} object
     */
    public final ImmutableAgeBasedEvictionConfig withMaxEntryAgeInHours(Optional<Long> optional) {
        @Nullable Long value = optional.orElse(null);
        if (Objects.equals(this.maxEntryAgeInHours, value)) return this;
        return validate(new ImmutableAgeBasedEvictionConfig(this.evictionInterval, value, this.findExpiredBatchSize));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link AgeBasedEvictionConfig#getFindExpiredBatchSize() findExpiredBatchSize} attribute.
     * A value equality check is used to determine whether to return this, or a newly created instance.
     * @param value A new value for findExpiredBatchSize
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAgeBasedEvictionConfig withFindExpiredBatchSize(int value) {
        if (this.findExpiredBatchSize == value) return this;
        return validate(new ImmutableAgeBasedEvictionConfig(this.evictionInterval, this.maxEntryAgeInHours, value));
    }

    /**
     * This instance is equal to all instances of {@code ImmutableAgeBasedEvictionConfig} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableAgeBasedEvictionConfig
            && equalTo(0, (ImmutableAgeBasedEvictionConfig) another);
    }

    private boolean equalTo(int synthetic, ImmutableAgeBasedEvictionConfig another) {
        return evictionInterval.equals(another.evictionInterval)
            && Objects.equals(maxEntryAgeInHours, another.maxEntryAgeInHours)
            && findExpiredBatchSize == another.findExpiredBatchSize;
    }

    /**
     * Computes a hash code from attributes: {@code evictionInterval}, {@code maxEntryAgeInHours}, {@code findExpiredBatchSize}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + evictionInterval.hashCode();
        h += (h << 5) + Objects.hashCode(maxEntryAgeInHours);
        h += (h << 5) + findExpiredBatchSize;
        return h;
    }

    /**
     * Prints the immutable value {@code AgeBasedEvictionConfig} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("AgeBasedEvictionConfig")
            .omitNullValues()
            .add("evictionInterval", evictionInterval)
            .add("maxEntryAgeInHours", maxEntryAgeInHours)
            .add("findExpiredBatchSize", findExpiredBatchSize)
            .toString();
    }

    /**
     * Json fields used to deserialize the {@link ImmutableAgeBasedEvictionConfig} object.
     */
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "AgeBasedEvictionConfig", generator = "Immutables")
    @SuppressWarnings("Immutable")
    static final class AgeBasedEvictionConfigJson implements AgeBasedEvictionConfig {
        @Nullable Duration evictionInterval;
        @Nullable Optional<Long> maxEntryAgeInHours = Optional.empty();
        int findExpiredBatchSize;
        boolean findExpiredBatchSizeSet;

        @JsonProperty("evictionInterval")
        public void setEvictionInterval(Duration evictionInterval) {
            this.evictionInterval = evictionInterval;
        }

        @JsonProperty("maxEntryAgeInHours")
        public void setMaxEntryAgeInHours(Optional<Long> maxEntryAgeInHours) {
            this.maxEntryAgeInHours = maxEntryAgeInHours;
        }

        @JsonProperty("findExpiredBatchSize")
        public void setFindExpiredBatchSize(int findExpiredBatchSize) {
            this.findExpiredBatchSize = findExpiredBatchSize;
            findExpiredBatchSizeSet = true;
        }

        @Override
        public Duration getEvictionInterval() { throw new UnsupportedOperationException(); }
        @Override
        public Optional<Long> getMaxEntryAgeInHours() { throw new UnsupportedOperationException(); }
        @Override
        public int getFindExpiredBatchSize() { throw new UnsupportedOperationException(); }
    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableAgeBasedEvictionConfig fromJson(AgeBasedEvictionConfigJson json) {
        ImmutableAgeBasedEvictionConfigBuilder builder = ImmutableAgeBasedEvictionConfig.builder();
        if (json.evictionInterval != null) {
            builder.setEvictionInterval(json.evictionInterval);
        }
        if (json.maxEntryAgeInHours != null) {
            builder.setMaxEntryAgeInHours(json.maxEntryAgeInHours);
        }
        if (json.findExpiredBatchSizeSet) {
            builder.setFindExpiredBatchSize(json.findExpiredBatchSize);
        }
        return builder.build();
    }

    private static final ImmutableAgeBasedEvictionConfig DEFAULT_INSTANCE = validate(new ImmutableAgeBasedEvictionConfig());

    /**
     * Returns the default instance of this immutable
     */
    public static ImmutableAgeBasedEvictionConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static ImmutableAgeBasedEvictionConfig validate(ImmutableAgeBasedEvictionConfig instance) {
        return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(0, instance) ? DEFAULT_INSTANCE : instance;
    }

    /**
     * Creates an immutable copy of a {@link AgeBasedEvictionConfig} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable AgeBasedEvictionConfig instance
     */
    public static ImmutableAgeBasedEvictionConfig copyOf(AgeBasedEvictionConfig instance) {
        if (instance instanceof ImmutableAgeBasedEvictionConfig) {
            return (ImmutableAgeBasedEvictionConfig) instance;
        }
        return ImmutableAgeBasedEvictionConfig.builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link ImmutableAgeBasedEvictionConfig ImmutableAgeBasedEvictionConfig}.
     * <pre>
     * ImmutableAgeBasedEvictionConfig.builder()
     *    .setEvictionInterval(java.time.Duration) // optional {@link AgeBasedEvictionConfig#getEvictionInterval() evictionInterval}
     *    .setMaxEntryAgeInHours(long) // optional {@link AgeBasedEvictionConfig#getMaxEntryAgeInHours() maxEntryAgeInHours}
     *    .setFindExpiredBatchSize(int) // optional {@link AgeBasedEvictionConfig#getFindExpiredBatchSize() findExpiredBatchSize}
     *    .build();
     * </pre>
     * @return A new ImmutableAgeBasedEvictionConfig builder
     */
    public static ImmutableAgeBasedEvictionConfigBuilder builder() {
        return new ImmutableAgeBasedEvictionConfigBuilder();
    }

    /**
     * Builds instances of type {@link ImmutableAgeBasedEvictionConfig ImmutableAgeBasedEvictionConfig}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "AgeBasedEvictionConfig", generator = "Immutables")
    @NotThreadSafe
    public static final class ImmutableAgeBasedEvictionConfigBuilder implements Builder {
        private static final long OPT_BIT_FIND_EXPIRED_BATCH_SIZE = 0x1L;
        private long optBits;

        private @Nullable Duration evictionInterval;
        private @Nullable Long maxEntryAgeInHours;
        private int findExpiredBatchSize;

        private ImmutableAgeBasedEvictionConfigBuilder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code AgeBasedEvictionConfig} instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue
        public final ImmutableAgeBasedEvictionConfigBuilder from(AgeBasedEvictionConfig instance) {
            Objects.requireNonNull(instance, "instance");
            setEvictionInterval(instance.getEvictionInterval());
            Optional<Long> maxEntryAgeInHoursOptional = instance.getMaxEntryAgeInHours();
            if (maxEntryAgeInHoursOptional.isPresent()) {
                setMaxEntryAgeInHours(maxEntryAgeInHoursOptional);
            }
            setFindExpiredBatchSize(instance.getFindExpiredBatchSize());
            return this;
        }

        /**
         * Initializes the value for the {@link AgeBasedEvictionConfig#getEvictionInterval() evictionInterval} attribute.
         * @param evictionInterval The value for evictionInterval 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("evictionInterval")
        @CanIgnoreReturnValue
        public final ImmutableAgeBasedEvictionConfigBuilder setEvictionInterval(Duration evictionInterval) {
            this.evictionInterval = Objects.requireNonNull(evictionInterval, "evictionInterval");
            return this;
        }

        /**
         * Initializes the optional value {@link AgeBasedEvictionConfig#getMaxEntryAgeInHours() maxEntryAgeInHours} to maxEntryAgeInHours.
         * @param maxEntryAgeInHours The value for maxEntryAgeInHours
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final ImmutableAgeBasedEvictionConfigBuilder setMaxEntryAgeInHours(long maxEntryAgeInHours) {
            this.maxEntryAgeInHours = maxEntryAgeInHours;
            return this;
        }

        /**
         * Initializes the optional value {@link AgeBasedEvictionConfig#getMaxEntryAgeInHours() maxEntryAgeInHours} to maxEntryAgeInHours.
         * @param maxEntryAgeInHours The value for maxEntryAgeInHours
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("maxEntryAgeInHours")
        @CanIgnoreReturnValue
        public final ImmutableAgeBasedEvictionConfigBuilder setMaxEntryAgeInHours(Optional<Long> maxEntryAgeInHours) {
            this.maxEntryAgeInHours = maxEntryAgeInHours.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link AgeBasedEvictionConfig#getFindExpiredBatchSize() findExpiredBatchSize} attribute.
         * @param findExpiredBatchSize The value for findExpiredBatchSize 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("findExpiredBatchSize")
        @CanIgnoreReturnValue
        public final ImmutableAgeBasedEvictionConfigBuilder setFindExpiredBatchSize(int findExpiredBatchSize) {
            this.findExpiredBatchSize = findExpiredBatchSize;
            optBits |= OPT_BIT_FIND_EXPIRED_BATCH_SIZE;
            return this;
        }

        /**
         * Clears the entire state of this builder instance.
         * @return {@code this} instance to enable chained clear and initialization, like {@code newBuilder().clear().setField(val).build()}
         */
        @CanIgnoreReturnValue
        public ImmutableAgeBasedEvictionConfigBuilder clear() {
            optBits = 0;
            evictionInterval = null;
            maxEntryAgeInHours = null;
            findExpiredBatchSize = 0;
            return this;
        }

        /**
         * Builds a new {@link ImmutableAgeBasedEvictionConfig ImmutableAgeBasedEvictionConfig}.
         * @return An immutable instance of AgeBasedEvictionConfig
         * @throws IllegalStateException if the attribute initializers form a cycle
         */
        public ImmutableAgeBasedEvictionConfig build() {
            return validate(new ImmutableAgeBasedEvictionConfig(this));
        }

        private boolean isFindExpiredBatchSizeSet() {
            return (optBits & OPT_BIT_FIND_EXPIRED_BATCH_SIZE) != 0;
        }

        @Override
        public Buildable buildBase() {
            return build();
        }
    }
}
