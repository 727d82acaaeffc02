package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Doubles;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.edge.node.health.notice.ConnectivityStatusNoticeConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link ConnectivityStatusNoticeConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableConnectivityStatusNoticeConfig.builder()}.
 */
@Generated(from = "ConnectivityStatusNoticeConfig", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableConnectivityStatusNoticeConfig implements ConnectivityStatusNoticeConfig {
    private final java.time.Duration warningSlidingWindowInterval;
    private final java.time.Duration warningSlidingWindowRefreshInterval;
    private final int failureRateThreshold;
    private final transient double failureRateThresholdDouble;

    private ImmutableConnectivityStatusNoticeConfig() {
        this.warningSlidingWindowInterval = this.lazyAttributes.getInterval();
        this.warningSlidingWindowRefreshInterval = this.lazyAttributes.getRefreshInterval();
        this.failureRateThreshold = this.lazyAttributes.getFailureRateThreshold();
        this.failureRateThresholdDouble = this.lazyAttributes.getFailureRateThresholdDouble();
        this.lazyAttributes = null;
    }

    ImmutableConnectivityStatusNoticeConfig(Builder builder) {
        if (builder.warningSlidingWindowInterval != null) {
            this.lazyAttributes.setInterval(builder.warningSlidingWindowInterval);
        }
        if (builder.warningSlidingWindowRefreshInterval != null) {
            this.lazyAttributes.setRefreshInterval(builder.warningSlidingWindowRefreshInterval);
        }
        if (builder.isFailureRateThresholdSet()) {
            this.lazyAttributes.setFailureRateThreshold(builder.failureRateThreshold);
        }
        this.warningSlidingWindowInterval = this.lazyAttributes.getInterval();
        this.warningSlidingWindowRefreshInterval = this.lazyAttributes.getRefreshInterval();
        this.failureRateThreshold = this.lazyAttributes.getFailureRateThreshold();
        this.failureRateThresholdDouble = this.lazyAttributes.getFailureRateThresholdDouble();
        this.lazyAttributes = null;
    }

    private ImmutableConnectivityStatusNoticeConfig(java.time.Duration connectivityWarningSlidingWindowInterval, java.time.Duration connectivityWarningSlidingWindowRefreshInterval, int connectivityFailureRatePercentageWarningThreshold) {
        this.lazyAttributes.setInterval(connectivityWarningSlidingWindowInterval);
        this.lazyAttributes.setRefreshInterval(connectivityWarningSlidingWindowRefreshInterval);
        this.lazyAttributes.setFailureRateThreshold(connectivityFailureRatePercentageWarningThreshold);
        this.warningSlidingWindowInterval = this.lazyAttributes.getInterval();
        this.warningSlidingWindowRefreshInterval = this.lazyAttributes.getRefreshInterval();
        this.failureRateThreshold = this.lazyAttributes.getFailureRateThreshold();
        this.failureRateThresholdDouble = this.lazyAttributes.getFailureRateThresholdDouble();
        this.lazyAttributes = null;
    }

    private transient volatile LazyAttributes lazyAttributes = new LazyAttributes();

    @Generated(from = "ConnectivityStatusNoticeConfig", generator = "Immutables")
    final class LazyAttributes {
        private byte intervalState;
        private java.time.Duration interval;

        java.time.Duration getInterval() {
            if (intervalState == STATE_IN_PROGRESS) {
                throw new IllegalStateException(buildCycleMessage());
            }
            if (intervalState == STATE_UNSET) {
                intervalState = STATE_IN_PROGRESS;
                this.interval = Objects.requireNonNull(getDefaultWarningSlidingWindowInterval(), "connectivityWarningSlidingWindowInterval");
                intervalState = STATE_SET;
            }
            return this.interval;
        }

        void setInterval(java.time.Duration connectivityWarningSlidingWindowInterval) {
            this.interval = connectivityWarningSlidingWindowInterval;
            intervalState = STATE_SET;
        }

        private byte refreshIntervalState;
        private java.time.Duration refreshInterval;

        java.time.Duration getRefreshInterval() {
            if (refreshIntervalState == STATE_IN_PROGRESS) {
                throw new IllegalStateException(buildCycleMessage());
            }
            if (refreshIntervalState == STATE_UNSET) {
                refreshIntervalState = STATE_IN_PROGRESS;
                this.refreshInterval = Objects.requireNonNull(getDefaultWarningSlidingWindowRefreshInterval(), "connectivityWarningSlidingWindowRefreshInterval");
                refreshIntervalState = STATE_SET;
            }
            return this.refreshInterval;
        }

        void setRefreshInterval(java.time.Duration connectivityWarningSlidingWindowRefreshInterval) {
            this.refreshInterval = connectivityWarningSlidingWindowRefreshInterval;
            refreshIntervalState = STATE_SET;
        }

        private byte thresholdState;
        private int threshold;

        int getFailureRateThreshold() {
            if (thresholdState == STATE_IN_PROGRESS) {
                throw new IllegalStateException(buildCycleMessage());
            }
            if (thresholdState == STATE_UNSET) {
                thresholdState = STATE_IN_PROGRESS;
                this.threshold = getDefaultFailureRateThreshold();
                thresholdState = STATE_SET;
            }
            return this.threshold;
        }

        void setFailureRateThreshold(int connectivityFailureRatePercentageWarningThreshold) {
            this.threshold = connectivityFailureRatePercentageWarningThreshold;
            thresholdState = STATE_SET;
        }

        private byte thresholdDoubleState;
        private double thresholdDouble;

        double getFailureRateThresholdDouble() {
            if (thresholdDoubleState == STATE_IN_PROGRESS) {
                throw new IllegalStateException(buildCycleMessage());
            }
            if (thresholdDoubleState == STATE_UNSET) {
                thresholdDoubleState = STATE_IN_PROGRESS;
                this.thresholdDouble = getDefaultFailureRateThresholdDouble();
                thresholdDoubleState = STATE_SET;
            }
            return this.thresholdDouble;
        }

        private String buildCycleMessage() {
            List<String> attributes = new ArrayList<>();
            if (intervalState == STATE_IN_PROGRESS) {
                attributes.add("connectivityWarningSlidingWindowInterval");
            }
            if (refreshIntervalState == STATE_IN_PROGRESS) {
                attributes.add("connectivityWarningSlidingWindowRefreshInterval");
            }
            if (thresholdState == STATE_IN_PROGRESS) {
                attributes.add("connectivityFailureRatePercentageWarningThreshold");
            }
            if (thresholdDoubleState == STATE_IN_PROGRESS) {
                attributes.add("connectivityFailureRatePercentageWarningThresholdDouble");
            }
            return "Cannot build ConnectivityStatusNoticeConfig, attribute initializers form cycle " + attributes;
        }
    }

    java.time.Duration getDefaultWarningSlidingWindowInterval() {
        return ConnectivityStatusNoticeConfig.super.slidingWindowInterval();
    }

    java.time.Duration getDefaultWarningSlidingWindowRefreshInterval() {
        return ConnectivityStatusNoticeConfig.super.refreshInterval();
    }

    int getDefaultFailureRateThreshold() {
        return ConnectivityStatusNoticeConfig.super.failureRatePercentThreshold();
    }

    double getDefaultFailureRateThresholdDouble() {
        return ConnectivityStatusNoticeConfig.super.failureRateThreshold();
    }

    @JsonProperty("connectivityWarningSlidingWindowInterval")
    @Override
    public java.time.Duration slidingWindowInterval() {
        LazyAttributes lazyAttributes = this.lazyAttributes;
        return lazyAttributes != null
                ?   lazyAttributes.getInterval()
                : this.warningSlidingWindowInterval;
    }

    @JsonProperty("connectivityWarningSlidingWindowRefreshInterval")
    @Override
    public java.time.Duration refreshInterval() {
        LazyAttributes lazyAttributes = this.lazyAttributes;
        return lazyAttributes != null
                ?   lazyAttributes.getRefreshInterval()
                : this.warningSlidingWindowRefreshInterval;
    }

    @JsonProperty("connectivityFailureRatePercentageWarningThreshold")
    @Override
    public int failureRatePercentThreshold() {
        LazyAttributes lazyAttributes = this.lazyAttributes;
        return lazyAttributes != null
                ?   lazyAttributes.getFailureRateThreshold()
                : this.failureRateThreshold;
    }

    @JsonProperty("connectivityFailureRatePercentageWarningThresholdDouble")
    @Override
    public double failureRateThreshold() {
        LazyAttributes lazyAttributes = this.lazyAttributes;
        return lazyAttributes != null
                ?   lazyAttributes.getFailureRateThresholdDouble()
                : this.failureRateThresholdDouble;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ConnectivityStatusNoticeConfig#slidingWindowInterval() slidingWindowInterval} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for warningSlidingWindowInterval
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableConnectivityStatusNoticeConfig withWarningSlidingWindowInterval(java.time.Duration value) {
        if (this.warningSlidingWindowInterval == value) return this;
        java.time.Duration newValue = Objects.requireNonNull(value, "connectivityWarningSlidingWindowInterval");
        return intern(new ImmutableConnectivityStatusNoticeConfig(newValue, this.warningSlidingWindowRefreshInterval, this.failureRateThreshold));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ConnectivityStatusNoticeConfig#refreshInterval() refreshInterval} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for warningSlidingWindowRefreshInterval
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableConnectivityStatusNoticeConfig withWarningSlidingWindowRefreshInterval(java.time.Duration value) {
        if (this.warningSlidingWindowRefreshInterval == value) return this;
        java.time.Duration newValue = Objects.requireNonNull(value, "connectivityWarningSlidingWindowRefreshInterval");
        return intern(new ImmutableConnectivityStatusNoticeConfig(this.warningSlidingWindowInterval, newValue, this.failureRateThreshold));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ConnectivityStatusNoticeConfig#failureRatePercentThreshold() failureRatePercentThreshold} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for failureRateThreshold
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableConnectivityStatusNoticeConfig withFailureRateThreshold(int value) {
        int newValue = value;
        if (this.failureRateThreshold == newValue) return this;
        return intern(new ImmutableConnectivityStatusNoticeConfig(this.warningSlidingWindowInterval, this.warningSlidingWindowRefreshInterval, newValue));
    }

    /**
     * This instance is equal to all instances of {@code ImmutableConnectivityStatusNoticeConfig} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableConnectivityStatusNoticeConfig
                && isEqualTo((ImmutableConnectivityStatusNoticeConfig) another);
    }

    private boolean isEqualTo(ImmutableConnectivityStatusNoticeConfig another) {
        return warningSlidingWindowInterval.equals(another.warningSlidingWindowInterval)
                && warningSlidingWindowRefreshInterval.equals(another.warningSlidingWindowRefreshInterval)
                && failureRateThreshold == another.failureRateThreshold
                && Double.doubleToLongBits(failureRateThresholdDouble) == Double.doubleToLongBits(another.failureRateThresholdDouble);
    }

    /**
     * Computes a hash code from attributes: {@code warningSlidingWindowInterval}, {@code warningSlidingWindowRefreshInterval}, {@code failureRateThreshold}, {@code failureRateThresholdDouble}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + warningSlidingWindowInterval.hashCode();
        h += (h << 5) + warningSlidingWindowRefreshInterval.hashCode();
        h += (h << 5) + failureRateThreshold;
        h += (h << 5) + Doubles.hashCode(failureRateThresholdDouble);
        return h;
    }

    /**
     * Prints the immutable value {@code ConnectivityStatusNoticeConfig} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("ConnectivityStatusNoticeConfig")
                .omitNullValues()
                .add("connectivityWarningSlidingWindowInterval", warningSlidingWindowInterval)
                .add("connectivityWarningSlidingWindowRefreshInterval", warningSlidingWindowRefreshInterval)
                .add("connectivityFailureRatePercentageWarningThreshold", failureRateThreshold)
                .add("connectivityFailureRatePercentageWarningThresholdDouble", failureRateThresholdDouble)
                .toString();
    }

    /**
     * Holder used to read an immutable {@code ConnectivityStatusNoticeConfig} from its JSON representation.
     */
    @Deprecated
    @JsonDeserialize
    @Generated(from = "ConnectivityStatusNoticeConfig", generator = "Immutables")
    static final class JsonDelegate implements ConnectivityStatusNoticeConfig {
        @JsonIgnore
        @Nullable java.time.Duration warningSlidingWindowInterval;
        @JsonIgnore
        @Nullable java.time.Duration warningSlidingWindowRefreshInterval;
        @JsonIgnore
        int failureRateThreshold;
        @JsonIgnore
        boolean failureRateThresholdSet;

        @JsonProperty("connectivityWarningSlidingWindowInterval")
        public void setWarningSlidingWindowInterval(java.time.Duration connectivityWarningSlidingWindowInterval) {
            this.warningSlidingWindowInterval = connectivityWarningSlidingWindowInterval;
        }

        @JsonProperty("connectivityWarningSlidingWindowRefreshInterval")
        public void setWarningSlidingWindowRefreshInterval(java.time.Duration connectivityWarningSlidingWindowRefreshInterval) {
            this.warningSlidingWindowRefreshInterval = connectivityWarningSlidingWindowRefreshInterval;
        }

        @JsonProperty("connectivityFailureRatePercentageWarningThreshold")
        public void setFailureRateThreshold(int connectivityFailureRatePercentageWarningThreshold) {
            this.failureRateThreshold = connectivityFailureRatePercentageWarningThreshold;
            this.failureRateThresholdSet = true;
        }

        @Override
        public java.time.Duration slidingWindowInterval() { throw new UnsupportedOperationException(); }
        @Override
        public java.time.Duration refreshInterval() { throw new UnsupportedOperationException(); }
        @Override
        public int failureRatePercentThreshold() { throw new UnsupportedOperationException(); }
        @JsonIgnore
        @Override
        public double failureRateThreshold() { throw new UnsupportedOperationException(); }
    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable instance of ConnectivityStatusNoticeConfig
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableConnectivityStatusNoticeConfig fromJson(JsonDelegate json) {
        Builder builder = ImmutableConnectivityStatusNoticeConfig.builder();
        if (json.warningSlidingWindowInterval != null) {
            builder.setWarningSlidingWindowInterval(json.warningSlidingWindowInterval);
        }
        if (json.warningSlidingWindowRefreshInterval != null) {
            builder.setWarningSlidingWindowRefreshInterval(json.warningSlidingWindowRefreshInterval);
        }
        if (json.failureRateThresholdSet) {
            builder.setFailureRateThreshold(json.failureRateThreshold);
        }
        return builder.build();
    }

    private static final byte STATE_IN_PROGRESS = -1;
    private static final byte STATE_UNSET = 0;
    private static final byte STATE_SET = 1;


    private static final ImmutableConnectivityStatusNoticeConfig CANONICAL_INSTANCE = intern(new ImmutableConnectivityStatusNoticeConfig());

    /**
     * Returns canonical instance of immutable {@code ConnectivityStatusNoticeConfig}.
     * @return instance
     */
    public static ImmutableConnectivityStatusNoticeConfig getInstance() {
        return CANONICAL_INSTANCE;
    }

    /**
     * Canonicalize immutable {@code ConnectivityStatusNoticeConfig} instance.
     */
    static ImmutableConnectivityStatusNoticeConfig intern(ImmutableConnectivityStatusNoticeConfig instance) {
        instance.validate();
        return CANONICAL_INSTANCE != null && CANONICAL_INSTANCE.isEqualTo(instance) ? CANONICAL_INSTANCE : instance;
    }

    /**
     * Creates an immutable copy of a {@link ConnectivityStatusNoticeConfig} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable ConnectivityStatusNoticeConfig instance
     */
    public static ImmutableConnectivityStatusNoticeConfig copyOf(ConnectivityStatusNoticeConfig instance) {
        if (instance instanceof ImmutableConnectivityStatusNoticeConfig) {
            return (ImmutableConnectivityStatusNoticeConfig) instance;
        }
        return ImmutableConnectivityStatusNoticeConfig.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link ImmutableConnectivityStatusNoticeConfig ImmutableConnectivityStatusNoticeConfig}.
     * @return A new ImmutableConnectivityStatusNoticeConfig builder
     */
    public static ImmutableConnectivityStatusNoticeConfig.Builder builder() {
        return new ImmutableConnectivityStatusNoticeConfig.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableConnectivityStatusNoticeConfig ImmutableConnectivityStatusNoticeConfig}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "ConnectivityStatusNoticeConfig", generator = "Immutables")
    public static final class Builder implements ConnectivityStatusNoticeConfig.Builder {
        private static final long OPT_BIT_FAILURE_RATE_THRESHOLD = 0x1L;
        private long optBits;

        @Nullable java.time.Duration warningSlidingWindowInterval;
        @Nullable java.time.Duration warningSlidingWindowRefreshInterval;
        int failureRateThreshold;

        Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code ConnectivityStatusNoticeConfig} instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue 
        public final Builder from(ConnectivityStatusNoticeConfig instance) {
            Objects.requireNonNull(instance, "instance");
            setWarningSlidingWindowInterval(instance.slidingWindowInterval());
            setWarningSlidingWindowRefreshInterval(instance.refreshInterval());
            setFailureRateThreshold(instance.failureRatePercentThreshold());
            return this;
        }

        /**
         * Initializes the value for the {@link ConnectivityStatusNoticeConfig#slidingWindowInterval() slidingWindowInterval} attribute.
         * @param warningSlidingWindowInterval The value for warningSlidingWindowInterval 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        @JsonProperty("connectivityWarningSlidingWindowInterval")
        public final Builder setWarningSlidingWindowInterval(java.time.Duration warningSlidingWindowInterval) {
            this.warningSlidingWindowInterval = Objects.requireNonNull(warningSlidingWindowInterval, "connectivityWarningSlidingWindowInterval");
            return this;
        }

        /**
         * Initializes the value for the {@link ConnectivityStatusNoticeConfig#refreshInterval() refreshInterval} attribute.
         * @param warningSlidingWindowRefreshInterval The value for warningSlidingWindowRefreshInterval 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        @JsonProperty("connectivityWarningSlidingWindowRefreshInterval")
        public final Builder setWarningSlidingWindowRefreshInterval(java.time.Duration warningSlidingWindowRefreshInterval) {
            this.warningSlidingWindowRefreshInterval = Objects.requireNonNull(warningSlidingWindowRefreshInterval, "connectivityWarningSlidingWindowRefreshInterval");
            return this;
        }

        /**
         * Initializes the value for the {@link ConnectivityStatusNoticeConfig#failureRatePercentThreshold() failureRatePercentThreshold} attribute.
         * @param failureRateThreshold The value for failureRateThreshold 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        @JsonProperty("connectivityFailureRatePercentageWarningThreshold")
        public final Builder setFailureRateThreshold(int failureRateThreshold) {
            this.failureRateThreshold = failureRateThreshold;
            optBits |= OPT_BIT_FAILURE_RATE_THRESHOLD;
            return this;
        }

        /** 
         * Clears all attribute initializations.
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public Builder clear() {
            optBits = 0;
            warningSlidingWindowInterval = null;
            warningSlidingWindowRefreshInterval = null;
            failureRateThreshold = 0;
            return this;
        }

        /**
         * Builds a new {@link ImmutableConnectivityStatusNoticeConfig ImmutableConnectivityStatusNoticeConfig}.
         * @return An immutable instance of ConnectivityStatusNoticeConfig
         */
        public ImmutableConnectivityStatusNoticeConfig build() {
            return ImmutableConnectivityStatusNoticeConfig.intern(new ImmutableConnectivityStatusNoticeConfig(this));
        }

        boolean isFailureRateThresholdSet() {
            return (optBits & OPT_BIT_FAILURE_RATE_THRESHOLD) != 0;
        }

        public BuildableValue buildValue() {
            return build();
        }
    }
}
