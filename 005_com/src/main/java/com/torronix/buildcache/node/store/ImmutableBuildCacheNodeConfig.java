package com.torronix.buildcache.node.store;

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

@Generated(from = "BuildCacheNodeConfig", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableBuildCacheNodeConfig implements BuildCacheNodeConfig {
  private final Duration monitorTempDirSizeInterval;
  private final Duration persistProjectMappingsInterval;
  private final StorageSize healthCheckTargetSizeExceededTolerance;

  private ImmutableBuildCacheNodeConfig() {
    this.monitorTempDirSizeInterval = lazyAttributes.getMonitorTempDirSizeInterval();
    this.persistProjectMappingsInterval = lazyAttributes.getPersistProjectMappingsInterval();
    this.healthCheckTargetSizeExceededTolerance = lazyAttributes.getHealthCheckTargetSizeExceededTolerance();
    lazyAttributes = null;
  }

  private ImmutableBuildCacheNodeConfig(Builder builder) {
    if (builder.monitorTempDirSizeInterval != null) {
      lazyAttributes.setMonitorTempDirSizeInterval(builder.monitorTempDirSizeInterval);
    }
    if (builder.persistProjectMappingsInterval != null) {
      lazyAttributes.setPersistProjectMappingsInterval(builder.persistProjectMappingsInterval);
    }
    if (builder.healthCheckTargetSizeExceededTolerance != null) {
      lazyAttributes.setHealthCheckTargetSizeExceededTolerance(builder.healthCheckTargetSizeExceededTolerance);
    }
    this.monitorTempDirSizeInterval = lazyAttributes.getMonitorTempDirSizeInterval();
    this.persistProjectMappingsInterval = lazyAttributes.getPersistProjectMappingsInterval();
    this.healthCheckTargetSizeExceededTolerance = lazyAttributes.getHealthCheckTargetSizeExceededTolerance();
    lazyAttributes = null;
  }

  private ImmutableBuildCacheNodeConfig(
      Duration monitorTempDirSizeInterval,
      Duration persistProjectMappingsInterval,
      StorageSize healthCheckTargetSizeExceededTolerance) {
    this.monitorTempDirSizeInterval = monitorTempDirSizeInterval;
    this.persistProjectMappingsInterval = persistProjectMappingsInterval;
    this.healthCheckTargetSizeExceededTolerance = healthCheckTargetSizeExceededTolerance;
    lazyAttributes = null;
  }

  @Generated(from = "BuildCacheNodeConfig", generator = "Immutables")
  private final class LazyAttributes {
    private byte monitorTempDirSizeIntervalState = STATE_UNINITIALIZED;
    private Duration monitorTempDirSizeIntervalValue;

    Duration getMonitorTempDirSizeInterval() {
      if (monitorTempDirSizeIntervalState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(initializationCycleMessage());
      }
      if (monitorTempDirSizeIntervalState == STATE_UNINITIALIZED) {
        monitorTempDirSizeIntervalState = STATE_IN_PROGRESS;
        this.monitorTempDirSizeIntervalValue = Objects.requireNonNull(defaultMonitorTempDirSizeInterval(), "monitorTempDirSizeInterval");
        monitorTempDirSizeIntervalState = STATE_INITIALIZED;
      }
      return this.monitorTempDirSizeIntervalValue;
    }

    void setMonitorTempDirSizeInterval(Duration monitorTempDirSizeInterval) {
      this.monitorTempDirSizeIntervalValue = monitorTempDirSizeInterval;
      monitorTempDirSizeIntervalState = STATE_INITIALIZED;
    }

    private byte persistProjectMappingsIntervalState = STATE_UNINITIALIZED;
    private Duration persistProjectMappingsIntervalValue;

    Duration getPersistProjectMappingsInterval() {
      if (persistProjectMappingsIntervalState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(initializationCycleMessage());
      }
      if (persistProjectMappingsIntervalState == STATE_UNINITIALIZED) {
        persistProjectMappingsIntervalState = STATE_IN_PROGRESS;
        this.persistProjectMappingsIntervalValue = Objects.requireNonNull(defaultPersistProjectMappingsInterval(), "persistProjectMappingsInterval");
        persistProjectMappingsIntervalState = STATE_INITIALIZED;
      }
      return this.persistProjectMappingsIntervalValue;
    }

    void setPersistProjectMappingsInterval(Duration persistProjectMappingsInterval) {
      this.persistProjectMappingsIntervalValue = persistProjectMappingsInterval;
      persistProjectMappingsIntervalState = STATE_INITIALIZED;
    }

    private byte healthCheckTargetSizeExceededToleranceState = STATE_UNINITIALIZED;
    private StorageSize healthCheckTargetSizeExceededToleranceValue;

    StorageSize getHealthCheckTargetSizeExceededTolerance() {
      if (healthCheckTargetSizeExceededToleranceState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(initializationCycleMessage());
      }
      if (healthCheckTargetSizeExceededToleranceState == STATE_UNINITIALIZED) {
        healthCheckTargetSizeExceededToleranceState = STATE_IN_PROGRESS;
        this.healthCheckTargetSizeExceededToleranceValue = Objects.requireNonNull(defaultHealthCheckTargetSizeExceededTolerance(), "healthCheckTargetSizeExceededTolerance");
        healthCheckTargetSizeExceededToleranceState = STATE_INITIALIZED;
      }
      return this.healthCheckTargetSizeExceededToleranceValue;
    }

    void setHealthCheckTargetSizeExceededTolerance(StorageSize healthCheckTargetSizeExceededTolerance) {
      this.healthCheckTargetSizeExceededToleranceValue = healthCheckTargetSizeExceededTolerance;
      healthCheckTargetSizeExceededToleranceState = STATE_INITIALIZED;
    }

    private String initializationCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (monitorTempDirSizeIntervalState == STATE_IN_PROGRESS) attributes.add("monitorTempDirSizeInterval");
      if (persistProjectMappingsIntervalState == STATE_IN_PROGRESS) attributes.add("persistProjectMappingsInterval");
      if (healthCheckTargetSizeExceededToleranceState == STATE_IN_PROGRESS) attributes.add("healthCheckTargetSizeExceededTolerance");
      return "Cannot build BuildCacheNodeConfig, attribute initializers form cycle " + attributes;
    }
  }

  private transient volatile LazyAttributes lazyAttributes = new LazyAttributes();

  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  private Duration defaultMonitorTempDirSizeInterval() {
    return BuildCacheNodeConfig.super.getMonitorTempDirSizeInterval();
  }

  private Duration defaultPersistProjectMappingsInterval() {
    return BuildCacheNodeConfig.super.getPersistProjectMappingsInterval();
  }

  private StorageSize defaultHealthCheckTargetSizeExceededTolerance() {
    return BuildCacheNodeConfig.super.getHealthCheckTargetSizeExceededTolerance();
  }

  /**
   * Interval at which the temp dir size is monitored.
   */
  @JsonProperty("monitorTempDirSizeInterval")
  @Override
  public Duration getMonitorTempDirSizeInterval() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.getMonitorTempDirSizeInterval()
        : this.monitorTempDirSizeInterval;
  }

  /**
   * Interval at which project mappings are persisted.
   */
  @JsonProperty("persistProjectMappingsInterval")
  @Override
  public Duration getPersistProjectMappingsInterval() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.getPersistProjectMappingsInterval()
        : this.persistProjectMappingsInterval;
  }

  /**
   * Tolerance on the target size used by the health check.
   */
  @JsonProperty("healthCheckTargetSizeExceededTolerance")
  @Override
  public StorageSize getHealthCheckTargetSizeExceededTolerance() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.getHealthCheckTargetSizeExceededTolerance()
        : this.healthCheckTargetSizeExceededTolerance;
  }

  /**
   * Copy the current immutable object with a value for {@link BuildCacheNodeConfig#getMonitorTempDirSizeInterval() monitorTempDirSizeInterval} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for monitorTempDirSizeInterval
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBuildCacheNodeConfig withMonitorTempDirSizeInterval(Duration value) {
    if (this.monitorTempDirSizeInterval == value) return this;
    Duration newValue = Objects.requireNonNull(value, "monitorTempDirSizeInterval");
    return intern(new ImmutableBuildCacheNodeConfig(newValue, this.persistProjectMappingsInterval, this.healthCheckTargetSizeExceededTolerance));
  }

  /**
   * Copy the current immutable object with a value for {@link BuildCacheNodeConfig#getPersistProjectMappingsInterval() persistProjectMappingsInterval} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for persistProjectMappingsInterval
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBuildCacheNodeConfig withPersistProjectMappingsInterval(Duration value) {
    if (this.persistProjectMappingsInterval == value) return this;
    Duration newValue = Objects.requireNonNull(value, "persistProjectMappingsInterval");
    return intern(new ImmutableBuildCacheNodeConfig(this.monitorTempDirSizeInterval, newValue, this.healthCheckTargetSizeExceededTolerance));
  }

  /**
   * Copy the current immutable object with a value for {@link BuildCacheNodeConfig#getHealthCheckTargetSizeExceededTolerance() healthCheckTargetSizeExceededTolerance} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for healthCheckTargetSizeExceededTolerance
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBuildCacheNodeConfig withHealthCheckTargetSizeExceededTolerance(StorageSize value) {
    if (this.healthCheckTargetSizeExceededTolerance == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "healthCheckTargetSizeExceededTolerance");
    return intern(new ImmutableBuildCacheNodeConfig(this.monitorTempDirSizeInterval, this.persistProjectMappingsInterval, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableBuildCacheNodeConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableBuildCacheNodeConfig
        && equalTo(0, (ImmutableBuildCacheNodeConfig) another);
  }

  private boolean equalTo(
      int synthetic,
      ImmutableBuildCacheNodeConfig another) {
    return monitorTempDirSizeInterval.equals(another.monitorTempDirSizeInterval)
        && persistProjectMappingsInterval.equals(another.persistProjectMappingsInterval)
        && healthCheckTargetSizeExceededTolerance.equals(another.healthCheckTargetSizeExceededTolerance);
  }

  /**
   * Computes a hash code from attributes: {@code monitorTempDirSizeInterval}, {@code persistProjectMappingsInterval}, {@code healthCheckTargetSizeExceededTolerance}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + monitorTempDirSizeInterval.hashCode();
    h += (h << 5) + persistProjectMappingsInterval.hashCode();
    h += (h << 5) + healthCheckTargetSizeExceededTolerance.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code BuildCacheNodeConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("BuildCacheNodeConfig")
        .omitNullValues()
        .add("monitorTempDirSizeInterval", monitorTempDirSizeInterval)
        .add("persistProjectMappingsInterval", persistProjectMappingsInterval)
        .add("healthCheckTargetSizeExceededTolerance", healthCheckTargetSizeExceededTolerance)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Generated(from = "BuildCacheNodeConfig", generator = "Immutables")
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class JsonBuildCacheNodeConfig implements BuildCacheNodeConfig {
    @Nullable Duration monitorTempDirSizeInterval;
    @Nullable Duration persistProjectMappingsInterval;
    @Nullable StorageSize healthCheckTargetSizeExceededTolerance;
    @JsonProperty("monitorTempDirSizeInterval")
    public void setMonitorTempDirSizeInterval(Duration monitorTempDirSizeInterval) {
      this.monitorTempDirSizeInterval = monitorTempDirSizeInterval;
    }
    @JsonProperty("persistProjectMappingsInterval")
    public void setPersistProjectMappingsInterval(Duration persistProjectMappingsInterval) {
      this.persistProjectMappingsInterval = persistProjectMappingsInterval;
    }
    @JsonProperty("healthCheckTargetSizeExceededTolerance")
    public void setHealthCheckTargetSizeExceededTolerance(StorageSize healthCheckTargetSizeExceededTolerance) {
      this.healthCheckTargetSizeExceededTolerance = healthCheckTargetSizeExceededTolerance;
    }
    @Override
    public Duration getMonitorTempDirSizeInterval() { throw new UnsupportedOperationException(); }
    @Override
    public Duration getPersistProjectMappingsInterval() { throw new UnsupportedOperationException(); }
    @Override
    public StorageSize getHealthCheckTargetSizeExceededTolerance() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableBuildCacheNodeConfig fromJson(JsonBuildCacheNodeConfig json) {
    Builder builder = builder();
    if (json.monitorTempDirSizeInterval != null) {
      builder.withMonitorTempDirSizeInterval(json.monitorTempDirSizeInterval);
    }
    if (json.persistProjectMappingsInterval != null) {
      builder.withPersistProjectMappingsInterval(json.persistProjectMappingsInterval);
    }
    if (json.healthCheckTargetSizeExceededTolerance != null) {
      builder.withHealthCheckTargetSizeExceededTolerance(json.healthCheckTargetSizeExceededTolerance);
    }
    return builder.build();
  }

  private static final ImmutableBuildCacheNodeConfig CANONICAL_INSTANCE = intern(new ImmutableBuildCacheNodeConfig());

  /**
   * @return A non-modifiable instance of the immutable object {@code BuildCacheNodeConfig}
   */
  public static ImmutableBuildCacheNodeConfig canonicalInstance() {
    return CANONICAL_INSTANCE;
  }

  private static ImmutableBuildCacheNodeConfig intern(ImmutableBuildCacheNodeConfig instance) {
    return CANONICAL_INSTANCE != null && CANONICAL_INSTANCE.equalTo(0, instance) ? CANONICAL_INSTANCE : instance;
  }

  public static ImmutableBuildCacheNodeConfig copyOf(BuildCacheNodeConfig instance) {
    if (instance instanceof ImmutableBuildCacheNodeConfig) {
      return (ImmutableBuildCacheNodeConfig) instance;
    }
    return ImmutableBuildCacheNodeConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableBuildCacheNodeConfig ImmutableBuildCacheNodeConfig}.
   * <pre>
   * ImmutableBuildCacheNodeConfig.builder()
   *    .withMonitorTempDirSizeInterval(java.time.Duration) // optional {@link BuildCacheNodeConfig#getMonitorTempDirSizeInterval() monitorTempDirSizeInterval}
   *    .withPersistProjectMappingsInterval(java.time.Duration) // optional {@link BuildCacheNodeConfig#getPersistProjectMappingsInterval() persistProjectMappingsInterval}
   *    .withHealthCheckTargetSizeExceededTolerance(com.torronix.enterprise.java.storage.StorageSize) // optional {@link BuildCacheNodeConfig#getHealthCheckTargetSizeExceededTolerance() healthCheckTargetSizeExceededTolerance}
   *    .build();
   * </pre>
   * @return A new ImmutableBuildCacheNodeConfig builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableBuildCacheNodeConfig ImmutableBuildCacheNodeConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "BuildCacheNodeConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements BuildCacheNodeConfig.BuildCacheNodeConfigBuilder {
    private @Nullable Duration monitorTempDirSizeInterval;
    private @Nullable Duration persistProjectMappingsInterval;
    private @Nullable StorageSize healthCheckTargetSizeExceededTolerance;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code BuildCacheNodeConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(BuildCacheNodeConfig instance) {
      Objects.requireNonNull(instance, "instance");
      withMonitorTempDirSizeInterval(instance.getMonitorTempDirSizeInterval());
      withPersistProjectMappingsInterval(instance.getPersistProjectMappingsInterval());
      withHealthCheckTargetSizeExceededTolerance(instance.getHealthCheckTargetSizeExceededTolerance());
      return this;
    }

    /**
     * Interval at which the temp dir size is monitored.
     * @param monitorTempDirSizeInterval The value for monitorTempDirSizeInterval 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("monitorTempDirSizeInterval")
    @CanIgnoreReturnValue 
    public final Builder withMonitorTempDirSizeInterval(Duration monitorTempDirSizeInterval) {
      this.monitorTempDirSizeInterval = Objects.requireNonNull(monitorTempDirSizeInterval, "monitorTempDirSizeInterval");
      return this;
    }

    /**
     * Interval at which project mappings are persisted.
     * @param persistProjectMappingsInterval The value for persistProjectMappingsInterval 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("persistProjectMappingsInterval")
    @CanIgnoreReturnValue 
    public final Builder withPersistProjectMappingsInterval(Duration persistProjectMappingsInterval) {
      this.persistProjectMappingsInterval = Objects.requireNonNull(persistProjectMappingsInterval, "persistProjectMappingsInterval");
      return this;
    }

    /**
     * Tolerance on the target size used by the health check.
     * @param healthCheckTargetSizeExceededTolerance The value for healthCheckTargetSizeExceededTolerance 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("healthCheckTargetSizeExceededTolerance")
    @CanIgnoreReturnValue 
    public final Builder withHealthCheckTargetSizeExceededTolerance(StorageSize healthCheckTargetSizeExceededTolerance) {
      this.healthCheckTargetSizeExceededTolerance = Objects.requireNonNull(healthCheckTargetSizeExceededTolerance, "healthCheckTargetSizeExceededTolerance");
      return this;
    }

    /**
     * Clears values of all attributes.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      monitorTempDirSizeInterval = null;
      persistProjectMappingsInterval = null;
      healthCheckTargetSizeExceededTolerance = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableBuildCacheNodeConfig ImmutableBuildCacheNodeConfig}.
     * @return An immutable instance of BuildCacheNodeConfig
     */
    public ImmutableBuildCacheNodeConfig build() {
      return ImmutableBuildCacheNodeConfig.intern(new ImmutableBuildCacheNodeConfig(this));
    }

    public Buildable buildConfig() {
      return build();
    }
  }
}
