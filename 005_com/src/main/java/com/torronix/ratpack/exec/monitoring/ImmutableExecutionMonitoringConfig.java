package com.torronix.ratpack.exec.monitoring;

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
@Generated(from = "ExecutionMonitoringConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableExecutionMonitoringConfig implements ExecutionMonitoringConfig {
  private final Duration clockResolution;
  private final Duration longComputeObserveThreshold;
  private final Duration longComputeWarningThreshold;
  private final Duration timeoutInterruptRepeat;
  private final Duration yieldThreshold;
  private final Duration latencyCheckFrequency;

  private ImmutableExecutionMonitoringConfig() {
    this.clockResolution = this.initializer.getClockResolution();
    this.longComputeObserveThreshold = this.initializer.getLongComputeObserveThreshold();
    this.longComputeWarningThreshold = this.initializer.getLongComputeWarningThreshold();
    this.timeoutInterruptRepeat = this.initializer.getTimeoutInterruptRepeat();
    this.yieldThreshold = this.initializer.getYieldThreshold();
    this.latencyCheckFrequency = this.initializer.getLatencyCheckFrequency();
    this.initializer = null;
  }

  private ImmutableExecutionMonitoringConfig(Builder builder) {
    if (builder.clockResolution != null) {
      this.initializer.setClockResolution(builder.clockResolution);
    }
    if (builder.longComputeObserveThreshold != null) {
      this.initializer.setLongComputeObserveThreshold(builder.longComputeObserveThreshold);
    }
    if (builder.longComputeWarningThreshold != null) {
      this.initializer.setLongComputeWarningThreshold(builder.longComputeWarningThreshold);
    }
    if (builder.timeoutInterruptRepeat != null) {
      this.initializer.setTimeoutInterruptRepeat(builder.timeoutInterruptRepeat);
    }
    if (builder.yieldThreshold != null) {
      this.initializer.setYieldThreshold(builder.yieldThreshold);
    }
    if (builder.latencyCheckFrequency != null) {
      this.initializer.setLatencyCheckFrequency(builder.latencyCheckFrequency);
    }
    this.clockResolution = this.initializer.getClockResolution();
    this.longComputeObserveThreshold = this.initializer.getLongComputeObserveThreshold();
    this.longComputeWarningThreshold = this.initializer.getLongComputeWarningThreshold();
    this.timeoutInterruptRepeat = this.initializer.getTimeoutInterruptRepeat();
    this.yieldThreshold = this.initializer.getYieldThreshold();
    this.latencyCheckFrequency = this.initializer.getLatencyCheckFrequency();
    this.initializer = null;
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
    this.initializer = null;
  }

  private transient volatile Initializer initializer = new Initializer();

  @Generated(from = "ExecutionMonitoringConfig", generator = "Immutables")
  private final class Initializer {
    private static final byte STATE_INITIALIZING = -1;
    private static final byte STATE_UNINITIALIZED = 0;
    private static final byte STATE_INITIALIZED = 1;

    Initializer() {
    }

    private byte clockResolutionState;
    private Duration clockResolution;

    Duration getClockResolution() {
      if (clockResolutionState == STATE_INITIALIZING) throw new IllegalStateException(formatCycleError());
      if (clockResolutionState == STATE_UNINITIALIZED) {
        clockResolutionState = STATE_INITIALIZING;
        this.clockResolution = Objects.requireNonNull(defaultClockResolution(), "clockResolution");
        clockResolutionState = STATE_INITIALIZED;
      }
      return this.clockResolution;
    }

    void setClockResolution(Duration clockResolution) {
      this.clockResolution = clockResolution;
      clockResolutionState = STATE_INITIALIZED;
    }

    private byte longComputeObserveThresholdState;
    private Duration longComputeObserveThreshold;

    Duration getLongComputeObserveThreshold() {
      if (longComputeObserveThresholdState == STATE_INITIALIZING) throw new IllegalStateException(formatCycleError());
      if (longComputeObserveThresholdState == STATE_UNINITIALIZED) {
        longComputeObserveThresholdState = STATE_INITIALIZING;
        this.longComputeObserveThreshold = Objects.requireNonNull(defaultLongComputeObserveThreshold(), "longComputeObserveThreshold");
        longComputeObserveThresholdState = STATE_INITIALIZED;
      }
      return this.longComputeObserveThreshold;
    }

    void setLongComputeObserveThreshold(Duration longComputeObserveThreshold) {
      this.longComputeObserveThreshold = longComputeObserveThreshold;
      longComputeObserveThresholdState = STATE_INITIALIZED;
    }

    private byte longComputeWarningThresholdState;
    private Duration longComputeWarningThreshold;

    Duration getLongComputeWarningThreshold() {
      if (longComputeWarningThresholdState == STATE_INITIALIZING) throw new IllegalStateException(formatCycleError());
      if (longComputeWarningThresholdState == STATE_UNINITIALIZED) {
        longComputeWarningThresholdState = STATE_INITIALIZING;
        this.longComputeWarningThreshold = Objects.requireNonNull(defaultLongComputeWarningThreshold(), "longComputeWarningThreshold");
        longComputeWarningThresholdState = STATE_INITIALIZED;
      }
      return this.longComputeWarningThreshold;
    }

    void setLongComputeWarningThreshold(Duration longComputeWarningThreshold) {
      this.longComputeWarningThreshold = longComputeWarningThreshold;
      longComputeWarningThresholdState = STATE_INITIALIZED;
    }

    private byte timeoutInterruptRepeatState;
    private Duration timeoutInterruptRepeat;

    Duration getTimeoutInterruptRepeat() {
      if (timeoutInterruptRepeatState == STATE_INITIALIZING) throw new IllegalStateException(formatCycleError());
      if (timeoutInterruptRepeatState == STATE_UNINITIALIZED) {
        timeoutInterruptRepeatState = STATE_INITIALIZING;
        this.timeoutInterruptRepeat = Objects.requireNonNull(defaultTimeoutInterruptRepeat(), "timeoutInterruptRepeat");
        timeoutInterruptRepeatState = STATE_INITIALIZED;
      }
      return this.timeoutInterruptRepeat;
    }

    void setTimeoutInterruptRepeat(Duration timeoutInterruptRepeat) {
      this.timeoutInterruptRepeat = timeoutInterruptRepeat;
      timeoutInterruptRepeatState = STATE_INITIALIZED;
    }

    private byte yieldThresholdState;
    private Duration yieldThreshold;

    Duration getYieldThreshold() {
      if (yieldThresholdState == STATE_INITIALIZING) throw new IllegalStateException(formatCycleError());
      if (yieldThresholdState == STATE_UNINITIALIZED) {
        yieldThresholdState = STATE_INITIALIZING;
        this.yieldThreshold = Objects.requireNonNull(defaultYieldThreshold(), "yieldThreshold");
        yieldThresholdState = STATE_INITIALIZED;
      }
      return this.yieldThreshold;
    }

    void setYieldThreshold(Duration yieldThreshold) {
      this.yieldThreshold = yieldThreshold;
      yieldThresholdState = STATE_INITIALIZED;
    }

    private byte latencyCheckFrequencyState;
    private Duration latencyCheckFrequency;

    Duration getLatencyCheckFrequency() {
      if (latencyCheckFrequencyState == STATE_INITIALIZING) throw new IllegalStateException(formatCycleError());
      if (latencyCheckFrequencyState == STATE_UNINITIALIZED) {
        latencyCheckFrequencyState = STATE_INITIALIZING;
        this.latencyCheckFrequency = Objects.requireNonNull(defaultLatencyCheckFrequency(), "latencyCheckFrequency");
        latencyCheckFrequencyState = STATE_INITIALIZED;
      }
      return this.latencyCheckFrequency;
    }

    void setLatencyCheckFrequency(Duration latencyCheckFrequency) {
      this.latencyCheckFrequency = latencyCheckFrequency;
      latencyCheckFrequencyState = STATE_INITIALIZED;
    }

    private String formatCycleError() {
      List<Object> attributes = new ArrayList<>();
      if (clockResolutionState == STATE_INITIALIZING) attributes.add("clockResolution");
      if (longComputeObserveThresholdState == STATE_INITIALIZING) attributes.add("longComputeObserveThreshold");
      if (longComputeWarningThresholdState == STATE_INITIALIZING) attributes.add("longComputeWarningThreshold");
      if (timeoutInterruptRepeatState == STATE_INITIALIZING) attributes.add("timeoutInterruptRepeat");
      if (yieldThresholdState == STATE_INITIALIZING) attributes.add("yieldThreshold");
      if (latencyCheckFrequencyState == STATE_INITIALIZING) attributes.add("latencyCheckFrequency");
      return "Cannot build ExecutionMonitoringConfig, attribute initializers form cycle " + attributes;
    }
  }

  private Duration defaultClockResolution() {
    return ExecutionMonitoringConfig.super.getClockResolution();
  }

  private Duration defaultLongComputeObserveThreshold() {
    return ExecutionMonitoringConfig.super.getLongComputeObserveThreshold();
  }

  private Duration defaultLongComputeWarningThreshold() {
    return ExecutionMonitoringConfig.super.getLongComputeWarningThreshold();
  }

  private Duration defaultTimeoutInterruptRepeat() {
    return ExecutionMonitoringConfig.super.getTimeoutInterruptRepeat();
  }

  private Duration defaultYieldThreshold() {
    return ExecutionMonitoringConfig.super.getYieldThreshold();
  }

  private Duration defaultLatencyCheckFrequency() {
    return ExecutionMonitoringConfig.super.getLatencyCheckFrequency();
  }

  /**
   * The default value is {@code PT0.25S} (250 milliseconds).
   */
  @JsonProperty("clockResolution")
  @Override
  public Duration getClockResolution() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.getClockResolution()
        : this.clockResolution;
  }

  /**
   * The default value is {@code PT0.75S} (750 milliseconds).
   */
  @JsonProperty("longComputeObserveThreshold")
  @Override
  public Duration getLongComputeObserveThreshold() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.getLongComputeObserveThreshold()
        : this.longComputeObserveThreshold;
  }

  /**
   * The default value is {@code PT3S} (3 seconds).
   */
  @JsonProperty("longComputeWarningThreshold")
  @Override
  public Duration getLongComputeWarningThreshold() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.getLongComputeWarningThreshold()
        : this.longComputeWarningThreshold;
  }

  /**
   * The default value is {@code PT3S} (3 seconds).
   */
  @JsonProperty("timeoutInterruptRepeat")
  @Override
  public Duration getTimeoutInterruptRepeat() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.getTimeoutInterruptRepeat()
        : this.timeoutInterruptRepeat;
  }

  /**
   * The default value is {@code PT0.5S} (500 milliseconds).
   */
  @JsonProperty("yieldThreshold")
  @Override
  public Duration getYieldThreshold() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.getYieldThreshold()
        : this.yieldThreshold;
  }

  /**
   * The default value is {@code PT0.5S} (500 milliseconds).
   */
  @JsonProperty("latencyCheckFrequency")
  @Override
  public Duration getLatencyCheckFrequency() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.getLatencyCheckFrequency()
        : this.latencyCheckFrequency;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExecutionMonitoringConfig#getClockResolution() clockResolution} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for clockResolution
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExecutionMonitoringConfig withClockResolution(Duration value) {
    if (this.clockResolution == value) return this;
    Duration newValue = Objects.requireNonNull(value, "clockResolution");
    return intern(new ImmutableExecutionMonitoringConfig(
        newValue,
        this.longComputeObserveThreshold,
        this.longComputeWarningThreshold,
        this.timeoutInterruptRepeat,
        this.yieldThreshold,
        this.latencyCheckFrequency));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExecutionMonitoringConfig#getLongComputeObserveThreshold() longComputeObserveThreshold} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for longComputeObserveThreshold
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExecutionMonitoringConfig withLongComputeObserveThreshold(Duration value) {
    if (this.longComputeObserveThreshold == value) return this;
    Duration newValue = Objects.requireNonNull(value, "longComputeObserveThreshold");
    return intern(new ImmutableExecutionMonitoringConfig(
        this.clockResolution,
        newValue,
        this.longComputeWarningThreshold,
        this.timeoutInterruptRepeat,
        this.yieldThreshold,
        this.latencyCheckFrequency));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExecutionMonitoringConfig#getLongComputeWarningThreshold() longComputeWarningThreshold} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for longComputeWarningThreshold
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExecutionMonitoringConfig withLongComputeWarningThreshold(Duration value) {
    if (this.longComputeWarningThreshold == value) return this;
    Duration newValue = Objects.requireNonNull(value, "longComputeWarningThreshold");
    return intern(new ImmutableExecutionMonitoringConfig(
        this.clockResolution,
        this.longComputeObserveThreshold,
        newValue,
        this.timeoutInterruptRepeat,
        this.yieldThreshold,
        this.latencyCheckFrequency));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExecutionMonitoringConfig#getTimeoutInterruptRepeat() timeoutInterruptRepeat} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for timeoutInterruptRepeat
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExecutionMonitoringConfig withTimeoutInterruptRepeat(Duration value) {
    if (this.timeoutInterruptRepeat == value) return this;
    Duration newValue = Objects.requireNonNull(value, "timeoutInterruptRepeat");
    return intern(new ImmutableExecutionMonitoringConfig(
        this.clockResolution,
        this.longComputeObserveThreshold,
        this.longComputeWarningThreshold,
        newValue,
        this.yieldThreshold,
        this.latencyCheckFrequency));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExecutionMonitoringConfig#getYieldThreshold() yieldThreshold} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for yieldThreshold
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExecutionMonitoringConfig withYieldThreshold(Duration value) {
    if (this.yieldThreshold == value) return this;
    Duration newValue = Objects.requireNonNull(value, "yieldThreshold");
    return intern(new ImmutableExecutionMonitoringConfig(
        this.clockResolution,
        this.longComputeObserveThreshold,
        this.longComputeWarningThreshold,
        this.timeoutInterruptRepeat,
        newValue,
        this.latencyCheckFrequency));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ExecutionMonitoringConfig#getLatencyCheckFrequency() latencyCheckFrequency} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for latencyCheckFrequency
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableExecutionMonitoringConfig withLatencyCheckFrequency(Duration value) {
    if (this.latencyCheckFrequency == value) return this;
    Duration newValue = Objects.requireNonNull(value, "latencyCheckFrequency");
    return intern(new ImmutableExecutionMonitoringConfig(
        this.clockResolution,
        this.longComputeObserveThreshold,
        this.longComputeWarningThreshold,
        this.timeoutInterruptRepeat,
        this.yieldThreshold,
        newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableExecutionMonitoringConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableExecutionMonitoringConfig
        && equalsFields(((ImmutableExecutionMonitoringConfig) another));
  }

  private boolean equalsFields(ImmutableExecutionMonitoringConfig other) {
    return this.clockResolution.equals(other.clockResolution)
        && this.longComputeObserveThreshold.equals(other.longComputeObserveThreshold)
        && this.longComputeWarningThreshold.equals(other.longComputeWarningThreshold)
        && this.timeoutInterruptRepeat.equals(other.timeoutInterruptRepeat)
        && this.yieldThreshold.equals(other.yieldThreshold)
        && this.latencyCheckFrequency.equals(other.latencyCheckFrequency);
  }

  /**
   * Computes a hash code from attributes: {@code clockResolution}, {@code longComputeObserveThreshold}, {@code longComputeWarningThreshold}, {@code timeoutInterruptRepeat}, {@code yieldThreshold}, {@code latencyCheckFrequency}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + this.clockResolution.hashCode();
    h += (h << 5) + this.longComputeObserveThreshold.hashCode();
    h += (h << 5) + this.longComputeWarningThreshold.hashCode();
    h += (h << 5) + this.timeoutInterruptRepeat.hashCode();
    h += (h << 5) + this.yieldThreshold.hashCode();
    h += (h << 5) + this.latencyCheckFrequency.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ExecutionMonitoringConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("ExecutionMonitoringConfig")
        .omitNullValues()
        .add("clockResolution", this.clockResolution)
        .add("longComputeObserveThreshold", this.longComputeObserveThreshold)
        .add("longComputeWarningThreshold", this.longComputeWarningThreshold)
        .add("timeoutInterruptRepeat", this.timeoutInterruptRepeat)
        .add("yieldThreshold", this.yieldThreshold)
        .add("latencyCheckFrequency", this.latencyCheckFrequency)
        .toString();
  }

  /**
   * Mutable holder used to read attribute values from JSON.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "ExecutionMonitoringConfig", generator = "Immutables")
  static final class Json implements ExecutionMonitoringConfig {
    @Nullable Duration clockResolution;
    @Nullable Duration longComputeObserveThreshold;
    @Nullable Duration longComputeWarningThreshold;
    @Nullable Duration timeoutInterruptRepeat;
    @Nullable Duration yieldThreshold;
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
    public Duration getClockResolution() { throw new UnsupportedOperationException(); }
    @Override
    public Duration getLongComputeObserveThreshold() { throw new UnsupportedOperationException(); }
    @Override
    public Duration getLongComputeWarningThreshold() { throw new UnsupportedOperationException(); }
    @Override
    public Duration getTimeoutInterruptRepeat() { throw new UnsupportedOperationException(); }
    @Override
    public Duration getYieldThreshold() { throw new UnsupportedOperationException(); }
    @Override
    public Duration getLatencyCheckFrequency() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bind-compatible instance
   * @return An immutable instance of ExecutionMonitoringConfig
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableExecutionMonitoringConfig fromJson(Json json) {
    Builder builder = ImmutableExecutionMonitoringConfig.builder();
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

  private static final ImmutableExecutionMonitoringConfig defaultInstance = intern(new ImmutableExecutionMonitoringConfig());

  /**
   * Returns a default instance of the value type.
   * @return An immutable instance of the value type
   */
  public static ImmutableExecutionMonitoringConfig getDefaultInstance() {
    return defaultInstance;
  }

  private static ImmutableExecutionMonitoringConfig intern(ImmutableExecutionMonitoringConfig instance) {
    return defaultInstance != null && defaultInstance.equalsFields(instance)
        ? defaultInstance
        : instance;
  }

  /**
   * Creates an immutable copy of a {@link ExecutionMonitoringConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A shallow immutable copy of the instance
   */
  public static ImmutableExecutionMonitoringConfig copyOf(ExecutionMonitoringConfig instance) {
    if (instance instanceof ImmutableExecutionMonitoringConfig) {
      return (ImmutableExecutionMonitoringConfig) instance;
    }
    return ImmutableExecutionMonitoringConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableExecutionMonitoringConfig ImmutableExecutionMonitoringConfig}.
   * @return A new ImmutableExecutionMonitoringConfig builder
   */
  public static ImmutableExecutionMonitoringConfig.Builder builder() {
    return new ImmutableExecutionMonitoringConfig.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableExecutionMonitoringConfig ImmutableExecutionMonitoringConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ExecutionMonitoringConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements ExecutionMonitoringConfig.BuilderSpec {
    private @Nullable Duration clockResolution;
    private @Nullable Duration longComputeObserveThreshold;
    private @Nullable Duration longComputeWarningThreshold;
    private @Nullable Duration timeoutInterruptRepeat;
    private @Nullable Duration yieldThreshold;
    private @Nullable Duration latencyCheckFrequency;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ExecutionMonitoringConfig} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final Builder from(ExecutionMonitoringConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setClockResolution(instance.getClockResolution());
      setLongComputeObserveThreshold(instance.getLongComputeObserveThreshold());
      setLongComputeWarningThreshold(instance.getLongComputeWarningThreshold());
      setTimeoutInterruptRepeat(instance.getTimeoutInterruptRepeat());
      setYieldThreshold(instance.getYieldThreshold());
      setLatencyCheckFrequency(instance.getLatencyCheckFrequency());
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionMonitoringConfig#getClockResolution() clockResolution} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link ExecutionMonitoringConfig#getClockResolution() clockResolution}.</em>
     * @param clockResolution The value for clockResolution 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("clockResolution")
    @CanIgnoreReturnValue
    public final Builder setClockResolution(Duration clockResolution) {
      this.clockResolution = Objects.requireNonNull(clockResolution, "clockResolution");
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionMonitoringConfig#getLongComputeObserveThreshold() longComputeObserveThreshold} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link ExecutionMonitoringConfig#getLongComputeObserveThreshold() longComputeObserveThreshold}.</em>
     * @param longComputeObserveThreshold The value for longComputeObserveThreshold 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("longComputeObserveThreshold")
    @CanIgnoreReturnValue
    public final Builder setLongComputeObserveThreshold(Duration longComputeObserveThreshold) {
      this.longComputeObserveThreshold = Objects.requireNonNull(longComputeObserveThreshold, "longComputeObserveThreshold");
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionMonitoringConfig#getLongComputeWarningThreshold() longComputeWarningThreshold} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link ExecutionMonitoringConfig#getLongComputeWarningThreshold() longComputeWarningThreshold}.</em>
     * @param longComputeWarningThreshold The value for longComputeWarningThreshold 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("longComputeWarningThreshold")
    @CanIgnoreReturnValue
    public final Builder setLongComputeWarningThreshold(Duration longComputeWarningThreshold) {
      this.longComputeWarningThreshold = Objects.requireNonNull(longComputeWarningThreshold, "longComputeWarningThreshold");
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionMonitoringConfig#getTimeoutInterruptRepeat() timeoutInterruptRepeat} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link ExecutionMonitoringConfig#getTimeoutInterruptRepeat() timeoutInterruptRepeat}.</em>
     * @param timeoutInterruptRepeat The value for timeoutInterruptRepeat 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("timeoutInterruptRepeat")
    @CanIgnoreReturnValue
    public final Builder setTimeoutInterruptRepeat(Duration timeoutInterruptRepeat) {
      this.timeoutInterruptRepeat = Objects.requireNonNull(timeoutInterruptRepeat, "timeoutInterruptRepeat");
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionMonitoringConfig#getYieldThreshold() yieldThreshold} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link ExecutionMonitoringConfig#getYieldThreshold() yieldThreshold}.</em>
     * @param yieldThreshold The value for yieldThreshold 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("yieldThreshold")
    @CanIgnoreReturnValue
    public final Builder setYieldThreshold(Duration yieldThreshold) {
      this.yieldThreshold = Objects.requireNonNull(yieldThreshold, "yieldThreshold");
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionMonitoringConfig#getLatencyCheckFrequency() latencyCheckFrequency} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link ExecutionMonitoringConfig#getLatencyCheckFrequency() latencyCheckFrequency}.</em>
     * @param latencyCheckFrequency The value for latencyCheckFrequency 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("latencyCheckFrequency")
    @CanIgnoreReturnValue
    public final Builder setLatencyCheckFrequency(Duration latencyCheckFrequency) {
      this.latencyCheckFrequency = Objects.requireNonNull(latencyCheckFrequency, "latencyCheckFrequency");
      return this;
    }

    /**
     * Clears the value of all attributes. Use case: you can use the same builder to build multiple objects (use clear() in between).
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      clockResolution = null;
      longComputeObserveThreshold = null;
      longComputeWarningThreshold = null;
      timeoutInterruptRepeat = null;
      yieldThreshold = null;
      latencyCheckFrequency = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableExecutionMonitoringConfig ImmutableExecutionMonitoringConfig}.
     * @return An immutable instance of ExecutionMonitoringConfig
     */
    public ImmutableExecutionMonitoringConfig build() {
      return intern(new ImmutableExecutionMonitoringConfig(this));
    }

    public Buildable buildConfig() {
      return build();
    }
  }
}
