package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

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
@Generated(from = "HttpProxyConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableHttpProxyConfig implements HttpProxyConfig {

  private final HttpProxyProtocol protocol;
  private final Host host;
  private final int port;
  private final ImmutableList<HostOrDomain> excludedHosts;
  private final @Nullable HttpProxyAuth auth;

  private ImmutableHttpProxyConfig(Builder builder) {
    this.host = builder.host;
    this.auth = buildAuth(builder.authBuilder);
    if (builder.protocol != null) {
      initializer.setProtocol(builder.protocol);
    }
    if (builder.hasPort()) {
      initializer.setPort(builder.port);
    }
    if (builder.hasExcludedHosts()) {
      initializer.setExcludedHosts(builder.excludedHostsBuilder.build());
    }
    this.protocol = initializer.getProtocol();
    this.port = initializer.getPort();
    this.excludedHosts = initializer.getExcludedHosts();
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

  private HttpProxyProtocol defaultProtocol() {
    return HttpProxyConfig.super.getProtocol();
  }

  private int defaultPort() {
    return HttpProxyConfig.super.getPort();
  }

  private List<HostOrDomain> defaultExcludedHosts() {
    return HttpProxyConfig.super.getExcludedHosts();
  }

  /**
   * @return The value of the {@code protocol} attribute
   */
  @JsonProperty("protocol")
  @Override
  public HttpProxyProtocol getProtocol() {
    Initializer init = initializer;
    return init != null ? init.getProtocol() : protocol;
  }

  /**
   * @return The value of the {@code host} attribute
   */
  @JsonProperty("host")
  @Override
  public Host getHost() {
    return host;
  }

  /**
   * @return The value of the {@code port} attribute
   */
  @JsonProperty("port")
  @Override
  public int getPort() {
    Initializer init = initializer;
    return init != null ? init.getPort() : port;
  }

  /**
   * @return The value of the {@code excludedHosts} attribute
   */
  @JsonProperty("excludedHosts")
  public ImmutableList<HostOrDomain> getImmutableExcludedHosts() {
    Initializer init = initializer;
    return init != null ? init.getExcludedHosts() : excludedHosts;
  }

  /**
   * @return The value of the {@code auth} attribute
   */
  @JsonProperty("auth")
  @Override
  public Optional<HttpProxyAuth> getAuth() {
    return Optional.ofNullable(auth);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HttpProxyConfig#getProtocol()
   * protocol} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for protocol
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpProxyConfig withProtocol(HttpProxyProtocol value) {
    HttpProxyProtocol newValue = Objects.requireNonNull(value, "protocol");
    if (this.protocol == newValue) return this;
    return new ImmutableHttpProxyConfig(newValue, this.host, this.port, this.excludedHosts, this.auth);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HttpProxyConfig#getHost()
   * host} attribute.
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
   * Copy the current immutable object by setting a value for the {@link HttpProxyConfig#getPort()
   * port} attribute.
   * A value equality check is used to prevent copying of unchanged value.
   * @param value A new value for port
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpProxyConfig withPort(int value) {
    if (this.port == value) return this;
    return new ImmutableHttpProxyConfig(this.protocol, this.host, value, this.excludedHosts, this.auth);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link HttpProxyConfig#getExcludedHosts()
   * excludedHosts}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHttpProxyConfig withExcludedHosts(HostOrDomain... elements) {
    ImmutableList<HostOrDomain> newValue = ImmutableList.copyOf(elements);
    return new ImmutableHttpProxyConfig(this.protocol, this.host, this.port, newValue, this.auth);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link HttpProxyConfig#getExcludedHosts()
   * excludedHosts}.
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
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link HttpProxyConfig#getAuth()
   * auth} attribute.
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
   * Copy the current immutable object by setting an optional value for the {@link HttpProxyConfig#getAuth()
   * auth} attribute.
   * A shallow reference equality check is used on unboxed value to prevent copying of the same value by returning
   * {@code this}.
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
        && equalTo(0, (ImmutableHttpProxyConfig) another);
  }

  private boolean equalTo(int synthetic, ImmutableHttpProxyConfig another) {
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

  /**
   * @deprecated Used by Jackson deserialization only.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableHttpProxyConfig fromJson(JsonHttpProxyConfig json) {
    ImmutableHttpProxyConfig.Builder builder = ImmutableHttpProxyConfig.builder();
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
    return builder.build();
  }

  /**
   * Construct a new immutable {@code HttpProxyConfig} instance.
   * @param instance The instance to copy
   * @return A copied immutable HttpProxyConfig instance
   */
  public static ImmutableHttpProxyConfig copyOf(HttpProxyConfig instance) {
    if (instance instanceof ImmutableHttpProxyConfig) {
      return (ImmutableHttpProxyConfig) instance;
    }
    return ImmutableHttpProxyConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableHttpProxyConfig ImmutableHttpProxyConfig}.
   * <pre>
   * ImmutableHttpProxyConfig.builder()
   *    .setProtocol(com.torronix.enterprise.config.model.model.HttpProxyProtocol) // optional {@link HttpProxyConfig#getProtocol() protocol}
   *    .setHost(com.torronix.enterprise.config.model.model.Host) // required {@link HttpProxyConfig#getHost() host}
   *    .setPort(int) // optional {@link HttpProxyConfig#getPort() port}
   *    .addExcludedHosts|addAllExcludedHosts(com.torronix.enterprise.config.model.model.HostOrDomain) // {@link HttpProxyConfig#getExcludedHosts() excludedHosts} elements
   *    .setAuth(com.torronix.enterprise.config.model.model.HttpProxyAuth) // optional {@link HttpProxyConfig#getAuth() auth}
   *    .build();
   * </pre>
   * @return A new ImmutableHttpProxyConfig builder
   */
  public static Builder builder() {
    return new Builder();
  }

  private transient volatile Initializer initializer = new Initializer();

  private static @Nullable ImmutableHttpProxyAuth buildAuth(@Nullable ImmutableHttpProxyAuth.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  private static @Nullable ImmutableHttpProxyAuth toImmutableAuth(@Nullable HttpProxyAuth instance) {
    if (instance == null) return null;
    return ImmutableHttpProxyAuth.builder()
        .from(instance)
        .build();
  }

  private static @Nullable ImmutableHttpProxyAuth.Builder authBuilderOf(@Nullable HttpProxyAuth instance) {
    if (instance == null) return null;
    return ImmutableHttpProxyAuth.builder()
        .from(instance);
  }

  @JsonIgnore
  @Override
  public List getExcludedHosts() {
    return this.getImmutableExcludedHosts();
  }

  private static final byte STATE_IN_PROGRESS = -1;

  private static final byte STATE_UNINITIALIZED = 0;

  private static final byte STATE_INITIALIZED = 1;

  @Generated(from = "HttpProxyConfig", generator = "Immutables")
  private final class Initializer {
    private byte protocolState = STATE_UNINITIALIZED;

    private HttpProxyProtocol protocol;

    HttpProxyProtocol getProtocol() {
      if (protocolState == STATE_IN_PROGRESS) throw new IllegalStateException(cycleMessage());

      if (protocolState == STATE_UNINITIALIZED) {
        protocolState = STATE_IN_PROGRESS;
        this.protocol = Objects.requireNonNull(defaultProtocol(), "protocol");
        protocolState = STATE_INITIALIZED;
      }
      return this.protocol;
    }

    void setProtocol(HttpProxyProtocol protocol) {
      this.protocol = protocol;
      this.protocolState = STATE_INITIALIZED;
    }

    private byte portState = STATE_UNINITIALIZED;

    private int port;

    int getPort() {
      if (portState == STATE_IN_PROGRESS) throw new IllegalStateException(cycleMessage());

      if (portState == STATE_UNINITIALIZED) {
        portState = STATE_IN_PROGRESS;
        this.port = defaultPort();
        portState = STATE_INITIALIZED;
      }
      return this.port;
    }

    void setPort(int port) {
      this.port = port;
      this.portState = STATE_INITIALIZED;
    }

    private byte excludedHostsState = STATE_UNINITIALIZED;

    private ImmutableList<HostOrDomain> excludedHosts;

    ImmutableList<HostOrDomain> getExcludedHosts() {
      if (excludedHostsState == STATE_IN_PROGRESS) throw new IllegalStateException(cycleMessage());

      if (excludedHostsState == STATE_UNINITIALIZED) {
        excludedHostsState = STATE_IN_PROGRESS;
        this.excludedHosts = ImmutableList.copyOf(defaultExcludedHosts());
        excludedHostsState = STATE_INITIALIZED;
      }
      return this.excludedHosts;
    }

    void setExcludedHosts(ImmutableList<HostOrDomain> excludedHosts) {
      this.excludedHosts = excludedHosts;
      this.excludedHostsState = STATE_INITIALIZED;
    }

    private String cycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (protocolState == STATE_IN_PROGRESS) attributes.add("protocol");
      if (portState == STATE_IN_PROGRESS) attributes.add("port");
      if (excludedHostsState == STATE_IN_PROGRESS) attributes.add("excludedHosts");
      return "Cannot build HttpProxyConfig, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * Jackson deserialization target for {@code HttpProxyConfig}; its getters are not supported.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "HttpProxyConfig", generator = "Immutables")
  static final class JsonHttpProxyConfig implements HttpProxyConfig {
    @Nullable HttpProxyProtocol protocol;
    @Nullable Host host;
    int port;
    boolean portSet;
    @Nullable List<HostOrDomain> excludedHosts = ImmutableList.of();
    boolean excludedHostsSet;
    @Nullable Optional<HttpProxyAuth> auth = Optional.empty();

    @JsonProperty("protocol")
    public void setProtocol(HttpProxyProtocol protocol) {
      this.protocol = protocol;
    }

    @JsonProperty("host")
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
      this.excludedHostsSet = !Objects.isNull(excludedHosts);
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

  /**
   * Builds instances of type {@link ImmutableHttpProxyConfig ImmutableHttpProxyConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * {@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.
   */
  @Generated(from = "HttpProxyConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements HttpProxyConfig.Builder {
    private static final long INIT_BIT_HOST = 0x1L;
    private static final long PORT_SET_BIT = 0x1L;
    private static final long EXCLUDED_HOSTS_SET_BIT = 0x2L;
    private long initBits = 0x1L;
    private long setBits = 0x0L;

    private @Nullable HttpProxyProtocol protocol;
    private @Nullable Host host;
    private int port;
    private ImmutableList.Builder<HostOrDomain> excludedHostsBuilder = ImmutableList.builder();
    private @Nullable ImmutableHttpProxyAuth.Builder authBuilder;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code HttpProxyConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(HttpProxyConfig instance) {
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
    public final Builder setProtocol(HttpProxyProtocol protocol) {
      this.protocol = Objects.requireNonNull(protocol, "protocol");
      return this;
    }

    /**
     * Initializes the value for the {@link HttpProxyConfig#getHost() host} attribute.
     * @param host The value for host 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("host")
    @CanIgnoreReturnValue 
    public final Builder setHost(Host host) {
      this.host = Objects.requireNonNull(host, "host");
      initBits &= ~INIT_BIT_HOST;
      return this;
    }

    /**
     * Initializes the value for the {@link HttpProxyConfig#getPort() port} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link HttpProxyConfig#getPort() port}.
     * @param port The value for port 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("port")
    @CanIgnoreReturnValue 
    public final Builder setPort(int port) {
      this.port = port;
      setBits |= PORT_SET_BIT;
      return this;
    }

    /**
     * Adds one element to {@link HttpProxyConfig#getExcludedHosts() excludedHosts} list.
     * If not set, this attribute will have a default value as returned by the initializer of {@link HttpProxyConfig#getExcludedHosts() excludedHosts}.
     * @param element A excludedHosts element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addExcludedHost(HostOrDomain element) {
      excludedHostsBuilder.add(element);
      setBits |= EXCLUDED_HOSTS_SET_BIT;
      return this;
    }

    /**
     * Adds elements to {@link HttpProxyConfig#getExcludedHosts() excludedHosts} list.
     * If not set, this attribute will have a default value as returned by the initializer of {@link HttpProxyConfig#getExcludedHosts() excludedHosts}.
     * @param elements An array of excludedHosts elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addExcludedHosts(HostOrDomain... elements) {
      excludedHostsBuilder.add(elements);
      setBits |= EXCLUDED_HOSTS_SET_BIT;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link HttpProxyConfig#getExcludedHosts() excludedHosts} list.
     * If not set, this attribute will have a default value as returned by the initializer of {@link HttpProxyConfig#getExcludedHosts() excludedHosts}.
     * @param elements An iterable of excludedHosts elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("excludedHosts")
    @CanIgnoreReturnValue 
    public final Builder setExcludedHosts(Iterable<? extends HostOrDomain> elements) {
      excludedHostsBuilder = ImmutableList.builder();
      return addAllExcludedHosts(elements);
    }

    /**
     * Adds elements to {@link HttpProxyConfig#getExcludedHosts() excludedHosts} list.
     * If not set, this attribute will have a default value as returned by the initializer of {@link HttpProxyConfig#getExcludedHosts() excludedHosts}.
     * @param elements An iterable of excludedHosts elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllExcludedHosts(Iterable<? extends HostOrDomain> elements) {
      excludedHostsBuilder.addAll(elements);
      setBits |= EXCLUDED_HOSTS_SET_BIT;
      return this;
    }

    /**
     * Initializes the optional value {@link HttpProxyConfig#getAuth() auth} to auth.
     * @param auth The value for auth
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder setAuth(HttpProxyAuth auth) {
      this.authBuilder = ImmutableHttpProxyAuth.builder()
          .from(Objects.requireNonNull(auth, "auth"));
      return this;
    }

    /**
     * Returns builder for {@link HttpProxyConfig#getAuth() auth} optional attribute.
     * Creates a new builder if none is set yet, otherwise returns the existing one.
     * @return A builder for nested object
     */
    @JsonProperty("auth")
    public final ImmutableHttpProxyAuth.Builder authBuilder() {
      if (authBuilder == null) {
        authBuilder = ImmutableHttpProxyAuth.builder();
      }
      return authBuilder;
    }

    /**
     * Sets the value for the optional {@link HttpProxyConfig#getAuth() auth} attribute builder.
     * @param authBuilder The builder of the optional attribute
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("auth")
    @CanIgnoreReturnValue
    public final Builder setAuth(ImmutableHttpProxyAuth.Builder authBuilder) {
      this.authBuilder = authBuilder;
      return this;
    }

    @JsonProperty("auth")
    @CanIgnoreReturnValue 
    public final Builder setAuth(Optional<? extends HttpProxyAuth> auth) {
      this.authBuilder = authBuilderOf(auth.orElse(null));
      return this;
    }

    /**
     * Clears the builder state so it can be reused to build instances of different values.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public Builder clear() {
      initBits = 0x1L;
      setBits = 0x0L;
      protocol = null;
      host = null;
      port = 0;
      excludedHostsBuilder = ImmutableList.builder();
      authBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableHttpProxyConfig ImmutableHttpProxyConfig}.
     * @return An immutable instance of HttpProxyConfig
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableHttpProxyConfig build() {
      if (initBits != 0) {
        throw new IllegalStateException(missingAttributesMessage());
      }
      return new ImmutableHttpProxyConfig(this);
    }

    private boolean hasPort() {
      return (setBits & PORT_SET_BIT) != 0;
    }

    private boolean hasExcludedHosts() {
      return (setBits & EXCLUDED_HOSTS_SET_BIT) != 0;
    }

    private String missingAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_HOST) != 0) attributes.add("host");
      return "Cannot build HttpProxyConfig, some of required attributes are not set " + attributes;
    }

    private static @Nullable ImmutableHttpProxyAuth buildAuth(@Nullable ImmutableHttpProxyAuth.Builder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    private static @Nullable ImmutableHttpProxyAuth toImmutableAuth(@Nullable HttpProxyAuth instance) {
      if (instance == null) return null;
      return ImmutableHttpProxyAuth.builder()
          .from(instance)
          .build();
    }

    private static @Nullable ImmutableHttpProxyAuth.Builder authBuilderOf(@Nullable HttpProxyAuth instance) {
      if (instance == null) return null;
      return ImmutableHttpProxyAuth.builder()
          .from(instance);
    }

    

    /**
     * Builds the config and returns it as a {@link Buildable}.
     *
     * @return a {@link Buildable} instance
     */
    @Override
    public Buildable buildConfig() {
      return build();
    }
  }
}
