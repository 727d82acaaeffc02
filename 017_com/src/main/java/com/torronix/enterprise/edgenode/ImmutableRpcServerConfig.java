package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.app.rpc.server.RpcServerConfig;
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

/**
 * Immutable implementation of {@link RpcServerConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableRpcServerConfig.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "RpcServerConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableRpcServerConfig implements RpcServerConfig {
  private final Duration eventStreamBufferWindow;
  private final StorageSize eventStreamBufferSize;
  private final StorageSize anonymousRequestBodyLimit;
  private final StorageSize authenticatedRequestBodyLimit;
  private final Duration streamHeartbeatIdleInterval;
  private final Duration maxPerSessionErrorLogFrequency;

  private ImmutableRpcServerConfig() {
    this.eventStreamBufferWindow = this.initShim.getEventStreamBufferWindow();
    this.eventStreamBufferSize = this.initShim.getEventStreamBufferSize();
    this.anonymousRequestBodyLimit = this.initShim.getAnonymousRequestBodyLimit();
    this.authenticatedRequestBodyLimit = this.initShim.getAuthenticatedRequestBodyLimit();
    this.streamHeartbeatIdleInterval = this.initShim.getStreamHeartbeatIdleInterval();
    this.maxPerSessionErrorLogFrequency = this.initShim.getMaxPerSessionErrorLogFrequency();
    this.initShim = null;
  }

  ImmutableRpcServerConfig(Builder builder) {
    if (builder.eventStreamBufferWindow != null) {
      initShim.setEventStreamBufferWindow(builder.eventStreamBufferWindow);
    }
    if (builder.eventStreamBufferSize != null) {
      initShim.setEventStreamBufferSize(builder.eventStreamBufferSize);
    }
    if (builder.anonymousRequestBodyLimit != null) {
      initShim.setAnonymousRequestBodyLimit(builder.anonymousRequestBodyLimit);
    }
    if (builder.authenticatedRequestBodyLimit != null) {
      initShim.setAuthenticatedRequestBodyLimit(builder.authenticatedRequestBodyLimit);
    }
    if (builder.streamHeartbeatIdleInterval != null) {
      initShim.setStreamHeartbeatIdleInterval(builder.streamHeartbeatIdleInterval);
    }
    if (builder.maxPerSessionErrorLogFrequency != null) {
      initShim.setMaxPerSessionErrorLogFrequency(builder.maxPerSessionErrorLogFrequency);
    }
    this.eventStreamBufferWindow = initShim.getEventStreamBufferWindow();
    this.eventStreamBufferSize = initShim.getEventStreamBufferSize();
    this.anonymousRequestBodyLimit = initShim.getAnonymousRequestBodyLimit();
    this.authenticatedRequestBodyLimit = initShim.getAuthenticatedRequestBodyLimit();
    this.streamHeartbeatIdleInterval = initShim.getStreamHeartbeatIdleInterval();
    this.maxPerSessionErrorLogFrequency = initShim.getMaxPerSessionErrorLogFrequency();
    this.initShim = null;
  }

  private ImmutableRpcServerConfig(
      Duration eventStreamBufferWindow,
      StorageSize eventStreamBufferSize,
      StorageSize anonymousRequestBodyLimit,
      StorageSize authenticatedRequestBodyLimit,
      Duration streamHeartbeatIdleInterval,
      Duration maxPerSessionErrorLogFrequency) {
    this.eventStreamBufferWindow = eventStreamBufferWindow;
    this.eventStreamBufferSize = eventStreamBufferSize;
    this.anonymousRequestBodyLimit = anonymousRequestBodyLimit;
    this.authenticatedRequestBodyLimit = authenticatedRequestBodyLimit;
    this.streamHeartbeatIdleInterval = streamHeartbeatIdleInterval;
    this.maxPerSessionErrorLogFrequency = maxPerSessionErrorLogFrequency;
    this.initShim = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "RpcServerConfig", generator = "Immutables")
  final class InitShim {
    private byte eventStreamBufferWindowState = STAGE_UNINITIALIZED;
    @Nullable private Duration eventStreamBufferWindow;

    Duration getEventStreamBufferWindow() {
      if (eventStreamBufferWindowState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (eventStreamBufferWindowState == STAGE_UNINITIALIZED) {
        eventStreamBufferWindowState = STAGE_INITIALIZING;
        eventStreamBufferWindow = Objects.requireNonNull(defaultEventStreamBufferWindow(), "eventStreamBufferWindow");
        eventStreamBufferWindowState = STAGE_INITIALIZED;
      }
      return eventStreamBufferWindow;
    }

    void setEventStreamBufferWindow(Duration eventStreamBufferWindow) {
      this.eventStreamBufferWindow = eventStreamBufferWindow;
      eventStreamBufferWindowState = STAGE_INITIALIZED;
    }

    private byte eventStreamBufferSizeState = STAGE_UNINITIALIZED;
    @Nullable private StorageSize eventStreamBufferSize;

    StorageSize getEventStreamBufferSize() {
      if (eventStreamBufferSizeState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (eventStreamBufferSizeState == STAGE_UNINITIALIZED) {
        eventStreamBufferSizeState = STAGE_INITIALIZING;
        eventStreamBufferSize = Objects.requireNonNull(defaultEventStreamBufferSize(), "eventStreamBufferSize");
        eventStreamBufferSizeState = STAGE_INITIALIZED;
      }
      return eventStreamBufferSize;
    }

    void setEventStreamBufferSize(StorageSize eventStreamBufferSize) {
      this.eventStreamBufferSize = eventStreamBufferSize;
      eventStreamBufferSizeState = STAGE_INITIALIZED;
    }

    private byte anonymousRequestBodyLimitState = STAGE_UNINITIALIZED;
    @Nullable private StorageSize anonymousRequestBodyLimit;

    StorageSize getAnonymousRequestBodyLimit() {
      if (anonymousRequestBodyLimitState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (anonymousRequestBodyLimitState == STAGE_UNINITIALIZED) {
        anonymousRequestBodyLimitState = STAGE_INITIALIZING;
        anonymousRequestBodyLimit = Objects.requireNonNull(defaultAnonymousRequestBodyLimit(), "anonymousRequestBodyLimit");
        anonymousRequestBodyLimitState = STAGE_INITIALIZED;
      }
      return anonymousRequestBodyLimit;
    }

    void setAnonymousRequestBodyLimit(StorageSize anonymousRequestBodyLimit) {
      this.anonymousRequestBodyLimit = anonymousRequestBodyLimit;
      anonymousRequestBodyLimitState = STAGE_INITIALIZED;
    }

    private byte authenticatedRequestBodyLimitState = STAGE_UNINITIALIZED;
    @Nullable private StorageSize authenticatedRequestBodyLimit;

    StorageSize getAuthenticatedRequestBodyLimit() {
      if (authenticatedRequestBodyLimitState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (authenticatedRequestBodyLimitState == STAGE_UNINITIALIZED) {
        authenticatedRequestBodyLimitState = STAGE_INITIALIZING;
        authenticatedRequestBodyLimit = Objects.requireNonNull(defaultAuthenticatedRequestBodyLimit(), "authenticatedRequestBodyLimit");
        authenticatedRequestBodyLimitState = STAGE_INITIALIZED;
      }
      return authenticatedRequestBodyLimit;
    }

    void setAuthenticatedRequestBodyLimit(StorageSize authenticatedRequestBodyLimit) {
      this.authenticatedRequestBodyLimit = authenticatedRequestBodyLimit;
      authenticatedRequestBodyLimitState = STAGE_INITIALIZED;
    }

    private byte streamHeartbeatIdleIntervalState = STAGE_UNINITIALIZED;
    @Nullable private Duration streamHeartbeatIdleInterval;

    Duration getStreamHeartbeatIdleInterval() {
      if (streamHeartbeatIdleIntervalState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (streamHeartbeatIdleIntervalState == STAGE_UNINITIALIZED) {
        streamHeartbeatIdleIntervalState = STAGE_INITIALIZING;
        streamHeartbeatIdleInterval = Objects.requireNonNull(defaultStreamHeartbeatIdleInterval(), "streamHeartbeatIdleInterval");
        streamHeartbeatIdleIntervalState = STAGE_INITIALIZED;
      }
      return streamHeartbeatIdleInterval;
    }

    void setStreamHeartbeatIdleInterval(Duration streamHeartbeatIdleInterval) {
      this.streamHeartbeatIdleInterval = streamHeartbeatIdleInterval;
      streamHeartbeatIdleIntervalState = STAGE_INITIALIZED;
    }

    private byte maxPerSessionErrorLogFrequencyState = STAGE_UNINITIALIZED;
    @Nullable private Duration maxPerSessionErrorLogFrequency;

    Duration getMaxPerSessionErrorLogFrequency() {
      if (maxPerSessionErrorLogFrequencyState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (maxPerSessionErrorLogFrequencyState == STAGE_UNINITIALIZED) {
        maxPerSessionErrorLogFrequencyState = STAGE_INITIALIZING;
        maxPerSessionErrorLogFrequency = Objects.requireNonNull(defaultMaxPerSessionErrorLogFrequency(), "maxPerSessionErrorLogFrequency");
        maxPerSessionErrorLogFrequencyState = STAGE_INITIALIZED;
      }
      return maxPerSessionErrorLogFrequency;
    }

    void setMaxPerSessionErrorLogFrequency(Duration maxPerSessionErrorLogFrequency) {
      this.maxPerSessionErrorLogFrequency = maxPerSessionErrorLogFrequency;
      maxPerSessionErrorLogFrequencyState = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (eventStreamBufferWindowState == STAGE_INITIALIZING) attributes.add("eventStreamBufferWindow");
      if (eventStreamBufferSizeState == STAGE_INITIALIZING) attributes.add("eventStreamBufferSize");
      if (anonymousRequestBodyLimitState == STAGE_INITIALIZING) attributes.add("anonymousRequestBodyLimit");
      if (authenticatedRequestBodyLimitState == STAGE_INITIALIZING) attributes.add("authenticatedRequestBodyLimit");
      if (streamHeartbeatIdleIntervalState == STAGE_INITIALIZING) attributes.add("streamHeartbeatIdleInterval");
      if (maxPerSessionErrorLogFrequencyState == STAGE_INITIALIZING) attributes.add("maxPerSessionErrorLogFrequency");
      return "Cannot build RpcServerConfig, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return The computed-at-construction value of {@code eventStreamBufferWindow}.
   */
  Duration defaultEventStreamBufferWindow() {
    return RpcServerConfig.super.eventStreamBufferWindow();
  }

  /**
   * {@inheritDoc}
   */
  @JsonProperty("eventStreamBufferWindow")
  @Override
  public Duration eventStreamBufferWindow() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getEventStreamBufferWindow()
        : this.eventStreamBufferWindow;
  }

  /**
   * @return The computed-at-construction value of {@code eventStreamBufferSize}.
   */
  StorageSize defaultEventStreamBufferSize() {
    return RpcServerConfig.super.eventStreamBufferSize();
  }

  /**
   * {@inheritDoc}
   */
  @JsonProperty("eventStreamBufferSize")
  @Override
  public StorageSize eventStreamBufferSize() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getEventStreamBufferSize()
        : this.eventStreamBufferSize;
  }

  /**
   * @return The computed-at-construction value of {@code anonymousRequestBodyLimit}.
   */
  StorageSize defaultAnonymousRequestBodyLimit() {
    return RpcServerConfig.super.anonymousRequestBodyLimit();
  }

  /**
   * {@inheritDoc}
   */
  @JsonProperty("anonymousRequestBodyLimit")
  @Override
  public StorageSize anonymousRequestBodyLimit() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getAnonymousRequestBodyLimit()
        : this.anonymousRequestBodyLimit;
  }

  /**
   * @return The computed-at-construction value of {@code authenticatedRequestBodyLimit}.
   */
  StorageSize defaultAuthenticatedRequestBodyLimit() {
    return RpcServerConfig.super.authenticatedRequestBodyLimit();
  }

  /**
   * {@inheritDoc}
   */
  @JsonProperty("authenticatedRequestBodyLimit")
  @Override
  public StorageSize authenticatedRequestBodyLimit() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getAuthenticatedRequestBodyLimit()
        : this.authenticatedRequestBodyLimit;
  }

  /**
   * @return The computed-at-construction value of {@code streamHeartbeatIdleInterval}.
   */
  Duration defaultStreamHeartbeatIdleInterval() {
    return RpcServerConfig.super.streamHeartbeatIdleInterval();
  }

  /**
   * {@inheritDoc}
   */
  @JsonProperty("streamHeartbeatIdleInterval")
  @Override
  public Duration streamHeartbeatIdleInterval() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getStreamHeartbeatIdleInterval()
        : this.streamHeartbeatIdleInterval;
  }

  /**
   * @return The computed-at-construction value of {@code maxPerSessionErrorLogFrequency}.
   */
  Duration defaultMaxPerSessionErrorLogFrequency() {
    return RpcServerConfig.super.maxPerSessionErrorLogFrequency();
  }

  /**
   * {@inheritDoc}
   */
  @JsonProperty("maxPerSessionErrorLogFrequency")
  @Override
  public Duration maxPerSessionErrorLogFrequency() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getMaxPerSessionErrorLogFrequency()
        : this.maxPerSessionErrorLogFrequency;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RpcServerConfig#eventStreamBufferWindow() eventStreamBufferWindow} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for eventStreamBufferWindow
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRpcServerConfig withEventStreamBufferWindow(Duration value) {
    if (this.eventStreamBufferWindow == value) return this;
    Duration newValue = Objects.requireNonNull(value, "eventStreamBufferWindow");
    return intern(
        new ImmutableRpcServerConfig(
            newValue,
            this.eventStreamBufferSize,
            this.anonymousRequestBodyLimit,
            this.authenticatedRequestBodyLimit,
            this.streamHeartbeatIdleInterval,
            this.maxPerSessionErrorLogFrequency));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RpcServerConfig#eventStreamBufferSize() eventStreamBufferSize} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for eventStreamBufferSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRpcServerConfig withEventStreamBufferSize(StorageSize value) {
    if (this.eventStreamBufferSize == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "eventStreamBufferSize");
    return intern(
        new ImmutableRpcServerConfig(
            this.eventStreamBufferWindow,
            newValue,
            this.anonymousRequestBodyLimit,
            this.authenticatedRequestBodyLimit,
            this.streamHeartbeatIdleInterval,
            this.maxPerSessionErrorLogFrequency));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RpcServerConfig#anonymousRequestBodyLimit() anonymousRequestBodyLimit} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for anonymousRequestBodyLimit
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRpcServerConfig withAnonymousRequestBodyLimit(StorageSize value) {
    if (this.anonymousRequestBodyLimit == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "anonymousRequestBodyLimit");
    return intern(
        new ImmutableRpcServerConfig(
            this.eventStreamBufferWindow,
            this.eventStreamBufferSize,
            newValue,
            this.authenticatedRequestBodyLimit,
            this.streamHeartbeatIdleInterval,
            this.maxPerSessionErrorLogFrequency));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RpcServerConfig#authenticatedRequestBodyLimit() authenticatedRequestBodyLimit} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for authenticatedRequestBodyLimit
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRpcServerConfig withAuthenticatedRequestBodyLimit(StorageSize value) {
    if (this.authenticatedRequestBodyLimit == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "authenticatedRequestBodyLimit");
    return intern(
        new ImmutableRpcServerConfig(
            this.eventStreamBufferWindow,
            this.eventStreamBufferSize,
            this.anonymousRequestBodyLimit,
            newValue,
            this.streamHeartbeatIdleInterval,
            this.maxPerSessionErrorLogFrequency));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RpcServerConfig#streamHeartbeatIdleInterval() streamHeartbeatIdleInterval} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for streamHeartbeatIdleInterval
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRpcServerConfig withStreamHeartbeatIdleInterval(Duration value) {
    if (this.streamHeartbeatIdleInterval == value) return this;
    Duration newValue = Objects.requireNonNull(value, "streamHeartbeatIdleInterval");
    return intern(
        new ImmutableRpcServerConfig(
            this.eventStreamBufferWindow,
            this.eventStreamBufferSize,
            this.anonymousRequestBodyLimit,
            this.authenticatedRequestBodyLimit,
            newValue,
            this.maxPerSessionErrorLogFrequency));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RpcServerConfig#maxPerSessionErrorLogFrequency() maxPerSessionErrorLogFrequency} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxPerSessionErrorLogFrequency
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRpcServerConfig withMaxPerSessionErrorLogFrequency(Duration value) {
    if (this.maxPerSessionErrorLogFrequency == value) return this;
    Duration newValue = Objects.requireNonNull(value, "maxPerSessionErrorLogFrequency");
    return intern(
        new ImmutableRpcServerConfig(
            this.eventStreamBufferWindow,
            this.eventStreamBufferSize,
            this.anonymousRequestBodyLimit,
            this.authenticatedRequestBodyLimit,
            this.streamHeartbeatIdleInterval,
            newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableRpcServerConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableRpcServerConfig
        && equalTo((ImmutableRpcServerConfig) another);
  }

  private boolean equalTo(ImmutableRpcServerConfig another) {
    return eventStreamBufferWindow.equals(another.eventStreamBufferWindow)
        && eventStreamBufferSize.equals(another.eventStreamBufferSize)
        && anonymousRequestBodyLimit.equals(another.anonymousRequestBodyLimit)
        && authenticatedRequestBodyLimit.equals(another.authenticatedRequestBodyLimit)
        && streamHeartbeatIdleInterval.equals(another.streamHeartbeatIdleInterval)
        && maxPerSessionErrorLogFrequency.equals(another.maxPerSessionErrorLogFrequency);
  }

  /**
   * Computes a hash code from attributes: {@code eventStreamBufferWindow}, {@code eventStreamBufferSize}, {@code anonymousRequestBodyLimit}, {@code authenticatedRequestBodyLimit}, {@code streamHeartbeatIdleInterval}, {@code maxPerSessionErrorLogFrequency}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + eventStreamBufferWindow.hashCode();
    h += (h << 5) + eventStreamBufferSize.hashCode();
    h += (h << 5) + anonymousRequestBodyLimit.hashCode();
    h += (h << 5) + authenticatedRequestBodyLimit.hashCode();
    h += (h << 5) + streamHeartbeatIdleInterval.hashCode();
    h += (h << 5) + maxPerSessionErrorLogFrequency.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code RpcServerConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("RpcServerConfig")
        .omitNullValues()
        .add("eventStreamBufferWindow", eventStreamBufferWindow)
        .add("eventStreamBufferSize", eventStreamBufferSize)
        .add("anonymousRequestBodyLimit", anonymousRequestBodyLimit)
        .add("authenticatedRequestBodyLimit", authenticatedRequestBodyLimit)
        .add("streamHeartbeatIdleInterval", streamHeartbeatIdleInterval)
        .add("maxPerSessionErrorLogFrequency", maxPerSessionErrorLogFrequency)
        .toString();
  }

  /**
   * Used by Jackson for deserialization.  Do not use directly; use {@link Builder} instead.
   * @deprecated This class is a Jackson implementation artifact.
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "RpcServerConfig", generator = "Immutables")
  static final class JsonDto implements RpcServerConfig {
    @JsonIgnore @Nullable Duration eventStreamBufferWindow;
    @JsonIgnore @Nullable StorageSize eventStreamBufferSize;
    @JsonIgnore @Nullable StorageSize anonymousRequestBodyLimit;
    @JsonIgnore @Nullable StorageSize authenticatedRequestBodyLimit;
    @JsonIgnore @Nullable Duration streamHeartbeatIdleInterval;
    @JsonIgnore @Nullable Duration maxPerSessionErrorLogFrequency;

    @JsonProperty("eventStreamBufferWindow")
    public void setEventStreamBufferWindow(Duration eventStreamBufferWindow) {
      this.eventStreamBufferWindow = eventStreamBufferWindow;
    }

    @JsonProperty("eventStreamBufferSize")
    public void setEventStreamBufferSize(StorageSize eventStreamBufferSize) {
      this.eventStreamBufferSize = eventStreamBufferSize;
    }

    @JsonProperty("anonymousRequestBodyLimit")
    public void setAnonymousRequestBodyLimit(StorageSize anonymousRequestBodyLimit) {
      this.anonymousRequestBodyLimit = anonymousRequestBodyLimit;
    }

    @JsonProperty("authenticatedRequestBodyLimit")
    public void setAuthenticatedRequestBodyLimit(StorageSize authenticatedRequestBodyLimit) {
      this.authenticatedRequestBodyLimit = authenticatedRequestBodyLimit;
    }

    @JsonProperty("streamHeartbeatIdleInterval")
    public void setStreamHeartbeatIdleInterval(Duration streamHeartbeatIdleInterval) {
      this.streamHeartbeatIdleInterval = streamHeartbeatIdleInterval;
    }

    @JsonProperty("maxPerSessionErrorLogFrequency")
    public void setMaxPerSessionErrorLogFrequency(Duration maxPerSessionErrorLogFrequency) {
      this.maxPerSessionErrorLogFrequency = maxPerSessionErrorLogFrequency;
    }

    @Override
    public Duration eventStreamBufferWindow() {
      throw new UnsupportedOperationException();
    }

    @Override
    public StorageSize eventStreamBufferSize() {
      throw new UnsupportedOperationException();
    }

    @Override
    public StorageSize anonymousRequestBodyLimit() {
      throw new UnsupportedOperationException();
    }

    @Override
    public StorageSize authenticatedRequestBodyLimit() {
      throw new UnsupportedOperationException();
    }

    @Override
    public Duration streamHeartbeatIdleInterval() {
      throw new UnsupportedOperationException();
    }

    @Override
    public Duration maxPerSessionErrorLogFrequency() {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated This method is a Jackson implementation artifact.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableRpcServerConfig fromJson(JsonDto json) {
    ImmutableRpcServerConfig.Builder builder = ImmutableRpcServerConfig.builder();
    if (json.eventStreamBufferWindow != null) {
      builder.setEventStreamBufferWindow(json.eventStreamBufferWindow);
    }
    if (json.eventStreamBufferSize != null) {
      builder.setEventStreamBufferSize(json.eventStreamBufferSize);
    }
    if (json.anonymousRequestBodyLimit != null) {
      builder.setAnonymousRequestBodyLimit(json.anonymousRequestBodyLimit);
    }
    if (json.authenticatedRequestBodyLimit != null) {
      builder.setAuthenticatedRequestBodyLimit(json.authenticatedRequestBodyLimit);
    }
    if (json.streamHeartbeatIdleInterval != null) {
      builder.setStreamHeartbeatIdleInterval(json.streamHeartbeatIdleInterval);
    }
    if (json.maxPerSessionErrorLogFrequency != null) {
      builder.setMaxPerSessionErrorLogFrequency(json.maxPerSessionErrorLogFrequency);
    }
    return builder.build();
  }

  private static final ImmutableRpcServerConfig DEFAULT_INSTANCE = intern(new ImmutableRpcServerConfig());

  /**
   * Returns a globally cached immutable instance holding the default values.
   * @return An immutable instance containing standard values for the type
   */
  public static ImmutableRpcServerConfig defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static ImmutableRpcServerConfig intern(ImmutableRpcServerConfig instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(instance) ? DEFAULT_INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link RpcServerConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable RpcServerConfig instance
   */
  public static ImmutableRpcServerConfig copyOf(RpcServerConfig instance) {
    if (instance instanceof ImmutableRpcServerConfig) {
      return (ImmutableRpcServerConfig) instance;
    }
    return ImmutableRpcServerConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableRpcServerConfig ImmutableRpcServerConfig}.
   * <pre>
   * ImmutableRpcServerConfig.builder()
   *    .setEventStreamBufferWindow(java.time.Duration) // optional {@link RpcServerConfig#eventStreamBufferWindow() eventStreamBufferWindow}
   *    .setEventStreamBufferSize(com.torronix.enterprise.java.storage.StorageSize) // optional {@link RpcServerConfig#eventStreamBufferSize() eventStreamBufferSize}
   *    .setAnonymousRequestBodyLimit(com.torronix.enterprise.java.storage.StorageSize) // optional {@link RpcServerConfig#anonymousRequestBodyLimit() anonymousRequestBodyLimit}
   *    .setAuthenticatedRequestBodyLimit(com.torronix.enterprise.java.storage.StorageSize) // optional {@link RpcServerConfig#authenticatedRequestBodyLimit() authenticatedRequestBodyLimit}
   *    .setStreamHeartbeatIdleInterval(java.time.Duration) // optional {@link RpcServerConfig#streamHeartbeatIdleInterval() streamHeartbeatIdleInterval}
   *    .setMaxPerSessionErrorLogFrequency(java.time.Duration) // optional {@link RpcServerConfig#maxPerSessionErrorLogFrequency() maxPerSessionErrorLogFrequency}
   *    .build();
   * </pre>
   * @return A new ImmutableRpcServerConfig builder
   */
  public static ImmutableRpcServerConfig.Builder builder() {
    return new ImmutableRpcServerConfig.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableRpcServerConfig ImmutableRpcServerConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "RpcServerConfig", generator = "Immutables")
  public static final class Builder implements RpcServerConfig.ConfigBuilder {
    @Nullable Duration eventStreamBufferWindow;
    @Nullable StorageSize eventStreamBufferSize;
    @Nullable StorageSize anonymousRequestBodyLimit;
    @Nullable StorageSize authenticatedRequestBodyLimit;
    @Nullable Duration streamHeartbeatIdleInterval;
    @Nullable Duration maxPerSessionErrorLogFrequency;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code RpcServerConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(RpcServerConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setEventStreamBufferWindow(instance.eventStreamBufferWindow());
      setEventStreamBufferSize(instance.eventStreamBufferSize());
      setAnonymousRequestBodyLimit(instance.anonymousRequestBodyLimit());
      setAuthenticatedRequestBodyLimit(instance.authenticatedRequestBodyLimit());
      setStreamHeartbeatIdleInterval(instance.streamHeartbeatIdleInterval());
      setMaxPerSessionErrorLogFrequency(instance.maxPerSessionErrorLogFrequency());
      return this;
    }

    /**
     * Initializes the value for the {@link RpcServerConfig#eventStreamBufferWindow() eventStreamBufferWindow} attribute.
     * @param eventStreamBufferWindow The value for eventStreamBufferWindow 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("eventStreamBufferWindow")
    @CanIgnoreReturnValue 
    public final Builder setEventStreamBufferWindow(Duration eventStreamBufferWindow) {
      this.eventStreamBufferWindow = Objects.requireNonNull(eventStreamBufferWindow, "eventStreamBufferWindow");
      return this;
    }

    /**
     * Initializes the value for the {@link RpcServerConfig#eventStreamBufferSize() eventStreamBufferSize} attribute.
     * @param eventStreamBufferSize The value for eventStreamBufferSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("eventStreamBufferSize")
    @CanIgnoreReturnValue 
    public final Builder setEventStreamBufferSize(StorageSize eventStreamBufferSize) {
      this.eventStreamBufferSize = Objects.requireNonNull(eventStreamBufferSize, "eventStreamBufferSize");
      return this;
    }

    /**
     * Initializes the value for the {@link RpcServerConfig#anonymousRequestBodyLimit() anonymousRequestBodyLimit} attribute.
     * @param anonymousRequestBodyLimit The value for anonymousRequestBodyLimit 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("anonymousRequestBodyLimit")
    @CanIgnoreReturnValue 
    public final Builder setAnonymousRequestBodyLimit(StorageSize anonymousRequestBodyLimit) {
      this.anonymousRequestBodyLimit = Objects.requireNonNull(anonymousRequestBodyLimit, "anonymousRequestBodyLimit");
      return this;
    }

    /**
     * Initializes the value for the {@link RpcServerConfig#authenticatedRequestBodyLimit() authenticatedRequestBodyLimit} attribute.
     * @param authenticatedRequestBodyLimit The value for authenticatedRequestBodyLimit 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("authenticatedRequestBodyLimit")
    @CanIgnoreReturnValue 
    public final Builder setAuthenticatedRequestBodyLimit(StorageSize authenticatedRequestBodyLimit) {
      this.authenticatedRequestBodyLimit = Objects.requireNonNull(authenticatedRequestBodyLimit, "authenticatedRequestBodyLimit");
      return this;
    }

    /**
     * Initializes the value for the {@link RpcServerConfig#streamHeartbeatIdleInterval() streamHeartbeatIdleInterval} attribute.
     * @param streamHeartbeatIdleInterval The value for streamHeartbeatIdleInterval 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("streamHeartbeatIdleInterval")
    @CanIgnoreReturnValue 
    public final Builder setStreamHeartbeatIdleInterval(Duration streamHeartbeatIdleInterval) {
      this.streamHeartbeatIdleInterval = Objects.requireNonNull(streamHeartbeatIdleInterval, "streamHeartbeatIdleInterval");
      return this;
    }

    /**
     * Initializes the value for the {@link RpcServerConfig#maxPerSessionErrorLogFrequency() maxPerSessionErrorLogFrequency} attribute.
     * @param maxPerSessionErrorLogFrequency The value for maxPerSessionErrorLogFrequency 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxPerSessionErrorLogFrequency")
    @CanIgnoreReturnValue 
    public final Builder setMaxPerSessionErrorLogFrequency(Duration maxPerSessionErrorLogFrequency) {
      this.maxPerSessionErrorLogFrequency = Objects.requireNonNull(maxPerSessionErrorLogFrequency, "maxPerSessionErrorLogFrequency");
      return this;
    }

    /**
     * Clears all the values on {@code this} builder instance
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      eventStreamBufferWindow = null;
      eventStreamBufferSize = null;
      anonymousRequestBodyLimit = null;
      authenticatedRequestBodyLimit = null;
      streamHeartbeatIdleInterval = null;
      maxPerSessionErrorLogFrequency = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableRpcServerConfig ImmutableRpcServerConfig}.
     * @return An immutable instance of RpcServerConfig
     */
    public ImmutableRpcServerConfig build() {
      return ImmutableRpcServerConfig.intern(new ImmutableRpcServerConfig(this));
    }

    /**
     * Builds a new instance, same as {@link #build()}.
     * @return An immutable instance of RpcServerConfig
     */
    @Override
    public BuildableValue buildValue() {
      return build();
    }
  }
}
