package com.torronix.enterprise.testdistribution.obfuscated.selection;

import com.torronix.enterprise.testdistribution.obfuscated.authfailure.AccessKeyRegistry;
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
  private final @Nullable URI url;
  private final boolean serverOverridden;
  private final @Nullable String accessKeyOverride;
  private final boolean allowUntrusted;
  private final AccessKeyRegistry accessKeyRegistry;

  private ImmutableSelectionServerOptions() {
    this.url = null;
    this.serverOverridden = false;
    this.accessKeyOverride = null;
    this.allowUntrusted = false;
    this.accessKeyRegistry = null;
  }

  private ImmutableSelectionServerOptions(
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

  /**
   * @return The value of the {@code url} attribute
   */
  @Override
  public @Nullable URI getUrl() {
    return url;
  }

  /**
   * @return The value of the {@code serverOverridden} attribute
   */
  @Override
  public boolean isServerOverridden() {
    return serverOverridden;
  }

  /**
   * @return The value of the {@code accessKeyOverride} attribute
   */
  @Override
  public @Nullable String getAccessKeyOverride() {
    return accessKeyOverride;
  }

  /**
   * @return The value of the {@code allowUntrusted} attribute
   */
  @Override
  public boolean isAllowUntrusted() {
    return allowUntrusted;
  }

  /**
   * @return The value of the {@code accessKeyRegistry} attribute
   */
  @Override
  public AccessKeyRegistry getAccessKeyRegistry() {
    return accessKeyRegistry;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSelectionServerOptions} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSelectionServerOptions
        && equalTo(0, (ImmutableSelectionServerOptions) another);
  }

  private boolean equalTo(int synthetic, ImmutableSelectionServerOptions another) {
    return Objects.equals(url, another.url)
        && serverOverridden == another.serverOverridden
        && Objects.equals(accessKeyOverride, another.accessKeyOverride)
        && allowUntrusted == another.allowUntrusted
        && accessKeyRegistry.equals(another.accessKeyRegistry);
  }

  /**
   * Computes a hash code from attributes: {@code url}, {@code serverOverridden}, {@code accessKeyOverride}, {@code allowUntrusted}, {@code accessKeyRegistry}.
   * @return hashCode value
   */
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

  /**
   * Prints the immutable value {@code SelectionServerOptions} with attribute values.
   * @return A string representation of the value
   */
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
   * Construct a new immutable {@code SelectionServerOptions} instance.
   * @param url The value for the {@code url} attribute
   * @param isServerOverridden The value for the {@code serverOverridden} attribute
   * @param accessKeyOverride The value for the {@code accessKeyOverride} attribute
   * @param isAllowUntrusted The value for the {@code allowUntrusted} attribute
   * @param accessKeyRegistry The value for the {@code accessKeyRegistry} attribute
   * @return An immutable SelectionServerOptions instance
   */
  public static SelectionServerOptions of(
      @Nullable URI url,
      boolean isServerOverridden,
      @Nullable String accessKeyOverride,
      boolean isAllowUntrusted,
      AccessKeyRegistry accessKeyRegistry) {
    return new ImmutableSelectionServerOptions(
        url,
        isServerOverridden,
        accessKeyOverride,
        isAllowUntrusted,
        accessKeyRegistry);
  }

}
