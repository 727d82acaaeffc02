package com.torronix.ratpack.retry;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Doubles;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link RetryConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableRetryConfig.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "RetryConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableRetryConfig implements RetryConfig {
  private final java.time.Duration maxDuration;
  private final java.time.Duration initialDelay;
  private final double delayFactor;
  private final java.time.Duration maxDelay;
  private final int maxRetries;

  private ImmutableRetryConfig() {
    this.maxDuration = lazy.getMaxDuration();
    this.initialDelay = lazy.getInitialDelay();
    this.delayFactor = lazy.getDelayFactor();
    this.maxDelay = lazy.getMaxDelay();
    this.maxRetries = lazy.getMaxRetries();
    this.lazy = null;
  }

  private ImmutableRetryConfig(Builder builder) {
    if (builder.maxDuration != null) {
      lazy.setMaxDuration(builder.maxDuration);
    }
    if (builder.initialDelay != null) {
      lazy.setInitialDelay(builder.initialDelay);
    }
    if (builder.isDelayFactorSet()) {
      lazy.setDelayFactor(builder.delayFactor);
    }
    if (builder.maxDelay != null) {
      lazy.setMaxDelay(builder.maxDelay);
    }
    if (builder.isMaxRetriesSet()) {
      lazy.setMaxRetries(builder.maxRetries);
    }
    this.maxDuration = lazy.getMaxDuration();
    this.initialDelay = lazy.getInitialDelay();
    this.delayFactor = lazy.getDelayFactor();
    this.maxDelay = lazy.getMaxDelay();
    this.maxRetries = lazy.getMaxRetries();
    this.lazy = null;
  }

  private ImmutableRetryConfig(
      java.time.Duration maxDuration,
      java.time.Duration initialDelay,
      double delayFactor,
      java.time.Duration maxDelay,
      int maxRetries) {
    this.maxDuration = maxDuration;
    this.initialDelay = initialDelay;
    this.delayFactor = delayFactor;
    this.maxDelay = maxDelay;
    this.maxRetries = maxRetries;
    this.lazy = null;
  }

  private transient volatile LazyState lazy = new LazyState();

  @Generated(from = "RetryConfig", generator = "Immutables")
  private final class LazyState {

    private byte maxDurationState = STATE_UNSET;
    private java.time.Duration maxDuration;

    java.time.Duration getMaxDuration() {
      if (maxDurationState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      if (maxDurationState == STATE_UNSET) {
        maxDurationState = STATE_IN_PROGRESS;
        this.maxDuration = Objects.requireNonNull(defaultMaxDuration(), "maxDuration");
        maxDurationState = STATE_SET;
      }
      return this.maxDuration;
    }

    void setMaxDuration(java.time.Duration maxDuration) {
      this.maxDuration = maxDuration;
      this.maxDurationState = STATE_SET;
    }

    private byte initialDelayState = STATE_UNSET;
    private java.time.Duration initialDelay;

    java.time.Duration getInitialDelay() {
      if (initialDelayState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      if (initialDelayState == STATE_UNSET) {
        initialDelayState = STATE_IN_PROGRESS;
        this.initialDelay = Objects.requireNonNull(defaultInitialDelay(), "initialDelay");
        initialDelayState = STATE_SET;
      }
      return this.initialDelay;
    }

    void setInitialDelay(java.time.Duration initialDelay) {
      this.initialDelay = initialDelay;
      this.initialDelayState = STATE_SET;
    }

    private byte delayFactorState = STATE_UNSET;
    private double delayFactor;

    double getDelayFactor() {
      if (delayFactorState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      if (delayFactorState == STATE_UNSET) {
        delayFactorState = STATE_IN_PROGRESS;
        this.delayFactor = defaultDelayFactor();
        delayFactorState = STATE_SET;
      }
      return this.delayFactor;
    }

    void setDelayFactor(double delayFactor) {
      this.delayFactor = delayFactor;
      this.delayFactorState = STATE_SET;
    }

    private byte maxDelayState = STATE_UNSET;
    private java.time.Duration maxDelay;

    java.time.Duration getMaxDelay() {
      if (maxDelayState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      if (maxDelayState == STATE_UNSET) {
        maxDelayState = STATE_IN_PROGRESS;
        this.maxDelay = Objects.requireNonNull(defaultMaxDelay(), "maxDelay");
        maxDelayState = STATE_SET;
      }
      return this.maxDelay;
    }

    void setMaxDelay(java.time.Duration maxDelay) {
      this.maxDelay = maxDelay;
      this.maxDelayState = STATE_SET;
    }

    private byte maxRetriesState = STATE_UNSET;
    private int maxRetries;

    int getMaxRetries() {
      if (maxRetriesState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      if (maxRetriesState == STATE_UNSET) {
        maxRetriesState = STATE_IN_PROGRESS;
        this.maxRetries = defaultMaxRetries();
        maxRetriesState = STATE_SET;
      }
      return this.maxRetries;
    }

    void setMaxRetries(int maxRetries) {
      this.maxRetries = maxRetries;
      this.maxRetriesState = STATE_SET;
    }

    private String describeCycle() {
      java.util.List<String> attributes = new java.util.ArrayList<>();
      if (maxDurationState == STATE_IN_PROGRESS) attributes.add("maxDuration");
      if (initialDelayState == STATE_IN_PROGRESS) attributes.add("initialDelay");
      if (delayFactorState == STATE_IN_PROGRESS) attributes.add("delayFactor");
      if (maxDelayState == STATE_IN_PROGRESS) attributes.add("maxDelay");
      if (maxRetriesState == STATE_IN_PROGRESS) attributes.add("maxRetries");
      return "Cannot build RetryConfig, attribute initializers form cycle " + attributes;
    }
  }

  private java.time.Duration defaultMaxDuration() {
    return RetryConfig.super.minimumElapsed();
  }

  private java.time.Duration defaultInitialDelay() {
    return RetryConfig.super.initialDelay();
  }

  private double defaultDelayFactor() {
    return RetryConfig.super.backoffMultiplier();
  }

  private java.time.Duration defaultMaxDelay() {
    return RetryConfig.super.maxDelay();
  }

  private int defaultMaxRetries() {
    return RetryConfig.super.maxRetries();
  }

  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNSET = 0;
  private static final byte STATE_SET = 1;

  @JsonProperty("maxDuration")
  @Override
  public java.time.Duration minimumElapsed() {
    LazyState lazy = this.lazy;
    return lazy != null ? lazy.getMaxDuration() : this.maxDuration;
  }

  @JsonProperty("initialDelay")
  @Override
  public java.time.Duration initialDelay() {
    LazyState lazy = this.lazy;
    return lazy != null ? lazy.getInitialDelay() : this.initialDelay;
  }

  @JsonProperty("delayFactor")
  @Override
  public double backoffMultiplier() {
    LazyState lazy = this.lazy;
    return lazy != null ? lazy.getDelayFactor() : this.delayFactor;
  }

  @JsonProperty("maxDelay")
  @Override
  public java.time.Duration maxDelay() {
    LazyState lazy = this.lazy;
    return lazy != null ? lazy.getMaxDelay() : this.maxDelay;
  }

  @JsonProperty("maxRetries")
  @Override
  public int maxRetries() {
    LazyState lazy = this.lazy;
    return lazy != null ? lazy.getMaxRetries() : this.maxRetries;
  }

  public final ImmutableRetryConfig withMaxDuration(java.time.Duration value) {
    if (this.maxDuration == value) return this;
    java.time.Duration newValue = Objects.requireNonNull(value, "maxDuration");
    return canonicalize(
        new ImmutableRetryConfig(
            newValue,
            this.initialDelay,
            this.delayFactor,
            this.maxDelay,
            this.maxRetries));
  }

  public final ImmutableRetryConfig withInitialDelay(java.time.Duration value) {
    if (this.initialDelay == value) return this;
    java.time.Duration newValue = Objects.requireNonNull(value, "initialDelay");
    return canonicalize(
        new ImmutableRetryConfig(
            this.maxDuration,
            newValue,
            this.delayFactor,
            this.maxDelay,
            this.maxRetries));
  }

  public final ImmutableRetryConfig withDelayFactor(double value) {
    if (Double.doubleToLongBits(this.delayFactor) == Double.doubleToLongBits(value)) return this;
    return canonicalize(
        new ImmutableRetryConfig(
            this.maxDuration,
            this.initialDelay,
            value,
            this.maxDelay,
            this.maxRetries));
  }

  public final ImmutableRetryConfig withMaxDelay(java.time.Duration value) {
    if (this.maxDelay == value) return this;
    java.time.Duration newValue = Objects.requireNonNull(value, "maxDelay");
    return canonicalize(
        new ImmutableRetryConfig(
            this.maxDuration,
            this.initialDelay,
            this.delayFactor,
            newValue,
            this.maxRetries));
  }

  public final ImmutableRetryConfig withMaxRetries(int value) {
    if (this.maxRetries == value) return this;
    return canonicalize(
        new ImmutableRetryConfig(
            this.maxDuration,
            this.initialDelay,
            this.delayFactor,
            this.maxDelay,
            value));
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableRetryConfig
        && equalTo(0, (ImmutableRetryConfig) another);
  }

  private boolean equalTo(int synthetic, ImmutableRetryConfig another) {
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
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "RetryConfig", generator = "Immutables")
  static final class JsonRetryConfig implements RetryConfig {
    @Nullable Duration maxDuration;
    @Nullable Duration initialDelay;
    double delayFactor;
    boolean delayFactorSet;
    @Nullable Duration maxDelay;
    int maxRetries;
    boolean maxRetriesSet;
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
    public Duration minimumElapsed() { throw new UnsupportedOperationException(); }
    @Override
    public Duration initialDelay() { throw new UnsupportedOperationException(); }
    @Override
    public double backoffMultiplier() { throw new UnsupportedOperationException(); }
    @Override
    public Duration maxDelay() { throw new UnsupportedOperationException(); }
    @Override
    public int maxRetries() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableRetryConfig fromJson(JsonRetryConfig json) {
    Builder builder = ImmutableRetryConfig.builder();
    if (json.maxDuration != null) {
      builder.setMaxDuration(json.maxDuration);
    }
    if (json.initialDelay != null) {
      builder.setInitialDelay2(json.initialDelay);
    }
    if (json.delayFactorSet) {
      builder.setDelayFactor(json.delayFactor);
    }
    if (json.maxDelay != null) {
      builder.setMaxDelay2(json.maxDelay);
    }
    if (json.maxRetriesSet) {
      builder.setMaxRetries2(json.maxRetries);
    }
    return builder.build();
  }

  private static final ImmutableRetryConfig DEFAULT_INSTANCE = canonicalize(new ImmutableRetryConfig());

  /**
   * Returns a default instance. Equivalent to the instance created by call {@code ImmutableRetryConfig.builder().build()}.
   * @return A default instance
   */
  public static ImmutableRetryConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Returns a strict-immutable copy of the specified {@code RetryConfig} object.
   * @param instance The {@code RetryConfig} instance to copy
   * @return A strict copy of the specified instance
   */
  public static ImmutableRetryConfig copyOf(RetryConfig instance) {
    if (instance instanceof ImmutableRetryConfig) {
      return (ImmutableRetryConfig) instance;
    }
    return ImmutableRetryConfig.builder()
        .from(instance)
        .build();
  }

  private static ImmutableRetryConfig canonicalize(ImmutableRetryConfig instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(0, instance)
        ? DEFAULT_INSTANCE
        : instance;
  }

  /**
   * Creates a builder for {@link ImmutableRetryConfig ImmutableRetryConfig}.
   * Attributes that are not set take the defaults of {@link RetryConfig}.
   * @return A new ImmutableRetryConfig builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableRetryConfig ImmutableRetryConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "RetryConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements RetryConfigBuilder {
    private static final long DELAY_FACTOR_BIT = 0x1L;
    private static final long MAX_RETRIES_BIT = 0x2L;
    private long initBits = 0x3L;

    private @Nullable Duration maxDuration;
    private @Nullable Duration initialDelay;
    private double delayFactor;
    private @Nullable Duration maxDelay;
    private int maxRetries;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code RetryTiming} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder fromTiming(RetryTiming instance) {
      Objects.requireNonNull(instance, "instance");
      copyFrom((short) 0, instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code RetryConfig} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(RetryConfig instance) {
      Objects.requireNonNull(instance, "instance");
      copyFrom((short) 0, instance);
      return this;
    }

    private void copyFrom(short _unused, Object object) {
      long bits = 0;
      if (object instanceof RetryTiming) {
        RetryTiming instance = (RetryTiming) object;
        if ((bits & 0x2L) == 0) {
          setMaxDelay2(instance.maxDelay());
          bits |= 0x2L;
        }
        if ((bits & 0x8L) == 0) {
          setDelayFactor(instance.backoffMultiplier());
          bits |= 0x8L;
        }
        if ((bits & 0x4L) == 0) {
          setMaxRetries2(instance.maxRetries());
          bits |= 0x4L;
        }
        if ((bits & 0x1L) == 0) {
          setInitialDelay2(instance.initialDelay());
          bits |= 0x1L;
        }
        if ((bits & 0x10L) == 0) {
          setMaxDuration(instance.minimumElapsed());
          bits |= 0x10L;
        }
      }
      if (object instanceof RetryConfig) {
        RetryConfig instance = (RetryConfig) object;
        if ((bits & 0x2L) == 0) {
          setMaxDelay2(instance.maxDelay());
          bits |= 0x2L;
        }
        if ((bits & 0x8L) == 0) {
          setDelayFactor(instance.backoffMultiplier());
          bits |= 0x8L;
        }
        if ((bits & 0x4L) == 0) {
          setMaxRetries2(instance.maxRetries());
          bits |= 0x4L;
        }
        if ((bits & 0x1L) == 0) {
          setInitialDelay2(instance.initialDelay());
          bits |= 0x1L;
        }
        if ((bits & 0x10L) == 0) {
          setMaxDuration(instance.minimumElapsed());
          bits |= 0x10L;
        }
      }
    }

    /**
     * Initializes the value for the {@link RetryConfig#minimumElapsed() minimumElapsed} attribute.
     * @param maxDuration An element
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxDuration")
    @CanIgnoreReturnValue 
    public final Builder setMaxDuration(Duration maxDuration) {
      this.maxDuration = Objects.requireNonNull(maxDuration, "maxDuration");
      return this;
    }

    /**
     * Initializes the value for the {@link RetryConfig#initialDelay() initialDelay} attribute.
     * @param initialDelay An element
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("initialDelay")
    @CanIgnoreReturnValue 
    public final Builder setInitialDelay2(Duration initialDelay) {
      this.initialDelay = Objects.requireNonNull(initialDelay, "initialDelay");
      return this;
    }

    /**
     * Initializes the value for the {@link RetryConfig#backoffMultiplier() backoffMultiplier} attribute.
     * @param delayFactor The value for delayFactor 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("delayFactor")
    @CanIgnoreReturnValue 
    public final Builder setDelayFactor(double delayFactor) {
      this.delayFactor = delayFactor;
      initBits &= ~DELAY_FACTOR_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link RetryConfig#maxDelay() maxDelay} attribute.
     * @param maxDelay An element
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxDelay")
    @CanIgnoreReturnValue 
    public final Builder setMaxDelay2(Duration maxDelay) {
      this.maxDelay = Objects.requireNonNull(maxDelay, "maxDelay");
      return this;
    }

    /**
     * Initializes the value for the {@link RetryConfig#maxRetries() maxRetries} attribute.
     * @param maxRetries The value for maxRetries 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxRetries")
    @CanIgnoreReturnValue 
    public final Builder setMaxRetries2(int maxRetries) {
      this.maxRetries = maxRetries;
      initBits &= ~MAX_RETRIES_BIT;
      return this;
    }

    /**
     * Clears the builder to its initial state.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      initBits = 0x3L;
      maxDuration = null;
      initialDelay = null;
      delayFactor = 0.0;
      maxDelay = null;
      maxRetries = 0;
      return this;
    }

    /**
     * Builds a new {@link ImmutableRetryConfig ImmutableRetryConfig}.
     * @return An immutable instance of RetryConfig
     * @throws java.lang.IllegalStateException if the attribute initializers form a cycle
     */
    public ImmutableRetryConfig build() {
      return ImmutableRetryConfig.canonicalize(new ImmutableRetryConfig(this));
    }

    private boolean isDelayFactorSet() {
      return (initBits & DELAY_FACTOR_BIT) == 0;
    }

    private boolean isMaxRetriesSet() {
      return (initBits & MAX_RETRIES_BIT) == 0;
    }

    @CanIgnoreReturnValue
    @Override
    public RetryConfigBuilder unlimitedRetries() { return clear(); }

    @JsonProperty("maxRetries")
    @CanIgnoreReturnValue
    @Override
    public RetryConfigBuilder setMaxRetries(int maxRetries) { return setMaxRetries2(maxRetries); }

    @JsonProperty("maxDelay")
    @CanIgnoreReturnValue
    @Override
    public RetryConfigBuilder setMaxTotalDelay(Duration maxDelay) { return setMaxDelay2(maxDelay); }

    @JsonProperty("delayFactor")
    @CanIgnoreReturnValue
    @Override
    public RetryConfigBuilder setBackoffMultiplier(double delayFactor) { return setDelayFactor(delayFactor); }

    @JsonProperty("initialDelay")
    @CanIgnoreReturnValue
    @Override
    public RetryConfigBuilder setMaxDelay(Duration initialDelay) { return setInitialDelay2(initialDelay); }

    @JsonProperty("maxDuration")
    @CanIgnoreReturnValue
    @Override
    public RetryConfigBuilder setInitialDelay(Duration maxDuration) { return setMaxDuration(maxDuration); }

    @CanIgnoreReturnValue
    @Override
    public RetryConfigBuilder setTiming(RetryTiming instance) { return fromTiming(instance); }

    @Override
    public Buildable buildValue() { return build(); }
  }
}
