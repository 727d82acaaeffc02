package com.torronix.enterprise.testdistribution.client.model;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestDiscoveryStarted", generator = "Immutables")
@SuppressFBWarnings
final class DiscoveryStartedEvent implements TestDiscoveryStarted {
  private final Instant instant;

  private DiscoveryStartedEvent() {
    this.instant = null;
  }

  private DiscoveryStartedEvent(Instant instant) {
    this.instant = Objects.requireNonNull(instant, "instant");
  }

  /**
   * @return The value of the {@code instant} attribute
   */
  @Override
  public Instant getInstant() {
    return instant;
  }

  /**
   * This instance is equal to all instances of {@code DiscoveryStartedEvent} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof DiscoveryStartedEvent
        && isEqualTo((DiscoveryStartedEvent) another);
  }

  private boolean isEqualTo(DiscoveryStartedEvent another) {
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
   * Constructs a new immutable {@code TestDiscoveryStarted} instance.
   * @param instant The value for the {@code instant} attribute
   * @return An immutable TestDiscoveryStarted instance
   */
  public static TestDiscoveryStarted of(Instant instant) {
    return new DiscoveryStartedEvent(instant);
  }
}
