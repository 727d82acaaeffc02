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

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
@Generated(from = "EvictionConfig", generator = "Immutables")
@SuppressFBWarnings
public final class ImmutableEvictionConfig implements EvictionConfig {
    private final Duration schedulingInterval;
    private final Duration maxStorageBasedEvictionCycleDuration;
    private final int maxStorageBasedEvictionConcurrency;
    private final Duration lockAcquireTimeout;

    @Generated(from = "EvictionConfig", generator = "Immutables")
    @NotThreadSafe
    public static final class EvictionConfigBuilder implements EvictionConfig.Builder {

        private @Nullable Duration schedulingInterval;

        private @Nullable Duration maxStorageBasedEvictionCycleDuration;

        private long initBits;
        private static final long INIT_BIT_CONCURRENCY = 0x1L;
        private int maxStorageBasedEvictionConcurrency;

        private @Nullable Duration lockAcquireTimeout;

        private EvictionConfigBuilder() {}

        private boolean isConcurrencySet() {
            return (initBits & INIT_BIT_CONCURRENCY) != 0;
        }

        @Override
        @CanIgnoreReturnValue
        public final EvictionConfigBuilder from(EvictionConfig instance) {
            Objects.requireNonNull(instance, "instance");
            setSchedulingInterval(instance.getEvictionFrequency());
            setMaxStorageBasedEvictionCycleDuration(instance.getIdleTimeout());
            setMaxStorageBasedEvictionConcurrency(instance.getBatchSize());
            setLockAcquireTimeout(instance.getMaxEntryAge());
            return this;
        }

        @JsonProperty("schedulingInterval")
        @CanIgnoreReturnValue
        public final EvictionConfigBuilder setSchedulingInterval(Duration schedulingInterval) {
            this.schedulingInterval = Objects.requireNonNull(schedulingInterval, "schedulingInterval");
            return this;
        }

        @JsonProperty("maxStorageBasedEvictionCycleDuration")
        @CanIgnoreReturnValue
        public final EvictionConfigBuilder setMaxStorageBasedEvictionCycleDuration(Duration maxStorageBasedEvictionCycleDuration) {
            this.maxStorageBasedEvictionCycleDuration = Objects.requireNonNull(maxStorageBasedEvictionCycleDuration, "maxStorageBasedEvictionCycleDuration");
            return this;
        }

        @JsonProperty("maxStorageBasedEvictionConcurrency")
        @CanIgnoreReturnValue
        public final EvictionConfigBuilder setMaxStorageBasedEvictionConcurrency(int maxStorageBasedEvictionConcurrency) {
            this.maxStorageBasedEvictionConcurrency = maxStorageBasedEvictionConcurrency;
            initBits |= INIT_BIT_CONCURRENCY;
            return this;
        }

        @JsonProperty("lockAcquireTimeout")
        @CanIgnoreReturnValue
        public final EvictionConfigBuilder setLockAcquireTimeout(Duration lockAcquireTimeout) {
            this.lockAcquireTimeout = Objects.requireNonNull(lockAcquireTimeout, "lockAcquireTimeout");
            return this;
        }

        @CanIgnoreReturnValue
        public EvictionConfigBuilder clear() {
            initBits = 0;
            schedulingInterval = null;
            maxStorageBasedEvictionCycleDuration = null;
            maxStorageBasedEvictionConcurrency = 0;
            lockAcquireTimeout = null;
            return this;
        }

        public ImmutableEvictionConfig build() {
            return intern(new ImmutableEvictionConfig(this));
        }

        @Override
        public Buildable buildBase() {
            return build();
        }
    }

    private transient volatile LazyAttributes lazy = new LazyAttributes();

    // Resolves attribute values during construction, falling back to the interface defaults and detecting cycles
    @Generated(from = "EvictionConfig", generator = "Immutables")
    private final class LazyAttributes {

        private byte schedulingIntervalState = 0;
        private Duration schedulingInterval;
        Duration getSchedulingInterval() {
            if (schedulingIntervalState == STATE_IN_PROGRESS) {
                throw new IllegalStateException(uninitializedAttributesMessage());
            }
            if (schedulingIntervalState == STATE_UNSET) {
                schedulingIntervalState = STATE_IN_PROGRESS;
                schedulingInterval = Objects.requireNonNull(ImmutableEvictionConfig.this.computeSchedulingInterval(),
                        "schedulingInterval");
                schedulingIntervalState = STATE_SET;
            }
            return schedulingInterval;
        }

        void setSchedulingInterval(Duration value) {
            this.schedulingInterval = value;
            this.schedulingIntervalState = STATE_SET;
        }

