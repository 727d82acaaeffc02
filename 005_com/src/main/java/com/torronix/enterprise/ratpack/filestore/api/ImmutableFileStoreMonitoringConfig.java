package com.torronix.enterprise.ratpack.filestore.api;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.java.storage.StorageSize;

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

/**
 * Immutable configuration for file store monitoring.
 *
 * @see FileStoreMonitoringConfig
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "FileStoreMonitoringConfig", generator = "Immutables")
@SuppressWarnings({"all", "Nullable", "StaticPseudoFunctionalStyleMethod"})
@Immutable
@SuppressFBWarnings
public final class ImmutableFileStoreMonitoringConfig
    implements FileStoreMonitoringConfig
{
  private final Duration schedulingInterval;
  private final StorageSize targetSizeReductionDeltaLogThreshold;
  private final int incomingBufferEntryCount;
  private final Duration logCatalogSizeInterval;
  private static final byte INITIALIZING = -1;
  private static final byte UNINITIALIZED = 0;
  private static final byte INITIALIZED = 1;

  private ImmutableFileStoreMonitoringConfig() {
    this.schedulingInterval = initializer.initSchedulingInterval();
    this.targetSizeReductionDeltaLogThreshold = initializer.initTargetSizeReductionDeltaLogThreshold();
    this.incomingBufferEntryCount = initializer.initIncomingBufferEntryCount();
    this.logCatalogSizeInterval = initializer.initLogCatalogSizeInterval();
    this.initializer = null;
  }

  private ImmutableFileStoreMonitoringConfig(Builder builder) {
    if (builder.schedulingInterval != null) {
      initializer.setSchedulingInterval(builder.schedulingInterval);
    }
    if (builder.targetSizeReductionDeltaLogThreshold != null) {
      initializer.setTargetSizeReductionDeltaLogThreshold(builder.targetSizeReductionDeltaLogThreshold);
    }
    if (builder.isIncomingBufferEntryCountSet()) {
      initializer.setIncomingBufferEntryCount(builder.incomingBufferEntryCount);
    }
    if (builder.logCatalogSizeInterval != null) {
      initializer.setLogCatalogSizeInterval(builder.logCatalogSizeInterval);
    }
    this.schedulingInterval = initializer.initSchedulingInterval();
    this.targetSizeReductionDeltaLogThreshold = initializer.initTargetSizeReductionDeltaLogThreshold();
    this.incomingBufferEntryCount = initializer.initIncomingBufferEntryCount();
    this.logCatalogSizeInterval = initializer.initLogCatalogSizeInterval();
    this.initializer = null;
  }

  private ImmutableFileStoreMonitoringConfig(
      Duration schedulingInterval,
      StorageSize targetSizeReductionDeltaLogThreshold,
      int incomingBufferEntryCount,
      Duration logCatalogSizeInterval) {
    this.schedulingInterval = schedulingInterval;
    this.targetSizeReductionDeltaLogThreshold = targetSizeReductionDeltaLogThreshold;
    this.incomingBufferEntryCount = incomingBufferEntryCount;
    this.logCatalogSizeInterval = logCatalogSizeInterval;
    this.initializer = null;
  }

  @Generated(from = "FileStoreMonitoringConfig", generator = "Immutables")
  private final class Initializer {
    private byte schedulingIntervalState = UNINITIALIZED;
    private Duration schedulingInterval;

    Duration initSchedulingInterval() {
      if (schedulingIntervalState == INITIALIZING) throw new IllegalStateException(buildCycleMessage());
      if (schedulingIntervalState == UNINITIALIZED) {
        schedulingIntervalState = INITIALIZING;
        this.schedulingInterval = Objects.requireNonNull(defaultSchedulingInterval(), "schedulingInterval");
        schedulingIntervalState = INITIALIZED;
      }
      return this.schedulingInterval;
    }

    void setSchedulingInterval(Duration schedulingInterval) {
      this.schedulingInterval = schedulingInterval;
      schedulingIntervalState = INITIALIZED;
    }

    private byte targetSizeReductionDeltaLogThresholdState = UNINITIALIZED;
    private StorageSize targetSizeReductionDeltaLogThreshold;

    StorageSize initTargetSizeReductionDeltaLogThreshold() {
      if (targetSizeReductionDeltaLogThresholdState == INITIALIZING) throw new IllegalStateException(buildCycleMessage());
      if (targetSizeReductionDeltaLogThresholdState == UNINITIALIZED) {
        targetSizeReductionDeltaLogThresholdState = INITIALIZING;
        this.targetSizeReductionDeltaLogThreshold = Objects.requireNonNull(defaultTargetSizeReductionDeltaLogThreshold(), "targetSizeReductionDeltaLogThreshold");
        targetSizeReductionDeltaLogThresholdState = INITIALIZED;
      }
      return this.targetSizeReductionDeltaLogThreshold;
    }

    void setTargetSizeReductionDeltaLogThreshold(StorageSize targetSizeReductionDeltaLogThreshold) {
      this.targetSizeReductionDeltaLogThreshold = targetSizeReductionDeltaLogThreshold;
      targetSizeReductionDeltaLogThresholdState = INITIALIZED;
    }

    private byte incomingBufferEntryCountState = UNINITIALIZED;
    private int incomingBufferEntryCount;

    int initIncomingBufferEntryCount() {
      if (incomingBufferEntryCountState == INITIALIZING) throw new IllegalStateException(buildCycleMessage());
      if (incomingBufferEntryCountState == UNINITIALIZED) {
        incomingBufferEntryCountState = INITIALIZING;
        this.incomingBufferEntryCount = defaultIncomingBufferEntryCount();
        incomingBufferEntryCountState = INITIALIZED;
      }
      return this.incomingBufferEntryCount;
    }

    void setIncomingBufferEntryCount(int incomingBufferEntryCount) {
      this.incomingBufferEntryCount = incomingBufferEntryCount;
      incomingBufferEntryCountState = INITIALIZED;
    }

    private byte logCatalogSizeIntervalState = UNINITIALIZED;
    private Duration logCatalogSizeInterval;

    Duration initLogCatalogSizeInterval() {
      if (logCatalogSizeIntervalState == INITIALIZING) throw new IllegalStateException(buildCycleMessage());
      if (logCatalogSizeIntervalState == UNINITIALIZED) {
        logCatalogSizeIntervalState = INITIALIZING;
        this.logCatalogSizeInterval = Objects.requireNonNull(defaultLogCatalogSizeInterval(), "logCatalogSizeInterval");
        logCatalogSizeIntervalState = INITIALIZED;
      }
      return this.logCatalogSizeInterval;
    }

    void setLogCatalogSizeInterval(Duration logCatalogSizeInterval) {
      this.logCatalogSizeInterval = logCatalogSizeInterval;
      logCatalogSizeIntervalState = INITIALIZED;
    }

    private String buildCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (schedulingIntervalState == INITIALIZING) attributes.add("schedulingInterval");
      if (targetSizeReductionDeltaLogThresholdState == INITIALIZING) attributes.add("targetSizeReductionDeltaLogThreshold");
      if (incomingBufferEntryCountState == INITIALIZING) attributes.add("incomingBufferEntryCount");
      if (logCatalogSizeIntervalState == INITIALIZING) attributes.add("logCatalogSizeInterval");
      return "Cannot build FileStoreMonitoringConfig, attribute initializers form cycle " + attributes;
    }
  }

  private transient volatile Initializer initializer = new Initializer();

  private Duration defaultSchedulingInterval() {
    return FileStoreMonitoringConfig.super.getSchedulingInterval();
  }

  private StorageSize defaultTargetSizeReductionDeltaLogThreshold() {
    return FileStoreMonitoringConfig.super.getTargetSizeReductionDeltaLogThreshold();
  }

  private int defaultIncomingBufferEntryCount() {
    return FileStoreMonitoringConfig.super.getIncomingBufferEntryCount();
  }

  private Duration defaultLogCatalogSizeInterval() {
    return FileStoreMonitoringConfig.super.getLogCatalogSizeInterval();
  }

  /**
   * The schedulingInterval
   */
  @SuppressWarnings("MutableMethodReturnType")
  @JsonProperty("schedulingInterval")
  @Override
  public Duration getSchedulingInterval() {
    Initializer initializer = this.initializer;
    return initializer != null ?
        initializer.initSchedulingInterval() :
        this.schedulingInterval;
  }

  /**
   * The targetSizeReductionDeltaLogThreshold
   */
  @SuppressWarnings("MutableMethodReturnType")
  @JsonProperty("targetSizeReductionDeltaLogThreshold")
  @Override
  public StorageSize getTargetSizeReductionDeltaLogThreshold() {
    Initializer initializer = this.initializer;
    return initializer != null ?
        initializer.initTargetSizeReductionDeltaLogThreshold() :
        this.targetSizeReductionDeltaLogThreshold;
  }

  /**
   * The incomingBufferEntryCount
   */
  @JsonProperty("incomingBufferEntryCount")
  @Override
  public int getIncomingBufferEntryCount() {
    Initializer initializer = this.initializer;
    return initializer != null ?
        initializer.initIncomingBufferEntryCount() :
        this.incomingBufferEntryCount;
  }

  /**
   * The logCatalogSizeInterval
   */
  @SuppressWarnings("MutableMethodReturnType")
  @JsonProperty("logCatalogSizeInterval")
  @Override
  public Duration getLogCatalogSizeInterval() {
    Initializer initializer = this.initializer;
    return initializer != null ?
        initializer.initLogCatalogSizeInterval() :
        this.logCatalogSizeInterval;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileStoreMonitoringConfig#getSchedulingInterval() schedulingInterval} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for schedulingInterval
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFileStoreMonitoringConfig withSchedulingInterval(Duration value) {
    if (this.schedulingInterval == value) return this;
    Duration newValue = Objects.requireNonNull(value, "schedulingInterval");
    return intern(new ImmutableFileStoreMonitoringConfig(
        newValue,
        this.targetSizeReductionDeltaLogThreshold,
        this.incomingBufferEntryCount,
        this.logCatalogSizeInterval));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileStoreMonitoringConfig#getTargetSizeReductionDeltaLogThreshold() targetSizeReductionDeltaLogThreshold} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for targetSizeReductionDeltaLogThreshold
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFileStoreMonitoringConfig withTargetSizeReductionDeltaLogThreshold(StorageSize value) {
    if (this.targetSizeReductionDeltaLogThreshold == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "targetSizeReductionDeltaLogThreshold");
    return intern(new ImmutableFileStoreMonitoringConfig(
        this.schedulingInterval,
        newValue,
        this.incomingBufferEntryCount,
        this.logCatalogSizeInterval));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileStoreMonitoringConfig#getIncomingBufferEntryCount() incomingBufferEntryCount} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for incomingBufferEntryCount
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFileStoreMonitoringConfig withIncomingBufferEntryCount(int value) {
    if (this.incomingBufferEntryCount == value) return this;
    return intern(new ImmutableFileStoreMonitoringConfig(
        this.schedulingInterval,
        this.targetSizeReductionDeltaLogThreshold,
        value,
        this.logCatalogSizeInterval));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileStoreMonitoringConfig#getLogCatalogSizeInterval() logCatalogSizeInterval} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for logCatalogSizeInterval
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFileStoreMonitoringConfig withLogCatalogSizeInterval(Duration value) {
    if (this.logCatalogSizeInterval == value) return this;
    Duration newValue = Objects.requireNonNull(value, "logCatalogSizeInterval");
    return intern(new ImmutableFileStoreMonitoringConfig(
        this.schedulingInterval,
        this.targetSizeReductionDeltaLogThreshold,
        this.incomingBufferEntryCount,
        newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableFileStoreMonitoringConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableFileStoreMonitoringConfig
        && equalTo(0, (ImmutableFileStoreMonitoringConfig) another);
  }

  private boolean equalTo(int synthetic, ImmutableFileStoreMonitoringConfig another) {
    return schedulingInterval.equals(another.schedulingInterval)
        && targetSizeReductionDeltaLogThreshold.equals(another.targetSizeReductionDeltaLogThreshold)
        && incomingBufferEntryCount == another.incomingBufferEntryCount
        && logCatalogSizeInterval.equals(another.logCatalogSizeInterval);
  }

  /**
   * Computes a hash code from attributes: {@code schedulingInterval}, {@code targetSizeReductionDeltaLogThreshold}, {@code incomingBufferEntryCount}, {@code logCatalogSizeInterval}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + schedulingInterval.hashCode();
    h += (h << 5) + targetSizeReductionDeltaLogThreshold.hashCode();
    h += (h << 5) + incomingBufferEntryCount;
    h += (h << 5) + logCatalogSizeInterval.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code FileStoreMonitoringConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("FileStoreMonitoringConfig")
        .omitNullValues()
        .add("schedulingInterval", schedulingInterval)
        .add("targetSizeReductionDeltaLogThreshold", targetSizeReductionDeltaLogThreshold)
        .add("incomingBufferEntryCount", incomingBufferEntryCount)
        .add("logCatalogSizeInterval", logCatalogSizeInterval)
        .toString();
  }

  /**
   * JSON-bindable data structure from which an immutable {@code FileStoreMonitoringConfig} is read.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE)
  @Generated(from = "FileStoreMonitoringConfig", generator = "Immutables")
  static final class Json implements FileStoreMonitoringConfig {
    @Nullable Duration schedulingInterval;
    @Nullable StorageSize targetSizeReductionDeltaLogThreshold;
    int incomingBufferEntryCount;
    boolean incomingBufferEntryCountSet;
    @Nullable Duration logCatalogSizeInterval;

    Json() {
    }

    @JsonProperty("schedulingInterval")
    public void setSchedulingInterval(Duration schedulingInterval) {
      this.schedulingInterval = schedulingInterval;
    }

    @JsonProperty("targetSizeReductionDeltaLogThreshold")
    public void setTargetSizeReductionDeltaLogThreshold(StorageSize targetSizeReductionDeltaLogThreshold) {
      this.targetSizeReductionDeltaLogThreshold = targetSizeReductionDeltaLogThreshold;
    }

    @JsonProperty("incomingBufferEntryCount")
    public void setIncomingBufferEntryCount(int incomingBufferEntryCount) {
      this.incomingBufferEntryCount = incomingBufferEntryCount;
      this.incomingBufferEntryCountSet = true;
    }

    @JsonProperty("logCatalogSizeInterval")
    public void setLogCatalogSizeInterval(Duration logCatalogSizeInterval) {
      this.logCatalogSizeInterval = logCatalogSizeInterval;
    }

    @Override
    public Duration getSchedulingInterval() { throw new UnsupportedOperationException(); }

    @Override
    public StorageSize getTargetSizeReductionDeltaLogThreshold() { throw new UnsupportedOperationException(); }

    @Override
    public int getIncomingBufferEntryCount() { throw new UnsupportedOperationException(); }

    @Override
    public Duration getLogCatalogSizeInterval() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable instance of FileStoreMonitoringConfig
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableFileStoreMonitoringConfig fromJson(Json json) {
    ImmutableFileStoreMonitoringConfig.Builder builder = ImmutableFileStoreMonitoringConfig.builder();
    if (json.schedulingInterval != null) {
      builder.schedulingInterval(json.schedulingInterval);
    }
    if (json.targetSizeReductionDeltaLogThreshold != null) {
      builder.targetSizeReductionDeltaLogThreshold(json.targetSizeReductionDeltaLogThreshold);
    }
    if (json.incomingBufferEntryCountSet) {
      builder.incomingBufferEntryCount(json.incomingBufferEntryCount);
    }
    if (json.logCatalogSizeInterval != null) {
      builder.logCatalogSizeInterval(json.logCatalogSizeInterval);
    }
    return builder.build();
  }

  private static final ImmutableFileStoreMonitoringConfig DEFAULT = intern(new ImmutableFileStoreMonitoringConfig());

  public static ImmutableFileStoreMonitoringConfig getDefault() {
    return DEFAULT;
  }

  private static ImmutableFileStoreMonitoringConfig intern(ImmutableFileStoreMonitoringConfig instance) {
    return DEFAULT != null && DEFAULT.equalTo(0, instance) ? DEFAULT : instance;
  }

  /**
   * Creates an immutable copy of a {@link FileStoreMonitoringConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable FileStoreMonitoringConfig instance
   */
  public static ImmutableFileStoreMonitoringConfig copyOf(FileStoreMonitoringConfig instance) {
    if (instance instanceof ImmutableFileStoreMonitoringConfig) {
      return (ImmutableFileStoreMonitoringConfig) instance;
    }
    return ImmutableFileStoreMonitoringConfig.builder()
        .copyFrom(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableFileStoreMonitoringConfig ImmutableFileStoreMonitoringConfig}.
   * <pre>
   * ImmutableFileStoreMonitoringConfig.builder()
   *    .schedulingInterval(java.time.Duration) // optional {@link FileStoreMonitoringConfig#getSchedulingInterval() schedulingInterval}
   *    .targetSizeReductionDeltaLogThreshold(com.torronix.enterprise.java.storage.StorageSize) // optional {@link FileStoreMonitoringConfig#getTargetSizeReductionDeltaLogThreshold() targetSizeReductionDeltaLogThreshold}
   *    .incomingBufferEntryCount(int) // optional {@link FileStoreMonitoringConfig#getIncomingBufferEntryCount() incomingBufferEntryCount}
   *    .logCatalogSizeInterval(java.time.Duration) // optional {@link FileStoreMonitoringConfig#getLogCatalogSizeInterval() logCatalogSizeInterval}
   *    .build();
   * </pre>
   * @return A new ImmutableFileStoreMonitoringConfig builder
   */
  public static ImmutableFileStoreMonitoringConfig.Builder builder() {
    return new ImmutableFileStoreMonitoringConfig.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableFileStoreMonitoringConfig ImmutableFileStoreMonitoringConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "FileStoreMonitoringConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements FileStoreMonitoringConfig.Builder {
    private static final long INIT_BIT_INCOMING_BUFFER_ENTRY_COUNT = 0x1L;
    private long initBits = 0x1L;


    private @Nullable Duration schedulingInterval;
    private @Nullable StorageSize targetSizeReductionDeltaLogThreshold;
    private int incomingBufferEntryCount;
    private @Nullable Duration logCatalogSizeInterval;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code FileStoreMonitoringConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final Builder copyFrom(FileStoreMonitoringConfig instance) {
      Objects.requireNonNull(instance, "instance");
      this.schedulingInterval(instance.getSchedulingInterval());
      this.targetSizeReductionDeltaLogThreshold(instance.getTargetSizeReductionDeltaLogThreshold());
      this.incomingBufferEntryCount(instance.getIncomingBufferEntryCount());
      this.logCatalogSizeInterval(instance.getLogCatalogSizeInterval());
      return this;
    }

    /**
     * Initializes the value for the {@link FileStoreMonitoringConfig#getSchedulingInterval() schedulingInterval} attribute.
     * @param schedulingInterval The value for schedulingInterval
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("schedulingInterval")
    public final Builder schedulingInterval(Duration schedulingInterval) {
      this.schedulingInterval = Objects.requireNonNull(schedulingInterval, "schedulingInterval");
      return this;
    }

    /**
     * Initializes the value for the {@link FileStoreMonitoringConfig#getTargetSizeReductionDeltaLogThreshold() targetSizeReductionDeltaLogThreshold} attribute.
     * @param targetSizeReductionDeltaLogThreshold The value for targetSizeReductionDeltaLogThreshold
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("targetSizeReductionDeltaLogThreshold")
    public final Builder targetSizeReductionDeltaLogThreshold(StorageSize targetSizeReductionDeltaLogThreshold) {
      this.targetSizeReductionDeltaLogThreshold = Objects.requireNonNull(targetSizeReductionDeltaLogThreshold, "targetSizeReductionDeltaLogThreshold");
      return this;
    }

    /**
     * Initializes the value for the {@link FileStoreMonitoringConfig#getIncomingBufferEntryCount() incomingBufferEntryCount} attribute.
     * @param incomingBufferEntryCount The value for incomingBufferEntryCount
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("incomingBufferEntryCount")
    public final Builder incomingBufferEntryCount(int incomingBufferEntryCount) {
      this.incomingBufferEntryCount = incomingBufferEntryCount;
      initBits &= ~INIT_BIT_INCOMING_BUFFER_ENTRY_COUNT;
      return this;
    }

    /**
     * Initializes the value for the {@link FileStoreMonitoringConfig#getLogCatalogSizeInterval() logCatalogSizeInterval} attribute.
     * @param logCatalogSizeInterval The value for logCatalogSizeInterval
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("logCatalogSizeInterval")
    public final Builder logCatalogSizeInterval(Duration logCatalogSizeInterval) {
      this.logCatalogSizeInterval = Objects.requireNonNull(logCatalogSizeInterval, "logCatalogSizeInterval");
      return this;
    }

    /**
     * Resets the builder to its state immediately after being initialized
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue public Builder clear() {
      initBits = 0x1L;
      schedulingInterval = null;
      targetSizeReductionDeltaLogThreshold = null;
      incomingBufferEntryCount = 0;
      logCatalogSizeInterval = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableFileStoreMonitoringConfig ImmutableFileStoreMonitoringConfig}.
     * @return An immutable instance of FileStoreMonitoringConfig
     * @throws IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableFileStoreMonitoringConfig build() {
      return ImmutableFileStoreMonitoringConfig.intern(new ImmutableFileStoreMonitoringConfig(this));
    }

    private boolean isIncomingBufferEntryCountSet() {
      return (initBits & INIT_BIT_INCOMING_BUFFER_ENTRY_COUNT) == 0;
    }

    @Override
    public Buildable buildCompat() {
      return build();
    }
  }
}
