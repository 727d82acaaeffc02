package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.ratpack.exec.monitoring.ExecutionMonitoringConfig;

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

@Generated(from = "ExecutionMonitoringConfig", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class ImmutableExecutionMonitoringConfig implements ExecutionMonitoringConfig {
  private final Duration clockResolution;
  private final Duration longComputeObserveThreshold;
  private final Duration longComputeWarningThreshold;
  private final Duration timeoutInterruptRepeat;
  private final Duration yieldThreshold;
  private final Duration latencyCheckFrequency;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  private ImmutableExecutionMonitoringConfig() {
    this.clockResolution = this.lazyAttributes.getClockResolution();
    this.longComputeObserveThreshold = this.lazyAttributes.getLongComputeObserveThreshold();
    this.longComputeWarningThreshold = this.lazyAttributes.getLongComputeWarningThreshold();
    this.timeoutInterruptRepeat = this.lazyAttributes.getTimeoutInterruptRepeat();
    this.yieldThreshold = this.lazyAttributes.getYieldThreshold();
    this.latencyCheckFrequency = this.lazyAttributes.getLatencyCheckFrequency();
    this.lazyAttributes = null;
  }

  ImmutableExecutionMonitoringConfig(ImmutableExecutionMonitoringConfig.Builder builder) {
    if (builder.clockResolution != null) {
      this.lazyAttributes.setClockResolution(builder.clockResolution);
    }
    if (builder.longComputeObserveThreshold != null) {
      this.lazyAttributes.setLongComputeObserveThreshold(builder.longComputeObserveThreshold);
    }
    if (builder.longComputeWarningThreshold != null) {
      this.lazyAttributes.setLongComputeWarningThreshold(builder.longComputeWarningThreshold);
    }
    if (builder.timeoutInterruptRepeat != null) {
      this.lazyAttributes.setTimeoutInterruptRepeat(builder.timeoutInterruptRepeat);
    }
    if (builder.yieldThreshold != null) {
      this.lazyAttributes.setYieldThreshold(builder.yieldThreshold);
    }
    if (builder.latencyCheckFrequency != null) {
      this.lazyAttributes.setLatencyCheckFrequency(builder.latencyCheckFrequency);
    }
    this.clockResolution = this.lazyAttributes.getClockResolution();
    this.longComputeObserveThreshold = this.lazyAttributes.getLongComputeObserveThreshold();
    this.longComputeWarningThreshold = this.lazyAttributes.getLongComputeWarningThreshold();
    this.timeoutInterruptRepeat = this.lazyAttributes.getTimeoutInterruptRepeat();
    this.yieldThreshold = this.lazyAttributes.getYieldThreshold();
    this.latencyCheckFrequency = this.lazyAttributes.getLatencyCheckFrequency();
    this.lazyAttributes = null;
  }

  private ImmutableExecutionMonitoringConfig(
      Duration clockResolution,
      Duration longComputeObserveThreshold,
      Duration longComputeWarningThreshold,
      Duration timeoutInterruptRepeat,
      Duration yieldThreshold,
      Duration latencyCheckFrequency) {
    this.clockResolution = clockResolution;
    this.longComputeObserveThreshold = longComputeObserveThreshold;
    this.longComputeWarningThreshold = longComputeWarningThreshold;
    this.timeoutInterruptRepeat = timeoutInterruptRepeat;
    this.yieldThreshold = yieldThreshold;
    this.latencyCheckFrequency = latencyCheckFrequency;
    this.lazyAttributes = null;
  }

  private transient volatile LazyInitAttributes lazyAttributes = new LazyInitAttributes();

  @Generated(from = "ExecutionMonitoringConfig", generator = "Immutables")
  final class LazyInitAttributes {
    private byte clockResolutionState = 0;
    private Duration clockResolution;

    Duration getClockResolution() {
      if (this.clockResolutionState == STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (this.clockResolutionState == STAGE_UNINITIALIZED) {
        this.clockResolutionState = STAGE_INITIALIZING;
        this.clockResolution = Objects.requireNonNull(defaultClockResolution(), "clockResolution");
        this.clockResolutionState = STAGE_INITIALIZED;
      }
      return this.clockResolution;
    }

    void setClockResolution(Duration clockResolution) {
      this.clockResolution = clockResolution;
      this.clockResolutionState = STAGE_INITIALIZED;
    }

    private byte longComputeObserveThresholdState = 0;
    private Duration longComputeObserveThreshold;

    Duration getLongComputeObserveThreshold() {
      if (this.longComputeObserveThresholdState == STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (this.longComputeObserveThresholdState == STAGE_UNINITIALIZED) {
        this.longComputeObserveThresholdState = STAGE_INITIALIZING;
        this.longComputeObserveThreshold = Objects.requireNonNull(defaultLongComputeObserveThreshold(), "longComputeObserveThreshold");
        this.longComputeObserveThresholdState = STAGE_INITIALIZED;
      }
      return this.longComputeObserveThreshold;
    }

    void setLongComputeObserveThreshold(Duration longComputeObserveThreshold) {
      this.longComputeObserveThreshold = longComputeObserveThreshold;
      this.longComputeObserveThresholdState = STAGE_INITIALIZED;
    }

    private byte longComputeWarningThresholdState = 0;
    private Duration longComputeWarningThreshold;

    Duration getLongComputeWarningThreshold() {
      if (this.longComputeWarningThresholdState == STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (this.longComputeWarningThresholdState == STAGE_UNINITIALIZED) {
        this.longComputeWarningThresholdState = STAGE_INITIALIZING;
        this.longComputeWarningThreshold = Objects.requireNonNull(defaultLongComputeWarningThreshold(), "longComputeWarningThreshold");
        this.longComputeWarningThresholdState = STAGE_INITIALIZED;
      }
      return this.longComputeWarningThreshold;
    }

    void setLongComputeWarningThreshold(Duration longComputeWarningThreshold) {
      this.longComputeWarningThreshold = longComputeWarningThreshold;
      this.longComputeWarningThresholdState = STAGE_INITIALIZED;
    }

    private byte timeoutInterruptRepeatState = 0;
    private Duration timeoutInterruptRepeat;

    Duration getTimeoutInterruptRepeat() {
      if (this.timeoutInterruptRepeatState == STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (this.timeoutInterruptRepeatState == STAGE_UNINITIALIZED) {
        this.timeoutInterruptRepeatState = STAGE_INITIALIZING;
        this.timeoutInterruptRepeat = Objects.requireNonNull(defaultTimeoutInterruptRepeat(), "timeoutInterruptRepeat");
        this.timeoutInterruptRepeatState = STAGE_INITIALIZED;
      }
      return this.timeoutInterruptRepeat;
    }

    void setTimeoutInterruptRepeat(Duration timeoutInterruptRepeat) {
      this.timeoutInterruptRepeat = timeoutInterruptRepeat;
      this.timeoutInterruptRepeatState = STAGE_INITIALIZED;
    }

    private byte yieldThresholdState = 0;
    private Duration yieldThreshold;

    Duration getYieldThreshold() {
      if (this.yieldThresholdState == STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (this.yieldThresholdState == STAGE_UNINITIALIZED) {
        this.yieldThresholdState = STAGE_INITIALIZING;
        this.yieldThreshold = Objects.requireNonNull(defaultYieldThreshold(), "yieldThreshold");
        this.yieldThresholdState = STAGE_INITIALIZED;
      }
      return this.yieldThreshold;
    }

    void setYieldThreshold(Duration yieldThreshold) {
      this.yieldThreshold = yieldThreshold;
      this.yieldThresholdState = STAGE_INITIALIZED;
    }

    private byte latencyCheckFrequencyState = 0;
    private Duration latencyCheckFrequency;

    Duration getLatencyCheckFrequency() {
      if (this.latencyCheckFrequencyState == STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (this.latencyCheckFrequencyState == STAGE_UNINITIALIZED) {
        this.latencyCheckFrequencyState = STAGE_INITIALIZING;
        this.latencyCheckFrequency = Objects.requireNonNull(defaultLatencyCheckFrequency(), "latencyCheckFrequency");
        this.latencyCheckFrequencyState = STAGE_INITIALIZED;
      }
      return this.latencyCheckFrequency;
    }

    void setLatencyCheckFrequency(Duration latencyCheckFrequency) {
      this.latencyCheckFrequency = latencyCheckFrequency;
      this.latencyCheckFrequencyState = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (clockResolutionState == STAGE_INITIALIZING) attributes.add("clockResolution");
      if (longComputeObserveThresholdState == STAGE_INITIALIZING) attributes.add("longComputeObserveThreshold");
      if (longComputeWarningThresholdState == STAGE_INITIALIZING) attributes.add("longComputeWarningThreshold");
      if (timeoutInterruptRepeatState == STAGE_INITIALIZING) attributes.add("timeoutInterruptRepeat");
      if (yieldThresholdState == STAGE_INITIALIZING) attributes.add("yieldThreshold");
      if (latencyCheckFrequencyState == STAGE_INITIALIZING) attributes.add("latencyCheckFrequency");
      return "Cannot build ExecutionMonitoringConfig, attribute initializers form cycle " + attributes;
    }
  }

  Duration defaultClockResolution() {
    return ExecutionMonitoringConfig.super.clockResolution();
  }

  Duration defaultLongComputeObserveThreshold() {
    return ExecutionMonitoringConfig.super.longComputeObserveThreshold();
  }

  Duration defaultLongComputeWarningThreshold() {
    return ExecutionMonitoringConfig.super.longComputeWarningThreshold();
  }

  Duration defaultTimeoutInterruptRepeat() {
    return ExecutionMonitoringConfig.super.timeoutInterruptRepeat();
  }

  Duration defaultYieldThreshold() {
    return ExecutionMonitoringConfig.super.yieldThreshold();
  }

  Duration defaultLatencyCheckFrequency() {
    return ExecutionMonitoringConfig.super.latencyCheckFrequency();
  }

  @JsonProperty("clockResolution")
  @Override
  public Duration clockResolution() {
    LazyInitAttributes lazy = this.lazyAttributes;
    return lazy != null
        ? lazy.getClockResolution()
        : this.clockResolution;
  }

  @JsonProperty("longComputeObserveThreshold")
  @Override
  public Duration longComputeObserveThreshold() {
    LazyInitAttributes lazy = this.lazyAttributes;
    return lazy != null
        ? lazy.getLongComputeObserveThreshold()
        : this.longComputeObserveThreshold;
  }

  @JsonProperty("longComputeWarningThreshold")
  @Override
  public Duration longComputeWarningThreshold() {
    LazyInitAttributes lazy = this.lazyAttributes;
    return lazy != null
        ? lazy.getLongComputeWarningThreshold()
        : this.longComputeWarningThreshold;
  }

  @JsonProperty("timeoutInterruptRepeat")
  @Override
  public Duration timeoutInterruptRepeat() {
    LazyInitAttributes lazy = this.lazyAttributes;
    return lazy != null
        ? lazy.getTimeoutInterruptRepeat()
        : this.timeoutInterruptRepeat;
  }

  @JsonProperty("yieldThreshold")
  @Override
  public Duration yieldThreshold() {
    LazyInitAttributes lazy = this.lazyAttributes;
    return lazy != null
        ? lazy.getYieldThreshold()
        : this.yieldThreshold;
  }

  @JsonProperty("latencyCheckFrequency")
  @Override
  public Duration latencyCheckFrequency() {
    LazyInitAttributes lazy = this.lazyAttributes;
    return lazy != null
        ? lazy.getLatencyCheckFrequency()
        : this.latencyCheckFrequency;
  }

  public final ImmutableExecutionMonitoringConfig withClockResolution(Duration value) {
    if (this.clockResolution == value) return this;
    Duration newValue = Objects.requireNonNull(value, "clockResolution");
    return intern(
        new ImmutableExecutionMonitoringConfig(
            newValue,
            this.longComputeObserveThreshold,
            this.longComputeWarningThreshold,
            this.timeoutInterruptRepeat,
            this.yieldThreshold,
            this.latencyCheckFrequency));
  }

  public final ImmutableExecutionMonitoringConfig withLongComputeObserveThreshold(Duration value) {
    if (this.longComputeObserveThreshold == value) return this;
    Duration newValue = Objects.requireNonNull(value, "longComputeObserveThreshold");
    return intern(
        new ImmutableExecutionMonitoringConfig(
            this.clockResolution,
            newValue,
            this.longComputeWarningThreshold,
            this.timeoutInterruptRepeat,
            this.yieldThreshold,
            this.latencyCheckFrequency));
  }

  public final ImmutableExecutionMonitoringConfig withLongComputeWarningThreshold(Duration value) {
    if (this.longComputeWarningThreshold == value) return this;
    Duration newValue = Objects.requireNonNull(value, "longComputeWarningThreshold");
    return intern(
        new ImmutableExecutionMonitoringConfig(
            this.clockResolution,
            this.longComputeObserveThreshold,
            newValue,
            this.timeoutInterruptRepeat,
            this.yieldThreshold,
            this.latencyCheckFrequency));
  }

  public final ImmutableExecutionMonitoringConfig withTimeoutInterruptRepeat(Duration value) {
    if (this.timeoutInterruptRepeat == value) return this;
    Duration newValue = Objects.requireNonNull(value, "timeoutInterruptRepeat");
    return intern(
        new ImmutableExecutionMonitoringConfig(
            this.clockResolution,
            this.longComputeObserveThreshold,
            this.longComputeWarningThreshold,
            newValue,
            this.yieldThreshold,
            this.latencyCheckFrequency));
  }

  public final ImmutableExecutionMonitoringConfig withYieldThreshold(Duration value) {
    if (this.yieldThreshold == value) return this;
    Duration newValue = Objects.requireNonNull(value, "yieldThreshold");
    return intern(
        new ImmutableExecutionMonitoringConfig(
            this.clockResolution,
            this.longComputeObserveThreshold,
            this.longComputeWarningThreshold,
            this.timeoutInterruptRepeat,
            newValue,
            this.latencyCheckFrequency));
  }

  public final ImmutableExecutionMonitoringConfig withLatencyCheckFrequency(Duration value) {
    if (this.latencyCheckFrequency == value) return this;
    Duration newValue = Objects.requireNonNull(value, "latencyCheckFrequency");
    return intern(
        new ImmutableExecutionMonitoringConfig(
            this.clockResolution,
            this.longComputeObserveThreshold,
            this.longComputeWarningThreshold,
            this.timeoutInterruptRepeat,
            this.yieldThreshold,
            newValue));
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableExecutionMonitoringConfig
        && equalTo((ImmutableExecutionMonitoringConfig) another);
  }

  private boolean equalTo(ImmutableExecutionMonitoringConfig another) {
    return clockResolution.equals(another.clockResolution)
        && longComputeObserveThreshold.equals(another.longComputeObserveThreshold)
        && longComputeWarningThreshold.equals(another.longComputeWarningThreshold)
        && timeoutInterruptRepeat.equals(another.timeoutInterruptRepeat)
        && yieldThreshold.equals(another.yieldThreshold)
        && latencyCheckFrequency.equals(another.latencyCheckFrequency);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + clockResolution.hashCode();
    h += (h << 5) + longComputeObserveThreshold.hashCode();
    h += (h << 5) + longComputeWarningThreshold.hashCode();
    h += (h << 5) + timeoutInterruptRepeat.hashCode();
    h += (h << 5) + yieldThreshold.hashCode();
    h += (h << 5) + latencyCheckFrequency.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("ExecutionMonitoringConfig")
        .omitNullValues()
        .add("clockResolution", clockResolution)
        .add("longComputeObserveThreshold", longComputeObserveThreshold)
        .add("longComputeWarningThreshold", longComputeWarningThreshold)
        .add("timeoutInterruptRepeat", timeoutInterruptRepeat)
        .add("yieldThreshold", yieldThreshold)
        .add("latencyCheckFrequency", latencyCheckFrequency)
        .toString();
  }

  @Deprecated
  @JsonDeserialize
  @Generated(from = "ExecutionMonitoringConfig", generator = "Immutables")
  static final class JsonView
      implements ExecutionMonitoringConfig {
    @JsonIgnore
    @Nullable Duration clockResolution;
    @JsonIgnore
    @Nullable Duration longComputeObserveThreshold;
    @JsonIgnore
    @Nullable Duration longComputeWarningThreshold;
    @JsonIgnore
    @Nullable Duration timeoutInterruptRepeat;
    @JsonIgnore
    @Nullable Duration yieldThreshold;
    @JsonIgnore
    @Nullable Duration latencyCheckFrequency;

    @JsonProperty("clockResolution")
    public void setClockResolution(Duration clockResolution) {
      this.clockResolution = clockResolution;
    }

    @JsonProperty("longComputeObserveThreshold")
    public void setLongComputeObserveThreshold(Duration longComputeObserveThreshold) {
      this.longComputeObserveThreshold = longComputeObserveThreshold;
    }

    @JsonProperty("longComputeWarningThreshold")
    public void setLongComputeWarningThreshold(Duration longComputeWarningThreshold) {
      this.longComputeWarningThreshold = longComputeWarningThreshold;
    }

    @JsonProperty("timeoutInterruptRepeat")
    public void setTimeoutInterruptRepeat(Duration timeoutInterruptRepeat) {
      this.timeoutInterruptRepeat = timeoutInterruptRepeat;
    }

    @JsonProperty("yieldThreshold")
    public void setYieldThreshold(Duration yieldThreshold) {
      this.yieldThreshold = yieldThreshold;
    }

    @JsonProperty("latencyCheckFrequency")
    public void setLatencyCheckFrequency(Duration latencyCheckFrequency) {
      this.latencyCheckFrequency = latencyCheckFrequency;
    }

    @Override
    public Duration clockResolution() { throw new UnsupportedOperationException(); }

    @Override
    public Duration longComputeObserveThreshold() { throw new UnsupportedOperationException(); }

    @Override
    public Duration longComputeWarningThreshold() { throw new UnsupportedOperationException(); }

    @Override
    public Duration timeoutInterruptRepeat() { throw new UnsupportedOperationException(); }

    @Override
    public Duration yieldThreshold() { throw new UnsupportedOperationException(); }

    @Override
    public Duration latencyCheckFrequency() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableExecutionMonitoringConfig fromJson(JsonView json) {
    ImmutableExecutionMonitoringConfig.Builder builder = ImmutableExecutionMonitoringConfig.builder();
    if (json.clockResolution != null) {
      builder.setClockResolution(json.clockResolution);
    }
    if (json.longComputeObserveThreshold != null) {
      builder.setLongComputeObserveThreshold(json.longComputeObserveThreshold);
    }
    if (json.longComputeWarningThreshold != null) {
      builder.setLongComputeWarningThreshold(json.longComputeWarningThreshold);
    }
    if (json.timeoutInterruptRepeat != null) {
      builder.setTimeoutInterruptRepeat(json.timeoutInterruptRepeat);
    }
    if (json.yieldThreshold != null) {
      builder.setYieldThreshold(json.yieldThreshold);
    }
    if (json.latencyCheckFrequency != null) {
      builder.setLatencyCheckFrequency(json.latencyCheckFrequency);
    }
    return builder.build();
  }

  private static final ImmutableExecutionMonitoringConfig INSTANCE = intern(new ImmutableExecutionMonitoringConfig());

  public static ImmutableExecutionMonitoringConfig getInstance() {
    return INSTANCE;
  }

  static ImmutableExecutionMonitoringConfig intern(ImmutableExecutionMonitoringConfig instance) {
    return INSTANCE != null && INSTANCE.equalTo(instance) ? INSTANCE : instance;
  }

  public static ImmutableExecutionMonitoringConfig copyOf(ExecutionMonitoringConfig instance) {
    if (instance instanceof ImmutableExecutionMonitoringConfig) {
      return (ImmutableExecutionMonitoringConfig) instance;
    }
    return ImmutableExecutionMonitoringConfig.builder()
        .mergeFrom(instance)
        .build();
  }

  public static ImmutableExecutionMonitoringConfig.Builder builder() {
    return new ImmutableExecutionMonitoringConfig.Builder();
  }

  @Generated(from = "ExecutionMonitoringConfig", generator = "Immutables")
  public static final class Builder
      implements ExecutionMonitoringConfig.Builder {
    @Nullable Duration clockResolution;
    @Nullable Duration longComputeObserveThreshold;
    @Nullable Duration longComputeWarningThreshold;
    @Nullable Duration timeoutInterruptRepeat;
    @Nullable Duration yieldThreshold;
    @Nullable Duration latencyCheckFrequency;

    Builder() {
    }

    @Override
    @CanIgnoreReturnValue
    public final ImmutableExecutionMonitoringConfig.Builder mergeFrom(ExecutionMonitoringConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setClockResolution(instance.clockResolution());
      setLongComputeObserveThreshold(instance.longComputeObserveThreshold());
      setLongComputeWarningThreshold(instance.longComputeWarningThreshold());
      setTimeoutInterruptRepeat(instance.timeoutInterruptRepeat());
      setYieldThreshold(instance.yieldThreshold());
      setLatencyCheckFrequency(instance.latencyCheckFrequency());
      return this;
    }

    @JsonProperty("clockResolution")
    @CanIgnoreReturnValue
    public final ImmutableExecutionMonitoringConfig.Builder setClockResolution(Duration clockResolution) {
      this.clockResolution = Objects.requireNonNull(clockResolution, "clockResolution");
      return this;
    }

    @JsonProperty("longComputeObserveThreshold")
    @CanIgnoreReturnValue
    public final ImmutableExecutionMonitoringConfig.Builder setLongComputeObserveThreshold(Duration longComputeObserveThreshold) {
      this.longComputeObserveThreshold = Objects.requireNonNull(longComputeObserveThreshold, "longComputeObserveThreshold");
      return this;
    }

    @JsonProperty("longComputeWarningThreshold")
    @CanIgnoreReturnValue
    public final ImmutableExecutionMonitoringConfig.Builder setLongComputeWarningThreshold(Duration longComputeWarningThreshold) {
      this.longComputeWarningThreshold = Objects.requireNonNull(longComputeWarningThreshold, "longComputeWarningThreshold");
      return this;
    }

    @JsonProperty("timeoutInterruptRepeat")
    @CanIgnoreReturnValue
    public final ImmutableExecutionMonitoringConfig.Builder setTimeoutInterruptRepeat(Duration timeoutInterruptRepeat) {
      this.timeoutInterruptRepeat = Objects.requireNonNull(timeoutInterruptRepeat, "timeoutInterruptRepeat");
      return this;
    }

    @JsonProperty("yieldThreshold")
    @CanIgnoreReturnValue
    public final ImmutableExecutionMonitoringConfig.Builder setYieldThreshold(Duration yieldThreshold) {
      this.yieldThreshold = Objects.requireNonNull(yieldThreshold, "yieldThreshold");
      return this;
    }

    @JsonProperty("latencyCheckFrequency")
    @CanIgnoreReturnValue
    public final ImmutableExecutionMonitoringConfig.Builder setLatencyCheckFrequency(Duration latencyCheckFrequency) {
      this.latencyCheckFrequency = Objects.requireNonNull(latencyCheckFrequency, "latencyCheckFrequency");
      return this;
    }

    @CanIgnoreReturnValue
    public ImmutableExecutionMonitoringConfig.Builder clear() {
      clockResolution = null;
      longComputeObserveThreshold = null;
      longComputeWarningThreshold = null;
      timeoutInterruptRepeat = null;
      yieldThreshold = null;
      latencyCheckFrequency = null;
      return this;
    }

    public ImmutableExecutionMonitoringConfig build() {
      return ImmutableExecutionMonitoringConfig.intern(new ImmutableExecutionMonitoringConfig(this));
    }

    @Override
    public ConfigObject buildConfig() {
      return this.build();
    }
  }
}
