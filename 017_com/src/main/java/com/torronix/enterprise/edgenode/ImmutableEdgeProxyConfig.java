package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.edge.node.edgeproxy.EdgeProxyConfig;
import com.torronix.edge.node.edgeproxy.ProxiedServiceClientConfig;
import com.torronix.edge.node.edgeproxy.ProxiedServiceConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "EdgeProxyConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableEdgeProxyConfig implements EdgeProxyConfig {
  private final transient ImmutableProxiedServiceConfig buildScan;
  private final transient ImmutableProxiedServiceConfig mcp;
  private final transient ImmutableProxiedServiceConfig develocityServices;
  private final transient ImmutableProxiedServiceConfig testSelection;
  private final transient ImmutableList<String> proxyEndpoints;
  private final ImmutableList<String> buildScanDefaultRoutes;
  private final ImmutableList<String> mcpDefaultRoutes;
  private final ImmutableList<String> develocityServicesDefaultRoutes;
  private final ImmutableList<String> testSelectionDefaultRoutes;
  private final ImmutableProxiedServiceClientConfig buildScanClient;
  private final ImmutableProxiedServiceClientConfig mcpClient;
  private final ImmutableList<ProxiedServiceConfig> services;
  private final @Nullable HttpUri develocityAddress;

  private static final byte STATE_INITIALIZING = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;
  
  private ImmutableEdgeProxyConfig(
      ImmutableList<String> buildScanDefaultRoutes,
      ImmutableList<String> mcpDefaultRoutes,
      ImmutableList<String> develocityServicesDefaultRoutes,
      ImmutableList<String> testSelectionDefaultRoutes,
      ImmutableProxiedServiceClientConfig buildScanClient,
      ImmutableProxiedServiceClientConfig mcpClient,
      ImmutableList<ProxiedServiceConfig> services,
      @Nullable HttpUri develocityAddress) {
      
      this.initShim = new InitShim();
      initShim.setBuildScanRoutes(buildScanDefaultRoutes);
      initShim.setMcpRoutes(mcpDefaultRoutes);
      initShim.setDevelocityServicesRoutes(develocityServicesDefaultRoutes);
      initShim.setTestSelectionRoutes(testSelectionDefaultRoutes);
      initShim.setBuildScanClient(buildScanClient);
      initShim.setMcpClient(mcpClient);
      initShim.setServices(services);
      this.develocityAddress = develocityAddress;
      this.buildScanDefaultRoutes = initShim.getBuildScanRoutes();
      this.mcpDefaultRoutes = initShim.getMcpRoutes();
      this.develocityServicesDefaultRoutes = initShim.getDevelocityServicesRoutes();
      this.testSelectionDefaultRoutes = initShim.getTestSelectionRoutes();
      this.buildScanClient = initShim.getBuildScanClient();
      this.mcpClient = initShim.getMcpClient();
      this.buildScan = initShim.getBuildScan();
      this.mcp = initShim.getMcp();
      this.develocityServices = initShim.getDevelocityServices();
      this.testSelection = initShim.getTestSelection();
      this.services = initShim.getServices();
      this.proxyEndpoints = initShim.getProxyEndpoints();
      this.initShim = null;
  }
  
  private ImmutableEdgeProxyConfig() {
      super();
      this.initShim = new InitShim();
      this.develocityAddress = null;
      this.buildScanDefaultRoutes = initShim.getBuildScanRoutes();
      this.mcpDefaultRoutes = initShim.getMcpRoutes();
      this.develocityServicesDefaultRoutes = initShim.getDevelocityServicesRoutes();
      this.testSelectionDefaultRoutes = initShim.getTestSelectionRoutes();
      this.buildScanClient = initShim.getBuildScanClient();
      this.mcpClient = initShim.getMcpClient();
      this.buildScan = initShim.getBuildScan();
      this.mcp = initShim.getMcp();
      this.develocityServices = initShim.getDevelocityServices();
      this.testSelection = initShim.getTestSelection();
      this.services = initShim.getServices();
      this.proxyEndpoints = initShim.getProxyEndpoints();
      this.initShim = null;
  }
  
  ImmutableEdgeProxyConfig(ImmutableEdgeProxyConfigBuilder builder) {
      super();
      this.initShim = new InitShim();
      this.develocityAddress = builder.develocityAddress;
      if (builder.hasBuildScanDefaultRoutes()) {
        initShim.setBuildScanRoutes(builder.buildScanRoutesBuilder.build());
      }
      if (builder.hasMcpDefaultRoutes()) {
        initShim.setMcpRoutes(builder.mcpRoutesBuilder.build());
      }
      if (builder.hasDevelocityServicesDefaultRoutes()) {
        initShim.setDevelocityServicesRoutes(builder.develocityServicesRoutesBuilder.build());
      }
      if (builder.hasTestSelectionDefaultRoutes()) {
        initShim.setTestSelectionRoutes(builder.testSelectionRoutesBuilder.build());
      }
      if (builder.buildScanClientBuilder != null) {
        initShim.setBuildScanClient(buildClient(builder.buildScanClientBuilder));
      }
      if (builder.mcpClientBuilder != null) {
        initShim.setMcpClient(buildClient(builder.mcpClientBuilder));
      }
      if (builder.hasServices()) {
        initShim.setServices(ImmutableList.<ProxiedServiceConfig>copyOf(buildServiceList(builder.servicesBuilder.build())));
      }
      this.buildScanDefaultRoutes = initShim.getBuildScanRoutes();
      this.mcpDefaultRoutes = initShim.getMcpRoutes();
      this.develocityServicesDefaultRoutes = initShim.getDevelocityServicesRoutes();
      this.testSelectionDefaultRoutes = initShim.getTestSelectionRoutes();
      this.buildScanClient = initShim.getBuildScanClient();
      this.mcpClient = initShim.getMcpClient();
      this.buildScan = initShim.getBuildScan();
      this.mcp = initShim.getMcp();
      this.develocityServices = initShim.getDevelocityServices();
      this.testSelection = initShim.getTestSelection();
      this.services = initShim.getServices();
      this.proxyEndpoints = initShim.getProxyEndpoints();
      this.initShim = null;
  }

  List<String> defaultBuildScanRoutes() {
    return EdgeProxyConfig.super.buildScanRoutes();
  }

  List<String> defaultMcpRoutes() {
    return EdgeProxyConfig.super.mcpRoutes();
  }

  List<String> defaultDevelocityServicesRoutes() {
    return EdgeProxyConfig.super.develocityServiceRoutes();
  }

  List<String> defaultTestSelectionRoutes() {
    return EdgeProxyConfig.super.testSelectionRoutes();
  }

  ProxiedServiceClientConfig defaultBuildScanClient() {
    return EdgeProxyConfig.super.buildScanClientConfig();
  }

  ProxiedServiceClientConfig defaultMcpClient() {
    return EdgeProxyConfig.super.mcpClientConfig();
  }

  ProxiedServiceConfig defaultBuildScan() {
    return EdgeProxyConfig.super.buildScanService();
  }

  ProxiedServiceConfig defaultMcp() {
    return EdgeProxyConfig.super.mcpService();
  }

  ProxiedServiceConfig defaultDevelocityServices() {
    return EdgeProxyConfig.super.develocityService();
  }

  ProxiedServiceConfig defaultTestSelection() {
    return EdgeProxyConfig.super.testSelectionService();
  }

  List<ProxiedServiceConfig> defaultServices() {
    return EdgeProxyConfig.super.services();
  }

  ImmutableList<String> defaultProxyEndpoints() {
    return EdgeProxyConfig.super.allRoutes();
  }

  @Generated(from = "EdgeProxyConfig", generator = "Immutables")
  final class InitShim {
    private byte buildScanRoutesBuildState;
    private byte mcpRoutesBuildState;
    private byte develocityServicesRoutesBuildState;
    private byte testSelectionRoutesBuildState;
    private byte buildScanClientBuildState;
    private byte mcpClientBuildState;
    private byte buildScanBuildState;
    private byte mcpBuildState;
    private byte develocityServicesBuildState;
    private byte testSelectionBuildState;
    private byte servicesBuildState;
    private byte proxyEndpointsBuildState;
    private ImmutableList<String> buildScanRoutes;
    ImmutableList<String> getBuildScanRoutes() {
      if (buildScanRoutesBuildState == STATE_INITIALIZING) {
        throw new IllegalStateException(buildCycleMessage());
      }
      if (buildScanRoutesBuildState == STATE_UNINITIALIZED) {
        buildScanRoutesBuildState = STATE_INITIALIZING;
        this.buildScanRoutes = ImmutableList.copyOf(ImmutableEdgeProxyConfig.this.defaultBuildScanRoutes());
        buildScanRoutesBuildState = STATE_INITIALIZED;
      }
      return this.buildScanRoutes;
    }
    void setBuildScanRoutes(ImmutableList<String> buildScanRoutes) {
      this.buildScanRoutes = buildScanRoutes;
      buildScanRoutesBuildState = STATE_INITIALIZED;
    }
    private ImmutableList<String> mcpRoutes;
    ImmutableList<String> getMcpRoutes() {
      if (mcpRoutesBuildState == STATE_INITIALIZING) {
        throw new IllegalStateException(buildCycleMessage());
      }
      if (mcpRoutesBuildState == STATE_UNINITIALIZED) {
        mcpRoutesBuildState = STATE_INITIALIZING;
        this.mcpRoutes = ImmutableList.copyOf(ImmutableEdgeProxyConfig.this.defaultMcpRoutes());
        mcpRoutesBuildState = STATE_INITIALIZED;
      }
      return this.mcpRoutes;
    }
    void setMcpRoutes(ImmutableList<String> mcpRoutes) {
      this.mcpRoutes = mcpRoutes;
      mcpRoutesBuildState = STATE_INITIALIZED;
    }
    private ImmutableList<String> develocityServicesRoutes;
    ImmutableList<String> getDevelocityServicesRoutes() {
      if (develocityServicesRoutesBuildState == STATE_INITIALIZING) {
        throw new IllegalStateException(buildCycleMessage());
      }
      if (develocityServicesRoutesBuildState == STATE_UNINITIALIZED) {
        develocityServicesRoutesBuildState = STATE_INITIALIZING;
        this.develocityServicesRoutes = ImmutableList.copyOf(ImmutableEdgeProxyConfig.this.defaultDevelocityServicesRoutes());
        develocityServicesRoutesBuildState = STATE_INITIALIZED;
      }
      return this.develocityServicesRoutes;
    }
    void setDevelocityServicesRoutes(ImmutableList<String> develocityServicesRoutes) {
      this.develocityServicesRoutes = develocityServicesRoutes;
      develocityServicesRoutesBuildState = STATE_INITIALIZED;
    }
    private ImmutableList<String> testSelectionRoutes;
    ImmutableList<String> getTestSelectionRoutes() {
      if (testSelectionRoutesBuildState == STATE_INITIALIZING) {
        throw new IllegalStateException(buildCycleMessage());
      }
      if (testSelectionRoutesBuildState == STATE_UNINITIALIZED) {
        testSelectionRoutesBuildState = STATE_INITIALIZING;
        this.testSelectionRoutes = ImmutableList.copyOf(ImmutableEdgeProxyConfig.this.defaultTestSelectionRoutes());
        testSelectionRoutesBuildState = STATE_INITIALIZED;
      }
      return this.testSelectionRoutes;
    }
    void setTestSelectionRoutes(ImmutableList<String> testSelectionRoutes) {
      this.testSelectionRoutes = testSelectionRoutes;
      testSelectionRoutesBuildState = STATE_INITIALIZED;
    }
    private ImmutableProxiedServiceClientConfig buildScanClient;
    ImmutableProxiedServiceClientConfig getBuildScanClient() {
      if (buildScanClientBuildState == STATE_INITIALIZING) {
        throw new IllegalStateException(buildCycleMessage());
      }
      if (buildScanClientBuildState == STATE_UNINITIALIZED) {
        buildScanClientBuildState = STATE_INITIALIZING;
        this.buildScanClient = ImmutableEdgeProxyConfig.toClient(ImmutableEdgeProxyConfig.this.defaultBuildScanClient());
        buildScanClientBuildState = STATE_INITIALIZED;
      }
      return this.buildScanClient;
    }
    void setBuildScanClient(ImmutableProxiedServiceClientConfig buildScanClient) {
      this.buildScanClient = buildScanClient;
      buildScanClientBuildState = STATE_INITIALIZED;
    }
    private ImmutableProxiedServiceClientConfig mcpClient;
    ImmutableProxiedServiceClientConfig getMcpClient() {
      if (mcpClientBuildState == STATE_INITIALIZING) {
        throw new IllegalStateException(buildCycleMessage());
      }
      if (mcpClientBuildState == STATE_UNINITIALIZED) {
        mcpClientBuildState = STATE_INITIALIZING;
        this.mcpClient = ImmutableEdgeProxyConfig.toClient(ImmutableEdgeProxyConfig.this.defaultMcpClient());
        mcpClientBuildState = STATE_INITIALIZED;
      }
      return this.mcpClient;
    }
    void setMcpClient(ImmutableProxiedServiceClientConfig mcpClient) {
      this.mcpClient = mcpClient;
      mcpClientBuildState = STATE_INITIALIZED;
    }
    private ImmutableProxiedServiceConfig buildScan;
    ImmutableProxiedServiceConfig getBuildScan() {
      if (buildScanBuildState == STATE_INITIALIZING) {
        throw new IllegalStateException(buildCycleMessage());
      }
      if (buildScanBuildState == STATE_UNINITIALIZED) {
        buildScanBuildState = STATE_INITIALIZING;
        this.buildScan = ImmutableEdgeProxyConfig.toService(ImmutableEdgeProxyConfig.this.defaultBuildScan());
        buildScanBuildState = STATE_INITIALIZED;
      }
      return this.buildScan;
    }
    private ImmutableProxiedServiceConfig mcp;
    ImmutableProxiedServiceConfig getMcp() {
      if (mcpBuildState == STATE_INITIALIZING) {
        throw new IllegalStateException(buildCycleMessage());
      }
      if (mcpBuildState == STATE_UNINITIALIZED) {
        mcpBuildState = STATE_INITIALIZING;
        this.mcp = ImmutableEdgeProxyConfig.toService(ImmutableEdgeProxyConfig.this.defaultMcp());
        mcpBuildState = STATE_INITIALIZED;
      }
      return this.mcp;
    }
    private ImmutableProxiedServiceConfig develocityServices;
    ImmutableProxiedServiceConfig getDevelocityServices() {
      if (develocityServicesBuildState == STATE_INITIALIZING) {
        throw new IllegalStateException(buildCycleMessage());
      }
      if (develocityServicesBuildState == STATE_UNINITIALIZED) {
        develocityServicesBuildState = STATE_INITIALIZING;
        this.develocityServices = ImmutableEdgeProxyConfig.toService(ImmutableEdgeProxyConfig.this.defaultDevelocityServices());
        develocityServicesBuildState = STATE_INITIALIZED;
      }
      return this.develocityServices;
    }
    private ImmutableProxiedServiceConfig testSelection;
    ImmutableProxiedServiceConfig getTestSelection() {
      if (testSelectionBuildState == STATE_INITIALIZING) {
        throw new IllegalStateException(buildCycleMessage());
      }
      if (testSelectionBuildState == STATE_UNINITIALIZED) {
        testSelectionBuildState = STATE_INITIALIZING;
        this.testSelection = ImmutableEdgeProxyConfig.toService(ImmutableEdgeProxyConfig.this.defaultTestSelection());
        testSelectionBuildState = STATE_INITIALIZED;
      }
      return this.testSelection;
    }
    private ImmutableList<ProxiedServiceConfig> services;
    ImmutableList<ProxiedServiceConfig> getServices() {
      if (servicesBuildState == STATE_INITIALIZING) {
        throw new IllegalStateException(buildCycleMessage());
      }
      if (servicesBuildState == STATE_UNINITIALIZED) {
        servicesBuildState = STATE_INITIALIZING;
        this.services = ImmutableList.copyOf(ImmutableEdgeProxyConfig.this.defaultServices());
        servicesBuildState = STATE_INITIALIZED;
      }
      return this.services;
    }
    void setServices(ImmutableList<ProxiedServiceConfig> services) {
      this.services = services;
      servicesBuildState = STATE_INITIALIZED;
    }
    private ImmutableList<String> proxyEndpoints;
    ImmutableList<String> getProxyEndpoints() {
      if (proxyEndpointsBuildState == STATE_INITIALIZING) {
        throw new IllegalStateException(buildCycleMessage());
      }
      if (proxyEndpointsBuildState == STATE_UNINITIALIZED) {
        proxyEndpointsBuildState = STATE_INITIALIZING;
        this.proxyEndpoints = Objects.requireNonNull(ImmutableEdgeProxyConfig.this.defaultProxyEndpoints(), "proxyEndpoints");
        proxyEndpointsBuildState = STATE_INITIALIZED;
      }
      return this.proxyEndpoints;
    }
    private String buildCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (buildScanRoutesBuildState == STATE_INITIALIZING) attributes.add("buildScanDefaultRoutes");
      if (mcpRoutesBuildState == STATE_INITIALIZING) attributes.add("mcpDefaultRoutes");
      if (develocityServicesRoutesBuildState == STATE_INITIALIZING) attributes.add("develocityServicesDefaultRoutes");
      if (testSelectionRoutesBuildState == STATE_INITIALIZING) attributes.add("testSelectionDefaultRoutes");
      if (buildScanClientBuildState == STATE_INITIALIZING) attributes.add("buildScanClient");
      if (mcpClientBuildState == STATE_INITIALIZING) attributes.add("mcpClient");
      if (buildScanBuildState == STATE_INITIALIZING) attributes.add("buildScan");
      if (mcpBuildState == STATE_INITIALIZING) attributes.add("mcp");
      if (develocityServicesBuildState == STATE_INITIALIZING) attributes.add("develocityServices");
      if (testSelectionBuildState == STATE_INITIALIZING) attributes.add("testSelection");
      if (servicesBuildState == STATE_INITIALIZING) attributes.add("services");
      if (proxyEndpointsBuildState == STATE_INITIALIZING) attributes.add("proxyEndpoints");
      return "Cannot build EdgeProxyConfig, attribute initializers form cycle " + attributes;
    }
  }
  private transient volatile InitShim initShim;

  /**
   * @return The value of the {@code buildScanDefaultRoutes} attribute
   */
  @JsonProperty("buildScanDefaultRoutes")
  public ImmutableList<String> getBuildScanDefaultRoutes() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.getBuildScanRoutes()
        : this.buildScanDefaultRoutes;
  }

  /**
   * @return The value of the {@code mcpDefaultRoutes} attribute
   */
  @JsonProperty("mcpDefaultRoutes")
  public ImmutableList<String> getMcpDefaultRoutes() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.getMcpRoutes()
        : this.mcpDefaultRoutes;
  }

  /**
   * @return The value of the {@code develocityServicesDefaultRoutes} attribute
   */
  @JsonProperty("develocityServicesDefaultRoutes")
  public ImmutableList<String> getDevelocityServicesDefaultRoutes() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.getDevelocityServicesRoutes()
        : this.develocityServicesDefaultRoutes;
  }

  /**
   * @return The value of the {@code testSelectionDefaultRoutes} attribute
   */
  @JsonProperty("testSelectionDefaultRoutes")
  public ImmutableList<String> getTestSelectionDefaultRoutes() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.getTestSelectionRoutes()
        : this.testSelectionDefaultRoutes;
  }

  /**
   * @return The value of the {@code buildScanClient} attribute
   */
  @JsonProperty("buildScanClient")
  public ImmutableProxiedServiceClientConfig getBuildScanClient() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.getBuildScanClient()
        : this.buildScanClient;
  }

  /**
   * @return The value of the {@code mcpClient} attribute
   */
  @JsonProperty("mcpClient")
  public ImmutableProxiedServiceClientConfig getMcpClient() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.getMcpClient()
        : this.mcpClient;
  }

  /**
   * @return The value of the {@code buildScan} attribute
   */
  @JsonProperty("buildScan")
  public ImmutableProxiedServiceConfig getBuildScan() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.getBuildScan()
        : this.buildScan;
  }

  /**
   * @return The value of the {@code mcp} attribute
   */
  @JsonProperty("mcp")
  public ImmutableProxiedServiceConfig getMcp() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.getMcp()
        : this.mcp;
  }

  /**
   * @return The value of the {@code develocityServices} attribute
   */
  @JsonProperty("develocityServices")
  public ImmutableProxiedServiceConfig getDevelocityServices() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.getDevelocityServices()
        : this.develocityServices;
  }

  /**
   * @return The value of the {@code testSelection} attribute
   */
  @JsonProperty("testSelection")
  public ImmutableProxiedServiceConfig getTestSelection() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.getTestSelection()
        : this.testSelection;
  }

  /**
   * @return The value of the {@code services} attribute
   */
  @JsonProperty("services")
  public ImmutableList<ProxiedServiceConfig> getServices() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.getServices()
        : this.services;
  }

  @JsonProperty("develocityAddress")
  @Override
  public Optional<HttpUri> auth() {
    return Optional.ofNullable(develocityAddress);
  }

  @JsonProperty("proxyEndpoints")
  @Override
  public ImmutableList<String> allRoutes() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.getProxyEndpoints()
        : this.proxyEndpoints;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeProxyConfig#buildScanRoutes() buildScanDefaultRoutes} attribute.
   * @param elements The elements for buildScanDefaultRoutes
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEdgeProxyConfig withBuildScanDefaultRoutes(String... elements) {
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return intern(new ImmutableEdgeProxyConfig(
        newValue,
        this.mcpDefaultRoutes,
        this.develocityServicesDefaultRoutes,
        this.testSelectionDefaultRoutes,
        this.buildScanClient,
        this.mcpClient,
        this.services,
        this.develocityAddress));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeProxyConfig#buildScanRoutes() buildScanDefaultRoutes} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of buildScanDefaultRoutes elements
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEdgeProxyConfig withBuildScanDefaultRoutes(Iterable<String> elements) {
    if (this.buildScanDefaultRoutes == elements) return this;
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return intern(new ImmutableEdgeProxyConfig(
        newValue,
        this.mcpDefaultRoutes,
        this.develocityServicesDefaultRoutes,
        this.testSelectionDefaultRoutes,
        this.buildScanClient,
        this.mcpClient,
        this.services,
        this.develocityAddress));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeProxyConfig#mcpRoutes() mcpDefaultRoutes} attribute.
   * @param elements The elements for mcpDefaultRoutes
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEdgeProxyConfig withMcpDefaultRoutes(String... elements) {
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return intern(new ImmutableEdgeProxyConfig(
        this.buildScanDefaultRoutes,
        newValue,
        this.develocityServicesDefaultRoutes,
        this.testSelectionDefaultRoutes,
        this.buildScanClient,
        this.mcpClient,
        this.services,
        this.develocityAddress));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeProxyConfig#mcpRoutes() mcpDefaultRoutes} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of mcpDefaultRoutes elements
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEdgeProxyConfig withMcpDefaultRoutes(Iterable<String> elements) {
    if (this.mcpDefaultRoutes == elements) return this;
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return intern(new ImmutableEdgeProxyConfig(
        this.buildScanDefaultRoutes,
        newValue,
        this.develocityServicesDefaultRoutes,
        this.testSelectionDefaultRoutes,
        this.buildScanClient,
        this.mcpClient,
        this.services,
        this.develocityAddress));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeProxyConfig#develocityServiceRoutes() develocityServicesDefaultRoutes} attribute.
   * @param elements The elements for develocityServicesDefaultRoutes
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEdgeProxyConfig withDevelocityServicesDefaultRoutes(String... elements) {
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return intern(new ImmutableEdgeProxyConfig(
        this.buildScanDefaultRoutes,
        this.mcpDefaultRoutes,
        newValue,
        this.testSelectionDefaultRoutes,
        this.buildScanClient,
        this.mcpClient,
        this.services,
        this.develocityAddress));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeProxyConfig#develocityServiceRoutes() develocityServicesDefaultRoutes} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of develocityServicesDefaultRoutes elements
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEdgeProxyConfig withDevelocityServicesDefaultRoutes(Iterable<String> elements) {
    if (this.develocityServicesDefaultRoutes == elements) return this;
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return intern(new ImmutableEdgeProxyConfig(
        this.buildScanDefaultRoutes,
        this.mcpDefaultRoutes,
        newValue,
        this.testSelectionDefaultRoutes,
        this.buildScanClient,
        this.mcpClient,
        this.services,
        this.develocityAddress));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeProxyConfig#testSelectionRoutes() testSelectionDefaultRoutes} attribute.
   * @param elements The elements for testSelectionDefaultRoutes
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEdgeProxyConfig withTestSelectionDefaultRoutes(String... elements) {
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return intern(new ImmutableEdgeProxyConfig(
        this.buildScanDefaultRoutes,
        this.mcpDefaultRoutes,
        this.develocityServicesDefaultRoutes,
        newValue,
        this.buildScanClient,
        this.mcpClient,
        this.services,
        this.develocityAddress));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeProxyConfig#testSelectionRoutes() testSelectionDefaultRoutes} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of testSelectionDefaultRoutes elements
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEdgeProxyConfig withTestSelectionDefaultRoutes(Iterable<String> elements) {
    if (this.testSelectionDefaultRoutes == elements) return this;
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return intern(new ImmutableEdgeProxyConfig(
        this.buildScanDefaultRoutes,
        this.mcpDefaultRoutes,
        this.develocityServicesDefaultRoutes,
        newValue,
        this.buildScanClient,
        this.mcpClient,
        this.services,
        this.develocityAddress));
  }

  /**
   * Copy the current immutable object by setting a value for the {@code buildScanClient} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for buildScanClient
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEdgeProxyConfig withBuildScanClient(ProxiedServiceClientConfig value) {
    if (this.buildScanClient == value) return this;
    ImmutableProxiedServiceClientConfig newValue = ImmutableProxiedServiceClientConfig.builder().from(value).build();
    return intern(new ImmutableEdgeProxyConfig(
        this.buildScanDefaultRoutes,
        this.mcpDefaultRoutes,
        this.develocityServicesDefaultRoutes,
        this.testSelectionDefaultRoutes,
        newValue,
        this.mcpClient,
        this.services,
        this.develocityAddress));
  }

  /**
   * Copy the current immutable object by setting a value for the {@code mcpClient} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for mcpClient
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEdgeProxyConfig withMcpClient(ProxiedServiceClientConfig value) {
    if (this.mcpClient == value) return this;
    ImmutableProxiedServiceClientConfig newValue = ImmutableProxiedServiceClientConfig.builder().from(value).build();
    return intern(new ImmutableEdgeProxyConfig(
        this.buildScanDefaultRoutes,
        this.mcpDefaultRoutes,
        this.develocityServicesDefaultRoutes,
        this.testSelectionDefaultRoutes,
        this.buildScanClient,
        newValue,
        this.services,
        this.develocityAddress));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeProxyConfig#services() services} attribute.
   * @param elements The elements for services
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEdgeProxyConfig withServices(ProxiedServiceConfig... elements) {
    ImmutableList<ProxiedServiceConfig> newValue = ImmutableList.copyOf(elements);
    return intern(new ImmutableEdgeProxyConfig(
        this.buildScanDefaultRoutes,
        this.mcpDefaultRoutes,
        this.develocityServicesDefaultRoutes,
        this.testSelectionDefaultRoutes,
        this.buildScanClient,
        this.mcpClient,
        newValue,
        this.develocityAddress));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EdgeProxyConfig#services() services} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of services elements
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEdgeProxyConfig withServices(Iterable<? extends ProxiedServiceConfig> elements) {
    if (this.services == elements) return this;
    ImmutableList<ProxiedServiceConfig> newValue = ImmutableList.copyOf(elements);
    return intern(new ImmutableEdgeProxyConfig(
        this.buildScanDefaultRoutes,
        this.mcpDefaultRoutes,
        this.develocityServicesDefaultRoutes,
        this.testSelectionDefaultRoutes,
        this.buildScanClient,
        this.mcpClient,
        newValue,
        this.develocityAddress));
  }

  /**
   * Copy the current immutable object by setting a value for the {@code develocityAddress} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for develocityAddress
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEdgeProxyConfig withDevelocityAddress(HttpUri value) {
    HttpUri newValue = Objects.requireNonNull(value, "develocityAddress");
    if (this.develocityAddress == newValue) return this;
    return intern(new ImmutableEdgeProxyConfig(
        this.buildScanDefaultRoutes,
        this.mcpDefaultRoutes,
        this.develocityServicesDefaultRoutes,
        this.testSelectionDefaultRoutes,
        this.buildScanClient,
        this.mcpClient,
        this.services,
        newValue));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@code develocityAddress} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for develocityAddress
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEdgeProxyConfig withDevelocityAddress(Optional<? extends HttpUri> optional) {
    HttpUri value = optional.orElse(null);
    if (this.develocityAddress == value) return this;
    return intern(new ImmutableEdgeProxyConfig(
        this.buildScanDefaultRoutes,
        this.mcpDefaultRoutes,
        this.develocityServicesDefaultRoutes,
        this.testSelectionDefaultRoutes,
        this.buildScanClient,
        this.mcpClient,
        this.services,
        value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableEdgeProxyConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableEdgeProxyConfig
        && equalTo((ImmutableEdgeProxyConfig) another);
  }

  private boolean equalTo(ImmutableEdgeProxyConfig another) {
    return buildScanDefaultRoutes.equals(another.buildScanDefaultRoutes)
        && mcpDefaultRoutes.equals(another.mcpDefaultRoutes)
        && develocityServicesDefaultRoutes.equals(another.develocityServicesDefaultRoutes)
        && testSelectionDefaultRoutes.equals(another.testSelectionDefaultRoutes)
        && buildScanClient.equals(another.buildScanClient)
        && mcpClient.equals(another.mcpClient)
        && buildScan.equals(another.buildScan)
        && mcp.equals(another.mcp)
        && develocityServices.equals(another.develocityServices)
        && testSelection.equals(another.testSelection)
        && services.equals(another.services)
        && Objects.equals(develocityAddress, another.develocityAddress)
        && proxyEndpoints.equals(another.proxyEndpoints);
  }

  /**
   * Computes a hash code from attributes: {@code buildScanDefaultRoutes}, {@code mcpDefaultRoutes}, {@code develocityServicesDefaultRoutes}, {@code testSelectionDefaultRoutes}, {@code buildScanClient}, {@code mcpClient}, {@code buildScan}, {@code mcp}, {@code develocityServices}, {@code testSelection}, {@code services}, {@code develocityAddress}, {@code proxyEndpoints}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + buildScanDefaultRoutes.hashCode();
    h += (h << 5) + mcpDefaultRoutes.hashCode();
    h += (h << 5) + develocityServicesDefaultRoutes.hashCode();
    h += (h << 5) + testSelectionDefaultRoutes.hashCode();
    h += (h << 5) + buildScanClient.hashCode();
    h += (h << 5) + mcpClient.hashCode();
    h += (h << 5) + buildScan.hashCode();
    h += (h << 5) + mcp.hashCode();
    h += (h << 5) + develocityServices.hashCode();
    h += (h << 5) + testSelection.hashCode();
    h += (h << 5) + services.hashCode();
    h += (h << 5) + Objects.hashCode(develocityAddress);
    h += (h << 5) + proxyEndpoints.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code EdgeProxyConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("EdgeProxyConfig")
        .omitNullValues()
        .add("buildScanDefaultRoutes", buildScanDefaultRoutes)
        .add("mcpDefaultRoutes", mcpDefaultRoutes)
        .add("develocityServicesDefaultRoutes", develocityServicesDefaultRoutes)
        .add("testSelectionDefaultRoutes", testSelectionDefaultRoutes)
        .add("buildScanClient", buildScanClient)
        .add("mcpClient", mcpClient)
        .add("buildScan", buildScan)
        .add("mcp", mcp)
        .add("develocityServices", develocityServices)
        .add("testSelection", testSelection)
        .add("services", services)
        .add("develocityAddress", develocityAddress)
        .add("proxyEndpoints", proxyEndpoints)
        .toString();
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableEdgeProxyConfig fromJson(JsonEdgeProxyConfig json) {
    ImmutableEdgeProxyConfigBuilder builder = ImmutableEdgeProxyConfig.builder();
    if (json.buildScanDefaultRoutesSet) {
      builder.addAllBuildScanDefaultRoutes(json.buildScanDefaultRoutes);
    }
    if (json.mcpDefaultRoutesSet) {
      builder.addAllMcpDefaultRoutes(json.mcpDefaultRoutes);
    }
    if (json.develocityServicesDefaultRoutesSet) {
      builder.addAllDevelocityServicesDefaultRoutes(json.develocityServicesDefaultRoutes);
    }
    if (json.testSelectionDefaultRoutesSet) {
      builder.addAllTestSelectionDefaultRoutes(json.testSelectionDefaultRoutes);
    }
    if (json.buildScanClient != null) {
      builder.setBuildScanClient(json.buildScanClient);
    }
    if (json.mcpClient != null) {
      builder.setMcpClient(json.mcpClient);
    }
    if (json.servicesSet) {
      builder.addAllServices(json.services);
    }
    if (json.develocityAddress != null) {
      builder.setDevelocityAddress(json.develocityAddress);
    }
    return builder.build();
  }

  private static final ImmutableEdgeProxyConfig defaultInstance = intern(new ImmutableEdgeProxyConfig());

  /**
   * Returns a defaulted instance of {@code EdgeProxyConfig} with all attributes initialized with their defaults.
   * @return the default immutable instance
   * @see #builder()
   */
  public static ImmutableEdgeProxyConfig getDefaultInstance() {
    return defaultInstance;
  }

  /**
   * Interns an instance of {@code ImmutableEdgeProxyConfig} eligible for sharing.
   * @param instance a possibly not yet internalized instance to intern if appropriate
   * @return interned instance, if it must be interned, or instance itself otherwise
   */
  static ImmutableEdgeProxyConfig intern(ImmutableEdgeProxyConfig instance) {
    return defaultInstance != null && defaultInstance.equalTo(instance)
        ? defaultInstance
        : instance;
  }

  /**
   * Creates an immutable copy of a {@link EdgeProxyConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable EdgeProxyConfig instance
   */
  public static ImmutableEdgeProxyConfig from(EdgeProxyConfig instance) {
    if (instance instanceof ImmutableEdgeProxyConfig) {
      return (ImmutableEdgeProxyConfig) instance;
    }
    return ImmutableEdgeProxyConfig.builder()
        .mergeFrom(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableEdgeProxyConfig ImmutableEdgeProxyConfig}.
   * <pre>
   * ImmutableEdgeProxyConfig.builder()
   *    .addAllBuildScanDefaultRoutes(Iterable&lt;String&gt; elements) // {@link EdgeProxyConfig#buildScanRoutes() buildScanDefaultRoutes} elements
   *    .addAllMcpDefaultRoutes(Iterable&lt;String&gt; elements) // {@link EdgeProxyConfig#mcpRoutes() mcpDefaultRoutes} elements
   *    .addAllDevelocityServicesDefaultRoutes(Iterable&lt;String&gt; elements) // {@link EdgeProxyConfig#develocityServiceRoutes() develocityServicesDefaultRoutes} elements
   *    .addAllTestSelectionDefaultRoutes(Iterable&lt;String&gt; elements) // {@link EdgeProxyConfig#testSelectionRoutes() testSelectionDefaultRoutes} elements
   *    .setBuildScanClient(ProxiedServiceClientConfig) // {@link EdgeProxyConfig#buildScanClientConfig() buildScanClient}
   *    .setMcpClient(ProxiedServiceClientConfig) // {@link EdgeProxyConfig#mcpClientConfig() mcpClient}
   *    .addAllServices(Iterable&lt;? extends ProxiedServiceConfig&gt; elements) // {@link EdgeProxyConfig#services() services} elements
   *    .setDevelocityAddress(HttpUri) // {@link EdgeProxyConfig#auth() develocityAddress}
   *    .build();
   * </pre>
   * @return A new ImmutableEdgeProxyConfig builder
   */
  public static ImmutableEdgeProxyConfigBuilder builder() {
    return new ImmutableEdgeProxyConfigBuilder();
  }

  private static @Nullable ImmutableProxiedServiceClientConfig buildClient(@Nullable ImmutableProxiedServiceClientConfig.Builder builder) {
    return builder == null ? null : builder.build();
  }

  static @Nullable ImmutableProxiedServiceClientConfig toClient(@Nullable ProxiedServiceClientConfig value) {
    return value == null ? null
                        : ImmutableProxiedServiceClientConfig.builder().from(value).build();
  }

  private static @Nullable ImmutableProxiedServiceClientConfig.Builder toClientBuilder(@Nullable ProxiedServiceClientConfig value) {
    return value == null ? null
        : ImmutableProxiedServiceClientConfig.builder().from(value);
  }

  private static @Nullable ImmutableProxiedServiceConfig buildService(@Nullable ImmutableProxiedServiceConfig.Builder builder) {
    return builder == null ? null : builder.build();
  }

  static @Nullable ImmutableProxiedServiceConfig toService(@Nullable ProxiedServiceConfig value) {
    return value == null ? null
                        : ImmutableProxiedServiceConfig.builder().from(value).build();
  }

  private static @Nullable ImmutableProxiedServiceConfig.Builder toServiceBuilder(@Nullable ProxiedServiceConfig value) {
    return value == null ? null
        : ImmutableProxiedServiceConfig.builder().from(value);
  }

  private static List<ImmutableProxiedServiceConfig> buildServiceList(Iterable<? extends ImmutableProxiedServiceConfig.Builder> builders) {
    ImmutableList.Builder<ImmutableProxiedServiceConfig> list;
    if (builders instanceof Collection<?>) {
      int size = ((Collection<?>) builders).size();
      if (size == 0) return Collections.emptyList();
      list = ImmutableList.builderWithExpectedSize(size);
    } else {
      list = ImmutableList.builder();
    }
    for (ImmutableProxiedServiceConfig.Builder builder : builders) {
      list.add(builder.build());
    }
    return list.build();
  }

  private static List<ImmutableProxiedServiceConfig> buildServiceArray(ImmutableProxiedServiceConfig.Builder... builders) {
    if (builders.length == 0) return Collections.emptyList();
    ImmutableList.Builder<ImmutableProxiedServiceConfig> list =
      ImmutableList.builderWithExpectedSize(builders.length);
    for (ImmutableProxiedServiceConfig.Builder builder : builders) {
      list.add(builder.build());
    }
    return list.build();
  }

  private static List<ImmutableProxiedServiceConfig.Builder> toServiceBuilderList(Iterable<? extends ImmutableProxiedServiceConfig> values) {
    ImmutableList.Builder<ImmutableProxiedServiceConfig.Builder> list;
    if (values instanceof Collection<?>) {
      int size = ((Collection<?>) values).size();
      if (size == 0) return Collections.emptyList();
      list = ImmutableList.builderWithExpectedSize(size);
    } else {
      list = ImmutableList.builder();
    }
    for (ImmutableProxiedServiceConfig value : values) {
      list.add(ImmutableProxiedServiceConfig.builder().from(value));
    }
    return list.build();
  }

  private static List<ImmutableProxiedServiceConfig.Builder> toServiceBuilderArray(ImmutableProxiedServiceConfig... values) {
    if (values.length == 0) return Collections.emptyList();
    ImmutableList.Builder<ImmutableProxiedServiceConfig.Builder> list =
      ImmutableList.builderWithExpectedSize(values.length);
    for (ImmutableProxiedServiceConfig value : values) {
      list.add(ImmutableProxiedServiceConfig.builder().from(value));
    }
    return list.build();
  }

  @Override
  @JsonProperty("services")
  public List<ProxiedServiceConfig> services() {
    return getServices();
  }

  @Override
  @JsonProperty("testSelection")
  public ProxiedServiceConfig testSelectionService() {
    return getTestSelection();
  }

  @Override
  @JsonProperty("develocityServices")
  public ProxiedServiceConfig develocityService() {
    return getDevelocityServices();
  }

  @Override
  @JsonProperty("mcp")
  public ProxiedServiceConfig mcpService() {
    return getMcp();
  }

  @Override
  @JsonProperty("buildScan")
  public ProxiedServiceConfig buildScanService() {
    return getBuildScan();
  }

  @Override
  @JsonProperty("mcpClient")
  public ProxiedServiceClientConfig mcpClientConfig() {
    return getMcpClient();
  }

  @Override
  @JsonProperty("buildScanClient")
  public ProxiedServiceClientConfig buildScanClientConfig() {
    return getBuildScanClient();
  }

  @Override
  @JsonProperty("testSelectionDefaultRoutes")
  public List<String> testSelectionRoutes() {
    return getTestSelectionDefaultRoutes();
  }

  @Override
  @JsonProperty("develocityServicesDefaultRoutes")
  public List<String> develocityServiceRoutes() {
    return getDevelocityServicesDefaultRoutes();
  }

  @Override
  @JsonProperty("mcpDefaultRoutes")
  public List<String> mcpRoutes() {
    return getMcpDefaultRoutes();
  }

  @Override
  @JsonProperty("buildScanDefaultRoutes")
  public List<String> buildScanRoutes() {
    return getBuildScanDefaultRoutes();
  }

  /**
   * Builds instances of type {@link ImmutableEdgeProxyConfig ImmutableEdgeProxyConfig}.
   * Initialize attributes and then invoke the {@link #build() build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableEdgeProxyConfigBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "EdgeProxyConfig", generator = "Immutables")
  public static final class ImmutableEdgeProxyConfigBuilder
      implements EdgeProxyConfig.Builder {
    private static final long buildScanRoutesBit = 0x1L;
    private static final long mcpRoutesBit = 0x2L;
    private static final long develocityServicesRoutesBit = 0x4L;
    private static final long testSelectionRoutesBit = 0x8L;
    private static final long servicesBit = 0x10L;
    private long setFlags;
    ImmutableList.Builder<String> buildScanRoutesBuilder = ImmutableList.builder();
    ImmutableList.Builder<String> mcpRoutesBuilder = ImmutableList.builder();
    ImmutableList.Builder<String> develocityServicesRoutesBuilder = ImmutableList.builder();
    ImmutableList.Builder<String> testSelectionRoutesBuilder = ImmutableList.builder();
    @Nullable ImmutableProxiedServiceClientConfig.Builder buildScanClientBuilder;
    @Nullable ImmutableProxiedServiceClientConfig.Builder mcpClientBuilder;
    ImmutableList.Builder<ImmutableProxiedServiceConfig.Builder> servicesBuilder = ImmutableList.builder();
    @Nullable HttpUri develocityAddress;

    ImmutableEdgeProxyConfigBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code EdgeProxyConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableEdgeProxyConfigBuilder mergeFrom(EdgeProxyConfig instance) {
      Objects.requireNonNull(instance, "instance");
      addAllBuildScanDefaultRoutes(instance.buildScanRoutes());
      addAllMcpDefaultRoutes(instance.mcpRoutes());
      addAllDevelocityServicesDefaultRoutes(instance.develocityServiceRoutes());
      addAllTestSelectionDefaultRoutes(instance.testSelectionRoutes());
      setBuildScanClient(instance.buildScanClientConfig());
      setMcpClient(instance.mcpClientConfig());
      addAllServices(instance.services());
      Optional<HttpUri> developAddress = instance.auth();
      if (developAddress.isPresent()) {
        setDevelocityAddress(developAddress);
      }
      return this;
    }

    /**
     * Adds one element to {@link EdgeProxyConfig#buildScanRoutes() buildScanDefaultRoutes} list.
     * @param element A buildScanDefaultRoutes element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableEdgeProxyConfigBuilder addBuildScanDefaultRoute(String element) {
      this.buildScanRoutesBuilder.add(element);
      setFlags |= buildScanRoutesBit;
      return this;
    }

    /**
     * Adds elements to {@link EdgeProxyConfig#buildScanRoutes() buildScanDefaultRoutes} list.
     * @param elements An array of buildScanDefaultRoutes elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableEdgeProxyConfigBuilder addBuildScanDefaultRoutes(String... elements) {
      this.buildScanRoutesBuilder.add(elements);
      setFlags |= buildScanRoutesBit;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link EdgeProxyConfig#buildScanRoutes() buildScanDefaultRoutes} list.
     * @param elements An iterable of buildScanDefaultRoutes elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildScanDefaultRoutes")
    @CanIgnoreReturnValue 
    public final ImmutableEdgeProxyConfigBuilder setBuildScanDefaultRoutes(Iterable<String> elements) {
      this.buildScanRoutesBuilder = ImmutableList.builder();
      return addAllBuildScanDefaultRoutes(elements);
    }

    /**
     * Adds elements to {@link EdgeProxyConfig#buildScanRoutes() buildScanDefaultRoutes} list.
     * @param elements An iterable of buildScanDefaultRoutes elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableEdgeProxyConfigBuilder addAllBuildScanDefaultRoutes(Iterable<String> elements) {
      this.buildScanRoutesBuilder.addAll(elements);
      setFlags |= buildScanRoutesBit;
      return this;
    }

    /**
     * Adds one element to {@link EdgeProxyConfig#mcpRoutes() mcpDefaultRoutes} list.
     * @param element A mcpDefaultRoutes element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableEdgeProxyConfigBuilder addMcpDefaultRoute(String element) {
      this.mcpRoutesBuilder.add(element);
      setFlags |= mcpRoutesBit;
      return this;
    }

    /**
     * Adds elements to {@link EdgeProxyConfig#mcpRoutes() mcpDefaultRoutes} list.
     * @param elements An array of mcpDefaultRoutes elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableEdgeProxyConfigBuilder addMcpDefaultRoutes(String... elements) {
      this.mcpRoutesBuilder.add(elements);
      setFlags |= mcpRoutesBit;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link EdgeProxyConfig#mcpRoutes() mcpDefaultRoutes} list.
     * @param elements An iterable of mcpDefaultRoutes elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("mcpDefaultRoutes")
    @CanIgnoreReturnValue 
    public final ImmutableEdgeProxyConfigBuilder setMcpDefaultRoutes(Iterable<String> elements) {
      this.mcpRoutesBuilder = ImmutableList.builder();
      return addAllMcpDefaultRoutes(elements);
    }

    /**
     * Adds elements to {@link EdgeProxyConfig#mcpRoutes() mcpDefaultRoutes} list.
     * @param elements An iterable of mcpDefaultRoutes elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableEdgeProxyConfigBuilder addAllMcpDefaultRoutes(Iterable<String> elements) {
      this.mcpRoutesBuilder.addAll(elements);
      setFlags |= mcpRoutesBit;
      return this;
    }

    /**
     * Adds one element to {@link EdgeProxyConfig#develocityServiceRoutes() develocityServicesDefaultRoutes} list.
     * @param element A develocityServicesDefaultRoutes element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableEdgeProxyConfigBuilder addDevelocityServicesDefaultRoute(String element) {
      this.develocityServicesRoutesBuilder.add(element);
      setFlags |= develocityServicesRoutesBit;
      return this;
    }

    /**
     * Adds elements to {@link EdgeProxyConfig#develocityServiceRoutes() develocityServicesDefaultRoutes} list.
     * @param elements An array of develocityServicesDefaultRoutes elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableEdgeProxyConfigBuilder addDevelocityServicesDefaultRoutes(String... elements) {
      this.develocityServicesRoutesBuilder.add(elements);
      setFlags |= develocityServicesRoutesBit;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link EdgeProxyConfig#develocityServiceRoutes() develocityServicesDefaultRoutes} list.
     * @param elements An iterable of develocityServicesDefaultRoutes elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("develocityServicesDefaultRoutes")
    @CanIgnoreReturnValue 
    public final ImmutableEdgeProxyConfigBuilder setDevelocityServicesDefaultRoutes(Iterable<String> elements) {
      this.develocityServicesRoutesBuilder = ImmutableList.builder();
      return addAllDevelocityServicesDefaultRoutes(elements);
    }

    /**
     * Adds elements to {@link EdgeProxyConfig#develocityServiceRoutes() develocityServicesDefaultRoutes} list.
     * @param elements An iterable of develocityServicesDefaultRoutes elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableEdgeProxyConfigBuilder addAllDevelocityServicesDefaultRoutes(Iterable<String> elements) {
      this.develocityServicesRoutesBuilder.addAll(elements);
      setFlags |= develocityServicesRoutesBit;
      return this;
    }

    /**
     * Adds one element to {@link EdgeProxyConfig#testSelectionRoutes() testSelectionDefaultRoutes} list.
     * @param element A testSelectionDefaultRoutes element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableEdgeProxyConfigBuilder addTestSelectionDefaultRoute(String element) {
      this.testSelectionRoutesBuilder.add(element);
      setFlags |= testSelectionRoutesBit;
      return this;
    }

    /**
     * Adds elements to {@link EdgeProxyConfig#testSelectionRoutes() testSelectionDefaultRoutes} list.
     * @param elements An array of testSelectionDefaultRoutes elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableEdgeProxyConfigBuilder addTestSelectionDefaultRoutes(String... elements) {
      this.testSelectionRoutesBuilder.add(elements);
      setFlags |= testSelectionRoutesBit;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link EdgeProxyConfig#testSelectionRoutes() testSelectionDefaultRoutes} list.
     * @param elements An iterable of testSelectionDefaultRoutes elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("testSelectionDefaultRoutes")
    @CanIgnoreReturnValue 
    public final ImmutableEdgeProxyConfigBuilder setTestSelectionDefaultRoutes(Iterable<String> elements) {
      this.testSelectionRoutesBuilder = ImmutableList.builder();
      return addAllTestSelectionDefaultRoutes(elements);
    }

    /**
     * Adds elements to {@link EdgeProxyConfig#testSelectionRoutes() testSelectionDefaultRoutes} list.
     * @param elements An iterable of testSelectionDefaultRoutes elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableEdgeProxyConfigBuilder addAllTestSelectionDefaultRoutes(Iterable<String> elements) {
      this.testSelectionRoutesBuilder.addAll(elements);
      setFlags |= testSelectionRoutesBit;
      return this;
    }

    /**
     * Initializes the value for the {@link EdgeProxyConfig#buildScanClientConfig() buildScanClient} attribute.
     * @param buildScanClient The value for buildScanClient 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildScanClient")
    @CanIgnoreReturnValue 
    public final ImmutableEdgeProxyConfigBuilder setBuildScanClient(ProxiedServiceClientConfig buildScanClient) {
      this.buildScanClientBuilder = ImmutableProxiedServiceClientConfig.builder().from(toClient(buildScanClient));
      return this;
    }

    /**
     * Applies the given action to the builder of the {@link EdgeProxyConfig#buildScanClientConfig() buildScanClient} attribute, creating it if not set.
     * @param configureBuildScanClient The action configuring the buildScanClient builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildScanClient")
    public final ImmutableEdgeProxyConfigBuilder configureBuildScanClient(final Consumer<ImmutableProxiedServiceClientConfig.Builder> configureBuildScanClient) {
      if (this.buildScanClientBuilder == null) {
        this.buildScanClientBuilder = ImmutableProxiedServiceClientConfig.builder();
      }
      configureBuildScanClient.accept(buildScanClientBuilder);
      return this;
    }

    /**
     * Return a nested builder for the value for the {@link EdgeProxyConfig#buildScanClientConfig() buildScanClient} attribute, creating it if not set.
     * @return builder The value builder of type `ProxiedServiceClientConfig` 
     */
    @JsonProperty("buildScanClient")
    public final ImmutableProxiedServiceClientConfig.Builder getBuildScanClientBuilder() {
      if (this.buildScanClientBuilder == null) {
        this.buildScanClientBuilder = ImmutableProxiedServiceClientConfig.builder();
      }
      return this.buildScanClientBuilder;
    }

    /**
     * Sets the value for the {@link EdgeProxyConfig#buildScanClientConfig() buildScanClient} attribute builder.
     * @param buildScanClient The value builder for buildScanClient to set
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buildScanClient")
    @CanIgnoreReturnValue 
    public final ImmutableEdgeProxyConfigBuilder setBuildScanClient(ImmutableProxiedServiceClientConfig.Builder buildScanClient) {
      this.buildScanClientBuilder = buildScanClient;
      return this;
    }

    /**
     * Initializes the value for the {@link EdgeProxyConfig#mcpClientConfig() mcpClient} attribute.
     * @param mcpClient The value for mcpClient 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("mcpClient")
    @CanIgnoreReturnValue 
    public final ImmutableEdgeProxyConfigBuilder setMcpClient(ProxiedServiceClientConfig mcpClient) {
      this.mcpClientBuilder = ImmutableProxiedServiceClientConfig.builder().from(toClient(mcpClient));
      return this;
    }

    /**
     * Applies the given action to the builder of the {@link EdgeProxyConfig#mcpClientConfig() mcpClient} attribute, creating it if not set.
     * @param configureMcpClient The action configuring the mcpClient builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("mcpClient")
    public final ImmutableEdgeProxyConfigBuilder configureMcpClient(final Consumer<ImmutableProxiedServiceClientConfig.Builder> configureMcpClient) {
      if (this.mcpClientBuilder == null) {
        this.mcpClientBuilder = ImmutableProxiedServiceClientConfig.builder();
      }
      configureMcpClient.accept(mcpClientBuilder);
      return this;
    }

    /**
     * Return a nested builder for the value for the {@link EdgeProxyConfig#mcpClientConfig() mcpClient} attribute, creating it if not set.
     * @return builder The value builder of type `ProxiedServiceClientConfig` 
     */
    @JsonProperty("mcpClient")
    public final ImmutableProxiedServiceClientConfig.Builder getMcpClientBuilder() {
      if (this.mcpClientBuilder == null) {
        this.mcpClientBuilder = ImmutableProxiedServiceClientConfig.builder();
      }
      return this.mcpClientBuilder;
    }

    /**
     * Sets the value for the {@link EdgeProxyConfig#mcpClientConfig() mcpClient} attribute builder.
     * @param mcpClient The value builder for mcpClient to set
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("mcpClient")
    @CanIgnoreReturnValue 
    public final ImmutableEdgeProxyConfigBuilder setMcpClient(ImmutableProxiedServiceClientConfig.Builder mcpClient) {
      this.mcpClientBuilder = mcpClient;
      return this;
    }

    /**
     * Adds one element to {@link EdgeProxyConfig#services() services} list.
     * @param element A services element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableEdgeProxyConfigBuilder addService(ProxiedServiceConfig element) {
      ImmutableProxiedServiceConfig newValue = toService(element);
      this.servicesBuilder.add(ImmutableProxiedServiceConfig.builder().from(newValue));
      setFlags |= servicesBit;
      return this;
    }

    /**
     * Adds elements to {@link EdgeProxyConfig#services() services} list.
     * @param elements An array of services elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableEdgeProxyConfigBuilder addServices(ProxiedServiceConfig... elements) {
      for (ProxiedServiceConfig element : elements) {
        ImmutableProxiedServiceConfig newValue = toService(element);
        this.servicesBuilder.add(ImmutableProxiedServiceConfig.builder().from(Objects.requireNonNull(newValue, "services element")));
      }
      setFlags |= servicesBit;
      return this;
    }


    /**
     * Adds a new {@code ImmutableProxiedServiceConfig.builder()} to {@link EdgeProxyConfig#services() services} list.
     * Use {@link #addServiceBuilders(ImmutableProxiedServiceConfig.Builder...)} to add specific builders
     * @return A builder to be filled with attribute values for the nested build object
     */
    @CanIgnoreReturnValue 
    public final ImmutableProxiedServiceConfig.Builder addServiceBuilder() {
      ImmutableProxiedServiceConfig.Builder newBuilder = ImmutableProxiedServiceConfig.builder();
      servicesBuilder.add(newBuilder);
      setFlags |= servicesBit;
      return newBuilder;
    }

    /**
     * Adds the given builders to {@link EdgeProxyConfig#services() services} list.
     * @param elements An array of builders for services elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableEdgeProxyConfigBuilder addServiceBuilders(ImmutableProxiedServiceConfig.Builder... elements) {
      for (ImmutableProxiedServiceConfig.Builder element : elements) {
        this.servicesBuilder.add(Objects.requireNonNull(element, "services element"));
      }
      setFlags |= servicesBit;
      return this;
    }


    /**
     * Returns the builders currently added for the {@code services} list.
     * @return A list of builders for the {@code services} elements
     */
    public final List<ImmutableProxiedServiceConfig.Builder> getServiceBuilders() {
      return servicesBuilder.build();
    }


    /**
     * Sets or replaces all elements for {@link EdgeProxyConfig#services() services} list.
     * @param elements An iterable of services elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("services")
    @CanIgnoreReturnValue 
    public final ImmutableEdgeProxyConfigBuilder setServices(Iterable<? extends ProxiedServiceConfig> elements) {
      servicesBuilder = ImmutableList.builder();
      return addAllServices(elements);
    }

    /**
     * Adds elements to {@link EdgeProxyConfig#services() services} list.
     * @param elements An iterable of services elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableEdgeProxyConfigBuilder addAllServices(Iterable<? extends ProxiedServiceConfig> elements) {
      for (ProxiedServiceConfig element : elements) {
        ImmutableProxiedServiceConfig newValue = toService(element);
        this.servicesBuilder.add(ImmutableProxiedServiceConfig.builder().from(Objects.requireNonNull(newValue, "services element")));
      }
      setFlags |= servicesBit;
      return this;
    }

    /**
     * Adds the given builders to {@link EdgeProxyConfig#services() services} list.
     * @param elements An iterable of builders for services elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableEdgeProxyConfigBuilder addAllServiceBuilders(Iterable<ImmutableProxiedServiceConfig.Builder> elements) {
      for (ImmutableProxiedServiceConfig.Builder element : elements) {
        this.servicesBuilder.add(Objects.requireNonNull(element, "services element"));
      }
      setFlags |= servicesBit;
      return this;
    }
    

    /**
     * Initializes the value for the {@link EdgeProxyConfig#auth() develocityAddress} attribute.
     * @param develocityAddress The value for develocityAddress 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableEdgeProxyConfigBuilder setDevelocityAddress(HttpUri develocityAddress) {
      this.develocityAddress = Objects.requireNonNull(develocityAddress, "develocityAddress");
      return this;
    }

    /**
     * Initializes the optional value for the {@link EdgeProxyConfig#auth() develocityAddress} attribute.
     * @param develocityAddress The value for develocityAddress
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("develocityAddress")
    @CanIgnoreReturnValue 
    public final ImmutableEdgeProxyConfigBuilder setDevelocityAddress(Optional<? extends HttpUri> develocityAddress) {
      this.develocityAddress = develocityAddress.orElse(null);
      return this;
    }

    /**
     * Clears the value of all attributes to their defaults.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutableEdgeProxyConfigBuilder clear() {
      setFlags = 0;
      buildScanRoutesBuilder = ImmutableList.builder();
      mcpRoutesBuilder = ImmutableList.builder();
      develocityServicesRoutesBuilder = ImmutableList.builder();
      testSelectionRoutesBuilder = ImmutableList.builder();
      buildScanClientBuilder = null;
      mcpClientBuilder = null;
      servicesBuilder = ImmutableList.builder();
      this.develocityAddress = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableEdgeProxyConfig ImmutableEdgeProxyConfig}.
     * @return An immutable instance of EdgeProxyConfig
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableEdgeProxyConfig build() {
      return ImmutableEdgeProxyConfig.intern(new ImmutableEdgeProxyConfig(this));
    }
    
    private static @Nullable ImmutableProxiedServiceClientConfig buildClient(@Nullable ImmutableProxiedServiceClientConfig.Builder builder) {
      return builder == null ? null : builder.build();
    }
    
    private static @Nullable ImmutableProxiedServiceClientConfig toClient(@Nullable ProxiedServiceClientConfig value) {
      return value == null ? null
                          : ImmutableProxiedServiceClientConfig.builder().from(value).build();
    }
    
    private static @Nullable ImmutableProxiedServiceClientConfig.Builder toClientBuilder(@Nullable ProxiedServiceClientConfig value) {
      return value == null ? null
          : ImmutableProxiedServiceClientConfig.builder().from(value);
    }
    
    private static @Nullable ImmutableProxiedServiceConfig buildService(@Nullable ImmutableProxiedServiceConfig.Builder builder) {
      return builder == null ? null : builder.build();
    }
    
    private static @Nullable ImmutableProxiedServiceConfig toService(@Nullable ProxiedServiceConfig value) {
      return value == null ? null
                          : ImmutableProxiedServiceConfig.builder().from(value).build();
    }
    
    private static @Nullable ImmutableProxiedServiceConfig.Builder toServiceBuilder(@Nullable ProxiedServiceConfig value) {
      return value == null ? null
          : ImmutableProxiedServiceConfig.builder().from(value);
    }
    
    private static List<ImmutableProxiedServiceConfig> buildServiceList(Iterable<? extends ImmutableProxiedServiceConfig.Builder> builders) {
      ImmutableList.Builder<ImmutableProxiedServiceConfig> list;
      if (builders instanceof Collection<?>) {
        int size = ((Collection<?>) builders).size();
        if (size == 0) return Collections.emptyList();
        list = ImmutableList.builderWithExpectedSize(size);
      } else {
        list = ImmutableList.builder();
      }
      for (ImmutableProxiedServiceConfig.Builder builder : builders) {
        list.add(builder.build());
      }
      return list.build();
    }
    
    private static List<ImmutableProxiedServiceConfig> buildServiceArray(ImmutableProxiedServiceConfig.Builder... builders) {
      if (builders.length == 0) return Collections.emptyList();
      ImmutableList.Builder<ImmutableProxiedServiceConfig> list =
        ImmutableList.builderWithExpectedSize(builders.length);
      for (ImmutableProxiedServiceConfig.Builder builder : builders) {
        list.add(builder.build());
      }
      return list.build();
    }
    
    private static List<ImmutableProxiedServiceConfig.Builder> toServiceBuilderList(Iterable<? extends ImmutableProxiedServiceConfig> values) {
      ImmutableList.Builder<ImmutableProxiedServiceConfig.Builder> list;
      if (values instanceof Collection<?>) {
        int size = ((Collection<?>) values).size();
        if (size == 0) return Collections.emptyList();
        list = ImmutableList.builderWithExpectedSize(size);
      } else {
        list = ImmutableList.builder();
      }
      for (ImmutableProxiedServiceConfig value : values) {
        list.add(ImmutableProxiedServiceConfig.builder().from(value));
      }
      return list.build();
    }
    
    private static List<ImmutableProxiedServiceConfig.Builder> toServiceBuilderArray(ImmutableProxiedServiceConfig... values) {
      if (values.length == 0) return Collections.emptyList();
      ImmutableList.Builder<ImmutableProxiedServiceConfig.Builder> list =
        ImmutableList.builderWithExpectedSize(values.length);
      for (ImmutableProxiedServiceConfig value : values) {
        list.add(ImmutableProxiedServiceConfig.builder().from(value));
      }
      return list.build();
    }

    boolean hasBuildScanDefaultRoutes() {
      return (setFlags & buildScanRoutesBit) != 0;
    }

    boolean hasMcpDefaultRoutes() {
      return (setFlags & mcpRoutesBit) != 0;
    }

    boolean hasDevelocityServicesDefaultRoutes() {
      return (setFlags & develocityServicesRoutesBit) != 0;
    }

    boolean hasTestSelectionDefaultRoutes() {
      return (setFlags & testSelectionRoutesBit) != 0;
    }

    boolean hasServices() {
      return (setFlags & servicesBit) != 0;
    }

    @Override
    public Config buildConfig() {
      return build();
    }
  }

  @Deprecated
  @JsonDeserialize
  @Generated(from = "EdgeProxyConfig", generator = "Immutables")
  static final class JsonEdgeProxyConfig implements EdgeProxyConfig {
    @JsonIgnore
    @Nullable List<String> buildScanDefaultRoutes = ImmutableList.of();
    @JsonIgnore
    boolean buildScanDefaultRoutesSet;
    @JsonIgnore
    @Nullable List<String> mcpDefaultRoutes = ImmutableList.of();
    @JsonIgnore
    boolean mcpDefaultRoutesSet;
    @JsonIgnore
    @Nullable List<String> develocityServicesDefaultRoutes = ImmutableList.of();
    @JsonIgnore
    boolean develocityServicesDefaultRoutesSet;
    @JsonIgnore
    @Nullable List<String> testSelectionDefaultRoutes = ImmutableList.of();
    @JsonIgnore
    boolean testSelectionDefaultRoutesSet;
    @JsonIgnore
    @Nullable ProxiedServiceClientConfig buildScanClient;
    @JsonIgnore
    @Nullable ProxiedServiceClientConfig mcpClient;
    @JsonIgnore
    @Nullable List<ProxiedServiceConfig> services = ImmutableList.of();
    @JsonIgnore
    boolean servicesSet;
    @JsonIgnore
    @Nullable Optional<HttpUri> develocityAddress = Optional.empty();

    @JsonProperty("buildScanDefaultRoutes")
    public void setBuildScanDefaultRoutes(List<String> buildScanDefaultRoutes) {
      this.buildScanDefaultRoutes = buildScanDefaultRoutes;
      this.buildScanDefaultRoutesSet = null != buildScanDefaultRoutes;
    }

    @JsonProperty("mcpDefaultRoutes")
    public void setMcpDefaultRoutes(List<String> mcpDefaultRoutes) {
      this.mcpDefaultRoutes = mcpDefaultRoutes;
      this.mcpDefaultRoutesSet = null != mcpDefaultRoutes;
    }

    @JsonProperty("develocityServicesDefaultRoutes")
    public void setDevelocityServicesDefaultRoutes(List<String> develocityServicesDefaultRoutes) {
      this.develocityServicesDefaultRoutes = develocityServicesDefaultRoutes;
      this.develocityServicesDefaultRoutesSet = null != develocityServicesDefaultRoutes;
    }

    @JsonProperty("testSelectionDefaultRoutes")
    public void setTestSelectionDefaultRoutes(List<String> testSelectionDefaultRoutes) {
      this.testSelectionDefaultRoutes = testSelectionDefaultRoutes;
      this.testSelectionDefaultRoutesSet = null != testSelectionDefaultRoutes;
    }

    @JsonProperty("buildScanClient")
    public void setBuildScanClient(ProxiedServiceClientConfig buildScanClient) {
      this.buildScanClient = buildScanClient;
    }

    @JsonProperty("mcpClient")
    public void setMcpClient(ProxiedServiceClientConfig mcpClient) {
      this.mcpClient = mcpClient;
    }

    @JsonProperty("services")
    public void setServices(List<ProxiedServiceConfig> services) {
      this.services = services;
      this.servicesSet = null != services;
    }

    @JsonProperty("develocityAddress")
    public void setDevelocityAddress(Optional<HttpUri> develocityAddress) {
      this.develocityAddress = develocityAddress;
    }

    @Override
    public List<String> buildScanRoutes() { throw new UnsupportedOperationException(); } // Should not be invoked on this type

    @Override
    public List<String> mcpRoutes() { throw new UnsupportedOperationException(); } // Should not be invoked on this type

    @Override
    public List<String> develocityServiceRoutes() { throw new UnsupportedOperationException(); } // Should not be invoked on this type

    @Override
    public List<String> testSelectionRoutes() { throw new UnsupportedOperationException(); } // Should not be invoked on this type

    @Override
    public ProxiedServiceClientConfig buildScanClientConfig() { throw new UnsupportedOperationException(); } // Should not be invoked on this type

    @Override
    public ProxiedServiceClientConfig mcpClientConfig() { throw new UnsupportedOperationException(); } // Should not be invoked on this type

    @JsonIgnore
    @Override
    public ProxiedServiceConfig buildScanService() { throw new UnsupportedOperationException(); } // Should not be invoked on this type

    @JsonIgnore
    @Override
    public ProxiedServiceConfig mcpService() { throw new UnsupportedOperationException(); } // Should not be invoked on this type

    @JsonIgnore
    @Override
    public ProxiedServiceConfig develocityService() { throw new UnsupportedOperationException(); } // Should not be invoked on this type

    @JsonIgnore
    @Override
    public ProxiedServiceConfig testSelectionService() { throw new UnsupportedOperationException(); } // Should not be invoked on this type

    @Override
    public List<ProxiedServiceConfig> services() { throw new UnsupportedOperationException(); } // Should not be invoked on this type

    @Override
    public Optional<HttpUri> auth() { throw new UnsupportedOperationException(); } // Should not be invoked on this type

    @JsonIgnore
    @Override
    public ImmutableList<String> allRoutes() { throw new UnsupportedOperationException(); } // Should not be invoked on this type
  }
}
