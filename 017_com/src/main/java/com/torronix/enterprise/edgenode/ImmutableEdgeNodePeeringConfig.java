package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.edge.node.app.EdgeNodePeeringConfig;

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

@org.immutables.value.Generated(from = "EdgeNodePeeringConfig", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class ImmutableEdgeNodePeeringConfig
    implements EdgeNodePeeringConfig {
  private final String serviceDiscoveryName;
  private final Duration serviceDiscoveryInterval;
  private final Duration sessionKeyRefreshInterval;
  private final Duration peersHealthCheckInterval;
  private final Duration peersLookupCacheTtl;
  private final Duration peersSessionKeysCacheTtl;
  private final Duration statelessPeeringWebClientTimeout;
  private final Duration peerLookupMaxHold;
  private final int maxConcurrentPeerLookups;
  private final boolean useForwardProxy;
  private final int peerCircuitBreakerFailureThreshold;
  private final Duration peerCircuitBreakerSkipDuration;
  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  private ImmutableEdgeNodePeeringConfig() {
    this.serviceDiscoveryName = this.lazyInit.getServiceDiscoveryName();
    this.serviceDiscoveryInterval = this.lazyInit.getServiceDiscoveryInterval();
    this.sessionKeyRefreshInterval = this.lazyInit.getSessionKeyRefreshInterval();
    this.peersHealthCheckInterval = this.lazyInit.getPeersHealthCheckInterval();
    this.peersLookupCacheTtl = this.lazyInit.getPeersLookupCacheTtl();
    this.peersSessionKeysCacheTtl = this.lazyInit.getPeersSessionKeysCacheTtl();
    this.statelessPeeringWebClientTimeout = this.lazyInit.getStatelessPeeringWebClientTimeout();
    this.peerLookupMaxHold = this.lazyInit.getPeerLookupMaxHold();
    this.maxConcurrentPeerLookups = this.lazyInit.getMaxConcurrentPeerLookups();
    this.useForwardProxy = this.lazyInit.getUseForwardProxy();
    this.peerCircuitBreakerFailureThreshold = this.lazyInit.getPeerCircuitBreakerFailureThreshold();
    this.peerCircuitBreakerSkipDuration = this.lazyInit.getPeerCircuitBreakerSkipDuration();
    this.lazyInit = null;
  }

  ImmutableEdgeNodePeeringConfig(ImmutableEdgeNodePeeringConfig.Builder builder) {
    if (builder.serviceDiscoveryName != null) {
      this.lazyInit.setServiceDiscoveryName(builder.serviceDiscoveryName);
    }
    if (builder.serviceDiscoveryInterval != null) {
      this.lazyInit.setServiceDiscoveryInterval(builder.serviceDiscoveryInterval);
    }
    if (builder.sessionKeyRefreshInterval != null) {
      this.lazyInit.setSessionKeyRefreshInterval(builder.sessionKeyRefreshInterval);
    }
    if (builder.peersHealthCheckInterval != null) {
      this.lazyInit.setPeersHealthCheckInterval(builder.peersHealthCheckInterval);
    }
    if (builder.peersLookupCacheTtl != null) {
      this.lazyInit.setPeersLookupCacheTtl(builder.peersLookupCacheTtl);
    }
    if (builder.peersSessionKeysCacheTtl != null) {
      this.lazyInit.setPeersSessionKeysCacheTtl(builder.peersSessionKeysCacheTtl);
    }
    if (builder.statelessPeeringWebClientTimeout != null) {
      this.lazyInit.setStatelessPeeringWebClientTimeout(builder.statelessPeeringWebClientTimeout);
    }
    if (builder.peerLookupMaxHold != null) {
      this.lazyInit.setPeerLookupMaxHold(builder.peerLookupMaxHold);
    }
    if (builder.isMaxConcurrentPeerLookupsSet()) {
      this.lazyInit.setMaxConcurrentPeerLookups(builder.maxConcurrentPeerLookups);
    }
    if (builder.isUseForwardProxySet()) {
      this.lazyInit.setUseForwardProxy(builder.useForwardProxy);
    }
    if (builder.isPeerCircuitBreakerFailureThresholdSet()) {
      this.lazyInit.setPeerCircuitBreakerFailureThreshold(builder.peerCircuitBreakerFailureThreshold);
    }
    if (builder.peerCircuitBreakerSkipDuration != null) {
      this.lazyInit.setPeerCircuitBreakerSkipDuration(builder.peerCircuitBreakerSkipDuration);
    }
    this.serviceDiscoveryName = this.lazyInit.getServiceDiscoveryName();
    this.serviceDiscoveryInterval = this.lazyInit.getServiceDiscoveryInterval();
    this.sessionKeyRefreshInterval = this.lazyInit.getSessionKeyRefreshInterval();
    this.peersHealthCheckInterval = this.lazyInit.getPeersHealthCheckInterval();
    this.peersLookupCacheTtl = this.lazyInit.getPeersLookupCacheTtl();
    this.peersSessionKeysCacheTtl = this.lazyInit.getPeersSessionKeysCacheTtl();
    this.statelessPeeringWebClientTimeout = this.lazyInit.getStatelessPeeringWebClientTimeout();
    this.peerLookupMaxHold = this.lazyInit.getPeerLookupMaxHold();
    this.maxConcurrentPeerLookups = this.lazyInit.getMaxConcurrentPeerLookups();
    this.useForwardProxy = this.lazyInit.getUseForwardProxy();
    this.peerCircuitBreakerFailureThreshold = this.lazyInit.getPeerCircuitBreakerFailureThreshold();
    this.peerCircuitBreakerSkipDuration = this.lazyInit.getPeerCircuitBreakerSkipDuration();
    this.lazyInit = null;
  }

  private ImmutableEdgeNodePeeringConfig(
      String serviceDiscoveryName,
      Duration serviceDiscoveryInterval,
      Duration sessionKeyRefreshInterval,
      Duration peersHealthCheckInterval,
      Duration peersLookupCacheTtl,
      Duration peersSessionKeysCacheTtl,
      Duration statelessPeeringWebClientTimeout,
      Duration peerLookupMaxHold,
      int maxConcurrentPeerLookups,
      boolean useForwardProxy,
      int peerCircuitBreakerFailureThreshold,
      Duration peerCircuitBreakerSkipDuration) {
    this.serviceDiscoveryName = serviceDiscoveryName;
    this.serviceDiscoveryInterval = serviceDiscoveryInterval;
    this.sessionKeyRefreshInterval = sessionKeyRefreshInterval;
    this.peersHealthCheckInterval = peersHealthCheckInterval;
    this.peersLookupCacheTtl = peersLookupCacheTtl;
    this.peersSessionKeysCacheTtl = peersSessionKeysCacheTtl;
    this.statelessPeeringWebClientTimeout = statelessPeeringWebClientTimeout;
    this.peerLookupMaxHold = peerLookupMaxHold;
    this.maxConcurrentPeerLookups = maxConcurrentPeerLookups;
    this.useForwardProxy = useForwardProxy;
    this.peerCircuitBreakerFailureThreshold = peerCircuitBreakerFailureThreshold;
    this.peerCircuitBreakerSkipDuration = peerCircuitBreakerSkipDuration;
    this.lazyInit = null;
  }

  private transient volatile ImmutableEdgeNodePeeringConfig.LazyInit lazyInit = new ImmutableEdgeNodePeeringConfig.LazyInit();

  @Generated(from = "EdgeNodePeeringConfig", generator = "Immutables")
  final class LazyInit {
    private byte serviceDiscoveryNameState = STATE_UNINITIALIZED;
    private String serviceDiscoveryName;

    String getServiceDiscoveryName() {
      if (serviceDiscoveryNameState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (serviceDiscoveryNameState == STATE_UNINITIALIZED) {
        serviceDiscoveryNameState = STATE_IN_PROGRESS;
        this.serviceDiscoveryName = Objects.requireNonNull(initServiceDiscoveryName(), "serviceDiscoveryName");
        serviceDiscoveryNameState = STATE_INITIALIZED;
      }
      return this.serviceDiscoveryName;
    }

    void setServiceDiscoveryName(String value) {
      this.serviceDiscoveryName = value;
      serviceDiscoveryNameState = STATE_INITIALIZED;
    }

    private byte serviceDiscoveryIntervalState = STATE_UNINITIALIZED;
    private Duration serviceDiscoveryInterval;

    Duration getServiceDiscoveryInterval() {
      if (serviceDiscoveryIntervalState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (serviceDiscoveryIntervalState == STATE_UNINITIALIZED) {
        serviceDiscoveryIntervalState = STATE_IN_PROGRESS;
        this.serviceDiscoveryInterval = Objects.requireNonNull(initServiceDiscoveryInterval(), "serviceDiscoveryInterval");
        serviceDiscoveryIntervalState = STATE_INITIALIZED;
      }
      return this.serviceDiscoveryInterval;
    }

    void setServiceDiscoveryInterval(Duration value) {
      this.serviceDiscoveryInterval = value;
      serviceDiscoveryIntervalState = STATE_INITIALIZED;
    }

    private byte sessionKeyRefreshIntervalState = STATE_UNINITIALIZED;
    private Duration sessionKeyRefreshInterval;

    Duration getSessionKeyRefreshInterval() {
      if (sessionKeyRefreshIntervalState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (sessionKeyRefreshIntervalState == STATE_UNINITIALIZED) {
        sessionKeyRefreshIntervalState = STATE_IN_PROGRESS;
        this.sessionKeyRefreshInterval = Objects.requireNonNull(initSessionKeyRefreshInterval(), "sessionKeyRefreshInterval");
        sessionKeyRefreshIntervalState = STATE_INITIALIZED;
      }
      return this.sessionKeyRefreshInterval;
    }

    void setSessionKeyRefreshInterval(Duration value) {
      this.sessionKeyRefreshInterval = value;
      sessionKeyRefreshIntervalState = STATE_INITIALIZED;
    }

    private byte peersHealthCheckIntervalState = STATE_UNINITIALIZED;
    private Duration peersHealthCheckInterval;

    Duration getPeersHealthCheckInterval() {
      if (peersHealthCheckIntervalState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (peersHealthCheckIntervalState == STATE_UNINITIALIZED) {
        peersHealthCheckIntervalState = STATE_IN_PROGRESS;
        this.peersHealthCheckInterval = Objects.requireNonNull(initPeersHealthCheckInterval(), "peersHealthCheckInterval");
        peersHealthCheckIntervalState = STATE_INITIALIZED;
      }
      return this.peersHealthCheckInterval;
    }

    void setPeersHealthCheckInterval(Duration value) {
      this.peersHealthCheckInterval = value;
      peersHealthCheckIntervalState = STATE_INITIALIZED;
    }

    private byte peersLookupCacheTtlState = STATE_UNINITIALIZED;
    private Duration peersLookupCacheTtl;

    Duration getPeersLookupCacheTtl() {
      if (peersLookupCacheTtlState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (peersLookupCacheTtlState == STATE_UNINITIALIZED) {
        peersLookupCacheTtlState = STATE_IN_PROGRESS;
        this.peersLookupCacheTtl = Objects.requireNonNull(initPeersLookupCacheTtl(), "peersLookupCacheTtl");
        peersLookupCacheTtlState = STATE_INITIALIZED;
      }
      return this.peersLookupCacheTtl;
    }

    void setPeersLookupCacheTtl(Duration value) {
      this.peersLookupCacheTtl = value;
      peersLookupCacheTtlState = STATE_INITIALIZED;
    }

    private byte peersSessionKeysCacheTtlState = STATE_UNINITIALIZED;
    private Duration peersSessionKeysCacheTtl;

    Duration getPeersSessionKeysCacheTtl() {
      if (peersSessionKeysCacheTtlState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (peersSessionKeysCacheTtlState == STATE_UNINITIALIZED) {
        peersSessionKeysCacheTtlState = STATE_IN_PROGRESS;
        this.peersSessionKeysCacheTtl = Objects.requireNonNull(initPeersSessionKeysCacheTtl(), "peersSessionKeysCacheTtl");
        peersSessionKeysCacheTtlState = STATE_INITIALIZED;
      }
      return this.peersSessionKeysCacheTtl;
    }

    void setPeersSessionKeysCacheTtl(Duration value) {
      this.peersSessionKeysCacheTtl = value;
      peersSessionKeysCacheTtlState = STATE_INITIALIZED;
    }

    private byte statelessPeeringWebClientTimeoutState = STATE_UNINITIALIZED;
    private Duration statelessPeeringWebClientTimeout;

    Duration getStatelessPeeringWebClientTimeout() {
      if (statelessPeeringWebClientTimeoutState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (statelessPeeringWebClientTimeoutState == STATE_UNINITIALIZED) {
        statelessPeeringWebClientTimeoutState = STATE_IN_PROGRESS;
        this.statelessPeeringWebClientTimeout = Objects.requireNonNull(initStatelessPeeringWebClientTimeout(), "statelessPeeringWebClientTimeout");
        statelessPeeringWebClientTimeoutState = STATE_INITIALIZED;
      }
      return this.statelessPeeringWebClientTimeout;
    }

    void setStatelessPeeringWebClientTimeout(Duration value) {
      this.statelessPeeringWebClientTimeout = value;
      statelessPeeringWebClientTimeoutState = STATE_INITIALIZED;
    }

    private byte peerLookupMaxHoldState = STATE_UNINITIALIZED;
    private Duration peerLookupMaxHold;

    Duration getPeerLookupMaxHold() {
      if (peerLookupMaxHoldState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (peerLookupMaxHoldState == STATE_UNINITIALIZED) {
        peerLookupMaxHoldState = STATE_IN_PROGRESS;
        this.peerLookupMaxHold = Objects.requireNonNull(initPeerLookupMaxHold(), "peerLookupMaxHold");
        peerLookupMaxHoldState = STATE_INITIALIZED;
      }
      return this.peerLookupMaxHold;
    }

    void setPeerLookupMaxHold(Duration value) {
      this.peerLookupMaxHold = value;
      peerLookupMaxHoldState = STATE_INITIALIZED;
    }

    private byte maxConcurrentPeerLookupsState = STATE_UNINITIALIZED;
    private int maxConcurrentPeerLookups;

    int getMaxConcurrentPeerLookups() {
      if (maxConcurrentPeerLookupsState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (maxConcurrentPeerLookupsState == STATE_UNINITIALIZED) {
        maxConcurrentPeerLookupsState = STATE_IN_PROGRESS;
        this.maxConcurrentPeerLookups = initMaxConcurrentPeerLookups();
        maxConcurrentPeerLookupsState = STATE_INITIALIZED;
      }
      return this.maxConcurrentPeerLookups;
    }

    void setMaxConcurrentPeerLookups(int value) {
      this.maxConcurrentPeerLookups = value;
      maxConcurrentPeerLookupsState = STATE_INITIALIZED;
    }

    private byte useForwardProxyState = STATE_UNINITIALIZED;
    private boolean useForwardProxy;

    boolean getUseForwardProxy() {
      if (useForwardProxyState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (useForwardProxyState == STATE_UNINITIALIZED) {
        useForwardProxyState = STATE_IN_PROGRESS;
        this.useForwardProxy = initUseForwardProxy();
        useForwardProxyState = STATE_INITIALIZED;
      }
      return this.useForwardProxy;
    }

    void setUseForwardProxy(boolean value) {
      this.useForwardProxy = value;
      useForwardProxyState = STATE_INITIALIZED;
    }

    private byte peerCircuitBreakerFailureThresholdState = STATE_UNINITIALIZED;
    private int peerCircuitBreakerFailureThreshold;

    int getPeerCircuitBreakerFailureThreshold() {
      if (peerCircuitBreakerFailureThresholdState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (peerCircuitBreakerFailureThresholdState == STATE_UNINITIALIZED) {
        peerCircuitBreakerFailureThresholdState = STATE_IN_PROGRESS;
        this.peerCircuitBreakerFailureThreshold = initPeerCircuitBreakerFailureThreshold();
        peerCircuitBreakerFailureThresholdState = STATE_INITIALIZED;
      }
      return this.peerCircuitBreakerFailureThreshold;
    }

    void setPeerCircuitBreakerFailureThreshold(int value) {
      this.peerCircuitBreakerFailureThreshold = value;
      peerCircuitBreakerFailureThresholdState = STATE_INITIALIZED;
    }

    private byte peerCircuitBreakerSkipDurationState = STATE_UNINITIALIZED;
    private Duration peerCircuitBreakerSkipDuration;

    Duration getPeerCircuitBreakerSkipDuration() {
      if (peerCircuitBreakerSkipDurationState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (peerCircuitBreakerSkipDurationState == STATE_UNINITIALIZED) {
        peerCircuitBreakerSkipDurationState = STATE_IN_PROGRESS;
        this.peerCircuitBreakerSkipDuration = Objects.requireNonNull(initPeerCircuitBreakerSkipDuration(), "peerCircuitBreakerSkipDuration");
        peerCircuitBreakerSkipDurationState = STATE_INITIALIZED;
      }
      return this.peerCircuitBreakerSkipDuration;
    }

    void setPeerCircuitBreakerSkipDuration(Duration value) {
      this.peerCircuitBreakerSkipDuration = value;
      peerCircuitBreakerSkipDurationState = STATE_INITIALIZED;
    }

    private String describeInitCycle() {
      List<String> initializing = new ArrayList<>();
      if (serviceDiscoveryNameState == STATE_IN_PROGRESS) {
        initializing.add("serviceDiscoveryName");
      }
      if (serviceDiscoveryIntervalState == STATE_IN_PROGRESS) {
        initializing.add("serviceDiscoveryInterval");
      }
      if (sessionKeyRefreshIntervalState == STATE_IN_PROGRESS) {
        initializing.add("sessionKeyRefreshInterval");
      }
      if (peersHealthCheckIntervalState == STATE_IN_PROGRESS) {
        initializing.add("peersHealthCheckInterval");
      }
      if (peersLookupCacheTtlState == STATE_IN_PROGRESS) {
        initializing.add("peersLookupCacheTtl");
      }
      if (peersSessionKeysCacheTtlState == STATE_IN_PROGRESS) {
        initializing.add("peersSessionKeysCacheTtl");
      }
      if (statelessPeeringWebClientTimeoutState == STATE_IN_PROGRESS) {
        initializing.add("statelessPeeringWebClientTimeout");
      }
      if (peerLookupMaxHoldState == STATE_IN_PROGRESS) {
        initializing.add("peerLookupMaxHold");
      }
      if (maxConcurrentPeerLookupsState == STATE_IN_PROGRESS) {
        initializing.add("maxConcurrentPeerLookups");
      }
      if (useForwardProxyState == STATE_IN_PROGRESS) {
        initializing.add("useForwardProxy");
      }
      if (peerCircuitBreakerFailureThresholdState == STATE_IN_PROGRESS) {
        initializing.add("peerCircuitBreakerFailureThreshold");
      }
      if (peerCircuitBreakerSkipDurationState == STATE_IN_PROGRESS) {
        initializing.add("peerCircuitBreakerSkipDuration");
      }
      return "Cannot build EdgeNodePeeringConfig, attribute initializers form cycle " + initializing;
    }
  }

  String initServiceDiscoveryName() {
    return EdgeNodePeeringConfig.super.getHeadlessServiceName();
  }

  Duration initServiceDiscoveryInterval() {
    return EdgeNodePeeringConfig.super.getDiscoveryInterval();
  }

  Duration initSessionKeyRefreshInterval() {
    return EdgeNodePeeringConfig.super.getConnectionTimeout();
  }

  Duration initPeersHealthCheckInterval() {
    return EdgeNodePeeringConfig.super.getPeerTtl();
  }

  Duration initPeersLookupCacheTtl() {
    return EdgeNodePeeringConfig.super.getHandshakeTimeout();
  }

  Duration initPeersSessionKeysCacheTtl() {
    return EdgeNodePeeringConfig.super.getSessionKeyLifetime();
  }

  Duration initStatelessPeeringWebClientTimeout() {
    return EdgeNodePeeringConfig.super.getRequestTimeout();
  }

  Duration initPeerLookupMaxHold() {
    return EdgeNodePeeringConfig.super.getKeyRotationInterval();
  }

  int initMaxConcurrentPeerLookups() {
    return EdgeNodePeeringConfig.super.getMaxPeers();
  }

  boolean initUseForwardProxy() {
    return EdgeNodePeeringConfig.super.isPeeringAllowedWithoutAuth();
  }

  int initPeerCircuitBreakerFailureThreshold() {
    return EdgeNodePeeringConfig.super.getMaxRetries();
  }

  Duration initPeerCircuitBreakerSkipDuration() {
    return EdgeNodePeeringConfig.super.getRetryDelay();
  }

  @JsonProperty("serviceDiscoveryName")
  @Override
  public String getHeadlessServiceName() {
    ImmutableEdgeNodePeeringConfig.LazyInit lazyInit = this.lazyInit;
    return lazyInit != null ? lazyInit.getServiceDiscoveryName() : this.serviceDiscoveryName;
  }

  @JsonProperty("serviceDiscoveryInterval")
  @Override
  public Duration getDiscoveryInterval() {
    ImmutableEdgeNodePeeringConfig.LazyInit lazyInit = this.lazyInit;
    return lazyInit != null ? lazyInit.getServiceDiscoveryInterval() : this.serviceDiscoveryInterval;
  }

  @JsonProperty("sessionKeyRefreshInterval")
  @Override
  public Duration getConnectionTimeout() {
    ImmutableEdgeNodePeeringConfig.LazyInit lazyInit = this.lazyInit;
    return lazyInit != null ? lazyInit.getSessionKeyRefreshInterval() : this.sessionKeyRefreshInterval;
  }

  @JsonProperty("peersHealthCheckInterval")
  @Override
  public Duration getPeerTtl() {
    ImmutableEdgeNodePeeringConfig.LazyInit lazyInit = this.lazyInit;
    return lazyInit != null ? lazyInit.getPeersHealthCheckInterval() : this.peersHealthCheckInterval;
  }

  @JsonProperty("peersLookupCacheTtl")
  @Override
  public Duration getHandshakeTimeout() {
    ImmutableEdgeNodePeeringConfig.LazyInit lazyInit = this.lazyInit;
    return lazyInit != null ? lazyInit.getPeersLookupCacheTtl() : this.peersLookupCacheTtl;
  }

  @JsonProperty("peersSessionKeysCacheTtl")
  @Override
  public Duration getSessionKeyLifetime() {
    ImmutableEdgeNodePeeringConfig.LazyInit lazyInit = this.lazyInit;
    return lazyInit != null ? lazyInit.getPeersSessionKeysCacheTtl() : this.peersSessionKeysCacheTtl;
  }

  @JsonProperty("statelessPeeringWebClientTimeout")
  @Override
  public Duration getRequestTimeout() {
    ImmutableEdgeNodePeeringConfig.LazyInit lazyInit = this.lazyInit;
    return lazyInit != null ? lazyInit.getStatelessPeeringWebClientTimeout() : this.statelessPeeringWebClientTimeout;
  }

  @JsonProperty("peerLookupMaxHold")
  @Override
  public Duration getKeyRotationInterval() {
    ImmutableEdgeNodePeeringConfig.LazyInit lazyInit = this.lazyInit;
    return lazyInit != null ? lazyInit.getPeerLookupMaxHold() : this.peerLookupMaxHold;
  }

  @JsonProperty("maxConcurrentPeerLookups")
  @Override
  public int getMaxPeers() {
    ImmutableEdgeNodePeeringConfig.LazyInit lazyInit = this.lazyInit;
    return lazyInit != null ? lazyInit.getMaxConcurrentPeerLookups() : this.maxConcurrentPeerLookups;
  }

  @JsonProperty("useForwardProxy")
  @Override
  public boolean isPeeringAllowedWithoutAuth() {
    ImmutableEdgeNodePeeringConfig.LazyInit lazyInit = this.lazyInit;
    return lazyInit != null ? lazyInit.getUseForwardProxy() : this.useForwardProxy;
  }

  @JsonProperty("peerCircuitBreakerFailureThreshold")
  @Override
  public int getMaxRetries() {
    ImmutableEdgeNodePeeringConfig.LazyInit lazyInit = this.lazyInit;
    return lazyInit != null ? lazyInit.getPeerCircuitBreakerFailureThreshold() : this.peerCircuitBreakerFailureThreshold;
  }

  @JsonProperty("peerCircuitBreakerSkipDuration")
  @Override
  public Duration getRetryDelay() {
    ImmutableEdgeNodePeeringConfig.LazyInit lazyInit = this.lazyInit;
    return lazyInit != null ? lazyInit.getPeerCircuitBreakerSkipDuration() : this.peerCircuitBreakerSkipDuration;
  }

  public final ImmutableEdgeNodePeeringConfig withServiceDiscoveryName(String value) {
    String newValue = Objects.requireNonNull(value, "serviceDiscoveryName");
    if (this.serviceDiscoveryName.equals(newValue)) return this;
    return intern(new ImmutableEdgeNodePeeringConfig(
        newValue,
        this.serviceDiscoveryInterval,
        this.sessionKeyRefreshInterval,
        this.peersHealthCheckInterval,
        this.peersLookupCacheTtl,
        this.peersSessionKeysCacheTtl,
        this.statelessPeeringWebClientTimeout,
        this.peerLookupMaxHold,
        this.maxConcurrentPeerLookups,
        this.useForwardProxy,
        this.peerCircuitBreakerFailureThreshold,
        this.peerCircuitBreakerSkipDuration));
  }

  public final ImmutableEdgeNodePeeringConfig withServiceDiscoveryInterval(Duration value) {
    if (this.serviceDiscoveryInterval == value) return this;
    Duration newValue = Objects.requireNonNull(value, "serviceDiscoveryInterval");
    return intern(new ImmutableEdgeNodePeeringConfig(
        this.serviceDiscoveryName,
        newValue,
        this.sessionKeyRefreshInterval,
        this.peersHealthCheckInterval,
        this.peersLookupCacheTtl,
        this.peersSessionKeysCacheTtl,
        this.statelessPeeringWebClientTimeout,
        this.peerLookupMaxHold,
        this.maxConcurrentPeerLookups,
        this.useForwardProxy,
        this.peerCircuitBreakerFailureThreshold,
        this.peerCircuitBreakerSkipDuration));
  }

  public final ImmutableEdgeNodePeeringConfig withSessionKeyRefreshInterval(Duration value) {
    if (this.sessionKeyRefreshInterval == value) return this;
    Duration newValue = Objects.requireNonNull(value, "sessionKeyRefreshInterval");
    return intern(new ImmutableEdgeNodePeeringConfig(
        this.serviceDiscoveryName,
        this.serviceDiscoveryInterval,
        newValue,
        this.peersHealthCheckInterval,
        this.peersLookupCacheTtl,
        this.peersSessionKeysCacheTtl,
        this.statelessPeeringWebClientTimeout,
        this.peerLookupMaxHold,
        this.maxConcurrentPeerLookups,
        this.useForwardProxy,
        this.peerCircuitBreakerFailureThreshold,
        this.peerCircuitBreakerSkipDuration));
  }

  public final ImmutableEdgeNodePeeringConfig withPeersHealthCheckInterval(Duration value) {
    if (this.peersHealthCheckInterval == value) return this;
    Duration newValue = Objects.requireNonNull(value, "peersHealthCheckInterval");
    return intern(new ImmutableEdgeNodePeeringConfig(
        this.serviceDiscoveryName,
        this.serviceDiscoveryInterval,
        this.sessionKeyRefreshInterval,
        newValue,
        this.peersLookupCacheTtl,
        this.peersSessionKeysCacheTtl,
        this.statelessPeeringWebClientTimeout,
        this.peerLookupMaxHold,
        this.maxConcurrentPeerLookups,
        this.useForwardProxy,
        this.peerCircuitBreakerFailureThreshold,
        this.peerCircuitBreakerSkipDuration));
  }

  public final ImmutableEdgeNodePeeringConfig withPeersLookupCacheTtl(Duration value) {
    if (this.peersLookupCacheTtl == value) return this;
    Duration newValue = Objects.requireNonNull(value, "peersLookupCacheTtl");
    return intern(new ImmutableEdgeNodePeeringConfig(
        this.serviceDiscoveryName,
        this.serviceDiscoveryInterval,
        this.sessionKeyRefreshInterval,
        this.peersHealthCheckInterval,
        newValue,
        this.peersSessionKeysCacheTtl,
        this.statelessPeeringWebClientTimeout,
        this.peerLookupMaxHold,
        this.maxConcurrentPeerLookups,
        this.useForwardProxy,
        this.peerCircuitBreakerFailureThreshold,
        this.peerCircuitBreakerSkipDuration));
  }

  public final ImmutableEdgeNodePeeringConfig withPeersSessionKeysCacheTtl(Duration value) {
    if (this.peersSessionKeysCacheTtl == value) return this;
    Duration newValue = Objects.requireNonNull(value, "peersSessionKeysCacheTtl");
    return intern(new ImmutableEdgeNodePeeringConfig(
        this.serviceDiscoveryName,
        this.serviceDiscoveryInterval,
        this.sessionKeyRefreshInterval,
        this.peersHealthCheckInterval,
        this.peersLookupCacheTtl,
        newValue,
        this.statelessPeeringWebClientTimeout,
        this.peerLookupMaxHold,
        this.maxConcurrentPeerLookups,
        this.useForwardProxy,
        this.peerCircuitBreakerFailureThreshold,
        this.peerCircuitBreakerSkipDuration));
  }

  public final ImmutableEdgeNodePeeringConfig withStatelessPeeringWebClientTimeout(Duration value) {
    if (this.statelessPeeringWebClientTimeout == value) return this;
    Duration newValue = Objects.requireNonNull(value, "statelessPeeringWebClientTimeout");
    return intern(new ImmutableEdgeNodePeeringConfig(
        this.serviceDiscoveryName,
        this.serviceDiscoveryInterval,
        this.sessionKeyRefreshInterval,
        this.peersHealthCheckInterval,
        this.peersLookupCacheTtl,
        this.peersSessionKeysCacheTtl,
        newValue,
        this.peerLookupMaxHold,
        this.maxConcurrentPeerLookups,
        this.useForwardProxy,
        this.peerCircuitBreakerFailureThreshold,
        this.peerCircuitBreakerSkipDuration));
  }

  public final ImmutableEdgeNodePeeringConfig withPeerLookupMaxHold(Duration value) {
    if (this.peerLookupMaxHold == value) return this;
    Duration newValue = Objects.requireNonNull(value, "peerLookupMaxHold");
    return intern(new ImmutableEdgeNodePeeringConfig(
        this.serviceDiscoveryName,
        this.serviceDiscoveryInterval,
        this.sessionKeyRefreshInterval,
        this.peersHealthCheckInterval,
        this.peersLookupCacheTtl,
        this.peersSessionKeysCacheTtl,
        this.statelessPeeringWebClientTimeout,
        newValue,
        this.maxConcurrentPeerLookups,
        this.useForwardProxy,
        this.peerCircuitBreakerFailureThreshold,
        this.peerCircuitBreakerSkipDuration));
  }

  public final ImmutableEdgeNodePeeringConfig withMaxConcurrentPeerLookups(int value) {
    if (this.maxConcurrentPeerLookups == value) return this;
    return intern(new ImmutableEdgeNodePeeringConfig(
        this.serviceDiscoveryName,
        this.serviceDiscoveryInterval,
        this.sessionKeyRefreshInterval,
        this.peersHealthCheckInterval,
        this.peersLookupCacheTtl,
        this.peersSessionKeysCacheTtl,
        this.statelessPeeringWebClientTimeout,
        this.peerLookupMaxHold,
        value,
        this.useForwardProxy,
        this.peerCircuitBreakerFailureThreshold,
        this.peerCircuitBreakerSkipDuration));
  }

  public final ImmutableEdgeNodePeeringConfig withUseForwardProxy(boolean value) {
    if (this.useForwardProxy == value) return this;
    return intern(new ImmutableEdgeNodePeeringConfig(
        this.serviceDiscoveryName,
        this.serviceDiscoveryInterval,
        this.sessionKeyRefreshInterval,
        this.peersHealthCheckInterval,
        this.peersLookupCacheTtl,
        this.peersSessionKeysCacheTtl,
        this.statelessPeeringWebClientTimeout,
        this.peerLookupMaxHold,
        this.maxConcurrentPeerLookups,
        value,
        this.peerCircuitBreakerFailureThreshold,
        this.peerCircuitBreakerSkipDuration));
  }

  public final ImmutableEdgeNodePeeringConfig withPeerCircuitBreakerFailureThreshold(int value) {
    if (this.peerCircuitBreakerFailureThreshold == value) return this;
    return intern(new ImmutableEdgeNodePeeringConfig(
        this.serviceDiscoveryName,
        this.serviceDiscoveryInterval,
        this.sessionKeyRefreshInterval,
        this.peersHealthCheckInterval,
        this.peersLookupCacheTtl,
        this.peersSessionKeysCacheTtl,
        this.statelessPeeringWebClientTimeout,
        this.peerLookupMaxHold,
        this.maxConcurrentPeerLookups,
        this.useForwardProxy,
        value,
        this.peerCircuitBreakerSkipDuration));
  }

  public final ImmutableEdgeNodePeeringConfig withPeerCircuitBreakerSkipDuration(Duration value) {
    if (this.peerCircuitBreakerSkipDuration == value) return this;
    Duration newValue = Objects.requireNonNull(value, "peerCircuitBreakerSkipDuration");
    return intern(new ImmutableEdgeNodePeeringConfig(
        this.serviceDiscoveryName,
        this.serviceDiscoveryInterval,
        this.sessionKeyRefreshInterval,
        this.peersHealthCheckInterval,
        this.peersLookupCacheTtl,
        this.peersSessionKeysCacheTtl,
        this.statelessPeeringWebClientTimeout,
        this.peerLookupMaxHold,
        this.maxConcurrentPeerLookups,
        this.useForwardProxy,
        this.peerCircuitBreakerFailureThreshold,
        newValue));
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableEdgeNodePeeringConfig
        && equalTo((ImmutableEdgeNodePeeringConfig) another);
  }

  private boolean equalTo(ImmutableEdgeNodePeeringConfig another) {
    return serviceDiscoveryName.equals(another.serviceDiscoveryName)
        && serviceDiscoveryInterval.equals(another.serviceDiscoveryInterval)
        && sessionKeyRefreshInterval.equals(another.sessionKeyRefreshInterval)
        && peersHealthCheckInterval.equals(another.peersHealthCheckInterval)
        && peersLookupCacheTtl.equals(another.peersLookupCacheTtl)
        && peersSessionKeysCacheTtl.equals(another.peersSessionKeysCacheTtl)
        && statelessPeeringWebClientTimeout.equals(another.statelessPeeringWebClientTimeout)
        && peerLookupMaxHold.equals(another.peerLookupMaxHold)
        && maxConcurrentPeerLookups == another.maxConcurrentPeerLookups
        && useForwardProxy == another.useForwardProxy
        && peerCircuitBreakerFailureThreshold == another.peerCircuitBreakerFailureThreshold
        && peerCircuitBreakerSkipDuration.equals(another.peerCircuitBreakerSkipDuration);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + serviceDiscoveryName.hashCode();
    h += (h << 5) + serviceDiscoveryInterval.hashCode();
    h += (h << 5) + sessionKeyRefreshInterval.hashCode();
    h += (h << 5) + peersHealthCheckInterval.hashCode();
    h += (h << 5) + peersLookupCacheTtl.hashCode();
    h += (h << 5) + peersSessionKeysCacheTtl.hashCode();
    h += (h << 5) + statelessPeeringWebClientTimeout.hashCode();
    h += (h << 5) + peerLookupMaxHold.hashCode();
    h += (h << 5) + maxConcurrentPeerLookups;
    h += (h << 5) + com.google.common.primitives.Booleans.hashCode(useForwardProxy);
    h += (h << 5) + peerCircuitBreakerFailureThreshold;
    h += (h << 5) + peerCircuitBreakerSkipDuration.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("EdgeNodePeeringConfig")
        .omitNullValues()
        .add("serviceDiscoveryName", serviceDiscoveryName)
        .add("serviceDiscoveryInterval", serviceDiscoveryInterval)
        .add("sessionKeyRefreshInterval", sessionKeyRefreshInterval)
        .add("peersHealthCheckInterval", peersHealthCheckInterval)
        .add("peersLookupCacheTtl", peersLookupCacheTtl)
        .add("peersSessionKeysCacheTtl", peersSessionKeysCacheTtl)
        .add("statelessPeeringWebClientTimeout", statelessPeeringWebClientTimeout)
        .add("peerLookupMaxHold", peerLookupMaxHold)
        .add("maxConcurrentPeerLookups", maxConcurrentPeerLookups)
        .add("useForwardProxy", useForwardProxy)
        .add("peerCircuitBreakerFailureThreshold", peerCircuitBreakerFailureThreshold)
        .add("peerCircuitBreakerSkipDuration", peerCircuitBreakerSkipDuration)
        .toString();
  }

  @Deprecated
  @JsonDeserialize
  @org.immutables.value.Generated(from = "EdgeNodePeeringConfig", generator = "Immutables")
  static final class JsonEdgeNodePeeringConfig implements EdgeNodePeeringConfig {
    @JsonProperty("serviceDiscoveryName")
    public void setServiceDiscoveryName(String serviceDiscoveryName) {
      this.serviceDiscoveryName = serviceDiscoveryName;
    }

    @JsonIgnore
    @Nullable
    String serviceDiscoveryName;

    @JsonProperty("serviceDiscoveryInterval")
    public void setServiceDiscoveryInterval(Duration serviceDiscoveryInterval) {
      this.serviceDiscoveryInterval = serviceDiscoveryInterval;
    }

    @JsonIgnore
    @Nullable
    Duration serviceDiscoveryInterval;

    @JsonProperty("sessionKeyRefreshInterval")
    public void setSessionKeyRefreshInterval(Duration sessionKeyRefreshInterval) {
      this.sessionKeyRefreshInterval = sessionKeyRefreshInterval;
    }

    @JsonIgnore
    @Nullable
    Duration sessionKeyRefreshInterval;

    @JsonProperty("peersHealthCheckInterval")
    public void setPeersHealthCheckInterval(Duration peersHealthCheckInterval) {
      this.peersHealthCheckInterval = peersHealthCheckInterval;
    }

    @JsonIgnore
    @Nullable
    Duration peersHealthCheckInterval;

    @JsonProperty("peersLookupCacheTtl")
    public void setPeersLookupCacheTtl(Duration peersLookupCacheTtl) {
      this.peersLookupCacheTtl = peersLookupCacheTtl;
    }

    @JsonIgnore
    @Nullable
    Duration peersLookupCacheTtl;

    @JsonProperty("peersSessionKeysCacheTtl")
    public void setPeersSessionKeysCacheTtl(Duration peersSessionKeysCacheTtl) {
      this.peersSessionKeysCacheTtl = peersSessionKeysCacheTtl;
    }

    @JsonIgnore
    @Nullable
    Duration peersSessionKeysCacheTtl;

    @JsonProperty("statelessPeeringWebClientTimeout")
    public void setStatelessPeeringWebClientTimeout(Duration statelessPeeringWebClientTimeout) {
      this.statelessPeeringWebClientTimeout = statelessPeeringWebClientTimeout;
    }

    @JsonIgnore
    @Nullable
    Duration statelessPeeringWebClientTimeout;

    @JsonProperty("peerLookupMaxHold")
    public void setPeerLookupMaxHold(Duration peerLookupMaxHold) {
      this.peerLookupMaxHold = peerLookupMaxHold;
    }

    @JsonIgnore
    @Nullable
    Duration peerLookupMaxHold;

    @JsonProperty("maxConcurrentPeerLookups")
    public void setMaxConcurrentPeerLookups(int maxConcurrentPeerLookups) {
      this.maxConcurrentPeerLookups = maxConcurrentPeerLookups;
      this.maxConcurrentPeerLookupsSet = true;
    }

    @JsonIgnore
    int maxConcurrentPeerLookups;
    @JsonIgnore
    boolean maxConcurrentPeerLookupsSet;

    @JsonProperty("useForwardProxy")
    public void setUseForwardProxy(boolean useForwardProxy) {
      this.useForwardProxy = useForwardProxy;
      this.useForwardProxySet = true;
    }

    @JsonIgnore
    boolean useForwardProxy;
    @JsonIgnore
    boolean useForwardProxySet;

    @JsonProperty("peerCircuitBreakerFailureThreshold")
    public void setPeerCircuitBreakerFailureThreshold(int peerCircuitBreakerFailureThreshold) {
      this.peerCircuitBreakerFailureThreshold = peerCircuitBreakerFailureThreshold;
      this.peerCircuitBreakerFailureThresholdSet = true;
    }

    @JsonIgnore
    int peerCircuitBreakerFailureThreshold;
    @JsonIgnore
    boolean peerCircuitBreakerFailureThresholdSet;

    @JsonProperty("peerCircuitBreakerSkipDuration")
    public void setPeerCircuitBreakerSkipDuration(Duration peerCircuitBreakerSkipDuration) {
      this.peerCircuitBreakerSkipDuration = peerCircuitBreakerSkipDuration;
    }

    @JsonIgnore
    @Nullable
    Duration peerCircuitBreakerSkipDuration;

    @Override
    public String getHeadlessServiceName() { throw new UnsupportedOperationException(); }

    @Override
    public Duration getDiscoveryInterval() { throw new UnsupportedOperationException(); }

    @Override
    public Duration getConnectionTimeout() { throw new UnsupportedOperationException(); }

    @Override
    public Duration getPeerTtl() { throw new UnsupportedOperationException(); }

    @Override
    public Duration getHandshakeTimeout() { throw new UnsupportedOperationException(); }

    @Override
    public Duration getSessionKeyLifetime() { throw new UnsupportedOperationException(); }

    @Override
    public Duration getRequestTimeout() { throw new UnsupportedOperationException(); }

    @Override
    public Duration getKeyRotationInterval() { throw new UnsupportedOperationException(); }

    @Override
    public int getMaxPeers() { throw new UnsupportedOperationException(); }

    @Override
    public boolean isPeeringAllowedWithoutAuth() { throw new UnsupportedOperationException(); }

    @Override
    public int getMaxRetries() { throw new UnsupportedOperationException(); }

    @Override
    public Duration getRetryDelay() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableEdgeNodePeeringConfig fromJson(JsonEdgeNodePeeringConfig json) {
    ImmutableEdgeNodePeeringConfig.Builder builder = builder();
    if (json.serviceDiscoveryName != null) {
      builder.setServiceDiscoveryName(json.serviceDiscoveryName);
    }
    if (json.serviceDiscoveryInterval != null) {
      builder.setServiceDiscoveryInterval(json.serviceDiscoveryInterval);
    }
    if (json.sessionKeyRefreshInterval != null) {
      builder.setSessionKeyRefreshInterval(json.sessionKeyRefreshInterval);
    }
    if (json.peersHealthCheckInterval != null) {
      builder.setPeersHealthCheckInterval(json.peersHealthCheckInterval);
    }
    if (json.peersLookupCacheTtl != null) {
      builder.setPeersLookupCacheTtl(json.peersLookupCacheTtl);
    }
    if (json.peersSessionKeysCacheTtl != null) {
      builder.setPeersSessionKeysCacheTtl(json.peersSessionKeysCacheTtl);
    }
    if (json.statelessPeeringWebClientTimeout != null) {
      builder.setStatelessPeeringWebClientTimeout(json.statelessPeeringWebClientTimeout);
    }
    if (json.peerLookupMaxHold != null) {
      builder.setPeerLookupMaxHold(json.peerLookupMaxHold);
    }
    if (json.maxConcurrentPeerLookupsSet) {
      builder.setMaxConcurrentPeerLookups(json.maxConcurrentPeerLookups);
    }
    if (json.useForwardProxySet) {
      builder.setUseForwardProxy(json.useForwardProxy);
    }
    if (json.peerCircuitBreakerFailureThresholdSet) {
      builder.setPeerCircuitBreakerFailureThreshold(json.peerCircuitBreakerFailureThreshold);
    }
    if (json.peerCircuitBreakerSkipDuration != null) {
      builder.setPeerCircuitBreakerSkipDuration(json.peerCircuitBreakerSkipDuration);
    }
    return builder.build();
  }

  private static final ImmutableEdgeNodePeeringConfig DEFAULT_INSTANCE =
      intern(new ImmutableEdgeNodePeeringConfig());

  public static ImmutableEdgeNodePeeringConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static ImmutableEdgeNodePeeringConfig intern(ImmutableEdgeNodePeeringConfig instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(instance) ? DEFAULT_INSTANCE : instance;
  }

  public static ImmutableEdgeNodePeeringConfig copyOf(EdgeNodePeeringConfig instance) {
    if (instance instanceof ImmutableEdgeNodePeeringConfig) {
      return (ImmutableEdgeNodePeeringConfig) instance;
    }
    return builder()
        .from(instance)
        .build();
  }

  public static ImmutableEdgeNodePeeringConfig.Builder builder() {
    return new ImmutableEdgeNodePeeringConfig.Builder();
  }

  @org.immutables.value.Generated(from = "EdgeNodePeeringConfig", generator = "Immutables")
  public static final class Builder implements EdgeNodePeeringConfig.Builder {
    private static final long INIT_BIT_MAX_CONCURRENT_PEER_LOOKUPS = 0x1L;
    private static final long INIT_BIT_USE_FORWARD_PROXY = 0x2L;
    private static final long INIT_BIT_PEER_CIRCUIT_BREAKER_FAILURE_THRESHOLD = 0x4L;
    private long initBits;

    @Nullable String serviceDiscoveryName;
    @Nullable Duration serviceDiscoveryInterval;
    @Nullable Duration sessionKeyRefreshInterval;
    @Nullable Duration peersHealthCheckInterval;
    @Nullable Duration peersLookupCacheTtl;
    @Nullable Duration peersSessionKeysCacheTtl;
    @Nullable Duration statelessPeeringWebClientTimeout;
    @Nullable Duration peerLookupMaxHold;
    int maxConcurrentPeerLookups;
    boolean useForwardProxy;
    int peerCircuitBreakerFailureThreshold;
    @Nullable Duration peerCircuitBreakerSkipDuration;

    Builder() {}

    @Override
    @CanIgnoreReturnValue
    public final Builder from(EdgeNodePeeringConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setServiceDiscoveryName(instance.getHeadlessServiceName());
      setServiceDiscoveryInterval(instance.getDiscoveryInterval());
      setSessionKeyRefreshInterval(instance.getConnectionTimeout());
      setPeersHealthCheckInterval(instance.getPeerTtl());
      setPeersLookupCacheTtl(instance.getHandshakeTimeout());
      setPeersSessionKeysCacheTtl(instance.getSessionKeyLifetime());
      setStatelessPeeringWebClientTimeout(instance.getRequestTimeout());
      setPeerLookupMaxHold(instance.getKeyRotationInterval());
      setMaxConcurrentPeerLookups(instance.getMaxPeers());
      setUseForwardProxy(instance.isPeeringAllowedWithoutAuth());
      setPeerCircuitBreakerFailureThreshold(instance.getMaxRetries());
      setPeerCircuitBreakerSkipDuration(instance.getRetryDelay());
      return this;
    }

    @JsonProperty("serviceDiscoveryName")
    @CanIgnoreReturnValue
    public final Builder setServiceDiscoveryName(String serviceDiscoveryName) {

      this.serviceDiscoveryName = Objects.requireNonNull(serviceDiscoveryName, "serviceDiscoveryName");
      return this;
    }

    @JsonProperty("serviceDiscoveryInterval")
    @CanIgnoreReturnValue
    public final Builder setServiceDiscoveryInterval(Duration serviceDiscoveryInterval) {

      this.serviceDiscoveryInterval = Objects.requireNonNull(serviceDiscoveryInterval, "serviceDiscoveryInterval");
      return this;
    }

    @JsonProperty("sessionKeyRefreshInterval")
    @CanIgnoreReturnValue
    public final Builder setSessionKeyRefreshInterval(Duration sessionKeyRefreshInterval) {

      this.sessionKeyRefreshInterval = Objects.requireNonNull(sessionKeyRefreshInterval, "sessionKeyRefreshInterval");
      return this;
    }

    @JsonProperty("peersHealthCheckInterval")
    @CanIgnoreReturnValue
    public final Builder setPeersHealthCheckInterval(Duration peersHealthCheckInterval) {

      this.peersHealthCheckInterval = Objects.requireNonNull(peersHealthCheckInterval, "peersHealthCheckInterval");
      return this;
    }

    @JsonProperty("peersLookupCacheTtl")
    @CanIgnoreReturnValue
    public final Builder setPeersLookupCacheTtl(Duration peersLookupCacheTtl) {

      this.peersLookupCacheTtl = Objects.requireNonNull(peersLookupCacheTtl, "peersLookupCacheTtl");
      return this;
    }

    @JsonProperty("peersSessionKeysCacheTtl")
    @CanIgnoreReturnValue
    public final Builder setPeersSessionKeysCacheTtl(Duration peersSessionKeysCacheTtl) {

      this.peersSessionKeysCacheTtl = Objects.requireNonNull(peersSessionKeysCacheTtl, "peersSessionKeysCacheTtl");
      return this;
    }

    @JsonProperty("statelessPeeringWebClientTimeout")
    @CanIgnoreReturnValue
    public final Builder setStatelessPeeringWebClientTimeout(Duration statelessPeeringWebClientTimeout) {

      this.statelessPeeringWebClientTimeout = Objects.requireNonNull(statelessPeeringWebClientTimeout, "statelessPeeringWebClientTimeout");
      return this;
    }

    @JsonProperty("peerLookupMaxHold")
    @CanIgnoreReturnValue
    public final Builder setPeerLookupMaxHold(Duration peerLookupMaxHold) {

      this.peerLookupMaxHold = Objects.requireNonNull(peerLookupMaxHold, "peerLookupMaxHold");
      return this;
    }

    @JsonProperty("maxConcurrentPeerLookups")
    @CanIgnoreReturnValue
    public final Builder setMaxConcurrentPeerLookups(int maxConcurrentPeerLookups) {
      this.maxConcurrentPeerLookups = maxConcurrentPeerLookups;
      initBits |= INIT_BIT_MAX_CONCURRENT_PEER_LOOKUPS;
      return this;
    }

    @JsonProperty("useForwardProxy")
    @CanIgnoreReturnValue
    public final Builder setUseForwardProxy(boolean useForwardProxy) {
      this.useForwardProxy = useForwardProxy;
      initBits |= INIT_BIT_USE_FORWARD_PROXY;
      return this;
    }

    @JsonProperty("peerCircuitBreakerFailureThreshold")
    @CanIgnoreReturnValue
    public final Builder setPeerCircuitBreakerFailureThreshold(int peerCircuitBreakerFailureThreshold) {
      this.peerCircuitBreakerFailureThreshold = peerCircuitBreakerFailureThreshold;
      initBits |= INIT_BIT_PEER_CIRCUIT_BREAKER_FAILURE_THRESHOLD;
      return this;
    }

    @JsonProperty("peerCircuitBreakerSkipDuration")
    @CanIgnoreReturnValue
    public final Builder setPeerCircuitBreakerSkipDuration(Duration peerCircuitBreakerSkipDuration) {

      this.peerCircuitBreakerSkipDuration = Objects.requireNonNull(peerCircuitBreakerSkipDuration, "peerCircuitBreakerSkipDuration");
      return this;
    }

    @CanIgnoreReturnValue
    public Builder clear() {
      initBits = 0L;
      serviceDiscoveryName = null;
      serviceDiscoveryInterval = null;
      sessionKeyRefreshInterval = null;
      peersHealthCheckInterval = null;
      peersLookupCacheTtl = null;
      peersSessionKeysCacheTtl = null;
      statelessPeeringWebClientTimeout = null;
      peerLookupMaxHold = null;
      maxConcurrentPeerLookups = 0;
      useForwardProxy = false;
      peerCircuitBreakerFailureThreshold = 0;
      peerCircuitBreakerSkipDuration = null;
      return this;
    }

    public ImmutableEdgeNodePeeringConfig build() {
      return ImmutableEdgeNodePeeringConfig.intern(new ImmutableEdgeNodePeeringConfig(this));
    }

    boolean isMaxConcurrentPeerLookupsSet() {
      return (initBits & INIT_BIT_MAX_CONCURRENT_PEER_LOOKUPS) != 0;
    }

    boolean isUseForwardProxySet() {
      return (initBits & INIT_BIT_USE_FORWARD_PROXY) != 0;
    }

    boolean isPeerCircuitBreakerFailureThresholdSet() {
      return (initBits & INIT_BIT_PEER_CIRCUIT_BREAKER_FAILURE_THRESHOLD) != 0;
    }

    @Override
    public ConfigBuilder build4() {
      return build();
    }
  }
}
