package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.ratpack.filestore.framework.catalog.database.h2.H2Config;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link H2Config}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableH2Config.builder()}.
 * Use the static factory method to create immutable instances:
 * {@code ImmutableH2Config.copyOf(H2Config)}.
 */
@SuppressFBWarnings
@Generated(from = "H2Config", generator = "Immutables")
public final class ImmutableH2Config implements H2Config {
  private final int maxConnectionPoolSize;
  private final boolean registerMbeans;
  private final Duration statisticsRefreshInterval;
  private final LocalTime compactionTime;
  private final boolean runtimeCompactionEnabled;
  private final Duration connectionTimeout;
  private final Integer traceLevelFile;

  private ImmutableH2Config() {
    this.maxConnectionPoolSize = initShim.getMaxConnectionPoolSize();
    this.registerMbeans = initShim.getRegisterMbeans();
    this.statisticsRefreshInterval = initShim.getStatisticsRefreshInterval();
    this.compactionTime = initShim.getCompactionTime();
    this.runtimeCompactionEnabled = initShim.getRuntimeCompactionEnabled();
    this.connectionTimeout = initShim.getConnectionTimeout();
    this.traceLevelFile = initShim.getTraceLevelFile();
    this.initShim = null;
  }

  ImmutableH2Config(Builder builder) {
    if (builder.isMaxConnectionPoolSizeSet()) {
      initShim.setMaxConnectionPoolSize(builder.maxConnectionPoolSize);
    }
    if (builder.isRegisterMbeansSet()) {
      initShim.setRegisterMbeans(builder.registerMbeans);
    }
    if (builder.statisticsRefreshInterval != null) {
      initShim.setStatisticsRefreshInterval(builder.statisticsRefreshInterval);
    }
    if (builder.compactionTime != null) {
      initShim.setCompactionTime(builder.compactionTime);
    }
    if (builder.isRuntimeCompactionEnabledSet()) {
      initShim.setRuntimeCompactionEnabled(builder.runtimeCompactionEnabled);
    }
    if (builder.isConnectionTimeoutSet()) {
      initShim.setConnectionTimeout(builder.connectionTimeout);
    }
    if (builder.isTraceLevelFileSet()) {
      initShim.setTraceLevelFile(builder.traceLevelFile);
    }
    this.maxConnectionPoolSize = initShim.getMaxConnectionPoolSize();
    this.registerMbeans = initShim.getRegisterMbeans();
    this.statisticsRefreshInterval = initShim.getStatisticsRefreshInterval();
    this.compactionTime = initShim.getCompactionTime();
    this.runtimeCompactionEnabled = initShim.getRuntimeCompactionEnabled();
    this.connectionTimeout = initShim.getConnectionTimeout();
    this.traceLevelFile = initShim.getTraceLevelFile();
    this.initShim = null;
  }

  private ImmutableH2Config(
      int maxConnectionPoolSize,
      boolean registerMbeans,
      Duration statisticsRefreshInterval,
      LocalTime compactionTime,
      boolean runtimeCompactionEnabled,
      Duration connectionTimeout,
      Integer traceLevelFile) {
    this.maxConnectionPoolSize = maxConnectionPoolSize;
    this.registerMbeans = registerMbeans;
    this.statisticsRefreshInterval = statisticsRefreshInterval;
    this.compactionTime = compactionTime;
    this.runtimeCompactionEnabled = runtimeCompactionEnabled;
    this.connectionTimeout = connectionTimeout;
    this.traceLevelFile = traceLevelFile;
    this.initShim = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "H2Config", generator = "Immutables")
  final class InitShim {
    private byte maxConnectionPoolSizeState = 0;

