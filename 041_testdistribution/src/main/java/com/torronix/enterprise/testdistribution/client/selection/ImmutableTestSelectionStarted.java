package com.torronix.enterprise.testdistribution.client.selection;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestSelectionStarted", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ImmutableTestSelectionStarted implements TimestampEvent {

  private final Instant timestamp;

  private ImmutableTestSelectionStarted() {
    this.timestamp = null;
  }

  private ImmutableTestSelectionStarted(Instant instant) {
    this.timestamp = Objects.requireNonNull(instant, "instant");
  }

  /**
   * @return The value of the {@code instant} attribute
   */
  @Override
  public Instant getTimestamp() {
    return timestamp;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTestSelectionStarted} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestSelectionStarted
        && equalTo(0, (ImmutableTestSelectionStarted) another);
  }

  private boolean equalTo(int synthetic, ImmutableTestSelectionStarted another) {
    return timestamp.equals(another.timestamp);
  }

  /**
   * Computes a hash code from attributes: {@code instant}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + timestamp.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestSelectionStarted} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestSelectionStarted{"
        + "instant=" + timestamp
        + "}";
  }

  /**
   * Construct a new immutable {@code TimestampEvent} instance.
   * @param instant The value for the {@code instant} attribute
   * @return An immutable TimestampEvent instance
   */
  public static TimestampEvent of(Instant instant) {
    return new ImmutableTestSelectionStarted(instant);
  }
}
