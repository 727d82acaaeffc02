package com.torronix.enterprise.testacceleration.client.connector;

import com.torronix.enterprise.agent.auth.AccessKeyRegistry;
import com.torronix.enterprise.testdistribution.common.client.websocket.PingConfig;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.net.URI;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "DistributionServerOptions", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
final class ImmutableServerOptions implements DistributionServerOptions {
  private final @Nullable URI url;
  private final @Nullable String accessKeyOverride;
  private final boolean allowUntrusted;
  private final PingConfig pingConfig;
  private final AccessKeyRegistry accessKeyRegistry;

  private ImmutableServerOptions() {
    this.url = null;
    this.accessKeyOverride = null;
    this.allowUntrusted = false;
    this.pingConfig = null;
    this.accessKeyRegistry = null;
  }

  private ImmutableServerOptions(
      @Nullable URI url,
      @Nullable String accessKeyOverride,
      boolean isAllowUntrusted,
      PingConfig pingConfig,
      AccessKeyRegistry accessKeyRegistry) {
    this.url = url;
    this.accessKeyOverride = accessKeyOverride;
    this.allowUntrusted = isAllowUntrusted;
    this.pingConfig = Objects.requireNonNull(pingConfig, "pingConfig");
    this.accessKeyRegistry = Objects.requireNonNull(accessKeyRegistry, "accessKeyRegistry");
  }

  @Nullable
  @Override
  public URI getUrl() {
    return url;
  }

  @Nullable
  @Override
  public String getAccessKeyOverride() {
    return accessKeyOverride;
  }

  @Override
  public boolean getAllowUntrusted() {
    return allowUntrusted;
  }

  @Override
  public PingConfig getPingConfig() {
    return pingConfig;
  }

  @Override
  public AccessKeyRegistry getAccessKeyRegistry() {
    return accessKeyRegistry;
  }

  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableServerOptions
        && equalTo(0, (ImmutableServerOptions) another);
  }

  private boolean equalTo(int synthetic, ImmutableServerOptions another) {
    return Objects.equals(url, another.url)
        && Objects.equals(accessKeyOverride, another.accessKeyOverride)
        && allowUntrusted == another.allowUntrusted
        && pingConfig.equals(another.pingConfig)
        && accessKeyRegistry.equals(another.accessKeyRegistry);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(url);
    h += (h << 5) + Objects.hashCode(accessKeyOverride);
    h += (h << 5) + Boolean.hashCode(allowUntrusted);
    h += (h << 5) + pingConfig.hashCode();
    h += (h << 5) + accessKeyRegistry.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "DistributionServerOptions{"
        + "url=" + url
        + ", accessKeyOverride=" + accessKeyOverride
        + ", isAllowUntrusted=" + allowUntrusted
        + ", pingConfig=" + pingConfig
        + ", accessKeyRegistry=" + accessKeyRegistry
        + "}";
  }

  public static DistributionServerOptions create(
      @Nullable URI url,
      @Nullable String accessKeyOverride,
      boolean isAllowUntrusted,
      PingConfig pingConfig,
      AccessKeyRegistry accessKeyRegistry) {
    return new ImmutableServerOptions(
        url,
        accessKeyOverride,
        isAllowUntrusted,
        pingConfig,
        accessKeyRegistry);
  }
}
