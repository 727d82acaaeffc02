package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.config.model.model.Host;
import com.torronix.enterprise.config.model.model.HostOrDomain;
import com.torronix.enterprise.config.model.model.HttpProxyAuth;
import com.torronix.enterprise.config.model.model.HttpProxyConfig;
import com.torronix.enterprise.config.model.model.HttpProxyProtocol;
import com.torronix.enterprise.edgenode.ImmutableHttpProxyAuth.ImmutableHttpProxyAuthBuilder;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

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
@Generated(from = "HttpProxyConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableHttpProxyConfig implements HttpProxyConfig {

  private final HttpProxyProtocol protocol;
  private final Host host;
  private final int port;
  private final ImmutableList<HostOrDomain> excludedHosts;
  private final @Nullable HttpProxyAuth auth;

  ImmutableHttpProxyConfig(HttpProxyConfigBuilder builder) {
    this.host = builder.host;
    this.auth = buildAuth(builder.auth);
    if (builder.protocol != null) { initializer.setProtocol(builder.protocol); }
    if (builder.isPortSet()) { initializer.setPort(builder.port); }
    if (builder.isExcludedHostsSet()) { initializer.setExcludedHosts(builder.excludedHosts.build()); }
    this.protocol = initializer.protocol();
    this.port = initializer.port();
    this.excludedHosts = initializer.excludedHosts();
    this.initializer = null;
  }

  private ImmutableHttpProxyConfig(
      HttpProxyProtocol protocol,
      Host host,
      int port,
      ImmutableList<HostOrDomain> excludedHosts,
      @Nullable HttpProxyAuth auth) {
    this.protocol = protocol;
    this.host = host;
    this.port = port;
    this.excludedHosts = excludedHosts;
    this.auth = auth;
    this.initializer = null;
  }

  private static final byte STATE_INITIALIZING = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  @Generated(from = "HttpProxyConfig", generator = "Immutables")
  final class Initializer {

    private byte protocolState;
    private HttpProxyProtocol protocol;

    HttpProxyProtocol protocol() {
      if (protocolState == STATE_INITIALIZING) throw new IllegalStateException(describeCycle());
      if (protocolState == STATE_UNINITIALIZED) {
        protocolState = STATE_INITIALIZING;
        protocol = Objects.requireNonNull(defaultProtocol(), "protocol");
        protocolState = STATE_INITIALIZED;
      }
      return protocol;
    }

    void setProtocol(HttpProxyProtocol protocol) {
      this.protocol = protocol;
      this.protocolState = STATE_INITIALIZED;
    }

    private byte portState;
    private int port;

    int port() {
      if (portState == STATE_INITIALIZING) throw new IllegalStateException(describeCycle());
      if (portState == STATE_UNINITIALIZED) {
        portState = STATE_INITIALIZING;
        port = defaultPort();
        portState = STATE_INITIALIZED;
      }
      return port;
    }

    void setPort(int port) {
      this.port = port;
      this.portState = STATE_INITIALIZED;
    }

    private byte excludedHostsState;
    private ImmutableList<HostOrDomain> excludedHosts;

    ImmutableList<HostOrDomain> excludedHosts() {
      if (excludedHostsState == STATE_INITIALIZING) throw new IllegalStateException(describeCycle());
      if (excludedHostsState == STATE_UNINITIALIZED) {
        excludedHostsState = STATE_INITIALIZING;
        excludedHosts = ImmutableList.copyOf(defaultExcludedHosts());
        excludedHostsState = STATE_INITIALIZED;
      }
      return excludedHosts;
    }

    void setExcludedHosts(ImmutableList<HostOrDomain> excludedHosts) {
      this.excludedHosts = excludedHosts;
      this.excludedHostsState = STATE_INITIALIZED;
    }

    private String describeCycle() {
      List<String> attrs = new ArrayList<>();
      if (protocolState == STATE_INITIALIZING) attrs.add("protocol");
      if (portState == STATE_INITIALIZING) attrs.add("port");
      if (excludedHostsState == STATE_INITIALIZING) attrs.add("excludedHosts");
      return "Cannot build HttpProxyConfig, attribute initializers form cycle " + attrs;
    }
  }

  private transient volatile Initializer initializer = new Initializer();

  HttpProxyProtocol defaultProtocol() {
    return HttpProxyConfig.super.getProtocol();
  }

  int defaultPort() {
    return HttpProxyConfig.super.getPort();
  }

  List<HostOrDomain> defaultExcludedHosts() {
    return HttpProxyConfig.super.getExcludedHosts();
  }

  /**
   * Returns the protocol used to access the HTTP proxy server.
   * @return the protocol to be used
   */
  @Override
  @JsonProperty("protocol")
  public HttpProxyProtocol getProtocol() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.protocol()
        : this.protocol;
  }

  /**
   * Returns the HTTP proxy server host.
   * @return the proxy host
   */
  @Override
  @JsonProperty(value = "host", required = true)
  public Host getHost() {
    return host;
  }

  /**
   * Returns the port to use to access the proxy server.
   * @return the proxy port
   */
  @Override
  @JsonProperty("port")
  public int getPort() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.port()
        : this.port;
  }

  /**
   * Returns a list of hosts that should be excluded from accessing through the proxy server.
   * @return a list of hosts to exclude from proxy
   */
  @JsonProperty("excludedHosts")
  public ImmutableList<HostOrDomain> excludedHostList() {
    Initializer initializer = this.initializer;
    return initializer != null
        ? initializer.excludedHosts()
        : this.excludedHosts;
  }

  @Override
  @JsonProperty("excludedHosts")
  public List<HostOrDomain> getExcludedHosts() {
    return excludedHostList();
  }

  /**
   * Returns the optional authentication credentials to use when authenticating with the proxy server.
   * @return the optional authentication credentials
   */
  @Override
  @JsonProperty("auth")
  public Optional<HttpProxyAuth> getAuth() {
    return Optional.ofNullable(auth);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HttpProxyConfig#getProtocol() protocol} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for protocol
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpProxyConfig withProtocol(HttpProxyProtocol value) {
    HttpProxyProtocol newValue = Objects.requireNonNull(value, "protocol");
    if (this.protocol == newValue) return this;
    return new ImmutableHttpProxyConfig(newValue, this.host, this.port, this.excludedHosts, this.auth);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HttpProxyConfig#getHost() host} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for host
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpProxyConfig withHost(Host value) {
    if (this.host == value) return this;
    Host newValue = Objects.requireNonNull(value, "host");
    return new ImmutableHttpProxyConfig(this.protocol, newValue, this.port, this.excludedHosts, this.auth);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HttpProxyConfig#getPort() port} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for port
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpProxyConfig withPort(int value) {
    if (this.port == value) return this;
    return new ImmutableHttpProxyConfig(this.protocol, this.host, value, this.excludedHosts, this.auth);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link HttpProxyConfig#getExcludedHosts() excludedHosts}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHttpProxyConfig withExcludedHosts(HostOrDomain... elements) {
    ImmutableList<HostOrDomain> newValue = ImmutableList.copyOf(elements);
    return new ImmutableHttpProxyConfig(this.protocol, this.host, this.port, newValue, this.auth);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link HttpProxyConfig#getExcludedHosts() excludedHosts}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of excludedHosts elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHttpProxyConfig withExcludedHosts(Iterable<? extends HostOrDomain> elements) {
    if (this.excludedHosts == elements) return this;
    ImmutableList<HostOrDomain> newValue = ImmutableList.copyOf(elements);
    return new ImmutableHttpProxyConfig(this.protocol, this.host, this.port, newValue, this.auth);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link HttpProxyConfig#getAuth() auth} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for auth
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHttpProxyConfig withAuth(HttpProxyAuth value) {
    HttpProxyAuth newValue = Objects.requireNonNull(value, "auth");
    if (this.auth == newValue) return this;
    return new ImmutableHttpProxyConfig(this.protocol, this.host, this.port, this.excludedHosts, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link HttpProxyConfig#getAuth() auth} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for auth
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHttpProxyConfig withAuth(Optional<? extends HttpProxyAuth> optional) {
    @Nullable HttpProxyAuth value = optional.orElse(null);
    if (this.auth == value) return this;
    return new ImmutableHttpProxyConfig(this.protocol, this.host, this.port, this.excludedHosts, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableHttpProxyConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableHttpProxyConfig
        && equalTo((ImmutableHttpProxyConfig) another);
  }

  private boolean equalTo(ImmutableHttpProxyConfig another) {
    return protocol.equals(another.protocol)
        && host.equals(another.host)
        && port == another.port
        && excludedHosts.equals(another.excludedHosts)
        && Objects.equals(auth, another.auth);
  }

  /**
   * Computes a hash code from attributes: {@code protocol}, {@code host}, {@code port}, {@code excludedHosts}, {@code auth}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + protocol.hashCode();
    h += (h << 5) + host.hashCode();
    h += (h << 5) + port;
    h += (h << 5) + excludedHosts.hashCode();
    h += (h << 5) + Objects.hashCode(auth);
    return h;
  }

  /**
   * Prints the immutable value {@code HttpProxyConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("HttpProxyConfig")
        .omitNullValues()
        .add("protocol", protocol)
        .add("host", host)
        .add("port", port)
        .add("excludedHosts", excludedHosts)
        .add("auth", auth)
        .toString();
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableHttpProxyConfig fromJson(JsonHttpProxyConfig json) {
    HttpProxyConfigBuilder builder = ImmutableHttpProxyConfig.builder();
    if (json.protocol != null) {
      builder.setProtocol(json.protocol);
    }
    if (json.host != null) {
      builder.setHost(json.host);
    }
    if (json.portSet) {
      builder.setPort(json.port);
    }
    if (json.excludedHostsSet) {
      builder.addAllExcludedHosts(json.excludedHosts);
    }
    if (json.auth != null) {
      builder.setAuth(json.auth);
    }
    return builder.buildImmutable();
  }

  /**
   * Creates an immutable copy of a {@link HttpProxyConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable HttpProxyConfig instance
   */
  public static ImmutableHttpProxyConfig copyOf(HttpProxyConfig instance) {
    if (instance instanceof ImmutableHttpProxyConfig) {
      return (ImmutableHttpProxyConfig) instance;
    }
    return ImmutableHttpProxyConfig.builder()
        .from(instance)
        .buildImmutable();
  }

  /**
   * Creates a builder for {@link ImmutableHttpProxyConfig ImmutableHttpProxyConfig}.
   * <pre>
   * ImmutableHttpProxyConfig.builder()
   *    .setProtocol(com.torronix.enterprise.config.model.model.HttpProxyProtocol) // optional {@link HttpProxyConfig#getProtocol() protocol}
   *    .setHost(com.torronix.enterprise.config.model.model.Host) // required {@link HttpProxyConfig#getHost() host}
   *    .setPort(int) // optional {@link HttpProxyConfig#getPort() port}
   *    .addExcludedHosts|addAllExcludedHosts(com.torronix.enterprise.config.model.model.HostOrDomain) // {@link HttpProxyConfig#getExcludedHosts() excludedHosts} elements
   *    .setExcludedHosts(Iterable&lt;? extends com.torronix.enterprise.config.model.model.HostOrDomain&gt;) // replaces all existing excludedHosts elements
   *    .setAuth(com.torronix.enterprise.config.model.model.HttpProxyAuth) // optional {@link HttpProxyConfig#getAuth() auth}
   *    .buildImmutable();
   * </pre>
   * @return A new ImmutableHttpProxyConfig builder
   */
  public static HttpProxyConfigBuilder builder() {
    return new HttpProxyConfigBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableHttpProxyConfig ImmutableHttpProxyConfig}.
   * Initialize attributes and then invoke the {@link #buildImmutable()} method to create an
   * immutable instance.
   * <p><em>{@code HttpProxyConfigBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "HttpProxyConfig", generator = "Immutables")
  public static final class HttpProxyConfigBuilder implements HttpProxyConfig.Builder {
    private static final long INIT_BIT_HOST = 0x1L;
    private static final long OPT_BIT_PORT = 0x1L;
    private static final long OPT_BIT_EXCLUDED_HOSTS = 0x2L;
    private long initBits = 0x1L;
    private long optBits;

    @Nullable HttpProxyProtocol protocol;
    @Nullable Host host;
    int port;
    ImmutableList.Builder<HostOrDomain> excludedHosts = ImmutableList.builder();
    @Nullable ImmutableHttpProxyAuthBuilder auth;

    HttpProxyConfigBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code HttpProxyConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return A reference to this Builder
     */
    @Override
    @CanIgnoreReturnValue 
    public final HttpProxyConfigBuilder from(HttpProxyConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setProtocol(instance.getProtocol());
      setHost(instance.getHost());
      setPort(instance.getPort());
      addAllExcludedHosts(instance.getExcludedHosts());
      Optional<HttpProxyAuth> authOptional = instance.getAuth();
      if (authOptional.isPresent()) {
        setAuth(authOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link HttpProxyConfig#getProtocol() protocol} attribute.
     * @param protocol The value for protocol 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("protocol")
    @CanIgnoreReturnValue 
    public final HttpProxyConfigBuilder setProtocol(HttpProxyProtocol protocol) {
      this.protocol = Objects.requireNonNull(protocol, "protocol");
      return this;
    }

    /**
     * Initializes the value for the {@link HttpProxyConfig#getHost() host} attribute.
     * @param host The value for host 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "host", required = true)
    @CanIgnoreReturnValue 
    public final HttpProxyConfigBuilder setHost(Host host) {
      this.host = Objects.requireNonNull(host, "host");
      initBits &= ~INIT_BIT_HOST;
      return this;
    }

    /**
     * Initializes the value for the {@link HttpProxyConfig#getPort() port} attribute.
     * @param port The value for port 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("port")
    @CanIgnoreReturnValue 
    public final HttpProxyConfigBuilder setPort(int port) {
      this.port = port;
      optBits |= OPT_BIT_PORT;
      return this;
    }

    /**
     * Adds one element to {@link HttpProxyConfig#getExcludedHosts() excludedHosts} list.
     * @param element A excludedHosts element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final HttpProxyConfigBuilder addExcludedHost(HostOrDomain element) {
      this.excludedHosts.add(element);
      optBits |= OPT_BIT_EXCLUDED_HOSTS;
      return this;
    }

    /**
     * Adds elements to {@link HttpProxyConfig#getExcludedHosts() excludedHosts} list.
     * @param elements An array of excludedHosts elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final HttpProxyConfigBuilder addExcludedHosts(HostOrDomain... elements) {
      this.excludedHosts.add(elements);
      optBits |= OPT_BIT_EXCLUDED_HOSTS;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link HttpProxyConfig#getExcludedHosts() excludedHosts} list.
     * @param elements An iterable of excludedHosts elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("excludedHosts")
    @CanIgnoreReturnValue 
    public final HttpProxyConfigBuilder setExcludedHosts(Iterable<? extends HostOrDomain> elements) {
      this.excludedHosts = ImmutableList.builder();
      return addAllExcludedHosts(elements);
    }

    /**
     * Adds elements to {@link HttpProxyConfig#getExcludedHosts() excludedHosts} list.
     * @param elements An iterable of excludedHosts elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final HttpProxyConfigBuilder addAllExcludedHosts(Iterable<? extends HostOrDomain> elements) {
      this.excludedHosts.addAll(elements);
      optBits |= OPT_BIT_EXCLUDED_HOSTS;
      return this;
    }

    /**
     * Initializes the value for the {@link HttpProxyConfig#getAuth() auth} attribute.
     * @param auth The value for auth
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final HttpProxyConfigBuilder setAuth(HttpProxyAuth auth) {
      this.auth = toAuthBuilder(Objects.requireNonNull(auth, "auth"));
      return this;
    }

    /**
     * Passes the builder for attribute 'auth' to the provided consumer, creating it if absent.
     * @param consumer A consumer of {@link ImmutableHttpProxyAuthBuilder auth} builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("auth")
    public final HttpProxyConfigBuilder configureAuth(Consumer<ImmutableHttpProxyAuthBuilder> consumer) {
      if (this.auth == null) {
        this.auth = ImmutableHttpProxyAuth.builder();
      }
      consumer.accept(this.auth);
      return this;
    }

    /**
     * Returns the builder for attribute 'auth', creating it if absent.
     * @return the instance builder
     */
    @JsonProperty("auth")
    public final ImmutableHttpProxyAuthBuilder getAuthBuilder() {
      if (this.auth == null) {
        this.auth = ImmutableHttpProxyAuth.builder();
      }
      return this.auth;
    }

    /**
     * Initializes the optional value {@link HttpProxyConfig#getAuth() auth} to auth builder.
     * @param auth The builder for auth 
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("auth")
    @CanIgnoreReturnValue 
    public final HttpProxyConfigBuilder setAuth(ImmutableHttpProxyAuthBuilder auth) {
      this.auth = auth;
      return this;
    }

    /**
     * Initializes the optional value {@link HttpProxyConfig#getAuth() auth} to auth.
     * @param auth The computed optional value 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("auth")
    @CanIgnoreReturnValue 
    public final HttpProxyConfigBuilder setAuth(Optional<? extends HttpProxyAuth> auth) {
      this.auth = toAuthBuilder(auth.orElse(null));
      return this;
    }

    /**
     * Clears the value of this builder. Primitive attributes are set to their default values,
     * and mutable attributes are cleared. Collection elements and entries are removed.
     * This builder can then be reused.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public HttpProxyConfigBuilder clear() {
      initBits = 0x1L;
      optBits = 0;
      protocol = null;
      host = null;
      port = 0;
      excludedHosts = ImmutableList.builder();
      auth = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableHttpProxyConfig ImmutableHttpProxyConfig}.
     * @return An immutable instance of HttpProxyConfig
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableHttpProxyConfig buildImmutable() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableHttpProxyConfig(this);
    }

    boolean isPortSet() {
      return (optBits & OPT_BIT_PORT) != 0;
    }

    boolean isExcludedHostsSet() {
      return (optBits & OPT_BIT_EXCLUDED_HOSTS) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_HOST) != 0) attributes.add("host");
      return "Cannot build HttpProxyConfig, some of required attributes are not set " + attributes;
    }

    private static @Nullable ImmutableHttpProxyAuth buildAuth(@Nullable ImmutableHttpProxyAuthBuilder auth) {
      return auth == null ? null : auth.buildImmutable();
    }

    private static @Nullable ImmutableHttpProxyAuth toImmutableAuth(@Nullable HttpProxyAuth value) {
      return value == null ? null : ImmutableHttpProxyAuth.builder().from(value).buildImmutable();
    }

    private static @Nullable ImmutableHttpProxyAuthBuilder toAuthBuilder(@Nullable HttpProxyAuth value) {
      return value == null ? null : ImmutableHttpProxyAuth.builder().from(value);
    }

    @Override
    public ConfigModel build() {
      return buildImmutable();
    }
  }

  private static @Nullable ImmutableHttpProxyAuth buildAuth(@Nullable ImmutableHttpProxyAuthBuilder auth) {
    return auth == null ? null : auth.buildImmutable();
  }

  private static @Nullable ImmutableHttpProxyAuth toImmutableAuth(@Nullable HttpProxyAuth value) {
    return value == null ? null : ImmutableHttpProxyAuth.builder().from(value).buildImmutable();
  }

  private static @Nullable ImmutableHttpProxyAuthBuilder toAuthBuilder(@Nullable HttpProxyAuth value) {
    return value == null ? null : ImmutableHttpProxyAuth.builder().from(value);
  }

  @Deprecated
  @JsonDeserialize
  @Generated(from = "HttpProxyConfig", generator = "Immutables")
  static final class JsonHttpProxyConfig implements HttpProxyConfig {
    @JsonIgnore
    @Nullable HttpProxyProtocol protocol;
    @JsonIgnore
    @Nullable Host host;
    @JsonIgnore
    int port;
    @JsonIgnore
    boolean portSet;
    @JsonIgnore
    @Nullable List<HostOrDomain> excludedHosts = ImmutableList.of();
    @JsonIgnore
    boolean excludedHostsSet;
    @JsonIgnore
    @Nullable Optional<HttpProxyAuth> auth = Optional.empty();

    @JsonProperty("protocol")
    public void setProtocol(HttpProxyProtocol protocol) {
      this.protocol = protocol;
    }

    @JsonProperty(value = "host", required = true)
    public void setHost(Host host) {
      this.host = host;
    }

    @JsonProperty("port")
    public void setPort(int port) {
      this.port = port;
      this.portSet = true;
    }

    @JsonProperty("excludedHosts")
    public void setExcludedHosts(List<HostOrDomain> excludedHosts) {
      this.excludedHosts = excludedHosts;
      this.excludedHostsSet = null != excludedHosts;
    }

    @JsonProperty("auth")
    public void setAuth(Optional<HttpProxyAuth> auth) {
      this.auth = auth;
    }

    @Override
    public HttpProxyProtocol getProtocol() { throw new UnsupportedOperationException(); }

    @Override
    public Host getHost() { throw new UnsupportedOperationException(); }

    @Override
    public int getPort() { throw new UnsupportedOperationException(); }

    @Override
    public List<HostOrDomain> getExcludedHosts() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<HttpProxyAuth> getAuth() { throw new UnsupportedOperationException(); }
  }
}
