package com.torronix.develocity.app.http.server;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.java.storage.StorageSize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "HttpServerConfig", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableHttpServerConfig implements HttpServerConfig {
  private final int port;
  private final java.time.Duration keepAliveTimeout;
  private final boolean keepAliveOnPing;
  private final StorageSize maxRequestLength;
  private final boolean useSelfSignedCert;
  private final boolean forceHttp;
  private final boolean forceJavaSsl;
  private final String keyFile;
  private final String certFile;
  private static final byte STATE_INITIALIZING = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  private ImmutableHttpServerConfig() {
    this.port = lazyAttributes.getPort();
    this.keepAliveTimeout = lazyAttributes.getKeepAliveTimeout();
    this.keepAliveOnPing = lazyAttributes.getKeepAliveOnPing();
    this.maxRequestLength = lazyAttributes.getMaxRequestLength();
    this.useSelfSignedCert = lazyAttributes.getUseSelfSignedCert();
    this.forceHttp = lazyAttributes.getForceHttp();
    this.forceJavaSsl = lazyAttributes.getForceJavaSsl();
    this.keyFile = lazyAttributes.getKeyFile();
    this.certFile = lazyAttributes.getCertFile();
    this.lazyAttributes = null;
  }

  private ImmutableHttpServerConfig(HttpServerConfigBuilder builder) {
    if (builder.isPortSet()) {
      lazyAttributes.setPort(builder.port);
    }
    if (builder.keepAliveTimeout != null) {
      lazyAttributes.setKeepAliveTimeout(builder.keepAliveTimeout);
    }
    if (builder.isKeepAliveOnPingSet()) {
      lazyAttributes.setKeepAliveOnPing(builder.keepAliveOnPing);
    }
    if (builder.maxRequestLength != null) {
      lazyAttributes.setMaxRequestLength(builder.maxRequestLength);
    }
    if (builder.isUseSelfSignedCertSet()) {
      lazyAttributes.setUseSelfSignedCert(builder.useSelfSignedCert);
    }
    if (builder.isForceHttpSet()) {
      lazyAttributes.setForceHttp(builder.forceHttp);
    }
    if (builder.isForceJavaSslSet()) {
      lazyAttributes.setForceJavaSsl(builder.forceJavaSsl);
    }
    if (builder.keyFile != null) {
      lazyAttributes.setKeyFile(builder.keyFile);
    }
    if (builder.certFile != null) {
      lazyAttributes.setCertFile(builder.certFile);
    }
    this.port = lazyAttributes.getPort();
    this.keepAliveTimeout = lazyAttributes.getKeepAliveTimeout();
    this.keepAliveOnPing = lazyAttributes.getKeepAliveOnPing();
    this.maxRequestLength = lazyAttributes.getMaxRequestLength();
    this.useSelfSignedCert = lazyAttributes.getUseSelfSignedCert();
    this.forceHttp = lazyAttributes.getForceHttp();
    this.forceJavaSsl = lazyAttributes.getForceJavaSsl();
    this.keyFile = lazyAttributes.getKeyFile();
    this.certFile = lazyAttributes.getCertFile();
    this.lazyAttributes = null;
  }

  private ImmutableHttpServerConfig(
      int port,
      java.time.Duration keepAliveTimeout,
      boolean keepAliveOnPing,
      StorageSize maxRequestLength,
      boolean useSelfSignedCert,
      boolean forceHttp,
      boolean forceJavaSsl,
      String keyFile,
      String certFile) {
    this.port = port;
    this.keepAliveTimeout = keepAliveTimeout;
    this.keepAliveOnPing = keepAliveOnPing;
    this.maxRequestLength = maxRequestLength;
    this.useSelfSignedCert = useSelfSignedCert;
    this.forceHttp = forceHttp;
    this.forceJavaSsl = forceJavaSsl;
    this.keyFile = keyFile;
    this.certFile = certFile;
    this.lazyAttributes = null;
  }

  @Generated(from = "HttpServerConfig", generator = "Immutables")
  private final class LazyAttributes {
    LazyAttributes() {
    }

    private byte portState = 0;
    private int port;
    int getPort() {
      if (portState == -1) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (portState == 0) {
        portState = -1;
        this.port = ImmutableHttpServerConfig.this.defaultPort();
        portState = 1;
      }
      return this.port;
    }
    void setPort(int port) {
      this.port = port;
      portState = 1;
    }

    private byte keepAliveTimeoutState = 0;
    private java.time.Duration keepAliveTimeout;
    java.time.Duration getKeepAliveTimeout() {
      if (keepAliveTimeoutState == -1) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (keepAliveTimeoutState == 0) {
        keepAliveTimeoutState = -1;
        this.keepAliveTimeout = Objects.requireNonNull(ImmutableHttpServerConfig.this.defaultKeepAliveTimeout(), "keepAliveTimeout");
        keepAliveTimeoutState = 1;
      }
      return this.keepAliveTimeout;
    }
    void setKeepAliveTimeout(java.time.Duration keepAliveTimeout) {
      this.keepAliveTimeout = keepAliveTimeout;
      keepAliveTimeoutState = 1;
    }

    private byte keepAliveOnPingState = 0;
    private boolean keepAliveOnPing;
    boolean getKeepAliveOnPing() {
      if (keepAliveOnPingState == -1) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (keepAliveOnPingState == 0) {
        keepAliveOnPingState = -1;
        this.keepAliveOnPing = ImmutableHttpServerConfig.this.defaultKeepAliveOnPing();
        keepAliveOnPingState = 1;
      }
      return this.keepAliveOnPing;
    }
    void setKeepAliveOnPing(boolean keepAliveOnPing) {
      this.keepAliveOnPing = keepAliveOnPing;
      keepAliveOnPingState = 1;
    }

    private byte maxRequestLengthState = 0;
    private StorageSize maxRequestLength;
    StorageSize getMaxRequestLength() {
      if (maxRequestLengthState == -1) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (maxRequestLengthState == 0) {
        maxRequestLengthState = -1;
        this.maxRequestLength = Objects.requireNonNull(ImmutableHttpServerConfig.this.defaultMaxRequestLength(), "maxRequestLength");
        maxRequestLengthState = 1;
      }
      return this.maxRequestLength;
    }
    void setMaxRequestLength(StorageSize maxRequestLength) {
      this.maxRequestLength = maxRequestLength;
      maxRequestLengthState = 1;
    }

    private byte useSelfSignedCertState = 0;
    private boolean useSelfSignedCert;
    boolean getUseSelfSignedCert() {
      if (useSelfSignedCertState == -1) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (useSelfSignedCertState == 0) {
        useSelfSignedCertState = -1;
        this.useSelfSignedCert = ImmutableHttpServerConfig.this.defaultUseSelfSignedCert();
        useSelfSignedCertState = 1;
      }
      return this.useSelfSignedCert;
    }
    void setUseSelfSignedCert(boolean useSelfSignedCert) {
      this.useSelfSignedCert = useSelfSignedCert;
      useSelfSignedCertState = 1;
    }

    private byte forceHttpState = 0;
    private boolean forceHttp;
    boolean getForceHttp() {
      if (forceHttpState == -1) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (forceHttpState == 0) {
        forceHttpState = -1;
        this.forceHttp = ImmutableHttpServerConfig.this.defaultForceHttp();
        forceHttpState = 1;
      }
      return this.forceHttp;
    }
    void setForceHttp(boolean forceHttp) {
      this.forceHttp = forceHttp;
      forceHttpState = 1;
    }

    private byte forceJavaSslState = 0;
    private boolean forceJavaSsl;
    boolean getForceJavaSsl() {
      if (forceJavaSslState == -1) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (forceJavaSslState == 0) {
        forceJavaSslState = -1;
        this.forceJavaSsl = ImmutableHttpServerConfig.this.defaultForceJavaSsl();
        forceJavaSslState = 1;
      }
      return this.forceJavaSsl;
    }
    void setForceJavaSsl(boolean forceJavaSsl) {
      this.forceJavaSsl = forceJavaSsl;
      forceJavaSslState = 1;
    }

    private byte keyFileState = 0;
    private String keyFile;
    String getKeyFile() {
      if (keyFileState == -1) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (keyFileState == 0) {
        keyFileState = -1;
        this.keyFile = Objects.requireNonNull(ImmutableHttpServerConfig.this.defaultKeyFile(), "keyFile");
        keyFileState = 1;
      }
      return this.keyFile;
    }
    void setKeyFile(String keyFile) {
      this.keyFile = keyFile;
      keyFileState = 1;
    }

    private byte certFileState = 0;
    private String certFile;
    String getCertFile() {
      if (certFileState == -1) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (certFileState == 0) {
        certFileState = -1;
        this.certFile = Objects.requireNonNull(ImmutableHttpServerConfig.this.defaultCertFile(), "certFile");
        certFileState = 1;
      }
      return this.certFile;
    }
    void setCertFile(String certFile) {
      this.certFile = certFile;
      certFileState = 1;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (portState == -1) attributes.add("port");
      if (keepAliveTimeoutState == -1) attributes.add("keepAliveTimeout");
      if (keepAliveOnPingState == -1) attributes.add("keepAliveOnPing");
      if (maxRequestLengthState == -1) attributes.add("maxRequestLength");
      if (useSelfSignedCertState == -1) attributes.add("useSelfSignedCert");
      if (forceHttpState == -1) attributes.add("forceHttp");
      if (forceJavaSslState == -1) attributes.add("forceJavaSsl");
      if (keyFileState == -1) attributes.add("keyFile");
      if (certFileState == -1) attributes.add("certFile");
      return "Cannot build HttpServerConfig, attribute initializers form cycle " + attributes;
    }
  }

  private int defaultPort() {
    return HttpServerConfig.super.getPort();
  }

  private java.time.Duration defaultKeepAliveTimeout() {
    return HttpServerConfig.super.getIdleTimeout();
  }

  private boolean defaultKeepAliveOnPing() {
    return HttpServerConfig.super.isKeepAliveOnPing();
  }

  private StorageSize defaultMaxRequestLength() {
    return HttpServerConfig.super.getMaxRequestLength();
  }

  private boolean defaultUseSelfSignedCert() {
    return HttpServerConfig.super.isTlsSelfSigned();
  }

  private boolean defaultForceHttp() {
    return HttpServerConfig.super.isPlaintextAllowed();
  }

  private boolean defaultForceJavaSsl() {
    return HttpServerConfig.super.isHttp2Enabled();
  }

  private String defaultKeyFile() {
    return HttpServerConfig.super.getTlsKeyPath();
  }

  private String defaultCertFile() {
    return HttpServerConfig.super.getTlsCertPath();
  }

  private transient volatile LazyAttributes lazyAttributes = new LazyAttributes();

  @JsonProperty("port")
  @Override
  public int getPort() {
    LazyAttributes attributes = lazyAttributes;
    return attributes != null
        ? attributes.getPort()
        : this.port;
  }

  @JsonProperty("keepAliveTimeout")
  @Override
  public java.time.Duration getIdleTimeout() {
    LazyAttributes attributes = lazyAttributes;
    return attributes != null
        ? attributes.getKeepAliveTimeout()
        : this.keepAliveTimeout;
  }

  @JsonProperty("keepAliveOnPing")
  @Override
  public boolean isKeepAliveOnPing() {
    LazyAttributes attributes = lazyAttributes;
    return attributes != null
        ? attributes.getKeepAliveOnPing()
        : this.keepAliveOnPing;
  }

  @JsonProperty("maxRequestLength")
  @Override
  public StorageSize getMaxRequestLength() {
    LazyAttributes attributes = lazyAttributes;
    return attributes != null
        ? attributes.getMaxRequestLength()
        : this.maxRequestLength;
  }

  @JsonProperty("useSelfSignedCert")
  @Override
  public boolean isTlsSelfSigned() {
    LazyAttributes attributes = lazyAttributes;
    return attributes != null
        ? attributes.getUseSelfSignedCert()
        : this.useSelfSignedCert;
  }

  @JsonProperty("forceHttp")
  @Override
  public boolean isPlaintextAllowed() {
    LazyAttributes attributes = lazyAttributes;
    return attributes != null
        ? attributes.getForceHttp()
        : this.forceHttp;
  }

  @JsonProperty("forceJavaSsl")
  @Override
  public boolean isHttp2Enabled() {
    LazyAttributes attributes = lazyAttributes;
    return attributes != null
        ? attributes.getForceJavaSsl()
        : this.forceJavaSsl;
  }

  @JsonProperty("keyFile")
  @Override
  public String getTlsKeyPath() {
    LazyAttributes attributes = lazyAttributes;
    return attributes != null
        ? attributes.getKeyFile()
        : this.keyFile;
  }

  @JsonProperty("certFile")
  @Override
  public String getTlsCertPath() {
    LazyAttributes attributes = lazyAttributes;
    return attributes != null
        ? attributes.getCertFile()
        : this.certFile;
  }

  public final ImmutableHttpServerConfig withPort(int value) {
    if (this.port == value) return this;
    return intern(new ImmutableHttpServerConfig(
        value,
        this.keepAliveTimeout,
        this.keepAliveOnPing,
        this.maxRequestLength,
        this.useSelfSignedCert,
        this.forceHttp,
        this.forceJavaSsl,
        this.keyFile,
        this.certFile));
  }

  public final ImmutableHttpServerConfig withKeepAliveTimeout(java.time.Duration value) {
    if (this.keepAliveTimeout == value) return this;
    java.time.Duration newValue = Objects.requireNonNull(value, "keepAliveTimeout");
    return intern(new ImmutableHttpServerConfig(
        this.port,
        newValue,
        this.keepAliveOnPing,
        this.maxRequestLength,
        this.useSelfSignedCert,
        this.forceHttp,
        this.forceJavaSsl,
        this.keyFile,
        this.certFile));
  }

  public final ImmutableHttpServerConfig withKeepAliveOnPing(boolean value) {
    if (this.keepAliveOnPing == value) return this;
    return intern(new ImmutableHttpServerConfig(
        this.port,
        this.keepAliveTimeout,
        value,
        this.maxRequestLength,
        this.useSelfSignedCert,
        this.forceHttp,
        this.forceJavaSsl,
        this.keyFile,
        this.certFile));
  }

  public final ImmutableHttpServerConfig withMaxRequestLength(StorageSize value) {
    if (this.maxRequestLength == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "maxRequestLength");
    return intern(new ImmutableHttpServerConfig(
        this.port,
        this.keepAliveTimeout,
        this.keepAliveOnPing,
        newValue,
        this.useSelfSignedCert,
        this.forceHttp,
        this.forceJavaSsl,
        this.keyFile,
        this.certFile));
  }

  public final ImmutableHttpServerConfig withUseSelfSignedCert(boolean value) {
    if (this.useSelfSignedCert == value) return this;
    return intern(new ImmutableHttpServerConfig(
        this.port,
        this.keepAliveTimeout,
        this.keepAliveOnPing,
        this.maxRequestLength,
        value,
        this.forceHttp,
        this.forceJavaSsl,
        this.keyFile,
        this.certFile));
  }

  public final ImmutableHttpServerConfig withForceHttp(boolean value) {
    if (this.forceHttp == value) return this;
    return intern(new ImmutableHttpServerConfig(
        this.port,
        this.keepAliveTimeout,
        this.keepAliveOnPing,
        this.maxRequestLength,
        this.useSelfSignedCert,
        value,
        this.forceJavaSsl,
        this.keyFile,
        this.certFile));
  }

  public final ImmutableHttpServerConfig withForceJavaSsl(boolean value) {
    if (this.forceJavaSsl == value) return this;
    return intern(new ImmutableHttpServerConfig(
        this.port,
        this.keepAliveTimeout,
        this.keepAliveOnPing,
        this.maxRequestLength,
        this.useSelfSignedCert,
        this.forceHttp,
        value,
        this.keyFile,
        this.certFile));
  }

  public final ImmutableHttpServerConfig withKeyFile(String value) {
    String newValue = Objects.requireNonNull(value, "keyFile");
    if (this.keyFile.equals(newValue)) return this;
    return intern(new ImmutableHttpServerConfig(
        this.port,
        this.keepAliveTimeout,
        this.keepAliveOnPing,
        this.maxRequestLength,
        this.useSelfSignedCert,
        this.forceHttp,
        this.forceJavaSsl,
        newValue,
        this.certFile));
  }

  public final ImmutableHttpServerConfig withCertFile(String value) {
    String newValue = Objects.requireNonNull(value, "certFile");
    if (this.certFile.equals(newValue)) return this;
    return intern(new ImmutableHttpServerConfig(
        this.port,
        this.keepAliveTimeout,
        this.keepAliveOnPing,
        this.maxRequestLength,
        this.useSelfSignedCert,
        this.forceHttp,
        this.forceJavaSsl,
        this.keyFile,
        newValue));
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableHttpServerConfig
        && equalTo(0, (ImmutableHttpServerConfig) another);
  }

  private boolean equalTo(int synthetic, ImmutableHttpServerConfig another) {
    return port == another.port
        && keepAliveTimeout.equals(another.keepAliveTimeout)
        && keepAliveOnPing == another.keepAliveOnPing
        && maxRequestLength.equals(another.maxRequestLength)
        && useSelfSignedCert == another.useSelfSignedCert
        && forceHttp == another.forceHttp
        && forceJavaSsl == another.forceJavaSsl
        && keyFile.equals(another.keyFile)
        && certFile.equals(another.certFile);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + port;
    h += (h << 5) + keepAliveTimeout.hashCode();
    h += (h << 5) + Booleans.hashCode(keepAliveOnPing);
    h += (h << 5) + maxRequestLength.hashCode();
    h += (h << 5) + Booleans.hashCode(useSelfSignedCert);
    h += (h << 5) + Booleans.hashCode(forceHttp);
    h += (h << 5) + Booleans.hashCode(forceJavaSsl);
    h += (h << 5) + keyFile.hashCode();
    h += (h << 5) + certFile.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("HttpServerConfig")
        .omitNullValues()
        .add("port", port)
        .add("keepAliveTimeout", keepAliveTimeout)
        .add("keepAliveOnPing", keepAliveOnPing)
        .add("maxRequestLength", maxRequestLength)
        .add("useSelfSignedCert", useSelfSignedCert)
        .add("forceHttp", forceHttp)
        .add("forceJavaSsl", forceJavaSsl)
        .add("keyFile", keyFile)
        .add("certFile", certFile)
        .toString();
  }

  /**
   * JSON-bindable data structure that records which attributes were present in the input.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "HttpServerConfig", generator = "Immutables")
  static final class JsonHttpServerConfig implements HttpServerConfig  {
    int port;
    boolean portSet;
    @Nullable java.time.Duration keepAliveTimeout;
    boolean keepAliveOnPing;
    boolean keepAliveOnPingSet;
    @Nullable StorageSize maxRequestLength;
    boolean useSelfSignedCert;
    boolean useSelfSignedCertSet;
    boolean forceHttp;
    boolean forceHttpSet;
    boolean forceJavaSsl;
    boolean forceJavaSslSet;
    @Nullable String keyFile;
    @Nullable String certFile;
    @JsonProperty("port")
    public void setPort(int port) {
      this.port = port;
      this.portSet = true;
    }
    @JsonProperty("keepAliveTimeout")
    public void setKeepAliveTimeout(java.time.Duration keepAliveTimeout) {
      this.keepAliveTimeout = keepAliveTimeout;
    }
    @JsonProperty("keepAliveOnPing")
    public void setKeepAliveOnPing(boolean keepAliveOnPing) {
      this.keepAliveOnPing = keepAliveOnPing;
      this.keepAliveOnPingSet = true;
    }
    @JsonProperty("maxRequestLength")
    public void setMaxRequestLength(StorageSize maxRequestLength) {
      this.maxRequestLength = maxRequestLength;
    }
    @JsonProperty("useSelfSignedCert")
    public void setUseSelfSignedCert(boolean useSelfSignedCert) {
      this.useSelfSignedCert = useSelfSignedCert;
      this.useSelfSignedCertSet = true;
    }
    @JsonProperty("forceHttp")
    public void setForceHttp(boolean forceHttp) {
      this.forceHttp = forceHttp;
      this.forceHttpSet = true;
    }
    @JsonProperty("forceJavaSsl")
    public void setForceJavaSsl(boolean forceJavaSsl) {
      this.forceJavaSsl = forceJavaSsl;
      this.forceJavaSslSet = true;
    }
    @JsonProperty("keyFile")
    public void setKeyFile(String keyFile) {
      this.keyFile = keyFile;
    }
    @JsonProperty("certFile")
    public void setCertFile(String certFile) {
      this.certFile = certFile;
    }
    @Override
    public int getPort() { throw new UnsupportedOperationException(); }
    @Override
    public java.time.Duration getIdleTimeout() { throw new UnsupportedOperationException(); }
    @Override
    public boolean isKeepAliveOnPing() { throw new UnsupportedOperationException(); }
    @Override
    public StorageSize getMaxRequestLength() { throw new UnsupportedOperationException(); }
    @Override
    public boolean isTlsSelfSigned() { throw new UnsupportedOperationException(); }
    @Override
    public boolean isPlaintextAllowed() { throw new UnsupportedOperationException(); }
    @Override
    public boolean isHttp2Enabled() { throw new UnsupportedOperationException(); }
    @Override
    public String getTlsKeyPath() { throw new UnsupportedOperationException(); }
    @Override
    public String getTlsCertPath() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return A new immutable HttpServerConfig instance
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableHttpServerConfig fromJson(JsonHttpServerConfig json) {
    HttpServerConfigBuilder builder = ImmutableHttpServerConfig.builder();
    if (json.portSet) {
      builder.setPort(json.port);
    }
    if (json.keepAliveTimeout != null) {
      builder.setKeepAliveTimeout(json.keepAliveTimeout);
    }
    if (json.keepAliveOnPingSet) {
      builder.setKeepAliveOnPing(json.keepAliveOnPing);
    }
    if (json.maxRequestLength != null) {
      builder.setMaxRequestLength(json.maxRequestLength);
    }
    if (json.useSelfSignedCertSet) {
      builder.setUseSelfSignedCert(json.useSelfSignedCert);
    }
    if (json.forceHttpSet) {
      builder.setForceHttp(json.forceHttp);
    }
    if (json.forceJavaSslSet) {
      builder.setForceJavaSsl(json.forceJavaSsl);
    }
    if (json.keyFile != null) {
      builder.setKeyFile(json.keyFile);
    }
    if (json.certFile != null) {
      builder.setCertFile(json.certFile);
    }
    return builder.build();
  }

  private static final ImmutableHttpServerConfig DEFAULT_INSTANCE = intern(new ImmutableHttpServerConfig());

  /**
   * Returns a default instance, which corresponds to the state of an unbuilt builder.
   * @return A default instance
   */
  public static ImmutableHttpServerConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static ImmutableHttpServerConfig intern(ImmutableHttpServerConfig instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(0, instance)
        ? DEFAULT_INSTANCE
        : instance;
  }

  /**
   * Creates an immutable copy of a {@link HttpServerConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable HttpServerConfig instance
   */
  public static ImmutableHttpServerConfig copyOf(HttpServerConfig instance) {
    if (instance instanceof ImmutableHttpServerConfig) {
      return (ImmutableHttpServerConfig) instance;
    }
    return ImmutableHttpServerConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableHttpServerConfig ImmutableHttpServerConfig}.
   * @return A new ImmutableHttpServerConfig builder
   */
  public static ImmutableHttpServerConfig.HttpServerConfigBuilder builder() {
    return new ImmutableHttpServerConfig.HttpServerConfigBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableHttpServerConfig ImmutableHttpServerConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code HttpServerConfigBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "HttpServerConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class HttpServerConfigBuilder implements HttpServerConfig.HttpServerConfigOverride {
    private static final long PORT_BIT = 0x1L;
    private static final long KEEP_ALIVE_ON_PING_BIT = 0x2L;
    private static final long USE_SELF_SIGNED_CERT_BIT = 0x4L;
    private static final long FORCE_HTTP_BIT = 0x8L;
    private static final long FORCE_JAVA_SSL_BIT = 0x10L;
    private long optBits;

    private int port;
    private @Nullable java.time.Duration keepAliveTimeout;
    private boolean keepAliveOnPing;
    private @Nullable StorageSize maxRequestLength;
    private boolean useSelfSignedCert;
    private boolean forceHttp;
    private boolean forceJavaSsl;
    private @Nullable String keyFile;
    private @Nullable String certFile;

    private HttpServerConfigBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code HttpServerConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final HttpServerConfigBuilder from(HttpServerConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setPort(instance.getPort());
      setKeepAliveTimeout(instance.getIdleTimeout());
      setKeepAliveOnPing(instance.isKeepAliveOnPing());
      setMaxRequestLength(instance.getMaxRequestLength());
      setUseSelfSignedCert(instance.isTlsSelfSigned());
      setForceHttp(instance.isPlaintextAllowed());
      setForceJavaSsl(instance.isHttp2Enabled());
      setKeyFile(instance.getTlsKeyPath());
      setCertFile(instance.getTlsCertPath());
      return this;
    }

    @JsonProperty("port")
    @CanIgnoreReturnValue 
    public final HttpServerConfigBuilder setPort(int port) {
      this.port = port;
      optBits |= PORT_BIT;
      return this;
    }

    @JsonProperty("keepAliveTimeout")
    @CanIgnoreReturnValue 
    public final HttpServerConfigBuilder setKeepAliveTimeout(java.time.Duration keepAliveTimeout) {
      this.keepAliveTimeout = Objects.requireNonNull(keepAliveTimeout, "keepAliveTimeout");
      return this;
    }

    @JsonProperty("keepAliveOnPing")
    @CanIgnoreReturnValue 
    public final HttpServerConfigBuilder setKeepAliveOnPing(boolean keepAliveOnPing) {
      this.keepAliveOnPing = keepAliveOnPing;
      optBits |= KEEP_ALIVE_ON_PING_BIT;
      return this;
    }

    @JsonProperty("maxRequestLength")
    @CanIgnoreReturnValue 
    public final HttpServerConfigBuilder setMaxRequestLength(StorageSize maxRequestLength) {
      this.maxRequestLength = Objects.requireNonNull(maxRequestLength, "maxRequestLength");
      return this;
    }

    @JsonProperty("useSelfSignedCert")
    @CanIgnoreReturnValue 
    public final HttpServerConfigBuilder setUseSelfSignedCert(boolean useSelfSignedCert) {
      this.useSelfSignedCert = useSelfSignedCert;
      optBits |= USE_SELF_SIGNED_CERT_BIT;
      return this;
    }

    @JsonProperty("forceHttp")
    @CanIgnoreReturnValue 
    public final HttpServerConfigBuilder setForceHttp(boolean forceHttp) {
      this.forceHttp = forceHttp;
      optBits |= FORCE_HTTP_BIT;
      return this;
    }

    @JsonProperty("forceJavaSsl")
    @CanIgnoreReturnValue 
    public final HttpServerConfigBuilder setForceJavaSsl(boolean forceJavaSsl) {
      this.forceJavaSsl = forceJavaSsl;
      optBits |= FORCE_JAVA_SSL_BIT;
      return this;
    }

    @JsonProperty("keyFile")
    @CanIgnoreReturnValue 
    public final HttpServerConfigBuilder setKeyFile(String keyFile) {
      this.keyFile = Objects.requireNonNull(keyFile, "keyFile");
      return this;
    }

    @JsonProperty("certFile")
    @CanIgnoreReturnValue 
    public final HttpServerConfigBuilder setCertFile(String certFile) {
      this.certFile = Objects.requireNonNull(certFile, "certFile");
      return this;
    }

    /**
     * Clears the builder of all values previously set, returning it to uninitialized state.
     * @return {@code this} builder to be reused
     */
    @CanIgnoreReturnValue 
    public HttpServerConfigBuilder clear() {
      this.optBits = 0;
      this.port = 0;
      this.keepAliveTimeout = null;
      this.keepAliveOnPing = false;
      this.maxRequestLength = null;
      this.useSelfSignedCert = false;
      this.forceHttp = false;
      this.forceJavaSsl = false;
      this.keyFile = null;
      this.certFile = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableHttpServerConfig ImmutableHttpServerConfig}.
     * @return An immutable instance of HttpServerConfig
     */
    public ImmutableHttpServerConfig build() {
      return ImmutableHttpServerConfig.intern(new ImmutableHttpServerConfig(this));
    }

    private boolean isPortSet() {
      return (optBits & PORT_BIT) != 0;
    }

    private boolean isKeepAliveOnPingSet() {
      return (optBits & KEEP_ALIVE_ON_PING_BIT) != 0;
    }

    private boolean isUseSelfSignedCertSet() {
      return (optBits & USE_SELF_SIGNED_CERT_BIT) != 0;
    }

    private boolean isForceHttpSet() {
      return (optBits & FORCE_HTTP_BIT) != 0;
    }

    private boolean isForceJavaSslSet() {
      return (optBits & FORCE_JAVA_SSL_BIT) != 0;
    }

    /**
     * Builds the instance, returned as a {@link Buildable}.
     */
    @Override
    public Buildable c() {
      return build();
    }
  }
}
