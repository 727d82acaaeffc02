package com.torronix.enterprise.testdistribution.obfuscated.events;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Immutable
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Generated(from = "TestPartitionFinished", generator = "Immutables")
final class TestPartitionFinishedValue implements TestPartitionFinished {
  private final Instant instant;
  private final @Nullable Throwable error;
  private final boolean passed;
  private final int retries;

  private TestPartitionFinishedValue() {
    this.instant = null;
    this.error = null;
    this.passed = false;
    this.retries = 0;
  }

  private TestPartitionFinishedValue(Instant instant, @Nullable Throwable error, boolean isPassed, int retries) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.error = error;
    this.passed = isPassed;
    this.retries = retries;
  }

  /**
   * @return The value of the {@code instant} attribute
   */
  @Override
  public Instant getInstant() {
    return instant;
  }

  /**
   * @return The value of the {@code error} attribute
   */
  @Override
  public @Nullable Throwable getError() {
    return error;
  }

  /**
   * @return The value of the {@code isPassed} attribute
   */
  @Override
  public boolean isPassed() {
    return passed;
  }

  /**
   * @return The value of the {@code retries} attribute
   */
  @Override
  public int getRetries() {
    return retries;
  }

  /**
   * This instance is equal to all instances of {@code TestPartitionFinishedValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestPartitionFinishedValue
        && equalsFields((TestPartitionFinishedValue) another);
  }

  private boolean equalsFields(TestPartitionFinishedValue another) {
    return instant.equals(another.instant)
        && Objects.equals(error, another.error)
        && passed == another.passed
        && retries == another.retries;
  }

  /**
   * Computes a hash code from attributes: {@code instant}, {@code error}, {@code isPassed}, {@code retries}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + Objects.hashCode(error);
    h += (h << 5) + Boolean.hashCode(passed);
    h += (h << 5) + retries;
    return h;
  }

  /**
   * Prints the immutable value {@code TestPartitionFinished} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestPartitionFinished"
        + "{instant=" + instant
        + ", error=" + error
        + ", isPassed=" + passed
        + ", retries=" + retries
        + "}";
  }

  /**
   * Construct a new immutable {@code TestPartitionFinished} instance.
   * @param instant The value for the {@code instant} attribute
   * @param error The value for the {@code error} attribute
   * @param isPassed The value for the {@code isPassed} attribute
   * @param retries The value for the {@code retries} attribute
   * @return An immutable TestPartitionFinished instance
   */
  public static TestPartitionFinished create(Instant instant, @Nullable Throwable error, boolean isPassed, int retries) {
    return new TestPartitionFinishedValue(instant, error, isPassed, retries);
  }
}
