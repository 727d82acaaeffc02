package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.edge.node.edgeproxy.ProxiedServiceConfig;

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

@Immutable
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "ProxiedServiceConfig", generator = "Immutables")
@SuppressFBWarnings
public final class ImmutableProxiedServiceConfig implements ProxiedServiceConfig {
  private final String name;
  private final ImmutableList<String> routes;
  private final @Nullable HttpUri endpoint;

  ImmutableProxiedServiceConfig(Builder builder) {
    this.name = builder.name;
    this.endpoint = builder.endpoint;
    this.routes = builder.isRoutesSet()
        ? builder.routesBuilder.build()
        : ImmutableList.copyOf(ProxiedServiceConfig.super.routes());
  }

  private ImmutableProxiedServiceConfig(
      String name,
      ImmutableList<String> routes,
      @Nullable HttpUri endpoint) {
    this.name = name;
    this.routes = routes;
    this.endpoint = endpoint;
  }

  @JsonProperty(value = "name", required = true)
  @Override
  public String name() {
    return name;
  }

  @JsonProperty("routes")
  public ImmutableList<String> getRoutes() {
    return routes;
  }

  @JsonProperty("endpoint")
  @Override
  public Optional<HttpUri> auth() {
    return Optional.ofNullable(endpoint);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ProxiedServiceConfig#name() name} attribute.
   * A equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableProxiedServiceConfig withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (this.name.equals(newValue)) return this;
    return validate(new ImmutableProxiedServiceConfig(newValue, this.routes, this.endpoint));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ProxiedServiceConfig#routes() routes}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableProxiedServiceConfig withRoutes(String... elements) {
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return validate(new ImmutableProxiedServiceConfig(this.name, newValue, this.endpoint));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ProxiedServiceConfig#routes() routes}.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of routes elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableProxiedServiceConfig withRoutes(Iterable<String> elements) {
    if (this.routes == elements) return this;
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return validate(new ImmutableProxiedServiceConfig(this.name, newValue, this.endpoint));
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link ProxiedServiceConfig#auth() endpoint} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for endpoint
   * @return A modified copy of {@code this} object
   */
  public final ImmutableProxiedServiceConfig withEndpoint(HttpUri value) {
    @Nullable HttpUri newValue = Objects.requireNonNull(value, "endpoint");
    if (this.endpoint == newValue) return this;
    return validate(new ImmutableProxiedServiceConfig(this.name, this.routes, newValue));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ProxiedServiceConfig#auth() endpoint} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for endpoint
   * @return A modified copy of {@code this} object
   */
  public final ImmutableProxiedServiceConfig withEndpoint(Optional<? extends HttpUri> optional) {
    @Nullable HttpUri value = optional.orElse(null);
    if (this.endpoint == value) return this;
    return validate(new ImmutableProxiedServiceConfig(this.name, this.routes, value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableProxiedServiceConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableProxiedServiceConfig
        && equalTo((ImmutableProxiedServiceConfig) another);
  }

  private boolean equalTo(ImmutableProxiedServiceConfig another) {
    return name.equals(another.name)
        && routes.equals(another.routes)
        && Objects.equals(endpoint, another.endpoint);
  }

  /**
   * Computes a hash code from attributes: {@code name}, {@code routes}, {@code endpoint}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + name.hashCode();
    h += (h << 5) + routes.hashCode();
    h += (h << 5) + Objects.hashCode(endpoint);
    return h;
  }

  /**
   * Prints the immutable value {@code ProxiedServiceConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("ProxiedServiceConfig")
        .omitNullValues()
        .add("name", name)
        .add("routes", routes)
        .add("endpoint", endpoint)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "ProxiedServiceConfig", generator = "Immutables")
  static final class JsonDelegate implements ProxiedServiceConfig {
    @JsonIgnore
    @Nullable String name;

    @JsonIgnore
    @Nullable List<String> routes = ImmutableList.of();

    @JsonIgnore
    boolean routesSet;

    @JsonIgnore
    @Nullable Optional<HttpUri> endpoint = Optional.empty();

    @JsonProperty(value = "name", required = true)
    public void setName(String name) {
      this.name = name;
    }

    @JsonProperty("routes")
    public void setRoutes(List<String> routes) {
      this.routes = routes;
      this.routesSet = null != routes;
    }

    @JsonProperty("endpoint")
    public void setEndpoint(Optional<HttpUri> endpoint) {
      this.endpoint = endpoint;
    }

    @Override
    public String name() { throw new UnsupportedOperationException(); }

    @Override
    public List<String> routes() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<HttpUri> auth() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableProxiedServiceConfig fromJson(JsonDelegate json) {
    Builder builder = builder();
    if (json.name != null) {
      builder.name(json.name);
    }
    if (json.routesSet) {
      builder.addAllRoutes(json.routes);
    }
    if (json.endpoint != null) {
      builder.endpoint(json.endpoint);
    }
    return builder.build();
  }

  static ImmutableProxiedServiceConfig validate(ImmutableProxiedServiceConfig instance) {
    instance.validate();
    return instance;
  }

  /**
   * Creates an immutable copy of a {@link ProxiedServiceConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ProxiedServiceConfig instance
   */
  public static ImmutableProxiedServiceConfig copyOf(ProxiedServiceConfig instance) {
    if (instance instanceof ImmutableProxiedServiceConfig) {
      return (ImmutableProxiedServiceConfig) instance;
    }
    return ImmutableProxiedServiceConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableProxiedServiceConfig ImmutableProxiedServiceConfig}.
   * <pre>
   * ImmutableProxiedServiceConfig.builder()
   *    .name(String) // required {@link ProxiedServiceConfig#name() name}
   *    .addRoute|addRoutes|addAllRoutes(String) // {@link ProxiedServiceConfig#routes() routes} elements
   *    .endpoint(HttpUri) // optional {@link ProxiedServiceConfig#auth() endpoint}
   *    .build();
   * </pre>
   * @return A new ImmutableProxiedServiceConfig builder
   */
  public static ImmutableProxiedServiceConfig.Builder builder() {
    return new ImmutableProxiedServiceConfig.Builder();
  }

  @Override
  @JsonProperty("routes")
  public List routes() {
    return getRoutes();
  }

  /**
   * Builds instances of type {@link ImmutableProxiedServiceConfig ImmutableProxiedServiceConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ProxiedServiceConfig", generator = "Immutables")
  public static final class Builder implements ProxiedServiceConfig.Builder {
    private static final long INIT_BIT_NAME = 0x1L;
    private static final long OPT_BIT_ROUTES = 0x1L;
    private long initBits = 0x1L;
    private long optBits;

    @Nullable String name;
    ImmutableList.Builder<String> routesBuilder = ImmutableList.builder();
    @Nullable HttpUri endpoint;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ProxiedServiceConfig} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final Builder from(ProxiedServiceConfig instance) {
      Objects.requireNonNull(instance, "instance");
      name(instance.name());
      addAllRoutes(instance.routes());
      Optional<HttpUri> endpointOptional = instance.auth();
      if (endpointOptional.isPresent()) {
        endpoint(endpointOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link ProxiedServiceConfig#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "name", required = true)
    @CanIgnoreReturnValue
    public final Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Adds one element to {@link ProxiedServiceConfig#routes() routes} list.
     * @param element A routes element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder addRoute(String element) {
      routesBuilder.add(element);
      optBits |= OPT_BIT_ROUTES;
      return this;
    }

    /**
     * Adds elements to {@link ProxiedServiceConfig#routes() routes} list.
     * @param elements An array of routes elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder addRoutes(String... elements) {
      routesBuilder.add(elements);
      optBits |= OPT_BIT_ROUTES;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link ProxiedServiceConfig#routes() routes} list.
     * @param elements An iterable of routes elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("routes")
    @CanIgnoreReturnValue
    public final Builder routes(Iterable<String> elements) {
      this.routesBuilder = ImmutableList.builder();
      return addAllRoutes(elements);
    }

    /**
     * Adds elements to {@link ProxiedServiceConfig#routes() routes} list.
     * @param elements An iterable of routes elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder addAllRoutes(Iterable<String> elements) {
      this.routesBuilder.addAll(elements);
      optBits |= OPT_BIT_ROUTES;
      return this;
    }

    /**
     * Initializes the optional value {@link ProxiedServiceConfig#auth() endpoint} to endpoint.
     * @param endpoint The value for endpoint
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder endpoint(HttpUri endpoint) {
      this.endpoint = Objects.requireNonNull(endpoint, "endpoint");
      return this;
    }

    /**
     * Initializes the optional value {@link ProxiedServiceConfig#auth() endpoint} to endpoint.
     * @param endpoint The value for endpoint
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("endpoint")
    @CanIgnoreReturnValue
    public final Builder endpoint(Optional<? extends HttpUri> endpoint) {
      this.endpoint = endpoint.orElse(null);
      return this;
    }

    /**
     * Clears the values of attributes.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public Builder clear() {
      initBits = 0x1L;
      optBits = 0;
      name = null;
      routesBuilder = ImmutableList.builder();
      endpoint = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableProxiedServiceConfig ImmutableProxiedServiceConfig}.
     * @return An immutable instance of ProxiedServiceConfig
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableProxiedServiceConfig build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return validate(new ImmutableProxiedServiceConfig(this));
    }

    boolean isRoutesSet() {
      return (optBits & OPT_BIT_ROUTES) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      return "Cannot build ProxiedServiceConfig, some of required attributes are not set " + attributes;
    }

    public BuildableValue build4() {
      return build();
    }
  }
}
