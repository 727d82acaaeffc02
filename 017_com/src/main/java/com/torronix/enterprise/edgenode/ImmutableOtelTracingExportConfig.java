package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.ratpack.otel.tracing.export.OtelTracingExportConfig;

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

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "OtelTracingExportConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableOtelTracingExportConfig implements OtelTracingExportConfig {
  @Generated(from = "OtelTracingExportConfig", generator = "Immutables")
  public static final class Builder implements OtelTracingExportConfig.Builder {
    private static final long INIT_BIT_MAX_QUEUE_SIZE = 0x1L;
    private static final long INIT_BIT_MAX_EXPORT_BATCH_SIZE = 0x2L;

    private long initBits;

    @Nullable String endpoint;
    @Nullable String organizationId;
    @Nullable Duration exportTimeout;
    @Nullable Duration scheduleDelay;
    int maxQueueSize;
    int maxExportBatchSize;
    @Nullable Duration exporterTimeout;

    Builder() {}

    /**
     * Fill a builder with attribute values from the provided {@code OtelTracingExportConfig} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final ImmutableOtelTracingExportConfig.Builder from(OtelTracingExportConfig instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<String> endpointOptional = instance.getEndpoint();
      if (endpointOptional.isPresent()) {
        setEndpoint(endpointOptional);
      }
      setOrganizationId(instance.getOrganizationId());
      setExportTimeout(instance.getExportTimeout());
      setScheduleDelay(instance.getScheduleDelay());
      setMaxQueueSize(instance.getMaxQueueSize());
      setMaxExportBatchSize(instance.getMaxExportBatchSize());
      setExporterTimeout(instance.getExporterTimeout());
      return this;
    }

    @CanIgnoreReturnValue
    public final ImmutableOtelTracingExportConfig.Builder setEndpoint(String endpoint) {
      this.endpoint = Objects.requireNonNull(endpoint, "endpoint");
      return this;
    }

    @JsonProperty("endpoint")
    @CanIgnoreReturnValue
    public final ImmutableOtelTracingExportConfig.Builder setEndpoint(Optional<String> endpoint) {
      this.endpoint = endpoint.orElse(null);
      return this;
    }

    @JsonProperty("organizationId")
    @CanIgnoreReturnValue
    public final ImmutableOtelTracingExportConfig.Builder setOrganizationId(String organizationId) {
      this.organizationId = Objects.requireNonNull(organizationId, "organizationId");
      return this;
    }

    @JsonProperty("exportTimeout")
    @CanIgnoreReturnValue
    public final ImmutableOtelTracingExportConfig.Builder setExportTimeout(Duration exportTimeout) {
      this.exportTimeout = Objects.requireNonNull(exportTimeout, "exportTimeout");
      return this;
    }

    @JsonProperty("scheduleDelay")
    @CanIgnoreReturnValue
    public final ImmutableOtelTracingExportConfig.Builder setScheduleDelay(Duration scheduleDelay) {
      this.scheduleDelay = Objects.requireNonNull(scheduleDelay, "scheduleDelay");
      return this;
    }

    @JsonProperty("maxQueueSize")
    @CanIgnoreReturnValue
    public final ImmutableOtelTracingExportConfig.Builder setMaxQueueSize(int maxQueueSize) {
      this.maxQueueSize = maxQueueSize;
      initBits |= INIT_BIT_MAX_QUEUE_SIZE;
      return this;
    }

    @JsonProperty("maxExportBatchSize")
    @CanIgnoreReturnValue
    public final ImmutableOtelTracingExportConfig.Builder setMaxExportBatchSize(int maxExportBatchSize) {
      this.maxExportBatchSize = maxExportBatchSize;
      initBits |= INIT_BIT_MAX_EXPORT_BATCH_SIZE;
      return this;
    }

    @JsonProperty("exporterTimeout")
    @CanIgnoreReturnValue
    public final ImmutableOtelTracingExportConfig.Builder setExporterTimeout(Duration exporterTimeout) {
      this.exporterTimeout = Objects.requireNonNull(exporterTimeout, "exporterTimeout");
      return this;
    }

    /**
     * Clears all attributes values from the builder.
     * @return {@code this} builder, with all attributes reset to their default values
     */
    @CanIgnoreReturnValue
    public ImmutableOtelTracingExportConfig.Builder clear() {
      initBits = 0L;
      endpoint = null;
      organizationId = null;
      exportTimeout = null;
      scheduleDelay = null;
      maxQueueSize = 0;
      maxExportBatchSize = 0;
      exporterTimeout = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableOtelTracingExportConfig ImmutableOtelTracingExportConfig}.
     *
     * @return An immutable instance of OtelTracingExportConfig
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableOtelTracingExportConfig buildImmutable() {
      return ImmutableOtelTracingExportConfig.intern(new ImmutableOtelTracingExportConfig(this));
    }

    boolean maxQueueSizeIsSet() {
      return (initBits & INIT_BIT_MAX_QUEUE_SIZE) != 0L;
    }

    boolean maxExportBatchSizeIsSet() {
      return (initBits & INIT_BIT_MAX_EXPORT_BATCH_SIZE) != 0L;
    }

    @Override
    public ConfigBuilder build() {
      return buildImmutable();
    }
  }

  @Nullable
  private final String endpoint;
  private final String organizationId;
  private final Duration exportTimeout;
  private final Duration scheduleDelay;
  private final int maxQueueSize;
  private final int maxExportBatchSize;
  private final Duration exporterTimeout;

  private ImmutableOtelTracingExportConfig() {
    endpoint = null;
    organizationId = lazyAttributes.getOrganizationId();
    exportTimeout = lazyAttributes.getExportTimeout();
    scheduleDelay = lazyAttributes.getScheduleDelay();
    maxQueueSize = lazyAttributes.getMaxQueueSize();
    maxExportBatchSize = lazyAttributes.getMaxExportBatchSize();
    exporterTimeout = lazyAttributes.getExporterTimeout();
    this.lazyAttributes = null;
  }

  ImmutableOtelTracingExportConfig(ImmutableOtelTracingExportConfig.Builder builder) {
    this.endpoint = builder.endpoint;
    if (builder.organizationId != null) {
      lazyAttributes.setOrganizationId(builder.organizationId);
    }
    if (builder.exportTimeout != null) {
      lazyAttributes.setExportTimeout(builder.exportTimeout);
    }
    if (builder.scheduleDelay != null) {
      lazyAttributes.setScheduleDelay(builder.scheduleDelay);
    }
    if (builder.maxQueueSizeIsSet()) {
      lazyAttributes.setMaxQueueSize(builder.maxQueueSize);
    }
    if (builder.maxExportBatchSizeIsSet()) {
      lazyAttributes.setMaxExportBatchSize(builder.maxExportBatchSize);
    }
    if (builder.exporterTimeout != null) {
      lazyAttributes.setExporterTimeout(builder.exporterTimeout);
    }
    this.organizationId = lazyAttributes.getOrganizationId();
    this.exportTimeout = lazyAttributes.getExportTimeout();
    this.scheduleDelay = lazyAttributes.getScheduleDelay();
    this.maxQueueSize = lazyAttributes.getMaxQueueSize();
    this.maxExportBatchSize = lazyAttributes.getMaxExportBatchSize();
    this.exporterTimeout = lazyAttributes.getExporterTimeout();
    this.lazyAttributes = null;
  }

  private ImmutableOtelTracingExportConfig(
      @Nullable String endpoint,
      String organizationId,
      Duration exportTimeout,
      Duration scheduleDelay,
      int maxQueueSize,
      int maxExportBatchSize,
      Duration exporterTimeout) {
    this.endpoint = endpoint;
    this.organizationId = organizationId;
    this.exportTimeout = exportTimeout;
    this.scheduleDelay = scheduleDelay;
    this.maxQueueSize = maxQueueSize;
    this.maxExportBatchSize = maxExportBatchSize;
    this.exporterTimeout = exporterTimeout;
    this.lazyAttributes = null;
  }

  private transient volatile LazyAttributes lazyAttributes = new LazyAttributes();

  /**
   * Resolves attribute values during construction, falling back to the interface defaults
   * and detecting cycles between default initializers.
   */
  @Generated(from = "OtelTracingExportConfig", generator = "Immutables")
  final class LazyAttributes {
    private byte organizationIdState = STATE_UNINITIALIZED;

    private String organizationId;

    String getOrganizationId() {
      if (organizationIdState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(buildCycleMessage());
      }

      if (organizationIdState == STATE_UNINITIALIZED) {
        organizationIdState = STATE_IN_PROGRESS;
        this.organizationId = Objects.requireNonNull(computeOrganizationId(), "organizationId");
        organizationIdState = STATE_INITIALIZED;
      }
      return this.organizationId;
    }

    void setOrganizationId(String organizationId) {
      this.organizationId = organizationId;
      organizationIdState = STATE_INITIALIZED;
    }

    private byte exportTimeoutState = STATE_UNINITIALIZED;

    private Duration exportTimeout;

    Duration getExportTimeout() {
      if (exportTimeoutState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(buildCycleMessage());
      }

      if (exportTimeoutState == STATE_UNINITIALIZED) {
        exportTimeoutState = STATE_IN_PROGRESS;
        this.exportTimeout = Objects.requireNonNull(computeExportTimeout(), "exportTimeout");
        exportTimeoutState = STATE_INITIALIZED;
      }
      return this.exportTimeout;
    }

    void setExportTimeout(Duration exportTimeout) {
      this.exportTimeout = exportTimeout;
      exportTimeoutState = STATE_INITIALIZED;
    }

    private byte scheduleDelayState = STATE_UNINITIALIZED;

    private Duration scheduleDelay;

    Duration getScheduleDelay() {
      if (scheduleDelayState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(buildCycleMessage());
      }

      if (scheduleDelayState == STATE_UNINITIALIZED) {
        scheduleDelayState = STATE_IN_PROGRESS;
        this.scheduleDelay = Objects.requireNonNull(computeScheduleDelay(), "scheduleDelay");
        scheduleDelayState = STATE_INITIALIZED;
      }
      return this.scheduleDelay;
    }

    void setScheduleDelay(Duration scheduleDelay) {
      this.scheduleDelay = scheduleDelay;
      scheduleDelayState = STATE_INITIALIZED;
    }

    private byte maxQueueSizeState = STATE_UNINITIALIZED;

    private int maxQueueSize;

    int getMaxQueueSize() {
      if (maxQueueSizeState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(buildCycleMessage());
      }

      if (maxQueueSizeState == STATE_UNINITIALIZED) {
        maxQueueSizeState = STATE_IN_PROGRESS;
        this.maxQueueSize = computeMaxQueueSize();
        maxQueueSizeState = STATE_INITIALIZED;
      }
      return this.maxQueueSize;
    }

    void setMaxQueueSize(int maxQueueSize) {
      this.maxQueueSize = maxQueueSize;
      maxQueueSizeState = STATE_INITIALIZED;
    }

    private byte maxExportBatchSizeState = STATE_UNINITIALIZED;

    private int maxExportBatchSize;

    int getMaxExportBatchSize() {
      if (maxExportBatchSizeState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(buildCycleMessage());
      }

      if (maxExportBatchSizeState == STATE_UNINITIALIZED) {
        maxExportBatchSizeState = STATE_IN_PROGRESS;
        this.maxExportBatchSize = computeMaxExportBatchSize();
        maxExportBatchSizeState = STATE_INITIALIZED;
      }
      return this.maxExportBatchSize;
    }

    void setMaxExportBatchSize(int maxExportBatchSize) {
      this.maxExportBatchSize = maxExportBatchSize;
      maxExportBatchSizeState = STATE_INITIALIZED;
    }

    private byte exporterTimeoutState = STATE_UNINITIALIZED;

    private Duration exporterTimeout;

    Duration getExporterTimeout() {
      if (exporterTimeoutState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(buildCycleMessage());
      }

      if (exporterTimeoutState == STATE_UNINITIALIZED) {
        exporterTimeoutState = STATE_IN_PROGRESS;
        this.exporterTimeout = Objects.requireNonNull(computeExporterTimeout(), "exporterTimeout");
        exporterTimeoutState = STATE_INITIALIZED;
      }
      return this.exporterTimeout;
    }

    void setExporterTimeout(Duration exporterTimeout) {
      this.exporterTimeout = exporterTimeout;
      exporterTimeoutState = STATE_INITIALIZED;
    }

    private String buildCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (organizationIdState == STATE_IN_PROGRESS) attributes.add("organizationId");
      if (exportTimeoutState == STATE_IN_PROGRESS) attributes.add("exportTimeout");
      if (scheduleDelayState == STATE_IN_PROGRESS) attributes.add("scheduleDelay");
      if (maxQueueSizeState == STATE_IN_PROGRESS) attributes.add("maxQueueSize");
      if (maxExportBatchSizeState == STATE_IN_PROGRESS) attributes.add("maxExportBatchSize");
      if (exporterTimeoutState == STATE_IN_PROGRESS) attributes.add("exporterTimeout");
      return "Cannot build OtelTracingExportConfig, attribute initializers form cycle " + attributes;
    }
  }

  String computeOrganizationId() {
    return OtelTracingExportConfig.super.getOrganizationId();
  }

  Duration computeExportTimeout() {
    return OtelTracingExportConfig.super.getExportTimeout();
  }

  Duration computeScheduleDelay() {
    return OtelTracingExportConfig.super.getScheduleDelay();
  }

  int computeMaxQueueSize() {
    return OtelTracingExportConfig.super.getMaxQueueSize();
  }

  int computeMaxExportBatchSize() {
    return OtelTracingExportConfig.super.getMaxExportBatchSize();
  }

  Duration computeExporterTimeout() {
    return OtelTracingExportConfig.super.getExporterTimeout();
  }

  /**
   * @return The value of the {@code endpoint} attribute
   */
  @JsonProperty("endpoint")
  @Override
  public Optional<String> getEndpoint() {
    return Optional.ofNullable(endpoint);
  }

  /**
   * @return The value of the {@code organizationId} attribute
   */
  @JsonProperty("organizationId")
  @Override
  public String getOrganizationId() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.getOrganizationId()
        : this.organizationId;
  }

  /**
   * @return The value of the {@code exportTimeout} attribute
   */
  @JsonProperty("exportTimeout")
  @Override
  public Duration getExportTimeout() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.getExportTimeout()
        : this.exportTimeout;
  }

  /**
   * @return The value of the {@code scheduleDelay} attribute
   */
  @JsonProperty("scheduleDelay")
  @Override
  public Duration getScheduleDelay() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.getScheduleDelay()
        : this.scheduleDelay;
  }

  /**
   * @return The value of the {@code maxQueueSize} attribute
   */
  @JsonProperty("maxQueueSize")
  @Override
  public int getMaxQueueSize() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.getMaxQueueSize()
        : this.maxQueueSize;
  }

  /**
   * @return The value of the {@code maxExportBatchSize} attribute
   */
  @JsonProperty("maxExportBatchSize")
  @Override
  public int getMaxExportBatchSize() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.getMaxExportBatchSize()
        : this.maxExportBatchSize;
  }

  /**
   * @return The value of the {@code exporterTimeout} attribute
   */
  @JsonProperty("exporterTimeout")
  @Override
  public Duration getExporterTimeout() {
    LazyAttributes lazyAttributes = this.lazyAttributes;
    return lazyAttributes != null
        ? lazyAttributes.getExporterTimeout()
        : this.exporterTimeout;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link OtelTracingExportConfig#getEndpoint() endpoint} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for endpoint
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableOtelTracingExportConfig withEndpoint(String value) {
    String newValue = Objects.requireNonNull(value, "endpoint");
    if (Objects.equals(this.endpoint, newValue)) return this;
    return intern(new ImmutableOtelTracingExportConfig(
        newValue,
        this.organizationId,
        this.exportTimeout,
        this.scheduleDelay,
        this.maxQueueSize,
        this.maxExportBatchSize,
        this.exporterTimeout));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link OtelTracingExportConfig#getEndpoint() endpoint} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param optional The value for endpoint
   * @return A modified copy of {@code this} object
   */
  public final ImmutableOtelTracingExportConfig withEndpoint(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.endpoint, value)) return this;
    return intern(new ImmutableOtelTracingExportConfig(
        value,
        this.organizationId,
        this.exportTimeout,
        this.scheduleDelay,
        this.maxQueueSize,
        this.maxExportBatchSize,
        this.exporterTimeout));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link OtelTracingExportConfig#getOrganizationId() organizationId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for organizationId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableOtelTracingExportConfig withOrganizationId(String value) {
    String newValue = Objects.requireNonNull(value, "organizationId");
    if (this.organizationId.equals(newValue)) return this;
    return intern(new ImmutableOtelTracingExportConfig(
        this.endpoint,
        newValue,
        this.exportTimeout,
        this.scheduleDelay,
        this.maxQueueSize,
        this.maxExportBatchSize,
        this.exporterTimeout));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link OtelTracingExportConfig#getExportTimeout() exportTimeout} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for exportTimeout
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableOtelTracingExportConfig withExportTimeout(Duration value) {
    if (this.exportTimeout == value) return this;
    Duration newValue = Objects.requireNonNull(value, "exportTimeout");
    return intern(new ImmutableOtelTracingExportConfig(
        this.endpoint,
        this.organizationId,
        newValue,
        this.scheduleDelay,
        this.maxQueueSize,
        this.maxExportBatchSize,
        this.exporterTimeout));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link OtelTracingExportConfig#getScheduleDelay() scheduleDelay} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for scheduleDelay
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableOtelTracingExportConfig withScheduleDelay(Duration value) {
    if (this.scheduleDelay == value) return this;
    Duration newValue = Objects.requireNonNull(value, "scheduleDelay");
    return intern(new ImmutableOtelTracingExportConfig(
        this.endpoint,
        this.organizationId,
        this.exportTimeout,
        newValue,
        this.maxQueueSize,
        this.maxExportBatchSize,
        this.exporterTimeout));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link OtelTracingExportConfig#getMaxQueueSize() maxQueueSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxQueueSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableOtelTracingExportConfig withMaxQueueSize(int value) {
    if (this.maxQueueSize == value) return this;
    return intern(new ImmutableOtelTracingExportConfig(
        this.endpoint,
        this.organizationId,
        this.exportTimeout,
        this.scheduleDelay,
        value,
        this.maxExportBatchSize,
        this.exporterTimeout));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link OtelTracingExportConfig#getMaxExportBatchSize() maxExportBatchSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxExportBatchSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableOtelTracingExportConfig withMaxExportBatchSize(int value) {
    if (this.maxExportBatchSize == value) return this;
    return intern(new ImmutableOtelTracingExportConfig(
        this.endpoint,
        this.organizationId,
        this.exportTimeout,
        this.scheduleDelay,
        this.maxQueueSize,
        value,
        this.exporterTimeout));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link OtelTracingExportConfig#getExporterTimeout() exporterTimeout} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for exporterTimeout
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableOtelTracingExportConfig withExporterTimeout(Duration value) {
    if (this.exporterTimeout == value) return this;
    Duration newValue = Objects.requireNonNull(value, "exporterTimeout");
    return intern(new ImmutableOtelTracingExportConfig(
        this.endpoint,
        this.organizationId,
        this.exportTimeout,
        this.scheduleDelay,
        this.maxQueueSize,
        this.maxExportBatchSize,
        newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableOtelTracingExportConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableOtelTracingExportConfig
        && equalTo((ImmutableOtelTracingExportConfig) another);
  }

  private boolean equalTo(ImmutableOtelTracingExportConfig another) {
    return Objects.equals(endpoint, another.endpoint)
        && organizationId.equals(another.organizationId)
        && exportTimeout.equals(another.exportTimeout)
        && scheduleDelay.equals(another.scheduleDelay)
        && maxQueueSize == another.maxQueueSize
        && maxExportBatchSize == another.maxExportBatchSize
        && exporterTimeout.equals(another.exporterTimeout);
  }

  /**
   * Computes a hash code from attributes: {@code endpoint}, {@code organizationId}, {@code exportTimeout}, {@code scheduleDelay}, {@code maxQueueSize}, {@code maxExportBatchSize}, {@code exporterTimeout}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(endpoint);
    h += (h << 5) + organizationId.hashCode();
    h += (h << 5) + exportTimeout.hashCode();
    h += (h << 5) + scheduleDelay.hashCode();
    h += (h << 5) + maxQueueSize;
    h += (h << 5) + maxExportBatchSize;
    h += (h << 5) + exporterTimeout.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code OtelTracingExportConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("OtelTracingExportConfig")
        .omitNullValues()
        .add("endpoint", endpoint)
        .add("organizationId", organizationId)
        .add("exportTimeout", exportTimeout)
        .add("scheduleDelay", scheduleDelay)
        .add("maxQueueSize", maxQueueSize)
        .add("maxExportBatchSize", maxExportBatchSize)
        .add("exporterTimeout", exporterTimeout)
        .toString();
  }

  /**
   * Mutable holder that Jackson fills before the immutable instance is built.
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "OtelTracingExportConfig", generator = "Immutables")
  static final class JsonTracingExportConfig implements OtelTracingExportConfig {
    @JsonIgnore
    @Nullable Optional<String> endpoint = Optional.empty();
    @JsonIgnore
    @Nullable String organizationId;
    @JsonIgnore
    @Nullable Duration exportTimeout;
    @JsonIgnore
    @Nullable Duration scheduleDelay;
    @JsonIgnore
    int maxQueueSize;
    @JsonIgnore
    boolean maxQueueSizeSet;
    @JsonIgnore
    int maxExportBatchSize;
    @JsonIgnore
    boolean maxExportBatchSizeSet;
    @JsonIgnore
    @Nullable Duration exporterTimeout;

    @JsonProperty("endpoint")
    public void setEndpoint(Optional<String> endpoint) {
      this.endpoint = endpoint;
    }

    @JsonProperty("organizationId")
    public void setOrganizationId(String organizationId) {
      this.organizationId = organizationId;
    }

    @JsonProperty("exportTimeout")
    public void setExportTimeout(Duration exportTimeout) {
      this.exportTimeout = exportTimeout;
    }

    @JsonProperty("scheduleDelay")
    public void setScheduleDelay(Duration scheduleDelay) {
      this.scheduleDelay = scheduleDelay;
    }

    @JsonProperty("maxQueueSize")
    public void setMaxQueueSize(int maxQueueSize) {
      this.maxQueueSize = maxQueueSize;
      this.maxQueueSizeSet = true;
    }

    @JsonProperty("maxExportBatchSize")
    public void setMaxExportBatchSize(int maxExportBatchSize) {
      this.maxExportBatchSize = maxExportBatchSize;
      this.maxExportBatchSizeSet = true;
    }

    @JsonProperty("exporterTimeout")
    public void setExporterTimeout(Duration exporterTimeout) {
      this.exporterTimeout = exporterTimeout;
    }

    @Override
    public Optional<String> getEndpoint() {
      throw new UnsupportedOperationException();
    }

    @Override
    public String getOrganizationId() {
      throw new UnsupportedOperationException();
    }

    @Override
    public Duration getExportTimeout() {
      throw new UnsupportedOperationException();
    }

    @Override
    public Duration getScheduleDelay() {
      throw new UnsupportedOperationException();
    }

    @Override
    public int getMaxQueueSize() {
      throw new UnsupportedOperationException();
    }

    @Override
    public int getMaxExportBatchSize() {
      throw new UnsupportedOperationException();
    }

    @Override
    public Duration getExporterTimeout() {
      throw new UnsupportedOperationException();
    }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableOtelTracingExportConfig fromJson(JsonTracingExportConfig json) {
    ImmutableOtelTracingExportConfig.Builder builder = ImmutableOtelTracingExportConfig.builder();
    if (json.endpoint != null) {
      builder.setEndpoint(json.endpoint);
    }
    if (json.organizationId != null) {
      builder.setOrganizationId(json.organizationId);
    }
    if (json.exportTimeout != null) {
      builder.setExportTimeout(json.exportTimeout);
    }
    if (json.scheduleDelay != null) {
      builder.setScheduleDelay(json.scheduleDelay);
    }
    if (json.maxQueueSizeSet) {
      builder.setMaxQueueSize(json.maxQueueSize);
    }
    if (json.maxExportBatchSizeSet) {
      builder.setMaxExportBatchSize(json.maxExportBatchSize);
    }
    if (json.exporterTimeout != null) {
      builder.setExporterTimeout(json.exporterTimeout);
    }
    return builder.buildImmutable();
  }

  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  private static final ImmutableOtelTracingExportConfig DEFAULT_INSTANCE = intern(new ImmutableOtelTracingExportConfig());

  /**
   * Returns the default immutable instance
   * @return The default interned instance of {@code OtelTracingExportConfig} with all attributes set to default values
   */
  public static ImmutableOtelTracingExportConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * @param instance The immutable instance to intern
   * @return The existing interned instance if equal to default, otherwise {@code instance}
   */
  static ImmutableOtelTracingExportConfig intern(ImmutableOtelTracingExportConfig instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(instance) ? DEFAULT_INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link OtelTracingExportConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable OtelTracingExportConfig instance
   */
  public static ImmutableOtelTracingExportConfig copyOf(OtelTracingExportConfig instance) {
    if (instance instanceof ImmutableOtelTracingExportConfig) {
      return (ImmutableOtelTracingExportConfig) instance;
    }
    return ImmutableOtelTracingExportConfig.builder()
        .from(instance)
        .buildImmutable();
  }

  /**
   * @return A new ImmutableOtelTracingExportConfig builder
   */
  public static ImmutableOtelTracingExportConfig.Builder builder() {
    return new ImmutableOtelTracingExportConfig.Builder();
  }
}
