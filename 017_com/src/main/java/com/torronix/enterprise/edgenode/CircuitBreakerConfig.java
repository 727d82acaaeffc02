package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.common.primitives.Doubles;
import com.google.common.primitives.Longs;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.edge.node.app.EdgeNodeGrpcCircuitBrakerConfig;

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

@Generated(from = "EdgeNodeGrpcCircuitBrakerConfig", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class CircuitBreakerConfig implements EdgeNodeGrpcCircuitBrakerConfig {
  private final boolean enabled;
  private final String name;
  private final double failureRateThreshold;
  private final long minimumRequestThreshold;
  private final Duration trialRequestInterval;
  private final Duration circuitOpenWindow;
  private final Duration counterUpdateInterval;
  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  private CircuitBreakerConfig() {
    this.enabled = initializer.resolveEnabled();
    this.name = initializer.resolveName();
    this.failureRateThreshold = initializer.resolveFailureRateThreshold();
    this.minimumRequestThreshold = initializer.resolveMinimumRequestThreshold();
    this.trialRequestInterval = initializer.resolveTrialRequestInterval();
    this.circuitOpenWindow = initializer.resolveCircuitOpenWindow();
    this.counterUpdateInterval = initializer.resolveCounterUpdateInterval();
    this.initializer = null;
  }

  CircuitBreakerConfig(Builder builder) {
    if (builder.isEnabledSet()) {
      initializer.setEnabled(builder.enabled);
    }
    if (builder.name != null) {
      initializer.setName(builder.name);
    }
    if (builder.isFailureRateThresholdSet()) {
      initializer.setFailureRateThreshold(builder.failureRateThreshold);
    }
    if (builder.isMinimumRequestThresholdSet()) {
      initializer.setMinimumRequestThreshold(builder.minimumRequestThreshold);
    }
    if (builder.trialRequestInterval != null) {
      initializer.setTrialRequestInterval(builder.trialRequestInterval);
    }
    if (builder.circuitOpenWindow != null) {
      initializer.setCircuitOpenWindow(builder.circuitOpenWindow);
    }
    if (builder.counterUpdateInterval != null) {
      initializer.setCounterUpdateInterval(builder.counterUpdateInterval);
    }
    this.enabled = initializer.resolveEnabled();
    this.name = initializer.resolveName();
    this.failureRateThreshold = initializer.resolveFailureRateThreshold();
    this.minimumRequestThreshold = initializer.resolveMinimumRequestThreshold();
    this.trialRequestInterval = initializer.resolveTrialRequestInterval();
    this.circuitOpenWindow = initializer.resolveCircuitOpenWindow();
    this.counterUpdateInterval = initializer.resolveCounterUpdateInterval();
    this.initializer = null;
  }

  private CircuitBreakerConfig(
      boolean enabled,
      String name,
      double failureRateThreshold,
      long minimumRequestThreshold,
      Duration trialRequestInterval,
      Duration circuitOpenWindow,
      Duration counterUpdateInterval) {
    this.enabled = enabled;
    this.name = name;
    this.failureRateThreshold = failureRateThreshold;
    this.minimumRequestThreshold = minimumRequestThreshold;
    this.trialRequestInterval = trialRequestInterval;
    this.circuitOpenWindow = circuitOpenWindow;
    this.counterUpdateInterval = counterUpdateInterval;
    this.initializer = null;
  }

  private transient volatile Initializer initializer = new Initializer();

  @Generated(from = "EdgeNodeGrpcCircuitBrakerConfig", generator = "Immutables")
  final class Initializer {
    private byte enabledState = STATE_UNINITIALIZED;
    private boolean enabledValue;

    boolean resolveEnabled() {
      if (enabledState == STATE_IN_PROGRESS) 			throw new IllegalStateException(formatInitCycleMessage());
      if (enabledState == STATE_UNINITIALIZED) {
        enabledState = STATE_IN_PROGRESS;
        this.enabledValue = CircuitBreakerConfig.this.defaultEnabled();
        enabledState = STATE_INITIALIZED;
      }
      return this.enabledValue;
    }

    void setEnabled(boolean enabled) {
      this.enabledValue = enabled;
      enabledState = STATE_INITIALIZED;
    }

    private byte nameState = STATE_UNINITIALIZED;
    private String nameValue;

    String resolveName() {
      if (nameState == STATE_IN_PROGRESS) 			throw new IllegalStateException(formatInitCycleMessage());
      if (nameState == STATE_UNINITIALIZED) {
        nameState = STATE_IN_PROGRESS;
        this.nameValue = Objects.requireNonNull(CircuitBreakerConfig.this.defaultName(), "name");
        nameState = STATE_INITIALIZED;
      }
      return this.nameValue;
    }

    void setName(String name) {
      this.nameValue = name;
      nameState = STATE_INITIALIZED;
    }

    private byte failureRateState = STATE_UNINITIALIZED;
    private double failureRateValue;

    double resolveFailureRateThreshold() {
      if (failureRateState == STATE_IN_PROGRESS) 			throw new IllegalStateException(formatInitCycleMessage());
      if (failureRateState == STATE_UNINITIALIZED) {
        failureRateState = STATE_IN_PROGRESS;
        this.failureRateValue = CircuitBreakerConfig.this.defaultFailureRateThreshold();
        failureRateState = STATE_INITIALIZED;
      }
      return this.failureRateValue;
    }

    void setFailureRateThreshold(double failureRateThreshold) {
      this.failureRateValue = failureRateThreshold;
      failureRateState = STATE_INITIALIZED;
    }

    private byte minimumRequestState = STATE_UNINITIALIZED;
    private long minimumRequestValue;

    long resolveMinimumRequestThreshold() {
      if (minimumRequestState == STATE_IN_PROGRESS) 			throw new IllegalStateException(formatInitCycleMessage());
      if (minimumRequestState == STATE_UNINITIALIZED) {
        minimumRequestState = STATE_IN_PROGRESS;
        this.minimumRequestValue = CircuitBreakerConfig.this.defaultMinimumRequestThreshold();
        minimumRequestState = STATE_INITIALIZED;
      }
      return this.minimumRequestValue;
    }

    void setMinimumRequestThreshold(long minimumRequestThreshold) {
      this.minimumRequestValue = minimumRequestThreshold;
      minimumRequestState = STATE_INITIALIZED;
    }

    private byte trialRequestState = STATE_UNINITIALIZED;
    private Duration trialRequestValue;

    Duration resolveTrialRequestInterval() {
      if (trialRequestState == STATE_IN_PROGRESS) 			throw new IllegalStateException(formatInitCycleMessage());
      if (trialRequestState == STATE_UNINITIALIZED) {
        trialRequestState = STATE_IN_PROGRESS;
        this.trialRequestValue = Objects.requireNonNull(CircuitBreakerConfig.this.defaultTrialRequestInterval(), "trialRequestInterval");
        trialRequestState = STATE_INITIALIZED;
      }
      return this.trialRequestValue;
    }

    void setTrialRequestInterval(Duration trialRequestInterval) {
      this.trialRequestValue = trialRequestInterval;
      trialRequestState = STATE_INITIALIZED;
    }

    private byte circuitOpenState = STATE_UNINITIALIZED;
    private Duration circuitOpenValue;

    Duration resolveCircuitOpenWindow() {
      if (circuitOpenState == STATE_IN_PROGRESS) 			throw new IllegalStateException(formatInitCycleMessage());
      if (circuitOpenState == STATE_UNINITIALIZED) {
        circuitOpenState = STATE_IN_PROGRESS;
        this.circuitOpenValue = Objects.requireNonNull(CircuitBreakerConfig.this.defaultCircuitOpenWindow(), "circuitOpenWindow");
        circuitOpenState = STATE_INITIALIZED;
      }
      return this.circuitOpenValue;
    }

    void setCircuitOpenWindow(Duration circuitOpenWindow) {
      this.circuitOpenValue = circuitOpenWindow;
      circuitOpenState = STATE_INITIALIZED;
    }

    private byte counterUpdateState = STATE_UNINITIALIZED;
    private Duration counterUpdateValue;

    Duration resolveCounterUpdateInterval() {
      if (counterUpdateState == STATE_IN_PROGRESS) 			throw new IllegalStateException(formatInitCycleMessage());
      if (counterUpdateState == STATE_UNINITIALIZED) {
        counterUpdateState = STATE_IN_PROGRESS;
        this.counterUpdateValue = Objects.requireNonNull(CircuitBreakerConfig.this.defaultCounterUpdateInterval(), "counterUpdateInterval");
        counterUpdateState = STATE_INITIALIZED;
      }
      return this.counterUpdateValue;
    }

    void setCounterUpdateInterval(Duration counterUpdateInterval) {
      this.counterUpdateValue = counterUpdateInterval;
      counterUpdateState = STATE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      // Collect attributes whose initialization is still in progress.
      if (enabledState == STATE_IN_PROGRESS) attributes.add("enabled");
      if (nameState == STATE_IN_PROGRESS) attributes.add("name");
      if (failureRateState == STATE_IN_PROGRESS) attributes.add("failureRateThreshold");
      if (minimumRequestState == STATE_IN_PROGRESS) attributes.add("minimumRequestThreshold");
      if (trialRequestState == STATE_IN_PROGRESS) attributes.add("trialRequestInterval");
      if (circuitOpenState == STATE_IN_PROGRESS) attributes.add("circuitOpenWindow");
      if (counterUpdateState == STATE_IN_PROGRESS) attributes.add("counterUpdateInterval");
      return "Cannot build EdgeNodeGrpcCircuitBrakerConfig, attribute initializers form cycle " + attributes;
    }
  }

  boolean defaultEnabled() {
    return EdgeNodeGrpcCircuitBrakerConfig.super.isEnabled();
  }

  String defaultName() {
    return EdgeNodeGrpcCircuitBrakerConfig.super.getBreakerName();
  }

  double defaultFailureRateThreshold() {
    return EdgeNodeGrpcCircuitBrakerConfig.super.getFailureRateThreshold();
  }

  long defaultMinimumRequestThreshold() {
    return EdgeNodeGrpcCircuitBrakerConfig.super.getSlidingWindowSize();
  }

  Duration defaultTrialRequestInterval() {
    return EdgeNodeGrpcCircuitBrakerConfig.super.getOpenStateDuration();
  }

  Duration defaultCircuitOpenWindow() {
    return EdgeNodeGrpcCircuitBrakerConfig.super.getWaitDuration();
  }

  Duration defaultCounterUpdateInterval() {
    return EdgeNodeGrpcCircuitBrakerConfig.super.getCallTimeout();
  }

  /**
   * @return The value of the {@code enabled} attribute
   */
  @JsonProperty("enabled")
  @Override
  public boolean isEnabled() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.resolveEnabled()
        : this.enabled;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @JsonProperty("name")
  @Override
  public String getBreakerName() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.resolveName()
        : this.name;
  }

  /**
   * @return The value of the {@code failureRateThreshold} attribute
   */
  @JsonProperty("failureRateThreshold")
  @Override
  public double getFailureRateThreshold() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.resolveFailureRateThreshold()
        : this.failureRateThreshold;
  }

  /**
   * @return The value of the {@code minimumRequestThreshold} attribute
   */
  @JsonProperty("minimumRequestThreshold")
  @Override
  public long getSlidingWindowSize() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.resolveMinimumRequestThreshold()
        : this.minimumRequestThreshold;
  }

  /**
   * @return The value of the {@code trialRequestInterval} attribute
   */
  @JsonProperty("trialRequestInterval")
  @Override
  public Duration getOpenStateDuration() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.resolveTrialRequestInterval()
        : this.trialRequestInterval;
  }

  /**
   * @return The value of the {@code circuitOpenWindow} attribute
   */
  @JsonProperty("circuitOpenWindow")
  @Override
  public Duration getWaitDuration() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.resolveCircuitOpenWindow()
        : this.circuitOpenWindow;
  }

  /**
   * @return The value of the {@code counterUpdateInterval} attribute
   */
  @JsonProperty("counterUpdateInterval")
  @Override
  public Duration getCallTimeout() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.resolveCounterUpdateInterval()
        : this.counterUpdateInterval;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeNodeGrpcCircuitBrakerConfig#isEnabled() enabled} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for enabled
   * @return A modified copy of the {@code this} object
   */
  public final CircuitBreakerConfig withEnabled(boolean value) {
    if (this.enabled == value) return this;
    return validate(new CircuitBreakerConfig(value, this.name, this.failureRateThreshold, this.minimumRequestThreshold, this.trialRequestInterval, this.circuitOpenWindow, this.counterUpdateInterval));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeNodeGrpcCircuitBrakerConfig#getBreakerName() name} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final CircuitBreakerConfig withName(String value) {
    if (this.name.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "name");
    return validate(new CircuitBreakerConfig(this.enabled, newValue, this.failureRateThreshold, this.minimumRequestThreshold, this.trialRequestInterval, this.circuitOpenWindow, this.counterUpdateInterval));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeNodeGrpcCircuitBrakerConfig#getFailureRateThreshold() failureRateThreshold} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for failureRateThreshold
   * @return A modified copy of the {@code this} object
   */
  public final CircuitBreakerConfig withFailureRateThreshold(double value) {
    if (Double.doubleToLongBits(this.failureRateThreshold) == Double.doubleToLongBits(value)) return this;
    return validate(new CircuitBreakerConfig(this.enabled, this.name, value, this.minimumRequestThreshold, this.trialRequestInterval, this.circuitOpenWindow, this.counterUpdateInterval));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeNodeGrpcCircuitBrakerConfig#getSlidingWindowSize() minimumRequestThreshold} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for minimumRequestThreshold
   * @return A modified copy of the {@code this} object
   */
  public final CircuitBreakerConfig withMinimumRequestThreshold(long value) {
    if (this.minimumRequestThreshold == value) return this;
    return validate(new CircuitBreakerConfig(this.enabled, this.name, this.failureRateThreshold, value, this.trialRequestInterval, this.circuitOpenWindow, this.counterUpdateInterval));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeNodeGrpcCircuitBrakerConfig#getOpenStateDuration() trialRequestInterval} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for trialRequestInterval
   * @return A modified copy of the {@code this} object
   */
  public final CircuitBreakerConfig withTrialRequestInterval(Duration value) {
    if (this.trialRequestInterval == value) return this;
    Duration newValue = Objects.requireNonNull(value, "trialRequestInterval");
    return validate(new CircuitBreakerConfig(this.enabled, this.name, this.failureRateThreshold, this.minimumRequestThreshold, newValue, this.circuitOpenWindow, this.counterUpdateInterval));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeNodeGrpcCircuitBrakerConfig#getWaitDuration() circuitOpenWindow} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for circuitOpenWindow
   * @return A modified copy of the {@code this} object
   */
  public final CircuitBreakerConfig withCircuitOpenWindow(Duration value) {
    if (this.circuitOpenWindow == value) return this;
    Duration newValue = Objects.requireNonNull(value, "circuitOpenWindow");
    return validate(new CircuitBreakerConfig(this.enabled, this.name, this.failureRateThreshold, this.minimumRequestThreshold, this.trialRequestInterval, newValue, this.counterUpdateInterval));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeNodeGrpcCircuitBrakerConfig#getCallTimeout() counterUpdateInterval} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for counterUpdateInterval
   * @return A modified copy of the {@code this} object
   */
  public final CircuitBreakerConfig withCounterUpdateInterval(Duration value) {
    if (this.counterUpdateInterval == value) return this;
    Duration newValue = Objects.requireNonNull(value, "counterUpdateInterval");
    return validate(new CircuitBreakerConfig(this.enabled, this.name, this.failureRateThreshold, this.minimumRequestThreshold, this.trialRequestInterval, this.circuitOpenWindow, newValue));
  }

  /**
   * This instance is equal to all instances of {@code EdgeNodeGrpcCircuitBrakerConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof CircuitBreakerConfig
        && equalTo((CircuitBreakerConfig) another);
  }

  private boolean equalTo(CircuitBreakerConfig another) {
    return enabled == another.enabled
        && name.equals(another.name)
        && Double.doubleToLongBits(failureRateThreshold) == Double.doubleToLongBits(another.failureRateThreshold)
        && minimumRequestThreshold == another.minimumRequestThreshold
        && trialRequestInterval.equals(another.trialRequestInterval)
        && circuitOpenWindow.equals(another.circuitOpenWindow)
        && counterUpdateInterval.equals(another.counterUpdateInterval);
  }

  /**
   * Computes a hash code from attributes: {@code enabled}, {@code name}, {@code failureRateThreshold}, {@code minimumRequestThreshold}, {@code trialRequestInterval}, {@code circuitOpenWindow}, {@code counterUpdateInterval}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Booleans.hashCode(enabled);
    h += (h << 5) + name.hashCode();
    h += (h << 5) + Doubles.hashCode(failureRateThreshold);
    h += (h << 5) + Longs.hashCode(minimumRequestThreshold);
    h += (h << 5) + trialRequestInterval.hashCode();
    h += (h << 5) + circuitOpenWindow.hashCode();
    h += (h << 5) + counterUpdateInterval.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code EdgeNodeGrpcCircuitBrakerConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("EdgeNodeGrpcCircuitBrakerConfig")
        .omitNullValues()
        .add("enabled", enabled)
        .add("name", name)
        .add("failureRateThreshold", failureRateThreshold)
        .add("minimumRequestThreshold", minimumRequestThreshold)
        .add("trialRequestInterval", trialRequestInterval)
        .add("circuitOpenWindow", circuitOpenWindow)
        .add("counterUpdateInterval", counterUpdateInterval)
        .toString();
  }

  /**
   * Creates an immutable {@code EdgeNodeGrpcCircuitBrakerConfig} instance from its JSON form.
   * @deprecated Used by the Jackson binding only
   * @return An immutable instance of EdgeNodeGrpcCircuitBrakerConfig
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static CircuitBreakerConfig fromJson(JsonCircuitBreakerConfig json) {
    Builder builder = CircuitBreakerConfig.builder();
    if (json.enabledSet) {
      builder.withEnabled(json.enabled);
    }
    if (json.name != null) {
      builder.withName(json.name);
    }
    if (json.failureRateThresholdSet) {
      builder.withFailureRateThreshold(json.failureRateThreshold);
    }
    if (json.minimumRequestThresholdSet) {
      builder.withMinimumRequestThreshold(json.minimumRequestThreshold);
    }
    if (json.trialRequestInterval != null) {
      builder.withTrialRequestInterval(json.trialRequestInterval);
    }
    if (json.circuitOpenWindow != null) {
      builder.withCircuitOpenWindow(json.circuitOpenWindow);
    }
    if (json.counterUpdateInterval != null) {
      builder.withCounterUpdateInterval(json.counterUpdateInterval);
    }
    return builder.build();
  }

  @Deprecated
  @JsonDeserialize
  @Generated(from = "EdgeNodeGrpcCircuitBrakerConfig", generator = "Immutables")
  static final class JsonCircuitBreakerConfig implements EdgeNodeGrpcCircuitBrakerConfig {
    @JsonIgnore boolean enabled;
    @JsonIgnore boolean enabledSet;
    @JsonIgnore @Nullable String name;
    @JsonIgnore double failureRateThreshold;
    @JsonIgnore boolean failureRateThresholdSet;
    @JsonIgnore long minimumRequestThreshold;
    @JsonIgnore boolean minimumRequestThresholdSet;
    @JsonIgnore @Nullable Duration trialRequestInterval;
    @JsonIgnore @Nullable Duration circuitOpenWindow;
    @JsonIgnore @Nullable Duration counterUpdateInterval;

    @JsonProperty("enabled")
    public void setEnabled(boolean enabled) {
      this.enabled = enabled;
      this.enabledSet = true;
    }

    @JsonProperty("name")
    public void setName(String name) {
      this.name = name;
    }

    @JsonProperty("failureRateThreshold")
    public void setFailureRateThreshold(double failureRateThreshold) {
      this.failureRateThreshold = failureRateThreshold;
      this.failureRateThresholdSet = true;
    }

    @JsonProperty("minimumRequestThreshold")
    public void setMinimumRequestThreshold(long minimumRequestThreshold) {
      this.minimumRequestThreshold = minimumRequestThreshold;
      this.minimumRequestThresholdSet = true;
    }

    @JsonProperty("trialRequestInterval")
    public void setTrialRequestInterval(Duration trialRequestInterval) {
      this.trialRequestInterval = trialRequestInterval;
    }

    @JsonProperty("circuitOpenWindow")
    public void setCircuitOpenWindow(Duration circuitOpenWindow) {
      this.circuitOpenWindow = circuitOpenWindow;
    }

    @JsonProperty("counterUpdateInterval")
    public void setCounterUpdateInterval(Duration counterUpdateInterval) {
      this.counterUpdateInterval = counterUpdateInterval;
    }

    @Override
    public boolean isEnabled() { throw new UnsupportedOperationException(); }

    @Override
    public String getBreakerName() { throw new UnsupportedOperationException(); }

    @Override
    public double getFailureRateThreshold() { throw new UnsupportedOperationException(); }

    @Override
    public long getSlidingWindowSize() { throw new UnsupportedOperationException(); }

    @Override
    public Duration getOpenStateDuration() { throw new UnsupportedOperationException(); }

    @Override
    public Duration getWaitDuration() { throw new UnsupportedOperationException(); }

    @Override
    public Duration getCallTimeout() { throw new UnsupportedOperationException(); }
  }

  /**
   * @return The shared immutable EdgeNodeGrpcCircuitBrakerConfig instance holding the default values
   */
  public static CircuitBreakerConfig defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final CircuitBreakerConfig DEFAULT_INSTANCE = validate(new CircuitBreakerConfig());

  // Returns the shared default instance in place of an equal one.
  static CircuitBreakerConfig validate(CircuitBreakerConfig instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(instance) ? DEFAULT_INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link EdgeNodeGrpcCircuitBrakerConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable EdgeNodeGrpcCircuitBrakerConfig instance
   */
  public static CircuitBreakerConfig copyOf(EdgeNodeGrpcCircuitBrakerConfig instance) {
    if (instance instanceof CircuitBreakerConfig) {
      return (CircuitBreakerConfig) instance;
    }
    return CircuitBreakerConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link CircuitBreakerConfig CircuitBreakerConfig}.
   * <pre>
   * CircuitBreakerConfig.builder()
   *    .withEnabled(boolean) // optional {@link EdgeNodeGrpcCircuitBrakerConfig#isEnabled() enabled}
   *    .withName(String) // optional {@link EdgeNodeGrpcCircuitBrakerConfig#getBreakerName() name}
   *    .withFailureRateThreshold(double) // optional {@link EdgeNodeGrpcCircuitBrakerConfig#getFailureRateThreshold() failureRateThreshold}
   *    .withMinimumRequestThreshold(long) // optional {@link EdgeNodeGrpcCircuitBrakerConfig#getSlidingWindowSize() minimumRequestThreshold}
   *    .withTrialRequestInterval(java.time.Duration) // optional {@link EdgeNodeGrpcCircuitBrakerConfig#getOpenStateDuration() trialRequestInterval}
   *    .withCircuitOpenWindow(java.time.Duration) // optional {@link EdgeNodeGrpcCircuitBrakerConfig#getWaitDuration() circuitOpenWindow}
   *    .withCounterUpdateInterval(java.time.Duration) // optional {@link EdgeNodeGrpcCircuitBrakerConfig#getCallTimeout() counterUpdateInterval}
   *    .build();
   * </pre>
   * @return A new CircuitBreakerConfig builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of {@link CircuitBreakerConfig CircuitBreakerConfig}.
   */
  @Generated(from = "EdgeNodeGrpcCircuitBrakerConfig", generator = "Immutables")
  public static final class Builder implements EdgeNodeGrpcCircuitBrakerConfig.Builder {
    private static final long INIT_BIT_ENABLED = 0x1L;
    private static final long INIT_BIT_FAILURE_RATE = 0x2L;
    private static final long INIT_BIT_MINIMUM_REQUESTS = 0x4L;
    private long initBits = 0x7L;

    boolean enabled;
    @Nullable String name;
    double failureRateThreshold;
    long minimumRequestThreshold;
    @Nullable Duration trialRequestInterval;
    @Nullable Duration circuitOpenWindow;
    @Nullable Duration counterUpdateInterval;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code EdgeNodeGrpcCircuitBrakerConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(EdgeNodeGrpcCircuitBrakerConfig instance) {
      Objects.requireNonNull(instance, "instance");
      withEnabled(instance.isEnabled());
      withName(instance.getBreakerName());
      withFailureRateThreshold(instance.getFailureRateThreshold());
      withMinimumRequestThreshold(instance.getSlidingWindowSize());
      withTrialRequestInterval(instance.getOpenStateDuration());
      withCircuitOpenWindow(instance.getWaitDuration());
      withCounterUpdateInterval(instance.getCallTimeout());
      return this;
    }

    /**
     * Initializes the value for the {@link EdgeNodeGrpcCircuitBrakerConfig#isEnabled() enabled} attribute.
     * @param enabled The value for enabled 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("enabled")
    @CanIgnoreReturnValue 
    public final Builder withEnabled(boolean enabled) {
      this.enabled = enabled;
      initBits &= ~INIT_BIT_ENABLED;
      return this;
    }

    /**
     * Initializes the value for the {@link EdgeNodeGrpcCircuitBrakerConfig#getBreakerName() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("name")
    @CanIgnoreReturnValue 
    public final Builder withName(String name) {
      this.name = Objects.requireNonNull(name, "name");
      return this;
    }

    /**
     * Initializes the value for the {@link EdgeNodeGrpcCircuitBrakerConfig#getFailureRateThreshold() failureRateThreshold} attribute.
     * @param failureRateThreshold The value for failureRateThreshold 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("failureRateThreshold")
    @CanIgnoreReturnValue 
    public final Builder withFailureRateThreshold(double failureRateThreshold) {
      this.failureRateThreshold = failureRateThreshold;
      initBits &= ~INIT_BIT_FAILURE_RATE;
      return this;
    }

    /**
     * Initializes the value for the {@link EdgeNodeGrpcCircuitBrakerConfig#getSlidingWindowSize() minimumRequestThreshold} attribute.
     * @param minimumRequestThreshold The value for minimumRequestThreshold 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("minimumRequestThreshold")
    @CanIgnoreReturnValue 
    public final Builder withMinimumRequestThreshold(long minimumRequestThreshold) {
      this.minimumRequestThreshold = minimumRequestThreshold;
      initBits &= ~INIT_BIT_MINIMUM_REQUESTS;
      return this;
    }

    /**
     * Initializes the value for the {@link EdgeNodeGrpcCircuitBrakerConfig#getOpenStateDuration() trialRequestInterval} attribute.
     * @param trialRequestInterval The value for trialRequestInterval 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("trialRequestInterval")
    @CanIgnoreReturnValue 
    public final Builder withTrialRequestInterval(Duration trialRequestInterval) {
      this.trialRequestInterval = Objects.requireNonNull(trialRequestInterval, "trialRequestInterval");
      return this;
    }

    /**
     * Initializes the value for the {@link EdgeNodeGrpcCircuitBrakerConfig#getWaitDuration() circuitOpenWindow} attribute.
     * @param circuitOpenWindow The value for circuitOpenWindow 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("circuitOpenWindow")
    @CanIgnoreReturnValue 
    public final Builder withCircuitOpenWindow(Duration circuitOpenWindow) {
      this.circuitOpenWindow = Objects.requireNonNull(circuitOpenWindow, "circuitOpenWindow");
      return this;
    }

    /**
     * Initializes the value for the {@link EdgeNodeGrpcCircuitBrakerConfig#getCallTimeout() counterUpdateInterval} attribute.
     * @param counterUpdateInterval The value for counterUpdateInterval 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("counterUpdateInterval")
    @CanIgnoreReturnValue 
    public final Builder withCounterUpdateInterval(Duration counterUpdateInterval) {
      this.counterUpdateInterval = Objects.requireNonNull(counterUpdateInterval, "counterUpdateInterval");
      return this;
    }

    /**
     * Resets all attribute values of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      initBits = 0x7L;
      enabled = false;
      name = null;
      failureRateThreshold = 0.0;
      minimumRequestThreshold = 0L;
      trialRequestInterval = null;
      circuitOpenWindow = null;
      counterUpdateInterval = null;
      return this;
    }

    /**
     * Builds a new {@link CircuitBreakerConfig CircuitBreakerConfig}.
     * @return An immutable instance of EdgeNodeGrpcCircuitBrakerConfig
     * @throws java.lang.IllegalStateException if the attribute initializers form a cycle
     */
    public CircuitBreakerConfig build() {
      return CircuitBreakerConfig.validate(new CircuitBreakerConfig(this));
    }

    boolean isEnabledSet() {
      return (initBits & INIT_BIT_ENABLED) == 0;
    }

    boolean isFailureRateThresholdSet() {
      return (initBits & INIT_BIT_FAILURE_RATE) == 0;
    }

    boolean isMinimumRequestThresholdSet() {
      return (initBits & INIT_BIT_MINIMUM_REQUESTS) == 0;
    }

    @Override
    public ConfigValue buildConfig() {
      return build();
    }
  }
}
