package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Longs;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.edge.node.app.EdgeNodeConfig;
import com.torronix.edge.node.app.EdgeNodeGrpcCircuitBrakerConfig;
import com.torronix.edge.node.app.EdgeNodePeeringConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "EdgeNodeConfig", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableEdgeNodeConfig implements EdgeNodeConfig {
  private final Duration configSyncInterval;
  private final Duration publishStatusInterval;
  private final Duration multiWriterQueueDrainInterval;
  private final Duration logSessionTokenExceptionInterval;
  private final @Nullable Long maxArtifactSize;
  private final int multiWriterQueueMaxSize;
  private final int multiWriterRetryMaxAttempts;
  private final Duration multiWriterRetryDelay;
  private final int multiWriterRetryQueueMaxSize;
  private final int preemptiveCopyQueueMaxSize;
  private final long proxyClientMaxResponseLength;
  private final Duration proxyClientResponseTimeout;
  private final Duration proxyClientWriteTimeout;
  private final String serialization;
  private final Duration dvConnectionCheckInterval;
  private final int dvConnectionFailedChecksDisconnectedThreshold;
  private final Duration dvSignInRetryBaseInterval;
  private final Duration dvSignInMaxInterval;
  private final int dvSignInMaxRetries;
  private final Duration dvEntitlementSyncInterval;
  private final ByteBufStreamBufferingConfig replicationStreamBufferingConfig;
  private final Duration replicationClientReadTimeout;
  private final ImmutableEdgeNodePeeringConfig edgeNodePeeringConfig;
  private final CircuitBreakerConfig edgeNodeGrpcCircuitBrakerConfig;

  private transient volatile LazyValues lazyValues;
  private static final byte IN_PROGRESS_STATE = -1;
  private static final byte UNINITIALIZED_STATE = 0;
  private static final byte INITIALIZED_STATE = 1;

  // Shared instance holding only the interface defaults
  private static final ImmutableEdgeNodeConfig DEFAULT_INSTANCE = intern(new ImmutableEdgeNodeConfig());

  private ImmutableEdgeNodeConfig() {
    this.lazyValues = new LazyValues();
    this.maxArtifactSize = null;
    this.configSyncInterval = lazyValues.getConfigSyncInterval();
    this.publishStatusInterval = lazyValues.getPublishStatusInterval();
    this.multiWriterQueueDrainInterval = lazyValues.getMultiWriterQueueDrainInterval();
    this.logSessionTokenExceptionInterval = lazyValues.getLogSessionTokenExceptionInterval();
    this.multiWriterQueueMaxSize = lazyValues.getMultiWriterQueueMaxSize();
    this.multiWriterRetryMaxAttempts = lazyValues.getMultiWriterRetryMaxAttempts();
    this.multiWriterRetryDelay = lazyValues.getMultiWriterRetryDelay();
    this.multiWriterRetryQueueMaxSize = lazyValues.getMultiWriterRetryQueueMaxSize();
    this.preemptiveCopyQueueMaxSize = lazyValues.getPreemptiveCopyQueueMaxSize();
    this.proxyClientMaxResponseLength = lazyValues.getProxyClientMaxResponseLength();
    this.proxyClientResponseTimeout = lazyValues.getProxyClientResponseTimeout();
    this.proxyClientWriteTimeout = lazyValues.getProxyClientWriteTimeout();
    this.serialization = lazyValues.getSerialization();
    this.dvConnectionCheckInterval = lazyValues.getDvConnectionCheckInterval();
    this.dvConnectionFailedChecksDisconnectedThreshold = lazyValues.getDvConnectionFailedChecksDisconnectedThreshold();
    this.dvSignInRetryBaseInterval = lazyValues.getDvSignInRetryBaseInterval();
    this.dvSignInMaxInterval = lazyValues.getDvSignInMaxInterval();
    this.dvSignInMaxRetries = lazyValues.getDvSignInMaxRetries();
    this.dvEntitlementSyncInterval = lazyValues.getDvEntitlementSyncInterval();
    this.replicationStreamBufferingConfig = lazyValues.getReplicationStreamBufferingConfig();
    this.replicationClientReadTimeout = lazyValues.getReplicationClientReadTimeout();
    this.edgeNodePeeringConfig = lazyValues.getEdgeNodePeeringConfig();
    this.edgeNodeGrpcCircuitBrakerConfig = lazyValues.getEdgeNodeGrpcCircuitBrakerConfig();
    this.lazyValues = null;
  }

  ImmutableEdgeNodeConfig(Builder builder) {
    this.lazyValues = new LazyValues();
    this.maxArtifactSize = builder.maxArtifactSize;
    if (builder.configSyncInterval != null) {
      lazyValues.setConfigSyncInterval(builder.configSyncInterval);
    }
    if (builder.publishStatusInterval != null) {
      lazyValues.setPublishStatusInterval(builder.publishStatusInterval);
    }
    if (builder.multiWriterQueueDrainInterval != null) {
      lazyValues.setMultiWriterQueueDrainInterval(builder.multiWriterQueueDrainInterval);
    }
    if (builder.logSessionTokenExceptionInterval != null) {
      lazyValues.setLogSessionTokenExceptionInterval(builder.logSessionTokenExceptionInterval);
    }
    if (builder.multiWriterQueueMaxSizeIsSet()) {
      lazyValues.setMultiWriterQueueMaxSize(builder.multiWriterQueueMaxSize);
    }
    if (builder.multiWriterRetryMaxAttemptsIsSet()) {
      lazyValues.setMultiWriterRetryMaxAttempts(builder.multiWriterRetryMaxAttempts);
    }
    if (builder.multiWriterRetryDelay != null) {
      lazyValues.setMultiWriterRetryDelay(builder.multiWriterRetryDelay);
    }
    if (builder.multiWriterRetryQueueMaxSizeIsSet()) {
      lazyValues.setMultiWriterRetryQueueMaxSize(builder.multiWriterRetryQueueMaxSize);
    }
    if (builder.preemptiveCopyQueueMaxSizeIsSet()) {
      lazyValues.setPreemptiveCopyQueueMaxSize(builder.preemptiveCopyQueueMaxSize);
    }
    if (builder.proxyClientMaxResponseLengthIsSet()) {
      lazyValues.setProxyClientMaxResponseLength(builder.proxyClientMaxResponseLength);
    }
    if (builder.proxyClientResponseTimeout != null) {
      lazyValues.setProxyClientResponseTimeout(builder.proxyClientResponseTimeout);
    }
    if (builder.proxyClientWriteTimeout != null) {
      lazyValues.setProxyClientWriteTimeout(builder.proxyClientWriteTimeout);
    }
    if (builder.serialization != null) {
      lazyValues.setSerialization(builder.serialization);
    }
    if (builder.dvConnectionCheckInterval != null) {
      lazyValues.setDvConnectionCheckInterval(builder.dvConnectionCheckInterval);
    }
    if (builder.dvConnectionFailedChecksDisconnectedThresholdIsSet()) {
      lazyValues.setDvConnectionFailedChecksDisconnectedThreshold(builder.dvConnectionFailedChecksDisconnectedThreshold);
    }
    if (builder.dvSignInRetryBaseInterval != null) {
      lazyValues.setDvSignInRetryBaseInterval(builder.dvSignInRetryBaseInterval);
    }
    if (builder.dvSignInMaxInterval != null) {
      lazyValues.setDvSignInMaxInterval(builder.dvSignInMaxInterval);
    }
    if (builder.dvSignInMaxRetriesIsSet()) {
      lazyValues.setDvSignInMaxRetries(builder.dvSignInMaxRetries);
    }
    if (builder.dvEntitlementSyncInterval != null) {
      lazyValues.setDvEntitlementSyncInterval(builder.dvEntitlementSyncInterval);
    }
    if (builder.replicationStreamBufferingConfig != null) {
      lazyValues.setReplicationStreamBufferingConfig(buildReplicationStreamBufferingConfig(builder.replicationStreamBufferingConfig));
    }
    if (builder.replicationClientReadTimeout != null) {
      lazyValues.setReplicationClientReadTimeout(builder.replicationClientReadTimeout);
    }
    if (builder.edgeNodePeeringConfig != null) {
      lazyValues.setEdgeNodePeeringConfig(buildEdgeNodePeeringConfig(builder.edgeNodePeeringConfig));
    }
    if (builder.edgeNodeGrpcCircuitBrakerConfig != null) {
      lazyValues.setEdgeNodeGrpcCircuitBrakerConfig(buildEdgeNodeGrpcCircuitBrakerConfig(builder.edgeNodeGrpcCircuitBrakerConfig));
    }
    this.configSyncInterval = lazyValues.getConfigSyncInterval();
    this.publishStatusInterval = lazyValues.getPublishStatusInterval();
    this.multiWriterQueueDrainInterval = lazyValues.getMultiWriterQueueDrainInterval();
    this.logSessionTokenExceptionInterval = lazyValues.getLogSessionTokenExceptionInterval();
    this.multiWriterQueueMaxSize = lazyValues.getMultiWriterQueueMaxSize();
    this.multiWriterRetryMaxAttempts = lazyValues.getMultiWriterRetryMaxAttempts();
    this.multiWriterRetryDelay = lazyValues.getMultiWriterRetryDelay();
    this.multiWriterRetryQueueMaxSize = lazyValues.getMultiWriterRetryQueueMaxSize();
    this.preemptiveCopyQueueMaxSize = lazyValues.getPreemptiveCopyQueueMaxSize();
    this.proxyClientMaxResponseLength = lazyValues.getProxyClientMaxResponseLength();
    this.proxyClientResponseTimeout = lazyValues.getProxyClientResponseTimeout();
    this.proxyClientWriteTimeout = lazyValues.getProxyClientWriteTimeout();
    this.serialization = lazyValues.getSerialization();
    this.dvConnectionCheckInterval = lazyValues.getDvConnectionCheckInterval();
    this.dvConnectionFailedChecksDisconnectedThreshold = lazyValues.getDvConnectionFailedChecksDisconnectedThreshold();
    this.dvSignInRetryBaseInterval = lazyValues.getDvSignInRetryBaseInterval();
    this.dvSignInMaxInterval = lazyValues.getDvSignInMaxInterval();
    this.dvSignInMaxRetries = lazyValues.getDvSignInMaxRetries();
    this.dvEntitlementSyncInterval = lazyValues.getDvEntitlementSyncInterval();
    this.replicationStreamBufferingConfig = lazyValues.getReplicationStreamBufferingConfig();
    this.replicationClientReadTimeout = lazyValues.getReplicationClientReadTimeout();
    this.edgeNodePeeringConfig = lazyValues.getEdgeNodePeeringConfig();
    this.edgeNodeGrpcCircuitBrakerConfig = lazyValues.getEdgeNodeGrpcCircuitBrakerConfig();
    this.lazyValues = null;
  }

  private ImmutableEdgeNodeConfig(
      Duration configSyncInterval,
      Duration publishStatusInterval,
      Duration multiWriterQueueDrainInterval,
      Duration logSessionTokenExceptionInterval,
      @Nullable Long maxArtifactSize,
      int multiWriterQueueMaxSize,
      int multiWriterRetryMaxAttempts,
      Duration multiWriterRetryDelay,
      int multiWriterRetryQueueMaxSize,
      int preemptiveCopyQueueMaxSize,
      long proxyClientMaxResponseLength,
      Duration proxyClientResponseTimeout,
      Duration proxyClientWriteTimeout,
      String serialization,
      Duration dvConnectionCheckInterval,
      int dvConnectionFailedChecksDisconnectedThreshold,
      Duration dvSignInRetryBaseInterval,
      Duration dvSignInMaxInterval,
      int dvSignInMaxRetries,
      Duration dvEntitlementSyncInterval,
      ByteBufStreamBufferingConfig replicationStreamBufferingConfig,
      Duration replicationClientReadTimeout,
      ImmutableEdgeNodePeeringConfig edgeNodePeeringConfig,
      CircuitBreakerConfig edgeNodeGrpcCircuitBrakerConfig) {
    this.configSyncInterval = configSyncInterval;
    this.publishStatusInterval = publishStatusInterval;
    this.multiWriterQueueDrainInterval = multiWriterQueueDrainInterval;
    this.logSessionTokenExceptionInterval = logSessionTokenExceptionInterval;
    this.maxArtifactSize = maxArtifactSize;
    this.multiWriterQueueMaxSize = multiWriterQueueMaxSize;
    this.multiWriterRetryMaxAttempts = multiWriterRetryMaxAttempts;
    this.multiWriterRetryDelay = multiWriterRetryDelay;
    this.multiWriterRetryQueueMaxSize = multiWriterRetryQueueMaxSize;
    this.preemptiveCopyQueueMaxSize = preemptiveCopyQueueMaxSize;
    this.proxyClientMaxResponseLength = proxyClientMaxResponseLength;
    this.proxyClientResponseTimeout = proxyClientResponseTimeout;
    this.proxyClientWriteTimeout = proxyClientWriteTimeout;
    this.serialization = serialization;
    this.dvConnectionCheckInterval = dvConnectionCheckInterval;
    this.dvConnectionFailedChecksDisconnectedThreshold = dvConnectionFailedChecksDisconnectedThreshold;
    this.dvSignInRetryBaseInterval = dvSignInRetryBaseInterval;
    this.dvSignInMaxInterval = dvSignInMaxInterval;
    this.dvSignInMaxRetries = dvSignInMaxRetries;
    this.dvEntitlementSyncInterval = dvEntitlementSyncInterval;
    this.replicationStreamBufferingConfig = replicationStreamBufferingConfig;
    this.replicationClientReadTimeout = replicationClientReadTimeout;
    this.edgeNodePeeringConfig = edgeNodePeeringConfig;
    this.edgeNodeGrpcCircuitBrakerConfig = edgeNodeGrpcCircuitBrakerConfig;
    this.lazyValues = null;
  }

  // Values of the interface's default methods, read by LazyValues for unset attributes

  Duration defaultConfigSyncInterval() {
    return EdgeNodeConfig.super.getPollInterval();
  }

  Duration defaultPublishStatusInterval() {
    return EdgeNodeConfig.super.getRetryInterval();
  }

  Duration defaultMultiWriterQueueDrainInterval() {
    return EdgeNodeConfig.super.getTimeout();
  }

  Duration defaultLogSessionTokenExceptionInterval() {
    return EdgeNodeConfig.super.getRefreshInterval();
  }

  int defaultMultiWriterQueueMaxSize() {
    return EdgeNodeConfig.super.getMaxBufferedEvents();
  }

  int defaultMultiWriterRetryMaxAttempts() {
    return EdgeNodeConfig.super.getMaxConcurrentRequests();
  }

  Duration defaultMultiWriterRetryDelay() {
    return EdgeNodeConfig.super.getSessionTimeout();
  }

  int defaultMultiWriterRetryQueueMaxSize() {
    return EdgeNodeConfig.super.getMaxCacheEntries();
  }

  int defaultPreemptiveCopyQueueMaxSize() {
    return EdgeNodeConfig.super.getMaxBatchSize();
  }

  long defaultProxyClientMaxResponseLength() {
    return EdgeNodeConfig.super.getMinDirectUploadSize();
  }

  Duration defaultProxyClientResponseTimeout() {
    return EdgeNodeConfig.super.getInitialDelay();
  }

  Duration defaultProxyClientWriteTimeout() {
    return EdgeNodeConfig.super.getStartupDelay();
  }

  String defaultSerialization() {
    return EdgeNodeConfig.super.getWebClientName();
  }

  Duration defaultDvConnectionCheckInterval() {
    return EdgeNodeConfig.super.getConnectTimeout();
  }

  int defaultDvConnectionFailedChecksDisconnectedThreshold() {
    return EdgeNodeConfig.super.getMaxPingFailures();
  }

  Duration defaultDvSignInRetryBaseInterval() {
    return EdgeNodeConfig.super.getPingTimeout();
  }

  Duration defaultDvSignInMaxInterval() {
    return EdgeNodeConfig.super.getReconnectDelay();
  }

  int defaultDvSignInMaxRetries() {
    return EdgeNodeConfig.super.getMaxAttempts();
  }

  Duration defaultDvEntitlementSyncInterval() {
    return EdgeNodeConfig.super.getEntitlementRefreshInterval();
  }

  BufferConfig defaultReplicationStreamBufferingConfig() {
    return EdgeNodeConfig.super.getSecurityConfig();
  }

  Duration defaultReplicationClientReadTimeout() {
    return EdgeNodeConfig.super.getHeartbeatInterval();
  }

  EdgeNodePeeringConfig defaultEdgeNodePeeringConfig() {
    return EdgeNodeConfig.super.getPeeringConfig();
  }

  EdgeNodeGrpcCircuitBrakerConfig defaultEdgeNodeGrpcCircuitBrakerConfig() {
    return EdgeNodeConfig.super.getGrpcCircuitBreakerConfig();
  }

  /**
   * @return The computed-at-construction value of {@code configSyncInterval}.
   */
  @JsonProperty("configSyncInterval")
  @Override
  public Duration getPollInterval() {
    LazyValues v = lazyValues;
    return v != null ? v.getConfigSyncInterval() : configSyncInterval;
  }

  /**
   * @return The computed-at-construction value of {@code publishStatusInterval}.
   */
  @JsonProperty("publishStatusInterval")
  @Override
  public Duration getRetryInterval() {
    LazyValues v = lazyValues;
    return v != null ? v.getPublishStatusInterval() : publishStatusInterval;
  }

  /**
   * @return The computed-at-construction value of {@code multiWriterQueueDrainInterval}.
   */
  @JsonProperty("multiWriterQueueDrainInterval")
  @Override
  public Duration getTimeout() {
    LazyValues v = lazyValues;
    return v != null ? v.getMultiWriterQueueDrainInterval() : multiWriterQueueDrainInterval;
  }

  /**
   * @return The computed-at-construction value of {@code logSessionTokenExceptionInterval}.
   */
  @JsonProperty("logSessionTokenExceptionInterval")
  @Override
  public Duration getRefreshInterval() {
    LazyValues v = lazyValues;
    return v != null ? v.getLogSessionTokenExceptionInterval() : logSessionTokenExceptionInterval;
  }

  /**
   * @return The value of {@code maxArtifactSize}
   */
  @JsonProperty("maxArtifactSize")
  @Override
  public Optional<Long> getMaxArtifactSizeOverrideMib() {
    return Optional.ofNullable(maxArtifactSize);
  }

  /**
   * @return The computed-at-construction value of {@code multiWriterQueueMaxSize}.
   */
  @JsonProperty("multiWriterQueueMaxSize")
  @Override
  public int getMaxBufferedEvents() {
    LazyValues v = lazyValues;
    return v != null ? v.getMultiWriterQueueMaxSize() : multiWriterQueueMaxSize;
  }

  /**
   * @return The computed-at-construction value of {@code multiWriterRetryMaxAttempts}.
   */
  @JsonProperty("multiWriterRetryMaxAttempts")
  @Override
  public int getMaxConcurrentRequests() {
    LazyValues v = lazyValues;
    return v != null ? v.getMultiWriterRetryMaxAttempts() : multiWriterRetryMaxAttempts;
  }

  /**
   * @return The computed-at-construction value of {@code multiWriterRetryDelay}.
   */
  @JsonProperty("multiWriterRetryDelay")
  @Override
  public Duration getSessionTimeout() {
    LazyValues v = lazyValues;
    return v != null ? v.getMultiWriterRetryDelay() : multiWriterRetryDelay;
  }

  /**
   * @return The computed-at-construction value of {@code multiWriterRetryQueueMaxSize}.
   */
  @JsonProperty("multiWriterRetryQueueMaxSize")
  @Override
  public int getMaxCacheEntries() {
    LazyValues v = lazyValues;
    return v != null ? v.getMultiWriterRetryQueueMaxSize() : multiWriterRetryQueueMaxSize;
  }

  /**
   * @return The computed-at-construction value of {@code preemptiveCopyQueueMaxSize}.
   */
  @JsonProperty("preemptiveCopyQueueMaxSize")
  @Override
  public int getMaxBatchSize() {
    LazyValues v = lazyValues;
    return v != null ? v.getPreemptiveCopyQueueMaxSize() : preemptiveCopyQueueMaxSize;
  }

  /**
   * @return The computed-at-construction value of {@code proxyClientMaxResponseLength}.
   */
  @JsonProperty("proxyClientMaxResponseLength")
  @Override
  public long getMinDirectUploadSize() {
    LazyValues v = lazyValues;
    return v != null ? v.getProxyClientMaxResponseLength() : proxyClientMaxResponseLength;
  }

  /**
   * @return The computed-at-construction value of {@code proxyClientResponseTimeout}.
   */
  @JsonProperty("proxyClientResponseTimeout")
  @Override
  public Duration getInitialDelay() {
    LazyValues v = lazyValues;
    return v != null ? v.getProxyClientResponseTimeout() : proxyClientResponseTimeout;
  }

  /**
   * @return The computed-at-construction value of {@code proxyClientWriteTimeout}.
   */
  @JsonProperty("proxyClientWriteTimeout")
  @Override
  public Duration getStartupDelay() {
    LazyValues v = lazyValues;
    return v != null ? v.getProxyClientWriteTimeout() : proxyClientWriteTimeout;
  }

  /**
   * @return The computed-at-construction value of {@code serialization}.
   */
  @JsonProperty("serialization")
  @Override
  public String getWebClientName() {
    LazyValues v = lazyValues;
    return v != null ? v.getSerialization() : serialization;
  }

  /**
   * @return The computed-at-construction value of {@code dvConnectionCheckInterval}.
   */
  @JsonProperty("dvConnectionCheckInterval")
  @Override
  public Duration getConnectTimeout() {
    LazyValues v = lazyValues;
    return v != null ? v.getDvConnectionCheckInterval() : dvConnectionCheckInterval;
  }

  /**
   * @return The computed-at-construction value of {@code dvConnectionFailedChecksDisconnectedThreshold}.
   */
  @JsonProperty("dvConnectionFailedChecksDisconnectedThreshold")
  @Override
  public int getMaxPingFailures() {
    LazyValues v = lazyValues;
    return v != null ? v.getDvConnectionFailedChecksDisconnectedThreshold() : dvConnectionFailedChecksDisconnectedThreshold;
  }

  /**
   * @return The computed-at-construction value of {@code dvSignInRetryBaseInterval}.
   */
  @JsonProperty("dvSignInRetryBaseInterval")
  @Override
  public Duration getPingTimeout() {
    LazyValues v = lazyValues;
    return v != null ? v.getDvSignInRetryBaseInterval() : dvSignInRetryBaseInterval;
  }

  /**
   * @return The computed-at-construction value of {@code dvSignInMaxInterval}.
   */
  @JsonProperty("dvSignInMaxInterval")
  @Override
  public Duration getReconnectDelay() {
    LazyValues v = lazyValues;
    return v != null ? v.getDvSignInMaxInterval() : dvSignInMaxInterval;
  }

  /**
   * @return The computed-at-construction value of {@code dvSignInMaxRetries}.
   */
  @JsonProperty("dvSignInMaxRetries")
  @Override
  public int getMaxAttempts() {
    LazyValues v = lazyValues;
    return v != null ? v.getDvSignInMaxRetries() : dvSignInMaxRetries;
  }

  /**
   * @return The computed-at-construction value of {@code dvEntitlementSyncInterval}.
   */
  @JsonProperty("dvEntitlementSyncInterval")
  @Override
  public Duration getEntitlementRefreshInterval() {
    LazyValues v = lazyValues;
    return v != null ? v.getDvEntitlementSyncInterval() : dvEntitlementSyncInterval;
  }

  /**
   * @return The computed-at-construction value of {@code replicationStreamBufferingConfig}.
   */
  @JsonProperty("replicationStreamBufferingConfig")
  public ByteBufStreamBufferingConfig getReplicationStreamBufferingConfig() {
    LazyValues v = lazyValues;
    return v != null ? v.getReplicationStreamBufferingConfig() : replicationStreamBufferingConfig;
  }

  /**
   * @return The computed-at-construction value of {@code replicationClientReadTimeout}.
   */
  @JsonProperty("replicationClientReadTimeout")
  @Override
  public Duration getHeartbeatInterval() {
    LazyValues v = lazyValues;
    return v != null ? v.getReplicationClientReadTimeout() : replicationClientReadTimeout;
  }

  /**
   * @return The computed-at-construction value of {@code edgeNodePeeringConfig}.
   */
  @JsonProperty("edgeNodePeeringConfig")
  public ImmutableEdgeNodePeeringConfig getEdgeNodePeeringConfig() {
    LazyValues v = lazyValues;
    return v != null ? v.getEdgeNodePeeringConfig() : edgeNodePeeringConfig;
  }

  /**
   * @return The computed-at-construction value of {@code edgeNodeGrpcCircuitBrakerConfig}.
   */
  @JsonProperty("edgeNodeGrpcCircuitBrakerConfig")
  public CircuitBreakerConfig getEdgeNodeGrpcCircuitBrakerConfig() {
    LazyValues v = lazyValues;
    return v != null ? v.getEdgeNodeGrpcCircuitBrakerConfig() : edgeNodeGrpcCircuitBrakerConfig;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeNodeConfig#getPollInterval() configSyncInterval} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for configSyncInterval
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEdgeNodeConfig withConfigSyncInterval(Duration value) {
    if (this.configSyncInterval == value) return this;
    Duration newValue = Objects.requireNonNull(value, "configSyncInterval");
    return intern(new ImmutableEdgeNodeConfig(
        newValue,
        this.publishStatusInterval,
        this.multiWriterQueueDrainInterval,
        this.logSessionTokenExceptionInterval,
        this.maxArtifactSize,
        this.multiWriterQueueMaxSize,
        this.multiWriterRetryMaxAttempts,
        this.multiWriterRetryDelay,
        this.multiWriterRetryQueueMaxSize,
        this.preemptiveCopyQueueMaxSize,
        this.proxyClientMaxResponseLength,
        this.proxyClientResponseTimeout,
        this.proxyClientWriteTimeout,
        this.serialization,
        this.dvConnectionCheckInterval,
        this.dvConnectionFailedChecksDisconnectedThreshold,
        this.dvSignInRetryBaseInterval,
        this.dvSignInMaxInterval,
        this.dvSignInMaxRetries,
        this.dvEntitlementSyncInterval,
        this.replicationStreamBufferingConfig,
        this.replicationClientReadTimeout,
        this.edgeNodePeeringConfig,
        this.edgeNodeGrpcCircuitBrakerConfig));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeNodeConfig#getRetryInterval() publishStatusInterval} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for publishStatusInterval
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEdgeNodeConfig withPublishStatusInterval(Duration value) {
    if (this.publishStatusInterval == value) return this;
    Duration newValue = Objects.requireNonNull(value, "publishStatusInterval");
    return intern(new ImmutableEdgeNodeConfig(
        this.configSyncInterval,
        newValue,
        this.multiWriterQueueDrainInterval,
        this.logSessionTokenExceptionInterval,
        this.maxArtifactSize,
        this.multiWriterQueueMaxSize,
        this.multiWriterRetryMaxAttempts,
        this.multiWriterRetryDelay,
        this.multiWriterRetryQueueMaxSize,
        this.preemptiveCopyQueueMaxSize,
        this.proxyClientMaxResponseLength,
        this.proxyClientResponseTimeout,
        this.proxyClientWriteTimeout,
        this.serialization,
        this.dvConnectionCheckInterval,
        this.dvConnectionFailedChecksDisconnectedThreshold,
        this.dvSignInRetryBaseInterval,
        this.dvSignInMaxInterval,
        this.dvSignInMaxRetries,
        this.dvEntitlementSyncInterval,
        this.replicationStreamBufferingConfig,
        this.replicationClientReadTimeout,
        this.edgeNodePeeringConfig,
        this.edgeNodeGrpcCircuitBrakerConfig));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeNodeConfig#getTimeout() multiWriterQueueDrainInterval} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for multiWriterQueueDrainInterval
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEdgeNodeConfig withMultiWriterQueueDrainInterval(Duration value) {
    if (this.multiWriterQueueDrainInterval == value) return this;
    Duration newValue = Objects.requireNonNull(value, "multiWriterQueueDrainInterval");
    return intern(new ImmutableEdgeNodeConfig(
        this.configSyncInterval,
        this.publishStatusInterval,
        newValue,
        this.logSessionTokenExceptionInterval,
        this.maxArtifactSize,
        this.multiWriterQueueMaxSize,
        this.multiWriterRetryMaxAttempts,
        this.multiWriterRetryDelay,
        this.multiWriterRetryQueueMaxSize,
        this.preemptiveCopyQueueMaxSize,
        this.proxyClientMaxResponseLength,
        this.proxyClientResponseTimeout,
        this.proxyClientWriteTimeout,
        this.serialization,
        this.dvConnectionCheckInterval,
        this.dvConnectionFailedChecksDisconnectedThreshold,
        this.dvSignInRetryBaseInterval,
        this.dvSignInMaxInterval,
        this.dvSignInMaxRetries,
        this.dvEntitlementSyncInterval,
        this.replicationStreamBufferingConfig,
        this.replicationClientReadTimeout,
        this.edgeNodePeeringConfig,
        this.edgeNodeGrpcCircuitBrakerConfig));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeNodeConfig#getRefreshInterval() logSessionTokenExceptionInterval} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for logSessionTokenExceptionInterval
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEdgeNodeConfig withLogSessionTokenExceptionInterval(Duration value) {
    if (this.logSessionTokenExceptionInterval == value) return this;
    Duration newValue = Objects.requireNonNull(value, "logSessionTokenExceptionInterval");
    return intern(new ImmutableEdgeNodeConfig(
        this.configSyncInterval,
        this.publishStatusInterval,
        this.multiWriterQueueDrainInterval,
        newValue,
        this.maxArtifactSize,
        this.multiWriterQueueMaxSize,
        this.multiWriterRetryMaxAttempts,
        this.multiWriterRetryDelay,
        this.multiWriterRetryQueueMaxSize,
        this.preemptiveCopyQueueMaxSize,
        this.proxyClientMaxResponseLength,
        this.proxyClientResponseTimeout,
        this.proxyClientWriteTimeout,
        this.serialization,
        this.dvConnectionCheckInterval,
        this.dvConnectionFailedChecksDisconnectedThreshold,
        this.dvSignInRetryBaseInterval,
        this.dvSignInMaxInterval,
        this.dvSignInMaxRetries,
        this.dvEntitlementSyncInterval,
        this.replicationStreamBufferingConfig,
        this.replicationClientReadTimeout,
        this.edgeNodePeeringConfig,
        this.edgeNodeGrpcCircuitBrakerConfig));
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EdgeNodeConfig#getMaxArtifactSizeOverrideMib() maxArtifactSize} attribute.
   * @param value The value for maxArtifactSize
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEdgeNodeConfig withMaxArtifactSize(long value) {
    @Nullable Long newValue = value;
    if (Objects.equals(this.maxArtifactSize, newValue)) return this;
    return intern(new ImmutableEdgeNodeConfig(
        this.configSyncInterval,
        this.publishStatusInterval,
        this.multiWriterQueueDrainInterval,
        this.logSessionTokenExceptionInterval,
        newValue,
        this.multiWriterQueueMaxSize,
        this.multiWriterRetryMaxAttempts,
        this.multiWriterRetryDelay,
        this.multiWriterRetryQueueMaxSize,
        this.preemptiveCopyQueueMaxSize,
        this.proxyClientMaxResponseLength,
        this.proxyClientResponseTimeout,
        this.proxyClientWriteTimeout,
        this.serialization,
        this.dvConnectionCheckInterval,
        this.dvConnectionFailedChecksDisconnectedThreshold,
        this.dvSignInRetryBaseInterval,
        this.dvSignInMaxInterval,
        this.dvSignInMaxRetries,
        this.dvEntitlementSyncInterval,
        this.replicationStreamBufferingConfig,
        this.replicationClientReadTimeout,
        this.edgeNodePeeringConfig,
        this.edgeNodeGrpcCircuitBrakerConfig));
  }

  /**
   * Copy the current immutable object with {@code maxArtifactSize} present value set to optional value.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for maxArtifactSize
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEdgeNodeConfig withMaxArtifactSize(Optional<Long> optional) {
    @Nullable Long value = optional.orElse(null);
    if (Objects.equals(this.maxArtifactSize, value)) return this;
    return intern(new ImmutableEdgeNodeConfig(
        this.configSyncInterval,
        this.publishStatusInterval,
        this.multiWriterQueueDrainInterval,
        this.logSessionTokenExceptionInterval,
        value,
        this.multiWriterQueueMaxSize,
        this.multiWriterRetryMaxAttempts,
        this.multiWriterRetryDelay,
        this.multiWriterRetryQueueMaxSize,
        this.preemptiveCopyQueueMaxSize,
        this.proxyClientMaxResponseLength,
        this.proxyClientResponseTimeout,
        this.proxyClientWriteTimeout,
        this.serialization,
        this.dvConnectionCheckInterval,
        this.dvConnectionFailedChecksDisconnectedThreshold,
        this.dvSignInRetryBaseInterval,
        this.dvSignInMaxInterval,
        this.dvSignInMaxRetries,
        this.dvEntitlementSyncInterval,
        this.replicationStreamBufferingConfig,
        this.replicationClientReadTimeout,
        this.edgeNodePeeringConfig,
        this.edgeNodeGrpcCircuitBrakerConfig));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeNodeConfig#getMaxBufferedEvents() multiWriterQueueMaxSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for multiWriterQueueMaxSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEdgeNodeConfig withMultiWriterQueueMaxSize(int value) {
    if (this.multiWriterQueueMaxSize == value) return this;
    return intern(new ImmutableEdgeNodeConfig(
        this.configSyncInterval,
        this.publishStatusInterval,
        this.multiWriterQueueDrainInterval,
        this.logSessionTokenExceptionInterval,
        this.maxArtifactSize,
        value,
        this.multiWriterRetryMaxAttempts,
        this.multiWriterRetryDelay,
        this.multiWriterRetryQueueMaxSize,
        this.preemptiveCopyQueueMaxSize,
        this.proxyClientMaxResponseLength,
        this.proxyClientResponseTimeout,
        this.proxyClientWriteTimeout,
        this.serialization,
        this.dvConnectionCheckInterval,
        this.dvConnectionFailedChecksDisconnectedThreshold,
        this.dvSignInRetryBaseInterval,
        this.dvSignInMaxInterval,
        this.dvSignInMaxRetries,
        this.dvEntitlementSyncInterval,
        this.replicationStreamBufferingConfig,
        this.replicationClientReadTimeout,
        this.edgeNodePeeringConfig,
        this.edgeNodeGrpcCircuitBrakerConfig));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeNodeConfig#getMaxConcurrentRequests() multiWriterRetryMaxAttempts} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for multiWriterRetryMaxAttempts
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEdgeNodeConfig withMultiWriterRetryMaxAttempts(int value) {
    if (this.multiWriterRetryMaxAttempts == value) return this;
    return intern(new ImmutableEdgeNodeConfig(
        this.configSyncInterval,
        this.publishStatusInterval,
        this.multiWriterQueueDrainInterval,
        this.logSessionTokenExceptionInterval,
        this.maxArtifactSize,
        this.multiWriterQueueMaxSize,
        value,
        this.multiWriterRetryDelay,
        this.multiWriterRetryQueueMaxSize,
        this.preemptiveCopyQueueMaxSize,
        this.proxyClientMaxResponseLength,
        this.proxyClientResponseTimeout,
        this.proxyClientWriteTimeout,
        this.serialization,
        this.dvConnectionCheckInterval,
        this.dvConnectionFailedChecksDisconnectedThreshold,
        this.dvSignInRetryBaseInterval,
        this.dvSignInMaxInterval,
        this.dvSignInMaxRetries,
        this.dvEntitlementSyncInterval,
        this.replicationStreamBufferingConfig,
        this.replicationClientReadTimeout,
        this.edgeNodePeeringConfig,
        this.edgeNodeGrpcCircuitBrakerConfig));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeNodeConfig#getSessionTimeout() multiWriterRetryDelay} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for multiWriterRetryDelay
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEdgeNodeConfig withMultiWriterRetryDelay(Duration value) {
    if (this.multiWriterRetryDelay == value) return this;
    Duration newValue = Objects.requireNonNull(value, "multiWriterRetryDelay");
    return intern(new ImmutableEdgeNodeConfig(
        this.configSyncInterval,
        this.publishStatusInterval,
        this.multiWriterQueueDrainInterval,
        this.logSessionTokenExceptionInterval,
        this.maxArtifactSize,
        this.multiWriterQueueMaxSize,
        this.multiWriterRetryMaxAttempts,
        newValue,
        this.multiWriterRetryQueueMaxSize,
        this.preemptiveCopyQueueMaxSize,
        this.proxyClientMaxResponseLength,
        this.proxyClientResponseTimeout,
        this.proxyClientWriteTimeout,
        this.serialization,
        this.dvConnectionCheckInterval,
        this.dvConnectionFailedChecksDisconnectedThreshold,
        this.dvSignInRetryBaseInterval,
        this.dvSignInMaxInterval,
        this.dvSignInMaxRetries,
        this.dvEntitlementSyncInterval,
        this.replicationStreamBufferingConfig,
        this.replicationClientReadTimeout,
        this.edgeNodePeeringConfig,
        this.edgeNodeGrpcCircuitBrakerConfig));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeNodeConfig#getMaxCacheEntries() multiWriterRetryQueueMaxSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for multiWriterRetryQueueMaxSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEdgeNodeConfig withMultiWriterRetryQueueMaxSize(int value) {
    if (this.multiWriterRetryQueueMaxSize == value) return this;
    return intern(new ImmutableEdgeNodeConfig(
        this.configSyncInterval,
        this.publishStatusInterval,
        this.multiWriterQueueDrainInterval,
        this.logSessionTokenExceptionInterval,
        this.maxArtifactSize,
        this.multiWriterQueueMaxSize,
        this.multiWriterRetryMaxAttempts,
        this.multiWriterRetryDelay,
        value,
        this.preemptiveCopyQueueMaxSize,
        this.proxyClientMaxResponseLength,
        this.proxyClientResponseTimeout,
        this.proxyClientWriteTimeout,
        this.serialization,
        this.dvConnectionCheckInterval,
        this.dvConnectionFailedChecksDisconnectedThreshold,
        this.dvSignInRetryBaseInterval,
        this.dvSignInMaxInterval,
        this.dvSignInMaxRetries,
        this.dvEntitlementSyncInterval,
        this.replicationStreamBufferingConfig,
        this.replicationClientReadTimeout,
        this.edgeNodePeeringConfig,
        this.edgeNodeGrpcCircuitBrakerConfig));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeNodeConfig#getMaxBatchSize() preemptiveCopyQueueMaxSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for preemptiveCopyQueueMaxSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEdgeNodeConfig withPreemptiveCopyQueueMaxSize(int value) {
    if (this.preemptiveCopyQueueMaxSize == value) return this;
    return intern(new ImmutableEdgeNodeConfig(
        this.configSyncInterval,
        this.publishStatusInterval,
        this.multiWriterQueueDrainInterval,
        this.logSessionTokenExceptionInterval,
        this.maxArtifactSize,
        this.multiWriterQueueMaxSize,
        this.multiWriterRetryMaxAttempts,
        this.multiWriterRetryDelay,
        this.multiWriterRetryQueueMaxSize,
        value,
        this.proxyClientMaxResponseLength,
        this.proxyClientResponseTimeout,
        this.proxyClientWriteTimeout,
        this.serialization,
        this.dvConnectionCheckInterval,
        this.dvConnectionFailedChecksDisconnectedThreshold,
        this.dvSignInRetryBaseInterval,
        this.dvSignInMaxInterval,
        this.dvSignInMaxRetries,
        this.dvEntitlementSyncInterval,
        this.replicationStreamBufferingConfig,
        this.replicationClientReadTimeout,
        this.edgeNodePeeringConfig,
        this.edgeNodeGrpcCircuitBrakerConfig));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeNodeConfig#getMinDirectUploadSize() proxyClientMaxResponseLength} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for proxyClientMaxResponseLength
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEdgeNodeConfig withProxyClientMaxResponseLength(long value) {
    if (this.proxyClientMaxResponseLength == value) return this;
    return intern(new ImmutableEdgeNodeConfig(
        this.configSyncInterval,
        this.publishStatusInterval,
        this.multiWriterQueueDrainInterval,
        this.logSessionTokenExceptionInterval,
        this.maxArtifactSize,
        this.multiWriterQueueMaxSize,
        this.multiWriterRetryMaxAttempts,
        this.multiWriterRetryDelay,
        this.multiWriterRetryQueueMaxSize,
        this.preemptiveCopyQueueMaxSize,
        value,
        this.proxyClientResponseTimeout,
        this.proxyClientWriteTimeout,
        this.serialization,
        this.dvConnectionCheckInterval,
        this.dvConnectionFailedChecksDisconnectedThreshold,
        this.dvSignInRetryBaseInterval,
        this.dvSignInMaxInterval,
        this.dvSignInMaxRetries,
        this.dvEntitlementSyncInterval,
        this.replicationStreamBufferingConfig,
        this.replicationClientReadTimeout,
        this.edgeNodePeeringConfig,
        this.edgeNodeGrpcCircuitBrakerConfig));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeNodeConfig#getInitialDelay() proxyClientResponseTimeout} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for proxyClientResponseTimeout
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEdgeNodeConfig withProxyClientResponseTimeout(Duration value) {
    if (this.proxyClientResponseTimeout == value) return this;
    Duration newValue = Objects.requireNonNull(value, "proxyClientResponseTimeout");
    return intern(new ImmutableEdgeNodeConfig(
        this.configSyncInterval,
        this.publishStatusInterval,
        this.multiWriterQueueDrainInterval,
        this.logSessionTokenExceptionInterval,
        this.maxArtifactSize,
        this.multiWriterQueueMaxSize,
        this.multiWriterRetryMaxAttempts,
        this.multiWriterRetryDelay,
        this.multiWriterRetryQueueMaxSize,
        this.preemptiveCopyQueueMaxSize,
        this.proxyClientMaxResponseLength,
        newValue,
        this.proxyClientWriteTimeout,
        this.serialization,
        this.dvConnectionCheckInterval,
        this.dvConnectionFailedChecksDisconnectedThreshold,
        this.dvSignInRetryBaseInterval,
        this.dvSignInMaxInterval,
        this.dvSignInMaxRetries,
        this.dvEntitlementSyncInterval,
        this.replicationStreamBufferingConfig,
        this.replicationClientReadTimeout,
        this.edgeNodePeeringConfig,
        this.edgeNodeGrpcCircuitBrakerConfig));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeNodeConfig#getStartupDelay() proxyClientWriteTimeout} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for proxyClientWriteTimeout
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEdgeNodeConfig withProxyClientWriteTimeout(Duration value) {
    if (this.proxyClientWriteTimeout == value) return this;
    Duration newValue = Objects.requireNonNull(value, "proxyClientWriteTimeout");
    return intern(new ImmutableEdgeNodeConfig(
        this.configSyncInterval,
        this.publishStatusInterval,
        this.multiWriterQueueDrainInterval,
        this.logSessionTokenExceptionInterval,
        this.maxArtifactSize,
        this.multiWriterQueueMaxSize,
        this.multiWriterRetryMaxAttempts,
        this.multiWriterRetryDelay,
        this.multiWriterRetryQueueMaxSize,
        this.preemptiveCopyQueueMaxSize,
        this.proxyClientMaxResponseLength,
        this.proxyClientResponseTimeout,
        newValue,
        this.serialization,
        this.dvConnectionCheckInterval,
        this.dvConnectionFailedChecksDisconnectedThreshold,
        this.dvSignInRetryBaseInterval,
        this.dvSignInMaxInterval,
        this.dvSignInMaxRetries,
        this.dvEntitlementSyncInterval,
        this.replicationStreamBufferingConfig,
        this.replicationClientReadTimeout,
        this.edgeNodePeeringConfig,
        this.edgeNodeGrpcCircuitBrakerConfig));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeNodeConfig#getWebClientName() serialization} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for serialization
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEdgeNodeConfig withSerialization(String value) {
    String newValue = Objects.requireNonNull(value, "serialization");
    if (this.serialization.equals(newValue)) return this;
    return intern(new ImmutableEdgeNodeConfig(
        this.configSyncInterval,
        this.publishStatusInterval,
        this.multiWriterQueueDrainInterval,
        this.logSessionTokenExceptionInterval,
        this.maxArtifactSize,
        this.multiWriterQueueMaxSize,
        this.multiWriterRetryMaxAttempts,
        this.multiWriterRetryDelay,
        this.multiWriterRetryQueueMaxSize,
        this.preemptiveCopyQueueMaxSize,
        this.proxyClientMaxResponseLength,
        this.proxyClientResponseTimeout,
        this.proxyClientWriteTimeout,
        newValue,
        this.dvConnectionCheckInterval,
        this.dvConnectionFailedChecksDisconnectedThreshold,
        this.dvSignInRetryBaseInterval,
        this.dvSignInMaxInterval,
        this.dvSignInMaxRetries,
        this.dvEntitlementSyncInterval,
        this.replicationStreamBufferingConfig,
        this.replicationClientReadTimeout,
        this.edgeNodePeeringConfig,
        this.edgeNodeGrpcCircuitBrakerConfig));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeNodeConfig#getConnectTimeout() dvConnectionCheckInterval} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dvConnectionCheckInterval
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEdgeNodeConfig withDvConnectionCheckInterval(Duration value) {
    if (this.dvConnectionCheckInterval == value) return this;
    Duration newValue = Objects.requireNonNull(value, "dvConnectionCheckInterval");
    return intern(new ImmutableEdgeNodeConfig(
        this.configSyncInterval,
        this.publishStatusInterval,
        this.multiWriterQueueDrainInterval,
        this.logSessionTokenExceptionInterval,
        this.maxArtifactSize,
        this.multiWriterQueueMaxSize,
        this.multiWriterRetryMaxAttempts,
        this.multiWriterRetryDelay,
        this.multiWriterRetryQueueMaxSize,
        this.preemptiveCopyQueueMaxSize,
        this.proxyClientMaxResponseLength,
        this.proxyClientResponseTimeout,
        this.proxyClientWriteTimeout,
        this.serialization,
        newValue,
        this.dvConnectionFailedChecksDisconnectedThreshold,
        this.dvSignInRetryBaseInterval,
        this.dvSignInMaxInterval,
        this.dvSignInMaxRetries,
        this.dvEntitlementSyncInterval,
        this.replicationStreamBufferingConfig,
        this.replicationClientReadTimeout,
        this.edgeNodePeeringConfig,
        this.edgeNodeGrpcCircuitBrakerConfig));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeNodeConfig#getMaxPingFailures() dvConnectionFailedChecksDisconnectedThreshold} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dvConnectionFailedChecksDisconnectedThreshold
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEdgeNodeConfig withDvConnectionFailedChecksDisconnectedThreshold(int value) {
    if (this.dvConnectionFailedChecksDisconnectedThreshold == value) return this;
    return intern(new ImmutableEdgeNodeConfig(
        this.configSyncInterval,
        this.publishStatusInterval,
        this.multiWriterQueueDrainInterval,
        this.logSessionTokenExceptionInterval,
        this.maxArtifactSize,
        this.multiWriterQueueMaxSize,
        this.multiWriterRetryMaxAttempts,
        this.multiWriterRetryDelay,
        this.multiWriterRetryQueueMaxSize,
        this.preemptiveCopyQueueMaxSize,
        this.proxyClientMaxResponseLength,
        this.proxyClientResponseTimeout,
        this.proxyClientWriteTimeout,
        this.serialization,
        this.dvConnectionCheckInterval,
        value,
        this.dvSignInRetryBaseInterval,
        this.dvSignInMaxInterval,
        this.dvSignInMaxRetries,
        this.dvEntitlementSyncInterval,
        this.replicationStreamBufferingConfig,
        this.replicationClientReadTimeout,
        this.edgeNodePeeringConfig,
        this.edgeNodeGrpcCircuitBrakerConfig));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeNodeConfig#getPingTimeout() dvSignInRetryBaseInterval} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dvSignInRetryBaseInterval
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEdgeNodeConfig withDvSignInRetryBaseInterval(Duration value) {
    if (this.dvSignInRetryBaseInterval == value) return this;
    Duration newValue = Objects.requireNonNull(value, "dvSignInRetryBaseInterval");
    return intern(new ImmutableEdgeNodeConfig(
        this.configSyncInterval,
        this.publishStatusInterval,
        this.multiWriterQueueDrainInterval,
        this.logSessionTokenExceptionInterval,
        this.maxArtifactSize,
        this.multiWriterQueueMaxSize,
        this.multiWriterRetryMaxAttempts,
        this.multiWriterRetryDelay,
        this.multiWriterRetryQueueMaxSize,
        this.preemptiveCopyQueueMaxSize,
        this.proxyClientMaxResponseLength,
        this.proxyClientResponseTimeout,
        this.proxyClientWriteTimeout,
        this.serialization,
        this.dvConnectionCheckInterval,
        this.dvConnectionFailedChecksDisconnectedThreshold,
        newValue,
        this.dvSignInMaxInterval,
        this.dvSignInMaxRetries,
        this.dvEntitlementSyncInterval,
        this.replicationStreamBufferingConfig,
        this.replicationClientReadTimeout,
        this.edgeNodePeeringConfig,
        this.edgeNodeGrpcCircuitBrakerConfig));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeNodeConfig#getReconnectDelay() dvSignInMaxInterval} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dvSignInMaxInterval
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEdgeNodeConfig withDvSignInMaxInterval(Duration value) {
    if (this.dvSignInMaxInterval == value) return this;
    Duration newValue = Objects.requireNonNull(value, "dvSignInMaxInterval");
    return intern(new ImmutableEdgeNodeConfig(
        this.configSyncInterval,
        this.publishStatusInterval,
        this.multiWriterQueueDrainInterval,
        this.logSessionTokenExceptionInterval,
        this.maxArtifactSize,
        this.multiWriterQueueMaxSize,
        this.multiWriterRetryMaxAttempts,
        this.multiWriterRetryDelay,
        this.multiWriterRetryQueueMaxSize,
        this.preemptiveCopyQueueMaxSize,
        this.proxyClientMaxResponseLength,
        this.proxyClientResponseTimeout,
        this.proxyClientWriteTimeout,
        this.serialization,
        this.dvConnectionCheckInterval,
        this.dvConnectionFailedChecksDisconnectedThreshold,
        this.dvSignInRetryBaseInterval,
        newValue,
        this.dvSignInMaxRetries,
        this.dvEntitlementSyncInterval,
        this.replicationStreamBufferingConfig,
        this.replicationClientReadTimeout,
        this.edgeNodePeeringConfig,
        this.edgeNodeGrpcCircuitBrakerConfig));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeNodeConfig#getMaxAttempts() dvSignInMaxRetries} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dvSignInMaxRetries
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEdgeNodeConfig withDvSignInMaxRetries(int value) {
    if (this.dvSignInMaxRetries == value) return this;
    return intern(new ImmutableEdgeNodeConfig(
        this.configSyncInterval,
        this.publishStatusInterval,
        this.multiWriterQueueDrainInterval,
        this.logSessionTokenExceptionInterval,
        this.maxArtifactSize,
        this.multiWriterQueueMaxSize,
        this.multiWriterRetryMaxAttempts,
        this.multiWriterRetryDelay,
        this.multiWriterRetryQueueMaxSize,
        this.preemptiveCopyQueueMaxSize,
        this.proxyClientMaxResponseLength,
        this.proxyClientResponseTimeout,
        this.proxyClientWriteTimeout,
        this.serialization,
        this.dvConnectionCheckInterval,
        this.dvConnectionFailedChecksDisconnectedThreshold,
        this.dvSignInRetryBaseInterval,
        this.dvSignInMaxInterval,
        value,
        this.dvEntitlementSyncInterval,
        this.replicationStreamBufferingConfig,
        this.replicationClientReadTimeout,
        this.edgeNodePeeringConfig,
        this.edgeNodeGrpcCircuitBrakerConfig));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeNodeConfig#getEntitlementRefreshInterval() dvEntitlementSyncInterval} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dvEntitlementSyncInterval
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEdgeNodeConfig withDvEntitlementSyncInterval(Duration value) {
    if (this.dvEntitlementSyncInterval == value) return this;
    Duration newValue = Objects.requireNonNull(value, "dvEntitlementSyncInterval");
    return intern(new ImmutableEdgeNodeConfig(
        this.configSyncInterval,
        this.publishStatusInterval,
        this.multiWriterQueueDrainInterval,
        this.logSessionTokenExceptionInterval,
        this.maxArtifactSize,
        this.multiWriterQueueMaxSize,
        this.multiWriterRetryMaxAttempts,
        this.multiWriterRetryDelay,
        this.multiWriterRetryQueueMaxSize,
        this.preemptiveCopyQueueMaxSize,
        this.proxyClientMaxResponseLength,
        this.proxyClientResponseTimeout,
        this.proxyClientWriteTimeout,
        this.serialization,
        this.dvConnectionCheckInterval,
        this.dvConnectionFailedChecksDisconnectedThreshold,
        this.dvSignInRetryBaseInterval,
        this.dvSignInMaxInterval,
        this.dvSignInMaxRetries,
        newValue,
        this.replicationStreamBufferingConfig,
        this.replicationClientReadTimeout,
        this.edgeNodePeeringConfig,
        this.edgeNodeGrpcCircuitBrakerConfig));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeNodeConfig#getSecurityConfig() replicationStreamBufferingConfig} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for replicationStreamBufferingConfig
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEdgeNodeConfig withReplicationStreamBufferingConfig(BufferConfig value) {
    if (this.replicationStreamBufferingConfig == value) return this;
    ByteBufStreamBufferingConfig newValue = ByteBufStreamBufferingConfig.builder().mergeFrom(value).buildConfig();
    return intern(new ImmutableEdgeNodeConfig(
        this.configSyncInterval,
        this.publishStatusInterval,
        this.multiWriterQueueDrainInterval,
        this.logSessionTokenExceptionInterval,
        this.maxArtifactSize,
        this.multiWriterQueueMaxSize,
        this.multiWriterRetryMaxAttempts,
        this.multiWriterRetryDelay,
        this.multiWriterRetryQueueMaxSize,
        this.preemptiveCopyQueueMaxSize,
        this.proxyClientMaxResponseLength,
        this.proxyClientResponseTimeout,
        this.proxyClientWriteTimeout,
        this.serialization,
        this.dvConnectionCheckInterval,
        this.dvConnectionFailedChecksDisconnectedThreshold,
        this.dvSignInRetryBaseInterval,
        this.dvSignInMaxInterval,
        this.dvSignInMaxRetries,
        this.dvEntitlementSyncInterval,
        newValue,
        this.replicationClientReadTimeout,
        this.edgeNodePeeringConfig,
        this.edgeNodeGrpcCircuitBrakerConfig));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeNodeConfig#getHeartbeatInterval() replicationClientReadTimeout} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for replicationClientReadTimeout
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEdgeNodeConfig withReplicationClientReadTimeout(Duration value) {
    if (this.replicationClientReadTimeout == value) return this;
    Duration newValue = Objects.requireNonNull(value, "replicationClientReadTimeout");
    return intern(new ImmutableEdgeNodeConfig(
        this.configSyncInterval,
        this.publishStatusInterval,
        this.multiWriterQueueDrainInterval,
        this.logSessionTokenExceptionInterval,
        this.maxArtifactSize,
        this.multiWriterQueueMaxSize,
        this.multiWriterRetryMaxAttempts,
        this.multiWriterRetryDelay,
        this.multiWriterRetryQueueMaxSize,
        this.preemptiveCopyQueueMaxSize,
        this.proxyClientMaxResponseLength,
        this.proxyClientResponseTimeout,
        this.proxyClientWriteTimeout,
        this.serialization,
        this.dvConnectionCheckInterval,
        this.dvConnectionFailedChecksDisconnectedThreshold,
        this.dvSignInRetryBaseInterval,
        this.dvSignInMaxInterval,
        this.dvSignInMaxRetries,
        this.dvEntitlementSyncInterval,
        this.replicationStreamBufferingConfig,
        newValue,
        this.edgeNodePeeringConfig,
        this.edgeNodeGrpcCircuitBrakerConfig));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeNodeConfig#getPeeringConfig() edgeNodePeeringConfig} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for edgeNodePeeringConfig
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEdgeNodeConfig withEdgeNodePeeringConfig(EdgeNodePeeringConfig value) {
    if (this.edgeNodePeeringConfig == value) return this;
    ImmutableEdgeNodePeeringConfig newValue = ImmutableEdgeNodePeeringConfig.builder().from(value).build();
    return intern(new ImmutableEdgeNodeConfig(
        this.configSyncInterval,
        this.publishStatusInterval,
        this.multiWriterQueueDrainInterval,
        this.logSessionTokenExceptionInterval,
        this.maxArtifactSize,
        this.multiWriterQueueMaxSize,
        this.multiWriterRetryMaxAttempts,
        this.multiWriterRetryDelay,
        this.multiWriterRetryQueueMaxSize,
        this.preemptiveCopyQueueMaxSize,
        this.proxyClientMaxResponseLength,
        this.proxyClientResponseTimeout,
        this.proxyClientWriteTimeout,
        this.serialization,
        this.dvConnectionCheckInterval,
        this.dvConnectionFailedChecksDisconnectedThreshold,
        this.dvSignInRetryBaseInterval,
        this.dvSignInMaxInterval,
        this.dvSignInMaxRetries,
        this.dvEntitlementSyncInterval,
        this.replicationStreamBufferingConfig,
        this.replicationClientReadTimeout,
        newValue,
        this.edgeNodeGrpcCircuitBrakerConfig));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeNodeConfig#getGrpcCircuitBreakerConfig() edgeNodeGrpcCircuitBrakerConfig} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for edgeNodeGrpcCircuitBrakerConfig
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEdgeNodeConfig withEdgeNodeGrpcCircuitBrakerConfig(EdgeNodeGrpcCircuitBrakerConfig value) {
    if (this.edgeNodeGrpcCircuitBrakerConfig == value) return this;
    CircuitBreakerConfig newValue = CircuitBreakerConfig.builder().from(value).build();
    return intern(new ImmutableEdgeNodeConfig(
        this.configSyncInterval,
        this.publishStatusInterval,
        this.multiWriterQueueDrainInterval,
        this.logSessionTokenExceptionInterval,
        this.maxArtifactSize,
        this.multiWriterQueueMaxSize,
        this.multiWriterRetryMaxAttempts,
        this.multiWriterRetryDelay,
        this.multiWriterRetryQueueMaxSize,
        this.preemptiveCopyQueueMaxSize,
        this.proxyClientMaxResponseLength,
        this.proxyClientResponseTimeout,
        this.proxyClientWriteTimeout,
        this.serialization,
        this.dvConnectionCheckInterval,
        this.dvConnectionFailedChecksDisconnectedThreshold,
        this.dvSignInRetryBaseInterval,
        this.dvSignInMaxInterval,
        this.dvSignInMaxRetries,
        this.dvEntitlementSyncInterval,
        this.replicationStreamBufferingConfig,
        this.replicationClientReadTimeout,
        this.edgeNodePeeringConfig,
        newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableEdgeNodeConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableEdgeNodeConfig
        && isEqualTo((ImmutableEdgeNodeConfig) another);
  }

  private boolean isEqualTo(ImmutableEdgeNodeConfig another) {
    return configSyncInterval.equals(another.configSyncInterval)
        && publishStatusInterval.equals(another.publishStatusInterval)
        && multiWriterQueueDrainInterval.equals(another.multiWriterQueueDrainInterval)
        && logSessionTokenExceptionInterval.equals(another.logSessionTokenExceptionInterval)
        && Objects.equals(maxArtifactSize, another.maxArtifactSize)
        && multiWriterQueueMaxSize == another.multiWriterQueueMaxSize
        && multiWriterRetryMaxAttempts == another.multiWriterRetryMaxAttempts
        && multiWriterRetryDelay.equals(another.multiWriterRetryDelay)
        && multiWriterRetryQueueMaxSize == another.multiWriterRetryQueueMaxSize
        && preemptiveCopyQueueMaxSize == another.preemptiveCopyQueueMaxSize
        && proxyClientMaxResponseLength == another.proxyClientMaxResponseLength
        && proxyClientResponseTimeout.equals(another.proxyClientResponseTimeout)
        && proxyClientWriteTimeout.equals(another.proxyClientWriteTimeout)
        && serialization.equals(another.serialization)
        && dvConnectionCheckInterval.equals(another.dvConnectionCheckInterval)
        && dvConnectionFailedChecksDisconnectedThreshold == another.dvConnectionFailedChecksDisconnectedThreshold
        && dvSignInRetryBaseInterval.equals(another.dvSignInRetryBaseInterval)
        && dvSignInMaxInterval.equals(another.dvSignInMaxInterval)
        && dvSignInMaxRetries == another.dvSignInMaxRetries
        && dvEntitlementSyncInterval.equals(another.dvEntitlementSyncInterval)
        && replicationStreamBufferingConfig.equals(another.replicationStreamBufferingConfig)
        && replicationClientReadTimeout.equals(another.replicationClientReadTimeout)
        && edgeNodePeeringConfig.equals(another.edgeNodePeeringConfig)
        && edgeNodeGrpcCircuitBrakerConfig.equals(another.edgeNodeGrpcCircuitBrakerConfig);
  }

  /**
   * Computes a hash code from attributes: {@code configSyncInterval}, {@code publishStatusInterval}, {@code multiWriterQueueDrainInterval}, {@code logSessionTokenExceptionInterval}, {@code maxArtifactSize}, {@code multiWriterQueueMaxSize}, {@code multiWriterRetryMaxAttempts}, {@code multiWriterRetryDelay}, {@code multiWriterRetryQueueMaxSize}, {@code preemptiveCopyQueueMaxSize}, {@code proxyClientMaxResponseLength}, {@code proxyClientResponseTimeout}, {@code proxyClientWriteTimeout}, {@code serialization}, {@code dvConnectionCheckInterval}, {@code dvConnectionFailedChecksDisconnectedThreshold}, {@code dvSignInRetryBaseInterval}, {@code dvSignInMaxInterval}, {@code dvSignInMaxRetries}, {@code dvEntitlementSyncInterval}, {@code replicationStreamBufferingConfig}, {@code replicationClientReadTimeout}, {@code edgeNodePeeringConfig}, {@code edgeNodeGrpcCircuitBrakerConfig}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + configSyncInterval.hashCode();
    h += (h << 5) + publishStatusInterval.hashCode();
    h += (h << 5) + multiWriterQueueDrainInterval.hashCode();
    h += (h << 5) + logSessionTokenExceptionInterval.hashCode();
    h += (h << 5) + Objects.hashCode(maxArtifactSize);
    h += (h << 5) + multiWriterQueueMaxSize;
    h += (h << 5) + multiWriterRetryMaxAttempts;
    h += (h << 5) + multiWriterRetryDelay.hashCode();
    h += (h << 5) + multiWriterRetryQueueMaxSize;
    h += (h << 5) + preemptiveCopyQueueMaxSize;
    h += (h << 5) + Longs.hashCode(proxyClientMaxResponseLength);
    h += (h << 5) + proxyClientResponseTimeout.hashCode();
    h += (h << 5) + proxyClientWriteTimeout.hashCode();
    h += (h << 5) + serialization.hashCode();
    h += (h << 5) + dvConnectionCheckInterval.hashCode();
    h += (h << 5) + dvConnectionFailedChecksDisconnectedThreshold;
    h += (h << 5) + dvSignInRetryBaseInterval.hashCode();
    h += (h << 5) + dvSignInMaxInterval.hashCode();
    h += (h << 5) + dvSignInMaxRetries;
    h += (h << 5) + dvEntitlementSyncInterval.hashCode();
    h += (h << 5) + replicationStreamBufferingConfig.hashCode();
    h += (h << 5) + replicationClientReadTimeout.hashCode();
    h += (h << 5) + edgeNodePeeringConfig.hashCode();
    h += (h << 5) + edgeNodeGrpcCircuitBrakerConfig.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code EdgeNodeConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("EdgeNodeConfig")
        .omitNullValues()
        .add("configSyncInterval", configSyncInterval)
        .add("publishStatusInterval", publishStatusInterval)
        .add("multiWriterQueueDrainInterval", multiWriterQueueDrainInterval)
        .add("logSessionTokenExceptionInterval", logSessionTokenExceptionInterval)
        .add("maxArtifactSize", maxArtifactSize)
        .add("multiWriterQueueMaxSize", multiWriterQueueMaxSize)
        .add("multiWriterRetryMaxAttempts", multiWriterRetryMaxAttempts)
        .add("multiWriterRetryDelay", multiWriterRetryDelay)
        .add("multiWriterRetryQueueMaxSize", multiWriterRetryQueueMaxSize)
        .add("preemptiveCopyQueueMaxSize", preemptiveCopyQueueMaxSize)
        .add("proxyClientMaxResponseLength", proxyClientMaxResponseLength)
        .add("proxyClientResponseTimeout", proxyClientResponseTimeout)
        .add("proxyClientWriteTimeout", proxyClientWriteTimeout)
        .add("serialization", serialization)
        .add("dvConnectionCheckInterval", dvConnectionCheckInterval)
        .add("dvConnectionFailedChecksDisconnectedThreshold", dvConnectionFailedChecksDisconnectedThreshold)
        .add("dvSignInRetryBaseInterval", dvSignInRetryBaseInterval)
        .add("dvSignInMaxInterval", dvSignInMaxInterval)
        .add("dvSignInMaxRetries", dvSignInMaxRetries)
        .add("dvEntitlementSyncInterval", dvEntitlementSyncInterval)
        .add("replicationStreamBufferingConfig", replicationStreamBufferingConfig)
        .add("replicationClientReadTimeout", replicationClientReadTimeout)
        .add("edgeNodePeeringConfig", edgeNodePeeringConfig)
        .add("edgeNodeGrpcCircuitBrakerConfig", edgeNodeGrpcCircuitBrakerConfig)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @Generated(from = "EdgeNodeConfig", generator = "Immutables")
  @JsonDeserialize
  static final class JsonBean implements EdgeNodeConfig {
    @JsonIgnore @Nullable Duration configSyncInterval;
    @JsonIgnore @Nullable Duration publishStatusInterval;
    @JsonIgnore @Nullable Duration multiWriterQueueDrainInterval;
    @JsonIgnore @Nullable Duration logSessionTokenExceptionInterval;
    @JsonIgnore @Nullable Optional<Long> maxArtifactSize = Optional.empty();
    @JsonIgnore int multiWriterQueueMaxSize;
    @JsonIgnore boolean multiWriterQueueMaxSizeSet;
    @JsonIgnore int multiWriterRetryMaxAttempts;
    @JsonIgnore boolean multiWriterRetryMaxAttemptsSet;
    @JsonIgnore @Nullable Duration multiWriterRetryDelay;
    @JsonIgnore int multiWriterRetryQueueMaxSize;
    @JsonIgnore boolean multiWriterRetryQueueMaxSizeSet;
    @JsonIgnore int preemptiveCopyQueueMaxSize;
    @JsonIgnore boolean preemptiveCopyQueueMaxSizeSet;
    @JsonIgnore long proxyClientMaxResponseLength;
    @JsonIgnore boolean proxyClientMaxResponseLengthSet;
    @JsonIgnore @Nullable Duration proxyClientResponseTimeout;
    @JsonIgnore @Nullable Duration proxyClientWriteTimeout;
    @JsonIgnore @Nullable String serialization;
    @JsonIgnore @Nullable Duration dvConnectionCheckInterval;
    @JsonIgnore int dvConnectionFailedChecksDisconnectedThreshold;
    @JsonIgnore boolean dvConnectionFailedChecksDisconnectedThresholdSet;
    @JsonIgnore @Nullable Duration dvSignInRetryBaseInterval;
    @JsonIgnore @Nullable Duration dvSignInMaxInterval;
    @JsonIgnore int dvSignInMaxRetries;
    @JsonIgnore boolean dvSignInMaxRetriesSet;
    @JsonIgnore @Nullable Duration dvEntitlementSyncInterval;
    @JsonIgnore @Nullable BufferConfig replicationStreamBufferingConfig;
    @JsonIgnore @Nullable Duration replicationClientReadTimeout;
    @JsonIgnore @Nullable EdgeNodePeeringConfig edgeNodePeeringConfig;
    @JsonIgnore @Nullable EdgeNodeGrpcCircuitBrakerConfig edgeNodeGrpcCircuitBrakerConfig;

    @JsonProperty("configSyncInterval")
    public void setConfigSyncInterval(Duration configSyncInterval) {
      this.configSyncInterval = configSyncInterval;
    }

    @JsonProperty("publishStatusInterval")
    public void setPublishStatusInterval(Duration publishStatusInterval) {
      this.publishStatusInterval = publishStatusInterval;
    }

    @JsonProperty("multiWriterQueueDrainInterval")
    public void setMultiWriterQueueDrainInterval(Duration multiWriterQueueDrainInterval) {
      this.multiWriterQueueDrainInterval = multiWriterQueueDrainInterval;
    }

    @JsonProperty("logSessionTokenExceptionInterval")
    public void setLogSessionTokenExceptionInterval(Duration logSessionTokenExceptionInterval) {
      this.logSessionTokenExceptionInterval = logSessionTokenExceptionInterval;
    }

    @JsonProperty("maxArtifactSize")
    public void setMaxArtifactSize(Optional<Long> maxArtifactSize) {
      this.maxArtifactSize = maxArtifactSize;
    }

    @JsonProperty("multiWriterQueueMaxSize")
    public void setMultiWriterQueueMaxSize(int multiWriterQueueMaxSize) {
      this.multiWriterQueueMaxSize = multiWriterQueueMaxSize;
      multiWriterQueueMaxSizeSet = true;
    }

    @JsonProperty("multiWriterRetryMaxAttempts")
    public void setMultiWriterRetryMaxAttempts(int multiWriterRetryMaxAttempts) {
      this.multiWriterRetryMaxAttempts = multiWriterRetryMaxAttempts;
      multiWriterRetryMaxAttemptsSet = true;
    }

    @JsonProperty("multiWriterRetryDelay")
    public void setMultiWriterRetryDelay(Duration multiWriterRetryDelay) {
      this.multiWriterRetryDelay = multiWriterRetryDelay;
    }

    @JsonProperty("multiWriterRetryQueueMaxSize")
    public void setMultiWriterRetryQueueMaxSize(int multiWriterRetryQueueMaxSize) {
      this.multiWriterRetryQueueMaxSize = multiWriterRetryQueueMaxSize;
      multiWriterRetryQueueMaxSizeSet = true;
    }

    @JsonProperty("preemptiveCopyQueueMaxSize")
    public void setPreemptiveCopyQueueMaxSize(int preemptiveCopyQueueMaxSize) {
      this.preemptiveCopyQueueMaxSize = preemptiveCopyQueueMaxSize;
      preemptiveCopyQueueMaxSizeSet = true;
    }

    @JsonProperty("proxyClientMaxResponseLength")
    public void setProxyClientMaxResponseLength(long proxyClientMaxResponseLength) {
      this.proxyClientMaxResponseLength = proxyClientMaxResponseLength;
      proxyClientMaxResponseLengthSet = true;
    }

    @JsonProperty("proxyClientResponseTimeout")
    public void setProxyClientResponseTimeout(Duration proxyClientResponseTimeout) {
      this.proxyClientResponseTimeout = proxyClientResponseTimeout;
    }

    @JsonProperty("proxyClientWriteTimeout")
    public void setProxyClientWriteTimeout(Duration proxyClientWriteTimeout) {
      this.proxyClientWriteTimeout = proxyClientWriteTimeout;
    }

    @JsonProperty("serialization")
    public void setSerialization(String serialization) {
      this.serialization = serialization;
    }

    @JsonProperty("dvConnectionCheckInterval")
    public void setDvConnectionCheckInterval(Duration dvConnectionCheckInterval) {
      this.dvConnectionCheckInterval = dvConnectionCheckInterval;
    }

    @JsonProperty("dvConnectionFailedChecksDisconnectedThreshold")
    public void setDvConnectionFailedChecksDisconnectedThreshold(int dvConnectionFailedChecksDisconnectedThreshold) {
      this.dvConnectionFailedChecksDisconnectedThreshold = dvConnectionFailedChecksDisconnectedThreshold;
      dvConnectionFailedChecksDisconnectedThresholdSet = true;
    }

    @JsonProperty("dvSignInRetryBaseInterval")
    public void setDvSignInRetryBaseInterval(Duration dvSignInRetryBaseInterval) {
      this.dvSignInRetryBaseInterval = dvSignInRetryBaseInterval;
    }

    @JsonProperty("dvSignInMaxInterval")
    public void setDvSignInMaxInterval(Duration dvSignInMaxInterval) {
      this.dvSignInMaxInterval = dvSignInMaxInterval;
    }

    @JsonProperty("dvSignInMaxRetries")
    public void setDvSignInMaxRetries(int dvSignInMaxRetries) {
      this.dvSignInMaxRetries = dvSignInMaxRetries;
      dvSignInMaxRetriesSet = true;
    }

    @JsonProperty("dvEntitlementSyncInterval")
    public void setDvEntitlementSyncInterval(Duration dvEntitlementSyncInterval) {
      this.dvEntitlementSyncInterval = dvEntitlementSyncInterval;
    }

    @JsonProperty("replicationStreamBufferingConfig")
    public void setReplicationStreamBufferingConfig(BufferConfig replicationStreamBufferingConfig) {
      this.replicationStreamBufferingConfig = replicationStreamBufferingConfig;
    }

    @JsonProperty("replicationClientReadTimeout")
    public void setReplicationClientReadTimeout(Duration replicationClientReadTimeout) {
      this.replicationClientReadTimeout = replicationClientReadTimeout;
    }

    @JsonProperty("edgeNodePeeringConfig")
    public void setEdgeNodePeeringConfig(EdgeNodePeeringConfig edgeNodePeeringConfig) {
      this.edgeNodePeeringConfig = edgeNodePeeringConfig;
    }

    @JsonProperty("edgeNodeGrpcCircuitBrakerConfig")
    public void setEdgeNodeGrpcCircuitBrakerConfig(EdgeNodeGrpcCircuitBrakerConfig edgeNodeGrpcCircuitBrakerConfig) {
      this.edgeNodeGrpcCircuitBrakerConfig = edgeNodeGrpcCircuitBrakerConfig;
    }

    @Override
    public Duration getPollInterval() { throw new UnsupportedOperationException(); }

    @Override
    public Duration getRetryInterval() { throw new UnsupportedOperationException(); }

    @Override
    public Duration getTimeout() { throw new UnsupportedOperationException(); }

    @Override
    public Duration getRefreshInterval() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<Long> getMaxArtifactSizeOverrideMib() { throw new UnsupportedOperationException(); }

    @Override
    public int getMaxBufferedEvents() { throw new UnsupportedOperationException(); }

    @Override
    public int getMaxConcurrentRequests() { throw new UnsupportedOperationException(); }

    @Override
    public Duration getSessionTimeout() { throw new UnsupportedOperationException(); }

    @Override
    public int getMaxCacheEntries() { throw new UnsupportedOperationException(); }

    @Override
    public int getMaxBatchSize() { throw new UnsupportedOperationException(); }

    @Override
    public long getMinDirectUploadSize() { throw new UnsupportedOperationException(); }

    @Override
    public Duration getInitialDelay() { throw new UnsupportedOperationException(); }

    @Override
    public Duration getStartupDelay() { throw new UnsupportedOperationException(); }

    @Override
    public String getWebClientName() { throw new UnsupportedOperationException(); }

    @Override
    public Duration getConnectTimeout() { throw new UnsupportedOperationException(); }

    @Override
    public int getMaxPingFailures() { throw new UnsupportedOperationException(); }

    @Override
    public Duration getPingTimeout() { throw new UnsupportedOperationException(); }

    @Override
    public Duration getReconnectDelay() { throw new UnsupportedOperationException(); }

    @Override
    public int getMaxAttempts() { throw new UnsupportedOperationException(); }

    @Override
    public Duration getEntitlementRefreshInterval() { throw new UnsupportedOperationException(); }

    @Override
    public BufferConfig getSecurityConfig() { throw new UnsupportedOperationException(); }

    @Override
    public Duration getHeartbeatInterval() { throw new UnsupportedOperationException(); }

    @Override
    public EdgeNodePeeringConfig getPeeringConfig() { throw new UnsupportedOperationException(); }

    @Override
    public EdgeNodeGrpcCircuitBrakerConfig getGrpcCircuitBreakerConfig() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableEdgeNodeConfig fromJson(JsonBean json) {
    ImmutableEdgeNodeConfig.Builder builder = ImmutableEdgeNodeConfig.builder();
    if (json.configSyncInterval != null) {
      builder.setConfigSyncInterval(json.configSyncInterval);
    }
    if (json.publishStatusInterval != null) {
      builder.setPublishStatusInterval(json.publishStatusInterval);
    }
    if (json.multiWriterQueueDrainInterval != null) {
      builder.setMultiWriterQueueDrainInterval(json.multiWriterQueueDrainInterval);
    }
    if (json.logSessionTokenExceptionInterval != null) {
      builder.setLogSessionTokenExceptionInterval(json.logSessionTokenExceptionInterval);
    }
    if (json.maxArtifactSize != null) {
      builder.setMaxArtifactSize(json.maxArtifactSize);
    }
    if (json.multiWriterQueueMaxSizeSet) {
      builder.setMultiWriterQueueMaxSize(json.multiWriterQueueMaxSize);
    }
    if (json.multiWriterRetryMaxAttemptsSet) {
      builder.setMultiWriterRetryMaxAttempts(json.multiWriterRetryMaxAttempts);
    }
    if (json.multiWriterRetryDelay != null) {
      builder.setMultiWriterRetryDelay(json.multiWriterRetryDelay);
    }
    if (json.multiWriterRetryQueueMaxSizeSet) {
      builder.setMultiWriterRetryQueueMaxSize(json.multiWriterRetryQueueMaxSize);
    }
    if (json.preemptiveCopyQueueMaxSizeSet) {
      builder.setPreemptiveCopyQueueMaxSize(json.preemptiveCopyQueueMaxSize);
    }
    if (json.proxyClientMaxResponseLengthSet) {
      builder.setProxyClientMaxResponseLength(json.proxyClientMaxResponseLength);
    }
    if (json.proxyClientResponseTimeout != null) {
      builder.setProxyClientResponseTimeout(json.proxyClientResponseTimeout);
    }
    if (json.proxyClientWriteTimeout != null) {
      builder.setProxyClientWriteTimeout(json.proxyClientWriteTimeout);
    }
    if (json.serialization != null) {
      builder.setSerialization(json.serialization);
    }
    if (json.dvConnectionCheckInterval != null) {
      builder.setDvConnectionCheckInterval(json.dvConnectionCheckInterval);
    }
    if (json.dvConnectionFailedChecksDisconnectedThresholdSet) {
      builder.setDvConnectionFailedChecksDisconnectedThreshold(json.dvConnectionFailedChecksDisconnectedThreshold);
    }
    if (json.dvSignInRetryBaseInterval != null) {
      builder.setDvSignInRetryBaseInterval(json.dvSignInRetryBaseInterval);
    }
    if (json.dvSignInMaxInterval != null) {
      builder.setDvSignInMaxInterval(json.dvSignInMaxInterval);
    }
    if (json.dvSignInMaxRetriesSet) {
      builder.setDvSignInMaxRetries(json.dvSignInMaxRetries);
    }
    if (json.dvEntitlementSyncInterval != null) {
      builder.setDvEntitlementSyncInterval(json.dvEntitlementSyncInterval);
    }
    if (json.replicationStreamBufferingConfig != null) {
      builder.setReplicationStreamBufferingConfig(json.replicationStreamBufferingConfig);
    }
    if (json.replicationClientReadTimeout != null) {
      builder.setReplicationClientReadTimeout(json.replicationClientReadTimeout);
    }
    if (json.edgeNodePeeringConfig != null) {
      builder.setEdgeNodePeeringConfig(json.edgeNodePeeringConfig);
    }
    if (json.edgeNodeGrpcCircuitBrakerConfig != null) {
      builder.setEdgeNodeGrpcCircuitBrakerConfig(json.edgeNodeGrpcCircuitBrakerConfig);
    }
    return builder.build();
  }

  /**
   * @return The shared instance holding only the default attribute values
   */
  public static ImmutableEdgeNodeConfig defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  // Returns the shared default instance when the given one equals it
  static ImmutableEdgeNodeConfig intern(ImmutableEdgeNodeConfig instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.isEqualTo(instance) ? DEFAULT_INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link EdgeNodeConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * This is equivalent to calling {@code build()} on a {@link Builder Builder} created by {@code builder().copyFrom(instance)}.
   * @param instance The instance to copy
   * @return A copied immutable EdgeNodeConfig instance
   */
  public static ImmutableEdgeNodeConfig copyOf(EdgeNodeConfig instance) {
    if (instance instanceof ImmutableEdgeNodeConfig) {
      return (ImmutableEdgeNodeConfig) instance;
    }
    return ImmutableEdgeNodeConfig.builder()
        .copyFrom(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableEdgeNodeConfig ImmutableEdgeNodeConfig}.
   * @return A new ImmutableEdgeNodeConfig builder
   */
  public static ImmutableEdgeNodeConfig.Builder builder() {
    return new ImmutableEdgeNodeConfig.Builder();
  }

  @Nullable
  private static ByteBufStreamBufferingConfig buildReplicationStreamBufferingConfig(@Nullable ByteBufStreamBufferingConfig.Builder builder) {
    return builder == null ? null : builder.buildConfig();
  }

  @Nullable
  static ByteBufStreamBufferingConfig toReplicationStreamBufferingConfig(@Nullable BufferConfig instance) {
    return instance == null ? null : ByteBufStreamBufferingConfig.builder().mergeFrom(instance).buildConfig();
  }

  @Nullable
  private static ByteBufStreamBufferingConfig.Builder toReplicationStreamBufferingConfigBuilder(@Nullable BufferConfig instance) {
    return instance == null ? null : ByteBufStreamBufferingConfig.builder().mergeFrom(instance);
  }

  @Nullable
  private static ImmutableEdgeNodePeeringConfig buildEdgeNodePeeringConfig(@Nullable ImmutableEdgeNodePeeringConfig.Builder builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  static ImmutableEdgeNodePeeringConfig toEdgeNodePeeringConfig(@Nullable EdgeNodePeeringConfig instance) {
    return instance == null ? null : ImmutableEdgeNodePeeringConfig.builder().from(instance).build();
  }

  @Nullable
  private static ImmutableEdgeNodePeeringConfig.Builder toEdgeNodePeeringConfigBuilder(@Nullable EdgeNodePeeringConfig instance) {
    return instance == null ? null : ImmutableEdgeNodePeeringConfig.builder().from(instance);
  }

  @Nullable
  private static CircuitBreakerConfig buildEdgeNodeGrpcCircuitBrakerConfig(@Nullable CircuitBreakerConfig.Builder builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  static CircuitBreakerConfig toEdgeNodeGrpcCircuitBrakerConfig(@Nullable EdgeNodeGrpcCircuitBrakerConfig instance) {
    return instance == null ? null : CircuitBreakerConfig.builder().from(instance).build();
  }

  @Nullable
  private static CircuitBreakerConfig.Builder toEdgeNodeGrpcCircuitBrakerConfigBuilder(@Nullable EdgeNodeGrpcCircuitBrakerConfig instance) {
    return instance == null ? null : CircuitBreakerConfig.builder().from(instance);
  }

  @Override
  @JsonProperty("edgeNodeGrpcCircuitBrakerConfig")
  public EdgeNodeGrpcCircuitBrakerConfig getGrpcCircuitBreakerConfig() {
    return getEdgeNodeGrpcCircuitBrakerConfig();
  }

  @Override
  @JsonProperty("edgeNodePeeringConfig")
  public EdgeNodePeeringConfig getPeeringConfig() {
    return getEdgeNodePeeringConfig();
  }

  @Override
  @JsonProperty("replicationStreamBufferingConfig")
  public BufferConfig getSecurityConfig() {
    return getReplicationStreamBufferingConfig();
  }

  /**
   * Builds instances of type {@link ImmutableEdgeNodeConfig ImmutableEdgeNodeConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "EdgeNodeConfig", generator = "Immutables")
  public static final class Builder implements EdgeNodeConfig.Builder {
    private static final long INIT_BIT_MULTI_WRITER_QUEUE_MAX_SIZE = 0x1L;
    private static final long INIT_BIT_MULTI_WRITER_RETRY_MAX_ATTEMPTS = 0x2L;
    private static final long INIT_BIT_MULTI_WRITER_RETRY_QUEUE_MAX_SIZE = 0x4L;
    private static final long INIT_BIT_PREEMPTIVE_COPY_QUEUE_MAX_SIZE = 0x8L;
    private static final long INIT_BIT_PROXY_CLIENT_MAX_RESPONSE_LENGTH = 0x10L;
    private static final long INIT_BIT_DV_CONNECTION_FAILED_CHECKS = 0x20L;
    private static final long INIT_BIT_DV_SIGN_IN_MAX_RETRIES = 0x40L;
    private long initBits = 0x7fL;

    @Nullable Duration configSyncInterval;
    @Nullable Duration publishStatusInterval;
    @Nullable Duration multiWriterQueueDrainInterval;
    @Nullable Duration logSessionTokenExceptionInterval;
    @Nullable Long maxArtifactSize;
    int multiWriterQueueMaxSize;
    int multiWriterRetryMaxAttempts;
    @Nullable Duration multiWriterRetryDelay;
    int multiWriterRetryQueueMaxSize;
    int preemptiveCopyQueueMaxSize;
    long proxyClientMaxResponseLength;
    @Nullable Duration proxyClientResponseTimeout;
    @Nullable Duration proxyClientWriteTimeout;
    @Nullable String serialization;
    @Nullable Duration dvConnectionCheckInterval;
    int dvConnectionFailedChecksDisconnectedThreshold;
    @Nullable Duration dvSignInRetryBaseInterval;
    @Nullable Duration dvSignInMaxInterval;
    int dvSignInMaxRetries;
    @Nullable Duration dvEntitlementSyncInterval;
    @Nullable ByteBufStreamBufferingConfig.Builder replicationStreamBufferingConfig;
    @Nullable Duration replicationClientReadTimeout;
    @Nullable ImmutableEdgeNodePeeringConfig.Builder edgeNodePeeringConfig;
    @Nullable CircuitBreakerConfig.Builder edgeNodeGrpcCircuitBrakerConfig;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code EdgeNodeConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
  @CanIgnoreReturnValue 
    public final Builder copyFrom(EdgeNodeConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setConfigSyncInterval(instance.getPollInterval());
      setPublishStatusInterval(instance.getRetryInterval());
      setMultiWriterQueueDrainInterval(instance.getTimeout());
      setLogSessionTokenExceptionInterval(instance.getRefreshInterval());
      Optional<Long> maxArtifactSizeOptional = instance.getMaxArtifactSizeOverrideMib();
      if (maxArtifactSizeOptional.isPresent()) {
        setMaxArtifactSize(maxArtifactSizeOptional);
      }
      setMultiWriterQueueMaxSize(instance.getMaxBufferedEvents());
      setMultiWriterRetryMaxAttempts(instance.getMaxConcurrentRequests());
      setMultiWriterRetryDelay(instance.getSessionTimeout());
      setMultiWriterRetryQueueMaxSize(instance.getMaxCacheEntries());
      setPreemptiveCopyQueueMaxSize(instance.getMaxBatchSize());
      setProxyClientMaxResponseLength(instance.getMinDirectUploadSize());
      setProxyClientResponseTimeout(instance.getInitialDelay());
      setProxyClientWriteTimeout(instance.getStartupDelay());
      setSerialization(instance.getWebClientName());
      setDvConnectionCheckInterval(instance.getConnectTimeout());
      setDvConnectionFailedChecksDisconnectedThreshold(instance.getMaxPingFailures());
      setDvSignInRetryBaseInterval(instance.getPingTimeout());
      setDvSignInMaxInterval(instance.getReconnectDelay());
      setDvSignInMaxRetries(instance.getMaxAttempts());
      setDvEntitlementSyncInterval(instance.getEntitlementRefreshInterval());
      setReplicationStreamBufferingConfig(instance.getSecurityConfig());
      setReplicationClientReadTimeout(instance.getHeartbeatInterval());
      setEdgeNodePeeringConfig(instance.getPeeringConfig());
      setEdgeNodeGrpcCircuitBrakerConfig(instance.getGrpcCircuitBreakerConfig());
      return this;
    }

    /**
     * Initializes the value for the {@link EdgeNodeConfig#getPollInterval() configSyncInterval} attribute.
     * @param configSyncInterval The value for configSyncInterval 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("configSyncInterval")
  @CanIgnoreReturnValue 
    public final Builder setConfigSyncInterval(Duration configSyncInterval) {
      this.configSyncInterval = Objects.requireNonNull(configSyncInterval, "configSyncInterval");
      return this;
    }

    /**
     * Initializes the value for the {@link EdgeNodeConfig#getRetryInterval() publishStatusInterval} attribute.
     * @param publishStatusInterval The value for publishStatusInterval 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("publishStatusInterval")
  @CanIgnoreReturnValue 
    public final Builder setPublishStatusInterval(Duration publishStatusInterval) {
      this.publishStatusInterval = Objects.requireNonNull(publishStatusInterval, "publishStatusInterval");
      return this;
    }

    /**
     * Initializes the value for the {@link EdgeNodeConfig#getTimeout() multiWriterQueueDrainInterval} attribute.
     * @param multiWriterQueueDrainInterval The value for multiWriterQueueDrainInterval 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("multiWriterQueueDrainInterval")
  @CanIgnoreReturnValue 
    public final Builder setMultiWriterQueueDrainInterval(Duration multiWriterQueueDrainInterval) {
      this.multiWriterQueueDrainInterval = Objects.requireNonNull(multiWriterQueueDrainInterval, "multiWriterQueueDrainInterval");
      return this;
    }

    /**
     * Initializes the value for the {@link EdgeNodeConfig#getRefreshInterval() logSessionTokenExceptionInterval} attribute.
     * @param logSessionTokenExceptionInterval The value for logSessionTokenExceptionInterval 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("logSessionTokenExceptionInterval")
  @CanIgnoreReturnValue 
    public final Builder setLogSessionTokenExceptionInterval(Duration logSessionTokenExceptionInterval) {
      this.logSessionTokenExceptionInterval = Objects.requireNonNull(logSessionTokenExceptionInterval, "logSessionTokenExceptionInterval");
      return this;
    }

    /**
     * Initializes the optional value {@link EdgeNodeConfig#getMaxArtifactSizeOverrideMib() maxArtifactSize} to maxArtifactSize.
     * @param maxArtifactSize The value for maxArtifactSize
     * @return {@code this} builder for use in a chained invocation
     */
  @CanIgnoreReturnValue 
    public final Builder setMaxArtifactSize(long maxArtifactSize) {
      this.maxArtifactSize = maxArtifactSize;
      return this;
    }

    /**
     * Initializes the optional value {@link EdgeNodeConfig#getMaxArtifactSizeOverrideMib() maxArtifactSize} to maxArtifactSize.
     * @param maxArtifactSize The value for maxArtifactSize
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxArtifactSize")
  @CanIgnoreReturnValue 
    public final Builder setMaxArtifactSize(Optional<Long> maxArtifactSize) {
      this.maxArtifactSize = maxArtifactSize.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link EdgeNodeConfig#getMaxBufferedEvents() multiWriterQueueMaxSize} attribute.
     * @param multiWriterQueueMaxSize The value for multiWriterQueueMaxSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("multiWriterQueueMaxSize")
  @CanIgnoreReturnValue 
    public final Builder setMultiWriterQueueMaxSize(int multiWriterQueueMaxSize) {
      this.multiWriterQueueMaxSize = multiWriterQueueMaxSize;
      initBits &= ~INIT_BIT_MULTI_WRITER_QUEUE_MAX_SIZE;
      return this;
    }

    /**
     * Initializes the value for the {@link EdgeNodeConfig#getMaxConcurrentRequests() multiWriterRetryMaxAttempts} attribute.
     * @param multiWriterRetryMaxAttempts The value for multiWriterRetryMaxAttempts 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("multiWriterRetryMaxAttempts")
  @CanIgnoreReturnValue 
    public final Builder setMultiWriterRetryMaxAttempts(int multiWriterRetryMaxAttempts) {
      this.multiWriterRetryMaxAttempts = multiWriterRetryMaxAttempts;
      initBits &= ~INIT_BIT_MULTI_WRITER_RETRY_MAX_ATTEMPTS;
      return this;
    }

    /**
     * Initializes the value for the {@link EdgeNodeConfig#getSessionTimeout() multiWriterRetryDelay} attribute.
     * @param multiWriterRetryDelay The value for multiWriterRetryDelay 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("multiWriterRetryDelay")
  @CanIgnoreReturnValue 
    public final Builder setMultiWriterRetryDelay(Duration multiWriterRetryDelay) {
      this.multiWriterRetryDelay = Objects.requireNonNull(multiWriterRetryDelay, "multiWriterRetryDelay");
      return this;
    }

    /**
     * Initializes the value for the {@link EdgeNodeConfig#getMaxCacheEntries() multiWriterRetryQueueMaxSize} attribute.
     * @param multiWriterRetryQueueMaxSize The value for multiWriterRetryQueueMaxSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("multiWriterRetryQueueMaxSize")
  @CanIgnoreReturnValue 
    public final Builder setMultiWriterRetryQueueMaxSize(int multiWriterRetryQueueMaxSize) {
      this.multiWriterRetryQueueMaxSize = multiWriterRetryQueueMaxSize;
      initBits &= ~INIT_BIT_MULTI_WRITER_RETRY_QUEUE_MAX_SIZE;
      return this;
    }

    /**
     * Initializes the value for the {@link EdgeNodeConfig#getMaxBatchSize() preemptiveCopyQueueMaxSize} attribute.
     * @param preemptiveCopyQueueMaxSize The value for preemptiveCopyQueueMaxSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("preemptiveCopyQueueMaxSize")
  @CanIgnoreReturnValue 
    public final Builder setPreemptiveCopyQueueMaxSize(int preemptiveCopyQueueMaxSize) {
      this.preemptiveCopyQueueMaxSize = preemptiveCopyQueueMaxSize;
      initBits &= ~INIT_BIT_PREEMPTIVE_COPY_QUEUE_MAX_SIZE;
      return this;
    }

    /**
     * Initializes the value for the {@link EdgeNodeConfig#getMinDirectUploadSize() proxyClientMaxResponseLength} attribute.
     * @param proxyClientMaxResponseLength The value for proxyClientMaxResponseLength 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("proxyClientMaxResponseLength")
  @CanIgnoreReturnValue 
    public final Builder setProxyClientMaxResponseLength(long proxyClientMaxResponseLength) {
      this.proxyClientMaxResponseLength = proxyClientMaxResponseLength;
      initBits &= ~INIT_BIT_PROXY_CLIENT_MAX_RESPONSE_LENGTH;
      return this;
    }

    /**
     * Initializes the value for the {@link EdgeNodeConfig#getInitialDelay() proxyClientResponseTimeout} attribute.
     * @param proxyClientResponseTimeout The value for proxyClientResponseTimeout 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("proxyClientResponseTimeout")
  @CanIgnoreReturnValue 
    public final Builder setProxyClientResponseTimeout(Duration proxyClientResponseTimeout) {
      this.proxyClientResponseTimeout = Objects.requireNonNull(proxyClientResponseTimeout, "proxyClientResponseTimeout");
      return this;
    }

    /**
     * Initializes the value for the {@link EdgeNodeConfig#getStartupDelay() proxyClientWriteTimeout} attribute.
     * @param proxyClientWriteTimeout The value for proxyClientWriteTimeout 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("proxyClientWriteTimeout")
  @CanIgnoreReturnValue 
    public final Builder setProxyClientWriteTimeout(Duration proxyClientWriteTimeout) {
      this.proxyClientWriteTimeout = Objects.requireNonNull(proxyClientWriteTimeout, "proxyClientWriteTimeout");
      return this;
    }

    /**
     * Initializes the value for the {@link EdgeNodeConfig#getWebClientName() serialization} attribute.
     * @param serialization The value for serialization 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("serialization")
  @CanIgnoreReturnValue 
    public final Builder setSerialization(String serialization) {
      this.serialization = Objects.requireNonNull(serialization, "serialization");
      return this;
    }

    /**
     * Initializes the value for the {@link EdgeNodeConfig#getConnectTimeout() dvConnectionCheckInterval} attribute.
     * @param dvConnectionCheckInterval The value for dvConnectionCheckInterval 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("dvConnectionCheckInterval")
  @CanIgnoreReturnValue 
    public final Builder setDvConnectionCheckInterval(Duration dvConnectionCheckInterval) {
      this.dvConnectionCheckInterval = Objects.requireNonNull(dvConnectionCheckInterval, "dvConnectionCheckInterval");
      return this;
    }

    /**
     * Initializes the value for the {@link EdgeNodeConfig#getMaxPingFailures() dvConnectionFailedChecksDisconnectedThreshold} attribute.
     * @param dvConnectionFailedChecksDisconnectedThreshold The value for dvConnectionFailedChecksDisconnectedThreshold 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("dvConnectionFailedChecksDisconnectedThreshold")
  @CanIgnoreReturnValue 
    public final Builder setDvConnectionFailedChecksDisconnectedThreshold(int dvConnectionFailedChecksDisconnectedThreshold) {
      this.dvConnectionFailedChecksDisconnectedThreshold = dvConnectionFailedChecksDisconnectedThreshold;
      initBits &= ~INIT_BIT_DV_CONNECTION_FAILED_CHECKS;
      return this;
    }

    /**
     * Initializes the value for the {@link EdgeNodeConfig#getPingTimeout() dvSignInRetryBaseInterval} attribute.
     * @param dvSignInRetryBaseInterval The value for dvSignInRetryBaseInterval 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("dvSignInRetryBaseInterval")
  @CanIgnoreReturnValue 
    public final Builder setDvSignInRetryBaseInterval(Duration dvSignInRetryBaseInterval) {
      this.dvSignInRetryBaseInterval = Objects.requireNonNull(dvSignInRetryBaseInterval, "dvSignInRetryBaseInterval");
      return this;
    }

    /**
     * Initializes the value for the {@link EdgeNodeConfig#getReconnectDelay() dvSignInMaxInterval} attribute.
     * @param dvSignInMaxInterval The value for dvSignInMaxInterval 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("dvSignInMaxInterval")
  @CanIgnoreReturnValue 
    public final Builder setDvSignInMaxInterval(Duration dvSignInMaxInterval) {
      this.dvSignInMaxInterval = Objects.requireNonNull(dvSignInMaxInterval, "dvSignInMaxInterval");
      return this;
    }

    /**
     * Initializes the value for the {@link EdgeNodeConfig#getMaxAttempts() dvSignInMaxRetries} attribute.
     * @param dvSignInMaxRetries The value for dvSignInMaxRetries 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("dvSignInMaxRetries")
  @CanIgnoreReturnValue 
    public final Builder setDvSignInMaxRetries(int dvSignInMaxRetries) {
      this.dvSignInMaxRetries = dvSignInMaxRetries;
      initBits &= ~INIT_BIT_DV_SIGN_IN_MAX_RETRIES;
      return this;
    }

    /**
     * Initializes the value for the {@link EdgeNodeConfig#getEntitlementRefreshInterval() dvEntitlementSyncInterval} attribute.
     * @param dvEntitlementSyncInterval The value for dvEntitlementSyncInterval 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("dvEntitlementSyncInterval")
  @CanIgnoreReturnValue 
    public final Builder setDvEntitlementSyncInterval(Duration dvEntitlementSyncInterval) {
      this.dvEntitlementSyncInterval = Objects.requireNonNull(dvEntitlementSyncInterval, "dvEntitlementSyncInterval");
      return this;
    }

    /**
     * Sets the {@code replicationStreamBufferingConfig} attribute to a builder filled from the provided instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("replicationStreamBufferingConfig")
  @CanIgnoreReturnValue 
    public final Builder setReplicationStreamBufferingConfig(BufferConfig instance) {
      this.replicationStreamBufferingConfig =
        ByteBufStreamBufferingConfig.builder().mergeFrom(toReplicationStreamBufferingConfig(instance));
      return this;
    }

    /**
     * Provides a builder for the {@link EdgeNodeConfig#getSecurityConfig() replicationStreamBufferingConfig} attribute.
     * Use builder methods to set, unset or copy individual attributes based on the current state of the attribute.
     * @param builderFiller A consumer that will use the attribute builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("replicationStreamBufferingConfig")
    public final Builder setReplicationStreamBufferingConfig(Consumer<ByteBufStreamBufferingConfig.Builder> builderFiller) {
      if (replicationStreamBufferingConfig == null) {
        replicationStreamBufferingConfig = ByteBufStreamBufferingConfig.builder();
      }
      builderFiller.accept(replicationStreamBufferingConfig);
      return this;
    }

    /**
     * Provides a builder for the {@link EdgeNodeConfig#getSecurityConfig() replicationStreamBufferingConfig} attribute.
     * Use builder methods to set, unset or copy individual attributes based on the current state of the attribute.
     * @return builder to continue the chain
     */
    @JsonProperty("replicationStreamBufferingConfig")
    public final ByteBufStreamBufferingConfig.Builder getReplicationStreamBufferingConfigBuilder() {
      if (replicationStreamBufferingConfig == null) {
        replicationStreamBufferingConfig = ByteBufStreamBufferingConfig.builder();
      }
      return replicationStreamBufferingConfig;
    }

    /**
     * Sets a derived builder of type ByteBufStreamBufferingConfig.Builder
     * for the {@link EdgeNodeConfig#getSecurityConfig() replicationStreamBufferingConfig} attribute.
     * @param derivedBuilder of a derived type
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("replicationStreamBufferingConfig")
  @CanIgnoreReturnValue 
    public final Builder setReplicationStreamBufferingConfig(ByteBufStreamBufferingConfig.Builder derivedBuilder) {
      this.replicationStreamBufferingConfig = derivedBuilder;
      return this;
    }

    /**
     * Initializes the value for the {@link EdgeNodeConfig#getHeartbeatInterval() replicationClientReadTimeout} attribute.
     * @param replicationClientReadTimeout The value for replicationClientReadTimeout 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("replicationClientReadTimeout")
  @CanIgnoreReturnValue 
    public final Builder setReplicationClientReadTimeout(Duration replicationClientReadTimeout) {
      this.replicationClientReadTimeout = Objects.requireNonNull(replicationClientReadTimeout, "replicationClientReadTimeout");
      return this;
    }

    /**
     * Sets the {@code edgeNodePeeringConfig} attribute to a builder filled from the provided instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("edgeNodePeeringConfig")
  @CanIgnoreReturnValue 
    public final Builder setEdgeNodePeeringConfig(EdgeNodePeeringConfig instance) {
      this.edgeNodePeeringConfig =
        ImmutableEdgeNodePeeringConfig.builder().from(toEdgeNodePeeringConfig(instance));
      return this;
    }

    /**
     * Provides a builder for the {@link EdgeNodeConfig#getPeeringConfig() edgeNodePeeringConfig} attribute.
     * Use builder methods to set, unset or copy individual attributes based on the current state of the attribute.
     * @param builderFiller A consumer that will use the attribute builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("edgeNodePeeringConfig")
    public final Builder setEdgeNodePeeringConfig(Consumer<ImmutableEdgeNodePeeringConfig.Builder> builderFiller) {
      if (edgeNodePeeringConfig == null) {
        edgeNodePeeringConfig = ImmutableEdgeNodePeeringConfig.builder();
      }
      builderFiller.accept(edgeNodePeeringConfig);
      return this;
    }

    /**
     * Provides a builder for the {@link EdgeNodeConfig#getPeeringConfig() edgeNodePeeringConfig} attribute.
     * Use builder methods to set, unset or copy individual attributes based on the current state of the attribute.
     * @return builder to continue the chain
     */
    @JsonProperty("edgeNodePeeringConfig")
    public final ImmutableEdgeNodePeeringConfig.Builder getEdgeNodePeeringConfigBuilder() {
      if (edgeNodePeeringConfig == null) {
        edgeNodePeeringConfig = ImmutableEdgeNodePeeringConfig.builder();
      }
      return edgeNodePeeringConfig;
    }

    /**
     * Sets a derived builder of type ImmutableEdgeNodePeeringConfig.Builder
     * for the {@link EdgeNodeConfig#getPeeringConfig() edgeNodePeeringConfig} attribute.
     * @param derivedBuilder of a derived type
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("edgeNodePeeringConfig")
  @CanIgnoreReturnValue 
    public final Builder setEdgeNodePeeringConfig(ImmutableEdgeNodePeeringConfig.Builder derivedBuilder) {
      this.edgeNodePeeringConfig = derivedBuilder;
      return this;
    }

    /**
     * Sets the {@code edgeNodeGrpcCircuitBrakerConfig} attribute to a builder filled from the provided instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("edgeNodeGrpcCircuitBrakerConfig")
  @CanIgnoreReturnValue 
    public final Builder setEdgeNodeGrpcCircuitBrakerConfig(EdgeNodeGrpcCircuitBrakerConfig instance) {
      this.edgeNodeGrpcCircuitBrakerConfig =
        CircuitBreakerConfig.builder().from(toEdgeNodeGrpcCircuitBrakerConfig(instance));
      return this;
    }

    /**
     * Provides a builder for the {@link EdgeNodeConfig#getGrpcCircuitBreakerConfig() edgeNodeGrpcCircuitBrakerConfig} attribute.
     * Use builder methods to set, unset or copy individual attributes based on the current state of the attribute.
     * @param builderFiller A consumer that will use the attribute builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("edgeNodeGrpcCircuitBrakerConfig")
    public final Builder setEdgeNodeGrpcCircuitBrakerConfig(Consumer<CircuitBreakerConfig.Builder> builderFiller) {
      if (edgeNodeGrpcCircuitBrakerConfig == null) {
        edgeNodeGrpcCircuitBrakerConfig = CircuitBreakerConfig.builder();
      }
      builderFiller.accept(edgeNodeGrpcCircuitBrakerConfig);
      return this;
    }

    /**
     * Provides a builder for the {@link EdgeNodeConfig#getGrpcCircuitBreakerConfig() edgeNodeGrpcCircuitBrakerConfig} attribute.
     * Use builder methods to set, unset or copy individual attributes based on the current state of the attribute.
     * @return builder to continue the chain
     */
    @JsonProperty("edgeNodeGrpcCircuitBrakerConfig")
    public final CircuitBreakerConfig.Builder getEdgeNodeGrpcCircuitBrakerConfigBuilder() {
      if (edgeNodeGrpcCircuitBrakerConfig == null) {
        edgeNodeGrpcCircuitBrakerConfig = CircuitBreakerConfig.builder();
      }
      return edgeNodeGrpcCircuitBrakerConfig;
    }

    /**
     * Sets a derived builder of type CircuitBreakerConfig.Builder
     * for the {@link EdgeNodeConfig#getGrpcCircuitBreakerConfig() edgeNodeGrpcCircuitBrakerConfig} attribute.
     * @param derivedBuilder of a derived type
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("edgeNodeGrpcCircuitBrakerConfig")
  @CanIgnoreReturnValue 
    public final Builder setEdgeNodeGrpcCircuitBrakerConfig(CircuitBreakerConfig.Builder derivedBuilder) {
      this.edgeNodeGrpcCircuitBrakerConfig = derivedBuilder;
      return this;
    }

    /**
     * Resets all attributes of this builder to their unset state.
     * @return {@code this} builder for use in a chained invocation
     */
  @CanIgnoreReturnValue 
    public Builder clear() {
      initBits = 0x7fL;
      configSyncInterval = null;
      publishStatusInterval = null;
      multiWriterQueueDrainInterval = null;
      logSessionTokenExceptionInterval = null;
      maxArtifactSize = null;
      multiWriterQueueMaxSize = 0;
      multiWriterRetryMaxAttempts = 0;
      multiWriterRetryDelay = null;
      multiWriterRetryQueueMaxSize = 0;
      preemptiveCopyQueueMaxSize = 0;
      proxyClientMaxResponseLength = 0L;
      proxyClientResponseTimeout = null;
      proxyClientWriteTimeout = null;
      serialization = null;
      dvConnectionCheckInterval = null;
      dvConnectionFailedChecksDisconnectedThreshold = 0;
      dvSignInRetryBaseInterval = null;
      dvSignInMaxInterval = null;
      dvSignInMaxRetries = 0;
      dvEntitlementSyncInterval = null;
      replicationStreamBufferingConfig = null;
      replicationClientReadTimeout = null;
      edgeNodePeeringConfig = null;
      edgeNodeGrpcCircuitBrakerConfig = null;
      return this;
    }

    /**
     * Builds a new value instance of {@link EdgeNodeConfig EdgeNodeConfig}.
     * Unset attributes take the interface's default values.
     * @return An immutable instance of EdgeNodeConfig
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableEdgeNodeConfig build() {
      return ImmutableEdgeNodeConfig.intern(new ImmutableEdgeNodeConfig(this));
    }

    /**
     * Same as {@link #build()}.
     * @return The built instance
     */
    @Override
    public BuildableValue build4() {
      return build();
    }

    /**
     * @return {@code true} if "multiWriterQueueMaxSize" attribute is set for builder
     */
    boolean multiWriterQueueMaxSizeIsSet() {
      return (initBits & INIT_BIT_MULTI_WRITER_QUEUE_MAX_SIZE) == 0;
    }

    /**
     * @return {@code true} if "multiWriterRetryMaxAttempts" attribute is set for builder
     */
    boolean multiWriterRetryMaxAttemptsIsSet() {
      return (initBits & INIT_BIT_MULTI_WRITER_RETRY_MAX_ATTEMPTS) == 0;
    }

    /**
     * @return {@code true} if "multiWriterRetryQueueMaxSize" attribute is set for builder
     */
    boolean multiWriterRetryQueueMaxSizeIsSet() {
      return (initBits & INIT_BIT_MULTI_WRITER_RETRY_QUEUE_MAX_SIZE) == 0;
    }

    /**
     * @return {@code true} if "preemptiveCopyQueueMaxSize" attribute is set for builder
     */
    boolean preemptiveCopyQueueMaxSizeIsSet() {
      return (initBits & INIT_BIT_PREEMPTIVE_COPY_QUEUE_MAX_SIZE) == 0;
    }

    /**
     * @return {@code true} if "proxyClientMaxResponseLength" attribute is set for builder
     */
    boolean proxyClientMaxResponseLengthIsSet() {
      return (initBits & INIT_BIT_PROXY_CLIENT_MAX_RESPONSE_LENGTH) == 0;
    }

    /**
     * @return {@code true} if "dvConnectionFailedChecksDisconnectedThreshold" attribute is set for builder
     */
    boolean dvConnectionFailedChecksDisconnectedThresholdIsSet() {
      return (initBits & INIT_BIT_DV_CONNECTION_FAILED_CHECKS) == 0;
    }

    /**
     * @return {@code true} if "dvSignInMaxRetries" attribute is set for builder
     */
    boolean dvSignInMaxRetriesIsSet() {
      return (initBits & INIT_BIT_DV_SIGN_IN_MAX_RETRIES) == 0;
    }

    @Nullable
    private static ByteBufStreamBufferingConfig buildReplicationStreamBufferingConfig(@Nullable ByteBufStreamBufferingConfig.Builder builder) {
      return builder == null ? null : builder.buildConfig();
    }

    @Nullable
    private static ByteBufStreamBufferingConfig toReplicationStreamBufferingConfig(@Nullable BufferConfig instance) {
      return instance == null ? null : ByteBufStreamBufferingConfig.builder().mergeFrom(instance).buildConfig();
    }

    @Nullable
    private static ByteBufStreamBufferingConfig.Builder toReplicationStreamBufferingConfigBuilder(@Nullable BufferConfig instance) {
      return instance == null ? null : ByteBufStreamBufferingConfig.builder().mergeFrom(instance);
    }

    @Nullable
    private static ImmutableEdgeNodePeeringConfig buildEdgeNodePeeringConfig(@Nullable ImmutableEdgeNodePeeringConfig.Builder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable
    private static ImmutableEdgeNodePeeringConfig toEdgeNodePeeringConfig(@Nullable EdgeNodePeeringConfig instance) {
      return instance == null ? null : ImmutableEdgeNodePeeringConfig.builder().from(instance).build();
    }

    @Nullable
    private static ImmutableEdgeNodePeeringConfig.Builder toEdgeNodePeeringConfigBuilder(@Nullable EdgeNodePeeringConfig instance) {
      return instance == null ? null : ImmutableEdgeNodePeeringConfig.builder().from(instance);
    }

    @Nullable
    private static CircuitBreakerConfig buildEdgeNodeGrpcCircuitBrakerConfig(@Nullable CircuitBreakerConfig.Builder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable
    private static CircuitBreakerConfig toEdgeNodeGrpcCircuitBrakerConfig(@Nullable EdgeNodeGrpcCircuitBrakerConfig instance) {
      return instance == null ? null : CircuitBreakerConfig.builder().from(instance).build();
    }

    @Nullable
    private static CircuitBreakerConfig.Builder toEdgeNodeGrpcCircuitBrakerConfigBuilder(@Nullable EdgeNodeGrpcCircuitBrakerConfig instance) {
      return instance == null ? null : CircuitBreakerConfig.builder().from(instance);
    }
  }

  @Generated(from = "EdgeNodeConfig", generator = "Immutables")
  final class LazyValues {
    private byte configSyncIntervalState = UNINITIALIZED_STATE;
    private Duration configSyncInterval;

    Duration getConfigSyncInterval() {
      if (configSyncIntervalState == IN_PROGRESS_STATE) {
        throw new IllegalStateException(cycleErrorMessage());
      }
      if (configSyncIntervalState == UNINITIALIZED_STATE) {
        configSyncIntervalState = IN_PROGRESS_STATE;
        configSyncInterval = Objects.requireNonNull(ImmutableEdgeNodeConfig.this.defaultConfigSyncInterval(), "configSyncInterval");
        configSyncIntervalState = INITIALIZED_STATE;
      }
      return configSyncInterval;
    }

    void setConfigSyncInterval(Duration configSyncInterval) {
      this.configSyncInterval = configSyncInterval;
      configSyncIntervalState = INITIALIZED_STATE;
    }

    private byte publishStatusIntervalState = UNINITIALIZED_STATE;
    private Duration publishStatusInterval;

    Duration getPublishStatusInterval() {
      if (publishStatusIntervalState == IN_PROGRESS_STATE) {
        throw new IllegalStateException(cycleErrorMessage());
      }
      if (publishStatusIntervalState == UNINITIALIZED_STATE) {
        publishStatusIntervalState = IN_PROGRESS_STATE;
        publishStatusInterval = Objects.requireNonNull(ImmutableEdgeNodeConfig.this.defaultPublishStatusInterval(), "publishStatusInterval");
        publishStatusIntervalState = INITIALIZED_STATE;
      }
      return publishStatusInterval;
    }

    void setPublishStatusInterval(Duration publishStatusInterval) {
      this.publishStatusInterval = publishStatusInterval;
      publishStatusIntervalState = INITIALIZED_STATE;
    }

    private byte multiWriterQueueDrainIntervalState = UNINITIALIZED_STATE;
    private Duration multiWriterQueueDrainInterval;

    Duration getMultiWriterQueueDrainInterval() {
      if (multiWriterQueueDrainIntervalState == IN_PROGRESS_STATE) {
        throw new IllegalStateException(cycleErrorMessage());
      }
      if (multiWriterQueueDrainIntervalState == UNINITIALIZED_STATE) {
        multiWriterQueueDrainIntervalState = IN_PROGRESS_STATE;
        multiWriterQueueDrainInterval = Objects.requireNonNull(ImmutableEdgeNodeConfig.this.defaultMultiWriterQueueDrainInterval(), "multiWriterQueueDrainInterval");
        multiWriterQueueDrainIntervalState = INITIALIZED_STATE;
      }
      return multiWriterQueueDrainInterval;
    }

    void setMultiWriterQueueDrainInterval(Duration multiWriterQueueDrainInterval) {
      this.multiWriterQueueDrainInterval = multiWriterQueueDrainInterval;
      multiWriterQueueDrainIntervalState = INITIALIZED_STATE;
    }

    private byte logSessionTokenExceptionIntervalState = UNINITIALIZED_STATE;
    private Duration logSessionTokenExceptionInterval;

    Duration getLogSessionTokenExceptionInterval() {
      if (logSessionTokenExceptionIntervalState == IN_PROGRESS_STATE) {
        throw new IllegalStateException(cycleErrorMessage());
      }
      if (logSessionTokenExceptionIntervalState == UNINITIALIZED_STATE) {
        logSessionTokenExceptionIntervalState = IN_PROGRESS_STATE;
        logSessionTokenExceptionInterval = Objects.requireNonNull(ImmutableEdgeNodeConfig.this.defaultLogSessionTokenExceptionInterval(), "logSessionTokenExceptionInterval");
        logSessionTokenExceptionIntervalState = INITIALIZED_STATE;
      }
      return logSessionTokenExceptionInterval;
    }

    void setLogSessionTokenExceptionInterval(Duration logSessionTokenExceptionInterval) {
      this.logSessionTokenExceptionInterval = logSessionTokenExceptionInterval;
      logSessionTokenExceptionIntervalState = INITIALIZED_STATE;
    }

    private byte multiWriterQueueMaxSizeState = UNINITIALIZED_STATE;
    private int multiWriterQueueMaxSize;

    int getMultiWriterQueueMaxSize() {
      if (multiWriterQueueMaxSizeState == IN_PROGRESS_STATE) {
        throw new IllegalStateException(cycleErrorMessage());
      }
      if (multiWriterQueueMaxSizeState == UNINITIALIZED_STATE) {
        multiWriterQueueMaxSizeState = IN_PROGRESS_STATE;
        multiWriterQueueMaxSize = ImmutableEdgeNodeConfig.this.defaultMultiWriterQueueMaxSize();
        multiWriterQueueMaxSizeState = INITIALIZED_STATE;
      }
      return multiWriterQueueMaxSize;
    }

    void setMultiWriterQueueMaxSize(int multiWriterQueueMaxSize) {
      this.multiWriterQueueMaxSize = multiWriterQueueMaxSize;
      multiWriterQueueMaxSizeState = INITIALIZED_STATE;
    }

    private byte multiWriterRetryMaxAttemptsState = UNINITIALIZED_STATE;
    private int multiWriterRetryMaxAttempts;

    int getMultiWriterRetryMaxAttempts() {
      if (multiWriterRetryMaxAttemptsState == IN_PROGRESS_STATE) {
        throw new IllegalStateException(cycleErrorMessage());
      }
      if (multiWriterRetryMaxAttemptsState == UNINITIALIZED_STATE) {
        multiWriterRetryMaxAttemptsState = IN_PROGRESS_STATE;
        multiWriterRetryMaxAttempts = ImmutableEdgeNodeConfig.this.defaultMultiWriterRetryMaxAttempts();
        multiWriterRetryMaxAttemptsState = INITIALIZED_STATE;
      }
      return multiWriterRetryMaxAttempts;
    }

    void setMultiWriterRetryMaxAttempts(int multiWriterRetryMaxAttempts) {
      this.multiWriterRetryMaxAttempts = multiWriterRetryMaxAttempts;
      multiWriterRetryMaxAttemptsState = INITIALIZED_STATE;
    }

    private byte multiWriterRetryDelayState = UNINITIALIZED_STATE;
    private Duration multiWriterRetryDelay;

    Duration getMultiWriterRetryDelay() {
      if (multiWriterRetryDelayState == IN_PROGRESS_STATE) {
        throw new IllegalStateException(cycleErrorMessage());
      }
      if (multiWriterRetryDelayState == UNINITIALIZED_STATE) {
        multiWriterRetryDelayState = IN_PROGRESS_STATE;
        multiWriterRetryDelay = Objects.requireNonNull(ImmutableEdgeNodeConfig.this.defaultMultiWriterRetryDelay(), "multiWriterRetryDelay");
        multiWriterRetryDelayState = INITIALIZED_STATE;
      }
      return multiWriterRetryDelay;
    }

    void setMultiWriterRetryDelay(Duration multiWriterRetryDelay) {
      this.multiWriterRetryDelay = multiWriterRetryDelay;
      multiWriterRetryDelayState = INITIALIZED_STATE;
    }

    private byte multiWriterRetryQueueMaxSizeState = UNINITIALIZED_STATE;
    private int multiWriterRetryQueueMaxSize;

    int getMultiWriterRetryQueueMaxSize() {
      if (multiWriterRetryQueueMaxSizeState == IN_PROGRESS_STATE) {
        throw new IllegalStateException(cycleErrorMessage());
      }
      if (multiWriterRetryQueueMaxSizeState == UNINITIALIZED_STATE) {
        multiWriterRetryQueueMaxSizeState = IN_PROGRESS_STATE;
        multiWriterRetryQueueMaxSize = ImmutableEdgeNodeConfig.this.defaultMultiWriterRetryQueueMaxSize();
        multiWriterRetryQueueMaxSizeState = INITIALIZED_STATE;
      }
      return multiWriterRetryQueueMaxSize;
    }

    void setMultiWriterRetryQueueMaxSize(int multiWriterRetryQueueMaxSize) {
      this.multiWriterRetryQueueMaxSize = multiWriterRetryQueueMaxSize;
      multiWriterRetryQueueMaxSizeState = INITIALIZED_STATE;
    }

    private byte preemptiveCopyQueueMaxSizeState = UNINITIALIZED_STATE;
    private int preemptiveCopyQueueMaxSize;

    int getPreemptiveCopyQueueMaxSize() {
      if (preemptiveCopyQueueMaxSizeState == IN_PROGRESS_STATE) {
        throw new IllegalStateException(cycleErrorMessage());
      }
      if (preemptiveCopyQueueMaxSizeState == UNINITIALIZED_STATE) {
        preemptiveCopyQueueMaxSizeState = IN_PROGRESS_STATE;
        preemptiveCopyQueueMaxSize = ImmutableEdgeNodeConfig.this.defaultPreemptiveCopyQueueMaxSize();
        preemptiveCopyQueueMaxSizeState = INITIALIZED_STATE;
      }
      return preemptiveCopyQueueMaxSize;
    }

    void setPreemptiveCopyQueueMaxSize(int preemptiveCopyQueueMaxSize) {
      this.preemptiveCopyQueueMaxSize = preemptiveCopyQueueMaxSize;
      preemptiveCopyQueueMaxSizeState = INITIALIZED_STATE;
    }

    private byte proxyClientMaxResponseLengthState = UNINITIALIZED_STATE;
    private long proxyClientMaxResponseLength;

    long getProxyClientMaxResponseLength() {
      if (proxyClientMaxResponseLengthState == IN_PROGRESS_STATE) {
        throw new IllegalStateException(cycleErrorMessage());
      }
      if (proxyClientMaxResponseLengthState == UNINITIALIZED_STATE) {
        proxyClientMaxResponseLengthState = IN_PROGRESS_STATE;
        proxyClientMaxResponseLength = ImmutableEdgeNodeConfig.this.defaultProxyClientMaxResponseLength();
        proxyClientMaxResponseLengthState = INITIALIZED_STATE;
      }
      return proxyClientMaxResponseLength;
    }

    void setProxyClientMaxResponseLength(long proxyClientMaxResponseLength) {
      this.proxyClientMaxResponseLength = proxyClientMaxResponseLength;
      proxyClientMaxResponseLengthState = INITIALIZED_STATE;
    }

    private byte proxyClientResponseTimeoutState = UNINITIALIZED_STATE;
    private Duration proxyClientResponseTimeout;

    Duration getProxyClientResponseTimeout() {
      if (proxyClientResponseTimeoutState == IN_PROGRESS_STATE) {
        throw new IllegalStateException(cycleErrorMessage());
      }
      if (proxyClientResponseTimeoutState == UNINITIALIZED_STATE) {
        proxyClientResponseTimeoutState = IN_PROGRESS_STATE;
        proxyClientResponseTimeout = Objects.requireNonNull(ImmutableEdgeNodeConfig.this.defaultProxyClientResponseTimeout(), "proxyClientResponseTimeout");
        proxyClientResponseTimeoutState = INITIALIZED_STATE;
      }
      return proxyClientResponseTimeout;
    }

    void setProxyClientResponseTimeout(Duration proxyClientResponseTimeout) {
      this.proxyClientResponseTimeout = proxyClientResponseTimeout;
      proxyClientResponseTimeoutState = INITIALIZED_STATE;
    }

    private byte proxyClientWriteTimeoutState = UNINITIALIZED_STATE;
    private Duration proxyClientWriteTimeout;

    Duration getProxyClientWriteTimeout() {
      if (proxyClientWriteTimeoutState == IN_PROGRESS_STATE) {
        throw new IllegalStateException(cycleErrorMessage());
      }
      if (proxyClientWriteTimeoutState == UNINITIALIZED_STATE) {
        proxyClientWriteTimeoutState = IN_PROGRESS_STATE;
        proxyClientWriteTimeout = Objects.requireNonNull(ImmutableEdgeNodeConfig.this.defaultProxyClientWriteTimeout(), "proxyClientWriteTimeout");
        proxyClientWriteTimeoutState = INITIALIZED_STATE;
      }
      return proxyClientWriteTimeout;
    }

    void setProxyClientWriteTimeout(Duration proxyClientWriteTimeout) {
      this.proxyClientWriteTimeout = proxyClientWriteTimeout;
      proxyClientWriteTimeoutState = INITIALIZED_STATE;
    }

    private byte serializationState = UNINITIALIZED_STATE;
    private String serialization;

    String getSerialization() {
      if (serializationState == IN_PROGRESS_STATE) {
        throw new IllegalStateException(cycleErrorMessage());
      }
      if (serializationState == UNINITIALIZED_STATE) {
        serializationState = IN_PROGRESS_STATE;
        serialization = Objects.requireNonNull(ImmutableEdgeNodeConfig.this.defaultSerialization(), "serialization");
        serializationState = INITIALIZED_STATE;
      }
      return serialization;
    }

    void setSerialization(String serialization) {
      this.serialization = serialization;
      serializationState = INITIALIZED_STATE;
    }

    private byte dvConnectionCheckIntervalState = UNINITIALIZED_STATE;
    private Duration dvConnectionCheckInterval;

    Duration getDvConnectionCheckInterval() {
      if (dvConnectionCheckIntervalState == IN_PROGRESS_STATE) {
        throw new IllegalStateException(cycleErrorMessage());
      }
      if (dvConnectionCheckIntervalState == UNINITIALIZED_STATE) {
        dvConnectionCheckIntervalState = IN_PROGRESS_STATE;
        dvConnectionCheckInterval = Objects.requireNonNull(ImmutableEdgeNodeConfig.this.defaultDvConnectionCheckInterval(), "dvConnectionCheckInterval");
        dvConnectionCheckIntervalState = INITIALIZED_STATE;
      }
      return dvConnectionCheckInterval;
    }

    void setDvConnectionCheckInterval(Duration dvConnectionCheckInterval) {
      this.dvConnectionCheckInterval = dvConnectionCheckInterval;
      dvConnectionCheckIntervalState = INITIALIZED_STATE;
    }

    private byte dvConnectionFailedChecksDisconnectedThresholdState = UNINITIALIZED_STATE;
    private int dvConnectionFailedChecksDisconnectedThreshold;

    int getDvConnectionFailedChecksDisconnectedThreshold() {
      if (dvConnectionFailedChecksDisconnectedThresholdState == IN_PROGRESS_STATE) {
        throw new IllegalStateException(cycleErrorMessage());
      }
      if (dvConnectionFailedChecksDisconnectedThresholdState == UNINITIALIZED_STATE) {
        dvConnectionFailedChecksDisconnectedThresholdState = IN_PROGRESS_STATE;
        dvConnectionFailedChecksDisconnectedThreshold = ImmutableEdgeNodeConfig.this.defaultDvConnectionFailedChecksDisconnectedThreshold();
        dvConnectionFailedChecksDisconnectedThresholdState = INITIALIZED_STATE;
      }
      return dvConnectionFailedChecksDisconnectedThreshold;
    }

    void setDvConnectionFailedChecksDisconnectedThreshold(int dvConnectionFailedChecksDisconnectedThreshold) {
      this.dvConnectionFailedChecksDisconnectedThreshold = dvConnectionFailedChecksDisconnectedThreshold;
      dvConnectionFailedChecksDisconnectedThresholdState = INITIALIZED_STATE;
    }

    private byte dvSignInRetryBaseIntervalState = UNINITIALIZED_STATE;
    private Duration dvSignInRetryBaseInterval;

    Duration getDvSignInRetryBaseInterval() {
      if (dvSignInRetryBaseIntervalState == IN_PROGRESS_STATE) {
        throw new IllegalStateException(cycleErrorMessage());
      }
      if (dvSignInRetryBaseIntervalState == UNINITIALIZED_STATE) {
        dvSignInRetryBaseIntervalState = IN_PROGRESS_STATE;
        dvSignInRetryBaseInterval = Objects.requireNonNull(ImmutableEdgeNodeConfig.this.defaultDvSignInRetryBaseInterval(), "dvSignInRetryBaseInterval");
        dvSignInRetryBaseIntervalState = INITIALIZED_STATE;
      }
      return dvSignInRetryBaseInterval;
    }

    void setDvSignInRetryBaseInterval(Duration dvSignInRetryBaseInterval) {
      this.dvSignInRetryBaseInterval = dvSignInRetryBaseInterval;
      dvSignInRetryBaseIntervalState = INITIALIZED_STATE;
    }

    private byte dvSignInMaxIntervalState = UNINITIALIZED_STATE;
    private Duration dvSignInMaxInterval;

    Duration getDvSignInMaxInterval() {
      if (dvSignInMaxIntervalState == IN_PROGRESS_STATE) {
        throw new IllegalStateException(cycleErrorMessage());
      }
      if (dvSignInMaxIntervalState == UNINITIALIZED_STATE) {
        dvSignInMaxIntervalState = IN_PROGRESS_STATE;
        dvSignInMaxInterval = Objects.requireNonNull(ImmutableEdgeNodeConfig.this.defaultDvSignInMaxInterval(), "dvSignInMaxInterval");
        dvSignInMaxIntervalState = INITIALIZED_STATE;
      }
      return dvSignInMaxInterval;
    }

    void setDvSignInMaxInterval(Duration dvSignInMaxInterval) {
      this.dvSignInMaxInterval = dvSignInMaxInterval;
      dvSignInMaxIntervalState = INITIALIZED_STATE;
    }

    private byte dvSignInMaxRetriesState = UNINITIALIZED_STATE;
    private int dvSignInMaxRetries;

    int getDvSignInMaxRetries() {
      if (dvSignInMaxRetriesState == IN_PROGRESS_STATE) {
        throw new IllegalStateException(cycleErrorMessage());
      }
      if (dvSignInMaxRetriesState == UNINITIALIZED_STATE) {
        dvSignInMaxRetriesState = IN_PROGRESS_STATE;
        dvSignInMaxRetries = ImmutableEdgeNodeConfig.this.defaultDvSignInMaxRetries();
        dvSignInMaxRetriesState = INITIALIZED_STATE;
      }
      return dvSignInMaxRetries;
    }

    void setDvSignInMaxRetries(int dvSignInMaxRetries) {
      this.dvSignInMaxRetries = dvSignInMaxRetries;
      dvSignInMaxRetriesState = INITIALIZED_STATE;
    }

    private byte dvEntitlementSyncIntervalState = UNINITIALIZED_STATE;
    private Duration dvEntitlementSyncInterval;

    Duration getDvEntitlementSyncInterval() {
      if (dvEntitlementSyncIntervalState == IN_PROGRESS_STATE) {
        throw new IllegalStateException(cycleErrorMessage());
      }
      if (dvEntitlementSyncIntervalState == UNINITIALIZED_STATE) {
        dvEntitlementSyncIntervalState = IN_PROGRESS_STATE;
        dvEntitlementSyncInterval = Objects.requireNonNull(ImmutableEdgeNodeConfig.this.defaultDvEntitlementSyncInterval(), "dvEntitlementSyncInterval");
        dvEntitlementSyncIntervalState = INITIALIZED_STATE;
      }
      return dvEntitlementSyncInterval;
    }

    void setDvEntitlementSyncInterval(Duration dvEntitlementSyncInterval) {
      this.dvEntitlementSyncInterval = dvEntitlementSyncInterval;
      dvEntitlementSyncIntervalState = INITIALIZED_STATE;
    }

    private byte replicationStreamBufferingConfigState = UNINITIALIZED_STATE;
    private ByteBufStreamBufferingConfig replicationStreamBufferingConfig;

    ByteBufStreamBufferingConfig getReplicationStreamBufferingConfig() {
      if (replicationStreamBufferingConfigState == IN_PROGRESS_STATE) {
        throw new IllegalStateException(cycleErrorMessage());
      }
      if (replicationStreamBufferingConfigState == UNINITIALIZED_STATE) {
        replicationStreamBufferingConfigState = IN_PROGRESS_STATE;
        replicationStreamBufferingConfig = ImmutableEdgeNodeConfig.toReplicationStreamBufferingConfig(ImmutableEdgeNodeConfig.this.defaultReplicationStreamBufferingConfig());
        replicationStreamBufferingConfigState = INITIALIZED_STATE;
      }
      return replicationStreamBufferingConfig;
    }

    void setReplicationStreamBufferingConfig(ByteBufStreamBufferingConfig replicationStreamBufferingConfig) {
      this.replicationStreamBufferingConfig = replicationStreamBufferingConfig;
      replicationStreamBufferingConfigState = INITIALIZED_STATE;
    }

    private byte replicationClientReadTimeoutState = UNINITIALIZED_STATE;
    private Duration replicationClientReadTimeout;

    Duration getReplicationClientReadTimeout() {
      if (replicationClientReadTimeoutState == IN_PROGRESS_STATE) {
        throw new IllegalStateException(cycleErrorMessage());
      }
      if (replicationClientReadTimeoutState == UNINITIALIZED_STATE) {
        replicationClientReadTimeoutState = IN_PROGRESS_STATE;
        replicationClientReadTimeout = Objects.requireNonNull(ImmutableEdgeNodeConfig.this.defaultReplicationClientReadTimeout(), "replicationClientReadTimeout");
        replicationClientReadTimeoutState = INITIALIZED_STATE;
      }
      return replicationClientReadTimeout;
    }

    void setReplicationClientReadTimeout(Duration replicationClientReadTimeout) {
      this.replicationClientReadTimeout = replicationClientReadTimeout;
      replicationClientReadTimeoutState = INITIALIZED_STATE;
    }

    private byte edgeNodePeeringConfigState = UNINITIALIZED_STATE;
    private ImmutableEdgeNodePeeringConfig edgeNodePeeringConfig;

    ImmutableEdgeNodePeeringConfig getEdgeNodePeeringConfig() {
      if (edgeNodePeeringConfigState == IN_PROGRESS_STATE) {
        throw new IllegalStateException(cycleErrorMessage());
      }
      if (edgeNodePeeringConfigState == UNINITIALIZED_STATE) {
        edgeNodePeeringConfigState = IN_PROGRESS_STATE;
        edgeNodePeeringConfig = ImmutableEdgeNodeConfig.toEdgeNodePeeringConfig(ImmutableEdgeNodeConfig.this.defaultEdgeNodePeeringConfig());
        edgeNodePeeringConfigState = INITIALIZED_STATE;
      }
      return edgeNodePeeringConfig;
    }

    void setEdgeNodePeeringConfig(ImmutableEdgeNodePeeringConfig edgeNodePeeringConfig) {
      this.edgeNodePeeringConfig = edgeNodePeeringConfig;
      edgeNodePeeringConfigState = INITIALIZED_STATE;
    }

    private byte edgeNodeGrpcCircuitBrakerConfigState = UNINITIALIZED_STATE;
    private CircuitBreakerConfig edgeNodeGrpcCircuitBrakerConfig;

    CircuitBreakerConfig getEdgeNodeGrpcCircuitBrakerConfig() {
      if (edgeNodeGrpcCircuitBrakerConfigState == IN_PROGRESS_STATE) {
        throw new IllegalStateException(cycleErrorMessage());
      }
      if (edgeNodeGrpcCircuitBrakerConfigState == UNINITIALIZED_STATE) {
        edgeNodeGrpcCircuitBrakerConfigState = IN_PROGRESS_STATE;
        edgeNodeGrpcCircuitBrakerConfig = ImmutableEdgeNodeConfig.toEdgeNodeGrpcCircuitBrakerConfig(ImmutableEdgeNodeConfig.this.defaultEdgeNodeGrpcCircuitBrakerConfig());
        edgeNodeGrpcCircuitBrakerConfigState = INITIALIZED_STATE;
      }
      return edgeNodeGrpcCircuitBrakerConfig;
    }

    void setEdgeNodeGrpcCircuitBrakerConfig(CircuitBreakerConfig edgeNodeGrpcCircuitBrakerConfig) {
      this.edgeNodeGrpcCircuitBrakerConfig = edgeNodeGrpcCircuitBrakerConfig;
      edgeNodeGrpcCircuitBrakerConfigState = INITIALIZED_STATE;
    }

    private String cycleErrorMessage() {
      List<String> attributes = new ArrayList<>();
      if (configSyncIntervalState == IN_PROGRESS_STATE) attributes.add("configSyncInterval");
      if (publishStatusIntervalState == IN_PROGRESS_STATE) attributes.add("publishStatusInterval");
      if (multiWriterQueueDrainIntervalState == IN_PROGRESS_STATE) attributes.add("multiWriterQueueDrainInterval");
      if (logSessionTokenExceptionIntervalState == IN_PROGRESS_STATE) attributes.add("logSessionTokenExceptionInterval");
      if (multiWriterQueueMaxSizeState == IN_PROGRESS_STATE) attributes.add("multiWriterQueueMaxSize");
      if (multiWriterRetryMaxAttemptsState == IN_PROGRESS_STATE) attributes.add("multiWriterRetryMaxAttempts");
      if (multiWriterRetryDelayState == IN_PROGRESS_STATE) attributes.add("multiWriterRetryDelay");
      if (multiWriterRetryQueueMaxSizeState == IN_PROGRESS_STATE) attributes.add("multiWriterRetryQueueMaxSize");
      if (preemptiveCopyQueueMaxSizeState == IN_PROGRESS_STATE) attributes.add("preemptiveCopyQueueMaxSize");
      if (proxyClientMaxResponseLengthState == IN_PROGRESS_STATE) attributes.add("proxyClientMaxResponseLength");
      if (proxyClientResponseTimeoutState == IN_PROGRESS_STATE) attributes.add("proxyClientResponseTimeout");
      if (proxyClientWriteTimeoutState == IN_PROGRESS_STATE) attributes.add("proxyClientWriteTimeout");
      if (serializationState == IN_PROGRESS_STATE) attributes.add("serialization");
      if (dvConnectionCheckIntervalState == IN_PROGRESS_STATE) attributes.add("dvConnectionCheckInterval");
      if (dvConnectionFailedChecksDisconnectedThresholdState == IN_PROGRESS_STATE) attributes.add("dvConnectionFailedChecksDisconnectedThreshold");
      if (dvSignInRetryBaseIntervalState == IN_PROGRESS_STATE) attributes.add("dvSignInRetryBaseInterval");
      if (dvSignInMaxIntervalState == IN_PROGRESS_STATE) attributes.add("dvSignInMaxInterval");
      if (dvSignInMaxRetriesState == IN_PROGRESS_STATE) attributes.add("dvSignInMaxRetries");
      if (dvEntitlementSyncIntervalState == IN_PROGRESS_STATE) attributes.add("dvEntitlementSyncInterval");
      if (replicationStreamBufferingConfigState == IN_PROGRESS_STATE) attributes.add("replicationStreamBufferingConfig");
      if (replicationClientReadTimeoutState == IN_PROGRESS_STATE) attributes.add("replicationClientReadTimeout");
      if (edgeNodePeeringConfigState == IN_PROGRESS_STATE) attributes.add("edgeNodePeeringConfig");
      if (edgeNodeGrpcCircuitBrakerConfigState == IN_PROGRESS_STATE) attributes.add("edgeNodeGrpcCircuitBrakerConfig");
      return "Cannot build EdgeNodeConfig, attribute initializers form cycle " + attributes;
    }
  }
}
