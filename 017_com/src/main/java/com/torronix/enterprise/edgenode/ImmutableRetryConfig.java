package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Doubles;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.ratpack.retry.RetryConfig;
import com.torronix.ratpack.retry.RetryTiming;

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

@Generated(from = "RetryConfig", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableRetryConfig implements RetryConfig {
  private final Duration maxDuration;
  private final Duration initialDelay;
  private final double delayFactor;
  private final Duration maxDelay;
  private final int maxRetries;

  private static final byte STATE_INITIALIZING = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  private ImmutableRetryConfig() {
    this.maxDuration = this.lazyInit.getMaxDuration();
    this.initialDelay = this.lazyInit.getInitialDelay();
    this.delayFactor = this.lazyInit.getDelayFactor();
    this.maxDelay = this.lazyInit.getMaxDelay();
    this.maxRetries = this.lazyInit.getMaxRetries();
    this.lazyInit = null;
  }

  ImmutableRetryConfig(
      Builder builder) {
    if (builder.maxDuration != null) {
      this.lazyInit.setMaxDuration(builder.maxDuration);
    }
    if (builder.initialDelay != null) {
      this.lazyInit.setInitialDelay(builder.initialDelay);
    }
    if (builder.delayFactorSet()) {
      this.lazyInit.setDelayFactor(builder.delayFactor);
    }
    if (builder.maxDelay != null) {
      this.lazyInit.setMaxDelay(builder.maxDelay);
    }
    if (builder.maxRetriesSet()) {
      this.lazyInit.setMaxRetries(builder.maxRetries);
    }
    this.maxDuration = this.lazyInit.getMaxDuration();
    this.initialDelay = this.lazyInit.getInitialDelay();
    this.delayFactor = this.lazyInit.getDelayFactor();
    this.maxDelay = this.lazyInit.getMaxDelay();
    this.maxRetries = this.lazyInit.getMaxRetries();
    this.lazyInit = null;
  }

  private ImmutableRetryConfig(
      Duration maxDuration,
      Duration initialDelay,
      double delayFactor,
      Duration maxDelay,
      int maxRetries) {
    this.maxDuration = maxDuration;
    this.initialDelay = initialDelay;
    this.delayFactor = delayFactor;
    this.maxDelay = maxDelay;
    this.maxRetries = maxRetries;
    this.lazyInit = null;
  }

  private transient volatile InitState lazyInit = new InitState();

  @Generated(from = "RetryConfig", generator = "Immutables")
  final class InitState {
    private byte maxDurationState = STATE_UNINITIALIZED;
    private Duration maxDuration;

    Duration getMaxDuration() {
      if (maxDurationState == STATE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (maxDurationState == STATE_UNINITIALIZED) {
        maxDurationState = STATE_INITIALIZING;
        maxDuration = Objects.requireNonNull(defaultMaxDuration(), "maxDuration");
        maxDurationState = STATE_INITIALIZED;
      }
      return maxDuration;
    }

    void setMaxDuration(Duration maxDuration) {
      this.maxDuration = maxDuration;
      maxDurationState = STATE_INITIALIZED;
    }
    private byte initialDelayState = STATE_UNINITIALIZED;
    private Duration initialDelay;

    Duration getInitialDelay() {
      if (initialDelayState == STATE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (initialDelayState == STATE_UNINITIALIZED) {
        initialDelayState = STATE_INITIALIZING;
        initialDelay = Objects.requireNonNull(defaultInitialDelay(), "initialDelay");
        initialDelayState = STATE_INITIALIZED;
      }
      return initialDelay;
    }

    void setInitialDelay(Duration initialDelay) {
      this.initialDelay = initialDelay;
      initialDelayState = STATE_INITIALIZED;
    }
    private byte delayFactorState = STATE_UNINITIALIZED;
    private double delayFactor;

    double getDelayFactor() {
      if (delayFactorState == STATE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (delayFactorState == STATE_UNINITIALIZED) {
        delayFactorState = STATE_INITIALIZING;
        delayFactor = defaultDelayFactor();
        delayFactorState = STATE_INITIALIZED;
      }
      return delayFactor;
    }

    void setDelayFactor(double delayFactor) {
      this.delayFactor = delayFactor;
      delayFactorState = STATE_INITIALIZED;
    }
    private byte maxDelayState = STATE_UNINITIALIZED;
    private Duration maxDelay;

    Duration getMaxDelay() {
      if (maxDelayState == STATE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (maxDelayState == STATE_UNINITIALIZED) {
        maxDelayState = STATE_INITIALIZING;
        maxDelay = Objects.requireNonNull(defaultMaxDelay(), "maxDelay");
        maxDelayState = STATE_INITIALIZED;
      }
      return maxDelay;
    }

    void setMaxDelay(Duration maxDelay) {
      this.maxDelay = maxDelay;
      maxDelayState = STATE_INITIALIZED;
    }
    private byte maxRetriesState = STATE_UNINITIALIZED;
    private int maxRetries;

    int getMaxRetries() {
      if (maxRetriesState == STATE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (maxRetriesState == STATE_UNINITIALIZED) {
        maxRetriesState = STATE_INITIALIZING;
        maxRetries = defaultMaxRetries();
        maxRetriesState = STATE_INITIALIZED;
      }
      return maxRetries;
    }

    void setMaxRetries(int maxRetries) {
      this.maxRetries = maxRetries;
      maxRetriesState = STATE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (maxDurationState == STATE_INITIALIZING) attributes.add("maxDuration");
      if (initialDelayState == STATE_INITIALIZING) attributes.add("initialDelay");
      if (delayFactorState == STATE_INITIALIZING) attributes.add("delayFactor");
      if (maxDelayState == STATE_INITIALIZING) attributes.add("maxDelay");
      if (maxRetriesState == STATE_INITIALIZING) attributes.add("maxRetries");
      return "Cannot build RetryConfig, attribute initializers form cycle " + attributes;
    }
  }

  Duration defaultMaxDuration() {
    return RetryConfig.super.getTotalTimeout();
  }

  Duration defaultInitialDelay() {
    return RetryConfig.super.getInitialDelay();
  }

  double defaultDelayFactor() {
    return RetryConfig.super.getMultiplier();
  }

  Duration defaultMaxDelay() {
    return RetryConfig.super.getMaxDelay();
  }

  int defaultMaxRetries() {
    return RetryConfig.super.getMaxRetries();
  }

  /**
   * @return The value of the {@code maxDuration} attribute
   */
  @JsonProperty("maxDuration")
  @Override
  public Duration getTotalTimeout() {
    InitState lazyInit = this.lazyInit;
    return lazyInit != null ? lazyInit.getMaxDuration() : this.maxDuration;
  }

  /**
   * @return The value of the {@code initialDelay} attribute
   */
  @JsonProperty("initialDelay")
  @Override
  public Duration getInitialDelay() {
    InitState lazyInit = this.lazyInit;
    return lazyInit != null ? lazyInit.getInitialDelay() : this.initialDelay;
  }

  /**
   * @return The value of the {@code delayFactor} attribute
   */
  @JsonProperty("delayFactor")
  @Override
  public double getMultiplier() {
    InitState lazyInit = this.lazyInit;
    return lazyInit != null ? lazyInit.getDelayFactor() : this.delayFactor;
  }

  /**
   * @return The value of the {@code maxDelay} attribute
   */
  @JsonProperty("maxDelay")
  @Override
  public Duration getMaxDelay() {
    InitState lazyInit = this.lazyInit;
    return lazyInit != null ? lazyInit.getMaxDelay() : this.maxDelay;
  }

  /**
   * @return The value of the {@code maxRetries} attribute
   */
  @JsonProperty("maxRetries")
  @Override
  public int getMaxRetries() {
    InitState lazyInit = this.lazyInit;
    return lazyInit != null ? lazyInit.getMaxRetries() : this.maxRetries;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RetryConfig#getTotalTimeout() maxDuration} attribute.
   * A value strict equality check is used to determine whether to return {@code this} or a new immutable copy.
   * @param value A new value for maxDuration
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRetryConfig withMaxDuration(Duration value) {
    if (this.maxDuration == value) return this;
    Duration newValue = Objects.requireNonNull(value, "maxDuration");
    return validate(new ImmutableRetryConfig(newValue, this.initialDelay, this.delayFactor, this.maxDelay, this.maxRetries));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RetryConfig#getInitialDelay() initialDelay} attribute.
   * A value strict equality check is used to determine whether to return {@code this} or a new immutable copy.
   * @param value A new value for initialDelay
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRetryConfig withInitialDelay(Duration value) {
    if (this.initialDelay == value) return this;
    Duration newValue = Objects.requireNonNull(value, "initialDelay");
    return validate(new ImmutableRetryConfig(this.maxDuration, newValue, this.delayFactor, this.maxDelay, this.maxRetries));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RetryConfig#getMultiplier() delayFactor} attribute.
   * A value strict bits equality used to compare floating point numbers.
   * @param value A new value for delayFactor
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRetryConfig withDelayFactor(double value) {
    if (Double.doubleToLongBits(this.delayFactor) == Double.doubleToLongBits(value)) return this;
    return validate(new ImmutableRetryConfig(this.maxDuration, this.initialDelay, value, this.maxDelay, this.maxRetries));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RetryConfig#getMaxDelay() maxDelay} attribute.
   * A value strict equality check is used to determine whether to return {@code this} or a new immutable copy.
   * @param value A new value for maxDelay
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRetryConfig withMaxDelay(Duration value) {
    if (this.maxDelay == value) return this;
    Duration newValue = Objects.requireNonNull(value, "maxDelay");
    return validate(new ImmutableRetryConfig(this.maxDuration, this.initialDelay, this.delayFactor, newValue, this.maxRetries));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RetryConfig#getMaxRetries() maxRetries} attribute.
   * A value equality check is used to determine whether to return {@code this} or a new immutable copy.
   * @param value A new value for maxRetries
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRetryConfig withMaxRetries(int value) {
    if (this.maxRetries == value) return this;
    return validate(new ImmutableRetryConfig(this.maxDuration, this.initialDelay, this.delayFactor, this.maxDelay, value));
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableRetryConfig
        && isEqualTo((ImmutableRetryConfig) another);
  }

  private boolean isEqualTo(ImmutableRetryConfig another) {
    return maxDuration.equals(another.maxDuration)
        && initialDelay.equals(another.initialDelay)
        && Double.doubleToLongBits(delayFactor) == Double.doubleToLongBits(another.delayFactor)
        && maxDelay.equals(another.maxDelay)
        && maxRetries == another.maxRetries;
  }

  /**
   * Computes a hash code from attributes: {@code maxDuration}, {@code initialDelay}, {@code delayFactor}, {@code maxDelay}, {@code maxRetries}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + maxDuration.hashCode();
    h += (h << 5) + initialDelay.hashCode();
    h += (h << 5) + Doubles.hashCode(delayFactor);
    h += (h << 5) + maxDelay.hashCode();
    h += (h << 5) + maxRetries;
    return h;
  }

  /**
   * Prints the immutable value {@code RetryConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("RetryConfig")
        .omitNullValues()
        .add("maxDuration", maxDuration)
        .add("initialDelay", initialDelay)
        .add("delayFactor", delayFactor)
        .add("maxDelay", maxDelay)
        .add("maxRetries", maxRetries)
        .toString();
  }

  /**
   * Used by Jackson for building instances of {@code ImmutableRetryConfig}.
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "RetryConfig", generator = "Immutables")
  static final class JsonHolder implements RetryConfig {
    @JsonIgnore @Nullable Duration maxDuration;
    @JsonIgnore @Nullable Duration initialDelay;
    @JsonIgnore boolean delayFactorSet;
    @JsonIgnore double delayFactor;
    @JsonIgnore @Nullable Duration maxDelay;
    @JsonIgnore boolean maxRetriesSet;
    @JsonIgnore int maxRetries;

    @JsonProperty("maxDuration")
    public void setMaxDuration(Duration maxDuration) {
      this.maxDuration = maxDuration;
    }

    @JsonProperty("initialDelay")
    public void setInitialDelay(Duration initialDelay) {
      this.initialDelay = initialDelay;
    }

    @JsonProperty("delayFactor")
    public void setDelayFactor(double delayFactor) {
      this.delayFactor = delayFactor;
      this.delayFactorSet = true;
    }

    @JsonProperty("maxDelay")
    public void setMaxDelay(Duration maxDelay) {
      this.maxDelay = maxDelay;
    }

    @JsonProperty("maxRetries")
    public void setMaxRetries(int maxRetries) {
      this.maxRetries = maxRetries;
      this.maxRetriesSet = true;
    }

    @Override
    public Duration getTotalTimeout() { throw new UnsupportedOperationException(); }

    @Override
    public Duration getInitialDelay() { throw new UnsupportedOperationException(); }

    @Override
    public double getMultiplier() { throw new UnsupportedOperationException(); }

    @Override
    public Duration getMaxDelay() { throw new UnsupportedOperationException(); }

    @Override
    public int getMaxRetries() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated For use by Jackson only
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableRetryConfig fromJson(JsonHolder json) {
    Builder builder = ImmutableRetryConfig.builder();
    if (json.maxDuration != null) {
      builder.setMaxDuration(json.maxDuration);
    }
    if (json.initialDelay != null) {
      builder.setInitialDelay(json.initialDelay);
    }
    if (json.delayFactorSet) {
      builder.setDelayFactor(json.delayFactor);
    }
    if (json.maxDelay != null) {
      builder.setMaxDelay(json.maxDelay);
    }
    if (json.maxRetriesSet) {
      builder.setMaxRetries(json.maxRetries);
    }
    return builder.build();
  }

  private static final ImmutableRetryConfig DEFAULT_INSTANCE = validate(new ImmutableRetryConfig());

  /**
   * Returns the default immutable RetryConfig instance.
   * @return the default immutable instance
   */
  public static ImmutableRetryConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static ImmutableRetryConfig validate(ImmutableRetryConfig instance) {
    ImmutableRetryConfig defaultInstance = DEFAULT_INSTANCE;
    if (defaultInstance != null && defaultInstance.isEqualTo(instance)) return defaultInstance;
    return instance;
  }

  /**
   * Creates an immutable copy of {@link RetryConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable RetryConfig instance
   */
  public static ImmutableRetryConfig copyOf(RetryConfig instance) {
    if (instance instanceof ImmutableRetryConfig) {
      return (ImmutableRetryConfig) instance;
    }
    return ImmutableRetryConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableRetryConfig ImmutableRetryConfig}.
   * <pre>
   * ImmutableRetryConfig.builder()
   *    .setMaxDuration(java.time.Duration) // {@link RetryConfig#getTotalTimeout() maxDuration}
   *    .setInitialDelay(java.time.Duration) // {@link RetryConfig#getInitialDelay() initialDelay}
   *    .setDelayFactor(double) // {@link RetryConfig#getMultiplier() delayFactor} 
   *    .setMaxDelay(java.time.Duration) // {@link RetryConfig#getMaxDelay() maxDelay}
   *    .setMaxRetries(int) // {@link RetryConfig#getMaxRetries() maxRetries} 
   *    .build();
   * </pre>
   * @return A new ImmutableRetryConfig builder
   */
  public static ImmutableRetryConfig.Builder builder() {
    return new ImmutableRetryConfig.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableRetryConfig ImmutableRetryConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe.</em>
   */
  @Generated(from = "RetryConfig", generator = "Immutables")
  public static final class Builder implements RetryConfig.Builder {
    private static final long DELAY_FACTOR_BIT = 0x1L;
    private static final long MAX_RETRIES_BIT = 0x2L;
    private long setBits;

    @Nullable Duration maxDuration;
    @Nullable Duration initialDelay;
    double delayFactor;
    @Nullable Duration maxDelay;
    int maxRetries;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code com.torronix.ratpack.retry.RetryTiming} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder fromTiming(RetryTiming instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code com.torronix.ratpack.retry.RetryConfig} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(RetryConfig instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      // Tracks attributes already copied so each one is taken from the first matching type only
      long bits = 0;
      if (object instanceof RetryTiming) {
        RetryTiming instance = (RetryTiming) object;
        if ((bits & 0x2L) == 0) {
          setMaxDelay(instance.getMaxDelay());
          bits |= 0x2L;
        }
        if ((bits & 0x8L) == 0) {
          setDelayFactor(instance.getMultiplier());
          bits |= 0x8L;
        }
        if ((bits & 0x4L) == 0) {
          setMaxRetries(instance.getMaxRetries());
          bits |= 0x4L;
        }
        if ((bits & 0x1L) == 0) {
          setInitialDelay(instance.getInitialDelay());
          bits |= 0x1L;
        }
        if ((bits & 0x10L) == 0) {
          setMaxDuration(instance.getTotalTimeout());
          bits |= 0x10L;
        }
      }
      if (object instanceof RetryConfig) {
        RetryConfig instance = (RetryConfig) object;
        if ((bits & 0x2L) == 0) {
          setMaxDelay(instance.getMaxDelay());
          bits |= 0x2L;
        }
        if ((bits & 0x8L) == 0) {
          setDelayFactor(instance.getMultiplier());
          bits |= 0x8L;
        }
        if ((bits & 0x4L) == 0) {
          setMaxRetries(instance.getMaxRetries());
          bits |= 0x4L;
        }
        if ((bits & 0x1L) == 0) {
          setInitialDelay(instance.getInitialDelay());
          bits |= 0x1L;
        }
        if ((bits & 0x10L) == 0) {
          setMaxDuration(instance.getTotalTimeout());
          bits |= 0x10L;
        }
      }
    }

    /**
     * Initializes the value for the {@link RetryConfig#getTotalTimeout() maxDuration} attribute.
     * Defaults to the value from {@link RetryConfig#getTotalTimeout()}.
     * @param maxDuration The value for maxDuration
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxDuration")
    @CanIgnoreReturnValue 
    public final Builder setMaxDuration(Duration maxDuration) {
      this.maxDuration = Objects.requireNonNull(maxDuration, "maxDuration");
      return this;
    }

    /**
     * Initializes the value for the {@link RetryConfig#getInitialDelay() initialDelay} attribute.
     * Defaults to the value from {@link RetryConfig#getInitialDelay()}.
     * @param initialDelay The value for initialDelay
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("initialDelay")
    @CanIgnoreReturnValue 
    public final Builder setInitialDelay(Duration initialDelay) {
      this.initialDelay = Objects.requireNonNull(initialDelay, "initialDelay");
      return this;
    }

    /**
     * Initializes the value for the {@link RetryConfig#getMultiplier() delayFactor} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link RetryConfig#getMultiplier() delayFactor}.
     * @param delayFactor The value for delayFactor 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("delayFactor")
    @CanIgnoreReturnValue 
    public final Builder setDelayFactor(double delayFactor) {
      this.delayFactor = delayFactor;
      setBits |= DELAY_FACTOR_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link RetryConfig#getMaxDelay() maxDelay} attribute.
     * Defaults to the value from {@link RetryConfig#getMaxDelay()}.
     * @param maxDelay The value for maxDelay
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxDelay")
    @CanIgnoreReturnValue 
    public final Builder setMaxDelay(Duration maxDelay) {
      this.maxDelay = Objects.requireNonNull(maxDelay, "maxDelay");
      return this;
    }

    /**
     * Initializes the value for the {@link RetryConfig#getMaxRetries() maxRetries} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link RetryConfig#getMaxRetries() maxRetries}.
     * @param maxRetries The value for maxRetries 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxRetries")
    @CanIgnoreReturnValue 
    public final Builder setMaxRetries(int maxRetries) {
      this.maxRetries = maxRetries;
      setBits |= MAX_RETRIES_BIT;
      return this;
    }

    /**
     * Resets all attributes so that the defaults from {@link RetryConfig} apply on build.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public Builder clear() {
      setBits = 0;
      maxDuration = null;
      initialDelay = null;
      delayFactor = 0.0D;
      maxDelay = null;
      maxRetries = 0;
      return this;
    }

    /**
     * Builds a new {@link ImmutableRetryConfig ImmutableRetryConfig}.
     * @return An immutable instance of RetryConfig
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableRetryConfig build() {
      return ImmutableRetryConfig.validate(new ImmutableRetryConfig(this));
    }

    boolean delayFactorSet() {
      return (setBits & DELAY_FACTOR_BIT) != 0;
    }

    boolean maxRetriesSet() {
      return (setBits & MAX_RETRIES_BIT) != 0;
    }

    @Override
    @CanIgnoreReturnValue
    public RetryConfig.Builder reset() {
      return clear();
    }

    @Override
    @JsonProperty("maxRetries")
    @CanIgnoreReturnValue
    public RetryConfig.Builder maxRetries(int maxRetries) {
      return setMaxRetries(maxRetries);
    }

    @Override
    @JsonProperty("maxDelay")
    @CanIgnoreReturnValue
    public RetryConfig.Builder maxDelay(Duration maxDelay) {
      return setMaxDelay(maxDelay);
    }

    @Override
    @JsonProperty("delayFactor")
    @CanIgnoreReturnValue
    public RetryConfig.Builder delayFactor(double delayFactor) {
      return setDelayFactor(delayFactor);
    }

    @Override
    @JsonProperty("initialDelay")
    @CanIgnoreReturnValue
    public RetryConfig.Builder initialDelay(Duration initialDelay) {
      return setInitialDelay(initialDelay);
    }

    @Override
    @JsonProperty("maxDuration")
    @CanIgnoreReturnValue
    public RetryConfig.Builder maxDuration(Duration maxDuration) {
      return setMaxDuration(maxDuration);
    }

    @Override
    @CanIgnoreReturnValue
    public RetryConfig.Builder from(RetryTiming instance) {
      return fromTiming(instance);
    }

    @Override
    public RetryParameters create() {
      return build();
    }
  }
}
