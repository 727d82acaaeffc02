package com.torronix.enterprise.testing.messages;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import org.immutables.value.Generated;

@Generated(from = "TestRetryConfig", generator = "Immutables")
@SuppressFBWarnings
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

  /**
   * @return The value of the {@code maxRetries} attribute
   */
  @Override
  public int getMaxRetries() {
    return maxRetries;
  }

  /**
   * @return The value of the {@code maxFailures} attribute
   */
  @Override
  public int getMaxFailures() {
    return maxFailures;
  }

  /**
   * This instance is equal to all instances of {@code TestRetryConfigValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof TestRetryConfigValue
        && equalTo((TestRetryConfigValue) another);
  }

  private boolean equalTo(TestRetryConfigValue another) {
    return maxRetries == another.maxRetries
        && maxFailures == another.maxFailures;
  }

  /**
   * Computes a hash code from attributes: {@code maxRetries}, {@code maxFailures}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + maxRetries;
    h += (h << 5) + maxFailures;
    return h;
  }

  /**
   * Prints the immutable value {@code TestRetryConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestRetryConfig{"
        + "maxRetries=" + maxRetries
        + ", maxFailures=" + maxFailures
        + "}";
  }

  /**
   * Constructs a new immutable {@code TestRetryConfig} instance.
   * @param maxRetries The value for the {@code maxRetries} attribute
   * @param maxFailures The value for the {@code maxFailures} attribute
   * @return An immutable TestRetryConfig instance
   */
  public static TestRetryConfig of(int maxRetries, int maxFailures) {
    return new TestRetryConfigValue(maxRetries, maxFailures);
  }
}
