package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.ratpack.exec.computing.LongComputingConfiguration;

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

import org.immutables.value.Generated;

@Generated(from = "LongComputingConfiguration", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableLongComputingConfiguration implements LongComputingConfiguration {
  private final @Nullable Integer maxWorkers;
  private final @Nullable Double maxWorkersFactor;
  private final @Nullable Integer maxWorkersLowerBound;
  private final @Nullable Integer maxWorkersUpperBound;
  private final java.time.Duration computeNotifyThreshold;
  private final java.time.Duration computeWarnThreshold;
  private final java.time.Duration computeErrorThreshold;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  private ImmutableLongComputingConfiguration() {
    this.maxWorkers = null;
    this.maxWorkersFactor = null;
    this.maxWorkersLowerBound = null;
    this.maxWorkersUpperBound = null;
    this.computeNotifyThreshold = this.initShim.notifyThreshold();
    this.computeWarnThreshold = this.initShim.warnThreshold();
    this.computeErrorThreshold = this.initShim.errorThreshold();
    this.initShim = null;
  }

  ImmutableLongComputingConfiguration(ImmutableLongComputingConfiguration.Builder builder) {
    this.maxWorkers = builder.maxWorkers;
    this.maxWorkersFactor = builder.maxWorkersFactor;
    this.maxWorkersLowerBound = builder.maxWorkersLowerBound;
    this.maxWorkersUpperBound = builder.maxWorkersUpperBound;
    if (builder.computeNotifyThreshold != null) {
      initShim.setNotifyThreshold(builder.computeNotifyThreshold);
    }
    if (builder.computeWarnThreshold != null) {
      initShim.setWarnThreshold(builder.computeWarnThreshold);
    }
    if (builder.computeErrorThreshold != null) {
      initShim.setErrorThreshold(builder.computeErrorThreshold);
    }
    this.computeNotifyThreshold = initShim.notifyThreshold();
    this.computeWarnThreshold = initShim.warnThreshold();
    this.computeErrorThreshold = initShim.errorThreshold();
    this.initShim = null;
  }

  private ImmutableLongComputingConfiguration(
      @Nullable Integer maxWorkers,
      @Nullable Double maxWorkersFactor,
      @Nullable Integer maxWorkersLowerBound,
      @Nullable Integer maxWorkersUpperBound,
      java.time.Duration computeNotifyThreshold,
      java.time.Duration computeWarnThreshold,
      java.time.Duration computeErrorThreshold) {
    this.maxWorkers = maxWorkers;
    this.maxWorkersFactor = maxWorkersFactor;
    this.maxWorkersLowerBound = maxWorkersLowerBound;
    this.maxWorkersUpperBound = maxWorkersUpperBound;
    this.computeNotifyThreshold = computeNotifyThreshold;
    this.computeWarnThreshold = computeWarnThreshold;
    this.computeErrorThreshold = computeErrorThreshold;
    this.initShim = null;
  }

  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "LongComputingConfiguration", generator = "Immutables")
  final class InitShim {
    private byte notifyThresholdBuildStage = STAGE_UNINITIALIZED;
    private java.time.Duration notifyThreshold;

    java.time.Duration notifyThreshold() {
      if (notifyThresholdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (notifyThresholdBuildStage == STAGE_UNINITIALIZED) {
        notifyThresholdBuildStage = STAGE_INITIALIZING;
        this.notifyThreshold = Objects.requireNonNull(defaultNotifyThreshold(), "computeNotifyThreshold");
        notifyThresholdBuildStage = STAGE_INITIALIZED;
      }
      return this.notifyThreshold;
    }

    void setNotifyThreshold(java.time.Duration computeNotifyThreshold) {
      this.notifyThreshold = computeNotifyThreshold;
      notifyThresholdBuildStage = STAGE_INITIALIZED;
    }

    private byte warnThresholdBuildStage = STAGE_UNINITIALIZED;
    private java.time.Duration warnThreshold;

    java.time.Duration warnThreshold() {
      if (warnThresholdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (warnThresholdBuildStage == STAGE_UNINITIALIZED) {
        warnThresholdBuildStage = STAGE_INITIALIZING;
        this.warnThreshold = Objects.requireNonNull(defaultWarnThreshold(), "computeWarnThreshold");
        warnThresholdBuildStage = STAGE_INITIALIZED;
      }
      return this.warnThreshold;
    }

    void setWarnThreshold(java.time.Duration computeWarnThreshold) {
      this.warnThreshold = computeWarnThreshold;
      warnThresholdBuildStage = STAGE_INITIALIZED;
    }

    private byte errorThresholdBuildStage = STAGE_UNINITIALIZED;
    private java.time.Duration errorThreshold;

    java.time.Duration errorThreshold() {
      if (errorThresholdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (errorThresholdBuildStage == STAGE_UNINITIALIZED) {
        errorThresholdBuildStage = STAGE_INITIALIZING;
        this.errorThreshold = Objects.requireNonNull(defaultErrorThreshold(), "computeErrorThreshold");
        errorThresholdBuildStage = STAGE_INITIALIZED;
      }
      return this.errorThreshold;
    }

    void setErrorThreshold(java.time.Duration computeErrorThreshold) {
      this.errorThreshold = computeErrorThreshold;
      errorThresholdBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (notifyThresholdBuildStage == STAGE_INITIALIZING) attributes.add("computeNotifyThreshold");
      if (warnThresholdBuildStage == STAGE_INITIALIZING) attributes.add("computeWarnThreshold");
      if (errorThresholdBuildStage == STAGE_INITIALIZING) attributes.add("computeErrorThreshold");
      return "Cannot build LongComputingConfiguration, attribute initializers form cycle " + attributes;
    }
  }

  Duration defaultNotifyThreshold() {
    return LongComputingConfiguration.super.getComputeNotifyThreshold();
  }

  Duration defaultWarnThreshold() {
    return LongComputingConfiguration.super.getComputeWarnThreshold();
  }

  Duration defaultErrorThreshold() {
    return LongComputingConfiguration.super.getComputeErrorThreshold();
  }

  /**
   * @return The value of the {@code maxWorkers} attribute
   */
  @JsonProperty("maxWorkers")
  @Override
  public Optional<Integer> getMaxWorkers() {
    return Optional.ofNullable(maxWorkers);
  }

  /**
   * @return The value of the {@code maxWorkersFactor} attribute
   */
  @JsonProperty("maxWorkersFactor")
  @Override
  public Optional<Double> getMaxWorkersFactor() {
    return Optional.ofNullable(maxWorkersFactor);
  }

  /**
   * @return The value of the {@code maxWorkersLowerBound} attribute
   */
  @JsonProperty("maxWorkersLowerBound")
  @Override
  public Optional<Integer> getMaxWorkersLowerBound() {
    return Optional.ofNullable(maxWorkersLowerBound);
  }

  /**
   * @return The value of the {@code maxWorkersUpperBound} attribute
   */
  @JsonProperty("maxWorkersUpperBound")
  @Override
  public Optional<Integer> getMaxWorkersUpperBound() {
    return Optional.ofNullable(maxWorkersUpperBound);
  }

  /**
   * @return The value of the {@code computeNotifyThreshold} attribute
   */
  @JsonProperty("computeNotifyThreshold")
  @Override
  public java.time.Duration getComputeNotifyThreshold() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.notifyThreshold()
        : this.computeNotifyThreshold;
  }

  /**
   * @return The value of the {@code computeWarnThreshold} attribute
   */
  @JsonProperty("computeWarnThreshold")
  @Override
  public java.time.Duration getComputeWarnThreshold() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.warnThreshold()
        : this.computeWarnThreshold;
  }

  /**
   * @return The value of the {@code computeErrorThreshold} attribute
   */
  @JsonProperty("computeErrorThreshold")
  @Override
  public java.time.Duration getComputeErrorThreshold() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.errorThreshold()
        : this.computeErrorThreshold;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LongComputingConfiguration#getMaxWorkers() maxWorkers} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for maxWorkers
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLongComputingConfiguration withMaxWorkers(int value) {
    @Nullable Integer newValue = value;
    if (Objects.equals(this.maxWorkers, newValue)) return this;
    return validate(new ImmutableLongComputingConfiguration(
        newValue,
        this.maxWorkersFactor,
        this.maxWorkersLowerBound,
        this.maxWorkersUpperBound,
        this.computeNotifyThreshold,
        this.computeWarnThreshold,
        this.computeErrorThreshold));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link LongComputingConfiguration#getMaxWorkers() maxWorkers} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for maxWorkers
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLongComputingConfiguration withMaxWorkers(Optional<Integer> optional) {
    @Nullable Integer value = optional.orElse(null);
    if (Objects.equals(this.maxWorkers, value)) return this;
    return validate(new ImmutableLongComputingConfiguration(
        value,
        this.maxWorkersFactor,
        this.maxWorkersLowerBound,
        this.maxWorkersUpperBound,
        this.computeNotifyThreshold,
        this.computeWarnThreshold,
        this.computeErrorThreshold));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LongComputingConfiguration#getMaxWorkersFactor() maxWorkersFactor} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for maxWorkersFactor
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLongComputingConfiguration withMaxWorkersFactor(double value) {
    @Nullable Double newValue = value;
    if (Objects.equals(this.maxWorkersFactor, newValue)) return this;
    return validate(new ImmutableLongComputingConfiguration(
        this.maxWorkers,
        newValue,
        this.maxWorkersLowerBound,
        this.maxWorkersUpperBound,
        this.computeNotifyThreshold,
        this.computeWarnThreshold,
        this.computeErrorThreshold));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link LongComputingConfiguration#getMaxWorkersFactor() maxWorkersFactor} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for maxWorkersFactor
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLongComputingConfiguration withMaxWorkersFactor(Optional<Double> optional) {
    @Nullable Double value = optional.orElse(null);
    if (Objects.equals(this.maxWorkersFactor, value)) return this;
    return validate(new ImmutableLongComputingConfiguration(
        this.maxWorkers,
        value,
        this.maxWorkersLowerBound,
        this.maxWorkersUpperBound,
        this.computeNotifyThreshold,
        this.computeWarnThreshold,
        this.computeErrorThreshold));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LongComputingConfiguration#getMaxWorkersLowerBound() maxWorkersLowerBound} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for maxWorkersLowerBound
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLongComputingConfiguration withMaxWorkersLowerBound(int value) {
    @Nullable Integer newValue = value;
    if (Objects.equals(this.maxWorkersLowerBound, newValue)) return this;
    return validate(new ImmutableLongComputingConfiguration(
        this.maxWorkers,
        this.maxWorkersFactor,
        newValue,
        this.maxWorkersUpperBound,
        this.computeNotifyThreshold,
        this.computeWarnThreshold,
        this.computeErrorThreshold));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link LongComputingConfiguration#getMaxWorkersLowerBound() maxWorkersLowerBound} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for maxWorkersLowerBound
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLongComputingConfiguration withMaxWorkersLowerBound(Optional<Integer> optional) {
    @Nullable Integer value = optional.orElse(null);
    if (Objects.equals(this.maxWorkersLowerBound, value)) return this;
    return validate(new ImmutableLongComputingConfiguration(
        this.maxWorkers,
        this.maxWorkersFactor,
        value,
        this.maxWorkersUpperBound,
        this.computeNotifyThreshold,
        this.computeWarnThreshold,
        this.computeErrorThreshold));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LongComputingConfiguration#getMaxWorkersUpperBound() maxWorkersUpperBound} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for maxWorkersUpperBound
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLongComputingConfiguration withMaxWorkersUpperBound(int value) {
    @Nullable Integer newValue = value;
    if (Objects.equals(this.maxWorkersUpperBound, newValue)) return this;
    return validate(new ImmutableLongComputingConfiguration(
        this.maxWorkers,
        this.maxWorkersFactor,
        this.maxWorkersLowerBound,
        newValue,
        this.computeNotifyThreshold,
        this.computeWarnThreshold,
        this.computeErrorThreshold));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link LongComputingConfiguration#getMaxWorkersUpperBound() maxWorkersUpperBound} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for maxWorkersUpperBound
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLongComputingConfiguration withMaxWorkersUpperBound(Optional<Integer> optional) {
    @Nullable Integer value = optional.orElse(null);
    if (Objects.equals(this.maxWorkersUpperBound, value)) return this;
    return validate(new ImmutableLongComputingConfiguration(
        this.maxWorkers,
        this.maxWorkersFactor,
        this.maxWorkersLowerBound,
        value,
        this.computeNotifyThreshold,
        this.computeWarnThreshold,
        this.computeErrorThreshold));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LongComputingConfiguration#getComputeNotifyThreshold() computeNotifyThreshold} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for computeNotifyThreshold
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLongComputingConfiguration withComputeNotifyThreshold(java.time.Duration value) {
    if (this.computeNotifyThreshold == value) return this;
    java.time.Duration newValue = Objects.requireNonNull(value, "computeNotifyThreshold");
    return validate(new ImmutableLongComputingConfiguration(
        this.maxWorkers,
        this.maxWorkersFactor,
        this.maxWorkersLowerBound,
        this.maxWorkersUpperBound,
        newValue,
        this.computeWarnThreshold,
        this.computeErrorThreshold));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LongComputingConfiguration#getComputeWarnThreshold() computeWarnThreshold} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for computeWarnThreshold
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLongComputingConfiguration withComputeWarnThreshold(java.time.Duration value) {
    if (this.computeWarnThreshold == value) return this;
    java.time.Duration newValue = Objects.requireNonNull(value, "computeWarnThreshold");
    return validate(new ImmutableLongComputingConfiguration(
        this.maxWorkers,
        this.maxWorkersFactor,
        this.maxWorkersLowerBound,
        this.maxWorkersUpperBound,
        this.computeNotifyThreshold,
        newValue,
        this.computeErrorThreshold));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LongComputingConfiguration#getComputeErrorThreshold() computeErrorThreshold} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for computeErrorThreshold
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLongComputingConfiguration withComputeErrorThreshold(java.time.Duration value) {
    if (this.computeErrorThreshold == value) return this;
    java.time.Duration newValue = Objects.requireNonNull(value, "computeErrorThreshold");
    return validate(new ImmutableLongComputingConfiguration(
        this.maxWorkers,
        this.maxWorkersFactor,
        this.maxWorkersLowerBound,
        this.maxWorkersUpperBound,
        this.computeNotifyThreshold,
        this.computeWarnThreshold,
        newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableLongComputingConfiguration} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLongComputingConfiguration
        && equalTo((ImmutableLongComputingConfiguration) another);
  }

  private boolean equalTo(ImmutableLongComputingConfiguration another) {
    return Objects.equals(maxWorkers, another.maxWorkers)
        && Objects.equals(maxWorkersFactor, another.maxWorkersFactor)
        && Objects.equals(maxWorkersLowerBound, another.maxWorkersLowerBound)
        && Objects.equals(maxWorkersUpperBound, another.maxWorkersUpperBound)
        && computeNotifyThreshold.equals(another.computeNotifyThreshold)
        && computeWarnThreshold.equals(another.computeWarnThreshold)
        && computeErrorThreshold.equals(another.computeErrorThreshold);
  }

  /**
   * Computes a hash code from attributes: {@code maxWorkers}, {@code maxWorkersFactor}, {@code maxWorkersLowerBound}, {@code maxWorkersUpperBound}, {@code computeNotifyThreshold}, {@code computeWarnThreshold}, {@code computeErrorThreshold}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(maxWorkers);
    h += (h << 5) + Objects.hashCode(maxWorkersFactor);
    h += (h << 5) + Objects.hashCode(maxWorkersLowerBound);
    h += (h << 5) + Objects.hashCode(maxWorkersUpperBound);
    h += (h << 5) + computeNotifyThreshold.hashCode();
    h += (h << 5) + computeWarnThreshold.hashCode();
    h += (h << 5) + computeErrorThreshold.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code LongComputingConfiguration} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("LongComputingConfiguration")
        .omitNullValues()
        .add("maxWorkers", maxWorkers)
        .add("maxWorkersFactor", maxWorkersFactor)
        .add("maxWorkersLowerBound", maxWorkersLowerBound)
        .add("maxWorkersUpperBound", maxWorkersUpperBound)
        .add("computeNotifyThreshold", computeNotifyThreshold)
        .add("computeWarnThreshold", computeWarnThreshold)
        .add("computeErrorThreshold", computeErrorThreshold)
        .toString();
  }

  /**
   * @deprecated This is a pure JSON serialization model class and its creation is discouraged
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "LongComputingConfiguration", generator = "Immutables")
  static final class JsonConfiguration implements LongComputingConfiguration {
    @JsonIgnore @Nullable Optional<Integer> maxWorkers = Optional.empty();
    @JsonIgnore @Nullable Optional<Double> maxWorkersFactor = Optional.empty();
    @JsonIgnore @Nullable Optional<Integer> maxWorkersLowerBound = Optional.empty();
    @JsonIgnore @Nullable Optional<Integer> maxWorkersUpperBound = Optional.empty();
    @JsonIgnore @Nullable java.time.Duration computeNotifyThreshold;
    @JsonIgnore @Nullable java.time.Duration computeWarnThreshold;
    @JsonIgnore @Nullable java.time.Duration computeErrorThreshold;

    JsonConfiguration() {
    }

    @JsonProperty("maxWorkers")
    public void setMaxWorkers(Optional<Integer> maxWorkers) {
      this.maxWorkers = maxWorkers;
    }

    @JsonProperty("maxWorkersFactor")
    public void setMaxWorkersFactor(Optional<Double> maxWorkersFactor) {
      this.maxWorkersFactor = maxWorkersFactor;
    }

    @JsonProperty("maxWorkersLowerBound")
    public void setMaxWorkersLowerBound(Optional<Integer> maxWorkersLowerBound) {
      this.maxWorkersLowerBound = maxWorkersLowerBound;
    }

    @JsonProperty("maxWorkersUpperBound")
    public void setMaxWorkersUpperBound(Optional<Integer> maxWorkersUpperBound) {
      this.maxWorkersUpperBound = maxWorkersUpperBound;
    }

    @JsonProperty("computeNotifyThreshold")
    public void setComputeNotifyThreshold(java.time.Duration computeNotifyThreshold) {
      this.computeNotifyThreshold = computeNotifyThreshold;
    }

    @JsonProperty("computeWarnThreshold")
    public void setComputeWarnThreshold(java.time.Duration computeWarnThreshold) {
      this.computeWarnThreshold = computeWarnThreshold;
    }

    @JsonProperty("computeErrorThreshold")
    public void setComputeErrorThreshold(java.time.Duration computeErrorThreshold) {
      this.computeErrorThreshold = computeErrorThreshold;
    }

    @Override
    public Optional<Integer> getMaxWorkers() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<Double> getMaxWorkersFactor() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<Integer> getMaxWorkersLowerBound() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<Integer> getMaxWorkersUpperBound() { throw new UnsupportedOperationException(); }

    @Override
    public java.time.Duration getComputeNotifyThreshold() { throw new UnsupportedOperationException(); }

    @Override
    public java.time.Duration getComputeWarnThreshold() { throw new UnsupportedOperationException(); }

    @Override
    public java.time.Duration getComputeErrorThreshold() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated This creator is only for Jackson
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableLongComputingConfiguration fromJson(JsonConfiguration json) {
    ImmutableLongComputingConfiguration.Builder builder = ImmutableLongComputingConfiguration.builder();
    if (json.maxWorkers != null) {
      builder.withMaxWorkers(json.maxWorkers);
    }
    if (json.maxWorkersFactor != null) {
      builder.withMaxWorkersFactor(json.maxWorkersFactor);
    }
    if (json.maxWorkersLowerBound != null) {
      builder.withMaxWorkersLowerBound(json.maxWorkersLowerBound);
    }
    if (json.maxWorkersUpperBound != null) {
      builder.withMaxWorkersUpperBound(json.maxWorkersUpperBound);
    }
    if (json.computeNotifyThreshold != null) {
      builder.withComputeNotifyThreshold(json.computeNotifyThreshold);
    }
    if (json.computeWarnThreshold != null) {
      builder.withComputeWarnThreshold(json.computeWarnThreshold);
    }
    if (json.computeErrorThreshold != null) {
      builder.withComputeErrorThreshold(json.computeErrorThreshold);
    }
    return builder.build();
  }

  private static final ImmutableLongComputingConfiguration INSTANCE = validate(new ImmutableLongComputingConfiguration());

  /**
   * Returns a constant with all attributes having their default values.
   * @return A default instance
   */
  public static ImmutableLongComputingConfiguration getDefaultInstance() {
    return INSTANCE;
  }

  // Returns the shared default instance when the candidate equals it.
  static ImmutableLongComputingConfiguration validate(ImmutableLongComputingConfiguration instance) {
    return INSTANCE != null && INSTANCE.equalTo(instance) ? INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link LongComputingConfiguration} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable LongComputingConfiguration instance
   */
  public static ImmutableLongComputingConfiguration copyOf(LongComputingConfiguration instance) {
    if (instance instanceof ImmutableLongComputingConfiguration) {
      return (ImmutableLongComputingConfiguration) instance;
    }
    return ImmutableLongComputingConfiguration.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableLongComputingConfiguration ImmutableLongComputingConfiguration}.
   * <pre>
   * ImmutableLongComputingConfiguration.builder()
   *    .withMaxWorkers(Optional&amp;lt;Integer&amp;gt;) // optional {@link LongComputingConfiguration#getMaxWorkers() maxWorkers}
   *    .withMaxWorkersFactor(Optional&amp;lt;Double&amp;gt;) // optional {@link LongComputingConfiguration#getMaxWorkersFactor() maxWorkersFactor}
   *    .withMaxWorkersLowerBound(Optional&amp;lt;Integer&amp;gt;) // optional {@link LongComputingConfiguration#getMaxWorkersLowerBound() maxWorkersLowerBound}
   *    .withMaxWorkersUpperBound(Optional&amp;lt;Integer&amp;gt;) // optional {@link LongComputingConfiguration#getMaxWorkersUpperBound() maxWorkersUpperBound}
   *    .withComputeNotifyThreshold(Duration) // optional {@link LongComputingConfiguration#getComputeNotifyThreshold() computeNotifyThreshold}
   *    .withComputeWarnThreshold(Duration) // optional {@link LongComputingConfiguration#getComputeWarnThreshold() computeWarnThreshold}
   *    .withComputeErrorThreshold(Duration) // optional {@link LongComputingConfiguration#getComputeErrorThreshold() computeErrorThreshold}
   *    .build();
   * </pre>
   * @return A new ImmutableLongComputingConfiguration builder
   */
  public static ImmutableLongComputingConfiguration.Builder builder() {
    return new ImmutableLongComputingConfiguration.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableLongComputingConfiguration ImmutableLongComputingConfiguration}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "LongComputingConfiguration", generator = "Immutables")
  public static final class Builder implements LongComputingConfiguration.Builder {
    @Nullable Integer maxWorkers;
    @Nullable Double maxWorkersFactor;
    @Nullable Integer maxWorkersLowerBound;
    @Nullable Integer maxWorkersUpperBound;
    @Nullable java.time.Duration computeNotifyThreshold;
    @Nullable java.time.Duration computeWarnThreshold;
    @Nullable java.time.Duration computeErrorThreshold;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ComputeSettings} instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableLongComputingConfiguration.Builder from(ComputeSettings instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return (ImmutableLongComputingConfiguration.Builder) this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code LongComputingConfiguration} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @Override
    public final ImmutableLongComputingConfiguration.Builder from(LongComputingConfiguration instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return (ImmutableLongComputingConfiguration.Builder) this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof ComputeSettings) {
        ComputeSettings instance = (ComputeSettings) object;
        if ((bits & 0x2L) == 0) {
          Optional<Integer> maxWorkersLowerBoundOptional = instance.getMaxWorkersLowerBound();
          if (maxWorkersLowerBoundOptional.isPresent()) {
            withMaxWorkersLowerBound(maxWorkersLowerBoundOptional);
          }
          bits |= 0x2L;
        }
        if ((bits & 0x8L) == 0) {
          Optional<Double> maxWorkersFactorOptional = instance.getMaxWorkersFactor();
          if (maxWorkersFactorOptional.isPresent()) {
            withMaxWorkersFactor(maxWorkersFactorOptional);
          }
          bits |= 0x8L;
        }
        if ((bits & 0x4L) == 0) {
          Optional<Integer> maxWorkersOptional = instance.getMaxWorkers();
          if (maxWorkersOptional.isPresent()) {
            withMaxWorkers(maxWorkersOptional);
          }
          bits |= 0x4L;
        }
        if ((bits & 0x1L) == 0) {
          Optional<Integer> maxWorkersUpperBoundOptional = instance.getMaxWorkersUpperBound();
          if (maxWorkersUpperBoundOptional.isPresent()) {
            withMaxWorkersUpperBound(maxWorkersUpperBoundOptional);
          }
          bits |= 0x1L;
        }
      }
      if (object instanceof LongComputingConfiguration) {
        LongComputingConfiguration instance = (LongComputingConfiguration) object;
        if ((bits & 0x2L) == 0) {
          Optional<Integer> maxWorkersLowerBoundOptional = instance.getMaxWorkersLowerBound();
          if (maxWorkersLowerBoundOptional.isPresent()) {
            withMaxWorkersLowerBound(maxWorkersLowerBoundOptional);
          }
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          Optional<Integer> maxWorkersOptional = instance.getMaxWorkers();
          if (maxWorkersOptional.isPresent()) {
            withMaxWorkers(maxWorkersOptional);
          }
          bits |= 0x4L;
        }
        withComputeErrorThreshold(instance.getComputeErrorThreshold());
        if ((bits & 0x1L) == 0) {
          Optional<Integer> maxWorkersUpperBoundOptional = instance.getMaxWorkersUpperBound();
          if (maxWorkersUpperBoundOptional.isPresent()) {
            withMaxWorkersUpperBound(maxWorkersUpperBoundOptional);
          }
          bits |= 0x1L;
        }
        withComputeWarnThreshold(instance.getComputeWarnThreshold());
        withComputeNotifyThreshold(instance.getComputeNotifyThreshold());
        if ((bits & 0x8L) == 0) {
          Optional<Double> maxWorkersFactorOptional = instance.getMaxWorkersFactor();
          if (maxWorkersFactorOptional.isPresent()) {
            withMaxWorkersFactor(maxWorkersFactorOptional);
          }
          bits |= 0x8L;
        }
      }
    }

    /**
     * Initializes the value for the {@link LongComputingConfiguration#getMaxWorkers() maxWorkers} attribute.
     * @param maxWorkers The value for maxWorkers 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableLongComputingConfiguration.Builder withMaxWorkers(int maxWorkers) {
      this.maxWorkers = maxWorkers;
      return (ImmutableLongComputingConfiguration.Builder) this;
    }

    /**
     * Initializes the optional value {@link LongComputingConfiguration#getMaxWorkers() maxWorkers} to maxWorkers.
     * @param maxWorkers The value for maxWorkers
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxWorkers")
    @CanIgnoreReturnValue 
    public final ImmutableLongComputingConfiguration.Builder withMaxWorkers(Optional<Integer> maxWorkers) {
      this.maxWorkers = maxWorkers.orElse(null);
      return (ImmutableLongComputingConfiguration.Builder) this;
    }

    /**
     * Initializes the value for the {@link LongComputingConfiguration#getMaxWorkersFactor() maxWorkersFactor} attribute.
     * @param maxWorkersFactor The value for maxWorkersFactor 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableLongComputingConfiguration.Builder withMaxWorkersFactor(double maxWorkersFactor) {
      this.maxWorkersFactor = maxWorkersFactor;
      return (ImmutableLongComputingConfiguration.Builder) this;
    }

    /**
     * Initializes the optional value {@link LongComputingConfiguration#getMaxWorkersFactor() maxWorkersFactor} to maxWorkersFactor.
     * @param maxWorkersFactor The value for maxWorkersFactor
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxWorkersFactor")
    @CanIgnoreReturnValue 
    public final ImmutableLongComputingConfiguration.Builder withMaxWorkersFactor(Optional<Double> maxWorkersFactor) {
      this.maxWorkersFactor = maxWorkersFactor.orElse(null);
      return (ImmutableLongComputingConfiguration.Builder) this;
    }

    /**
     * Initializes the value for the {@link LongComputingConfiguration#getMaxWorkersLowerBound() maxWorkersLowerBound} attribute.
     * @param maxWorkersLowerBound The value for maxWorkersLowerBound 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableLongComputingConfiguration.Builder withMaxWorkersLowerBound(int maxWorkersLowerBound) {
      this.maxWorkersLowerBound = maxWorkersLowerBound;
      return (ImmutableLongComputingConfiguration.Builder) this;
    }

    /**
     * Initializes the optional value {@link LongComputingConfiguration#getMaxWorkersLowerBound() maxWorkersLowerBound} to maxWorkersLowerBound.
     * @param maxWorkersLowerBound The value for maxWorkersLowerBound
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxWorkersLowerBound")
    @CanIgnoreReturnValue 
    public final ImmutableLongComputingConfiguration.Builder withMaxWorkersLowerBound(Optional<Integer> maxWorkersLowerBound) {
      this.maxWorkersLowerBound = maxWorkersLowerBound.orElse(null);
      return (ImmutableLongComputingConfiguration.Builder) this;
    }

    /**
     * Initializes the value for the {@link LongComputingConfiguration#getMaxWorkersUpperBound() maxWorkersUpperBound} attribute.
     * @param maxWorkersUpperBound The value for maxWorkersUpperBound 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableLongComputingConfiguration.Builder withMaxWorkersUpperBound(int maxWorkersUpperBound) {
      this.maxWorkersUpperBound = maxWorkersUpperBound;
      return (ImmutableLongComputingConfiguration.Builder) this;
    }

    /**
     * Initializes the optional value {@link LongComputingConfiguration#getMaxWorkersUpperBound() maxWorkersUpperBound} to maxWorkersUpperBound.
     * @param maxWorkersUpperBound The value for maxWorkersUpperBound
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxWorkersUpperBound")
    @CanIgnoreReturnValue 
    public final ImmutableLongComputingConfiguration.Builder withMaxWorkersUpperBound(Optional<Integer> maxWorkersUpperBound) {
      this.maxWorkersUpperBound = maxWorkersUpperBound.orElse(null);
      return (ImmutableLongComputingConfiguration.Builder) this;
    }

    /**
     * Initializes the value for the {@link LongComputingConfiguration#getComputeNotifyThreshold() computeNotifyThreshold} attribute.
     * @param computeNotifyThreshold The value for computeNotifyThreshold 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("computeNotifyThreshold")
    @CanIgnoreReturnValue 
    public final ImmutableLongComputingConfiguration.Builder withComputeNotifyThreshold(java.time.Duration computeNotifyThreshold) {
      this.computeNotifyThreshold = Objects.requireNonNull(computeNotifyThreshold, "computeNotifyThreshold");
      return (ImmutableLongComputingConfiguration.Builder) this;
    }

    /**
     * Initializes the value for the {@link LongComputingConfiguration#getComputeWarnThreshold() computeWarnThreshold} attribute.
     * @param computeWarnThreshold The value for computeWarnThreshold 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("computeWarnThreshold")
    @CanIgnoreReturnValue 
    public final ImmutableLongComputingConfiguration.Builder withComputeWarnThreshold(java.time.Duration computeWarnThreshold) {
      this.computeWarnThreshold = Objects.requireNonNull(computeWarnThreshold, "computeWarnThreshold");
      return (ImmutableLongComputingConfiguration.Builder) this;
    }

    /**
     * Initializes the value for the {@link LongComputingConfiguration#getComputeErrorThreshold() computeErrorThreshold} attribute.
     * @param computeErrorThreshold The value for computeErrorThreshold 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("computeErrorThreshold")
    @CanIgnoreReturnValue 
    public final ImmutableLongComputingConfiguration.Builder withComputeErrorThreshold(java.time.Duration computeErrorThreshold) {
      this.computeErrorThreshold = Objects.requireNonNull(computeErrorThreshold, "computeErrorThreshold");
      return (ImmutableLongComputingConfiguration.Builder) this;
    }

    /**
     * Clears the values of this {@code Builder}.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutableLongComputingConfiguration.Builder clear() {
      maxWorkers = null;
      maxWorkersFactor = null;
      maxWorkersLowerBound = null;
      maxWorkersUpperBound = null;
      computeNotifyThreshold = null;
      computeWarnThreshold = null;
      computeErrorThreshold = null;
      return (ImmutableLongComputingConfiguration.Builder) this;
    }

    /**
     * Builds a new {@link ImmutableLongComputingConfiguration ImmutableLongComputingConfiguration}.
     * @return An immutable instance of LongComputingConfiguration
     */
    public ImmutableLongComputingConfiguration build() {
      ImmutableLongComputingConfiguration candidate = new ImmutableLongComputingConfiguration(this);
      return ImmutableLongComputingConfiguration.validate(candidate);
    }

    @Override
    public BuildableValue buildConfiguration() { return build(); }
  }
}
