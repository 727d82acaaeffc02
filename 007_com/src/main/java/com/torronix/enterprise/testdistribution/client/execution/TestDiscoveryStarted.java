package com.torronix.enterprise.testdistribution.client.execution;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestDiscoveryStarted", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class TestDiscoveryStarted implements ExecutionTimestamp {
  private final Instant instant;

  private TestDiscoveryStarted() {
    this.instant = null;
  }

  private TestDiscoveryStarted(Instant instant) {
    this.instant = Objects.requireNonNull(instant, "instant");
  }

  /**
   * @return The value of the {@code instant} attribute
   */
  @Override
  public Instant getTimestamp() {
    return instant;
  }

  /**
   * This instance is equal to all instances of {@code TestDiscoveryStarted} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestDiscoveryStarted
        && sameAs((TestDiscoveryStarted) another);
  }

  private boolean sameAs(TestDiscoveryStarted another) {
    return instant.equals(another.instant);
  }

  /**
   * Computes a hash code from attributes: {@code instant}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestDiscoveryStarted} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestDiscoveryStarted{"
        + "instant=" + instant
        + "}";
  }

  /**
   * Construct a new immutable {@code TestDiscoveryStarted} instance.
   * @param instant The value for the {@code instant} attribute
   * @return An immutable TestDiscoveryStarted instance
   */
  public static ExecutionTimestamp of(Instant instant) {
    return new TestDiscoveryStarted(instant);
  }
}
