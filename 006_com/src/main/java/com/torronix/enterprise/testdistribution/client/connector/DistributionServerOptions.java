package com.torronix.enterprise.testdistribution.client.connector;

import com.torronix.enterprise.testdistribution.common.client.websocket.PingConfig;
import com.torronix.enterprise.testdistribution.obfuscated.authfailure.AccessKeyRegistry;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.net.URI;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "DistributionServerOptions", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class DistributionServerOptions implements ConnectorOptions {
  @Nullable
  private final URI url;
  @Nullable
  private final String accessKeyOverride;
  private final boolean isAllowUntrusted;
  private final PingConfig pingConfig;
  private final AccessKeyRegistry accessKeyRegistry;

  private DistributionServerOptions() {
    this.url = null;
    this.accessKeyOverride = null;
    this.isAllowUntrusted = false;
    this.pingConfig = null;
    this.accessKeyRegistry = null;
  }

  private DistributionServerOptions(
      @Nullable URI url,
      @Nullable String accessKeyOverride,
      boolean isAllowUntrusted,
      PingConfig pingConfig,
      AccessKeyRegistry accessKeyRegistry) {
    this.url = url;
    this.accessKeyOverride = accessKeyOverride;
    this.isAllowUntrusted = isAllowUntrusted;
    this.pingConfig = Objects.requireNonNull(pingConfig, "pingConfig");
    this.accessKeyRegistry = Objects.requireNonNull(accessKeyRegistry, "accessKeyRegistry");
  }

  /**
   * @return The value of the {@code url} attribute
   */
  @Override
  @Nullable
  public URI url() {
    return url;
  }

  /**
   * @return The value of the {@code accessKeyOverride} attribute
   */
  @Nullable
  @Override
  public String accessKeyOverride() {
    return accessKeyOverride;
  }

  /**
   * @return The value of the {@code isAllowUntrusted} attribute
   */
  @Override
  public boolean allowUntrusted() {
    return isAllowUntrusted;
  }

  /**
   * @return The value of the {@code pingConfig} attribute
   */
  @Override
  public PingConfig pingConfig() {
    return pingConfig;
  }

  /**
   * @return The value of the {@code accessKeyRegistry} attribute
   */
  @Override
  public AccessKeyRegistry accessKeyRegistry() {
    return accessKeyRegistry;
  }

  /**
   * This instance is equal to all instances of {@code DistributionServerOptions} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof DistributionServerOptions
        && isEqualTo(0, (DistributionServerOptions) another);
  }

  private boolean isEqualTo(int noOfHashAttributes, DistributionServerOptions another) {
    return Objects.equals(url, another.url)
        && Objects.equals(accessKeyOverride, another.accessKeyOverride)
        && isAllowUntrusted == another.isAllowUntrusted
        && pingConfig.equals(another.pingConfig)
        && accessKeyRegistry.equals(another.accessKeyRegistry);
  }

  /**
   * Computes a hash code from attributes: {@code url}, {@code accessKeyOverride}, {@code isAllowUntrusted}, {@code pingConfig}, {@code accessKeyRegistry}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(url);
    h += (h << 5) + Objects.hashCode(accessKeyOverride);
    h += (h << 5) + Boolean.hashCode(isAllowUntrusted);
    h += (h << 5) + pingConfig.hashCode();
    h += (h << 5) + accessKeyRegistry.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code DistributionServerOptions} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "DistributionServerOptions{"
        + "url=" + url
        + ", accessKeyOverride=" + accessKeyOverride
        + ", isAllowUntrusted=" + isAllowUntrusted
        + ", pingConfig=" + pingConfig
        + ", accessKeyRegistry=" + accessKeyRegistry
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link DistributionServerOptions} value.
   * @param url The value for the {@code url} attribute
   * @param accessKeyOverride The value for the {@code accessKeyOverride} attribute
   * @param isAllowUntrusted The value for the {@code isAllowUntrusted} attribute
   * @param pingConfig The value for the {@code pingConfig} attribute
   * @param accessKeyRegistry The value for the {@code accessKeyRegistry} attribute
   * @return An immutable DistributionServerOptions instance
   */
  public static ConnectorOptions of(@Nullable URI url, @Nullable String accessKeyOverride, boolean isAllowUntrusted, PingConfig pingConfig, AccessKeyRegistry accessKeyRegistry) {
    return new DistributionServerOptions(url, accessKeyOverride, isAllowUntrusted, pingConfig, accessKeyRegistry);
  }
}
