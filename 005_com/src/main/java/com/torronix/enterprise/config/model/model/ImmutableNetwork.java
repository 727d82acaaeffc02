package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link Network}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableNetwork.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "Network", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableNetwork implements Network {
  @Nullable
  private final X509CertificateSet additionalTrust;
  @Nullable
  private final HttpProxyConfig proxy;

  private ImmutableNetwork(
      @Nullable X509CertificateSet additionalTrust,
      @Nullable HttpProxyConfig proxy) {
    this.additionalTrust = additionalTrust;
    this.proxy = proxy;
  }

  /**
   * @return The value of the {@code additionalTrust} attribute
   */
  @Override
  @JsonProperty("additionalTrust")
  public Optional<X509CertificateSet> getAdditionalTrust() {
    return Optional.ofNullable(additionalTrust);
  }

  /**
   * @return The value of the {@code proxy} attribute
   */
  @Override
  @JsonProperty("proxy")
  public Optional<HttpProxyConfig> getProxy() {
    return Optional.ofNullable(proxy);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Network#getAdditionalTrust() additionalTrust} attribute.
   * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for additionalTrust
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNetwork withAdditionalTrust(X509CertificateSet value) {
    X509CertificateSet newValue = Objects.requireNonNull(value, "additionalTrust");
    if (this.additionalTrust == newValue) return this;
    return new ImmutableNetwork(newValue, this.proxy);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link Network#getAdditionalTrust() additionalTrust} attribute.
   * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for additionalTrust
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNetwork withAdditionalTrust(Optional<? extends X509CertificateSet> optional) {
    @Nullable X509CertificateSet value = optional.orElse(null);
    if (this.additionalTrust == value) return this;
    return new ImmutableNetwork(value, this.proxy);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Network#getProxy() proxy} attribute.
   * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for proxy
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNetwork withProxy(HttpProxyConfig value) {
    HttpProxyConfig newValue = Objects.requireNonNull(value, "proxy");
    if (this.proxy == newValue) return this;
    return new ImmutableNetwork(this.additionalTrust, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link Network#getProxy() proxy} attribute.
   * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for proxy
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNetwork withProxy(Optional<? extends HttpProxyConfig> optional) {
    @Nullable HttpProxyConfig value = optional.orElse(null);
    if (this.proxy == value) return this;
    return new ImmutableNetwork(this.additionalTrust, value);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNetwork
        && sameAs(0, (ImmutableNetwork) another);
  }

  private boolean sameAs(int value, ImmutableNetwork another) {
    return Objects.equals(additionalTrust, another.additionalTrust)
        && Objects.equals(proxy, another.proxy);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(additionalTrust);
    h += (h << 5) + Objects.hashCode(proxy);
    return h;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Network")
        .omitNullValues()
        .add("additionalTrust", additionalTrust)
        .add("proxy", proxy)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE)
  @Generated(from = "Network", generator = "Immutables")
  static final class Json implements Network {
    @Nullable
    Optional<X509CertificateSet> additionalTrust = Optional.empty();
    @Nullable
    Optional<HttpProxyConfig> proxy = Optional.empty();
    @JsonProperty("additionalTrust")
    public void setAdditionalTrust(Optional<X509CertificateSet> additionalTrust) {
      this.additionalTrust = additionalTrust;
    }
    @JsonProperty("proxy")
    public void setProxy(Optional<HttpProxyConfig> proxy) {
      this.proxy = proxy;
    }
    @Override
    public Optional<X509CertificateSet> getAdditionalTrust() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<HttpProxyConfig> getProxy() { throw new UnsupportedOperationException(); }
  }

  /**
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode=JsonCreator.Mode.DELEGATING)
  static ImmutableNetwork fromJson(Json json) {
    ImmutableNetwork.NetworkBuilder builder = ImmutableNetwork.builder();
    if (json.additionalTrust != null) {
      builder.setAdditionalTrust(json.additionalTrust);
    }
    if (json.proxy != null) {
      builder.setProxy(json.proxy);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link Network} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Network instance
   */
  public static ImmutableNetwork of(Network instance) {
    if (instance instanceof ImmutableNetwork) {
      return (ImmutableNetwork) instance;
    }
    return ImmutableNetwork.builder()
        .copyFrom(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableNetwork ImmutableNetwork}.
   * @return A new ImmutableNetwork builder
   */
  public static ImmutableNetwork.NetworkBuilder builder() {
    return new ImmutableNetwork.NetworkBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableNetwork ImmutableNetwork}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Network", generator = "Immutables")
  @NotThreadSafe
  public static final class NetworkBuilder implements Network.NetworkBuilder {
    @Nullable
    private X509CertificateSet additionalTrust;
    @Nullable
    private ImmutableHttpProxyConfig.Builder proxyBuilder;

    private NetworkBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code com.torronix.enterprise.config.model.model.Network} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableNetwork.NetworkBuilder copyFrom(Network instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<X509CertificateSet> additionalTrustOptional = instance.getAdditionalTrust();
      if (additionalTrustOptional.isPresent()) {
        setAdditionalTrust(additionalTrustOptional);
      }
      Optional<HttpProxyConfig> proxyOptional = instance.getProxy();
      if (proxyOptional.isPresent()) {
        setProxy(proxyOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link Network#getAdditionalTrust() additionalTrust} attribute.
     * @param additionalTrust The value for additionalTrust
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableNetwork.NetworkBuilder setAdditionalTrust(X509CertificateSet additionalTrust) {
      this.additionalTrust = Objects.requireNonNull(additionalTrust, "additionalTrust");
      return this;
    }

    /**
     * Initializes the optional value {@link Network#getAdditionalTrust() additionalTrust} to additionalTrust.
     * @param additionalTrust The value for additionalTrust
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("additionalTrust")
    @CanIgnoreReturnValue 
    public final ImmutableNetwork.NetworkBuilder setAdditionalTrust(Optional<? extends X509CertificateSet> additionalTrust) {
      this.additionalTrust = additionalTrust.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link Network#getProxy() proxy} attribute.
     * @param proxy The value for proxy
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableNetwork.NetworkBuilder setProxy(HttpProxyConfig proxy) {
      this.proxyBuilder = ImmutableHttpProxyConfig.builder().from(Objects.requireNonNull(proxy, "proxy"));
      return this;
    }

    /**
     * Returns builder for {@link Network#getProxy() proxy} attribute, initializing it if necessary.
     * @return The builder for proxy
     */
    @JsonProperty("proxy")
    public final ImmutableHttpProxyConfig.Builder proxyBuilder() {
      if (proxyBuilder == null) {
        this.proxyBuilder = ImmutableHttpProxyConfig.builder();
      }
      return this.proxyBuilder;
    }

    /**
     * Sets the value for {@link Network#getProxy() proxy} to builder.
     * @param proxy The builder to set for proxy
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("proxy")
    @CanIgnoreReturnValue 
    public final ImmutableNetwork.NetworkBuilder setProxyBuilder(ImmutableHttpProxyConfig.Builder proxy) {
      this.proxyBuilder = proxy;
      return this;
    }

    /**
     * Initializes the optional value {@link Network#getProxy() proxy} to proxy.
     * @param proxy The value for proxy
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("proxy")
    @CanIgnoreReturnValue 
    public final ImmutableNetwork.NetworkBuilder setProxy(Optional<? extends HttpProxyConfig> proxy) {
      this.proxyBuilder = toProxyBuilder(proxy.orElse(null));
      return this;
    }

    @CanIgnoreReturnValue
    public ImmutableNetwork.NetworkBuilder clear() {
      additionalTrust = null;
      proxyBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableNetwork ImmutableNetwork}.
     * @return An immutable instance of Network
     */
    public ImmutableNetwork build() {
      return new ImmutableNetwork(additionalTrust, toProxy(proxyBuilder));
    }

    @Nullable
    private static ImmutableHttpProxyConfig toProxy(@Nullable ImmutableHttpProxyConfig.Builder builder) {
      if (builder == null) {
        return null;
      }
      return builder.build();
    }

    @Nullable
    private static ImmutableHttpProxyConfig toProxy(@Nullable HttpProxyConfig value) {
      if (value == null) {
        return null;
      }
      return ImmutableHttpProxyConfig.builder().from(value).build();
    }

    @Nullable
    private static ImmutableHttpProxyConfig.Builder toProxyBuilder(@Nullable HttpProxyConfig value) {
      if (value == null) {
        return null;
      }
      return ImmutableHttpProxyConfig.builder().from(value);
    }

    @Override
    public Buildable buildConfig() {
      return build();
    }
  }

  @Nullable
  private static ImmutableHttpProxyConfig toProxy(@Nullable ImmutableHttpProxyConfig.Builder builder) {
    if (builder == null) {
      return null;
    }
    return builder.build();
  }

  @Nullable
  private static ImmutableHttpProxyConfig toProxy(@Nullable HttpProxyConfig value) {
    if (value == null) {
      return null;
    }
    return ImmutableHttpProxyConfig.builder().from(value).build();
  }

  @Nullable
  private static ImmutableHttpProxyConfig.Builder toProxyBuilder(@Nullable HttpProxyConfig value) {
    if (value == null) {
      return null;
    }
    return ImmutableHttpProxyConfig.builder().from(value);
  }
}
