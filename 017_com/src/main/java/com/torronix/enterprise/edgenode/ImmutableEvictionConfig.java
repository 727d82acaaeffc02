package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.ratpack.filestore.api.EvictionConfig;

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
@Generated(from = "EvictionConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableEvictionConfig implements EvictionConfig {
  private final Duration schedulingInterval;
  private final Duration maxStorageBasedEvictionCycleDuration;
  private final int maxStorageBasedEvictionConcurrency;
  private final Duration lockAcquireTimeout;
  private static final byte INITIALIZING = -1;
  private static final byte UNINITIALIZED = 0;
  private static final byte INITIALIZED = 1;

  private ImmutableEvictionConfig() {
    this.schedulingInterval = initializer.getSchedulingInterval();
    this.maxStorageBasedEvictionCycleDuration = initializer.getMaxStorageBasedEvictionCycleDuration();
    this.maxStorageBasedEvictionConcurrency = initializer.getMaxStorageBasedEvictionConcurrency();
    this.lockAcquireTimeout = initializer.getLockAcquireTimeout();
    this.initializer = null;
  }

  ImmutableEvictionConfig(EvictionConfigBuilder builder) {
    if (builder.schedulingInterval != null) {
      initializer.setSchedulingInterval(builder.schedulingInterval);
    }
    if (builder.maxStorageBasedEvictionCycleDuration != null) {
      initializer.setMaxStorageBasedEvictionCycleDuration(builder.maxStorageBasedEvictionCycleDuration);
    }
    if (builder.isMaxStorageBasedEvictionConcurrencySet()) {
      initializer.setMaxStorageBasedEvictionConcurrency(builder.maxStorageBasedEvictionConcurrency);
    }
    if (builder.lockAcquireTimeout != null) {
      initializer.setLockAcquireTimeout(builder.lockAcquireTimeout);
    }
    this.schedulingInterval = initializer.getSchedulingInterval();
    this.maxStorageBasedEvictionCycleDuration = initializer.getMaxStorageBasedEvictionCycleDuration();
    this.maxStorageBasedEvictionConcurrency = initializer.getMaxStorageBasedEvictionConcurrency();
    this.lockAcquireTimeout = initializer.getLockAcquireTimeout();
    this.initializer = null;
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
    this.initializer = null;
  }

  private transient volatile EvictionConfigInitializer initializer = new EvictionConfigInitializer();
  @Generated(from = "EvictionConfig", generator = "Immutables")
  final class EvictionConfigInitializer {
    private byte schedulingIntervalState = UNINITIALIZED;
    Duration getSchedulingInterval() {
      if (schedulingIntervalState == INITIALIZING) {
        throw new IllegalStateException(cycleMessage());
      }
      if (schedulingIntervalState == UNINITIALIZED) {
        schedulingIntervalState = INITIALIZING;
        this.schedulingInterval = Objects.requireNonNull(ImmutableEvictionConfig.this.defaultSchedulingInterval(), "schedulingInterval");
        schedulingIntervalState = INITIALIZED;
      }
      return this.schedulingInterval;
    }

    void setSchedulingInterval(Duration schedulingInterval) {
      this.schedulingInterval = schedulingInterval;
      schedulingIntervalState = INITIALIZED;
    }

    private Duration schedulingInterval;

    private byte maxStorageBasedEvictionCycleDurationState = UNINITIALIZED;
    Duration getMaxStorageBasedEvictionCycleDuration() {
      if (maxStorageBasedEvictionCycleDurationState == INITIALIZING) {
        throw new IllegalStateException(cycleMessage());
      }
      if (maxStorageBasedEvictionCycleDurationState == UNINITIALIZED) {
        maxStorageBasedEvictionCycleDurationState = INITIALIZING;
        this.maxStorageBasedEvictionCycleDuration = Objects.requireNonNull(ImmutableEvictionConfig.this.defaultMaxStorageBasedEvictionCycleDuration(), "maxStorageBasedEvictionCycleDuration");
        maxStorageBasedEvictionCycleDurationState = INITIALIZED;
      }
      return this.maxStorageBasedEvictionCycleDuration;
    }

    void setMaxStorageBasedEvictionCycleDuration(Duration maxStorageBasedEvictionCycleDuration) {
      this.maxStorageBasedEvictionCycleDuration = maxStorageBasedEvictionCycleDuration;
      maxStorageBasedEvictionCycleDurationState = INITIALIZED;
    }

    private Duration maxStorageBasedEvictionCycleDuration;

    private byte maxStorageBasedEvictionConcurrencyState = UNINITIALIZED;
    int getMaxStorageBasedEvictionConcurrency() {
      if (maxStorageBasedEvictionConcurrencyState == INITIALIZING) {
        throw new IllegalStateException(cycleMessage());
      }
      if (maxStorageBasedEvictionConcurrencyState == UNINITIALIZED) {
        maxStorageBasedEvictionConcurrencyState = INITIALIZING;
        this.maxStorageBasedEvictionConcurrency = ImmutableEvictionConfig.this.defaultMaxStorageBasedEvictionConcurrency();
        maxStorageBasedEvictionConcurrencyState = INITIALIZED;
      }
      return this.maxStorageBasedEvictionConcurrency;
    }

    void setMaxStorageBasedEvictionConcurrency(int maxStorageBasedEvictionConcurrency) {
      this.maxStorageBasedEvictionConcurrency = maxStorageBasedEvictionConcurrency;
      maxStorageBasedEvictionConcurrencyState = INITIALIZED;
    }

    private int maxStorageBasedEvictionConcurrency;

    private byte lockAcquireTimeoutState = UNINITIALIZED;
    Duration getLockAcquireTimeout() {
      if (lockAcquireTimeoutState == INITIALIZING) {
        throw new IllegalStateException(cycleMessage());
      }
      if (lockAcquireTimeoutState == UNINITIALIZED) {
        lockAcquireTimeoutState = INITIALIZING;
        this.lockAcquireTimeout = Objects.requireNonNull(ImmutableEvictionConfig.this.defaultLockAcquireTimeout(), "lockAcquireTimeout");
        lockAcquireTimeoutState = INITIALIZED;
      }
      return this.lockAcquireTimeout;
    }

    void setLockAcquireTimeout(Duration lockAcquireTimeout) {
      this.lockAcquireTimeout = lockAcquireTimeout;
      lockAcquireTimeoutState = INITIALIZED;
    }

    private Duration lockAcquireTimeout;

    private String cycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (schedulingIntervalState == INITIALIZING) attributes.add("schedulingInterval");
      if (maxStorageBasedEvictionCycleDurationState == INITIALIZING) attributes.add("maxStorageBasedEvictionCycleDuration");
      if (maxStorageBasedEvictionConcurrencyState == INITIALIZING) attributes.add("maxStorageBasedEvictionConcurrency");
      if (lockAcquireTimeoutState == INITIALIZING) attributes.add("lockAcquireTimeout");
      return "Cannot build EvictionConfig, attribute initializers form cycle " + attributes;
    }
  }

  Duration defaultSchedulingInterval() {
    return EvictionConfig.super.getInterval();
  }

  Duration defaultMaxStorageBasedEvictionCycleDuration() {
    return EvictionConfig.super.getEvictionTimeout();
  }

  int defaultMaxStorageBasedEvictionConcurrency() {
    return EvictionConfig.super.getMaxConcurrentEvictions();
  }

  Duration defaultLockAcquireTimeout() {
    return EvictionConfig.super.getRetryDelay();
  }

  /**
   * @return The value of the {@code schedulingInterval} attribute
   */
  @JsonProperty("schedulingInterval")
  @Override
  public Duration getInterval() {
    EvictionConfigInitializer initializer = this.initializer;
    return initializer != null
        ? initializer.getSchedulingInterval()
        : this.schedulingInterval;
  }

  /**
   * @return The value of the {@code maxStorageBasedEvictionCycleDuration} attribute
   */
  @JsonProperty("maxStorageBasedEvictionCycleDuration")
  @Override
  public Duration getEvictionTimeout() {
    EvictionConfigInitializer initializer = this.initializer;
    return initializer != null
        ? initializer.getMaxStorageBasedEvictionCycleDuration()
        : this.maxStorageBasedEvictionCycleDuration;
  }

  /**
   * @return The value of the {@code maxStorageBasedEvictionConcurrency} attribute
   */
  @JsonProperty("maxStorageBasedEvictionConcurrency")
  @Override
  public int getMaxConcurrentEvictions() {
    EvictionConfigInitializer initializer = this.initializer;
    return initializer != null
        ? initializer.getMaxStorageBasedEvictionConcurrency()
        : this.maxStorageBasedEvictionConcurrency;
  }

  /**
   * @return The value of the {@code lockAcquireTimeout} attribute
   */
  @JsonProperty("lockAcquireTimeout")
  @Override
  public Duration getRetryDelay() {
    EvictionConfigInitializer initializer = this.initializer;
    return initializer != null
        ? initializer.getLockAcquireTimeout()
        : this.lockAcquireTimeout;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EvictionConfig#getInterval() schedulingInterval} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for schedulingInterval
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEvictionConfig withSchedulingInterval(Duration value) {
    if (this.schedulingInterval == value) return this;
    Duration newValue = Objects.requireNonNull(value, "schedulingInterval");
    return intern(new ImmutableEvictionConfig(
        newValue,
        this.maxStorageBasedEvictionCycleDuration,
        this.maxStorageBasedEvictionConcurrency,
        this.lockAcquireTimeout));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EvictionConfig#getEvictionTimeout() maxStorageBasedEvictionCycleDuration} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxStorageBasedEvictionCycleDuration
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEvictionConfig withMaxStorageBasedEvictionCycleDuration(Duration value) {
    if (this.maxStorageBasedEvictionCycleDuration == value) return this;
    Duration newValue = Objects.requireNonNull(value, "maxStorageBasedEvictionCycleDuration");
    return intern(new ImmutableEvictionConfig(
        this.schedulingInterval,
        newValue,
        this.maxStorageBasedEvictionConcurrency,
        this.lockAcquireTimeout));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EvictionConfig#getMaxConcurrentEvictions() maxStorageBasedEvictionConcurrency} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxStorageBasedEvictionConcurrency
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEvictionConfig withMaxStorageBasedEvictionConcurrency(int value) {
    if (this.maxStorageBasedEvictionConcurrency == value) return this;
    return intern(new ImmutableEvictionConfig(
        this.schedulingInterval,
        this.maxStorageBasedEvictionCycleDuration,
        value,
        this.lockAcquireTimeout));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EvictionConfig#getRetryDelay() lockAcquireTimeout} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for lockAcquireTimeout
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEvictionConfig withLockAcquireTimeout(Duration value) {
    if (this.lockAcquireTimeout == value) return this;
    Duration newValue = Objects.requireNonNull(value, "lockAcquireTimeout");
    return intern(new ImmutableEvictionConfig(
        this.schedulingInterval,
        this.maxStorageBasedEvictionCycleDuration,
        this.maxStorageBasedEvictionConcurrency,
        newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableEvictionConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableEvictionConfig
        && equalTo((ImmutableEvictionConfig) another);
  }

  private boolean equalTo(ImmutableEvictionConfig another) {
    return schedulingInterval.equals(another.schedulingInterval)
        && maxStorageBasedEvictionCycleDuration.equals(another.maxStorageBasedEvictionCycleDuration)
        && maxStorageBasedEvictionConcurrency == another.maxStorageBasedEvictionConcurrency
        && lockAcquireTimeout.equals(another.lockAcquireTimeout);
  }

  /**
   * Computes a hash code from attributes: {@code schedulingInterval}, {@code maxStorageBasedEvictionCycleDuration}, {@code maxStorageBasedEvictionConcurrency}, {@code lockAcquireTimeout}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + schedulingInterval.hashCode();
    h += (h << 5) + maxStorageBasedEvictionCycleDuration.hashCode();
    h += (h << 5) + maxStorageBasedEvictionConcurrency;
    h += (h << 5) + lockAcquireTimeout.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code EvictionConfig} with attribute values.
   * @return A string representation of the value
   */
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

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Generated(from = "EvictionConfig", generator = "Immutables")
  @Deprecated
  @JsonDeserialize
  static final class EvictionConfigJson implements EvictionConfig {
    @JsonIgnore @Nullable Duration schedulingInterval;
    @JsonIgnore @Nullable Duration maxStorageBasedEvictionCycleDuration;
    @JsonIgnore int maxStorageBasedEvictionConcurrency;
    @JsonIgnore boolean hasMaxStorageBasedEvictionConcurrency;
    @JsonIgnore @Nullable Duration lockAcquireTimeout;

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
      this.hasMaxStorageBasedEvictionConcurrency = true;
    }

    @JsonProperty("lockAcquireTimeout")
    public void setLockAcquireTimeout(Duration lockAcquireTimeout) {
      this.lockAcquireTimeout = lockAcquireTimeout;
    }

    @Override
    public Duration getInterval() { throw new UnsupportedOperationException(); }

    @Override
    public Duration getEvictionTimeout() { throw new UnsupportedOperationException(); }

    @Override
    public int getMaxConcurrentEvictions() { throw new UnsupportedOperationException(); }

    @Override
    public Duration getRetryDelay() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableEvictionConfig fromJson(EvictionConfigJson json) {
    EvictionConfigBuilder builder = ImmutableEvictionConfig.builder();
    if (json.schedulingInterval != null) {
      builder.schedulingInterval(json.schedulingInterval);
    }
    if (json.maxStorageBasedEvictionCycleDuration != null) {
      builder.maxStorageBasedEvictionCycleDuration(json.maxStorageBasedEvictionCycleDuration);
    }
    if (json.hasMaxStorageBasedEvictionConcurrency) {
      builder.maxStorageBasedEvictionConcurrency(json.maxStorageBasedEvictionConcurrency);
    }
    if (json.lockAcquireTimeout != null) {
      builder.lockAcquireTimeout(json.lockAcquireTimeout);
    }
    return builder.build();
  }

  private static final ImmutableEvictionConfig DEFAULT_INSTANCE = intern(new ImmutableEvictionConfig());

  /**
   * Returns a default-constructed immutable instance.
   * <p>
   * Equivalent to an immutable instance produced from {@code ImmutableEvictionConfig.builder().build()}
   * @return A default instance (not {@code null})
   */
  public static ImmutableEvictionConfig defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Returns the default instance when the given instance equals it, to reduce duplicate instances.
   * @return The default instance or the given one
   */
  static ImmutableEvictionConfig intern(ImmutableEvictionConfig instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(instance) ? DEFAULT_INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link EvictionConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable EvictionConfig instance
   */
  public static ImmutableEvictionConfig copyOf(EvictionConfig instance) {
    if (instance instanceof ImmutableEvictionConfig) {
      return (ImmutableEvictionConfig) instance;
    }
    return ImmutableEvictionConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableEvictionConfig ImmutableEvictionConfig}.
   * <pre>
   * ImmutableEvictionConfig.builder()
   *    .schedulingInterval(java.time.Duration) // optional {@link EvictionConfig#getInterval() schedulingInterval}
   *    .maxStorageBasedEvictionCycleDuration(java.time.Duration) // optional {@link EvictionConfig#getEvictionTimeout() maxStorageBasedEvictionCycleDuration}
   *    .maxStorageBasedEvictionConcurrency(int) // optional {@link EvictionConfig#getMaxConcurrentEvictions() maxStorageBasedEvictionConcurrency}
   *    .lockAcquireTimeout(java.time.Duration) // optional {@link EvictionConfig#getRetryDelay() lockAcquireTimeout}
   *    .build();
   * </pre>
   * @return A new ImmutableEvictionConfig builder
   */
  public static ImmutableEvictionConfig.EvictionConfigBuilder builder() {
    return new ImmutableEvictionConfig.EvictionConfigBuilder();
  }

  /**
   * Builds instances of {@link ImmutableEvictionConfig type}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code EvictionConfigBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "EvictionConfig", generator = "Immutables")
  public static final class EvictionConfigBuilder implements EvictionConfig.Builder {
    private static final long INIT_BIT_MAX_STORAGE_BASED_EVICTION_CONCURRENCY = 0x1L;
    private long initBits = 0x1L;

    @Nullable Duration schedulingInterval;
    @Nullable Duration maxStorageBasedEvictionCycleDuration;
    int maxStorageBasedEvictionConcurrency;
    @Nullable Duration lockAcquireTimeout;

    EvictionConfigBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code EvictionConfig} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final EvictionConfigBuilder from(EvictionConfig instance) {
      Objects.requireNonNull(instance, "instance");
      schedulingInterval(instance.getInterval());
      maxStorageBasedEvictionCycleDuration(instance.getEvictionTimeout());
      maxStorageBasedEvictionConcurrency(instance.getMaxConcurrentEvictions());
      lockAcquireTimeout(instance.getRetryDelay());
      return this;
    }

    /**
     * Initializes the value for the {@link EvictionConfig#getInterval() schedulingInterval} attribute.
     * @param schedulingInterval The value for schedulingInterval 
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("schedulingInterval")
    @CanIgnoreReturnValue 
    public final EvictionConfigBuilder schedulingInterval(Duration schedulingInterval) {
      this.schedulingInterval = Objects.requireNonNull(schedulingInterval, "schedulingInterval");
      return this;
    }

    /**
     * Initializes the value for the {@link EvictionConfig#getEvictionTimeout() maxStorageBasedEvictionCycleDuration} attribute.
     * @param maxStorageBasedEvictionCycleDuration The value for maxStorageBasedEvictionCycleDuration 
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("maxStorageBasedEvictionCycleDuration")
    @CanIgnoreReturnValue 
    public final EvictionConfigBuilder maxStorageBasedEvictionCycleDuration(Duration maxStorageBasedEvictionCycleDuration) {
      this.maxStorageBasedEvictionCycleDuration = Objects.requireNonNull(maxStorageBasedEvictionCycleDuration, "maxStorageBasedEvictionCycleDuration");
      return this;
    }

    /**
     * Initializes the value for the {@link EvictionConfig#getMaxConcurrentEvictions() maxStorageBasedEvictionConcurrency} attribute.
     * @param maxStorageBasedEvictionConcurrency The value for maxStorageBasedEvictionConcurrency 
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("maxStorageBasedEvictionConcurrency")
    @CanIgnoreReturnValue 
    public final EvictionConfigBuilder maxStorageBasedEvictionConcurrency(int maxStorageBasedEvictionConcurrency) {
      this.maxStorageBasedEvictionConcurrency = maxStorageBasedEvictionConcurrency;
      initBits &= ~INIT_BIT_MAX_STORAGE_BASED_EVICTION_CONCURRENCY;
      return this;
    }

    /**
     * Initializes the value for the {@link EvictionConfig#getRetryDelay() lockAcquireTimeout} attribute.
     * @param lockAcquireTimeout The value for lockAcquireTimeout 
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("lockAcquireTimeout")
    @CanIgnoreReturnValue 
    public final EvictionConfigBuilder lockAcquireTimeout(Duration lockAcquireTimeout) {
      this.lockAcquireTimeout = Objects.requireNonNull(lockAcquireTimeout, "lockAcquireTimeout");
      return this;
    }

    /**
     * Clears the state of the builder.
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue
    public EvictionConfigBuilder clear() {
      initBits = 0x1L;
      schedulingInterval = null;
      maxStorageBasedEvictionCycleDuration = null;
      maxStorageBasedEvictionConcurrency = 0;
      lockAcquireTimeout = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableEvictionConfig ImmutableEvictionConfig}.
     * @return An immutable instance of EvictionConfig
     */
    public ImmutableEvictionConfig build() {
      return ImmutableEvictionConfig.intern(new ImmutableEvictionConfig(this));
    }

    boolean isMaxStorageBasedEvictionConcurrencySet() {
      return (initBits & INIT_BIT_MAX_STORAGE_BASED_EVICTION_CONCURRENCY) == 0;
    }

    public BuildableValue build4() {
      return build();
    }
  }
}
