package com.torronix.enterprise.testdistribution.client.connector;

import com.torronix.enterprise.testdistribution.common.websocket.client.PingConfig;
import com.torronix.enterprise.testdistribution.obfuscated.authentication.AccessKeyRegistry;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.net.URI;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "ServerOptions", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ImmutableServerOptions implements ServerOptions {
  @Nullable
  private final URI url;
  private final boolean allowUntrusted;
  private final PingConfig pingConfig;
  private final AccessKeyRegistry accessKeyRegistry;

  private ImmutableServerOptions() {
    this.url = null;
    this.allowUntrusted = false;
    this.pingConfig = null;
    this.accessKeyRegistry = null;
  }

  private ImmutableServerOptions(@Nullable URI url, boolean isAllowUntrusted, PingConfig pingConfig, AccessKeyRegistry accessKeyRegistry) {
    this.url = url;
    this.allowUntrusted = isAllowUntrusted;
    this.pingConfig = Objects.requireNonNull(pingConfig, "pingConfig");
    this.accessKeyRegistry = Objects.requireNonNull(accessKeyRegistry, "accessKeyRegistry");
  }

  /**
   * @return The value of the {@code url} attribute
   */
  @Nullable
  @Override
  public URI getUrl() {
    return url;
  }

  /**
   * @return The value of the {@code isAllowUntrusted} attribute
   */
  @Override
  public boolean isAllowUntrusted() {
    return allowUntrusted;
  }

  /**
   * @return The value of the {@code pingConfig} attribute
   */
  @Override
  public PingConfig getPingConfig() {
    return pingConfig;
  }

  /**
   * @return The value of the {@code accessKeyRegistry} attribute
   */
  @Override
  public AccessKeyRegistry getAccessKeyRegistry() {
    return accessKeyRegistry;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableServerOptions} that have equal attribute values.
   *
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableServerOptions
        && isEqualTo((ImmutableServerOptions) another);
  }

  private boolean isEqualTo(ImmutableServerOptions another) {
    return Objects.equals(url, another.url)
        && allowUntrusted == another.allowUntrusted
        && pingConfig.equals(another.pingConfig)
        && accessKeyRegistry.equals(another.accessKeyRegistry);
  }

  /**
   * Computes a hash code from attributes: {@code url}, {@code isAllowUntrusted}, {@code pingConfig}, {@code accessKeyRegistry}.
   *
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(url);
    h += (h << 5) + Boolean.hashCode(allowUntrusted);
    h += (h << 5) + pingConfig.hashCode();
    h += (h << 5) + accessKeyRegistry.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ServerOptions} with attribute values.
   *
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ServerOptions{"
        + "url=" + url
        + ", isAllowUntrusted=" + allowUntrusted
        + ", pingConfig=" + pingConfig
        + ", accessKeyRegistry=" + accessKeyRegistry
        + "}";
  }

  /**
   * Construct a new immutable {@code ServerOptions} instance.
   * @param url The value for the {@code url} attribute
   * @param isAllowUntrusted The value for the {@code isAllowUntrusted} attribute
   * @param pingConfig The value for the {@code pingConfig} attribute
   * @param accessKeyRegistry The value for the {@code accessKeyRegistry} attribute
   * @return An immutable ServerOptions instance
   */
  public static ServerOptions create(@Nullable URI url, boolean isAllowUntrusted, PingConfig pingConfig, AccessKeyRegistry accessKeyRegistry) {
    return new ImmutableServerOptions(url, isAllowUntrusted, pingConfig, accessKeyRegistry);
  }
}
