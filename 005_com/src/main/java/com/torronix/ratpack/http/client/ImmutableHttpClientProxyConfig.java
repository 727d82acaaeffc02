package com.torronix.ratpack.http.client;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.ListConverter;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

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

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "HttpClientProxyConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableHttpClientProxyConfig implements HttpClientProxyConfig {
  private final String protocol;
  private final @Nullable String host;
  private final int port;
  private final ImmutableList<String> excludedHosts;
  private final @Nullable String username;
  private final @Nullable String password;

  private ImmutableHttpClientProxyConfig() {
    this.host = null;
    this.username = null;
    this.password = null;
    this.protocol = initializer.getProtocol();
    this.port = initializer.getPort();
    this.excludedHosts = initializer.getExcludedHosts();
    this.initializer = null;
  }

  private ImmutableHttpClientProxyConfig(ProxyConfigBuilder builder) {
    this.host = builder.host;
    this.username = builder.username;
    this.password = builder.password;
    if (builder.protocol != null) {
      initializer.setProtocol(builder.protocol);
    }
    if (builder.isPortSet()) {
      initializer.setPort(builder.port);
    }
    if (builder.isExcludedHostsSet()) {
      initializer.setExcludedHosts(builder.excludedHostsBuilder.build());
    }
    this.protocol = initializer.getProtocol();
    this.port = initializer.getPort();
    this.excludedHosts = initializer.getExcludedHosts();
    this.initializer = null;
  }

  private ImmutableHttpClientProxyConfig(
      String protocol,
      @Nullable String host,
      int port,
      ImmutableList<String> excludedHosts,
      @Nullable String username,
      @Nullable String password) {
    this.protocol = protocol;
    this.host = host;
    this.port = port;
    this.excludedHosts = excludedHosts;
    this.username = username;
    this.password = password;
    this.initializer = null;
  }

  private transient volatile Initializer initializer = new Initializer();

  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  @Generated(from = "HttpClientProxyConfig", generator = "Immutables")
  private final class Initializer {

    private byte protocolState = STATE_UNINITIALIZED;
    private String protocol;

    String getProtocol() {
      if (protocolState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (protocolState == STATE_UNINITIALIZED) {
        protocolState = STATE_IN_PROGRESS;
        this.protocol = Objects.requireNonNull(defaultProtocol(), "protocol");
        protocolState = STATE_INITIALIZED;
      }
      return this.protocol;
    }

    void setProtocol(String value) {
      this.protocol = value;
      protocolState = STATE_INITIALIZED;
    }

    private byte portState = STATE_UNINITIALIZED;
    private int port;

    int getPort() {
      if (portState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (portState == STATE_UNINITIALIZED) {
        portState = STATE_IN_PROGRESS;
        this.port = ImmutableHttpClientProxyConfig.this.defaultPort();
        portState = STATE_INITIALIZED;
      }
      return this.port;
    }

    void setPort(int value) {
      this.port = value;
      portState = STATE_INITIALIZED;
    }

    private byte excludedHostsState = STATE_UNINITIALIZED;
    private ImmutableList<String> excludedHosts;

    ImmutableList<String> getExcludedHosts() {
      if (excludedHostsState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (excludedHostsState == STATE_UNINITIALIZED) {
        excludedHostsState = STATE_IN_PROGRESS;
        this.excludedHosts = ImmutableList.copyOf(ImmutableHttpClientProxyConfig.this.defaultExcludedHosts());
        excludedHostsState = STATE_INITIALIZED;
      }
      return this.excludedHosts;
    }

    void setExcludedHosts(ImmutableList<String> value) {
      this.excludedHosts = value;
      excludedHostsState = STATE_INITIALIZED;
    }

    private String describeInitCycle() {
      List<String> attributes = new ArrayList<String>();
      if (protocolState == STATE_IN_PROGRESS) attributes.add("protocol");
      if (portState == STATE_IN_PROGRESS) attributes.add("port");
      if (excludedHostsState == STATE_IN_PROGRESS) attributes.add("excludedHosts");
      return "Cannot build HttpClientProxyConfig, attribute initializers form cycle " + attributes;
    }
  }

  private String defaultProtocol() {
    return HttpClientProxyConfig.super.protocol();
  }

  private int defaultPort() {
    return HttpClientProxyConfig.super.port();
  }

  private List<String> defaultExcludedHosts() {
    return HttpClientProxyConfig.super.excludedHosts();
  }

  /**
   * HTTP or HTTPS
   */
  @Override

  @JsonProperty("protocol")
  public String protocol() {
    Initializer local = initializer;
    return local != null
        ? local.getProtocol()
        : this.protocol;
  }

  /**
   * Host of the proxy
   */
  @Override

  @JsonProperty("host")
  public Optional<String> host() {
    return Optional.ofNullable(host);
  }

  /**
   * Port of the proxy
   */
  @Override

  @JsonProperty("port")
  public int port() {
    Initializer local = initializer;
    return local != null
        ? local.getPort()
        : this.port;
  }

  /**
   * Hosts that shouldn't be proxied
   */
  @Override
  @JsonProperty("excludedHosts")
  @JsonDeserialize(converter=ListConverter.class)

  public ImmutableList<String> excludedHosts() {
    Initializer local = initializer;
    return local != null
        ? local.getExcludedHosts()
        : this.excludedHosts;
  }

  /**
   * Username to use on proxy connection
   */
  @Override

  @JsonProperty("username")
  public Optional<String> username() {
    return Optional.ofNullable(username);
  }

  /**
   * Password to use on proxy connection
   */
  @Override

  @JsonProperty("password")
  public Optional<String> password() {
    return Optional.ofNullable(password);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HttpClientProxyConfig#protocol() protocol} attribute.
   * A value strict equality check (by {@link Object#equals(Object)}) is used to determine whether to return
   * {@code this} or a new copy with an updated value.
   * <p><em>If the input value is the same reference as the existing value, then {@code this} will be returned.</em>
   * @param value A new value for protocol
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpClientProxyConfig withProtocol(String value) {
    String newValue = Objects.requireNonNull(value, "protocol");
    if (this.protocol.equals(newValue)) return this;
    return intern(new ImmutableHttpClientProxyConfig(newValue, this.host, this.port, this.excludedHosts, this.username, this.password));
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link HttpClientProxyConfig#host() host} attribute.
   * A value strict equality check (by {@link Object#equals(Object)}) is used to determine whether to return
   * {@code this} or a new copy with an updated value.
   * <p><em>If the input value is the same reference as the existing value, then {@code this} will be returned.</em>
   * @param value The value for host
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHttpClientProxyConfig withHost(String value) {
    String newValue = Objects.requireNonNull(value, "host");
    if (Objects.equals(this.host, newValue)) return this;
    return intern(new ImmutableHttpClientProxyConfig(this.protocol, newValue, this.port, this.excludedHosts, this.username, this.password));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link HttpClientProxyConfig#host() host} attribute.
   * An equality check (by {@link Object#equals(Object)}) is used to determine whether to return
   * {@code this} or a new copy with an updated value.
   * <p><em>If the present value is the same reference as the existing value, then {@code this} will be returned.</em>
   * @param optional A value for host
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHttpClientProxyConfig withHost(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.host, value)) return this;
    return intern(new ImmutableHttpClientProxyConfig(this.protocol, value, this.port, this.excludedHosts, this.username, this.password));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HttpClientProxyConfig#port() port} attribute.
   * A value equality check is used to  determine whether to return
   * {@code this} or a new copy with an updated value.
   * @param value A new value for port
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpClientProxyConfig withPort(int value) {
    if (this.port == value) return this;
    return intern(new ImmutableHttpClientProxyConfig(this.protocol, this.host, value, this.excludedHosts, this.username, this.password));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link HttpClientProxyConfig#excludedHosts() excludedHosts}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHttpClientProxyConfig withExcludedHosts(String... elements) {
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return intern(new ImmutableHttpClientProxyConfig(this.protocol, this.host, this.port, newValue, this.username, this.password));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link HttpClientProxyConfig#excludedHosts() excludedHosts}.
   * If the elements is the same instance as the old, then {@code this} instance is returned.
   * @param elements An iterable of excludedHosts elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHttpClientProxyConfig withExcludedHosts(Iterable<String> elements) {
    if (this.excludedHosts == elements) return this;
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return intern(new ImmutableHttpClientProxyConfig(this.protocol, this.host, this.port, newValue, this.username, this.password));
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link HttpClientProxyConfig#username() username} attribute.
   * A value strict equality check (by {@link Object#equals(Object)}) is used to determine whether to return
   * {@code this} or a new copy with an updated value.
   * <p><em>If the input value is the same reference as the existing value, then {@code this} will be returned.</em>
   * @param value The value for username
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHttpClientProxyConfig withUsername(String value) {
    String newValue = Objects.requireNonNull(value, "username");
    if (Objects.equals(this.username, newValue)) return this;
    return intern(new ImmutableHttpClientProxyConfig(this.protocol, this.host, this.port, this.excludedHosts, newValue, this.password));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link HttpClientProxyConfig#username() username} attribute.
   * An equality check (by {@link Object#equals(Object)}) is used to determine whether to return
   * {@code this} or a new copy with an updated value.
   * <p><em>If the present value is the same reference as the existing value, then {@code this} will be returned.</em>
   * @param optional A value for username
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHttpClientProxyConfig withUsername(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.username, value)) return this;
    return intern(new ImmutableHttpClientProxyConfig(this.protocol, this.host, this.port, this.excludedHosts, value, this.password));
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link HttpClientProxyConfig#password() password} attribute.
   * A value strict equality check (by {@link Object#equals(Object)}) is used to determine whether to return
   * {@code this} or a new copy with an updated value.
   * <p><em>If the input value is the same reference as the existing value, then {@code this} will be returned.</em>
   * @param value The value for password
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHttpClientProxyConfig withPassword(String value) {
    String newValue = Objects.requireNonNull(value, "password");
    if (Objects.equals(this.password, newValue)) return this;
    return intern(new ImmutableHttpClientProxyConfig(this.protocol, this.host, this.port, this.excludedHosts, this.username, newValue));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link HttpClientProxyConfig#password() password} attribute.
   * An equality check (by {@link Object#equals(Object)}) is used to determine whether to return
   * {@code this} or a new copy with an updated value.
   * <p><em>If the present value is the same reference as the existing value, then {@code this} will be returned.</em>
   * @param optional A value for password
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHttpClientProxyConfig withPassword(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.password, value)) return this;
    return intern(new ImmutableHttpClientProxyConfig(this.protocol, this.host, this.port, this.excludedHosts, this.username, value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableHttpClientProxyConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableHttpClientProxyConfig
        && equalTo(0, (ImmutableHttpClientProxyConfig) another);
  }

  private boolean equalTo(int synthetic, ImmutableHttpClientProxyConfig another) {
    return protocol.equals(another.protocol)
        && Objects.equals(host, another.host)
        && port == another.port
        && excludedHosts.equals(another.excludedHosts)
        && Objects.equals(username, another.username)
        && Objects.equals(password, another.password);
  }

  /**
   * Computes a hash code from attributes: {@code protocol}, {@code host}, {@code port}, {@code excludedHosts}, {@code username}, {@code password}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + protocol.hashCode();
    h += (h << 5) + Objects.hashCode(host);
    h += (h << 5) + port;
    h += (h << 5) + excludedHosts.hashCode();
    h += (h << 5) + Objects.hashCode(username);
    h += (h << 5) + Objects.hashCode(password);
    return h;
  }

  /**
   * Prints the immutable value {@code HttpClientProxyConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("HttpClientProxyConfig")
        .omitNullValues()
        .add("protocol", protocol)
        .add("host", host)
        .add("port", port)
        .add("excludedHosts", excludedHosts)
        .add("username", username)
        .add("password", password)
        .toString();
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableHttpClientProxyConfig fromJson(JsonDelegate delegate) {
    ProxyConfigBuilder builder = builder();
    if (delegate.protocol != null) {
      builder.setProtocol(delegate.protocol);
    }
    if (delegate.host != null) {
      builder.setHost(delegate.host);
    }
    if (delegate.hasPort) {
      builder.setPort(delegate.port);
    }
    if (delegate.hasExcludedHosts) {
      builder.addAllExcludedHosts(delegate.excludedHosts);
    }
    if (delegate.username != null) {
      builder.setUsername(delegate.username);
    }
    if (delegate.password != null) {
      builder.setPassword(delegate.password);
    }
    return builder.build();
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE)
  @Generated(from = "HttpClientProxyConfig", generator = "Immutables")
  static final class JsonDelegate implements HttpClientProxyConfig {
    @Nullable String protocol;
    @Nullable Optional<String> host = Optional.empty();
    int port;
    boolean hasPort;
    @Nullable List<String> excludedHosts = ImmutableList.of();
    boolean hasExcludedHosts;
    @Nullable Optional<String> username = Optional.empty();
    @Nullable Optional<String> password = Optional.empty();

    @JsonProperty("protocol")
    public void setProtocol(String protocol) {
      this.protocol = protocol;
    }

    @JsonProperty("host")
    public void setHost(Optional<String> host) {
      this.host = host;
    }

    @JsonProperty("port")
    public void setPort(int port) {
      this.port = port;
      this.hasPort = true;
    }

    @JsonProperty("excludedHosts")
    @JsonDeserialize(converter=ListConverter.class)
    public void setExcludedHosts(List<String> excludedHosts) {
      this.excludedHosts = excludedHosts;
      this.hasExcludedHosts = null != excludedHosts;
    }

    @JsonProperty("username")
    public void setUsername(Optional<String> username) {
      this.username = username;
    }

    @JsonProperty("password")
    public void setPassword(Optional<String> password) {
      this.password = password;
    }

    @Override
    public String protocol() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> host() { throw new UnsupportedOperationException(); }
    @Override
    public int port() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> excludedHosts() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> username() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> password() { throw new UnsupportedOperationException(); }
  }

  private static final ImmutableHttpClientProxyConfig DEFAULT_INSTANCE = intern(new ImmutableHttpClientProxyConfig());

  public static ImmutableHttpClientProxyConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static ImmutableHttpClientProxyConfig intern(ImmutableHttpClientProxyConfig instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(0, instance) ? DEFAULT_INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link HttpClientProxyConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable HttpClientProxyConfig instance
   */
  public static ImmutableHttpClientProxyConfig copyOf(HttpClientProxyConfig instance) {
    if (instance instanceof ImmutableHttpClientProxyConfig) {
      return (ImmutableHttpClientProxyConfig) instance;
    }
    return ImmutableHttpClientProxyConfig.builder()
        .mergeFrom(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableHttpClientProxyConfig ImmutableHttpClientProxyConfig}.
   * @return A new ImmutableHttpClientProxyConfig builder
   */
  public static ProxyConfigBuilder builder() {
    return new ProxyConfigBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableHttpClientProxyConfig ImmutableHttpClientProxyConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ProxyConfigBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "HttpClientProxyConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class ProxyConfigBuilder
      implements HttpClientProxyConfig.Builder {
    private static final long PORT_BIT = 0x1L;
    private static final long EXCLUDED_HOSTS_BIT = 0x2L;
    private long setBits;

    private @Nullable String protocol;
    private @Nullable String host;
    private int port;
    private ImmutableList.Builder<String> excludedHostsBuilder = ImmutableList.builder();
    private @Nullable String username;
    private @Nullable String password;

    private ProxyConfigBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code HttpClientProxyConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ProxyConfigBuilder mergeFrom(HttpClientProxyConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setProtocol(instance.protocol());
      Optional<String> hostOptional = instance.host();
      if (hostOptional.isPresent()) {
        setHost(hostOptional);
      }
      setPort(instance.port());
      addAllExcludedHosts(instance.excludedHosts());
      Optional<String> usernameOptional = instance.username();
      if (usernameOptional.isPresent()) {
        setUsername(usernameOptional);
      }
      Optional<String> passwordOptional = instance.password();
      if (passwordOptional.isPresent()) {
        setPassword(passwordOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link HttpClientProxyConfig#protocol() protocol} attribute.
     * @param protocol The value for protocol 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("protocol")
    public final ProxyConfigBuilder setProtocol(String protocol) {
      this.protocol = Objects.requireNonNull(protocol, "protocol");
      return this;
    }

    /**
     * Initializes the optional value {@link HttpClientProxyConfig#host() host} to host.
     * @param host The value for host
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ProxyConfigBuilder setHost(String host) {
      this.host = Objects.requireNonNull(host, "host");
      return this;
    }

    /**
     * Initializes the optional value {@link HttpClientProxyConfig#host() host} to host.
     * @param host The value for host
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("host")
    public final ProxyConfigBuilder setHost(Optional<String> host) {
      this.host = host.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link HttpClientProxyConfig#port() port} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link HttpClientProxyConfig#port() port}.</em>
     * @param port The value for port 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("port")
    public final ProxyConfigBuilder setPort(int port) {
      this.port = port;
      setBits |= PORT_BIT;
      return this;
    }

    /**
     * Adds one element to {@link HttpClientProxyConfig#excludedHosts() excludedHosts} list.
     * @param element A excludedHosts element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ProxyConfigBuilder addExcludedHost(String element) {
      this.excludedHostsBuilder.add(element);
      setBits |= EXCLUDED_HOSTS_BIT;
      return this;
    }

    /**
     * Adds elements to {@link HttpClientProxyConfig#excludedHosts() excludedHosts} list.
     * @param elements An array of excludedHosts elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ProxyConfigBuilder addExcludedHosts(String... elements) {
      this.excludedHostsBuilder.add(elements);
      setBits |= EXCLUDED_HOSTS_BIT;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link HttpClientProxyConfig#excludedHosts() excludedHosts} list.
     * @param elements An iterable of excludedHosts elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("excludedHosts")
    @JsonDeserialize(converter=ListConverter.class)
    public final ProxyConfigBuilder setExcludedHosts(Iterable<String> elements) {
      this.excludedHostsBuilder = ImmutableList.builder();
      return addAllExcludedHosts(elements);
    }

    /**
     * Adds elements to {@link HttpClientProxyConfig#excludedHosts() excludedHosts} list.
     * @param elements An iterable of excludedHosts elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ProxyConfigBuilder addAllExcludedHosts(Iterable<String> elements) {
      this.excludedHostsBuilder.addAll(elements);
      setBits |= EXCLUDED_HOSTS_BIT;
      return this;
    }

    /**
     * Initializes the optional value {@link HttpClientProxyConfig#username() username} to username.
     * @param username The value for username
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ProxyConfigBuilder setUsername(String username) {
      this.username = Objects.requireNonNull(username, "username");
      return this;
    }

    /**
     * Initializes the optional value {@link HttpClientProxyConfig#username() username} to username.
     * @param username The value for username
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("username")
    public final ProxyConfigBuilder setUsername(Optional<String> username) {
      this.username = username.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link HttpClientProxyConfig#password() password} to password.
     * @param password The value for password
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final ProxyConfigBuilder setPassword(String password) {
      this.password = Objects.requireNonNull(password, "password");
      return this;
    }

    /**
     * Initializes the optional value {@link HttpClientProxyConfig#password() password} to password.
     * @param password The value for password
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("password")
    public final ProxyConfigBuilder setPassword(Optional<String> password) {
      this.password = password.orElse(null);
      return this;
    }

    /**
     * Clears the value of all attributes of this builder.
     * @return {@literal this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ProxyConfigBuilder clear() {
      setBits = 0;
      protocol = null;
      host = null;
      port = 0;
      excludedHostsBuilder = ImmutableList.builder();
      username = null;
      password = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableHttpClientProxyConfig ImmutableHttpClientProxyConfig}.
     * @return An immutable instance of HttpClientProxyConfig
     */
    @Override
    public ImmutableHttpClientProxyConfig build() {
      return ImmutableHttpClientProxyConfig.intern(new ImmutableHttpClientProxyConfig(this));
    }

    private boolean isPortSet() {
      return (setBits & PORT_BIT) != 0;
    }

    private boolean isExcludedHostsSet() {
      return (setBits & EXCLUDED_HOSTS_BIT) != 0;
    }
  }
}
