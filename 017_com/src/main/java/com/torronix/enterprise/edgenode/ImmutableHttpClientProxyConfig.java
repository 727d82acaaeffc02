package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.develocity.app.http.client.HttpClientProxyConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link HttpClientProxyConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableHttpClientProxyConfig.builder()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Generated(from = "HttpClientProxyConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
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
    this.protocol = this.initializer.getProtocol();
    this.port = this.initializer.getPort();
    this.excludedHosts = this.initializer.getExcludedHosts();
    this.initializer = null;
  }

  ImmutableHttpClientProxyConfig(Builder builder) {
    this.host = builder.host;
    this.username = builder.username;
    this.password = builder.password;
    if (builder.protocol != null) {
      this.initializer.setProtocol(builder.protocol);
    }
    if (builder.isPortSet()) {
      this.initializer.setPort(builder.port);
    }
    if (builder.isExcludedHostsSet()) {
      this.initializer.setExcludedHosts(builder.excludedHostsBuilder.build());
    }
    this.protocol = this.initializer.getProtocol();
    this.port = this.initializer.getPort();
    this.excludedHosts = this.initializer.getExcludedHosts();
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

  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNSET = 0;
  private static final byte STATE_SET = 1;

  @Generated(from = "HttpClientProxyConfig", generator = "Immutables")
  final class AttributeInitializer {
    private byte protocolState = STATE_UNSET;
    private String protocol;

    String getProtocol() {
      if (protocolState == STATE_IN_PROGRESS)
        throw new IllegalStateException(missingAttributes());
      if (protocolState == STATE_UNSET) {
        protocolState = STATE_IN_PROGRESS;
        this.protocol = Objects.requireNonNull(defaultProtocol(), "protocol");
        protocolState = STATE_SET;
      }
      return this.protocol;
    }

    void setProtocol(String protocol) {
      this.protocol = protocol;
      protocolState = STATE_SET;
    }

    private byte portState = STATE_UNSET;
    private int port;

    int getPort() {
      if (portState == STATE_IN_PROGRESS)
        throw new IllegalStateException(missingAttributes());
      if (portState == STATE_UNSET) {
        portState = STATE_IN_PROGRESS;
        this.port = defaultPort();
        portState = STATE_SET;
      }
      return this.port;
    }

    void setPort(int port) {
      this.port = port;
      portState = STATE_SET;
    }

    private byte excludedHostsState = STATE_UNSET;
    private ImmutableList<String> excludedHosts;

    ImmutableList<String> getExcludedHosts() {
      if (excludedHostsState == STATE_IN_PROGRESS)
        throw new IllegalStateException(missingAttributes());
      if (excludedHostsState == STATE_UNSET) {
        excludedHostsState = STATE_IN_PROGRESS;
        this.excludedHosts = ImmutableList.copyOf(defaultExcludedHosts());
        excludedHostsState = STATE_SET;
      }
      return this.excludedHosts;
    }

    void setExcludedHosts(ImmutableList<String> excludedHosts) {
      this.excludedHosts = excludedHosts;
      excludedHostsState = STATE_SET;
    }

    private String missingAttributes() {
      List<String> attributes = new ArrayList<>();
      if (protocolState == STATE_IN_PROGRESS) attributes.add("protocol");
      if (portState == STATE_IN_PROGRESS) attributes.add("port");
      if (excludedHostsState == STATE_IN_PROGRESS) attributes.add("excludedHosts");
      return "Cannot build HttpClientProxyConfig, attribute initializers form cycle " + attributes;
    }
  }

  private transient volatile AttributeInitializer initializer = new AttributeInitializer();

  String defaultProtocol() { return HttpClientProxyConfig.super.getProtocol();
  }

  int defaultPort() { return HttpClientProxyConfig.super.getPort();
  }

  List<String> defaultExcludedHosts() { return HttpClientProxyConfig.super.getExcludedHosts();
  }

  /**
   * The protocol to use.
   * @return The value of the {@code protocol} attribute
   */
  @JsonProperty("protocol")
  @Override
  public String getProtocol() {
    AttributeInitializer initializer = this.initializer;
    return initializer != null
        ? initializer.getProtocol()
        : this.protocol;
  }

  /**
   * The proxy host
   * @return The value of the {@code host} attribute
   */
  @JsonProperty("host")
  @Override
  public Optional<String> getHost() {
    return Optional.ofNullable(host);
  }

  /**
   * The proxy port
   * @return The value of the {@code port} attribute
   */
  @JsonProperty("port")
  @Override
  public int getPort() {
    AttributeInitializer initializer = this.initializer;
    return initializer != null
        ? initializer.getPort()
        : this.port;
  }

  /**
   * List of hosts that should be connected to directly without using the proxy.
   * @return The value of the {@code excludedHosts} attribute
   */
  @JsonProperty("excludedHosts")
  @Override
  public ImmutableList<String> getExcludedHosts() {
    AttributeInitializer initializer = this.initializer;
    return initializer != null
        ? initializer.getExcludedHosts()
        : this.excludedHosts;
  }

  /**
   * The username used to authenticate with the proxy
   * @return The value of the {@code username} attribute
   */
  @JsonProperty("username")
  @Override
  public Optional<String> getUsername() {
    return Optional.ofNullable(username);
  }

  /**
   * The password used to authenticate with the proxy.
   * @return The value of the {@code password} attribute
   */
  @JsonProperty("password")
  @Override
  public Optional<String> getPassword() {
    return Optional.ofNullable(password);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HttpClientProxyConfig#getProtocol() protocol} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for protocol
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpClientProxyConfig withProtocol(String value) {
    String newValue = Objects.requireNonNull(value, "protocol");
    if (this.protocol.equals(newValue)) return this;
    return canonicalize(new ImmutableHttpClientProxyConfig(
        newValue,
        this.host,
        this.port,
        this.excludedHosts,
        this.username,
        this.password));
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link HttpClientProxyConfig#getHost() host} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for host
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHttpClientProxyConfig withHost(String value) {
    String newValue = Objects.requireNonNull(value, "host");
    if (Objects.equals(this.host, newValue)) return this;
    return canonicalize(new ImmutableHttpClientProxyConfig(
        this.protocol,
        newValue,
        this.port,
        this.excludedHosts,
        this.username,
        this.password));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link HttpClientProxyConfig#getHost() host} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for host
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHttpClientProxyConfig withHost(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.host, value)) return this;
    return canonicalize(new ImmutableHttpClientProxyConfig(
        this.protocol,
        value,
        this.port,
        this.excludedHosts,
        this.username,
        this.password));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HttpClientProxyConfig#getPort() port} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for port
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpClientProxyConfig withPort(int value) {
    if (this.port == value) return this;
    return canonicalize(new ImmutableHttpClientProxyConfig(
        this.protocol,
        this.host,
        value,
        this.excludedHosts,
        this.username,
        this.password));
  }

  /**
   * Copy the current immutable object by replacing the {@link HttpClientProxyConfig#getExcludedHosts() excludedHosts} attribute with the specified elements.
   * The {@code excludedHosts} attribute will replace any existing {@code List}.
   * @param elements The iterable of elements to set to this immutable collection
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHttpClientProxyConfig withExcludedHosts(String... elements) {
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return canonicalize(new ImmutableHttpClientProxyConfig(
        this.protocol,
        this.host,
        this.port,
        newValue,
        this.username,
        this.password));
  }

  /**
   * Copy the current immutable object by replacing the {@link HttpClientProxyConfig#getExcludedHosts() excludedHosts} attribute with the specified elements.
   * The {@code excludedHosts} attribute will replace any existing {@code List}.
   * <p>
   * <p>A shallow reference equality is used to identify the same value and return {@code this} object.
   * @param elements An iterable with elements to set to this immutable collection
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHttpClientProxyConfig withExcludedHosts(Iterable<String> elements) {
    if (this.excludedHosts == elements) return this;
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return canonicalize(new ImmutableHttpClientProxyConfig(
        this.protocol,
        this.host,
        this.port,
        newValue,
        this.username,
        this.password));
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link HttpClientProxyConfig#getUsername() username} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for username
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHttpClientProxyConfig withUsername(String value) {
    String newValue = Objects.requireNonNull(value, "username");
    if (Objects.equals(this.username, newValue)) return this;
    return canonicalize(new ImmutableHttpClientProxyConfig(
        this.protocol,
        this.host,
        this.port,
        this.excludedHosts,
        newValue,
        this.password));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link HttpClientProxyConfig#getUsername() username} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for username
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHttpClientProxyConfig withUsername(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.username, value)) return this;
    return canonicalize(new ImmutableHttpClientProxyConfig(
        this.protocol,
        this.host,
        this.port,
        this.excludedHosts,
        value,
        this.password));
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link HttpClientProxyConfig#getPassword() password} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for password
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHttpClientProxyConfig withPassword(String value) {
    String newValue = Objects.requireNonNull(value, "password");
    if (Objects.equals(this.password, newValue)) return this;
    return canonicalize(new ImmutableHttpClientProxyConfig(
        this.protocol,
        this.host,
        this.port,
        this.excludedHosts,
        this.username,
        newValue));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link HttpClientProxyConfig#getPassword() password} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for password
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHttpClientProxyConfig withPassword(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.password, value)) return this;
    return canonicalize(new ImmutableHttpClientProxyConfig(
        this.protocol,
        this.host,
        this.port,
        this.excludedHosts,
        this.username,
        value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableHttpClientProxyConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableHttpClientProxyConfig
        && hasSameFields((ImmutableHttpClientProxyConfig) another);
  }

  private boolean hasSameFields(ImmutableHttpClientProxyConfig another) {
    return this.protocol.equals(another.protocol)
        && Objects.equals(this.host, another.host)
        && this.port == another.port
        && this.excludedHosts.equals(another.excludedHosts)
        && Objects.equals(this.username, another.username)
        && Objects.equals(this.password, another.password);
  }

  /**
   * Computes a hash code from attributes: {@code protocol}, {@code host}, {@code port}, {@code excludedHosts}, {@code username}, {@code password}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + this.protocol.hashCode();
    h += (h << 5) + Objects.hashCode(this.host);
    h += (h << 5) + this.port;
    h += (h << 5) + this.excludedHosts.hashCode();
    h += (h << 5) + Objects.hashCode(this.username);
    h += (h << 5) + Objects.hashCode(this.password);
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
        .add("protocol", this.protocol)
        .add("host", this.host)
        .add("port", this.port)
        .add("excludedHosts", this.excludedHosts)
        .add("username", this.username)
        .add("password", this.password)
        .toString();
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
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableHttpClientProxyConfig ImmutableHttpClientProxyConfig}.
   * <pre>
   * ImmutableHttpClientProxyConfig.builder()
   *    .setProtocol(String) // optional {@link HttpClientProxyConfig#getProtocol() protocol}
   *    .setHost(String) // optional {@link HttpClientProxyConfig#getHost() host}
   *    .setPort(int) // optional {@link HttpClientProxyConfig#getPort() port}
   *    .addExcludedHost|addExcludedHosts(String) // {@link HttpClientProxyConfig#getExcludedHosts() excludedHosts} elements
   *    .setExcludedHosts(Iterable&amp;lt;String&amp;gt;) // assigns all elements to {@link HttpClientProxyConfig#getExcludedHosts() excludedHosts}
   *    .addAllExcludedHosts(Iterable&amp;lt;String&amp;gt;) // adds all elements to {@link HttpClientProxyConfig#getExcludedHosts() excludedHosts}
   *    .setUsername(String) // optional {@link HttpClientProxyConfig#getUsername() username}
   *    .setPassword(String) // optional {@link HttpClientProxyConfig#getPassword() password}
   *    .build();
   * </pre>
   * @return A new ImmutableHttpClientProxyConfig builder
   */
  public static ImmutableHttpClientProxyConfig.Builder builder() {
    return new ImmutableHttpClientProxyConfig.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableHttpClientProxyConfig ImmutableHttpClientProxyConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "HttpClientProxyConfig", generator = "Immutables")
  public static final class Builder implements HttpClientProxyConfig.Builder {
    private static final long PORT_SET_BIT = 0x1L;
    private static final long EXCLUDED_HOSTS_SET_BIT = 0x2L;
    private long initBits = 0x0L;

    @Nullable String protocol;
    @Nullable String host;
    int port;
    ImmutableList.Builder<String> excludedHostsBuilder = ImmutableList.builder();
    @Nullable String username;
    @Nullable String password;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code HttpClientProxyConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * {@code List} elements will be added to the {@code List} attribute's elements collection.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final Builder from(HttpClientProxyConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setProtocol(instance.getProtocol());
      Optional<String> hostOptional = instance.getHost();
      if (hostOptional.isPresent()) {
        setHost(hostOptional);
      }
      setPort(instance.getPort());
      addAllExcludedHosts(instance.getExcludedHosts());
      Optional<String> usernameOptional = instance.getUsername();
      if (usernameOptional.isPresent()) {
        setUsername(usernameOptional);
      }
      Optional<String> passwordOptional = instance.getPassword();
      if (passwordOptional.isPresent()) {
        setPassword(passwordOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link HttpClientProxyConfig#getProtocol() protocol} attribute.
     * @param protocol The value for protocol 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("protocol")
    @CanIgnoreReturnValue
    
    public final Builder setProtocol(String protocol) {
      this.protocol = Objects.requireNonNull(protocol, "protocol");
      return this;
    }

    /**
     * Initializes the optional value {@link HttpClientProxyConfig#getHost() host} to host.
     * @param host The value for host
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    
    public final Builder setHost(String host) {
      this.host = Objects.requireNonNull(host, "host");
      return this;
    }

    /**
     * Initializes the optional value {@link HttpClientProxyConfig#getHost() host} to host.
     * @param host The value for host
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("host")
    @CanIgnoreReturnValue
    
    public final Builder setHost(Optional<String> host) {
      this.host = host.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link HttpClientProxyConfig#getPort() port} attribute.
     * @param port The value for port 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("port")
    @CanIgnoreReturnValue
    
    public final Builder setPort(int port) {
      this.port = port;
      initBits |= PORT_SET_BIT;
      return this;
    }

    /**
     * Adds one element to {@link HttpClientProxyConfig#getExcludedHosts() excludedHosts} list.
     * @param element A excludedHosts element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    
    public final Builder addExcludedHost(String element) {
      this.excludedHostsBuilder.add(element);
      initBits |= EXCLUDED_HOSTS_SET_BIT;
      return this;
    }

    /**
     * Adds elements to {@link HttpClientProxyConfig#getExcludedHosts() excludedHosts} list.
     * @param elements An array of excludedHosts elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    
    public final Builder addExcludedHosts(String... elements) {
      this.excludedHostsBuilder.add(elements);
      initBits |= EXCLUDED_HOSTS_SET_BIT;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link HttpClientProxyConfig#getExcludedHosts() excludedHosts} list.
     * @param elements An iterable of excludedHosts elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("excludedHosts")
    @CanIgnoreReturnValue
    
    public final Builder setExcludedHosts(Iterable<String> elements) {
      this.excludedHostsBuilder = ImmutableList.builder();
      return addAllExcludedHosts(elements);
    }

    /**
     * Adds elements to {@link HttpClientProxyConfig#getExcludedHosts() excludedHosts} list.
     * @param elements An iterable of excludedHosts elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    
    public final Builder addAllExcludedHosts(Iterable<String> elements) {
      this.excludedHostsBuilder.addAll(elements);
      initBits |= EXCLUDED_HOSTS_SET_BIT;
      return this;
    }

    /**
     * Initializes the optional value {@link HttpClientProxyConfig#getUsername() username} to username.
     * @param username The value for username
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    
    public final Builder setUsername(String username) {
      this.username = Objects.requireNonNull(username, "username");
      return this;
    }

    /**
     * Initializes the optional value {@link HttpClientProxyConfig#getUsername() username} to username.
     * @param username The value for username
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("username")
    @CanIgnoreReturnValue
    
    public final Builder setUsername(Optional<String> username) {
      this.username = username.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link HttpClientProxyConfig#getPassword() password} to password.
     * @param password The value for password
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    
    public final Builder setPassword(String password) {
      this.password = Objects.requireNonNull(password, "password");
      return this;
    }

    /**
     * Initializes the optional value {@link HttpClientProxyConfig#getPassword() password} to password.
     * @param password The value for password
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("password")
    @CanIgnoreReturnValue
    
    public final Builder setPassword(Optional<String> password) {
      this.password = password.orElse(null);
      return this;
    }

    /**
     * Clears the value of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public Builder clear() {
      initBits = 0;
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
      return canonicalize(new ImmutableHttpClientProxyConfig(this));
    }

    boolean isPortSet() {
      return (initBits & PORT_SET_BIT) != 0;
    }

    boolean isExcludedHostsSet() {
      return (initBits & EXCLUDED_HOSTS_SET_BIT) != 0;
    }

  }

  @Deprecated
  @Generated(from = "HttpClientProxyConfig", generator = "Immutables")
  @JsonDeserialize
  static final class JsonProxyConfig implements HttpClientProxyConfig {
    
    @JsonIgnore
    @Nullable String protocol;
    
    @JsonIgnore
    @Nullable Optional<String> host = Optional.empty();
    
    @JsonIgnore
    int port;
    @JsonIgnore
    boolean portSet;
    
    @JsonIgnore
    @Nullable List<String> excludedHosts = ImmutableList.of();
    @JsonIgnore
    boolean excludedHostsSet;
    
    @JsonIgnore
    @Nullable Optional<String> username = Optional.empty();
    
    @JsonIgnore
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
      this.portSet = true;
    }

    @JsonProperty("excludedHosts")
    public void setExcludedHosts(List<String> excludedHosts) {
      this.excludedHosts = excludedHosts;
      this.excludedHostsSet = null != excludedHosts;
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
    public String getProtocol() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<String> getHost() { throw new UnsupportedOperationException(); }

    @Override
    public int getPort() { throw new UnsupportedOperationException(); }

    @Override
    public List<String> getExcludedHosts() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<String> getUsername() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<String> getPassword() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableHttpClientProxyConfig fromJson(JsonProxyConfig json) {
    Builder builder = ImmutableHttpClientProxyConfig.builder();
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
    if (json.username != null) {
      builder.setUsername(json.username);
    }
    if (json.password != null) {
      builder.setPassword(json.password);
    }
    return builder.build();
  }

  private static final ImmutableHttpClientProxyConfig DEFAULT = canonicalize(new ImmutableHttpClientProxyConfig());

  /**
   * Returns the default instance, built from the attribute defaults.
   * @return A default immutable instance
   */
  public static ImmutableHttpClientProxyConfig defaultInstance() {
    return DEFAULT;
  }

  /**
   * Returns the default instance when the given instance has the same field values, otherwise the given instance.
   */
  static ImmutableHttpClientProxyConfig canonicalize(ImmutableHttpClientProxyConfig instance) {
    return DEFAULT != null && DEFAULT.hasSameFields(instance) ? DEFAULT : instance;
  }
}
