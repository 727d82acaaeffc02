package com.torronix.enterprise.testacceleration.client.selection.coverage;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "DownloadPartialCodeCoverageRequestConfig", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
final class ImmutableCoverageRequestConfig implements CoverageRequestConfig {
  private final Duration timeout;
  private final Duration delayBetweenRetries;
  private final Duration maxRetriesDuration;

  private ImmutableCoverageRequestConfig(
      Duration timeout,
      Duration delayBetweenRetries,
      Duration maxRetriesDuration) {
    this.timeout = Objects.requireNonNull(timeout, "timeout");
    this.delayBetweenRetries = Objects.requireNonNull(delayBetweenRetries, "delayBetweenRetries");
    this.maxRetriesDuration = Objects.requireNonNull(maxRetriesDuration, "maxRetriesDuration");
  }

  private ImmutableCoverageRequestConfig() {
    this.timeout = null;
    this.delayBetweenRetries = null;
    this.maxRetriesDuration = null;
  }

  /**
   * @return The value of the {@code timeout} attribute
   */
  @Override
  public Duration timeout() {
    return timeout;
  }

  /**
   * @return The value of the {@code delayBetweenRetries} attribute
   */
  @Override
  public Duration delayBetweenRetries() {
    return delayBetweenRetries;
  }

  /**
   * @return The value of the {@code maxRetriesDuration} attribute
   */
  @Override
  public Duration maxRetriesDuration() {
    return maxRetriesDuration;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCoverageRequestConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCoverageRequestConfig
        && equalTo(0, (ImmutableCoverageRequestConfig) another);
  }

  private boolean equalTo(int synthetic, ImmutableCoverageRequestConfig another) {
    return timeout.equals(another.timeout)
        && delayBetweenRetries.equals(another.delayBetweenRetries)
        && maxRetriesDuration.equals(another.maxRetriesDuration);
  }

  /**
   * Computes a hash code from attributes: {@code timeout}, {@code delayBetweenRetries}, {@code maxRetriesDuration}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + timeout.hashCode();
    h += (h << 5) + delayBetweenRetries.hashCode();
    h += (h << 5) + maxRetriesDuration.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code DownloadPartialCodeCoverageRequestConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "DownloadPartialCodeCoverageRequestConfig{"
        + "timeout=" + timeout
        + ", delayBetweenRetries=" + delayBetweenRetries
        + ", maxRetriesDuration=" + maxRetriesDuration
        + "}";
  }

  /**
   * Construct a new immutable {@code ImmutableCoverageRequestConfig} instance.
   * @param timeout The value for the {@code timeout} attribute
   * @param delayBetweenRetries The value for the {@code delayBetweenRetries} attribute
   * @param maxRetriesDuration The value for the {@code maxRetriesDuration} attribute
   * @return An immutable ImmutableCoverageRequestConfig instance
   */
  public static CoverageRequestConfig of(Duration timeout, Duration delayBetweenRetries, Duration maxRetriesDuration) {
    return new ImmutableCoverageRequestConfig(timeout, delayBetweenRetries, maxRetriesDuration);
  }
}
