package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.ratpack.http.client.HttpClientConfig;
import com.torronix.ratpack.http.client.HttpClientProxyConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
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

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "HttpClientConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableHttpClientConfig implements HttpClientConfig {
  private final int poolSize;
  private final Duration poolIdleTimeout;
  private final int maxContentLength;
  private final Duration metricsUpdateFrequency;
  private final boolean allowUntrustedSsl;
  @NullableValue
  private final String endpointIdentificationAlgorithm;
  private final @Nullable Path additionalTrustPath;
  private final ImmutableHttpProxyConfig proxy;
  
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();
  
  @Generated(from = "HttpClientConfig", generator = "Immutables")
  final class InitShim {
    private byte poolSizeBuildStage = STAGE_UNINITIALIZED;
    private int poolSize;
    
    int getPoolSize() {
      if (poolSizeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (poolSizeBuildStage == STAGE_UNINITIALIZED) {
        poolSizeBuildStage = STAGE_INITIALIZING;
        this.poolSize = ImmutableHttpClientConfig.this.defaultPoolSize();
        poolSizeBuildStage = STAGE_INITIALIZED;
      }
      return this.poolSize;
    }
    
    void setPoolSize(int poolSize) {
      this.poolSize = poolSize;
      poolSizeBuildStage = STAGE_INITIALIZED;
    }
    
    private byte poolIdleTimeoutBuildStage = STAGE_UNINITIALIZED;
    private Duration poolIdleTimeout;
    
    Duration getPoolIdleTimeout() {
      if (poolIdleTimeoutBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (poolIdleTimeoutBuildStage == STAGE_UNINITIALIZED) {
        poolIdleTimeoutBuildStage = STAGE_INITIALIZING;
        this.poolIdleTimeout = Objects.requireNonNull(ImmutableHttpClientConfig.this.defaultPoolIdleTimeout(), "poolIdleTimeout");
        poolIdleTimeoutBuildStage = STAGE_INITIALIZED;
      }
      return this.poolIdleTimeout;
    }
    
    void setPoolIdleTimeout(Duration poolIdleTimeout) {
      this.poolIdleTimeout = poolIdleTimeout;
      poolIdleTimeoutBuildStage = STAGE_INITIALIZED;
    }
    
    private byte maxContentLengthBuildStage = STAGE_UNINITIALIZED;
    private int maxContentLength;
    
    int getMaxContentLength() {
      if (maxContentLengthBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (maxContentLengthBuildStage == STAGE_UNINITIALIZED) {
        maxContentLengthBuildStage = STAGE_INITIALIZING;
        this.maxContentLength = ImmutableHttpClientConfig.this.defaultMaxContentLength();
        maxContentLengthBuildStage = STAGE_INITIALIZED;
      }
      return this.maxContentLength;
    }
    
    void setMaxContentLength(int maxContentLength) {
      this.maxContentLength = maxContentLength;
      maxContentLengthBuildStage = STAGE_INITIALIZED;
    }
    
    private byte metricsUpdateFrequencyBuildStage = STAGE_UNINITIALIZED;
    private Duration metricsUpdateFrequency;
    
    Duration getMetricsUpdateFrequency() {
      if (metricsUpdateFrequencyBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (metricsUpdateFrequencyBuildStage == STAGE_UNINITIALIZED) {
        metricsUpdateFrequencyBuildStage = STAGE_INITIALIZING;
        this.metricsUpdateFrequency = Objects.requireNonNull(ImmutableHttpClientConfig.this.defaultMetricsUpdateFrequency(), "metricsUpdateFrequency");
        metricsUpdateFrequencyBuildStage = STAGE_INITIALIZED;
      }
      return this.metricsUpdateFrequency;
    }
    
    void setMetricsUpdateFrequency(Duration metricsUpdateFrequency) {
      this.metricsUpdateFrequency = metricsUpdateFrequency;
      metricsUpdateFrequencyBuildStage = STAGE_INITIALIZED;
    }
    
    private byte allowUntrustedSslBuildStage = STAGE_UNINITIALIZED;
    private boolean allowUntrustedSsl;
    
    boolean isAllowUntrustedSsl() {
      if (allowUntrustedSslBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (allowUntrustedSslBuildStage == STAGE_UNINITIALIZED) {
        allowUntrustedSslBuildStage = STAGE_INITIALIZING;
        this.allowUntrustedSsl = ImmutableHttpClientConfig.this.defaultAllowUntrustedSsl();
        allowUntrustedSslBuildStage = STAGE_INITIALIZED;
      }
      return this.allowUntrustedSsl;
    }
    
    void setAllowUntrustedSsl(boolean allowUntrustedSsl) {
      this.allowUntrustedSsl = allowUntrustedSsl;
      allowUntrustedSslBuildStage = STAGE_INITIALIZED;
    }
    
    private byte endpointIdentificationAlgorithmBuildStage = STAGE_UNINITIALIZED;
    private String endpointIdentificationAlgorithm;
    
    String getEndpointIdentificationAlgorithm() {
      if (endpointIdentificationAlgorithmBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (endpointIdentificationAlgorithmBuildStage == STAGE_UNINITIALIZED) {
        endpointIdentificationAlgorithmBuildStage = STAGE_INITIALIZING;
        this.endpointIdentificationAlgorithm = ImmutableHttpClientConfig.this.defaultEndpointIdentificationAlgorithm();
        endpointIdentificationAlgorithmBuildStage = STAGE_INITIALIZED;
      }
      return this.endpointIdentificationAlgorithm;
    }
    
    void setEndpointIdentificationAlgorithm(String endpointIdentificationAlgorithm) {
      this.endpointIdentificationAlgorithm = endpointIdentificationAlgorithm;
      endpointIdentificationAlgorithmBuildStage = STAGE_INITIALIZED;
    }
    
    private byte proxyBuildStage = STAGE_UNINITIALIZED;
    private ImmutableHttpProxyConfig proxy;
    
    ImmutableHttpProxyConfig getProxy() {
      if (proxyBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (proxyBuildStage == STAGE_UNINITIALIZED) {
        proxyBuildStage = STAGE_INITIALIZING;
        this.proxy = ImmutableHttpClientConfig.toProxy(ImmutableHttpClientConfig.this.defaultProxy());
        proxyBuildStage = STAGE_INITIALIZED;
      }
      return this.proxy;
    }
    
    void setProxy(ImmutableHttpProxyConfig proxy) {
      this.proxy = proxy;
      proxyBuildStage = STAGE_INITIALIZED;
    }
    
    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (poolSizeBuildStage == STAGE_INITIALIZING) attributes.add("poolSize");
      if (poolIdleTimeoutBuildStage == STAGE_INITIALIZING) attributes.add("poolIdleTimeout");
      if (maxContentLengthBuildStage == STAGE_INITIALIZING) attributes.add("maxContentLength");
      if (metricsUpdateFrequencyBuildStage == STAGE_INITIALIZING) attributes.add("metricsUpdateFrequency");
      if (allowUntrustedSslBuildStage == STAGE_INITIALIZING) attributes.add("allowUntrustedSsl");
      if (endpointIdentificationAlgorithmBuildStage == STAGE_INITIALIZING) attributes.add("endpointIdentificationAlgorithm");
      if (proxyBuildStage == STAGE_INITIALIZING) attributes.add("proxy");
      return "Cannot build HttpClientConfig, attribute initializers form cycle " + attributes;
    }
  }
  
  int defaultPoolSize() {
    return HttpClientConfig.super.getPoolSize();
  }
  
  Duration defaultPoolIdleTimeout() {
    return HttpClientConfig.super.getPoolIdleTimeout();
  }
  
  int defaultMaxContentLength() {
    return HttpClientConfig.super.getMaxContentLength();
  }
  
  Duration defaultMetricsUpdateFrequency() {
    return HttpClientConfig.super.getMetricsUpdateFrequency();
  }
  
  boolean defaultAllowUntrustedSsl() {
    return HttpClientConfig.super.isAllowUntrustedSsl();
  }
  
  @NullableValue
  String defaultEndpointIdentificationAlgorithm() {
    return HttpClientConfig.super.getEndpointIdentificationAlgorithm();
  }
  
  HttpClientProxyConfig defaultProxy() {
    return HttpClientConfig.super.getProxy();
  }
  
  /**
   * @return The value of the {@code poolSize} attribute
   */
  @JsonProperty("poolSize")
  @Override
  public int getPoolSize() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getPoolSize()
        : this.poolSize;
  }
  
  /**
   * @return The value of the {@code poolIdleTimeout} attribute
   */
  @JsonProperty("poolIdleTimeout")
  @Override
  public Duration getPoolIdleTimeout() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getPoolIdleTimeout()
        : this.poolIdleTimeout;
  }
  
  /**
   * @return The value of the {@code maxContentLength} attribute
   */
  @JsonProperty("maxContentLength")
  @Override
  public int getMaxContentLength() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getMaxContentLength()
        : this.maxContentLength;
  }
  
  /**
   * @return The value of the {@code metricsUpdateFrequency} attribute
   */
  @JsonProperty("metricsUpdateFrequency")
  @Override
  public Duration getMetricsUpdateFrequency() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getMetricsUpdateFrequency()
        : this.metricsUpdateFrequency;
  }
  
  /**
   * @return The value of the {@code allowUntrustedSsl} attribute
   */
  @JsonProperty("allowUntrustedSsl")
  @Override
  public boolean isAllowUntrustedSsl() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isAllowUntrustedSsl()
        : this.allowUntrustedSsl;
  }
  
  /**
   * @return The value of the {@code endpointIdentificationAlgorithm} attribute
   */
  @JsonProperty("endpointIdentificationAlgorithm")
  @Override
  @NullableValue
  public String getEndpointIdentificationAlgorithm() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getEndpointIdentificationAlgorithm()
        : this.endpointIdentificationAlgorithm;
  }
  
  /**
   * @return The value of the {@code additionalTrustPath} attribute
   */
  @JsonProperty("additionalTrustPath")
  @Override
  public Optional<Path> getAdditionalTrustPath() {
    return Optional.ofNullable(additionalTrustPath);
  }
  
  /**
   * @return The value of the {@code proxy} attribute
   */
  @JsonProperty("proxy")
  public ImmutableHttpProxyConfig getProxyImpl() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getProxy()
        : this.proxy;
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link HttpClientConfig#getPoolSize() poolSize} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for poolSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpClientConfig withPoolSize(int value) {
    if (this.poolSize == value) return this;
    return validate(new ImmutableHttpClientConfig(value, this.poolIdleTimeout, this.maxContentLength, this.metricsUpdateFrequency, this.allowUntrustedSsl, this.endpointIdentificationAlgorithm, this.additionalTrustPath, this.proxy));
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link HttpClientConfig#getPoolIdleTimeout() poolIdleTimeout} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for poolIdleTimeout
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpClientConfig withPoolIdleTimeout(Duration value) {
    if (this.poolIdleTimeout == value) return this;
    Duration newValue = Objects.requireNonNull(value, "poolIdleTimeout");
    return validate(new ImmutableHttpClientConfig(this.poolSize, newValue, this.maxContentLength, this.metricsUpdateFrequency, this.allowUntrustedSsl, this.endpointIdentificationAlgorithm, this.additionalTrustPath, this.proxy));
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link HttpClientConfig#getMaxContentLength() maxContentLength} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxContentLength
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpClientConfig withMaxContentLength(int value) {
    if (this.maxContentLength == value) return this;
    return validate(new ImmutableHttpClientConfig(this.poolSize, this.poolIdleTimeout, value, this.metricsUpdateFrequency, this.allowUntrustedSsl, this.endpointIdentificationAlgorithm, this.additionalTrustPath, this.proxy));
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link HttpClientConfig#getMetricsUpdateFrequency() metricsUpdateFrequency} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for metricsUpdateFrequency
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpClientConfig withMetricsUpdateFrequency(Duration value) {
    if (this.metricsUpdateFrequency == value) return this;
    Duration newValue = Objects.requireNonNull(value, "metricsUpdateFrequency");
    return validate(new ImmutableHttpClientConfig(this.poolSize, this.poolIdleTimeout, this.maxContentLength, newValue, this.allowUntrustedSsl, this.endpointIdentificationAlgorithm, this.additionalTrustPath, this.proxy));
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link HttpClientConfig#isAllowUntrustedSsl() allowUntrustedSsl} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for allowUntrustedSsl
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpClientConfig withAllowUntrustedSsl(boolean value) {
    if (this.allowUntrustedSsl == value) return this;
    return validate(new ImmutableHttpClientConfig(this.poolSize, this.poolIdleTimeout, this.maxContentLength, this.metricsUpdateFrequency, value, this.endpointIdentificationAlgorithm, this.additionalTrustPath, this.proxy));
  }
  
  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link HttpClientConfig#getEndpointIdentificationAlgorithm() endpointIdentificationAlgorithm} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for endpointIdentificationAlgorithm (can be {@code null})
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHttpClientConfig withEndpointIdentificationAlgorithm(@NullableValue String value) {
    if (Objects.equals(this.endpointIdentificationAlgorithm, value)) return this;
    return validate(new ImmutableHttpClientConfig(this.poolSize, this.poolIdleTimeout, this.maxContentLength, this.metricsUpdateFrequency, this.allowUntrustedSsl, value, this.additionalTrustPath, this.proxy));
  }
  
  /**
   * Copy the current immutable object by setting a present value for the {@link HttpClientConfig#getAdditionalTrustPath() additionalTrustPath} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for additionalTrustPath
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHttpClientConfig withAdditionalTrustPath(Path value) {
    Path newValue = Objects.requireNonNull(value, "additionalTrustPath");
    if (this.additionalTrustPath == newValue) return this;
    return validate(new ImmutableHttpClientConfig(this.poolSize, this.poolIdleTimeout, this.maxContentLength, this.metricsUpdateFrequency, this.allowUntrustedSsl, this.endpointIdentificationAlgorithm, newValue, this.proxy));
  }
  
  /**
   * Copy the current immutable object by setting an optional value for the {@link HttpClientConfig#getAdditionalTrustPath() additionalTrustPath} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for additionalTrustPath
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHttpClientConfig withAdditionalTrustPath(Optional<? extends Path> optional) {
    Path value = optional.orElse(null);
    if (this.additionalTrustPath == value) return this;
    return validate(new ImmutableHttpClientConfig(this.poolSize, this.poolIdleTimeout, this.maxContentLength, this.metricsUpdateFrequency, this.allowUntrustedSsl, this.endpointIdentificationAlgorithm, value, this.proxy));
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link HttpClientConfig#getProxy() proxy} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for proxy
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpClientConfig withProxy(HttpClientProxyConfig value) {
    if (this.proxy == value) return this;
    ImmutableHttpProxyConfig newValue = ImmutableHttpProxyConfig.builder().from(value).build();
    return validate(new ImmutableHttpClientConfig(this.poolSize, this.poolIdleTimeout, this.maxContentLength, this.metricsUpdateFrequency, this.allowUntrustedSsl, this.endpointIdentificationAlgorithm, this.additionalTrustPath, newValue));
  }
  
  /**
   * This instance is equal to all instances of {@code ImmutableHttpClientConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableHttpClientConfig
        && equalTo((ImmutableHttpClientConfig) another);
  }
  
  private boolean equalTo(ImmutableHttpClientConfig another) {
    return poolSize == another.poolSize
        && poolIdleTimeout.equals(another.poolIdleTimeout)
        && maxContentLength == another.maxContentLength
        && metricsUpdateFrequency.equals(another.metricsUpdateFrequency)
        && allowUntrustedSsl == another.allowUntrustedSsl
        && Objects.equals(endpointIdentificationAlgorithm, another.endpointIdentificationAlgorithm)
        && Objects.equals(additionalTrustPath, another.additionalTrustPath)
        && proxy.equals(another.proxy);
  }
  
  /**
   * Computes a hash code from attributes: {@code poolSize}, {@code poolIdleTimeout}, {@code maxContentLength}, {@code metricsUpdateFrequency}, {@code allowUntrustedSsl}, {@code endpointIdentificationAlgorithm}, {@code additionalTrustPath}, {@code proxy}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + poolSize;
    h += (h << 5) + poolIdleTimeout.hashCode();
    h += (h << 5) + maxContentLength;
    h += (h << 5) + metricsUpdateFrequency.hashCode();
    h += (h << 5) + Booleans.hashCode(allowUntrustedSsl);
    h += (h << 5) + Objects.hashCode(endpointIdentificationAlgorithm);
    h += (h << 5) + Objects.hashCode(additionalTrustPath);
    h += (h << 5) + proxy.hashCode();
    return h;
  }
  
  /**
   * Prints the immutable value {@code HttpClientConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("HttpClientConfig")
        .omitNullValues()
        .add("poolSize", poolSize)
        .add("poolIdleTimeout", poolIdleTimeout)
        .add("maxContentLength", maxContentLength)
        .add("metricsUpdateFrequency", metricsUpdateFrequency)
        .add("allowUntrustedSsl", allowUntrustedSsl)
        .add("endpointIdentificationAlgorithm", endpointIdentificationAlgorithm)
        .add("additionalTrustPath", additionalTrustPath)
        .add("proxy", proxy)
        .toString();
  }
  
  /**
   * Builds an instance from the values read by Jackson, applying only the attributes that were present.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableHttpClientConfig fromJson(JsonHttpClientConfig json) {
    ImmutableHttpClientConfig.Builder builder = ImmutableHttpClientConfig.builder();
    if (json.poolSizeSet) {
      builder.setPoolSize(json.poolSize);
    }
    if (json.poolIdleTimeout != null) {
      builder.setPoolIdleTimeout(json.poolIdleTimeout);
    }
    if (json.maxContentLengthSet) {
      builder.setMaxContentLength(json.maxContentLength);
    }
    if (json.metricsUpdateFrequency != null) {
      builder.setMetricsUpdateFrequency(json.metricsUpdateFrequency);
    }
    if (json.allowUntrustedSslSet) {
      builder.setAllowUntrustedSsl(json.allowUntrustedSsl);
    }
    if (json.endpointIdentificationAlgorithmSet) {
      builder.setEndpointIdentificationAlgorithm(json.endpointIdentificationAlgorithm);
    }
    if (json.additionalTrustPath != null) {
      builder.setAdditionalTrustPath(json.additionalTrustPath);
    }
    if (json.proxy != null) {
      builder.setProxy(json.proxy);
    }
    return builder.build();
  }
  
  /**
   * Returns the default immutable {@code HttpClientConfig} instance.
   * @return An immutable HttpClientConfig instance
   */
  public static ImmutableHttpClientConfig getDefault() {
    return DEFAULT;
  }
  
  private static final ImmutableHttpClientConfig DEFAULT = validate(new ImmutableHttpClientConfig());
  
  private ImmutableHttpClientConfig() {
    this.additionalTrustPath = null;
    this.poolSize = this.initShim.getPoolSize();
    this.poolIdleTimeout = this.initShim.getPoolIdleTimeout();
    this.maxContentLength = this.initShim.getMaxContentLength();
    this.metricsUpdateFrequency = this.initShim.getMetricsUpdateFrequency();
    this.allowUntrustedSsl = this.initShim.isAllowUntrustedSsl();
    this.endpointIdentificationAlgorithm = this.initShim.getEndpointIdentificationAlgorithm();
    this.proxy = this.initShim.getProxy();
    this.initShim = null;
  }
  
  ImmutableHttpClientConfig(ImmutableHttpClientConfig.Builder builder) {
    this.additionalTrustPath = builder.additionalTrustPath;
    if (builder.isPoolSizeSet()) {
      initShim.setPoolSize(builder.poolSize);
    }
    if (builder.poolIdleTimeout != null) {
      initShim.setPoolIdleTimeout(builder.poolIdleTimeout);
    }
    if (builder.isMaxContentLengthSet()) {
      initShim.setMaxContentLength(builder.maxContentLength);
    }
    if (builder.metricsUpdateFrequency != null) {
      initShim.setMetricsUpdateFrequency(builder.metricsUpdateFrequency);
    }
    if (builder.isAllowUntrustedSslSet()) {
      initShim.setAllowUntrustedSsl(builder.allowUntrustedSsl);
    }
    if (builder.isEndpointIdentificationAlgorithmSet()) {
      initShim.setEndpointIdentificationAlgorithm(builder.endpointIdentificationAlgorithm);
    }
    if (builder.proxyBuilder != null) {
      initShim.setProxy(buildProxy(builder.proxyBuilder));
    }
    this.poolSize = initShim.getPoolSize();
    this.poolIdleTimeout = initShim.getPoolIdleTimeout();
    this.maxContentLength = initShim.getMaxContentLength();
    this.metricsUpdateFrequency = initShim.getMetricsUpdateFrequency();
    this.allowUntrustedSsl = initShim.isAllowUntrustedSsl();
    this.endpointIdentificationAlgorithm = initShim.getEndpointIdentificationAlgorithm();
    this.proxy = initShim.getProxy();
    this.initShim = null;
  }
  
  private ImmutableHttpClientConfig(
      int poolSize,
      Duration poolIdleTimeout,
      int maxContentLength,
      Duration metricsUpdateFrequency,
      boolean allowUntrustedSsl,
      @NullableValue String endpointIdentificationAlgorithm,
      @Nullable Path additionalTrustPath,
      ImmutableHttpProxyConfig proxy) {
    this.poolSize = poolSize;
    this.poolIdleTimeout = poolIdleTimeout;
    this.maxContentLength = maxContentLength;
    this.metricsUpdateFrequency = metricsUpdateFrequency;
    this.allowUntrustedSsl = allowUntrustedSsl;
    this.endpointIdentificationAlgorithm = endpointIdentificationAlgorithm;
    this.additionalTrustPath = additionalTrustPath;
    this.proxy = proxy;
    this.initShim = null;
  }
  
  /**
   * Runs the config's own check, then returns the default instance in place of an equal one.
   */
  static ImmutableHttpClientConfig validate(ImmutableHttpClientConfig instance) {
    instance.check();
    return DEFAULT != null && DEFAULT.equalTo(instance) ? DEFAULT : instance;
  }
  
  /**
   * Creates an immutable copy of a {@link HttpClientConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable HttpClientConfig instance
   */
  public static ImmutableHttpClientConfig copyOf(HttpClientConfig instance) {
    if (instance instanceof ImmutableHttpClientConfig) {
      return (ImmutableHttpClientConfig) instance;
    }
    return ImmutableHttpClientConfig.builder()
        .from(instance)
        .build();
  }
  
  /**
   * Creates a builder for {@link ImmutableHttpClientConfig ImmutableHttpClientConfig}.
   * @return A new ImmutableHttpClientConfig builder
   */
  public static ImmutableHttpClientConfig.Builder builder() {
    return new ImmutableHttpClientConfig.Builder();
  }
  
  /**
   * Builds instances of type {@link ImmutableHttpClientConfig ImmutableHttpClientConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "HttpClientConfig", generator = "Immutables")
  public static final class Builder implements HttpClientConfig.Builder {
    private static final long POOL_SIZE_SET = 0x1L;
    private static final long MAX_CONTENT_LENGTH_SET = 0x2L;
    private static final long ALLOW_UNTRUSTED_SSL_SET = 0x4L;
    private static final long ENDPOINT_ALGORITHM_SET = 0x8L;
    private long initBits = 0x0L;
    
    int poolSize;
    @Nullable Duration poolIdleTimeout;
    int maxContentLength;
    @Nullable Duration metricsUpdateFrequency;
    boolean allowUntrustedSsl;
    @Nullable String endpointIdentificationAlgorithm;
    @Nullable Path additionalTrustPath;
    @Nullable ImmutableHttpProxyConfig.Builder proxyBuilder;
    
    Builder() {
    }
    
    /**
     * Fill a builder with attribute values from the provided {@code HttpClientConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableHttpClientConfig.Builder from(HttpClientConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setPoolSize(instance.getPoolSize());
      setPoolIdleTimeout(instance.getPoolIdleTimeout());
      setMaxContentLength(instance.getMaxContentLength());
      setMetricsUpdateFrequency(instance.getMetricsUpdateFrequency());
      setAllowUntrustedSsl(instance.isAllowUntrustedSsl());
      String endpointIdentificationAlgorithmValue = instance.getEndpointIdentificationAlgorithm();
      if (endpointIdentificationAlgorithmValue != null) {
        setEndpointIdentificationAlgorithm(endpointIdentificationAlgorithmValue);
      }
      Optional<Path> additionalTrustPathOptional = instance.getAdditionalTrustPath();
      if (additionalTrustPathOptional.isPresent()) {
        setAdditionalTrustPath(additionalTrustPathOptional);
      }
      setProxy(instance.getProxy());
      return this;
    }
    
    /**
     * Initializes the value for the {@link HttpClientConfig#getPoolSize() poolSize} attribute.
     * @param poolSize The value for poolSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty("poolSize")
    public final ImmutableHttpClientConfig.Builder setPoolSize(int poolSize) {
      this.poolSize = poolSize;
      initBits |= POOL_SIZE_SET;
      return this;
    }
    
    /**
     * Initializes the value for the {@link HttpClientConfig#getPoolIdleTimeout() poolIdleTimeout} attribute.
     * @param poolIdleTimeout The value for poolIdleTimeout 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty("poolIdleTimeout")
    public final ImmutableHttpClientConfig.Builder setPoolIdleTimeout(Duration poolIdleTimeout) {
      this.poolIdleTimeout = Objects.requireNonNull(poolIdleTimeout, "poolIdleTimeout");
      return this;
    }
    
    /**
     * Initializes the value for the {@link HttpClientConfig#getMaxContentLength() maxContentLength} attribute.
     * @param maxContentLength The value for maxContentLength 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty("maxContentLength")
    public final ImmutableHttpClientConfig.Builder setMaxContentLength(int maxContentLength) {
      this.maxContentLength = maxContentLength;
      initBits |= MAX_CONTENT_LENGTH_SET;
      return this;
    }
    
    /**
     * Initializes the value for the {@link HttpClientConfig#getMetricsUpdateFrequency() metricsUpdateFrequency} attribute.
     * @param metricsUpdateFrequency The value for metricsUpdateFrequency 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty("metricsUpdateFrequency")
    public final ImmutableHttpClientConfig.Builder setMetricsUpdateFrequency(Duration metricsUpdateFrequency) {
      this.metricsUpdateFrequency = Objects.requireNonNull(metricsUpdateFrequency, "metricsUpdateFrequency");
      return this;
    }
    
    /**
     * Initializes the value for the {@link HttpClientConfig#isAllowUntrustedSsl() allowUntrustedSsl} attribute.
     * @param allowUntrustedSsl The value for allowUntrustedSsl 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty("allowUntrustedSsl")
    public final ImmutableHttpClientConfig.Builder setAllowUntrustedSsl(boolean allowUntrustedSsl) {
      this.allowUntrustedSsl = allowUntrustedSsl;
      initBits |= ALLOW_UNTRUSTED_SSL_SET;
      return this;
    }
    
    /**
     * Initializes the value for the {@link HttpClientConfig#getEndpointIdentificationAlgorithm() endpointIdentificationAlgorithm} attribute.
     * @param endpointIdentificationAlgorithm The value for endpointIdentificationAlgorithm (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty("endpointIdentificationAlgorithm")
    public final ImmutableHttpClientConfig.Builder setEndpointIdentificationAlgorithm(@NullableValue String endpointIdentificationAlgorithm) {
      this.endpointIdentificationAlgorithm = endpointIdentificationAlgorithm;
      initBits |= ENDPOINT_ALGORITHM_SET;
      return this;
    }
    
    /**
     * Initializes the optional value {@link HttpClientConfig#getAdditionalTrustPath() additionalTrustPath} to additionalTrustPath.
     * @param additionalTrustPath The value for additionalTrustPath
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableHttpClientConfig.Builder setAdditionalTrustPath(Path additionalTrustPath) {
      this.additionalTrustPath = Objects.requireNonNull(additionalTrustPath, "additionalTrustPath");
      return this;
    }
    
    /**
     * Initializes the optional value {@link HttpClientConfig#getAdditionalTrustPath() additionalTrustPath} to additionalTrustPath.
     * @param additionalTrustPath The value for additionalTrustPath
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty("additionalTrustPath")
    public final ImmutableHttpClientConfig.Builder setAdditionalTrustPath(Optional<? extends Path> additionalTrustPath) {
      this.additionalTrustPath = additionalTrustPath.orElse(null);
      return this;
    }
    
    /**
     * Initializes the value for the {@link HttpClientConfig#getProxy() proxy} attribute.
     * @param proxy The value for proxy 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty("proxy")
    public final ImmutableHttpClientConfig.Builder setProxy(HttpClientProxyConfig proxy) {
      this.proxyBuilder = ImmutableHttpProxyConfig.builder().from(toProxy(proxy));
      return this;
    }
    
    /**
     * Sets or replaces the value for the {@link HttpClientConfig#getProxy() proxy} attribute.
     * @param configure A consumer for mutating the nested builder
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("proxy")
    public final ImmutableHttpClientConfig.Builder configureProxy(Consumer<ImmutableHttpProxyConfig.Builder> configure) {
      if (this.proxyBuilder == null) {
        this.proxyBuilder = ImmutableHttpProxyConfig.builder();
      }
      configure.accept(this.proxyBuilder);
      return this;
    }
    
    /**
     * Initializes the value for the {@link HttpClientConfig#getProxy() proxy} attribute.
     * @return A builder for proxy
     */
    @JsonProperty("proxy")
    public final ImmutableHttpProxyConfig.Builder getProxyBuilder() {
      if (this.proxyBuilder == null) {
        this.proxyBuilder = ImmutableHttpProxyConfig.builder();
      }
      return this.proxyBuilder;
    }
    
    /**
     * Initializes the value for the {@link HttpClientConfig#getProxy() proxy} attribute.
     * @param proxy The value for proxy 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty("proxy")
    public final ImmutableHttpClientConfig.Builder setProxy(ImmutableHttpProxyConfig.Builder proxy) {
      this.proxyBuilder = proxy;
      return this;
    }
    
    /**
     * Clears the value of all attributes.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutableHttpClientConfig.Builder clear() {
      initBits = 0L;
      poolSize = 0;
      poolIdleTimeout = null;
      maxContentLength = 0;
      metricsUpdateFrequency = null;
      allowUntrustedSsl = false;
      endpointIdentificationAlgorithm = null;
      additionalTrustPath = null;
      proxyBuilder = null;
      return this;
    }
    
    /**
     * Builds a new {@link ImmutableHttpClientConfig ImmutableHttpClientConfig}.
     * @return An immutable instance of HttpClientConfig
     */
    public ImmutableHttpClientConfig build() {
      return ImmutableHttpClientConfig.validate(new ImmutableHttpClientConfig(this));
    }
    
    boolean isPoolSizeSet() {
      return (initBits & POOL_SIZE_SET) != 0;
    }
    
    boolean isMaxContentLengthSet() {
      return (initBits & MAX_CONTENT_LENGTH_SET) != 0;
    }
    
    boolean isAllowUntrustedSslSet() {
      return (initBits & ALLOW_UNTRUSTED_SSL_SET) != 0;
    }
    
    boolean isEndpointIdentificationAlgorithmSet() {
      return (initBits & ENDPOINT_ALGORITHM_SET) != 0;
    }
    
    @Nullable 
    private static ImmutableHttpProxyConfig buildProxy(@Nullable ImmutableHttpProxyConfig.Builder builder) {
      return builder != null ? builder.build() : null;
    }
    
    @Nullable 
    private static ImmutableHttpProxyConfig toProxy(@Nullable HttpClientProxyConfig value) {
      return value != null ? ImmutableHttpProxyConfig.builder().from(value).build() : null;
    }
    
    @Nullable 
    private static ImmutableHttpProxyConfig.Builder toProxyBuilder(@Nullable HttpClientProxyConfig value) {
      return value != null ? ImmutableHttpProxyConfig.builder().from(value) : null;
    }
    
    @Override
    public Config buildConfig() {
      return build();
    }
  }
  
  @Nullable 
  private static ImmutableHttpProxyConfig buildProxy(@Nullable ImmutableHttpProxyConfig.Builder builder) {
    return builder != null ? builder.build() : null;
  }
  
  @Nullable 
  static ImmutableHttpProxyConfig toProxy(@Nullable HttpClientProxyConfig value) {
    return value != null ? ImmutableHttpProxyConfig.builder().from(value).build() : null;
  }
  
  @Nullable 
  private static ImmutableHttpProxyConfig.Builder toProxyBuilder(@Nullable HttpClientProxyConfig value) {
    return value != null ? ImmutableHttpProxyConfig.builder().from(value) : null;
  }
  
  /**
   * Network proxy configuration
   */
  @JsonProperty("proxy")
  @Override
  public HttpClientProxyConfig getProxy() {
    return getProxyImpl();
  }
  
  @Deprecated
  @JsonDeserialize
  @Generated(from = "HttpClientConfig", generator = "Immutables")
  static final class JsonHttpClientConfig implements HttpClientConfig {
    @JsonIgnore int poolSize;
    @JsonIgnore boolean poolSizeSet;
    @JsonIgnore @Nullable Duration poolIdleTimeout;
    @JsonIgnore int maxContentLength;
    @JsonIgnore boolean maxContentLengthSet;
    @JsonIgnore @Nullable Duration metricsUpdateFrequency;
    @JsonIgnore boolean allowUntrustedSsl;
    @JsonIgnore boolean allowUntrustedSslSet;
    @JsonIgnore @Nullable String endpointIdentificationAlgorithm;
    @JsonIgnore boolean endpointIdentificationAlgorithmSet;
    @JsonIgnore @Nullable Optional<Path> additionalTrustPath = Optional.empty();
    @JsonIgnore @Nullable HttpClientProxyConfig proxy;
    
    @JsonProperty("poolSize")
    public void setPoolSize(int poolSize) {
      this.poolSize = poolSize;
      this.poolSizeSet = true;
    }
    
    @JsonProperty("poolIdleTimeout")
    public void setPoolIdleTimeout(Duration poolIdleTimeout) {
      this.poolIdleTimeout = poolIdleTimeout;
    }
    
    @JsonProperty("maxContentLength")
    public void setMaxContentLength(int maxContentLength) {
      this.maxContentLength = maxContentLength;
      this.maxContentLengthSet = true;
    }
    
    @JsonProperty("metricsUpdateFrequency")
    public void setMetricsUpdateFrequency(Duration metricsUpdateFrequency) {
      this.metricsUpdateFrequency = metricsUpdateFrequency;
    }
    
    @JsonProperty("allowUntrustedSsl")
    public void setAllowUntrustedSsl(boolean allowUntrustedSsl) {
      this.allowUntrustedSsl = allowUntrustedSsl;
      this.allowUntrustedSslSet = true;
    }
    
    @JsonProperty("endpointIdentificationAlgorithm")
    public void setEndpointIdentificationAlgorithm(@NullableValue String endpointIdentificationAlgorithm) {
      this.endpointIdentificationAlgorithm = endpointIdentificationAlgorithm;
      this.endpointIdentificationAlgorithmSet = true;
    }
    
    @JsonProperty("additionalTrustPath")
    public void setAdditionalTrustPath(Optional<Path> additionalTrustPath) { this.additionalTrustPath = additionalTrustPath; }
    
    @JsonProperty("proxy")
    public void setProxy(HttpClientProxyConfig proxy) { this.proxy = proxy; }
    
    @Override
    public int getPoolSize() { throw new UnsupportedOperationException(); }
    
    @Override
    public Duration getPoolIdleTimeout() { throw new UnsupportedOperationException(); }
    
    @Override
    public int getMaxContentLength() { throw new UnsupportedOperationException(); }
    
    @Override
    public Duration getMetricsUpdateFrequency() { throw new UnsupportedOperationException(); }
    
    @Override
    public boolean isAllowUntrustedSsl() { throw new UnsupportedOperationException(); }
    
    @Override
    public String getEndpointIdentificationAlgorithm() { throw new UnsupportedOperationException(); }
    
    @Override
    public Optional<Path> getAdditionalTrustPath() { throw new UnsupportedOperationException(); }
    
    @Override
    public HttpClientProxyConfig getProxy() { throw new UnsupportedOperationException(); }
  }
}
