package com.torronix.enterprise.testdistribution.client.selection;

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
final class ImmutableSelectionServerOptions implements SelectionServerOptions {
  @Nullable private final URI url;
  private final boolean isServerOverridden;
  @Nullable private final String accessKeyOverride;
  private final boolean isAllowUntrusted;
  private final com.torronix.enterprise.testdistribution.obfuscated.av.b accessKeyRegistry;

  private ImmutableSelectionServerOptions() {
    this.url = null;
    this.isServerOverridden = false;
    this.accessKeyOverride = null;
    this.isAllowUntrusted = false;
    this.accessKeyRegistry = null;
  }

  private ImmutableSelectionServerOptions(
      @Nullable URI url,
      boolean isServerOverridden,
      @Nullable String accessKeyOverride,
      boolean isAllowUntrusted,
      com.torronix.enterprise.testdistribution.obfuscated.av.b accessKeyRegistry) {
    this.url = url;
    this.isServerOverridden = isServerOverridden;
    this.accessKeyOverride = accessKeyOverride;
    this.isAllowUntrusted = isAllowUntrusted;
    this.accessKeyRegistry = Objects.requireNonNull(accessKeyRegistry, "accessKeyRegistry");
  }

  @Override
  @Nullable
  public URI getUrl() {
    return url;
  }

  @Override
  public boolean isServerOverridden() {
    return isServerOverridden;
  }

  @Override
  @Nullable
  public String getAccessKeyOverride() {
    return accessKeyOverride;
  }

  @Override
  public boolean isAllowUntrusted() {
    return isAllowUntrusted;
  }

  @Override
  public com.torronix.enterprise.testdistribution.obfuscated.av.b getAccessKeyRegistry() {
    return accessKeyRegistry;
  }

  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSelectionServerOptions
        && fieldsEqual(0, (ImmutableSelectionServerOptions) another);
  }

  // The int parameter is unused; it only distinguishes this overload.
  private boolean fieldsEqual(int marker, ImmutableSelectionServerOptions another) {
    return Objects.equals(url, another.url)
        && isServerOverridden == another.isServerOverridden
        && Objects.equals(accessKeyOverride, another.accessKeyOverride)
        && isAllowUntrusted == another.isAllowUntrusted
        && accessKeyRegistry.equals(another.accessKeyRegistry);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(url);
    h += (h << 5) + Boolean.hashCode(isServerOverridden);
    h += (h << 5) + Objects.hashCode(accessKeyOverride);
    h += (h << 5) + Boolean.hashCode(isAllowUntrusted);
    h += (h << 5) + accessKeyRegistry.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "SelectionServerOptions{"
        + "url=" + url
        + ", isServerOverridden=" + isServerOverridden
        + ", accessKeyOverride=" + accessKeyOverride
        + ", isAllowUntrusted=" + isAllowUntrusted
        + ", accessKeyRegistry=" + accessKeyRegistry
        + "}";
  }

  public static SelectionServerOptions of(
      @Nullable URI url,
      boolean isServerOverridden,
      @Nullable String accessKeyOverride,
      boolean isAllowUntrusted,
      com.torronix.enterprise.testdistribution.obfuscated.av.b accessKeyRegistry) {
    return new ImmutableSelectionServerOptions(
        url,
        isServerOverridden,
        accessKeyOverride,
        isAllowUntrusted,
        accessKeyRegistry);
  }
}
