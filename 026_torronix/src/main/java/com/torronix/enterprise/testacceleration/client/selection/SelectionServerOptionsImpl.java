package com.torronix.enterprise.testacceleration.client.selection;

import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.net.URI;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "SelectionServerOptions", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class SelectionServerOptionsImpl implements SelectionServerOptions {
  private final @Nullable URI url;
  private final boolean serverOverridden;
  private final @Nullable String accessKeyOverride;
  private final boolean allowUntrusted;
  private final AccessKeyRegistry accessKeyRegistry;

  private SelectionServerOptionsImpl() {
    this.url = null;
    this.serverOverridden = false;
    this.accessKeyOverride = null;
    this.allowUntrusted = false;
    this.accessKeyRegistry = null;
  }

  private SelectionServerOptionsImpl(
      @Nullable URI url,
      boolean isServerOverridden,
      @Nullable String accessKeyOverride,
      boolean isAllowUntrusted,
      AccessKeyRegistry accessKeyRegistry) {
    this.url = url;
    this.serverOverridden = isServerOverridden;
    this.accessKeyOverride = accessKeyOverride;
    this.allowUntrusted = isAllowUntrusted;
    this.accessKeyRegistry = Objects.requireNonNull(accessKeyRegistry, "accessKeyRegistry");
  }

  @Override
  public @Nullable URI url() {
    return url;
  }

  @Override
  public boolean serverOverridden() {
    return serverOverridden;
  }

  @Override
  public @Nullable String accessKeyOverride() {
    return accessKeyOverride;
  }

  @Override
  public boolean allowUntrusted() {
    return allowUntrusted;
  }

  @Override
  public AccessKeyRegistry accessKeyRegistry() {
    return accessKeyRegistry;
  }

  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof SelectionServerOptionsImpl
        && sameAs(0, (SelectionServerOptionsImpl) another);
  }

  private boolean sameAs(int unused, SelectionServerOptionsImpl another) {
    return Objects.equals(url, another.url)
        && serverOverridden == another.serverOverridden
        && Objects.equals(accessKeyOverride, another.accessKeyOverride)
        && allowUntrusted == another.allowUntrusted
        && accessKeyRegistry.equals(another.accessKeyRegistry);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(url);
    h += (h << 5) + Boolean.hashCode(serverOverridden);
    h += (h << 5) + Objects.hashCode(accessKeyOverride);
    h += (h << 5) + Boolean.hashCode(allowUntrusted);
    h += (h << 5) + accessKeyRegistry.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "SelectionServerOptions{"
        + "url=" + url
        + ", isServerOverridden=" + serverOverridden
        + ", accessKeyOverride=" + accessKeyOverride
        + ", isAllowUntrusted=" + allowUntrusted
        + ", accessKeyRegistry=" + accessKeyRegistry
        + "}";
  }

  /**
   * Creates a preinitialized instance of {@code SelectionServerOptions}.
   * @param url the value for url
   * @param isServerOverridden the value for serverOverridden 
   * @param accessKeyOverride the value for accessKeyOverride 
   * @param isAllowUntrusted the value for allowUntrusted 
   * @param accessKeyRegistry the value for accessKeyRegistry 
   * @return an immutable SelectionServerOptions
   */
  public static SelectionServerOptions create(
      @Nullable URI url,
      boolean isServerOverridden,
      @Nullable String accessKeyOverride,
      boolean isAllowUntrusted,
      AccessKeyRegistry accessKeyRegistry) {
    return new SelectionServerOptionsImpl(
        url,
        isServerOverridden,
        accessKeyOverride,
        isAllowUntrusted,
        accessKeyRegistry);
  }
}
