package com.torronix.enterprise.execution.broker;

import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.testdistribution.common.client.websocket.PingConfig;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.net.URI;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "ServerOptions", generator = "Immutables")
@SuppressFBWarnings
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

  private ImmutableServerOptions(
      @Nullable URI url,
      boolean isAllowUntrusted,
      PingConfig pingConfig,
      AccessKeyRegistry accessKeyRegistry) {
    this.url = url;
    this.allowUntrusted = isAllowUntrusted;
    this.pingConfig = Objects.requireNonNull(pingConfig, "pingConfig");
    this.accessKeyRegistry = Objects.requireNonNull(accessKeyRegistry, "accessKeyRegistry");
  }

  @Override
  @Nullable
  public URI url() {
    return url;
  }

  @Override
  public boolean isAllowUntrusted() {
    return allowUntrusted;
  }

  @Override
  public PingConfig pingConfig() {
    return pingConfig;
  }

  @Override
  public AccessKeyRegistry accessKeyRegistry() {
    return accessKeyRegistry;
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableServerOptions
        && equalTo((ImmutableServerOptions) another);
  }

  private boolean equalTo(ImmutableServerOptions another) {
    return Objects.equals(url, another.url)
        && allowUntrusted == another.allowUntrusted
        && pingConfig.equals(another.pingConfig)
        && accessKeyRegistry.equals(another.accessKeyRegistry);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(url);
    h += (h << 5) + Boolean.hashCode(allowUntrusted);
    h += (h << 5) + pingConfig.hashCode();
    h += (h << 5) + accessKeyRegistry.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "ServerOptions{"
        + "url=" + url
        + ", isAllowUntrusted=" + allowUntrusted
        + ", pingConfig=" + pingConfig
        + ", accessKeyRegistry=" + accessKeyRegistry
        + "}";
  }

  public static ServerOptions of(@Nullable URI url, boolean isAllowUntrusted, PingConfig pingConfig, AccessKeyRegistry accessKeyRegistry) {
    return new ImmutableServerOptions(url, isAllowUntrusted, pingConfig, accessKeyRegistry);
  }
}
