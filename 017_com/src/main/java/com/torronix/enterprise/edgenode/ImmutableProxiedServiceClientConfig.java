package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.edge.node.edgeproxy.ProxiedServiceClientConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link ProxiedServiceClientConfig}: additional routes and an
 * optional target endpoint for a proxied service.
 * 
 * <p>This class is immutable and thread-safe.</p>
 * 
 * Use the builder to create immutable instances:
 * {@code ImmutableProxiedServiceClientConfig.builder()}.
 * Initialize attributes and then invoke the {@link Builder#build()} method to create an
 * immutable instance.
 * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
 * but instead used immediately to create instances.</em>
 */
@Generated(from = "ProxiedServiceClientConfig", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class ImmutableProxiedServiceClientConfig
    implements ProxiedServiceClientConfig {
  private final ImmutableList<String> additionalRoutes;
  private final @Nullable HttpUri endpoint;

  private ImmutableProxiedServiceClientConfig() {
    this.endpoint = null;
    this.additionalRoutes = ImmutableList.copyOf(ProxiedServiceClientConfig.super.extraRoutes());
  }

  ImmutableProxiedServiceClientConfig(ImmutableProxiedServiceClientConfig.Builder builder) {
    this.endpoint = builder.endpoint;
    if (builder.isAdditionalRoutesSet()) {
      this.additionalRoutes = builder.additionalRoutesBuilder.build();
    } else {
      this.additionalRoutes = ImmutableList.copyOf(ProxiedServiceClientConfig.super.extraRoutes());
    }
  }

  private ImmutableProxiedServiceClientConfig(
      ImmutableList<String> additionalRoutes,
      @Nullable HttpUri endpoint) {
    this.additionalRoutes = additionalRoutes;
    this.endpoint = endpoint;
  }

  /**
   * Additional routes for the service.
   */
  @JsonProperty("additionalRoutes")
  public ImmutableList<String> getAdditionalRoutes() {
    return additionalRoutes;
  }

  /**
   * Target endpoint for the service.
   * Overrides the default target.
   */
  @JsonProperty("endpoint")
  @Override
  public Optional<HttpUri> auth() {
    return Optional.ofNullable(endpoint);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ProxiedServiceClientConfig#extraRoutes() additionalRoutes} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableProxiedServiceClientConfig withAdditionalRoutes(String... elements) {
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return intern(new ImmutableProxiedServiceClientConfig(newValue, this.endpoint));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ProxiedServiceClientConfig#extraRoutes() additionalRoutes} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of additionalRoutes elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableProxiedServiceClientConfig withAdditionalRoutes(Iterable<String> elements) {
    if (this.additionalRoutes == elements) return this;
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return intern(new ImmutableProxiedServiceClientConfig(newValue, this.endpoint));
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link ProxiedServiceClientConfig#auth() endpoint} attribute.
   * @param value The value for endpoint
   * @return A modified copy of {@code this} object
   */
  public final ImmutableProxiedServiceClientConfig withEndpoint(HttpUri value) {
    @Nullable HttpUri newValue = Objects.requireNonNull(value, "endpoint");
    if (this.endpoint == newValue) return this;
    return intern(new ImmutableProxiedServiceClientConfig(this.additionalRoutes, newValue));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ProxiedServiceClientConfig#auth() endpoint} attribute.
   * A shallow reference equality check on the inner value is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for endpoint
   * @return A modified copy of {@code this} object
   */
  public final ImmutableProxiedServiceClientConfig withEndpoint(Optional<? extends HttpUri> optional) {
    @Nullable HttpUri value = optional.orElse(null);
    if (this.endpoint == value) return this;
    return intern(new ImmutableProxiedServiceClientConfig(this.additionalRoutes, value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableProxiedServiceClientConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableProxiedServiceClientConfig
        && equalTo((ImmutableProxiedServiceClientConfig) another);
  }

  private boolean equalTo(ImmutableProxiedServiceClientConfig another) {
    return additionalRoutes.equals(another.additionalRoutes)
        && Objects.equals(endpoint, another.endpoint);
  }

  /**
   * Computes a hash code from attributes: {@code additionalRoutes}, {@code endpoint}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + additionalRoutes.hashCode();
    h += (h << 5) + Objects.hashCode(endpoint);
    return h;
  }

  /**
   * Prints the immutable value {@code ProxiedServiceClientConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("ProxiedServiceClientConfig")
        .omitNullValues()
        .add("additionalRoutes", additionalRoutes)
        .add("endpoint", endpoint)
        .toString();
  }

  /**
   * Construct a new immutable {@code ProxiedServiceClientConfig} instance.
   * @param json JSON-bind instance
   * @return A new immutable instance
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableProxiedServiceClientConfig fromJson(ImmutableProxiedServiceClientConfig.JsonDelegate json) {
    ImmutableProxiedServiceClientConfig.Builder builder = builder();
    if (json.additionalRoutesSet) {
      builder.addAllAdditionalRoutes(json.additionalRoutes);
    }
    if (json.endpoint != null) {
      builder.setEndpoint(json.endpoint);
    }
    return builder.build();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "ProxiedServiceClientConfig", generator = "Immutables")
  static final class JsonDelegate implements ProxiedServiceClientConfig {
    @JsonIgnore @Nullable List<String> additionalRoutes = ImmutableList.of();
    @JsonIgnore boolean additionalRoutesSet;
    @JsonIgnore @Nullable Optional<HttpUri> endpoint = Optional.empty();

    @JsonProperty("additionalRoutes")
    public void setAdditionalRoutes(List<String> additionalRoutes) {
      this.additionalRoutes = additionalRoutes;
      this.additionalRoutesSet = null != additionalRoutes;
    }

    @JsonProperty("endpoint")
    public void setEndpoint(Optional<HttpUri> endpoint) {
      this.endpoint = endpoint;
    }

    @Override
    public List<String> extraRoutes() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<HttpUri> auth() { throw new UnsupportedOperationException(); }
  }

  /**
   * @return The default instance containing all default values and attributes
   */
  public static ImmutableProxiedServiceClientConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  private static final ImmutableProxiedServiceClientConfig DEFAULT_INSTANCE = intern(new ImmutableProxiedServiceClientConfig());

  /**
   * @param instance An instance for interning
   * @return An interned variant of the same model instance
   */
  static ImmutableProxiedServiceClientConfig intern(ImmutableProxiedServiceClientConfig instance) {
    return DEFAULT_INSTANCE != null && instance.equalTo(DEFAULT_INSTANCE) ? DEFAULT_INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link ProxiedServiceClientConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ProxiedServiceClientConfig instance
   */
  public static ImmutableProxiedServiceClientConfig copyOf(ProxiedServiceClientConfig instance) {
    if (instance instanceof ImmutableProxiedServiceClientConfig) {
      return (ImmutableProxiedServiceClientConfig) instance;
    }
    return ImmutableProxiedServiceClientConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableProxiedServiceClientConfig ImmutableProxiedServiceClientConfig}.
   * <pre>
   * ImmutableProxiedServiceClientConfig.builder()
   *    .addAdditionalRoute|addAllAdditionalRoutes(List&amp;lt;String&amp;gt;) // all optional
   *    .setEndpoint(endpoint) // optional endpoint
   *    .build();
   * </pre>
   * @return A new ImmutableProxiedServiceClientConfig builder
   */
  public static ImmutableProxiedServiceClientConfig.Builder builder() {
    return new ImmutableProxiedServiceClientConfig.Builder();
  }

  @JsonProperty("additionalRoutes")
  @Override
  public List<String> extraRoutes() {
    return getAdditionalRoutes();
  }

  /**
   * Builds instances of type {@link ImmutableProxiedServiceClientConfig ImmutableProxiedServiceClientConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ProxiedServiceClientConfig", generator = "Immutables")
  public static final class Builder implements ProxiedServiceClientConfig.Builder {
    private static final long serialVersionUID = 1L;
    private long initBits;

    ImmutableList.Builder<String> additionalRoutesBuilder = ImmutableList.builder();
    @Nullable HttpUri endpoint;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ProxiedServiceClientConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableProxiedServiceClientConfig.Builder from(ProxiedServiceClientConfig instance) {
      Objects.requireNonNull(instance, "instance");
      addAllAdditionalRoutes(instance.extraRoutes());
      Optional<HttpUri> endpointOptional = instance.auth();
      if (endpointOptional.isPresent()) {
        setEndpoint(endpointOptional);
      }
      return this;
    }

    /**
     * Adds one element to {@link ProxiedServiceClientConfig#extraRoutes() additionalRoutes} list.
     * @param element A additionalRoutes element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableProxiedServiceClientConfig.Builder addAdditionalRoute(String element) {
      additionalRoutesBuilder.add(element);
      initBits |= 0x1L;
      return this;
    }

    /**
     * Adds elements to {@link ProxiedServiceClientConfig#extraRoutes() additionalRoutes} list.
     * @param elements An array of additionalRoutes elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableProxiedServiceClientConfig.Builder addAdditionalRoutes(String... elements) {
      additionalRoutesBuilder.add(elements);
      initBits |= 0x1L;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link ProxiedServiceClientConfig#extraRoutes() additionalRoutes} list.
     * @param elements An iterable of additionalRoutes elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("additionalRoutes")
    @CanIgnoreReturnValue 
    public final ImmutableProxiedServiceClientConfig.Builder setAdditionalRoutes(Iterable<String> elements) {
      this.additionalRoutesBuilder = ImmutableList.builder();
      return addAllAdditionalRoutes(elements);
    }

    /**
     * Adds elements to {@link ProxiedServiceClientConfig#extraRoutes() additionalRoutes} list.
     * @param elements An iterable of additionalRoutes elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableProxiedServiceClientConfig.Builder addAllAdditionalRoutes(Iterable<String> elements) {
      this.additionalRoutesBuilder.addAll(elements);
      initBits |= 0x1L;
      return this;
    }

    /**
     * Initializes the value for the {@link ProxiedServiceClientConfig#auth() endpoint} attribute.
     * @param endpoint The value for endpoint 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableProxiedServiceClientConfig.Builder setEndpoint(HttpUri endpoint) {
      this.endpoint = Objects.requireNonNull(endpoint, "endpoint");
      return this;
    }

    /**
     * Initializes the optional value {@link ProxiedServiceClientConfig#auth() endpoint} to endpoint.
     * @param endpoint The value for endpoint
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("endpoint")
    @CanIgnoreReturnValue 
    public final ImmutableProxiedServiceClientConfig.Builder setEndpoint(Optional<? extends HttpUri> endpoint) {
      this.endpoint = endpoint.orElse(null);
      return this;
    }

    /**
     * Clears the value of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutableProxiedServiceClientConfig.Builder clear() {
      initBits = 0;
      additionalRoutesBuilder = ImmutableList.builder();
      endpoint = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableProxiedServiceClientConfig ImmutableProxiedServiceClientConfig}.
     * @return An immutable instance of ProxiedServiceClientConfig
     */
    public ImmutableProxiedServiceClientConfig build() {
      return ImmutableProxiedServiceClientConfig.intern(new ImmutableProxiedServiceClientConfig(this));
    }

    boolean isAdditionalRoutesSet() {
      return (initBits & 0x1L) != 0;
    }

    public BuildableValue buildValue() {
      return build();
    }
  }
}
