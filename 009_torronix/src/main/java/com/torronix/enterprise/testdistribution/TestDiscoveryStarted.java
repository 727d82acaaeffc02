package com.torronix.enterprise.testdistribution;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestDiscoveryStarted", generator = "Immutables")
@SuppressFBWarnings
final class TestDiscoveryStarted implements TestDiscoveryStartedEvent {

  private final Instant instant;

  private TestDiscoveryStarted() {
    this.instant = null;
  }

  private TestDiscoveryStarted(Instant instant) {
    this.instant = Objects.requireNonNull(instant, "instant");
  }

  /**
   * This instance is equal to all instances of {@code TestDiscoveryStarted} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof TestDiscoveryStarted
        && isEqualTo((TestDiscoveryStarted) another);
  }

  private boolean isEqualTo(TestDiscoveryStarted another) {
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
   * Creates an immutable instance of {@link TestDiscoveryStarted TestDiscoveryStarted}.
   * @param instant The value for the {@code instant} attribute
   * @return An immutable TestDiscoveryStarted instance
   */
  public static TestDiscoveryStartedEvent of(Instant instant) {
    return new TestDiscoveryStarted(instant);
  }
}
