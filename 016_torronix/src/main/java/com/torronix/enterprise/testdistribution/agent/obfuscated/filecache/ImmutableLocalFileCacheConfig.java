package com.torronix.enterprise.testdistribution.agent.obfuscated.filecache;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.time.Duration;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "LocalFileCacheConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ImmutableLocalFileCacheConfig implements LocalFileCacheConfig {
  private final Path cacheDir;
  private final boolean cleanupEnabled;
  private final Duration cleanupInterval;
  private final Duration retentionPeriod;

  private ImmutableLocalFileCacheConfig() {
    this.cacheDir = null;
    this.cleanupEnabled = false;
    this.cleanupInterval = null;
    this.retentionPeriod = null;
  }

  private ImmutableLocalFileCacheConfig(
      Path cacheDir,
      boolean isCleanupEnabled,
      Duration cleanupInterval,
      Duration retentionPeriod) {
    this.cacheDir = Objects.requireNonNull(cacheDir, "cacheDir");
    this.cleanupEnabled = isCleanupEnabled;
    this.cleanupInterval = Objects.requireNonNull(cleanupInterval, "cleanupInterval");
    this.retentionPeriod = Objects.requireNonNull(retentionPeriod, "retentionPeriod");
  }

  /**
   * @return The value of the {@code cacheDir} attribute
   */
  @Override
  public Path getCacheDir() {
    return cacheDir;
  }

  /**
   * @return The value of the {@code cleanupEnabled} attribute
   */
  @Override
  public boolean isCleanupEnabled() {
    return cleanupEnabled;
  }

  /**
   * @return The value of the {@code cleanupInterval} attribute
   */
  @Override
  public Duration getCleanupInterval() {
    return cleanupInterval;
  }

  /**
   * @return The value of the {@code retentionPeriod} attribute
   */
  @Override
  public Duration getRetentionPeriod() {
    return retentionPeriod;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableLocalFileCacheConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLocalFileCacheConfig
        && equalTo(0, (ImmutableLocalFileCacheConfig) another);
  }

  private boolean equalTo(int synthetic, ImmutableLocalFileCacheConfig another) {
    return cacheDir.equals(another.cacheDir)
        && cleanupEnabled == another.cleanupEnabled
        && cleanupInterval.equals(another.cleanupInterval)
        && retentionPeriod.equals(another.retentionPeriod);
  }

  /**
   * Computes a hash code from attributes: {@code cacheDir}, {@code cleanupEnabled}, {@code cleanupInterval}, {@code retentionPeriod}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + cacheDir.hashCode();
    h += (h << 5) + Boolean.hashCode(cleanupEnabled);
    h += (h << 5) + cleanupInterval.hashCode();
    h += (h << 5) + retentionPeriod.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code LocalFileCacheConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "LocalFileCacheConfig{"
        + "cacheDir=" + cacheDir
        + ", isCleanupEnabled=" + cleanupEnabled
        + ", cleanupInterval=" + cleanupInterval
        + ", retentionPeriod=" + retentionPeriod
        + "}";
  }

  /**
   * Construct a new immutable {@code LocalFileCacheConfig} instance.
   * @param cacheDir The value for the {@code cacheDir} attribute
   * @param isCleanupEnabled The value for the {@code cleanupEnabled} attribute
   * @param cleanupInterval The value for the {@code cleanupInterval} attribute
   * @param retentionPeriod The value for the {@code retentionPeriod} attribute
   * @return An immutable LocalFileCacheConfig instance
   */
  public static LocalFileCacheConfig of(Path cacheDir, boolean isCleanupEnabled, Duration cleanupInterval, Duration retentionPeriod) {
    return new ImmutableLocalFileCacheConfig(cacheDir, isCleanupEnabled, cleanupInterval, retentionPeriod);
  }
}
