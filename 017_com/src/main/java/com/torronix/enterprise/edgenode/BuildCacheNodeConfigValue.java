package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.edge.node.store.BuildCacheNodeConfig;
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

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "BuildCacheNodeConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class BuildCacheNodeConfigValue
    implements BuildCacheNodeConfig
{
  private final Duration monitorTempDirSizeInterval;
  private final Duration persistProjectMappingsInterval;
  private final StorageSize healthCheckTargetSizeExceededTolerance;
  private final StorageSize healthCheckMinimumFreeDiskSpace;

  private BuildCacheNodeConfigValue() {
    this.monitorTempDirSizeInterval = initState.initMonitorTempDirSizeInterval();
    this.persistProjectMappingsInterval = initState.initPersistProjectMappingsInterval();
    this.healthCheckTargetSizeExceededTolerance = initState.initHealthCheckTargetSizeExceededTolerance();
    this.healthCheckMinimumFreeDiskSpace = initState.initHealthCheckMinimumFreeDiskSpace();
    this.initState = null;
  }
  BuildCacheNodeConfigValue(
      Builder builder
      ) {
    if (builder.monitorTempDirSizeInterval != null) {
      initState.setMonitorTempDirSizeInterval(builder.monitorTempDirSizeInterval);
    }
    if (builder.persistProjectMappingsInterval != null) {
      initState.setPersistProjectMappingsInterval(builder.persistProjectMappingsInterval);
    }
    if (builder.healthCheckTargetSizeExceededTolerance != null) {
      initState.setHealthCheckTargetSizeExceededTolerance(builder.healthCheckTargetSizeExceededTolerance);
    }
    if (builder.healthCheckMinimumFreeDiskSpace != null) {
      initState.setHealthCheckMinimumFreeDiskSpace(builder.healthCheckMinimumFreeDiskSpace);
    }
    this.monitorTempDirSizeInterval = initState.initMonitorTempDirSizeInterval();
    this.persistProjectMappingsInterval = initState.initPersistProjectMappingsInterval();
    this.healthCheckTargetSizeExceededTolerance = initState.initHealthCheckTargetSizeExceededTolerance();
    this.healthCheckMinimumFreeDiskSpace = initState.initHealthCheckMinimumFreeDiskSpace();
    this.initState = null;
  }

  private BuildCacheNodeConfigValue(
      Duration monitorTempDirSizeInterval,
      Duration persistProjectMappingsInterval,
      StorageSize healthCheckTargetSizeExceededTolerance,
      StorageSize healthCheckMinimumFreeDiskSpace) {
    this.monitorTempDirSizeInterval = monitorTempDirSizeInterval;
    this.persistProjectMappingsInterval = persistProjectMappingsInterval;
    this.healthCheckTargetSizeExceededTolerance = healthCheckTargetSizeExceededTolerance;
    this.healthCheckMinimumFreeDiskSpace = healthCheckMinimumFreeDiskSpace;
    this.initState = null;
  }

  private static final byte STATE_INITIALIZING = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  @SuppressWarnings("Immutable")
  private transient volatile InitState initState = new InitState();

  @Generated(from = "BuildCacheNodeConfig", generator = "Immutables")
  final class InitState {
    private byte monitorTempDirSizeIntervalState = STATE_UNINITIALIZED;
    private java.time.Duration monitorTempDirSizeIntervalValue;

    java.time.Duration initMonitorTempDirSizeInterval() {
      if (monitorTempDirSizeIntervalState == STATE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (monitorTempDirSizeIntervalState == STATE_UNINITIALIZED) {
        monitorTempDirSizeIntervalState = STATE_INITIALIZING;
        this.monitorTempDirSizeIntervalValue = Objects.requireNonNull(defaultMonitorTempDirSizeInterval(), "monitorTempDirSizeInterval");
        monitorTempDirSizeIntervalState = STATE_INITIALIZED;
      }
      return this.monitorTempDirSizeIntervalValue;
    }

    void setMonitorTempDirSizeInterval(java.time.Duration monitorTempDirSizeInterval) {
      this.monitorTempDirSizeIntervalValue = monitorTempDirSizeInterval;
      monitorTempDirSizeIntervalState = STATE_INITIALIZED;
    }
    private byte persistProjectMappingsIntervalState = STATE_UNINITIALIZED;
    private java.time.Duration persistProjectMappingsIntervalValue;

    java.time.Duration initPersistProjectMappingsInterval() {
      if (persistProjectMappingsIntervalState == STATE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (persistProjectMappingsIntervalState == STATE_UNINITIALIZED) {
        persistProjectMappingsIntervalState = STATE_INITIALIZING;
        this.persistProjectMappingsIntervalValue = Objects.requireNonNull(defaultPersistProjectMappingsInterval(), "persistProjectMappingsInterval");
        persistProjectMappingsIntervalState = STATE_INITIALIZED;
      }
      return this.persistProjectMappingsIntervalValue;
    }

    void setPersistProjectMappingsInterval(java.time.Duration persistProjectMappingsInterval) {
      this.persistProjectMappingsIntervalValue = persistProjectMappingsInterval;
      persistProjectMappingsIntervalState = STATE_INITIALIZED;
    }
    private byte healthCheckToleranceState = STATE_UNINITIALIZED;
    private com.torronix.enterprise.java.storage.StorageSize healthCheckToleranceValue;

    com.torronix.enterprise.java.storage.StorageSize initHealthCheckTargetSizeExceededTolerance() {
      if (healthCheckToleranceState == STATE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (healthCheckToleranceState == STATE_UNINITIALIZED) {
        healthCheckToleranceState = STATE_INITIALIZING;
        this.healthCheckToleranceValue = Objects.requireNonNull(defaultHealthCheckTargetSizeExceededTolerance(), "healthCheckTargetSizeExceededTolerance");
        healthCheckToleranceState = STATE_INITIALIZED;
      }
      return this.healthCheckToleranceValue;
    }

    void setHealthCheckTargetSizeExceededTolerance(com.torronix.enterprise.java.storage.StorageSize healthCheckTargetSizeExceededTolerance) {
      this.healthCheckToleranceValue = healthCheckTargetSizeExceededTolerance;
      healthCheckToleranceState = STATE_INITIALIZED;
    }
    private byte healthCheckFreeSpaceState = STATE_UNINITIALIZED;
    private com.torronix.enterprise.java.storage.StorageSize healthCheckFreeSpaceValue;

    com.torronix.enterprise.java.storage.StorageSize initHealthCheckMinimumFreeDiskSpace() {
      if (healthCheckFreeSpaceState == STATE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (healthCheckFreeSpaceState == STATE_UNINITIALIZED) {
        healthCheckFreeSpaceState = STATE_INITIALIZING;
        this.healthCheckFreeSpaceValue = Objects.requireNonNull(defaultHealthCheckMinimumFreeDiskSpace(), "healthCheckMinimumFreeDiskSpace");
        healthCheckFreeSpaceState = STATE_INITIALIZED;
      }
      return this.healthCheckFreeSpaceValue;
    }

    void setHealthCheckMinimumFreeDiskSpace(com.torronix.enterprise.java.storage.StorageSize healthCheckMinimumFreeDiskSpace) {
      this.healthCheckFreeSpaceValue = healthCheckMinimumFreeDiskSpace;
      healthCheckFreeSpaceState = STATE_INITIALIZED;
    }
    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (monitorTempDirSizeIntervalState == STATE_INITIALIZING) attributes.add("monitorTempDirSizeInterval");
      if (persistProjectMappingsIntervalState == STATE_INITIALIZING) attributes.add("persistProjectMappingsInterval");
      if (healthCheckToleranceState == STATE_INITIALIZING) attributes.add("healthCheckTargetSizeExceededTolerance");
      if (healthCheckFreeSpaceState == STATE_INITIALIZING) attributes.add("healthCheckMinimumFreeDiskSpace");
      return "Cannot build BuildCacheNodeConfig, attribute initializers form cycle " + attributes;
    }
  }

  java.time.Duration defaultMonitorTempDirSizeInterval() { return BuildCacheNodeConfig.super.getReadTimeout(); }

  java.time.Duration defaultPersistProjectMappingsInterval() { return BuildCacheNodeConfig.super.getWriteTimeout(); }

  com.torronix.enterprise.java.storage.StorageSize defaultHealthCheckTargetSizeExceededTolerance() { return BuildCacheNodeConfig.super.getMaxUploadSize(); }

  com.torronix.enterprise.java.storage.StorageSize defaultHealthCheckMinimumFreeDiskSpace() { return BuildCacheNodeConfig.super.getChunkSize(); }

  @Override
  @JsonProperty("monitorTempDirSizeInterval")
  public Duration getReadTimeout() {
    InitState state = this.initState;
    return state != null
        ? state.initMonitorTempDirSizeInterval()
        : this.monitorTempDirSizeInterval;
  }

  @Override
  @JsonProperty("persistProjectMappingsInterval")
  public Duration getWriteTimeout() {
    InitState state = this.initState;
    return state != null
        ? state.initPersistProjectMappingsInterval()
        : this.persistProjectMappingsInterval;
  }

  @Override
  @JsonProperty("healthCheckTargetSizeExceededTolerance")
  public StorageSize getMaxUploadSize() {
    InitState state = this.initState;
    return state != null
        ? state.initHealthCheckTargetSizeExceededTolerance()
        : this.healthCheckTargetSizeExceededTolerance;
  }

  @Override
  @JsonProperty("healthCheckMinimumFreeDiskSpace")
  public StorageSize getChunkSize() {
    InitState state = this.initState;
    return state != null
        ? state.initHealthCheckMinimumFreeDiskSpace()
        : this.healthCheckMinimumFreeDiskSpace;
  }

  public final BuildCacheNodeConfigValue withMonitorTempDirSizeInterval(Duration value) {
    if (this.monitorTempDirSizeInterval == value) return this;
    Duration newValue = Objects.requireNonNull(value, "monitorTempDirSizeInterval");
    return intern(new BuildCacheNodeConfigValue(
        newValue,
        this.persistProjectMappingsInterval,
        this.healthCheckTargetSizeExceededTolerance,
        this.healthCheckMinimumFreeDiskSpace));
  }

  public final BuildCacheNodeConfigValue withPersistProjectMappingsInterval(Duration value) {
    if (this.persistProjectMappingsInterval == value) return this;
    Duration newValue = Objects.requireNonNull(value, "persistProjectMappingsInterval");
    return intern(new BuildCacheNodeConfigValue(
        this.monitorTempDirSizeInterval,
        newValue,
        this.healthCheckTargetSizeExceededTolerance,
        this.healthCheckMinimumFreeDiskSpace));
  }

  public final BuildCacheNodeConfigValue withHealthCheckTargetSizeExceededTolerance(StorageSize value) {
    if (this.healthCheckTargetSizeExceededTolerance == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "healthCheckTargetSizeExceededTolerance");
    return intern(new BuildCacheNodeConfigValue(
        this.monitorTempDirSizeInterval,
        this.persistProjectMappingsInterval,
        newValue,
        this.healthCheckMinimumFreeDiskSpace));
  }

  public final BuildCacheNodeConfigValue withHealthCheckMinimumFreeDiskSpace(StorageSize value) {
    if (this.healthCheckMinimumFreeDiskSpace == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "healthCheckMinimumFreeDiskSpace");
    return intern(new BuildCacheNodeConfigValue(
        this.monitorTempDirSizeInterval,
        this.persistProjectMappingsInterval,
        this.healthCheckTargetSizeExceededTolerance,
        newValue));
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof BuildCacheNodeConfigValue
        && equalTo((BuildCacheNodeConfigValue) another);
  }

  private boolean equalTo(BuildCacheNodeConfigValue another) {
    return monitorTempDirSizeInterval.equals(another.monitorTempDirSizeInterval)
        && persistProjectMappingsInterval.equals(another.persistProjectMappingsInterval)
        && healthCheckTargetSizeExceededTolerance.equals(another.healthCheckTargetSizeExceededTolerance)
        && healthCheckMinimumFreeDiskSpace.equals(another.healthCheckMinimumFreeDiskSpace);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + monitorTempDirSizeInterval.hashCode();
    h += (h << 5) + persistProjectMappingsInterval.hashCode();
    h += (h << 5) + healthCheckTargetSizeExceededTolerance.hashCode();
    h += (h << 5) + healthCheckMinimumFreeDiskSpace.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("BuildCacheNodeConfig")
        .omitNullValues()
        .add("monitorTempDirSizeInterval", monitorTempDirSizeInterval)
        .add("persistProjectMappingsInterval", persistProjectMappingsInterval)
        .add("healthCheckTargetSizeExceededTolerance", healthCheckTargetSizeExceededTolerance)
        .add("healthCheckMinimumFreeDiskSpace", healthCheckMinimumFreeDiskSpace)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for serialization machinery
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "BuildCacheNodeConfig", generator = "Immutables")
  static final class JsonValue
      implements BuildCacheNodeConfig
  {
    @JsonIgnore
    @Nullable
    java.time.Duration monitorTempDirSizeInterval;
    @JsonIgnore
    @Nullable
    java.time.Duration persistProjectMappingsInterval;
    @JsonIgnore
    @Nullable
    com.torronix.enterprise.java.storage.StorageSize healthCheckTargetSizeExceededTolerance;
    @JsonIgnore
    @Nullable
    com.torronix.enterprise.java.storage.StorageSize healthCheckMinimumFreeDiskSpace;

    @JsonProperty("monitorTempDirSizeInterval")
    public void setMonitorTempDirSizeInterval(java.time.Duration monitorTempDirSizeInterval) {
      this.monitorTempDirSizeInterval = monitorTempDirSizeInterval;
    }

    @JsonProperty("persistProjectMappingsInterval")
    public void setPersistProjectMappingsInterval(java.time.Duration persistProjectMappingsInterval) {
      this.persistProjectMappingsInterval = persistProjectMappingsInterval;
    }

    @JsonProperty("healthCheckTargetSizeExceededTolerance")
    public void setHealthCheckTargetSizeExceededTolerance(com.torronix.enterprise.java.storage.StorageSize healthCheckTargetSizeExceededTolerance) {
      this.healthCheckTargetSizeExceededTolerance = healthCheckTargetSizeExceededTolerance;
    }

    @JsonProperty("healthCheckMinimumFreeDiskSpace")
    public void setHealthCheckMinimumFreeDiskSpace(com.torronix.enterprise.java.storage.StorageSize healthCheckMinimumFreeDiskSpace) {
      this.healthCheckMinimumFreeDiskSpace = healthCheckMinimumFreeDiskSpace;
    }

    @Override
    public java.time.Duration getReadTimeout() { throw new UnsupportedOperationException(); } // Should not be called on deserialized instance

    @Override
    public java.time.Duration getWriteTimeout() { throw new UnsupportedOperationException(); } // Should not be called on deserialized instance

    @Override
    public com.torronix.enterprise.java.storage.StorageSize getMaxUploadSize() { throw new UnsupportedOperationException(); } // Should not be called on deserialized instance

    @Override
    public com.torronix.enterprise.java.storage.StorageSize getChunkSize() { throw new UnsupportedOperationException(); } // Should not be called on deserialized instance
  }

  /**
   * @deprecated Do not use this method directly, it exists only for serialization machinery
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static BuildCacheNodeConfigValue fromJson(JsonValue json) {
    BuildCacheNodeConfigValue.Builder builder = BuildCacheNodeConfigValue.builder();
    if (json.monitorTempDirSizeInterval != null) {
      builder.setMonitorTempDirSizeInterval(json.monitorTempDirSizeInterval);
    }
    if (json.persistProjectMappingsInterval != null) {
      builder.setPersistProjectMappingsInterval(json.persistProjectMappingsInterval);
    }
    if (json.healthCheckTargetSizeExceededTolerance != null) {
      builder.setHealthCheckTargetSizeExceededTolerance(json.healthCheckTargetSizeExceededTolerance);
    }
    if (json.healthCheckMinimumFreeDiskSpace != null) {
      builder.setHealthCheckMinimumFreeDiskSpace(json.healthCheckMinimumFreeDiskSpace);
    }
    return builder.build();
  }

  private static final BuildCacheNodeConfigValue DEFAULT_INSTANCE =
      intern(new BuildCacheNodeConfigValue());
  /**
   * Returns a preconstructed default instance of {@code BuildCacheNodeConfig}.
   * @return A default instance
   */
  public static BuildCacheNodeConfigValue getDefaultInstance() { return DEFAULT_INSTANCE; }

  static BuildCacheNodeConfigValue intern(BuildCacheNodeConfigValue instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(instance)
        ? DEFAULT_INSTANCE
        : instance;
  }

  public static BuildCacheNodeConfigValue copyOf(BuildCacheNodeConfig instance) {
    if (instance instanceof BuildCacheNodeConfigValue) {
      return (BuildCacheNodeConfigValue) instance;
    }
    return builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@code BuildCacheNodeConfig} instances.
   * @return A new BuildCacheNodeConfig builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link BuildCacheNodeConfig BuildCacheNodeConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "BuildCacheNodeConfig", generator = "Immutables")
  public static final class Builder implements BuildCacheNodeConfig.Builder {
    @Nullable
    java.time.Duration monitorTempDirSizeInterval;
    @Nullable
    java.time.Duration persistProjectMappingsInterval;
    @Nullable
    com.torronix.enterprise.java.storage.StorageSize healthCheckTargetSizeExceededTolerance;
    @Nullable
    com.torronix.enterprise.java.storage.StorageSize healthCheckMinimumFreeDiskSpace;

    Builder() {
    }

    @Override
    @CanIgnoreReturnValue
    public final Builder from(BuildCacheNodeConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setMonitorTempDirSizeInterval(instance.getReadTimeout());
      setPersistProjectMappingsInterval(instance.getWriteTimeout());
      setHealthCheckTargetSizeExceededTolerance(instance.getMaxUploadSize());
      setHealthCheckMinimumFreeDiskSpace(instance.getChunkSize());
      return this;
    }

    /**
     * Initializes the value for the {@link BuildCacheNodeConfig#getReadTimeout() monitorTempDirSizeInterval} attribute.
     * @param monitorTempDirSizeInterval The value for monitorTempDirSizeInterval 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("monitorTempDirSizeInterval")
    @CanIgnoreReturnValue 
    public final Builder setMonitorTempDirSizeInterval(java.time.Duration monitorTempDirSizeInterval) {
      this.monitorTempDirSizeInterval = Objects.requireNonNull(monitorTempDirSizeInterval, "monitorTempDirSizeInterval");
      return this;
    }

    /**
     * Initializes the value for the {@link BuildCacheNodeConfig#getWriteTimeout() persistProjectMappingsInterval} attribute.
     * @param persistProjectMappingsInterval The value for persistProjectMappingsInterval 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("persistProjectMappingsInterval")
    @CanIgnoreReturnValue 
    public final Builder setPersistProjectMappingsInterval(java.time.Duration persistProjectMappingsInterval) {
      this.persistProjectMappingsInterval = Objects.requireNonNull(persistProjectMappingsInterval, "persistProjectMappingsInterval");
      return this;
    }

    /**
     * Initializes the value for the {@link BuildCacheNodeConfig#getMaxUploadSize() healthCheckTargetSizeExceededTolerance} attribute.
     * @param healthCheckTargetSizeExceededTolerance The value for healthCheckTargetSizeExceededTolerance 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("healthCheckTargetSizeExceededTolerance")
    @CanIgnoreReturnValue 
    public final Builder setHealthCheckTargetSizeExceededTolerance(com.torronix.enterprise.java.storage.StorageSize healthCheckTargetSizeExceededTolerance) {
      this.healthCheckTargetSizeExceededTolerance = Objects.requireNonNull(healthCheckTargetSizeExceededTolerance, "healthCheckTargetSizeExceededTolerance");
      return this;
    }

    /**
     * Initializes the value for the {@link BuildCacheNodeConfig#getChunkSize() healthCheckMinimumFreeDiskSpace} attribute.
     * @param healthCheckMinimumFreeDiskSpace The value for healthCheckMinimumFreeDiskSpace 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("healthCheckMinimumFreeDiskSpace")
    @CanIgnoreReturnValue 
    public final Builder setHealthCheckMinimumFreeDiskSpace(com.torronix.enterprise.java.storage.StorageSize healthCheckMinimumFreeDiskSpace) {
      this.healthCheckMinimumFreeDiskSpace = Objects.requireNonNull(healthCheckMinimumFreeDiskSpace, "healthCheckMinimumFreeDiskSpace");
      return this;
    }

    @CanIgnoreReturnValue
    public Builder clear() {
      monitorTempDirSizeInterval = null;
      persistProjectMappingsInterval = null;
      healthCheckTargetSizeExceededTolerance = null;
      healthCheckMinimumFreeDiskSpace = null;
      return this;
    }

    /**
     * Builds a new {@link BuildCacheNodeConfig BuildCacheNodeConfig}.
     * @return An immutable instance of BuildCacheNodeConfig
     */
    public BuildCacheNodeConfigValue build() {
      return BuildCacheNodeConfigValue.intern(new BuildCacheNodeConfigValue(this));
    }

    public BuildableValue buildValue() {
      return build();
    }
  }
}
