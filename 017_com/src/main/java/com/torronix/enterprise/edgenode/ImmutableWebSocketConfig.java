package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.common.primitives.Longs;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.testdistribution.broker.websockets.WebSocketConfig;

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
@Generated(from= "WebSocketConfig", generator="Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableWebSocketConfig implements WebSocketConfig {
  private final Duration pingDelay;
  private final int maxPingFailures;
  private final boolean insightsEnabled;
  private final long pendingMessageCountThreshold;
  private final long pendingMessageSizeInBytesThreshold;

  private static final byte STATE_INITIALIZING = -1;
  private static final byte STATE_UNSET = 0;
  private static final byte STATE_INITIALIZED = 1;
@Generated(from = "WebSocketConfig", generator = "Immutables")
  final class LazyInitState {


    private byte pingDelayState = STATE_UNSET;
    private Duration pingDelay;

    Duration getPingDelay() {
      if (pingDelayState == STATE_UNSET) {
        pingDelayState = STATE_INITIALIZING;
        pingDelay = Objects.requireNonNull(defaultPingDelay(), "pingDelay");
        pingDelayState = STATE_INITIALIZED;
      } else if (pingDelayState == STATE_INITIALIZING) {
        throw new IllegalStateException(describeCycle());
      }
      return pingDelay;
    }

    void setPingDelay(Duration pingDelay) {
      this.pingDelay = pingDelay;
      pingDelayState = STATE_INITIALIZED;
    }

    private byte maxPingFailuresState = STATE_UNSET;
    private int maxPingFailures;

    int getMaxPingFailures() {
      if (maxPingFailuresState == STATE_UNSET) {
        maxPingFailuresState = STATE_INITIALIZING;
        maxPingFailures = defaultMaxPingFailures();
        maxPingFailuresState = STATE_INITIALIZED;
      } else if (maxPingFailuresState == STATE_INITIALIZING) {
        throw new IllegalStateException(describeCycle());
      }
      return maxPingFailures;
    }

    void setMaxPingFailures(int maxPingFailures) {
      this.maxPingFailures = maxPingFailures;
      maxPingFailuresState = STATE_INITIALIZED;
    }

    private byte insightsEnabledState = STATE_UNSET;
    private boolean insightsEnabled;

    boolean isInsightsEnabled() {
      if (insightsEnabledState == STATE_UNSET) {
        insightsEnabledState = STATE_INITIALIZING;
        insightsEnabled = defaultInsightsEnabled();
        insightsEnabledState = STATE_INITIALIZED;
      } else if (insightsEnabledState == STATE_INITIALIZING) {
        throw new IllegalStateException(describeCycle());
      }
      return insightsEnabled;
    }

    void setInsightsEnabled(boolean insightsEnabled) {
      this.insightsEnabled = insightsEnabled;
      insightsEnabledState = STATE_INITIALIZED;
    }

    private byte pendingMessageCountThresholdState = STATE_UNSET;
    private long pendingMessageCountThreshold;

    long getPendingMessageCountThreshold() {
      if (pendingMessageCountThresholdState == STATE_UNSET) {
        pendingMessageCountThresholdState = STATE_INITIALIZING;
        pendingMessageCountThreshold = defaultPendingMessageCountThreshold();
        pendingMessageCountThresholdState = STATE_INITIALIZED;
      } else if (pendingMessageCountThresholdState == STATE_INITIALIZING) {
        throw new IllegalStateException(describeCycle());
      }
      return pendingMessageCountThreshold;
    }

    void setPendingMessageCountThreshold(long pendingMessageCountThreshold) {
      this.pendingMessageCountThreshold = pendingMessageCountThreshold;
      pendingMessageCountThresholdState = STATE_INITIALIZED;
    }

    private byte pendingMessageSizeInBytesThresholdState = STATE_UNSET;
    private long pendingMessageSizeInBytesThreshold;

    long getPendingMessageSizeInBytesThreshold() {
      if (pendingMessageSizeInBytesThresholdState == STATE_UNSET) {
        pendingMessageSizeInBytesThresholdState = STATE_INITIALIZING;
        pendingMessageSizeInBytesThreshold = defaultPendingMessageSizeInBytesThreshold();
        pendingMessageSizeInBytesThresholdState = STATE_INITIALIZED;
      } else if (pendingMessageSizeInBytesThresholdState == STATE_INITIALIZING) {
        throw new IllegalStateException(describeCycle());
      }
      return pendingMessageSizeInBytesThreshold;
    }

    void setPendingMessageSizeInBytesThreshold(long pendingMessageSizeInBytesThreshold) {
      this.pendingMessageSizeInBytesThreshold = pendingMessageSizeInBytesThreshold;
      pendingMessageSizeInBytesThresholdState = STATE_INITIALIZED;
    }

    private String describeCycle() {
      List<String> attributes = new ArrayList<>();
      if (pingDelayState == STATE_INITIALIZING) attributes.add("pingDelay");
      if (maxPingFailuresState == STATE_INITIALIZING) attributes.add("maxPingFailures");
      if (insightsEnabledState == STATE_INITIALIZING) attributes.add("insightsEnabled");
      if (pendingMessageCountThresholdState == STATE_INITIALIZING) attributes.add("pendingMessageCountThreshold");
      if (pendingMessageSizeInBytesThresholdState == STATE_INITIALIZING) attributes.add("pendingMessageSizeInBytesThreshold");
      return "Cannot build WebSocketConfig, attribute initializers form cycle " + attributes;
    }
  }



  private ImmutableWebSocketConfig() {

  this.pingDelay = lazyState.getPingDelay();

  this.maxPingFailures = lazyState.getMaxPingFailures();

  this.insightsEnabled = lazyState.isInsightsEnabled();

  this.pendingMessageCountThreshold = lazyState.getPendingMessageCountThreshold();

  this.pendingMessageSizeInBytesThreshold = lazyState.getPendingMessageSizeInBytesThreshold();

    this.lazyState = null;
  }

  ImmutableWebSocketConfig(Builder builder) {

  if (builder.pingDelay != null) {
      lazyState.setPingDelay(builder.pingDelay);
    }
  if (builder.isMaxPingFailuresSet()) {
      lazyState.setMaxPingFailures(builder.maxPingFailures);
    }
  if (builder.isInsightsEnabledSet()) {
      lazyState.setInsightsEnabled(builder.insightsEnabled);
    }
  if (builder.isPendingMessageCountThresholdSet()) {
      lazyState.setPendingMessageCountThreshold(builder.pendingMessageCountThreshold);
    }
  if (builder.isPendingMessageSizeInBytesThresholdSet()) {
      lazyState.setPendingMessageSizeInBytesThreshold(builder.pendingMessageSizeInBytesThreshold);
    }

  this.pingDelay = lazyState.getPingDelay();

  this.maxPingFailures = lazyState.getMaxPingFailures();

  this.insightsEnabled = lazyState.isInsightsEnabled();

  this.pendingMessageCountThreshold = lazyState.getPendingMessageCountThreshold();

  this.pendingMessageSizeInBytesThreshold = lazyState.getPendingMessageSizeInBytesThreshold();

    this.lazyState = null;
  }

  private ImmutableWebSocketConfig(
      Duration pingDelay,
      int maxPingFailures,
      boolean insightsEnabled,
      long pendingMessageCountThreshold,
      long pendingMessageSizeInBytesThreshold) {
    this.pingDelay = pingDelay;
    this.maxPingFailures = maxPingFailures;
    this.insightsEnabled = insightsEnabled;
    this.pendingMessageCountThreshold = pendingMessageCountThreshold;
    this.pendingMessageSizeInBytesThreshold = pendingMessageSizeInBytesThreshold;
    this.lazyState = null;
  }


  private transient volatile LazyInitState lazyState = new LazyInitState();

  Duration defaultPingDelay() {
    return WebSocketConfig.super.pingInterval();
  }


  int defaultMaxPingFailures() {
    return WebSocketConfig.super.maxMissedPings();
  }


  boolean defaultInsightsEnabled() {
    return WebSocketConfig.super.isPendingCheckEnabled();
  }


  long defaultPendingMessageCountThreshold() {
    return WebSocketConfig.super.maxPendingMessages();
  }


  long defaultPendingMessageSizeInBytesThreshold() {
    return WebSocketConfig.super.maxPendingBytes();
  }

  /**
   * @return The computed-at-construction value of {@code pingDelay}
   */
  @JsonProperty("pingDelay")
  @Override
  public Duration pingInterval() {
    LazyInitState lazyState = this.lazyState;
    return lazyState != null
        ? lazyState.getPingDelay()
        : this.pingDelay;
  }

  /**
   * @return The computed-at-construction value of {@code maxPingFailures}
   */
  @JsonProperty("maxPingFailures")
  @Override
  public int maxMissedPings() {
    LazyInitState lazyState = this.lazyState;
    return lazyState != null
        ? lazyState.getMaxPingFailures()
        : this.maxPingFailures;
  }

  /**
   * @return The computed-at-construction value of {@code insightsEnabled}
   */
  @JsonProperty("insightsEnabled")
  @Override
  public boolean isPendingCheckEnabled() {
    LazyInitState lazyState = this.lazyState;
    return lazyState != null
        ? lazyState.isInsightsEnabled()
        : this.insightsEnabled;
  }

  /**
   * @return The computed-at-construction value of {@code pendingMessageCountThreshold}
   */
  @JsonProperty("pendingMessageCountThreshold")
  @Override
  public long maxPendingMessages() {
    LazyInitState lazyState = this.lazyState;
    return lazyState != null
        ? lazyState.getPendingMessageCountThreshold()
        : this.pendingMessageCountThreshold;
  }

  /**
   * @return The computed-at-construction value of {@code pendingMessageSizeInBytesThreshold}
   */
  @JsonProperty("pendingMessageSizeInBytesThreshold")
  @Override
  public long maxPendingBytes() {
    LazyInitState lazyState = this.lazyState;
    return lazyState != null
        ? lazyState.getPendingMessageSizeInBytesThreshold()
        : this.pendingMessageSizeInBytesThreshold;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link WebSocketConfig#pingInterval() pingInterval} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for pingDelay
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableWebSocketConfig withPingDelay(Duration value) {
    if (this.pingDelay == value) return this;
    Duration newValue = Objects.requireNonNull(value, "pingDelay");
    return intern(new ImmutableWebSocketConfig(newValue, this.maxPingFailures, this.insightsEnabled, this.pendingMessageCountThreshold, this.pendingMessageSizeInBytesThreshold));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link WebSocketConfig#maxMissedPings() maxMissedPings} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxPingFailures
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableWebSocketConfig withMaxPingFailures(int value) {
    if (this.maxPingFailures == value) return this;
    return intern(new ImmutableWebSocketConfig(this.pingDelay, value, this.insightsEnabled, this.pendingMessageCountThreshold, this.pendingMessageSizeInBytesThreshold));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link WebSocketConfig#isPendingCheckEnabled() isPendingCheckEnabled} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for insightsEnabled
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableWebSocketConfig withInsightsEnabled(boolean value) {
    if (this.insightsEnabled == value) return this;
    return intern(new ImmutableWebSocketConfig(this.pingDelay, this.maxPingFailures, value, this.pendingMessageCountThreshold, this.pendingMessageSizeInBytesThreshold));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link WebSocketConfig#maxPendingMessages() maxPendingMessages} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for pendingMessageCountThreshold
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableWebSocketConfig withPendingMessageCountThreshold(long value) {
    if (this.pendingMessageCountThreshold == value) return this;
    return intern(new ImmutableWebSocketConfig(this.pingDelay, this.maxPingFailures, this.insightsEnabled, value, this.pendingMessageSizeInBytesThreshold));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link WebSocketConfig#maxPendingBytes() maxPendingBytes} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for pendingMessageSizeInBytesThreshold
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableWebSocketConfig withPendingMessageSizeInBytesThreshold(long value) {
    if (this.pendingMessageSizeInBytesThreshold == value) return this;
    return intern(new ImmutableWebSocketConfig(this.pingDelay, this.maxPingFailures, this.insightsEnabled, this.pendingMessageCountThreshold, value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableWebSocketConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableWebSocketConfig
        && equalTo((ImmutableWebSocketConfig) another);
  }

  private boolean equalTo(ImmutableWebSocketConfig another) {
    return pingDelay.equals(another.pingDelay) &&
        maxPingFailures == another.maxPingFailures &&
        insightsEnabled == another.insightsEnabled &&
        pendingMessageCountThreshold == another.pendingMessageCountThreshold &&
        pendingMessageSizeInBytesThreshold == another.pendingMessageSizeInBytesThreshold;
  }

  /**
   * Computes a hash code from attributes: {@code pingDelay}, {@code maxPingFailures}, {@code insightsEnabled}, {@code pendingMessageCountThreshold}, {@code pendingMessageSizeInBytesThreshold}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + pingDelay.hashCode();
    h += (h << 5) + maxPingFailures;
    h += (h << 5) + Booleans.hashCode(insightsEnabled);
    h += (h << 5) + Longs.hashCode(pendingMessageCountThreshold);
    h += (h << 5) + Longs.hashCode(pendingMessageSizeInBytesThreshold);
    return h;
  }

  /**
   * Prints the immutable value {@code WebSocketConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("WebSocketConfig")
        .omitNullValues()
        .add("pingDelay", pingDelay)
        .add("maxPingFailures", maxPingFailures)
        .add("insightsEnabled", insightsEnabled)
        .add("pendingMessageCountThreshold", pendingMessageCountThreshold)
        .add("pendingMessageSizeInBytesThreshold", pendingMessageSizeInBytesThreshold)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "WebSocketConfig", generator = "Immutables")
  static final class JsonWebSocketConfig implements WebSocketConfig {
    @JsonIgnore @Nullable Duration pingDelay;
    @JsonIgnore int maxPingFailures;
    @JsonIgnore boolean maxPingFailuresSet;
    @JsonIgnore boolean insightsEnabled;
    @JsonIgnore boolean insightsEnabledSet;
    @JsonIgnore long pendingMessageCountThreshold;
    @JsonIgnore boolean pendingMessageCountThresholdSet;
    @JsonIgnore long pendingMessageSizeInBytesThreshold;
    @JsonIgnore boolean pendingMessageSizeInBytesThresholdSet;

    @JsonProperty("pingDelay")
    public void setPingDelay(Duration pingDelay) {
      this.pingDelay = pingDelay;
    }

    @JsonProperty("maxPingFailures")
    public void setMaxPingFailures(int maxPingFailures) {
      this.maxPingFailures = maxPingFailures;
      this.maxPingFailuresSet = true;
    }

    @JsonProperty("insightsEnabled")
    public void setInsightsEnabled(boolean insightsEnabled) {
      this.insightsEnabled = insightsEnabled;
      this.insightsEnabledSet = true;
    }

    @JsonProperty("pendingMessageCountThreshold")
    public void setPendingMessageCountThreshold(long pendingMessageCountThreshold) {
      this.pendingMessageCountThreshold = pendingMessageCountThreshold;
      this.pendingMessageCountThresholdSet = true;
    }

    @JsonProperty("pendingMessageSizeInBytesThreshold")
    public void setPendingMessageSizeInBytesThreshold(long pendingMessageSizeInBytesThreshold) {
      this.pendingMessageSizeInBytesThreshold = pendingMessageSizeInBytesThreshold;
      this.pendingMessageSizeInBytesThresholdSet = true;
    }

    @Override
    public Duration pingInterval() { throw new UnsupportedOperationException(); }
    @Override
    public int maxMissedPings() { throw new UnsupportedOperationException(); }
    @Override
    public boolean isPendingCheckEnabled() { throw new UnsupportedOperationException(); }
    @Override
    public long maxPendingMessages() { throw new UnsupportedOperationException(); }
    @Override
    public long maxPendingBytes() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableWebSocketConfig fromJson(JsonWebSocketConfig json) {
    Builder builder = ImmutableWebSocketConfig.builder();
    if (json.pingDelay != null) {
      builder.pingDelay(json.pingDelay);
    }
    if (json.maxPingFailuresSet) {
      builder.maxPingFailures(json.maxPingFailures);
    }
    if (json.insightsEnabledSet) {
      builder.insightsEnabled(json.insightsEnabled);
    }
    if (json.pendingMessageCountThresholdSet) {
      builder.pendingMessageCountThreshold(json.pendingMessageCountThreshold);
    }
    if (json.pendingMessageSizeInBytesThresholdSet) {
      builder.pendingMessageSizeInBytesThreshold(json.pendingMessageSizeInBytesThreshold);
    }
    return builder.build();
  }

  private static final ImmutableWebSocketConfig defaultInstance = intern(new ImmutableWebSocketConfig());

  public static ImmutableWebSocketConfig getDefault() {
    return defaultInstance;
  }

  static ImmutableWebSocketConfig intern(ImmutableWebSocketConfig instance) {
    return defaultInstance != null && defaultInstance.equalTo(instance) ? defaultInstance : instance;
  }

  /**
   * Creates an immutable copy of a {@link WebSocketConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable WebSocketConfig instance
   */
  public static ImmutableWebSocketConfig copyOf(WebSocketConfig instance) {
    if (instance instanceof ImmutableWebSocketConfig) {
      return (ImmutableWebSocketConfig) instance;
    }
    return ImmutableWebSocketConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableWebSocketConfig ImmutableWebSocketConfig}.
   * <pre>
   * ImmutableWebSocketConfig.builder()
   *    .pingDelay(java.time.Duration) // optional {@link WebSocketConfig#pingInterval() pingInterval}
   *    .maxPingFailures(int) // optional {@link WebSocketConfig#maxMissedPings() maxMissedPings}
   *    .insightsEnabled(boolean) // optional {@link WebSocketConfig#isPendingCheckEnabled() isPendingCheckEnabled}
   *    .pendingMessageCountThreshold(long) // optional {@link WebSocketConfig#maxPendingMessages() maxPendingMessages}
   *    .pendingMessageSizeInBytesThreshold(long) // optional {@link WebSocketConfig#maxPendingBytes() maxPendingBytes}
   *    .build();
   * </pre>
   * @return A new ImmutableWebSocketConfig builder
   */
  public static ImmutableWebSocketConfig.Builder builder() {
    return new ImmutableWebSocketConfig.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableWebSocketConfig ImmutableWebSocketConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "WebSocketConfig", generator = "Immutables")
  public static final class Builder implements WebSocketConfig.Builder {
    private static final long INIT_BIT_MAX_PING_FAILURES = 0x1L;
    private static final long INIT_BIT_INSIGHTS_ENABLED = 0x2L;
    private static final long INIT_BIT_PENDING_MESSAGE_COUNT_THRESHOLD = 0x4L;
    private static final long INIT_BIT_PENDING_MESSAGE_SIZE_IN_BYTES_THRESHOLD = 0x8L;
    private long initBits = 0x1f;

    @Nullable Duration pingDelay;
    int maxPingFailures;
    boolean insightsEnabled;
    long pendingMessageCountThreshold;
    long pendingMessageSizeInBytesThreshold;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code instance}.
     * Does not affect default value initialization.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final Builder from(WebSocketConfig instance) {
      Objects.requireNonNull(instance, "instance");
      pingDelay(instance.pingInterval());
      maxPingFailures(instance.maxMissedPings());
      insightsEnabled(instance.isPendingCheckEnabled());
      pendingMessageCountThreshold(instance.maxPendingMessages());
      pendingMessageSizeInBytesThreshold(instance.maxPendingBytes());
      return this;
    }

    /**
     * Initializes the value for the {@link WebSocketConfig#pingInterval() pingInterval} attribute.
     * Default value is derived from the instance data building. The builder value is used, if present,
     * otherwise derivation function used.
     * @param pingDelay The value for pingDelay
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("pingDelay")
    @CanIgnoreReturnValue
    public final Builder pingDelay(Duration pingDelay) {
      this.pingDelay = Objects.requireNonNull(pingDelay, "pingDelay");
      return this;
    }

    /**
     * Initializes the value for the {@link WebSocketConfig#maxMissedPings() maxMissedPings} attribute.
     * Default value is derived from the instance data building. The builder value is used, if present,
     * otherwise derivation function used.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link WebSocketConfig#maxMissedPings() maxMissedPings}.</em>
     * @param maxPingFailures The value for maxPingFailures
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxPingFailures")
    @CanIgnoreReturnValue
    public final Builder maxPingFailures(int maxPingFailures) {
      this.maxPingFailures = maxPingFailures;
      initBits &= ~INIT_BIT_MAX_PING_FAILURES;
      return this;
    }

    /**
     * Initializes the value for the {@link WebSocketConfig#isPendingCheckEnabled() isPendingCheckEnabled} attribute.
     * Default value is derived from the instance data building. The builder value is used, if present,
     * otherwise derivation function used.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link WebSocketConfig#isPendingCheckEnabled() isPendingCheckEnabled}.</em>
     * @param insightsEnabled The value for insightsEnabled
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("insightsEnabled")
    @CanIgnoreReturnValue
    public final Builder insightsEnabled(boolean insightsEnabled) {
      this.insightsEnabled = insightsEnabled;
      initBits &= ~INIT_BIT_INSIGHTS_ENABLED;
      return this;
    }

    /**
     * Initializes the value for the {@link WebSocketConfig#maxPendingMessages() maxPendingMessages} attribute.
     * Default value is derived from the instance data building. The builder value is used, if present,
     * otherwise derivation function used.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link WebSocketConfig#maxPendingMessages() maxPendingMessages}.</em>
     * @param pendingMessageCountThreshold The value for pendingMessageCountThreshold
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("pendingMessageCountThreshold")
    @CanIgnoreReturnValue
    public final Builder pendingMessageCountThreshold(long pendingMessageCountThreshold) {
      this.pendingMessageCountThreshold = pendingMessageCountThreshold;
      initBits &= ~INIT_BIT_PENDING_MESSAGE_COUNT_THRESHOLD;
      return this;
    }

    /**
     * Initializes the value for the {@link WebSocketConfig#maxPendingBytes() maxPendingBytes} attribute.
     * Default value is derived from the instance data building. The builder value is used, if present,
     * otherwise derivation function used.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link WebSocketConfig#maxPendingBytes() maxPendingBytes}.</em>
     * @param pendingMessageSizeInBytesThreshold The value for pendingMessageSizeInBytesThreshold
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("pendingMessageSizeInBytesThreshold")
    @CanIgnoreReturnValue
    public final Builder pendingMessageSizeInBytesThreshold(long pendingMessageSizeInBytesThreshold) {
      this.pendingMessageSizeInBytesThreshold = pendingMessageSizeInBytesThreshold;
      initBits &= ~INIT_BIT_PENDING_MESSAGE_SIZE_IN_BYTES_THRESHOLD;
      return this;
    }

    /**
     * Clears the values of all attributes.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public Builder clear() {
      initBits = 0x1f;
      pingDelay = null;
      maxPingFailures = 0;
      insightsEnabled = false;
      pendingMessageCountThreshold = 0L;
      pendingMessageSizeInBytesThreshold = 0L;
      return this;
    }

    /**
     * Builds a new {@link ImmutableWebSocketConfig ImmutableWebSocketConfig}.
     * @return An immutable instance of WebSocketConfig
     */
    public ImmutableWebSocketConfig build() {
      return intern (new ImmutableWebSocketConfig(this));
    }

    boolean isMaxPingFailuresSet() {
      return (initBits & INIT_BIT_MAX_PING_FAILURES) == 0;
    }

    boolean isInsightsEnabledSet() {
      return (initBits & INIT_BIT_INSIGHTS_ENABLED) == 0;
    }

    boolean isPendingMessageCountThresholdSet() {
      return (initBits & INIT_BIT_PENDING_MESSAGE_COUNT_THRESHOLD) == 0;
    }

    boolean isPendingMessageSizeInBytesThresholdSet() {
      return (initBits & INIT_BIT_PENDING_MESSAGE_SIZE_IN_BYTES_THRESHOLD) == 0;
    }

    @Override
    public Buildable buildAsConfig() {
      return build();
    }
  }
}
