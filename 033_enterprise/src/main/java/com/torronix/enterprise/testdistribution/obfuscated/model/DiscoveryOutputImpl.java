package com.torronix.enterprise.testdistribution.obfuscated.model;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "TestDiscoveryOutputGenerated", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class DiscoveryOutputImpl
    implements OutputMessage
{
  private final Instant instant;
  private final OutputEvent.OutputDestination destination;
  private final String message;

  private DiscoveryOutputImpl() {
    this.instant = null;
    this.destination = null;
    this.message = null;
  }

  private DiscoveryOutputImpl(Instant instant, OutputEvent.OutputDestination destination, String message) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.destination = Objects.requireNonNull(destination, "destination");
    this.message = Objects.requireNonNull(message, "message");
  }

  @Override
  public Instant getInstant() {
    return instant;
  }

  @Override
  public OutputEvent.OutputDestination getDestination() {
    return destination;
  }

  @Override
  public String getMessage() {
    return message;
  }

  /**
   * This instance is equal to all instances of {@code DiscoveryOutputImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof DiscoveryOutputImpl
        && equalTo((DiscoveryOutputImpl) another);
  }

  private boolean equalTo(DiscoveryOutputImpl another) {
    return instant.equals(another.instant)
        && destination.equals(another.destination)
        && message.equals(another.message);
  }

  /**
   * Computes a hash code from attributes: {@code instant}, {@code destination}, {@code message}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + destination.hashCode();
    h += (h << 5) + message.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestDiscoveryOutputGenerated} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestDiscoveryOutputGenerated{"
        + "instant=" + instant
        + ", destination=" + destination
        + ", message=" + message
        + "}";
  }

  /**
   * Construct a new immutable {@code TestDiscoveryOutputGenerated} instance.
   * @param instant The value for the {@code instant} attribute
   * @param destination The value for the {@code destination} attribute
   * @param message The value for the {@code message} attribute
   * @return An immutable DiscoveryOutputImpl instance
   */
  public static OutputMessage of(Instant instant, OutputEvent.OutputDestination destination, String message) {
    return new DiscoveryOutputImpl(instant, destination, message);
  }
}
