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

@Generated(from = "LruConfig", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class ImmutableLruConfig implements LruConfig {
  private final int persistMaxBatchSize;
  private final int cacheMaxSize;
  private final int persistThreshold;
  private final Duration persistInterval;
  private static final byte STATE_INITIALIZING = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  private ImmutableLruConfig() {
    this.persistMaxBatchSize = initializer.getPersistMaxBatchSize();
    this.cacheMaxSize = initializer.getCacheMaxSize();
    this.persistThreshold = initializer.getPersistThreshold();
    this.persistInterval = initializer.getPersistInterval();
    this.initializer = null;
  }

  private ImmutableLruConfig(Builder builder) {
    if (builder.isPersistMaxBatchSizeSet()) {
      initializer.setPersistMaxBatchSize(builder.persistMaxBatchSize);
    }
    if (builder.isCacheMaxSizeSet()) {
      initializer.setCacheMaxSize(builder.cacheMaxSize);
    }
    if (builder.isPersistThresholdSet()) {
      initializer.setPersistThreshold(builder.persistThreshold);
    }
    if (builder.persistInterval != null) {
      initializer.setPersistInterval(builder.persistInterval);
    }
    this.persistMaxBatchSize = initializer.getPersistMaxBatchSize();
    this.cacheMaxSize = initializer.getCacheMaxSize();
    this.persistThreshold = initializer.getPersistThreshold();
    this.persistInterval = initializer.getPersistInterval();
    this.initializer = null;
  }

  private ImmutableLruConfig(
      int persistMaxBatchSize,
      int cacheMaxSize,
      int persistThreshold,
      Duration persistInterval) {
    this.persistMaxBatchSize = persistMaxBatchSize;
    this.cacheMaxSize = cacheMaxSize;
    this.persistThreshold = persistThreshold;
    this.persistInterval = persistInterval;
    this.initializer = null;
  }

  private transient volatile Initializer initializer = new Initializer();

  @Generated(from = "LruConfig", generator = "Immutables")
  private final class Initializer {
    
    private byte persistMaxBatchSizeState;
    private int persistMaxBatchSize;

    
    int getPersistMaxBatchSize() {
      if (persistMaxBatchSizeState == STATE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (persistMaxBatchSizeState == STATE_UNINITIALIZED) {
        persistMaxBatchSizeState = STATE_INITIALIZING;
        this.persistMaxBatchSize = ImmutableLruConfig.this.defaultPersistMaxBatchSize();
        persistMaxBatchSizeState = STATE_INITIALIZED;
      }
      return this.persistMaxBatchSize;
    }
    
    void setPersistMaxBatchSize(int persistMaxBatchSize) {
      this.persistMaxBatchSize = persistMaxBatchSize;
      persistMaxBatchSizeState = STATE_INITIALIZED;
    }

    
    private byte cacheMaxSizeState;
    private int cacheMaxSize;

    
    int getCacheMaxSize() {
      if (cacheMaxSizeState == STATE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (cacheMaxSizeState == STATE_UNINITIALIZED) {
        cacheMaxSizeState = STATE_INITIALIZING;
        this.cacheMaxSize = ImmutableLruConfig.this.defaultCacheMaxSize();
        cacheMaxSizeState = STATE_INITIALIZED;
      }
      return this.cacheMaxSize;
    }
    
    void setCacheMaxSize(int cacheMaxSize) {
      this.cacheMaxSize = cacheMaxSize;
      cacheMaxSizeState = STATE_INITIALIZED;
    }

    
    private byte persistThresholdState;
    private int persistThreshold;

    
    int getPersistThreshold() {
      if (persistThresholdState == STATE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (persistThresholdState == STATE_UNINITIALIZED) {
        persistThresholdState = STATE_INITIALIZING;
        this.persistThreshold = ImmutableLruConfig.this.defaultPersistThreshold();
        persistThresholdState = STATE_INITIALIZED;
      }
      return this.persistThreshold;
    }
    
    void setPersistThreshold(int persistThreshold) {
      this.persistThreshold = persistThreshold;
      persistThresholdState = STATE_INITIALIZED;
    }

    
    private byte persistIntervalState;
    private Duration persistInterval;

    
    Duration getPersistInterval() {
      if (persistIntervalState == STATE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (persistIntervalState == STATE_UNINITIALIZED) {
        persistIntervalState = STATE_INITIALIZING;
        this.persistInterval = Objects.requireNonNull(ImmutableLruConfig.this.defaultPersistInterval(), "persistInterval");
        persistIntervalState = STATE_INITIALIZED;
      }
      return this.persistInterval;
    }
    
    void setPersistInterval(Duration persistInterval) {
      this.persistInterval = persistInterval;
      persistIntervalState = STATE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (persistMaxBatchSizeState == STATE_INITIALIZING) attributes.add("persistMaxBatchSize");
      if (cacheMaxSizeState == STATE_INITIALIZING) attributes.add("cacheMaxSize");
      if (persistThresholdState == STATE_INITIALIZING) attributes.add("persistThreshold");
      if (persistIntervalState == STATE_INITIALIZING) attributes.add("persistInterval");
      return "Cannot build LruConfig, attribute initializers form cycle " + attributes;
    }
  }

  private int defaultPersistMaxBatchSize() {
    return LruConfig.super.getAccessEventsCacheSize();
  }

  private int defaultCacheMaxSize() {
    return LruConfig.super.getAccessEventsBufferSize();
  }

  private int defaultPersistThreshold() {
    return LruConfig.super.getPersistThreshold();
  }

  private Duration defaultPersistInterval() {
    return LruConfig.super.getPersistInterval();
  }

  /**
   * @return The value of the {@code persistMaxBatchSize} attribute
   */
  @JsonProperty("persistMaxBatchSize")
  @Override
  public int getAccessEventsCacheSize() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.getPersistMaxBatchSize()
        : this.persistMaxBatchSize;
  }

  /**
   * @return The value of the {@code cacheMaxSize} attribute
   */
  @JsonProperty("cacheMaxSize")
  @Override
  public int getAccessEventsBufferSize() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.getCacheMaxSize()
        : this.cacheMaxSize;
  }

  /**
   * @return The value of the {@code persistThreshold} attribute
   */
  @JsonProperty("persistThreshold")
  @Override
  public int getPersistThreshold() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.getPersistThreshold()
        : this.persistThreshold;
  }

  /**
   * @return The value of the {@code persistInterval} attribute
   */
  @JsonProperty("persistInterval")
  @Override
  public Duration getPersistInterval() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.getPersistInterval()
        : this.persistInterval;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LruConfig#getAccessEventsCacheSize() persistMaxBatchSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for persistMaxBatchSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLruConfig withPersistMaxBatchSize(int value) {
    if (this.persistMaxBatchSize == value) return this;
    return validate(new ImmutableLruConfig(
        value,
        this.cacheMaxSize,
        this.persistThreshold,
        this.persistInterval));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LruConfig#getAccessEventsBufferSize() cacheMaxSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cacheMaxSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLruConfig withCacheMaxSize(int value) {
    if (this.cacheMaxSize == value) return this;
    return validate(new ImmutableLruConfig(
        this.persistMaxBatchSize,
        value,
        this.persistThreshold,
        this.persistInterval));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LruConfig#getPersistThreshold() persistThreshold} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for persistThreshold
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLruConfig withPersistThreshold(int value) {
    if (this.persistThreshold == value) return this;
    return validate(new ImmutableLruConfig(
        this.persistMaxBatchSize,
        this.cacheMaxSize,
        value,
        this.persistInterval));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LruConfig#getPersistInterval() persistInterval} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for persistInterval
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLruConfig withPersistInterval(Duration value) {
    if (this.persistInterval == value) return this;
    Duration newValue = Objects.requireNonNull(value, "persistInterval");
    return validate(new ImmutableLruConfig(
        this.persistMaxBatchSize,
        this.cacheMaxSize,
        this.persistThreshold,
        newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableLruConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLruConfig
        && equalTo(0, (ImmutableLruConfig) another);
  }

  private boolean equalTo(int synthetic, ImmutableLruConfig another) {
    return persistMaxBatchSize == another.persistMaxBatchSize
        && cacheMaxSize == another.cacheMaxSize
        && persistThreshold == another.persistThreshold
        && persistInterval.equals(another.persistInterval);
  }

  /**
   * Computes a hash code from attributes: {@code persistMaxBatchSize}, {@code cacheMaxSize}, {@code persistThreshold}, {@code persistInterval}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + persistMaxBatchSize;
    h += (h << 5) + cacheMaxSize;
    h += (h << 5) + persistThreshold;
    h += (h << 5) + persistInterval.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code LruConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("LruConfig")
        .omitNullValues()
        .add("persistMaxBatchSize", persistMaxBatchSize)
        .add("cacheMaxSize", cacheMaxSize)
        .add("persistThreshold", persistThreshold)
        .add("persistInterval", persistInterval)
        .toString();
  }

  @Generated(from = "LruConfig", generator = "Immutables")
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class JsonHolder implements LruConfig {
    int persistMaxBatchSize;
    boolean persistMaxBatchSizeSet;
    int cacheMaxSize;
    boolean cacheMaxSizeSet;
    int persistThreshold;
    boolean persistThresholdSet;
    @Nullable Duration persistInterval;

    @JsonProperty("persistMaxBatchSize")
    public void setPersistMaxBatchSize(int persistMaxBatchSize) {
      this.persistMaxBatchSize = persistMaxBatchSize;
      this.persistMaxBatchSizeSet = true;
    }

    @JsonProperty("cacheMaxSize")
    public void setCacheMaxSize(int cacheMaxSize) {
      this.cacheMaxSize = cacheMaxSize;
      this.cacheMaxSizeSet = true;
    }

    @JsonProperty("persistThreshold")
    public void setPersistThreshold(int persistThreshold) {
      this.persistThreshold = persistThreshold;
      this.persistThresholdSet = true;
    }

    @JsonProperty("persistInterval")
    public void setPersistInterval(Duration persistInterval) {
      this.persistInterval = persistInterval;
    }

    @Override
    public int getAccessEventsCacheSize() { throw new UnsupportedOperationException(); }

    @Override
    public int getAccessEventsBufferSize() { throw new UnsupportedOperationException(); }

    @Override
    public int getPersistThreshold() { throw new UnsupportedOperationException(); }

    @Override
    public Duration getPersistInterval() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableLruConfig fromJson(JsonHolder json) {
    Builder builder = ImmutableLruConfig.builder();
    if (json.persistMaxBatchSizeSet) {
      builder.setPersistMaxBatchSize(json.persistMaxBatchSize);
    }
    if (json.cacheMaxSizeSet) {
      builder.setCacheMaxSize(json.cacheMaxSize);
    }
    if (json.persistThresholdSet) {
      builder.setPersistThreshold(json.persistThreshold);
    }
    if (json.persistInterval != null) {
      builder.setPersistInterval(json.persistInterval);
    }
    return builder.build();
  }

  private static final ImmutableLruConfig DEFAULT = validate(new ImmutableLruConfig());

  /**
   * @return A shared default instance
   */
  public static ImmutableLruConfig defaultInstance() {
    return DEFAULT;
  }

  private static ImmutableLruConfig validate(ImmutableLruConfig instance) {
    instance.validate();
    return DEFAULT != null && DEFAULT.equalTo(0, instance)
      ? DEFAULT : instance;
  }

  /**
   * Creates an immutable copy of a {@link LruConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable LruConfig instance
   */
  public static ImmutableLruConfig copyOf(LruConfig instance) {
    if (instance instanceof ImmutableLruConfig) {
      return (ImmutableLruConfig) instance;
    }
    return ImmutableLruConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableLruConfig ImmutableLruConfig}.
   * @return A new ImmutableLruConfig builder
   */
  public static ImmutableLruConfig.Builder builder() {
    return new ImmutableLruConfig.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableLruConfig ImmutableLruConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "LruConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements LruConfig.Builder {
    private static final long INIT_BIT_PERSIST_MAX_BATCH_SIZE = 0x1L;
    private static final long INIT_BIT_CACHE_MAX_SIZE = 0x2L;
    private static final long INIT_BIT_PERSIST_THRESHOLD = 0x4L;
    private long initBits = 0x7L;

    private int persistMaxBatchSize;
    private int cacheMaxSize;
    private int persistThreshold;
    private @Nullable Duration persistInterval;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code LruConfig} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(LruConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setPersistMaxBatchSize(instance.getAccessEventsCacheSize());
      setCacheMaxSize(instance.getAccessEventsBufferSize());
      setPersistThreshold(instance.getPersistThreshold());
      setPersistInterval(instance.getPersistInterval());
      return this;
    }

    /**
     * Initializes the value for the {@link LruConfig#getAccessEventsCacheSize() persistMaxBatchSize} attribute.
     * @param persistMaxBatchSize The value for persistMaxBatchSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("persistMaxBatchSize")
    @CanIgnoreReturnValue 
    public final Builder setPersistMaxBatchSize(int persistMaxBatchSize) {
      this.persistMaxBatchSize = persistMaxBatchSize;
      initBits &= ~INIT_BIT_PERSIST_MAX_BATCH_SIZE;
      return this;
    }

    /**
     * Initializes the value for the {@link LruConfig#getAccessEventsBufferSize() cacheMaxSize} attribute.
     * @param cacheMaxSize The value for cacheMaxSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cacheMaxSize")
    @CanIgnoreReturnValue 
    public final Builder setCacheMaxSize(int cacheMaxSize) {
      this.cacheMaxSize = cacheMaxSize;
      initBits &= ~INIT_BIT_CACHE_MAX_SIZE;
      return this;
    }

    /**
     * Initializes the value for the {@link LruConfig#getPersistThreshold() persistThreshold} attribute.
     * @param persistThreshold The value for persistThreshold 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("persistThreshold")
    @CanIgnoreReturnValue 
    public final Builder setPersistThreshold(int persistThreshold) {
      this.persistThreshold = persistThreshold;
      initBits &= ~INIT_BIT_PERSIST_THRESHOLD;
      return this;
    }

    /**
     * Initializes the value for the {@link LruConfig#getPersistInterval() persistInterval} attribute.
     * @param persistInterval The value for persistInterval 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("persistInterval")
    @CanIgnoreReturnValue 
    public final Builder setPersistInterval(Duration persistInterval) {
      this.persistInterval = Objects.requireNonNull(persistInterval, "persistInterval");
      return this;
    }

    /**
     * Clears the values on this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      initBits = 0x7L;
      this.persistMaxBatchSize = 0;
      this.cacheMaxSize = 0;
      this.persistThreshold = 0;
      this.persistInterval = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableLruConfig ImmutableLruConfig}.
     * @return An immutable instance of LruConfig
     */
    public ImmutableLruConfig build() {
      return ImmutableLruConfig.validate(new ImmutableLruConfig(this));
    }

    private boolean isPersistMaxBatchSizeSet() {
      return (initBits & INIT_BIT_PERSIST_MAX_BATCH_SIZE) == 0;
    }

    private boolean isCacheMaxSizeSet() {
      return (initBits & INIT_BIT_CACHE_MAX_SIZE) == 0;
    }

    private boolean isPersistThresholdSet() {
      return (initBits & INIT_BIT_PERSIST_THRESHOLD) == 0;
    }

    public Buildable buildable() {
      return build();
    }
  }
}