    int getMaxConnectionPoolSize() {
      if (maxConnectionPoolSizeState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (maxConnectionPoolSizeState == STAGE_UNINITIALIZED) {
        maxConnectionPoolSizeState = STAGE_INITIALIZING;
        this.maxConnectionPoolSize = ImmutableH2Config.this.defaultMaxConnectionPoolSize();
        maxConnectionPoolSizeState = STAGE_INITIALIZED;
      }
      return this.maxConnectionPoolSize;
    }

    void setMaxConnectionPoolSize(int maxConnectionPoolSize) {
      this.maxConnectionPoolSize = maxConnectionPoolSize;
      maxConnectionPoolSizeState = STAGE_INITIALIZED;
    }
    private int maxConnectionPoolSize;

    private byte registerMbeansState = 0;

    boolean getRegisterMbeans() {
      if (registerMbeansState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (registerMbeansState == STAGE_UNINITIALIZED) {
        registerMbeansState = STAGE_INITIALIZING;
        this.registerMbeans = ImmutableH2Config.this.defaultRegisterMbeans();
        registerMbeansState = STAGE_INITIALIZED;
      }
      return this.registerMbeans;
    }

    void setRegisterMbeans(boolean registerMbeans) {
      this.registerMbeans = registerMbeans;
      registerMbeansState = STAGE_INITIALIZED;
    }
    private boolean registerMbeans;

    private byte statisticsRefreshIntervalState = 0;

    Duration getStatisticsRefreshInterval() {
      if (statisticsRefreshIntervalState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (statisticsRefreshIntervalState == STAGE_UNINITIALIZED) {
        statisticsRefreshIntervalState = STAGE_INITIALIZING;
        this.statisticsRefreshInterval = Objects.requireNonNull(ImmutableH2Config.this.defaultStatisticsRefreshInterval(), "statisticsRefreshInterval");
        statisticsRefreshIntervalState = STAGE_INITIALIZED;
      }
      return this.statisticsRefreshInterval;
    }

    void setStatisticsRefreshInterval(Duration statisticsRefreshInterval) {
      this.statisticsRefreshInterval = statisticsRefreshInterval;
      statisticsRefreshIntervalState = STAGE_INITIALIZED;
    }
    private Duration statisticsRefreshInterval;

    private byte compactionTimeState = 0;

    LocalTime getCompactionTime() {
      if (compactionTimeState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (compactionTimeState == STAGE_UNINITIALIZED) {
        compactionTimeState = STAGE_INITIALIZING;
        this.compactionTime = Objects.requireNonNull(ImmutableH2Config.this.defaultCompactionTime(), "compactionTime");
        compactionTimeState = STAGE_INITIALIZED;
      }
      return this.compactionTime;
    }

    void setCompactionTime(LocalTime compactionTime) {
      this.compactionTime = compactionTime;
      compactionTimeState = STAGE_INITIALIZED;
    }
    private LocalTime compactionTime;

    private byte runtimeCompactionEnabledState = 0;

    boolean getRuntimeCompactionEnabled() {
      if (runtimeCompactionEnabledState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (runtimeCompactionEnabledState == STAGE_UNINITIALIZED) {
        runtimeCompactionEnabledState = STAGE_INITIALIZING;
        this.runtimeCompactionEnabled = ImmutableH2Config.this.defaultRuntimeCompactionEnabled();
        runtimeCompactionEnabledState = STAGE_INITIALIZED;
      }
      return this.runtimeCompactionEnabled;
    }

    void setRuntimeCompactionEnabled(boolean runtimeCompactionEnabled) {
      this.runtimeCompactionEnabled = runtimeCompactionEnabled;
      runtimeCompactionEnabledState = STAGE_INITIALIZED;
    }
    private boolean runtimeCompactionEnabled;

    private byte connectionTimeoutState = 0;

    Duration getConnectionTimeout() {
      if (connectionTimeoutState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (connectionTimeoutState == STAGE_UNINITIALIZED) {
        connectionTimeoutState = STAGE_INITIALIZING;
        this.connectionTimeout = ImmutableH2Config.this.defaultConnectionTimeout().orElse(null);
        connectionTimeoutState = STAGE_INITIALIZED;
      }
      return this.connectionTimeout;
    }

    void setConnectionTimeout(Duration connectionTimeout) {
      this.connectionTimeout = connectionTimeout;
      connectionTimeoutState = STAGE_INITIALIZED;
    }
    private Duration connectionTimeout;

    private byte traceLevelFileState = 0;

    Integer getTraceLevelFile() {
      if (traceLevelFileState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (traceLevelFileState == STAGE_UNINITIALIZED) {
        traceLevelFileState = STAGE_INITIALIZING;
        this.traceLevelFile = ImmutableH2Config.this.defaultTraceLevelFile().orElse(null);
        traceLevelFileState = STAGE_INITIALIZED;
      }
      return this.traceLevelFile;
    }

    void setTraceLevelFile(Integer traceLevelFile) {
      this.traceLevelFile = traceLevelFile;
      traceLevelFileState = STAGE_INITIALIZED;
    }
    private Integer traceLevelFile;

    private String formatInitCycleMessage() {
      List<String> names = new ArrayList<>();
      if (maxConnectionPoolSizeState == STAGE_INITIALIZING) names.add("maxConnectionPoolSize");
      if (registerMbeansState == STAGE_INITIALIZING) names.add("registerMbeans");
      if (statisticsRefreshIntervalState == STAGE_INITIALIZING) names.add("statisticsRefreshInterval");
      if (compactionTimeState == STAGE_INITIALIZING) names.add("compactionTime");
      if (runtimeCompactionEnabledState == STAGE_INITIALIZING) names.add("runtimeCompactionEnabled");
      if (connectionTimeoutState == STAGE_INITIALIZING) names.add("connectionTimeout");
      if (traceLevelFileState == STAGE_INITIALIZING) names.add("traceLevelFile");
      return "Cannot build H2Config, attribute initializers form cycle " + names;
    }
  }

  int defaultMaxConnectionPoolSize() {
    return H2Config.super.getMaxPoolSize();
  }

  boolean defaultRegisterMbeans() {
    return H2Config.super.isEnabled();
  }

  Duration defaultStatisticsRefreshInterval() {
    return H2Config.super.getPollInterval();
  }

  LocalTime defaultCompactionTime() {
    return H2Config.super.getCompactionTime();
  }

  boolean defaultRuntimeCompactionEnabled() {
    return H2Config.super.isCompactionEnabled();
  }

  Optional<Duration> defaultConnectionTimeout() {
    return H2Config.super.getConnectionTimeout();
  }

  Optional<Integer> defaultTraceLevelFile() {
    return H2Config.super.getTraceLevelFile();
  }

  /**
   * @return The value of the {@code maxConnectionPoolSize} attribute
   */
  @JsonProperty("maxConnectionPoolSize")
  @Override
  public int getMaxPoolSize() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getMaxConnectionPoolSize()
        : this.maxConnectionPoolSize;
  }

  /**
   * @return The value of the {@code registerMbeans} attribute
   */
  @JsonProperty("registerMbeans")
  @Override
  public boolean isEnabled() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getRegisterMbeans()
        : this.registerMbeans;
  }

  /**
   * @return The value of the {@code statisticsRefreshInterval} attribute
   */
  @JsonProperty("statisticsRefreshInterval")
  @Override
  public Duration getPollInterval() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getStatisticsRefreshInterval()
        : this.statisticsRefreshInterval;
  }

  /**
   * @return The value of the {@code compactionTime} attribute
   */
  @JsonProperty("compactionTime")
  @Override
  public LocalTime getCompactionTime() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getCompactionTime()
        : this.compactionTime;
  }

  /**
   * @return The value of the {@code runtimeCompactionEnabled} attribute
   */
  @JsonProperty("runtimeCompactionEnabled")
  @Override
  public boolean isCompactionEnabled() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getRuntimeCompactionEnabled()
        : this.runtimeCompactionEnabled;
  }

  /**
   * @return The value of the {@code connectionTimeout} attribute
   */
  @JsonProperty("connectionTimeout")
  @Override
  public Optional<Duration> getConnectionTimeout() {
    InitShim shim = this.initShim;
    return Optional.ofNullable(shim != null
        ? shim.getConnectionTimeout()
        : this.connectionTimeout);
  }

  /**
   * @return The value of the {@code traceLevelFile} attribute
   */
  @JsonProperty("traceLevelFile")
  @Override
  public Optional<Integer> getTraceLevelFile() {
    InitShim shim = this.initShim;
    return Optional.ofNullable(shim != null
        ? shim.getTraceLevelFile()
        : this.traceLevelFile);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link H2Config#getMaxPoolSize() maxConnectionPoolSize} attribute.
   * @param value A new value for maxConnectionPoolSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableH2Config withMaxConnectionPoolSize(int value) {
    if (this.maxConnectionPoolSize == value) return this;
    return validate(new ImmutableH2Config(
        value,
        this.registerMbeans,
        this.statisticsRefreshInterval,
        this.compactionTime,
        this.runtimeCompactionEnabled,
        this.connectionTimeout,
        this.traceLevelFile));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link H2Config#isEnabled() registerMbeans} attribute.
   * @param value A new value for registerMbeans
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableH2Config withRegisterMbeans(boolean value) {
    if (this.registerMbeans == value) return this;
    return validate(new ImmutableH2Config(
        this.maxConnectionPoolSize,
        value,
        this.statisticsRefreshInterval,
        this.compactionTime,
        this.runtimeCompactionEnabled,
        this.connectionTimeout,
        this.traceLevelFile));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link H2Config#getPollInterval() statisticsRefreshInterval} attribute.
   * @param value A new value for statisticsRefreshInterval
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableH2Config withStatisticsRefreshInterval(Duration value) {
    if (this.statisticsRefreshInterval == value) return this;
    Duration newValue = Objects.requireNonNull(value, "statisticsRefreshInterval");
    return validate(new ImmutableH2Config(
        this.maxConnectionPoolSize,
        this.registerMbeans,
        newValue,
        this.compactionTime,
        this.runtimeCompactionEnabled,
        this.connectionTimeout,
        this.traceLevelFile));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link H2Config#getCompactionTime() compactionTime} attribute.
   * @param value A new value for compactionTime
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableH2Config withCompactionTime(LocalTime value) {
    if (this.compactionTime == value) return this;
    LocalTime newValue = Objects.requireNonNull(value, "compactionTime");
    return validate(new ImmutableH2Config(
        this.maxConnectionPoolSize,
        this.registerMbeans,
        this.statisticsRefreshInterval,
        newValue,
        this.runtimeCompactionEnabled,
        this.connectionTimeout,
        this.traceLevelFile));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link H2Config#isCompactionEnabled() runtimeCompactionEnabled} attribute.
   * @param value A new value for runtimeCompactionEnabled
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableH2Config withRuntimeCompactionEnabled(boolean value) {
    if (this.runtimeCompactionEnabled == value) return this;
    return validate(new ImmutableH2Config(
        this.maxConnectionPoolSize,
        this.registerMbeans,
        this.statisticsRefreshInterval,
        this.compactionTime,
        value,
        this.connectionTimeout,
        this.traceLevelFile));
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the {@link H2Config#getConnectionTimeout() connectionTimeout} attribute.
   * @param value The value for connectionTimeout
   * @return A modified copy of {@code this} object
   */
  public final ImmutableH2Config withConnectionTimeout(Duration value) {
    Duration newValue = Objects.requireNonNull(value, "connectionTimeout");
    if (this.connectionTimeout == newValue) return this;
    return validate(new ImmutableH2Config(
        this.maxConnectionPoolSize,
        this.registerMbeans,
        this.statisticsRefreshInterval,
        this.compactionTime,
        this.runtimeCompactionEnabled,
        newValue,
        this.traceLevelFile));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link H2Config#getConnectionTimeout() connectionTimeout} attribute.
   * Sets to {@code null} if {@code Optional.empty()} is passed.
   * @param optional A value for connectionTimeout
   * @return A modified copy of {@code this} object
   */
  public final ImmutableH2Config withConnectionTimeout(Optional<? extends Duration> optional) {
    Duration value = optional.orElse(null);
    if (this.connectionTimeout == value) return this;
    return validate(new ImmutableH2Config(
        this.maxConnectionPoolSize,
        this.registerMbeans,
        this.statisticsRefreshInterval,
        this.compactionTime,
        this.runtimeCompactionEnabled,
        value,
        this.traceLevelFile));
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the {@link H2Config#getTraceLevelFile() traceLevelFile} attribute.
   * @param value The value for traceLevelFile
   * @return A modified copy of {@code this} object
   */
  public final ImmutableH2Config withTraceLevelFile(int value) {
    Integer newValue = value;
    if (Objects.equals(this.traceLevelFile, newValue)) return this;
    return validate(new ImmutableH2Config(
        this.maxConnectionPoolSize,
        this.registerMbeans,
        this.statisticsRefreshInterval,
        this.compactionTime,
        this.runtimeCompactionEnabled,
        this.connectionTimeout,
        newValue));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link H2Config#getTraceLevelFile() traceLevelFile} attribute.
   * Sets to {@code null} if {@code Optional.empty()} is passed.
   * @param optional A value for traceLevelFile
   * @return A modified copy of {@code this} object
   */
  public final ImmutableH2Config withTraceLevelFile(Optional<Integer> optional) {
    Integer value = optional.orElse(null);
    if (Objects.equals(this.traceLevelFile, value)) return this;
    return validate(new ImmutableH2Config(
        this.maxConnectionPoolSize,
        this.registerMbeans,
        this.statisticsRefreshInterval,
        this.compactionTime,
        this.runtimeCompactionEnabled,
        this.connectionTimeout,
        value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableH2Config} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableH2Config
        && equalTo((ImmutableH2Config) another);
  }

  private boolean equalTo(ImmutableH2Config another) {
    return maxConnectionPoolSize == another.maxConnectionPoolSize
        && registerMbeans == another.registerMbeans
        && statisticsRefreshInterval.equals(another.statisticsRefreshInterval)
        && compactionTime.equals(another.compactionTime)
        && runtimeCompactionEnabled == another.runtimeCompactionEnabled
        && Objects.equals(connectionTimeout, another.connectionTimeout)
        && Objects.equals(traceLevelFile, another.traceLevelFile);
  }

  /**
   * Computes a hash code from attributes: {@code maxConnectionPoolSize}, {@code registerMbeans}, {@code statisticsRefreshInterval}, {@code compactionTime}, {@code runtimeCompactionEnabled}, {@code connectionTimeout}, {@code traceLevelFile}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + maxConnectionPoolSize;
    h += (h << 5) + Booleans.hashCode(registerMbeans);
    h += (h << 5) + statisticsRefreshInterval.hashCode();
    h += (h << 5) + compactionTime.hashCode();
    h += (h << 5) + Booleans.hashCode(runtimeCompactionEnabled);
    h += (h << 5) + Objects.hashCode(connectionTimeout);
    h += (h << 5) + Objects.hashCode(traceLevelFile);
    return h;
  }

  /**
   * Prints the immutable value {@code H2Config} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("H2Config")
        .omitNullValues()
        .add("maxConnectionPoolSize", maxConnectionPoolSize)
        .add("registerMbeans", registerMbeans)
        .add("statisticsRefreshInterval", statisticsRefreshInterval)
        .add("compactionTime", compactionTime)
        .add("runtimeCompactionEnabled", runtimeCompactionEnabled)
        .add("connectionTimeout", connectionTimeout)
        .add("traceLevelFile", traceLevelFile)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "H2Config", generator = "Immutables")
  static final class Json implements H2Config {
    @JsonIgnore int maxConnectionPoolSize;
    @JsonIgnore boolean maxConnectionPoolSizeSet;
    @JsonIgnore boolean registerMbeans;
    @JsonIgnore boolean registerMbeansSet;
    @JsonIgnore Duration statisticsRefreshInterval;
    @JsonIgnore LocalTime compactionTime;
    @JsonIgnore boolean runtimeCompactionEnabled;
    @JsonIgnore boolean runtimeCompactionEnabledSet;
    @JsonIgnore Optional<Duration> connectionTimeout = Optional.empty();
    @JsonIgnore boolean connectionTimeoutSet;
    @JsonIgnore Optional<Integer> traceLevelFile = Optional.empty();
    @JsonIgnore boolean traceLevelFileSet;

    @JsonProperty("maxConnectionPoolSize")
    public void setMaxConnectionPoolSize(int maxConnectionPoolSize) {
      this.maxConnectionPoolSize = maxConnectionPoolSize;
      this.maxConnectionPoolSizeSet = true;
    }

    @JsonProperty("registerMbeans")
    public void setRegisterMbeans(boolean registerMbeans) {
      this.registerMbeans = registerMbeans;
      this.registerMbeansSet = true;
    }

    @JsonProperty("statisticsRefreshInterval")
    public void setStatisticsRefreshInterval(Duration statisticsRefreshInterval) {
      this.statisticsRefreshInterval = statisticsRefreshInterval;
    }

    @JsonProperty("compactionTime")
    public void setCompactionTime(LocalTime compactionTime) {
      this.compactionTime = compactionTime;
    }

    @JsonProperty("runtimeCompactionEnabled")
    public void setRuntimeCompactionEnabled(boolean runtimeCompactionEnabled) {
      this.runtimeCompactionEnabled = runtimeCompactionEnabled;
      this.runtimeCompactionEnabledSet = true;
    }

    @JsonProperty("connectionTimeout")
    public void setConnectionTimeout(Optional<Duration> connectionTimeout) {
      this.connectionTimeout = connectionTimeout;
      this.connectionTimeoutSet = null != connectionTimeout;
    }

    @JsonProperty("traceLevelFile")
    public void setTraceLevelFile(Optional<Integer> traceLevelFile) {
      this.traceLevelFile = traceLevelFile;
      this.traceLevelFileSet = null != traceLevelFile;
    }

    @Override
    public int getMaxPoolSize() { throw new UnsupportedOperationException(); }

    @Override
    public boolean isEnabled() { throw new UnsupportedOperationException(); }

    @Override
    public Duration getPollInterval() { throw new UnsupportedOperationException(); }

    @Override
    public LocalTime getCompactionTime() { throw new UnsupportedOperationException(); }

    @Override
    public boolean isCompactionEnabled() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<Duration> getConnectionTimeout() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<Integer> getTraceLevelFile() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableH2Config fromJson(Json json) {
    Builder builder = ImmutableH2Config.builder();
    if (json.maxConnectionPoolSizeSet) {
      builder.setMaxConnectionPoolSize(json.maxConnectionPoolSize);
    }
    if (json.registerMbeansSet) {
      builder.setRegisterMbeans(json.registerMbeans);
    }
    if (json.statisticsRefreshInterval != null) {
      builder.setStatisticsRefreshInterval(json.statisticsRefreshInterval);
    }
    if (json.compactionTime != null) {
      builder.setCompactionTime(json.compactionTime);
    }
    if (json.runtimeCompactionEnabledSet) {
      builder.setRuntimeCompactionEnabled(json.runtimeCompactionEnabled);
    }
    if (json.connectionTimeoutSet) {
      builder.setConnectionTimeout(json.connectionTimeout);
    }
    if (json.traceLevelFileSet) {
      builder.setTraceLevelFile(json.traceLevelFile);
    }
    return builder.build();
  }

  private static final ImmutableH2Config EMPTY = validate(new ImmutableH2Config());

  /**
   * Returns a immutable instance without any customization.
   * Use builder as starting point to create a new instance.
   * @return An immutable instance with default value attributes
   * @see ImmutableH2Config#builder()
   */
  public static ImmutableH2Config defaults() {
    return EMPTY;
  }

  static ImmutableH2Config validate(ImmutableH2Config instance) {
    instance.validate();
    // Instances equal to the defaults are replaced by the shared default instance
    return EMPTY != null && EMPTY.equalTo(instance) ? EMPTY : instance;
  }

  /**
   * Returns an immutable copy of the given instance.
   * If instance is already immutable it is returned as is.
   * @param instance An instance of configuration interface
   * @return An immutable instance with all the same attributes
   */
  public static ImmutableH2Config copyOf(H2Config instance) {
    if (instance instanceof ImmutableH2Config) {
      return (ImmutableH2Config) instance;
    }
    return builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableH2Config ImmutableH2Config}.
   * @return A new ImmutableH2Config builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableH2Config ImmutableH2Config}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "H2Config", generator = "Immutables")
  public static final class Builder implements H2Config.ConfigBuilder {
    private static final long BIT_MAX_CONNECTION_POOL_SIZE = 0x1L;
    private static final long BIT_REGISTER_MBEANS = 0x2L;
    private static final long BIT_RUNTIME_COMPACTION_ENABLED = 0x4L;
    private static final long BIT_CONNECTION_TIMEOUT = 0x8L;
    private static final long BIT_TRACE_LEVEL_FILE = 0x10L;
    private long setBits;

    int maxConnectionPoolSize;
    boolean registerMbeans;
    Duration statisticsRefreshInterval;
    LocalTime compactionTime;
    boolean runtimeCompactionEnabled;
    Duration connectionTimeout;
    Integer traceLevelFile;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code H2Config} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue public final Builder from(H2Config instance) {
      Objects.requireNonNull(instance, "instance");
      setMaxConnectionPoolSize(instance.getMaxPoolSize());
      setRegisterMbeans(instance.isEnabled());
      setStatisticsRefreshInterval(instance.getPollInterval());
      setCompactionTime(instance.getCompactionTime());
      setRuntimeCompactionEnabled(instance.isCompactionEnabled());
      Optional<Duration> connectionTimeoutOptional = instance.getConnectionTimeout();
      if (connectionTimeoutOptional.isPresent()) {
        setConnectionTimeout(connectionTimeoutOptional);
      }
      Optional<Integer> traceLevelFileOptional = instance.getTraceLevelFile();
      if (traceLevelFileOptional.isPresent()) {
        setTraceLevelFile(traceLevelFileOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link H2Config#getMaxPoolSize() maxConnectionPoolSize} attribute.
     * @param maxConnectionPoolSize The value for maxConnectionPoolSize
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxConnectionPoolSize")
    @CanIgnoreReturnValue public final Builder setMaxConnectionPoolSize(int maxConnectionPoolSize) {
      this.maxConnectionPoolSize = maxConnectionPoolSize;
      setBits |= BIT_MAX_CONNECTION_POOL_SIZE;
      return this;
    }

    /**
     * Initializes the value for the {@link H2Config#isEnabled() registerMbeans} attribute.
     * @param registerMbeans The value for registerMbeans
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("registerMbeans")
    @CanIgnoreReturnValue public final Builder setRegisterMbeans(boolean registerMbeans) {
      this.registerMbeans = registerMbeans;
      setBits |= BIT_REGISTER_MBEANS;
      return this;
    }

    /**
     * Initializes the value for the {@link H2Config#getPollInterval() statisticsRefreshInterval} attribute.
     * @param statisticsRefreshInterval The value for statisticsRefreshInterval
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("statisticsRefreshInterval")
    @CanIgnoreReturnValue public final Builder setStatisticsRefreshInterval(Duration statisticsRefreshInterval) {
      this.statisticsRefreshInterval = Objects.requireNonNull(statisticsRefreshInterval, "statisticsRefreshInterval");
      return this;
    }

    /**
     * Initializes the value for the {@link H2Config#getCompactionTime() compactionTime} attribute.
     * @param compactionTime The value for compactionTime
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("compactionTime")
    @CanIgnoreReturnValue public final Builder setCompactionTime(LocalTime compactionTime) {
      this.compactionTime = Objects.requireNonNull(compactionTime, "compactionTime");
      return this;
    }

    /**
     * Initializes the value for the {@link H2Config#isCompactionEnabled() runtimeCompactionEnabled} attribute.
     * @param runtimeCompactionEnabled The value for runtimeCompactionEnabled
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("runtimeCompactionEnabled")
    @CanIgnoreReturnValue public final Builder setRuntimeCompactionEnabled(boolean runtimeCompactionEnabled) {
      this.runtimeCompactionEnabled = runtimeCompactionEnabled;
      setBits |= BIT_RUNTIME_COMPACTION_ENABLED;
      return this;
    }

    /**
     * Initializes the optional value {@link H2Config#getConnectionTimeout() connectionTimeout} to connectionTimeout.
     * @param connectionTimeout The value for connectionTimeout
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue public final Builder setConnectionTimeout(Duration connectionTimeout) {
      this.connectionTimeout = Objects.requireNonNull(connectionTimeout, "connectionTimeout");
      setBits |= BIT_CONNECTION_TIMEOUT;
      return this;
    }

    /**
     * Sets or replaces the value for {@link H2Config#getConnectionTimeout() connectionTimeout} to connectionTimeout.
     * Clears the value if {@code Optional.empty()} is passed.
     * @param connectionTimeout The optional value of connectionTimeout
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("connectionTimeout")
    @CanIgnoreReturnValue public final Builder setConnectionTimeout(Optional<? extends Duration> connectionTimeout) {
      this.connectionTimeout = connectionTimeout.orElse(null);
      setBits |= BIT_CONNECTION_TIMEOUT;
      return this;
    }

    /**
     * Initializes the optional value {@link H2Config#getTraceLevelFile() traceLevelFile} to traceLevelFile.
     * @param traceLevelFile The value for traceLevelFile
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue public final Builder setTraceLevelFile(int traceLevelFile) {
      this.traceLevelFile = traceLevelFile;
      setBits |= BIT_TRACE_LEVEL_FILE;
      return this;
    }

    /**
     * Sets or replaces the value for {@link H2Config#getTraceLevelFile() traceLevelFile} to traceLevelFile.
     * Clears the value if {@code Optional.empty()} is passed.
     * @param traceLevelFile The optional value of traceLevelFile
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("traceLevelFile")
    @CanIgnoreReturnValue public final Builder setTraceLevelFile(Optional<Integer> traceLevelFile) {
      this.traceLevelFile = traceLevelFile.orElse(null);
      setBits |= BIT_TRACE_LEVEL_FILE;
      return this;
    }

    /**
     * Clears the value of each attribute in this builder.
     * @return {@code this} builder
     */
    @CanIgnoreReturnValue public Builder clear() {
      setBits = 0;
      maxConnectionPoolSize = 0;
      registerMbeans = false;
      statisticsRefreshInterval = null;
      compactionTime = null;
      runtimeCompactionEnabled = false;
      connectionTimeout = null;
      traceLevelFile = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableH2Config ImmutableH2Config}.
     * @return An immutable instance of H2Config
     */
    public ImmutableH2Config build() {
      return ImmutableH2Config.validate(new ImmutableH2Config(this));
    }

    boolean isMaxConnectionPoolSizeSet() {
      return (setBits & BIT_MAX_CONNECTION_POOL_SIZE) != 0;
    }

    boolean isRegisterMbeansSet() {
      return (setBits & BIT_REGISTER_MBEANS) != 0;
    }

    boolean isRuntimeCompactionEnabledSet() {
      return (setBits & BIT_RUNTIME_COMPACTION_ENABLED) != 0;
    }

    boolean isConnectionTimeoutSet() {
      return (setBits & BIT_CONNECTION_TIMEOUT) != 0;
    }

    boolean isTraceLevelFileSet() {
      return (setBits & BIT_TRACE_LEVEL_FILE) != 0;
    }

    @Override
    public DatabaseConfig buildConfig() {
      return build();
    }
  }
}