        private byte cycleDurationState = 0;
        private Duration maxStorageBasedEvictionCycleDuration;
        Duration getMaxStorageBasedEvictionCycleDuration() {
            if (cycleDurationState == STATE_IN_PROGRESS) {
                throw new IllegalStateException(uninitializedAttributesMessage());
            }
            if (cycleDurationState == STATE_UNSET) {
                cycleDurationState = STATE_IN_PROGRESS;
                maxStorageBasedEvictionCycleDuration = Objects.requireNonNull(
                        ImmutableEvictionConfig.this.computeMaxStorageBasedEvictionCycleDuration(),
                        "maxStorageBasedEvictionCycleDuration");
                cycleDurationState = STATE_SET;
            }
            return maxStorageBasedEvictionCycleDuration;
        }

        void setMaxStorageBasedEvictionCycleDuration(Duration value) {
            this.maxStorageBasedEvictionCycleDuration = value;
            this.cycleDurationState = STATE_SET;
        }

        private byte concurrencyState = 0;
        private int maxStorageBasedEvictionConcurrency;
        int getMaxStorageBasedEvictionConcurrency() {
            if (concurrencyState == STATE_IN_PROGRESS) {
                throw new IllegalStateException(uninitializedAttributesMessage());
            }
            if (concurrencyState == STATE_UNSET) {
                concurrencyState = STATE_IN_PROGRESS;
                maxStorageBasedEvictionConcurrency = ImmutableEvictionConfig.this.computeMaxStorageBasedEvictionConcurrency();
                concurrencyState = STATE_SET;
            }
            return maxStorageBasedEvictionConcurrency;
        }

        void setMaxStorageBasedEvictionConcurrency(int value) {
            this.maxStorageBasedEvictionConcurrency = value;
            this.concurrencyState = STATE_SET;
        }

        private byte lockAcquireTimeoutState = 0;
        private Duration lockAcquireTimeout;
        Duration getLockAcquireTimeout() {
            if (lockAcquireTimeoutState == STATE_IN_PROGRESS) {
                throw new IllegalStateException(uninitializedAttributesMessage());
            }
            if (lockAcquireTimeoutState == STATE_UNSET) {
                lockAcquireTimeoutState = STATE_IN_PROGRESS;
                lockAcquireTimeout = Objects.requireNonNull(ImmutableEvictionConfig.this.computeLockAcquireTimeout(),
                        "lockAcquireTimeout");
                lockAcquireTimeoutState = STATE_SET;
            }
            return lockAcquireTimeout;
        }

