package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.config.model.model.HttpProxyConfig;
import com.torronix.enterprise.config.model.model.Network;
import com.torronix.enterprise.config.model.model.X509CertificateSet;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
    from = "Network",
    generator = "Immutables"
)
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class ImmutableNetwork implements Network {
  @Nullable
  private final X509CertificateSet additionalTrust;
  @Nullable
  private final HttpProxyConfig proxy;

  ImmutableNetwork(@Nullable X509CertificateSet additionalTrust, @Nullable HttpProxyConfig proxy) {
    this.additionalTrust = additionalTrust;
    this.proxy = proxy;
  }

  @Override
  @JsonProperty("additionalTrust")
  @Deprecated
  public Optional<X509CertificateSet> getAdditionalTrust() {
      return Optional.ofNullable(this.additionalTrust);
   }

  @Override
  @JsonProperty("proxy")
  public Optional<HttpProxyConfig> getProxy() {
      return Optional.ofNullable(this.proxy);
   }

  @Deprecated
  public final ImmutableNetwork withAdditionalTrust(X509CertificateSet value) {
      X509CertificateSet set = Objects.requireNonNull(value, "additionalTrust");
      if (this.additionalTrust == set) {
         return this;
      }

      return new ImmutableNetwork(set, this.proxy);
   }

  @Deprecated
  public final ImmutableNetwork withAdditionalTrust(Optional<? extends X509CertificateSet> optional) {
      X509CertificateSet set = optional.orElse(null);
      if (this.additionalTrust == set) {
         return this;
      }

      return new ImmutableNetwork(set, this.proxy);
   }

  public final ImmutableNetwork withProxy(HttpProxyConfig value) {
      HttpProxyConfig config = Objects.requireNonNull(value, "proxy");
      if (this.proxy == config) {
         return this;
      }

      return new ImmutableNetwork(this.additionalTrust, config);
   }

  public final ImmutableNetwork withProxy(Optional<? extends HttpProxyConfig> optional) {
      HttpProxyConfig config = optional.orElse(null);
      if (this.proxy == config) {
         return this;
      }

      return new ImmutableNetwork(this.additionalTrust, config);
   }

  @Override
  public boolean equals(@Nullable Object another) {
      if (this == another) {
         return true;
      }

      return another instanceof ImmutableNetwork && this.equalTo((ImmutableNetwork)another);
   }

  private boolean equalTo(ImmutableNetwork another) {
      return Objects.equals(this.additionalTrust, another.additionalTrust) && Objects.equals(this.proxy, another.proxy);
   }

  @Override
  public int hashCode() {
      int seed = 5381;
      int hash = seed + (seed << 5) + Objects.hashCode(this.additionalTrust);
      hash += (hash << 5) + Objects.hashCode(this.proxy);
      return hash;
   }

  @Override
  public String toString() {
      return MoreObjects.toStringHelper("Network").omitNullValues().add("additionalTrust", this.additionalTrust).add("proxy", this.proxy).toString();
   }

  @Deprecated
  @JsonCreator(
      mode = JsonCreator.Mode.DELEGATING
   )
  static ImmutableNetwork fromJson(NetworkJson json) {
      NetworkBuilder builder = builder();
      if (json.additionalTrust != null) {
         builder.setAdditionalTrust(json.additionalTrust);
      }

      if (json.proxy != null) {
         builder.setProxy(json.proxy);
      }

      return builder.build();
   }

  public static ImmutableNetwork copyOf(Network instance) {
      if (instance instanceof ImmutableNetwork) {
         return (ImmutableNetwork)instance;
      } else {
         return builder().from(instance).build();
      }
   }

  public static NetworkBuilder builder() {
      return new NetworkBuilder();
   }

  @Generated(
      from = "Network",
      generator = "Immutables"
   )
  public static final class NetworkBuilder implements Network.Builder {
    @Nullable
    private X509CertificateSet additionalTrust;
    @Nullable
    private ImmutableHttpProxyConfig.HttpProxyConfigBuilder proxyBuilder;

    NetworkBuilder() {
   }

    @Override
    @CanIgnoreReturnValue
    public final NetworkBuilder from(Network instance) {
         Objects.requireNonNull(instance, "instance");
         Optional additionalTrust = instance.getAdditionalTrust();
         if (additionalTrust.isPresent()) {
            this.setAdditionalTrust(additionalTrust);
         }

         Optional proxy = instance.getProxy();
         if (proxy.isPresent()) {
            this.setProxy(proxy);
         }

         return this;
      }

    @Deprecated
    @CanIgnoreReturnValue
    public final NetworkBuilder setAdditionalTrust(X509CertificateSet additionalTrust) {
         this.additionalTrust = Objects.requireNonNull(additionalTrust, "additionalTrust");
         return this;
      }

    @JsonProperty("additionalTrust")
    @Deprecated
    @CanIgnoreReturnValue
    public final NetworkBuilder setAdditionalTrust(Optional<? extends X509CertificateSet> additionalTrust) {
         this.additionalTrust = additionalTrust.orElse(null);
         return this;
      }

    @CanIgnoreReturnValue
    public final NetworkBuilder setProxy(HttpProxyConfig proxy) {
         this.proxyBuilder = ImmutableHttpProxyConfig.builder().from(Objects.requireNonNull(proxy, "proxy"));
         return this;
      }

    @JsonProperty("proxy")
    public final NetworkBuilder configureProxy(Consumer<ImmutableHttpProxyConfig.HttpProxyConfigBuilder> consumer) {
         if (this.proxyBuilder == null) {
            this.proxyBuilder = ImmutableHttpProxyConfig.builder();
         }

         consumer.accept(this.proxyBuilder);
         return this;
      }

    @JsonProperty("proxy")
    public final ImmutableHttpProxyConfig.HttpProxyConfigBuilder proxyBuilder() {
         if (this.proxyBuilder == null) {
            this.proxyBuilder = ImmutableHttpProxyConfig.builder();
         }

         return this.proxyBuilder;
      }

    @JsonProperty("proxy")
    @CanIgnoreReturnValue
    public final NetworkBuilder setProxy(ImmutableHttpProxyConfig.HttpProxyConfigBuilder proxy) {
         this.proxyBuilder = proxy;
         return this;
      }

    @JsonProperty("proxy")
    @CanIgnoreReturnValue
    public final NetworkBuilder setProxy(Optional<? extends HttpProxyConfig> proxy) {
         this.proxyBuilder = toProxyBuilder(proxy.orElse(null));
         return this;
      }

    @CanIgnoreReturnValue
    public NetworkBuilder clear() {
         this.additionalTrust = null;
         this.proxyBuilder = null;
         return this;
      }

    public ImmutableNetwork build() {
         return new ImmutableNetwork(this.additionalTrust, buildProxy(this.proxyBuilder));
      }

    @Nullable
    private static ImmutableHttpProxyConfig buildProxy(@Nullable ImmutableHttpProxyConfig.HttpProxyConfigBuilder builder) {
         return builder == null ? null : builder.build();
      }

    @Nullable
    private static ImmutableHttpProxyConfig copyProxy(@Nullable HttpProxyConfig value) {
         return value == null ? null : ImmutableHttpProxyConfig.builder().from(value).build();
      }

    @Nullable
    private static ImmutableHttpProxyConfig.HttpProxyConfigBuilder toProxyBuilder(@Nullable HttpProxyConfig value) {
         return value == null ? null : ImmutableHttpProxyConfig.builder().from(value);
      }

    @Override
    public Buildable buildValue() {
         return this.build();
      }
   }

  @Deprecated
  @JsonDeserialize
  @Generated(
      from = "Network",
      generator = "Immutables"
   )
  static final class NetworkJson implements Network {
    @JsonIgnore
    @Nullable
    Optional<X509CertificateSet> additionalTrust = Optional.empty();
    @JsonIgnore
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
    public Optional<X509CertificateSet> getAdditionalTrust() {
         throw new UnsupportedOperationException();
      }

    @Override
    public Optional<HttpProxyConfig> getProxy() {
         throw new UnsupportedOperationException();
      }
   }

  @Nullable
  private static ImmutableHttpProxyConfig buildProxy(@Nullable ImmutableHttpProxyConfig.HttpProxyConfigBuilder builder) {
      return builder == null ? null : builder.build();
   }

  @Nullable
  private static ImmutableHttpProxyConfig copyProxy(@Nullable HttpProxyConfig value) {
      return value == null ? null : ImmutableHttpProxyConfig.builder().from(value).build();
   }

  @Nullable
  private static ImmutableHttpProxyConfig.HttpProxyConfigBuilder toProxyBuilder(@Nullable HttpProxyConfig value) {
      return value == null ? null : ImmutableHttpProxyConfig.builder().from(value);
   }
}
