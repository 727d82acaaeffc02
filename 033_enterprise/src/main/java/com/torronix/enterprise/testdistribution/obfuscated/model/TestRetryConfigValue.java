package com.torronix.enterprise.testdistribution.obfuscated.model;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestRetryConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class TestRetryConfigValue implements TestRetryConfig {
  private final int maxRetries;
  private final int maxFailures;

  private TestRetryConfigValue() {
    this.maxRetries = 0;
    this.maxFailures = 0;
  }

  private TestRetryConfigValue(int maxRetries, int maxFailures) {
    this.maxRetries = maxRetries;
    this.maxFailures = maxFailures;
  }

  @Override
  public int getMaxRetries() {
    return maxRetries;
  }

  @Override
  public int getMaxFailures() {
    return maxFailures;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestRetryConfigValue
        && equalTo((TestRetryConfigValue) another);
  }

  private boolean equalTo(TestRetryConfigValue another) {
    return maxRetries == another.maxRetries
        && maxFailures == another.maxFailures;
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + maxRetries;
    h += (h << 5) + maxFailures;
    return h;
  }

  @Override
  public String toString() {
    return "TestRetryConfig{maxRetries=" + maxRetries + ", maxFailures=" + maxFailures + "}";
  }

  public static TestRetryConfig of(int maxRetries, int maxFailures) {
    return new TestRetryConfigValue(maxRetries, maxFailures);
  }
}
