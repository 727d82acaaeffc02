package com.torronix.enterprise.app.rpc.server;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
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
  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  private ImmutableRpcServerConfig() {
    this.eventStreamBufferWindow = lazyInitializer.eventStreamBufferWindow();
    this.eventStreamBufferSize = lazyInitializer.eventStreamBufferSize();
    this.anonymousRequestBodyLimit = lazyInitializer.anonymousRequestBodyLimit();
    this.authenticatedRequestBodyLimit = lazyInitializer.authenticatedRequestBodyLimit();
    this.streamHeartbeatIdleInterval = lazyInitializer.streamHeartbeatIdleInterval();
    this.maxPerSessionErrorLogFrequency = lazyInitializer.maxPerSessionErrorLogFrequency();
    this.lazyInitializer = null;
  }

  private ImmutableRpcServerConfig(Builder builder) {
    if (builder.eventStreamBufferWindow != null) {
      lazyInitializer.setEventStreamBufferWindow(builder.eventStreamBufferWindow);
    }
    if (builder.eventStreamBufferSize != null) {
      lazyInitializer.setEventStreamBufferSize(builder.eventStreamBufferSize);
    }
    if (builder.anonymousRequestBodyLimit != null) {
      lazyInitializer.setAnonymousRequestBodyLimit(builder.anonymousRequestBodyLimit);
    }
    if (builder.authenticatedRequestBodyLimit != null) {
      lazyInitializer.setAuthenticatedRequestBodyLimit(builder.authenticatedRequestBodyLimit);
    }
    if (builder.streamHeartbeatIdleInterval != null) {
      lazyInitializer.setStreamHeartbeatIdleInterval(builder.streamHeartbeatIdleInterval);
    }
    if (builder.maxPerSessionErrorLogFrequency != null) {
      lazyInitializer.setMaxPerSessionErrorLogFrequency(builder.maxPerSessionErrorLogFrequency);
    }
    this.eventStreamBufferWindow = lazyInitializer.eventStreamBufferWindow();
    this.eventStreamBufferSize = lazyInitializer.eventStreamBufferSize();
    this.anonymousRequestBodyLimit = lazyInitializer.anonymousRequestBodyLimit();
    this.authenticatedRequestBodyLimit = lazyInitializer.authenticatedRequestBodyLimit();
    this.streamHeartbeatIdleInterval = lazyInitializer.streamHeartbeatIdleInterval();
    this.maxPerSessionErrorLogFrequency = lazyInitializer.maxPerSessionErrorLogFrequency();
    this.lazyInitializer = null;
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
    this.lazyInitializer = null;
  }

  private transient volatile LazyAttributeInitializer lazyInitializer = new LazyAttributeInitializer();

  @Generated(from = "RpcServerConfig", generator = "Immutables")
  private final class LazyAttributeInitializer {
    private byte eventStreamBufferWindowState = STATE_UNINITIALIZED;
    private Duration eventStreamBufferWindow;

    Duration eventStreamBufferWindow() {
      if (eventStreamBufferWindowState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(cycleMessage());
      }
      if (eventStreamBufferWindowState == STATE_UNINITIALIZED) {
        eventStreamBufferWindowState = STATE_IN_PROGRESS;
        this.eventStreamBufferWindow = Objects.requireNonNull(defaultEventStreamBufferWindow(), "eventStreamBufferWindow");
        eventStreamBufferWindowState = STATE_INITIALIZED;
      }
      return this.eventStreamBufferWindow;
    }

    void setEventStreamBufferWindow(Duration eventStreamBufferWindow) {
      this.eventStreamBufferWindow = eventStreamBufferWindow;
      eventStreamBufferWindowState = STATE_INITIALIZED;
    }

    private byte eventStreamBufferSizeState = STATE_UNINITIALIZED;
    private StorageSize eventStreamBufferSize;

    StorageSize eventStreamBufferSize() {
      if (eventStreamBufferSizeState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(cycleMessage());
      }
      if (eventStreamBufferSizeState == STATE_UNINITIALIZED) {
        eventStreamBufferSizeState = STATE_IN_PROGRESS;
        this.eventStreamBufferSize = Objects.requireNonNull(defaultEventStreamBufferSize(), "eventStreamBufferSize");
        eventStreamBufferSizeState = STATE_INITIALIZED;
      }
      return this.eventStreamBufferSize;
    }

    void setEventStreamBufferSize(StorageSize eventStreamBufferSize) {
      this.eventStreamBufferSize = eventStreamBufferSize;
      eventStreamBufferSizeState = STATE_INITIALIZED;
    }

    private byte anonymousRequestBodyLimitState = STATE_UNINITIALIZED;
    private StorageSize anonymousRequestBodyLimit;

    StorageSize anonymousRequestBodyLimit() {
      if (anonymousRequestBodyLimitState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(cycleMessage());
      }
      if (anonymousRequestBodyLimitState == STATE_UNINITIALIZED) {
        anonymousRequestBodyLimitState = STATE_IN_PROGRESS;
        this.anonymousRequestBodyLimit = Objects.requireNonNull(defaultAnonymousRequestBodyLimit(), "anonymousRequestBodyLimit");
        anonymousRequestBodyLimitState = STATE_INITIALIZED;
      }
      return this.anonymousRequestBodyLimit;
    }

    void setAnonymousRequestBodyLimit(StorageSize anonymousRequestBodyLimit) {
      this.anonymousRequestBodyLimit = anonymousRequestBodyLimit;
      anonymousRequestBodyLimitState = STATE_INITIALIZED;
    }

    private byte authenticatedRequestBodyLimitState = STATE_UNINITIALIZED;
    private StorageSize authenticatedRequestBodyLimit;

    StorageSize authenticatedRequestBodyLimit() {
      if (authenticatedRequestBodyLimitState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(cycleMessage());
      }
      if (authenticatedRequestBodyLimitState == STATE_UNINITIALIZED) {
        authenticatedRequestBodyLimitState = STATE_IN_PROGRESS;
        this.authenticatedRequestBodyLimit = Objects.requireNonNull(defaultAuthenticatedRequestBodyLimit(), "authenticatedRequestBodyLimit");
        authenticatedRequestBodyLimitState = STATE_INITIALIZED;
      }
      return this.authenticatedRequestBodyLimit;
    }

    void setAuthenticatedRequestBodyLimit(StorageSize authenticatedRequestBodyLimit) {
      this.authenticatedRequestBodyLimit = authenticatedRequestBodyLimit;
      authenticatedRequestBodyLimitState = STATE_INITIALIZED;
    }

    private byte streamHeartbeatIdleIntervalState = STATE_UNINITIALIZED;
    private Duration streamHeartbeatIdleInterval;

    Duration streamHeartbeatIdleInterval() {
      if (streamHeartbeatIdleIntervalState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(cycleMessage());
      }
      if (streamHeartbeatIdleIntervalState == STATE_UNINITIALIZED) {
        streamHeartbeatIdleIntervalState = STATE_IN_PROGRESS;
        this.streamHeartbeatIdleInterval = Objects.requireNonNull(defaultStreamHeartbeatIdleInterval(), "streamHeartbeatIdleInterval");
        streamHeartbeatIdleIntervalState = STATE_INITIALIZED;
      }
      return this.streamHeartbeatIdleInterval;
    }

    void setStreamHeartbeatIdleInterval(Duration streamHeartbeatIdleInterval) {
      this.streamHeartbeatIdleInterval = streamHeartbeatIdleInterval;
      streamHeartbeatIdleIntervalState = STATE_INITIALIZED;
    }

    private byte maxPerSessionErrorLogFrequencyState = STATE_UNINITIALIZED;
    private Duration maxPerSessionErrorLogFrequency;

    Duration maxPerSessionErrorLogFrequency() {
      if (maxPerSessionErrorLogFrequencyState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(cycleMessage());
      }
      if (maxPerSessionErrorLogFrequencyState == STATE_UNINITIALIZED) {
        maxPerSessionErrorLogFrequencyState = STATE_IN_PROGRESS;
        this.maxPerSessionErrorLogFrequency = Objects.requireNonNull(defaultMaxPerSessionErrorLogFrequency(), "maxPerSessionErrorLogFrequency");
        maxPerSessionErrorLogFrequencyState = STATE_INITIALIZED;
      }
      return this.maxPerSessionErrorLogFrequency;
    }

    void setMaxPerSessionErrorLogFrequency(Duration maxPerSessionErrorLogFrequency) {
      this.maxPerSessionErrorLogFrequency = maxPerSessionErrorLogFrequency;
      maxPerSessionErrorLogFrequencyState = STATE_INITIALIZED;
    }
    private String cycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (eventStreamBufferWindowState == STATE_IN_PROGRESS) attributes.add("eventStreamBufferWindow");
      if (eventStreamBufferSizeState == STATE_IN_PROGRESS) attributes.add("eventStreamBufferSize");
      if (anonymousRequestBodyLimitState == STATE_IN_PROGRESS) attributes.add("anonymousRequestBodyLimit");
      if (authenticatedRequestBodyLimitState == STATE_IN_PROGRESS) attributes.add("authenticatedRequestBodyLimit");
      if (streamHeartbeatIdleIntervalState == STATE_IN_PROGRESS) attributes.add("streamHeartbeatIdleInterval");
      if (maxPerSessionErrorLogFrequencyState == STATE_IN_PROGRESS) attributes.add("maxPerSessionErrorLogFrequency");
      return "Cannot build RpcServerConfig, attribute initializers form cycle " + attributes;
    }
  }

  private Duration defaultEventStreamBufferWindow() {
    return RpcServerConfig.super.eventStreamBufferWindow();
  }

  private StorageSize defaultEventStreamBufferSize() {
    return RpcServerConfig.super.eventStreamBufferSize();
  }

  private StorageSize defaultAnonymousRequestBodyLimit() {
    return RpcServerConfig.super.anonymousRequestBodyLimit();
  }

  private StorageSize defaultAuthenticatedRequestBodyLimit() {
    return RpcServerConfig.super.authenticatedRequestBodyLimit();
  }

  private Duration defaultStreamHeartbeatIdleInterval() {
    return RpcServerConfig.super.streamHeartbeatIdleInterval();
  }

  private Duration defaultMaxPerSessionErrorLogFrequency() {
    return RpcServerConfig.super.maxPerSessionErrorLogFrequency();
  }

  @JsonProperty("eventStreamBufferWindow")
  @Override
  public Duration eventStreamBufferWindow() {
    LazyAttributeInitializer lazyInitializer = this.lazyInitializer;
    return lazyInitializer != null
        ? lazyInitializer.eventStreamBufferWindow()
        : this.eventStreamBufferWindow;
  }

  @JsonProperty("eventStreamBufferSize")
  @Override
  public StorageSize eventStreamBufferSize() {
    LazyAttributeInitializer lazyInitializer = this.lazyInitializer;
    return lazyInitializer != null
        ? lazyInitializer.eventStreamBufferSize()
        : this.eventStreamBufferSize;
  }

  @JsonProperty("anonymousRequestBodyLimit")
  @Override
  public StorageSize anonymousRequestBodyLimit() {
    LazyAttributeInitializer lazyInitializer = this.lazyInitializer;
    return lazyInitializer != null
        ? lazyInitializer.anonymousRequestBodyLimit()
        : this.anonymousRequestBodyLimit;
  }

  @JsonProperty("authenticatedRequestBodyLimit")
  @Override
  public StorageSize authenticatedRequestBodyLimit() {
    LazyAttributeInitializer lazyInitializer = this.lazyInitializer;
    return lazyInitializer != null
        ? lazyInitializer.authenticatedRequestBodyLimit()
        : this.authenticatedRequestBodyLimit;
  }

  @JsonProperty("streamHeartbeatIdleInterval")
  @Override
  public Duration streamHeartbeatIdleInterval() {
    LazyAttributeInitializer lazyInitializer = this.lazyInitializer;
    return lazyInitializer != null
        ? lazyInitializer.streamHeartbeatIdleInterval()
        : this.streamHeartbeatIdleInterval;
  }

  @JsonProperty("maxPerSessionErrorLogFrequency")
  @Override
  public Duration maxPerSessionErrorLogFrequency() {
    LazyAttributeInitializer lazyInitializer = this.lazyInitializer;
    return lazyInitializer != null
        ? lazyInitializer.maxPerSessionErrorLogFrequency()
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
    return validate(new ImmutableRpcServerConfig(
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
    return validate(new ImmutableRpcServerConfig(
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
    return validate(new ImmutableRpcServerConfig(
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
    return validate(new ImmutableRpcServerConfig(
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
    return validate(new ImmutableRpcServerConfig(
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
    return validate(new ImmutableRpcServerConfig(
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
        && equalTo(0, (ImmutableRpcServerConfig) another);
  }

  private boolean equalTo(int synthetic, ImmutableRpcServerConfig another) {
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
   * Utility type used to correctly read immutable object from JSON representation.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "RpcServerConfig", generator = "Immutables")
  static final class JsonRpcServerConfig implements RpcServerConfig {
    @Nullable Duration eventStreamBufferWindow;
    @Nullable StorageSize eventStreamBufferSize;
    @Nullable StorageSize anonymousRequestBodyLimit;
    @Nullable StorageSize authenticatedRequestBodyLimit;
    @Nullable Duration streamHeartbeatIdleInterval;
    @Nullable Duration maxPerSessionErrorLogFrequency;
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
    public Duration eventStreamBufferWindow() { throw new UnsupportedOperationException(); }
    @Override
    public StorageSize eventStreamBufferSize() { throw new UnsupportedOperationException(); }
    @Override
    public StorageSize anonymousRequestBodyLimit() { throw new UnsupportedOperationException(); }
    @Override
    public StorageSize authenticatedRequestBodyLimit() { throw new UnsupportedOperationException(); }
    @Override
    public Duration streamHeartbeatIdleInterval() { throw new UnsupportedOperationException(); }
    @Override
    public Duration maxPerSessionErrorLogFrequency() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableRpcServerConfig fromJson(JsonRpcServerConfig json) {
    Builder builder = ImmutableRpcServerConfig.builder();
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

  private static final ImmutableRpcServerConfig defaultInstance = validate(new ImmutableRpcServerConfig());

  /**
   * Returns the default (and initial) singleton instance
   */
  public static ImmutableRpcServerConfig getDefaultInstance() {
    return defaultInstance;
  }

  /**
   * Validate against default instance
   */
  private static ImmutableRpcServerConfig validate(ImmutableRpcServerConfig instance) {
    if (defaultInstance != null && defaultInstance.equalTo(0, instance)) {
      return defaultInstance;
    }
    return instance;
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
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableRpcServerConfig ImmutableRpcServerConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "RpcServerConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements RpcServerConfig.RpcServerConfigBuilder {
    private @Nullable Duration eventStreamBufferWindow;
    private @Nullable StorageSize eventStreamBufferSize;
    private @Nullable StorageSize anonymousRequestBodyLimit;
    private @Nullable StorageSize authenticatedRequestBodyLimit;
    private @Nullable Duration streamHeartbeatIdleInterval;
    private @Nullable Duration maxPerSessionErrorLogFrequency;

    private Builder() {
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
     * Clears the values of all attributes of this builder.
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
      return ImmutableRpcServerConfig.validate(new ImmutableRpcServerConfig(this));
    }

    /**
     * Builds a new instance, typed as {@link com.torronix.enterprise.immutables.Immutable}.
     */
    public com.torronix.enterprise.immutables.Immutable buildImmutable() {
      return build();
    }
  }
}