        void setLockAcquireTimeout(Duration value) {
            this.lockAcquireTimeout = value;
            this.lockAcquireTimeoutState = STATE_SET;
        }
        private String uninitializedAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if (schedulingIntervalState == STATE_IN_PROGRESS) attributes.add("schedulingInterval");
            if (cycleDurationState == STATE_IN_PROGRESS) attributes.add("maxStorageBasedEvictionCycleDuration");
            if (concurrencyState == STATE_IN_PROGRESS) attributes.add("maxStorageBasedEvictionConcurrency");
            if (lockAcquireTimeoutState == STATE_IN_PROGRESS) attributes.add("lockAcquireTimeout");
            return "Cannot build EvictionConfig, attribute initializers form cycle " + attributes;
        }
    }

    private Duration computeSchedulingInterval() {
        return EvictionConfig.super.getEvictionFrequency();
    }

    private Duration computeMaxStorageBasedEvictionCycleDuration() {
        return EvictionConfig.super.getIdleTimeout();
    }

    private int computeMaxStorageBasedEvictionConcurrency() {
        return EvictionConfig.super.getBatchSize();
    }

    private Duration computeLockAcquireTimeout() {
        return EvictionConfig.super.getMaxEntryAge();
    }

    @Override
    @JsonProperty("schedulingInterval")
    public Duration getEvictionFrequency() {
        LazyAttributes lazy = this.lazy;
        return lazy != null ? lazy.getSchedulingInterval() : this.schedulingInterval;
    }

    @Override
    @JsonProperty("maxStorageBasedEvictionCycleDuration")
    public Duration getIdleTimeout() {
        LazyAttributes lazy = this.lazy;
        return lazy != null ? lazy.getMaxStorageBasedEvictionCycleDuration() : this.maxStorageBasedEvictionCycleDuration;
    }

    @Override
    @JsonProperty("maxStorageBasedEvictionConcurrency")
    public int getBatchSize() {
        LazyAttributes lazy = this.lazy;
        return lazy != null ? lazy.getMaxStorageBasedEvictionConcurrency() : this.maxStorageBasedEvictionConcurrency;
    }

    @Override
    @JsonProperty("lockAcquireTimeout")
    public Duration getMaxEntryAge() {
        LazyAttributes lazy = this.lazy;
        return lazy != null ? lazy.getLockAcquireTimeout() : this.lockAcquireTimeout;
    }

    public final ImmutableEvictionConfig withSchedulingInterval(Duration value) {
        if (this.schedulingInterval == value) return this;
        Duration newValue = Objects.requireNonNull(value, "schedulingInterval");
        return intern(new ImmutableEvictionConfig(
                newValue,
                this.maxStorageBasedEvictionCycleDuration,
                this.maxStorageBasedEvictionConcurrency,
                this.lockAcquireTimeout));
    }

    public final ImmutableEvictionConfig withMaxStorageBasedEvictionCycleDuration(Duration value) {
        if (this.maxStorageBasedEvictionCycleDuration == value) return this;
        Duration newValue = Objects.requireNonNull(value, "maxStorageBasedEvictionCycleDuration");
        return intern(new ImmutableEvictionConfig(
                this.schedulingInterval,
                newValue,
                this.maxStorageBasedEvictionConcurrency,
                this.lockAcquireTimeout));
    }

    public final ImmutableEvictionConfig withMaxStorageBasedEvictionConcurrency(int value) {
        if (this.maxStorageBasedEvictionConcurrency == value) return this;
        return intern(new ImmutableEvictionConfig(
                this.schedulingInterval,
                this.maxStorageBasedEvictionCycleDuration,
                value,
                this.lockAcquireTimeout));
    }

    public final ImmutableEvictionConfig withLockAcquireTimeout(Duration value) {
        if (this.lockAcquireTimeout == value) return this;
        Duration newValue = Objects.requireNonNull(value, "lockAcquireTimeout");
        return intern(new ImmutableEvictionConfig(
                this.schedulingInterval,
                this.maxStorageBasedEvictionCycleDuration,
                this.maxStorageBasedEvictionConcurrency,
                newValue));
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableEvictionConfig
                && equalTo(0, (ImmutableEvictionConfig) another);
    }

    private boolean equalTo(int synthetic, ImmutableEvictionConfig another) {
        return schedulingInterval.equals(another.schedulingInterval)
                && maxStorageBasedEvictionCycleDuration.equals(another.maxStorageBasedEvictionCycleDuration)
                && maxStorageBasedEvictionConcurrency == another.maxStorageBasedEvictionConcurrency
                && lockAcquireTimeout.equals(another.lockAcquireTimeout);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + schedulingInterval.hashCode();
        h += (h << 5) + maxStorageBasedEvictionCycleDuration.hashCode();
        h += (h << 5) + maxStorageBasedEvictionConcurrency;
        h += (h << 5) + lockAcquireTimeout.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("EvictionConfig")
                .omitNullValues()
                .add("schedulingInterval", schedulingInterval)
                .add("maxStorageBasedEvictionCycleDuration", maxStorageBasedEvictionCycleDuration)
                .add("maxStorageBasedEvictionConcurrency", maxStorageBasedEvictionConcurrency)
                .add("lockAcquireTimeout", lockAcquireTimeout)
                .toString();
    }

    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "EvictionConfig", generator = "Immutables")
    static final class EvictionConfigJson implements EvictionConfig {
        @Nullable Duration schedulingInterval;
        @Nullable Duration maxStorageBasedEvictionCycleDuration;
        int maxStorageBasedEvictionConcurrency;
        boolean maxStorageBasedEvictionConcurrencySet;
        @Nullable Duration lockAcquireTimeout;

        @JsonProperty("schedulingInterval")
        public void setSchedulingInterval(Duration schedulingInterval) {
            this.schedulingInterval = schedulingInterval;
        }

        @JsonProperty("maxStorageBasedEvictionCycleDuration")
        public void setMaxStorageBasedEvictionCycleDuration(Duration maxStorageBasedEvictionCycleDuration) {
            this.maxStorageBasedEvictionCycleDuration = maxStorageBasedEvictionCycleDuration;
        }

        @JsonProperty("maxStorageBasedEvictionConcurrency")
        public void setMaxStorageBasedEvictionConcurrency(int maxStorageBasedEvictionConcurrency) {
            this.maxStorageBasedEvictionConcurrency = maxStorageBasedEvictionConcurrency;
            this.maxStorageBasedEvictionConcurrencySet = true;
        }

        @JsonProperty("lockAcquireTimeout")
        public void setLockAcquireTimeout(Duration lockAcquireTimeout) {
            this.lockAcquireTimeout = lockAcquireTimeout;
        }

        @Override
        public Duration getEvictionFrequency() { throw new UnsupportedOperationException(); }
        @Override
        public Duration getIdleTimeout() { throw new UnsupportedOperationException(); }
        @Override
        public int getBatchSize() { throw new UnsupportedOperationException(); }
        @Override
        public Duration getMaxEntryAge() { throw new UnsupportedOperationException(); }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableEvictionConfig fromJson(EvictionConfigJson json) {
        EvictionConfigBuilder builder = ImmutableEvictionConfig.builder();
        if (json.schedulingInterval != null) {
            builder.setSchedulingInterval(json.schedulingInterval);
        }
        if (json.maxStorageBasedEvictionCycleDuration != null) {
            builder.setMaxStorageBasedEvictionCycleDuration(json.maxStorageBasedEvictionCycleDuration);
        }
        if (json.maxStorageBasedEvictionConcurrencySet) {
            builder.setMaxStorageBasedEvictionConcurrency(json.maxStorageBasedEvictionConcurrency);
        }
        if (json.lockAcquireTimeout != null) {
            builder.setLockAcquireTimeout(json.lockAcquireTimeout);
        }
        return builder.build();
    }

    private ImmutableEvictionConfig(
            Duration schedulingInterval,
            Duration maxStorageBasedEvictionCycleDuration,
            int maxStorageBasedEvictionConcurrency,
            Duration lockAcquireTimeout) {
        this.schedulingInterval = schedulingInterval;
        this.maxStorageBasedEvictionCycleDuration = maxStorageBasedEvictionCycleDuration;
        this.maxStorageBasedEvictionConcurrency = maxStorageBasedEvictionConcurrency;
        this.lockAcquireTimeout = lockAcquireTimeout;
        this.lazy = null;
    }

    private ImmutableEvictionConfig() {
        this.schedulingInterval = lazy.getSchedulingInterval();
        this.maxStorageBasedEvictionCycleDuration = lazy.getMaxStorageBasedEvictionCycleDuration();
        this.maxStorageBasedEvictionConcurrency = lazy.getMaxStorageBasedEvictionConcurrency();
        this.lockAcquireTimeout = lazy.getLockAcquireTimeout();
        this.lazy = null;
    }

    private ImmutableEvictionConfig(EvictionConfigBuilder builder) {
        if (builder.schedulingInterval != null) {
            lazy.setSchedulingInterval(builder.schedulingInterval);
        }
        if (builder.maxStorageBasedEvictionCycleDuration != null) {
            lazy.setMaxStorageBasedEvictionCycleDuration(builder.maxStorageBasedEvictionCycleDuration);
        }
        if (builder.isConcurrencySet()) {
            lazy.setMaxStorageBasedEvictionConcurrency(builder.maxStorageBasedEvictionConcurrency);
        }
        if (builder.lockAcquireTimeout != null) {
            lazy.setLockAcquireTimeout(builder.lockAcquireTimeout);
        }
        this.schedulingInterval = lazy.getSchedulingInterval();
        this.maxStorageBasedEvictionCycleDuration = lazy.getMaxStorageBasedEvictionCycleDuration();
        this.maxStorageBasedEvictionConcurrency = lazy.getMaxStorageBasedEvictionConcurrency();
        this.lockAcquireTimeout = lazy.getLockAcquireTimeout();
        this.lazy = null;
    }

    private static final ImmutableEvictionConfig DEFAULT_INSTANCE = intern(new ImmutableEvictionConfig());

    public static ImmutableEvictionConfig defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static ImmutableEvictionConfig intern(ImmutableEvictionConfig instance) {
        return DEFAULT_INSTANCE != null
                && DEFAULT_INSTANCE.equalTo(0, instance)
                ? DEFAULT_INSTANCE : instance;
    }

    private static final byte STATE_IN_PROGRESS = -1;
    private static final byte STATE_UNSET = 0;
    private static final byte STATE_SET = 1;

    public static ImmutableEvictionConfig copyOf(EvictionConfig instance) {
        if (instance instanceof ImmutableEvictionConfig) {
            return (ImmutableEvictionConfig) instance;
        } else {
            return ImmutableEvictionConfig.builder()
                    .from(instance)
                    .build();
        }
    }

    public static EvictionConfigBuilder builder() {
        return new EvictionConfigBuilder();
    }
}
