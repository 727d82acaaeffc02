package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreMonitoringConfig;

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

/**
 * Immutable implementation of {@link FileStoreMonitoringConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableFileStoreMonitoringConfig.builder()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "FileStoreMonitoringConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableFileStoreMonitoringConfig implements FileStoreMonitoringConfig
{
  private final Duration schedulingInterval;
  private final StorageSize targetSizeReductionDeltaLogThreshold;
  private final int incomingBufferEntryCount;
  private final Duration logCatalogSizeInterval;

  private ImmutableFileStoreMonitoringConfig()
  {
    this.schedulingInterval = lazyAttributes.resolveSchedulingInterval();
    this.targetSizeReductionDeltaLogThreshold = lazyAttributes.resolveTargetSizeReductionDeltaLogThreshold();
    this.incomingBufferEntryCount = lazyAttributes.resolveIncomingBufferEntryCount();
    this.logCatalogSizeInterval = lazyAttributes.resolveLogCatalogSizeInterval();
    this.lazyAttributes = null;
  }

  ImmutableFileStoreMonitoringConfig(Builder builder)
  {
    if (builder.schedulingInterval != null)
    {
      lazyAttributes.setSchedulingInterval(builder.schedulingInterval);
    }
    if (builder.targetSizeReductionDeltaLogThreshold != null)
    {
      lazyAttributes.setTargetSizeReductionDeltaLogThreshold(builder.targetSizeReductionDeltaLogThreshold);
    }
    if (builder.isIncomingBufferEntryCountSet())
    {
      lazyAttributes.setIncomingBufferEntryCount(builder.incomingBufferEntryCount);
    }
    if (builder.logCatalogSizeInterval != null)
    {
      lazyAttributes.setLogCatalogSizeInterval(builder.logCatalogSizeInterval);
    }
    this.schedulingInterval = lazyAttributes.resolveSchedulingInterval();
    this.targetSizeReductionDeltaLogThreshold = lazyAttributes.resolveTargetSizeReductionDeltaLogThreshold();
    this.incomingBufferEntryCount = lazyAttributes.resolveIncomingBufferEntryCount();
    this.logCatalogSizeInterval = lazyAttributes.resolveLogCatalogSizeInterval();
    this.lazyAttributes = null;
  }

  private ImmutableFileStoreMonitoringConfig(
      Duration schedulingInterval,
      StorageSize targetSizeReductionDeltaLogThreshold,
      int incomingBufferEntryCount,
      Duration logCatalogSizeInterval)
  {
    this.schedulingInterval = schedulingInterval;
    this.targetSizeReductionDeltaLogThreshold = targetSizeReductionDeltaLogThreshold;
    this.incomingBufferEntryCount = incomingBufferEntryCount;
    this.logCatalogSizeInterval = logCatalogSizeInterval;
    this.lazyAttributes = null;
  }
  private transient volatile LazyAttributes lazyAttributes = new LazyAttributes();
  @Generated(from = "FileStoreMonitoringConfig", generator = "Immutables")
  final
  class LazyAttributes
  {
    private  byte schedulingIntervalState;
    private Duration schedulingInterval;

    Duration resolveSchedulingInterval()
    {
      if (schedulingIntervalState == STATE_SET)
        return this.schedulingInterval;

      if (schedulingIntervalState == STATE_IN_PROGRESS)
        throw new IllegalStateException(describeCycle());

      schedulingIntervalState = STATE_IN_PROGRESS;
      this.schedulingInterval = Objects.requireNonNull(defaultSchedulingInterval(), "schedulingInterval");
      schedulingIntervalState = STATE_SET;

      return this.schedulingInterval;
    }

    void setSchedulingInterval(Duration schedulingInterval)
    {
      this.schedulingInterval = schedulingInterval;
      schedulingIntervalState = STATE_SET;
    }

    private  byte targetSizeState;
    private StorageSize targetSizeReductionDeltaLogThreshold;

    StorageSize resolveTargetSizeReductionDeltaLogThreshold()
    {
      if (targetSizeState == STATE_SET)
        return this.targetSizeReductionDeltaLogThreshold;

      if (targetSizeState == STATE_IN_PROGRESS)
        throw new IllegalStateException(describeCycle());

      targetSizeState = STATE_IN_PROGRESS;
      this.targetSizeReductionDeltaLogThreshold = Objects.requireNonNull(defaultTargetSizeReductionDeltaLogThreshold(), "targetSizeReductionDeltaLogThreshold");
      targetSizeState = STATE_SET;

      return this.targetSizeReductionDeltaLogThreshold;
    }

    void setTargetSizeReductionDeltaLogThreshold(StorageSize targetSizeReductionDeltaLogThreshold)
    {
      this.targetSizeReductionDeltaLogThreshold = targetSizeReductionDeltaLogThreshold;
      targetSizeState = STATE_SET;
    }

    private  byte incomingBufferEntryCountState;
    private int incomingBufferEntryCount;

    int resolveIncomingBufferEntryCount()
    {
      if (incomingBufferEntryCountState == STATE_SET)
        return this.incomingBufferEntryCount;

      if (incomingBufferEntryCountState == STATE_IN_PROGRESS)
        throw new IllegalStateException(describeCycle());

      incomingBufferEntryCountState = STATE_IN_PROGRESS;
      this.incomingBufferEntryCount = defaultIncomingBufferEntryCount();
      incomingBufferEntryCountState = STATE_SET;

      return this.incomingBufferEntryCount;
    }

    void setIncomingBufferEntryCount(int incomingBufferEntryCount)
    {
      this.incomingBufferEntryCount = incomingBufferEntryCount;
      incomingBufferEntryCountState = STATE_SET;
    }

    private  byte logCatalogSizeIntervalState;
    private Duration logCatalogSizeInterval;

    Duration resolveLogCatalogSizeInterval()
    {
      if (logCatalogSizeIntervalState == STATE_SET)
        return this.logCatalogSizeInterval;

      if (logCatalogSizeIntervalState == STATE_IN_PROGRESS)
        throw new IllegalStateException(describeCycle());

      logCatalogSizeIntervalState = STATE_IN_PROGRESS;
      this.logCatalogSizeInterval = Objects.requireNonNull(defaultLogCatalogSizeInterval(), "logCatalogSizeInterval");
      logCatalogSizeIntervalState = STATE_SET;

      return this.logCatalogSizeInterval;
    }

    void setLogCatalogSizeInterval(Duration logCatalogSizeInterval)
    {
      this.logCatalogSizeInterval = logCatalogSizeInterval;
      logCatalogSizeIntervalState = STATE_SET;
    }

    private String describeCycle()
    {
      List<String> attrs = new ArrayList<>();
      if (schedulingIntervalState == STATE_IN_PROGRESS)
        attrs.add("schedulingInterval");
      if (targetSizeState == STATE_IN_PROGRESS)
        attrs.add("targetSizeReductionDeltaLogThreshold");
      if (incomingBufferEntryCountState == STATE_IN_PROGRESS)
        attrs.add("incomingBufferEntryCount");
      if (logCatalogSizeIntervalState == STATE_IN_PROGRESS)
        attrs.add("logCatalogSizeInterval");
      return "Cannot build FileStoreMonitoringConfig, attribute initializers form cycle " + attrs;
    }
  }

  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNSET = 0;
  private static final byte STATE_SET = 1;

  /**
   * Initialize the {@code schedulingInterval} attribute.
   * @return initialized value
   */
  Duration defaultSchedulingInterval()
  {
    return FileStoreMonitoringConfig.super.getInterval();
  }

  /**
   * Initialize the {@code targetSizeReductionDeltaLogThreshold} attribute.
   * @return initialized value
   */
  StorageSize defaultTargetSizeReductionDeltaLogThreshold()
  {
    return FileStoreMonitoringConfig.super.getStorageThreshold();
  }

  /**
   * Initialize the {@code incomingBufferEntryCount} attribute.
   * @return initialized value
   */
  int defaultIncomingBufferEntryCount()
  {
    return FileStoreMonitoringConfig.super.getMaxFailures();
  }

  /**
   * Initialize the {@code logCatalogSizeInterval} attribute.
   * @return initialized value
   */
  Duration defaultLogCatalogSizeInterval()
  {
    return FileStoreMonitoringConfig.super.getStaleTimeout();
  }

  @JsonProperty("schedulingInterval")
  @Override
  public Duration getInterval()
  {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null ? lazyAttributes.resolveSchedulingInterval() : this.schedulingInterval;
  }

  @JsonProperty("targetSizeReductionDeltaLogThreshold")
  @Override
  public StorageSize getStorageThreshold()
  {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null ? lazyAttributes.resolveTargetSizeReductionDeltaLogThreshold() : this.targetSizeReductionDeltaLogThreshold;
  }

  @JsonProperty("incomingBufferEntryCount")
  @Override
  public int getMaxFailures()
  {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null ? lazyAttributes.resolveIncomingBufferEntryCount() : this.incomingBufferEntryCount;
  }

  @JsonProperty("logCatalogSizeInterval")
  @Override
  public Duration getStaleTimeout()
  {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null ? lazyAttributes.resolveLogCatalogSizeInterval() : this.logCatalogSizeInterval;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileStoreMonitoringConfig#getInterval() schedulingInterval} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value a new value for schedulingInterval
   * @return a modified copy of the {@code this} object
   */
  public final ImmutableFileStoreMonitoringConfig withSchedulingInterval(Duration value)
  {
    if (this.schedulingInterval == value) return this;
    Duration newValue = Objects.requireNonNull(value, "schedulingInterval");
    return intern(new ImmutableFileStoreMonitoringConfig(newValue, this.targetSizeReductionDeltaLogThreshold, this.incomingBufferEntryCount, this.logCatalogSizeInterval));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileStoreMonitoringConfig#getStorageThreshold() targetSizeReductionDeltaLogThreshold} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for targetSizeReductionDeltaLogThreshold
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFileStoreMonitoringConfig withTargetSizeReductionDeltaLogThreshold(StorageSize value)
  {
    if (this.targetSizeReductionDeltaLogThreshold == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "targetSizeReductionDeltaLogThreshold");
    return intern(new ImmutableFileStoreMonitoringConfig(this.schedulingInterval, newValue, this.incomingBufferEntryCount, this.logCatalogSizeInterval));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileStoreMonitoringConfig#getMaxFailures() incomingBufferEntryCount} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for incomingBufferEntryCount
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFileStoreMonitoringConfig withIncomingBufferEntryCount(int value)
  {
    if (this.incomingBufferEntryCount == value) return this;
    return intern(new ImmutableFileStoreMonitoringConfig(this.schedulingInterval, this.targetSizeReductionDeltaLogThreshold, value, this.logCatalogSizeInterval));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileStoreMonitoringConfig#getStaleTimeout() logCatalogSizeInterval} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for logCatalogSizeInterval
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFileStoreMonitoringConfig withLogCatalogSizeInterval(Duration value)
  {
    if (this.logCatalogSizeInterval == value) return this;
    Duration newValue = Objects.requireNonNull(value, "logCatalogSizeInterval");
    return intern(new ImmutableFileStoreMonitoringConfig(this.schedulingInterval, this.targetSizeReductionDeltaLogThreshold, this.incomingBufferEntryCount, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableFileStoreMonitoringConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another)
  {
    if (this == another)
      return true;
    return another instanceof ImmutableFileStoreMonitoringConfig
        && equalTo((ImmutableFileStoreMonitoringConfig) another);
  }

  private boolean equalTo(ImmutableFileStoreMonitoringConfig another)
  {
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
  public int hashCode()
  {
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
  public String toString()
  {
    return MoreObjects.toStringHelper("FileStoreMonitoringConfig")
        .omitNullValues()
        .add("schedulingInterval", schedulingInterval)
        .add("targetSizeReductionDeltaLogThreshold", targetSizeReductionDeltaLogThreshold)
        .add("incomingBufferEntryCount", incomingBufferEntryCount)
        .add("logCatalogSizeInterval", logCatalogSizeInterval)
        .toString();
  }

  /**
   * JSON-bindable data structure read by {@link ImmutableFileStoreMonitoringConfig#fromJson}.
   *
   * @deprecated Only for JSON binding.
   */
  @SuppressWarnings("all")
  @Deprecated
  @JsonDeserialize
  @Generated(from = "FileStoreMonitoringConfig", generator = "Immutables")
  static final class JsonPayload implements FileStoreMonitoringConfig
  {
    @JsonIgnore
    @Nullable
    Duration schedulingInterval;
    @JsonIgnore
    @Nullable
    StorageSize targetSizeReductionDeltaLogThreshold;
    @JsonIgnore
    int incomingBufferEntryCount;
    @JsonIgnore
    boolean incomingBufferEntryCountSet;
    @JsonIgnore
    @Nullable
    Duration logCatalogSizeInterval;

    @JsonProperty("schedulingInterval")
    public void setSchedulingInterval(Duration schedulingInterval)
    {
      this.schedulingInterval = schedulingInterval;
    }

    @JsonProperty("targetSizeReductionDeltaLogThreshold")
    public void setTargetSizeReductionDeltaLogThreshold(StorageSize targetSizeReductionDeltaLogThreshold)
    {
      this.targetSizeReductionDeltaLogThreshold = targetSizeReductionDeltaLogThreshold;
    }

    @JsonProperty("incomingBufferEntryCount")
    public void setIncomingBufferEntryCount(int incomingBufferEntryCount)
    {
      this.incomingBufferEntryCount = incomingBufferEntryCount;
      this.incomingBufferEntryCountSet = true;
    }

    @JsonProperty("logCatalogSizeInterval")
    public void setLogCatalogSizeInterval(Duration logCatalogSizeInterval)
    {
      this.logCatalogSizeInterval = logCatalogSizeInterval;
    }

    @Override
    @SuppressWarnings("deprecation")
    public Duration getInterval()
    {
      throw new UnsupportedOperationException();
    }

    @Override
    @SuppressWarnings("deprecation")
    public StorageSize getStorageThreshold()
    {
      throw new UnsupportedOperationException();
    }

    @Override
    @SuppressWarnings("deprecation")
    public int getMaxFailures()
    {
      throw new UnsupportedOperationException();
    }

    @Override
    @SuppressWarnings("deprecation")
    public Duration getStaleTimeout()
    {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Only for JSON binding.
   */
  @Deprecated
  @SuppressWarnings("all")
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableFileStoreMonitoringConfig fromJson(JsonPayload json)
  {
    ImmutableFileStoreMonitoringConfig.Builder builder = ImmutableFileStoreMonitoringConfig.builder();
    if (json.schedulingInterval != null)
    {
      builder.withSchedulingInterval(json.schedulingInterval);
    }
    if (json.targetSizeReductionDeltaLogThreshold != null)
    {
      builder.withTargetSizeReductionDeltaLogThreshold(json.targetSizeReductionDeltaLogThreshold);
    }
    if (json.incomingBufferEntryCountSet)
    {
      builder.withIncomingBufferEntryCount(json.incomingBufferEntryCount);
    }
    if (json.logCatalogSizeInterval != null)
    {
      builder.withLogCatalogSizeInterval(json.logCatalogSizeInterval);
    }
    return builder.build();
  }

  private static final ImmutableFileStoreMonitoringConfig DEFAULT_INSTANCE = intern(new ImmutableFileStoreMonitoringConfig());

  /**
   * Returns the default immutable instance which is initialized fully with default attributes.
   * @return A default instance
   */
  public static ImmutableFileStoreMonitoringConfig getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }

  static ImmutableFileStoreMonitoringConfig intern(ImmutableFileStoreMonitoringConfig instance)
  {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(instance) ? DEFAULT_INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link FileStoreMonitoringConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable FileStoreMonitoringConfig instance
   */
  public static ImmutableFileStoreMonitoringConfig copyOf(FileStoreMonitoringConfig instance)
  {
    if (instance instanceof ImmutableFileStoreMonitoringConfig)
    {
      return (ImmutableFileStoreMonitoringConfig) instance;
    }
    return ImmutableFileStoreMonitoringConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableFileStoreMonitoringConfig ImmutableFileStoreMonitoringConfig}.
   * <pre>
   * ImmutableFileStoreMonitoringConfig.builder()
   *    .withSchedulingInterval(java.time.Duration) // optional {@link FileStoreMonitoringConfig#getInterval() schedulingInterval}
   *    .withTargetSizeReductionDeltaLogThreshold(com.torronix.enterprise.java.storage.StorageSize) // optional {@link FileStoreMonitoringConfig#getStorageThreshold() targetSizeReductionDeltaLogThreshold}
   *    .withIncomingBufferEntryCount(int) // optional {@link FileStoreMonitoringConfig#getMaxFailures() incomingBufferEntryCount}
   *    .withLogCatalogSizeInterval(java.time.Duration) // optional {@link FileStoreMonitoringConfig#getStaleTimeout() logCatalogSizeInterval}
   *    .build();
   * </pre>
   * @return A new ImmutableFileStoreMonitoringConfig builder
   */
  public static ImmutableFileStoreMonitoringConfig.Builder builder()
  {
    return new ImmutableFileStoreMonitoringConfig.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableFileStoreMonitoringConfig ImmutableFileStoreMonitoringConfig}.
   * Use {@link ImmutableFileStoreMonitoringConfig#builder() ImmutableFileStoreMonitoringConfig.builder()} to create a builder.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "FileStoreMonitoringConfig", generator = "Immutables")
  public static final class Builder implements FileStoreMonitoringConfig.Builder {
    private static final long serialVersionUID = 1L;
    private long setBits;

    @Nullable Duration schedulingInterval;
    @Nullable StorageSize targetSizeReductionDeltaLogThreshold;
    int incomingBufferEntryCount;
    @Nullable Duration logCatalogSizeInterval;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code FileStoreMonitoringConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final Builder from(FileStoreMonitoringConfig instance) {
      Objects.requireNonNull(instance, "instance");
      withSchedulingInterval(instance.getInterval());
      withTargetSizeReductionDeltaLogThreshold(instance.getStorageThreshold());
      withIncomingBufferEntryCount(instance.getMaxFailures());
      withLogCatalogSizeInterval(instance.getStaleTimeout());
      return this;
    }

    /**
     * Initializes the value for the {@link FileStoreMonitoringConfig#getInterval() schedulingInterval} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link FileStoreMonitoringConfig#getInterval() schedulingInterval}.</em>
     * @param schedulingInterval The value for schedulingInterval
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("schedulingInterval")
    @CanIgnoreReturnValue
    public final Builder withSchedulingInterval(Duration schedulingInterval) {
      this.schedulingInterval = Objects.requireNonNull(schedulingInterval, "schedulingInterval");
      return this;
    }

    /**
     * Initializes the value for the {@link FileStoreMonitoringConfig#getStorageThreshold() targetSizeReductionDeltaLogThreshold} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link FileStoreMonitoringConfig#getStorageThreshold() targetSizeReductionDeltaLogThreshold}.</em>
     * @param targetSizeReductionDeltaLogThreshold The value for targetSizeReductionDeltaLogThreshold
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("targetSizeReductionDeltaLogThreshold")
    @CanIgnoreReturnValue
    public final Builder withTargetSizeReductionDeltaLogThreshold(StorageSize targetSizeReductionDeltaLogThreshold) {
      this.targetSizeReductionDeltaLogThreshold = Objects.requireNonNull(targetSizeReductionDeltaLogThreshold, "targetSizeReductionDeltaLogThreshold");
      return this;
    }

    /**
     * Initializes the value for the {@link FileStoreMonitoringConfig#getMaxFailures() incomingBufferEntryCount} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link FileStoreMonitoringConfig#getMaxFailures() incomingBufferEntryCount}.</em>
     * @param incomingBufferEntryCount The value for incomingBufferEntryCount
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("incomingBufferEntryCount")
    @CanIgnoreReturnValue
    public final Builder withIncomingBufferEntryCount(int incomingBufferEntryCount) {
      this.incomingBufferEntryCount = incomingBufferEntryCount;
      setBits |= 0x1L;
      return this;
    }

    /**
     * Initializes the value for the {@link FileStoreMonitoringConfig#getStaleTimeout() logCatalogSizeInterval} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link FileStoreMonitoringConfig#getStaleTimeout() logCatalogSizeInterval}.</em>
     * @param logCatalogSizeInterval The value for logCatalogSizeInterval
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("logCatalogSizeInterval")
    @CanIgnoreReturnValue
    public final Builder withLogCatalogSizeInterval(Duration logCatalogSizeInterval) {
      this.logCatalogSizeInterval = Objects.requireNonNull(logCatalogSizeInterval, "logCatalogSizeInterval");
      return this;
    }

    /**
     * Clears the builder state.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public Builder clear() {
      setBits = 0;
      schedulingInterval = null;
      targetSizeReductionDeltaLogThreshold = null;
      incomingBufferEntryCount = 0;
      logCatalogSizeInterval = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableFileStoreMonitoringConfig ImmutableFileStoreMonitoringConfig}.
     * This is a one-shot operation; builder should not be reused afterwards.
     * @return An immutable instance of FileStoreMonitoringConfig
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableFileStoreMonitoringConfig build() {
      return ImmutableFileStoreMonitoringConfig.intern(new ImmutableFileStoreMonitoringConfig(this));
    }

    boolean isIncomingBufferEntryCountSet() {
      return (setBits & 0x1L) != 0;
    }

    @Override
    public BuildableValue buildValue() {
      return build();
    }
  }
}
