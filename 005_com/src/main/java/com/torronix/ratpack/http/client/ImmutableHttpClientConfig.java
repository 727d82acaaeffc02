package com.torronix.ratpack.http.client;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link HttpClientConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableHttpClientConfig.builder()}.
 */
@Generated(from = "HttpClientConfig", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@SuppressFBWarnings
public final class ImmutableHttpClientConfig implements HttpClientConfig {
  private final int poolSize;
  private final java.time.Duration poolIdleTimeout;
  private final int maxContentLength;
  private final java.time.Duration metricsUpdateFrequency;
  private final boolean allowUntrustedSsl;
  private final @Nullable Path additionalTrustPath;
  private final ImmutableHttpClientProxyConfig proxy;

  private ImmutableHttpClientConfig() {
    this.additionalTrustPath = null;
    this.poolSize = initializer.poolSize();
    this.poolIdleTimeout = initializer.poolIdleTimeout();
    this.maxContentLength = initializer.maxContentLength();
    this.metricsUpdateFrequency = initializer.metricsUpdateFrequency();
    this.allowUntrustedSsl = initializer.allowUntrustedSsl();
    this.proxy = initializer.proxy();
    this.initializer = null;
  }

  private ImmutableHttpClientConfig(HttpClientConfigBuilder builder) {
    this.additionalTrustPath = builder.additionalTrustPath;
    if (builder.isPoolSizeSet()) {
      initializer.setPoolSize(builder.poolSize);
    }
    if (builder.poolIdleTimeout != null) {
      initializer.setPoolIdleTimeout(builder.poolIdleTimeout);
    }
    if (builder.isMaxContentLengthSet()) {
      initializer.setMaxContentLength(builder.maxContentLength);
    }
    if (builder.metricsUpdateFrequency != null) {
      initializer.setMetricsUpdateFrequency(builder.metricsUpdateFrequency);
    }
    if (builder.isAllowUntrustedSslSet()) {
      initializer.setAllowUntrustedSsl(builder.allowUntrustedSsl);
    }
    if (builder.proxyBuilder != null) {
      initializer.setProxy(buildProxy(builder.proxyBuilder));
    }
    this.poolSize = initializer.poolSize();
    this.poolIdleTimeout = initializer.poolIdleTimeout();
    this.maxContentLength = initializer.maxContentLength();
    this.metricsUpdateFrequency = initializer.metricsUpdateFrequency();
    this.allowUntrustedSsl = initializer.allowUntrustedSsl();
    this.proxy = initializer.proxy();
    this.initializer = null;
  }

  private ImmutableHttpClientConfig(
      int poolSize,
      java.time.Duration poolIdleTimeout,
      int maxContentLength,
      java.time.Duration metricsUpdateFrequency,
      boolean allowUntrustedSsl,
      @Nullable Path additionalTrustPath,
      ImmutableHttpClientProxyConfig proxy) {
    this.poolSize = poolSize;
    this.poolIdleTimeout = poolIdleTimeout;
    this.maxContentLength = maxContentLength;
    this.metricsUpdateFrequency = metricsUpdateFrequency;
    this.allowUntrustedSsl = allowUntrustedSsl;
    this.additionalTrustPath = additionalTrustPath;
    this.proxy = proxy;
    this.initializer = null;
  }

  private transient volatile @Nullable Initializer initializer = new Initializer();

  private static final byte I_INIT_IN_PROGRESS = -1;
  private static final byte I_UNINITIALIZED = 0;
  private static final byte I_INITIALIZED = 1;
  private static final ImmutableHttpClientConfig DEFAULT_INSTANCE = validate(new ImmutableHttpClientConfig());

  private int defaultPoolSize() {
    return HttpClientConfig.super.getPoolSize();
  }

  private java.time.Duration defaultPoolIdleTimeout() {
    return HttpClientConfig.super.getPoolIdleTimeout();
  }

  private int defaultMaxContentLength() {
    return HttpClientConfig.super.getMaxContentLength();
  }

  private java.time.Duration defaultMetricsUpdateFrequency() {
    return HttpClientConfig.super.getMetricsUpdateFrequency();
  }

  private boolean defaultAllowUntrustedSsl() {
    return HttpClientConfig.super.isAllowUntrustedSsl();
  }

  private HttpClientProxyConfig defaultProxy() {
    return HttpClientConfig.super.getProxy();
  }

  /**
   * Resolves attribute defaults lazily while an instance is being constructed and reports initializer cycles.
   */
  @Generated(from = "HttpClientConfig", generator = "Immutables")
  private final class Initializer {
    private byte poolSizeState;
    private int poolSize;

    int poolSize() {
      if (poolSizeState == I_INIT_IN_PROGRESS) {
        throw new IllegalStateException(initializationCycleMessage());
      }
      if (poolSizeState == I_UNINITIALIZED) {
        poolSizeState = I_INIT_IN_PROGRESS;
        this.poolSize = ImmutableHttpClientConfig.this.defaultPoolSize();
        poolSizeState = I_INITIALIZED;
      }
      return this.poolSize;
    }

    void setPoolSize(int poolSize) {
      this.poolSize = poolSize;
      poolSizeState = I_INITIALIZED;
    }
    private byte poolIdleTimeoutState;
    private java.time.Duration poolIdleTimeout;

    java.time.Duration poolIdleTimeout() {
      if (poolIdleTimeoutState == I_INIT_IN_PROGRESS) {
        throw new IllegalStateException(initializationCycleMessage());
      }
      if (poolIdleTimeoutState == I_UNINITIALIZED) {
        poolIdleTimeoutState = I_INIT_IN_PROGRESS;
        this.poolIdleTimeout = Objects.requireNonNull(ImmutableHttpClientConfig.this.defaultPoolIdleTimeout(), "poolIdleTimeout");
        poolIdleTimeoutState = I_INITIALIZED;
      }
      return this.poolIdleTimeout;
    }

    void setPoolIdleTimeout(java.time.Duration poolIdleTimeout) {
      this.poolIdleTimeout = poolIdleTimeout;
      poolIdleTimeoutState = I_INITIALIZED;
    }
    private byte maxContentLengthState;
    private int maxContentLength;

    int maxContentLength() {
      if (maxContentLengthState == I_INIT_IN_PROGRESS) {
        throw new IllegalStateException(initializationCycleMessage());
      }
      if (maxContentLengthState == I_UNINITIALIZED) {
        maxContentLengthState = I_INIT_IN_PROGRESS;
        this.maxContentLength = ImmutableHttpClientConfig.this.defaultMaxContentLength();
        maxContentLengthState = I_INITIALIZED;
      }
      return this.maxContentLength;
    }

    void setMaxContentLength(int maxContentLength) {
      this.maxContentLength = maxContentLength;
      maxContentLengthState = I_INITIALIZED;
    }
    private byte metricsUpdateFrequencyState;
    private java.time.Duration metricsUpdateFrequency;

    java.time.Duration metricsUpdateFrequency() {
      if (metricsUpdateFrequencyState == I_INIT_IN_PROGRESS) {
        throw new IllegalStateException(initializationCycleMessage());
      }
      if (metricsUpdateFrequencyState == I_UNINITIALIZED) {
        metricsUpdateFrequencyState = I_INIT_IN_PROGRESS;
        this.metricsUpdateFrequency = Objects.requireNonNull(ImmutableHttpClientConfig.this.defaultMetricsUpdateFrequency(), "metricsUpdateFrequency");
        metricsUpdateFrequencyState = I_INITIALIZED;
      }
      return this.metricsUpdateFrequency;
    }

    void setMetricsUpdateFrequency(java.time.Duration metricsUpdateFrequency) {
      this.metricsUpdateFrequency = metricsUpdateFrequency;
      metricsUpdateFrequencyState = I_INITIALIZED;
    }
    private byte allowUntrustedSslState;
    private boolean allowUntrustedSsl;

    boolean allowUntrustedSsl() {
      if (allowUntrustedSslState == I_INIT_IN_PROGRESS) {
        throw new IllegalStateException(initializationCycleMessage());
      }
      if (allowUntrustedSslState == I_UNINITIALIZED) {
        allowUntrustedSslState = I_INIT_IN_PROGRESS;
        this.allowUntrustedSsl = ImmutableHttpClientConfig.this.defaultAllowUntrustedSsl();
        allowUntrustedSslState = I_INITIALIZED;
      }
      return this.allowUntrustedSsl;
    }

    void setAllowUntrustedSsl(boolean allowUntrustedSsl) {
      this.allowUntrustedSsl = allowUntrustedSsl;
      allowUntrustedSslState = I_INITIALIZED;
    }
    private byte proxyState;
    private ImmutableHttpClientProxyConfig proxy;

    ImmutableHttpClientProxyConfig proxy() {
      if (proxyState == I_INIT_IN_PROGRESS) {
        throw new IllegalStateException(initializationCycleMessage());
      }
      if (proxyState == I_UNINITIALIZED) {
        proxyState = I_INIT_IN_PROGRESS;
        this.proxy = toProxy(ImmutableHttpClientConfig.this.defaultProxy());
        proxyState = I_INITIALIZED;
      }
      return this.proxy;
    }

    void setProxy(ImmutableHttpClientProxyConfig proxy) {
      this.proxy = proxy;
      proxyState = I_INITIALIZED;
    }

    private String initializationCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (poolSizeState == I_INIT_IN_PROGRESS) attributes.add("poolSize");
      if (poolIdleTimeoutState == I_INIT_IN_PROGRESS) attributes.add("poolIdleTimeout");
      if (maxContentLengthState == I_INIT_IN_PROGRESS) attributes.add("maxContentLength");
      if (metricsUpdateFrequencyState == I_INIT_IN_PROGRESS) attributes.add("metricsUpdateFrequency");
      if (allowUntrustedSslState == I_INIT_IN_PROGRESS) attributes.add("allowUntrustedSsl");
      if (proxyState == I_INIT_IN_PROGRESS) attributes.add("proxy");
      return "Cannot build HttpClientConfig, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * Number of connections available for the internal connection pool.
   * @return The value of the {@code poolSize} attribute
   */
  @JsonProperty("poolSize")
  @Override
  public int getPoolSize() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.poolSize()
        : this.poolSize;
  }

  /**
   * How long before an idle connection is closed.
   * @return The value of the {@code poolIdleTimeout} attribute
   */
  @JsonProperty("poolIdleTimeout")
  @Override
  public java.time.Duration getPoolIdleTimeout() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.poolIdleTimeout()
        : this.poolIdleTimeout;
  }

  /**
   * The maximum allowed size of the HTTP content.
   * @return The value of the {@code maxContentLength} attribute
   */
  @JsonProperty("maxContentLength")
  @Override
  public int getMaxContentLength() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.maxContentLength()
        : this.maxContentLength;
  }

  /**
   * How often the HTTP client metrics should be updated from the internal client state.
   * @return The value of the {@code metricsUpdateFrequency} attribute
   */
  @JsonProperty("metricsUpdateFrequency")
  @Override
  public java.time.Duration getMetricsUpdateFrequency() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.metricsUpdateFrequency()
        : this.metricsUpdateFrequency;
  }

  /**
   * Allow untrusted SSL connections.
   * @return The value of the {@code allowUntrustedSsl} attribute
   */
  @JsonProperty("allowUntrustedSsl")
  @Override
  public boolean isAllowUntrustedSsl() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.allowUntrustedSsl()
        : this.allowUntrustedSsl;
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
  public ImmutableHttpClientProxyConfig getProxyImpl() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.proxy()
        : this.proxy;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HttpClientConfig#getPoolSize() poolSize} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for poolSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpClientConfig withPoolSize(int value) {
    if (this.poolSize == value) return this;
    return validate(new ImmutableHttpClientConfig(value, this.poolIdleTimeout, this.maxContentLength, this.metricsUpdateFrequency, this.allowUntrustedSsl, this.additionalTrustPath, this.proxy));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HttpClientConfig#getPoolIdleTimeout() poolIdleTimeout} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for poolIdleTimeout
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpClientConfig withPoolIdleTimeout(java.time.Duration value) {
    if (this.poolIdleTimeout == value) return this;
    java.time.Duration newValue = Objects.requireNonNull(value, "poolIdleTimeout");
    return validate(new ImmutableHttpClientConfig(this.poolSize, newValue, this.maxContentLength, this.metricsUpdateFrequency, this.allowUntrustedSsl, this.additionalTrustPath, this.proxy));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HttpClientConfig#getMaxContentLength() maxContentLength} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxContentLength
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpClientConfig withMaxContentLength(int value) {
    if (this.maxContentLength == value) return this;
    return validate(new ImmutableHttpClientConfig(this.poolSize, this.poolIdleTimeout, value, this.metricsUpdateFrequency, this.allowUntrustedSsl, this.additionalTrustPath, this.proxy));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HttpClientConfig#getMetricsUpdateFrequency() metricsUpdateFrequency} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for metricsUpdateFrequency
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpClientConfig withMetricsUpdateFrequency(java.time.Duration value) {
    if (this.metricsUpdateFrequency == value) return this;
    java.time.Duration newValue = Objects.requireNonNull(value, "metricsUpdateFrequency");
    return validate(new ImmutableHttpClientConfig(this.poolSize, this.poolIdleTimeout, this.maxContentLength, newValue, this.allowUntrustedSsl, this.additionalTrustPath, this.proxy));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HttpClientConfig#isAllowUntrustedSsl() allowUntrustedSsl} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for allowUntrustedSsl
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpClientConfig withAllowUntrustedSsl(boolean value) {
    if (this.allowUntrustedSsl == value) return this;
    return validate(new ImmutableHttpClientConfig(this.poolSize, this.poolIdleTimeout, this.maxContentLength, this.metricsUpdateFrequency, value, this.additionalTrustPath, this.proxy));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link HttpClientConfig#getAdditionalTrustPath() additionalTrustPath} attribute.
   * An empty optional clears the attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for additionalTrustPath
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpClientConfig withAdditionalTrustPath(Optional<? extends Path> optional) {
    Path value = optional.orElse(null);
    if (this.additionalTrustPath == value) return this;
    return validate(new ImmutableHttpClientConfig(this.poolSize, this.poolIdleTimeout, this.maxContentLength, this.metricsUpdateFrequency, this.allowUntrustedSsl, value, this.proxy));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HttpClientConfig#getAdditionalTrustPath() additionalTrustPath} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for additionalTrustPath
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpClientConfig withAdditionalTrustPath(Path value) {
    Path newValue = Objects.requireNonNull(value, "additionalTrustPath");
    if (this.additionalTrustPath == newValue) return this;
    return validate(new ImmutableHttpClientConfig(this.poolSize, this.poolIdleTimeout, this.maxContentLength, this.metricsUpdateFrequency, this.allowUntrustedSsl, newValue, this.proxy));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HttpClientConfig#getProxy() proxy} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for proxy
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpClientConfig withProxy(HttpClientProxyConfig value) {
    if (this.proxy == value) return this;
    ImmutableHttpClientProxyConfig newValue = ImmutableHttpClientProxyConfig.builder().mergeFrom(value).build();
    return validate(new ImmutableHttpClientConfig(this.poolSize, this.poolIdleTimeout, this.maxContentLength, this.metricsUpdateFrequency, this.allowUntrustedSsl, this.additionalTrustPath, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableHttpClientConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableHttpClientConfig
        && equalTo(0, (ImmutableHttpClientConfig) another);
  }

  private boolean equalTo(int synthetic, ImmutableHttpClientConfig another) {
    return poolSize == another.poolSize
        && poolIdleTimeout.equals(another.poolIdleTimeout)
        && maxContentLength == another.maxContentLength
        && metricsUpdateFrequency.equals(another.metricsUpdateFrequency)
        && allowUntrustedSsl == another.allowUntrustedSsl
        && Objects.equals(additionalTrustPath, another.additionalTrustPath)
        && proxy.equals(another.proxy);
  }

  /**
   * Computes a hash code from attributes.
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
        .add("additionalTrustPath", additionalTrustPath)
        .add("proxy", proxy)
        .toString();
  }

  /**
   * Construct a new immutable {@code ImmutableHttpClientConfig} instance.
   * @param json JSON-bindable data structure
   * @return An immutable instance of HttpClientConfig
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableHttpClientConfig fromJson(JsonHttpClientConfig json) {
    HttpClientConfigBuilder builder = ImmutableHttpClientConfig.builder();
    if (json.poolSizeSet) {
      builder.poolSize(json.poolSize);
    }
    if (json.poolIdleTimeout != null) {
      builder.poolIdleTimeout(json.poolIdleTimeout);
    }
    if (json.maxContentLengthSet) {
      builder.maxContentLength(json.maxContentLength);
    }
    if (json.metricsUpdateFrequency != null) {
      builder.metricsUpdateFrequency(json.metricsUpdateFrequency);
    }
    if (json.allowUntrustedSslSet) {
      builder.allowUntrustedSsl(json.allowUntrustedSsl);
    }
    if (json.additionalTrustPath != null) {
      builder.additionalTrustPath(json.additionalTrustPath);
    }
    if (json.proxy != null) {
      builder.proxy(json.proxy);
    }
    return builder.build();
  }

  /**
   * Gets the shared instance that holds the default value of every attribute.
   * @return An immutable object of type {@link ImmutableHttpClientConfig} with default attribute values (as a singleton)
   */
  public static ImmutableHttpClientConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Runs the value checks and returns the shared default instance if it is equal to the given one.
   */
  private static ImmutableHttpClientConfig validate(ImmutableHttpClientConfig instance) {
    instance.check();
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(0, instance) ? DEFAULT_INSTANCE : instance;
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
   * <pre>
   * ImmutableHttpClientConfig.builder()
   *    .poolSize(int) // optional {@link HttpClientConfig#getPoolSize() poolSize}
   *    .poolIdleTimeout(java.time.Duration) // optional {@link HttpClientConfig#getPoolIdleTimeout() poolIdleTimeout}
   *    .maxContentLength(int) // optional {@link HttpClientConfig#getMaxContentLength() maxContentLength}
   *    .metricsUpdateFrequency(java.time.Duration) // optional {@link HttpClientConfig#getMetricsUpdateFrequency() metricsUpdateFrequency}
   *    .allowUntrustedSsl(boolean) // optional {@link HttpClientConfig#isAllowUntrustedSsl() allowUntrustedSsl}
   *    .additionalTrustPath(Path) // optional {@link HttpClientConfig#getAdditionalTrustPath() additionalTrustPath}
   *    .proxy(com.torronix.ratpack.http.client.HttpClientProxyConfig) // optional {@link HttpClientConfig#getProxy() proxy}
   *    .build();
   * </pre>
   * @return A new ImmutableHttpClientConfig builder
   */
  public static HttpClientConfigBuilder builder() {
    return new HttpClientConfigBuilder();
  }

  private static @Nullable ImmutableHttpClientProxyConfig buildProxy(@Nullable ImmutableHttpClientProxyConfig.ProxyConfigBuilder builder) {
    if (builder == null) return null;
    else return builder.build();
  }

  private static @Nullable ImmutableHttpClientProxyConfig toProxy(@Nullable HttpClientProxyConfig instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableHttpClientProxyConfig.builder()
        .mergeFrom(instance)
        .build();
  }

  private static @Nullable ImmutableHttpClientProxyConfig.ProxyConfigBuilder toProxyBuilder(@Nullable HttpClientProxyConfig instance) {
    if (instance == null) {
      return null;
    }
    return ImmutableHttpClientProxyConfig.builder()
        .mergeFrom(instance);
  }

  @JsonProperty("proxy")
  @Override
  public HttpClientProxyConfig getProxy() {
    return getProxyImpl();
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(
      fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "HttpClientConfig", generator = "Immutables")
  static final class JsonHttpClientConfig implements HttpClientConfig {
    int poolSize;
    boolean poolSizeSet;
    @Nullable Duration poolIdleTimeout;
    int maxContentLength;
    boolean maxContentLengthSet;
    @Nullable Duration metricsUpdateFrequency;
    boolean allowUntrustedSsl;
    boolean allowUntrustedSslSet;
    @Nullable Optional<Path> additionalTrustPath = Optional.empty();
    @Nullable HttpClientProxyConfig proxy;
    JsonHttpClientConfig() {
    }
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
    @JsonProperty("additionalTrustPath")
    public void setAdditionalTrustPath(Optional<Path> additionalTrustPath) {
      this.additionalTrustPath = additionalTrustPath;
    }
    @JsonProperty("proxy")
    public void setProxy(HttpClientProxyConfig proxy) {
      this.proxy = proxy;
    }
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
    public Optional<Path> getAdditionalTrustPath() { throw new UnsupportedOperationException(); }
    @Override
    public HttpClientProxyConfig getProxy() { throw new UnsupportedOperationException(); }
  }

  /**
   * Builds instances of {@link ImmutableHttpClientConfig}.
   */
  @Generated(from = "HttpClientConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class HttpClientConfigBuilder
      implements HttpClientConfig.Builder {
    private static final long POOL_SIZE_SET = 0x1L;
    private static final long MAX_CONTENT_LENGTH_SET = 0x2L;
    private static final long ALLOW_UNTRUSTED_SSL_SET = 0x4L;
    private long initBits;

    private int poolSize;
    private @Nullable Duration poolIdleTimeout;
    private int maxContentLength;
    private @Nullable Duration metricsUpdateFrequency;
    private boolean allowUntrustedSsl;
    private @Nullable Path additionalTrustPath;
    private @Nullable ImmutableHttpClientProxyConfig.ProxyConfigBuilder proxyBuilder;

    private HttpClientConfigBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code HttpClientConfig} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final HttpClientConfigBuilder from(HttpClientConfig instance) {
      Objects.requireNonNull(instance, "instance");
      poolSize(instance.getPoolSize());
      poolIdleTimeout(instance.getPoolIdleTimeout());
      maxContentLength(instance.getMaxContentLength());
      metricsUpdateFrequency(instance.getMetricsUpdateFrequency());
      allowUntrustedSsl(instance.isAllowUntrustedSsl());
      Optional<Path> additionalTrustPathOptional = instance.getAdditionalTrustPath();
      if (additionalTrustPathOptional.isPresent()) {
        additionalTrustPath(additionalTrustPathOptional);
      }
      proxy(instance.getProxy());
      return this;
    }

    /**
     * Initializes the value for the {@link HttpClientConfig#getPoolSize() poolSize} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link HttpClientConfig#getPoolSize() poolSize}.
     * @param poolSize The value for poolSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("poolSize")
    @CanIgnoreReturnValue
    public final HttpClientConfigBuilder poolSize(int poolSize) {
      this.poolSize = poolSize;
      initBits |= POOL_SIZE_SET;
      return this;
    }

    /**
     * Initializes the value for the {@link HttpClientConfig#getPoolIdleTimeout() poolIdleTimeout} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link HttpClientConfig#getPoolIdleTimeout() poolIdleTimeout}.
     * @param poolIdleTimeout The value for poolIdleTimeout 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("poolIdleTimeout")
    @CanIgnoreReturnValue
    public final HttpClientConfigBuilder poolIdleTimeout(Duration poolIdleTimeout) {
      this.poolIdleTimeout = Objects.requireNonNull(poolIdleTimeout, "poolIdleTimeout");
      return this;
    }

    /**
     * Initializes the value for the {@link HttpClientConfig#getMaxContentLength() maxContentLength} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link HttpClientConfig#getMaxContentLength() maxContentLength}.
     * @param maxContentLength The value for maxContentLength 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxContentLength")
    @CanIgnoreReturnValue
    public final HttpClientConfigBuilder maxContentLength(int maxContentLength) {
      this.maxContentLength = maxContentLength;
      initBits |= MAX_CONTENT_LENGTH_SET;
      return this;
    }

    /**
     * Initializes the value for the {@link HttpClientConfig#getMetricsUpdateFrequency() metricsUpdateFrequency} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link HttpClientConfig#getMetricsUpdateFrequency() metricsUpdateFrequency}.
     * @param metricsUpdateFrequency The value for metricsUpdateFrequency 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("metricsUpdateFrequency")
    @CanIgnoreReturnValue
    public final HttpClientConfigBuilder metricsUpdateFrequency(Duration metricsUpdateFrequency) {
      this.metricsUpdateFrequency = Objects.requireNonNull(metricsUpdateFrequency, "metricsUpdateFrequency");
      return this;
    }

    /**
     * Initializes the value for the {@link HttpClientConfig#isAllowUntrustedSsl() allowUntrustedSsl} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link HttpClientConfig#isAllowUntrustedSsl() allowUntrustedSsl}.
     * @param allowUntrustedSsl The value for allowUntrustedSsl 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("allowUntrustedSsl")
    @CanIgnoreReturnValue
    public final HttpClientConfigBuilder allowUntrustedSsl(boolean allowUntrustedSsl) {
      this.allowUntrustedSsl = allowUntrustedSsl;
      initBits |= ALLOW_UNTRUSTED_SSL_SET;
      return this;
    }

    /**
     * Initializes the optional value {@link HttpClientConfig#getAdditionalTrustPath() additionalTrustPath} to additionalTrustPath.
     * @param additionalTrustPath The value for additionalTrustPath
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue
    public final HttpClientConfigBuilder additionalTrustPath(Path additionalTrustPath) {
      this.additionalTrustPath = Objects.requireNonNull(additionalTrustPath, "additionalTrustPath");
      return this;
    }

    /**
     * Initializes the optional value {@link HttpClientConfig#getAdditionalTrustPath() additionalTrustPath} to additionalTrustPath.
     * @param optional A value for additionalTrustPath
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("additionalTrustPath")
    @CanIgnoreReturnValue
    public final HttpClientConfigBuilder additionalTrustPath(Optional<? extends Path> optional) {
      this.additionalTrustPath = optional.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link HttpClientConfig#getProxy() proxy} attribute.
     * @param proxy The value for proxy 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("proxy")
    @CanIgnoreReturnValue
    public final HttpClientConfigBuilder proxy(HttpClientProxyConfig proxy) {
      this.proxyBuilder = ImmutableHttpClientProxyConfig.builder().mergeFrom(toProxy(proxy));
      return this;
    }

    /**
     * Enables building a nested builder of the {@link HttpClientConfig#getProxy() proxy} attribute.
     * If no builder has been set yet, a new empty builder is created.
     * @return a nested builder instance for use in a chained invocation.
     * @see ImmutableHttpClientProxyConfig#builder()
     */
    @JsonProperty("proxy")
    public final ImmutableHttpClientProxyConfig.ProxyConfigBuilder getProxyBuilder() {
      if (proxyBuilder == null) {
        proxyBuilder = ImmutableHttpClientProxyConfig.builder();
      }
      return proxyBuilder;
    }

    /**
     * Sets the nested builder of the {@link HttpClientConfig#getProxy() proxy} attribute.
     * @param proxyBuilder a nested builder for the {@link HttpClientConfig#getProxy() proxy} attribute
     * @return {@code this} builder for use in a chained invocation
     * @see ImmutableHttpClientProxyConfig#builder()
     */
    @JsonProperty("proxy")
    @CanIgnoreReturnValue
    public final HttpClientConfigBuilder proxy(ImmutableHttpClientProxyConfig.ProxyConfigBuilder proxyBuilder) {
      this.proxyBuilder = proxyBuilder;
      return this;
    }

    @CanIgnoreReturnValue 
    public HttpClientConfigBuilder clear() {
      initBits = 0;
      poolSize = 0;
      poolIdleTimeout = null;
      maxContentLength = 0;
      metricsUpdateFrequency = null;
      allowUntrustedSsl = false;
      additionalTrustPath = null;
      proxyBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableHttpClientConfig ImmutableHttpClientConfig}.
     * @return An immutable instance of HttpClientConfig
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableHttpClientConfig build() {
      return ImmutableHttpClientConfig.validate(new ImmutableHttpClientConfig(this));
    }

    private boolean isPoolSizeSet() {
      return (initBits & POOL_SIZE_SET) != 0;
    }

    private boolean isMaxContentLengthSet() {
      return (initBits & MAX_CONTENT_LENGTH_SET) != 0;
    }

    private boolean isAllowUntrustedSslSet() {
      return (initBits & ALLOW_UNTRUSTED_SSL_SET) != 0;
    }

    private static @Nullable ImmutableHttpClientProxyConfig buildProxy(@Nullable ImmutableHttpClientProxyConfig.ProxyConfigBuilder builder) {
      if (builder == null) return null;
      else return builder.build();
    }

    private static @Nullable ImmutableHttpClientProxyConfig toProxy(@Nullable HttpClientProxyConfig instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableHttpClientProxyConfig.builder()
          .mergeFrom(instance)
          .build();
    }

    private static @Nullable ImmutableHttpClientProxyConfig.ProxyConfigBuilder toProxyBuilder(@Nullable HttpClientProxyConfig instance) {
      if (instance == null) {
        return null;
      }
      return ImmutableHttpClientProxyConfig.builder()
          .mergeFrom(instance);
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }
}
