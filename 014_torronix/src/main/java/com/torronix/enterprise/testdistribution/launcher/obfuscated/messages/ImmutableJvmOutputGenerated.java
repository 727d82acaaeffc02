package com.torronix.enterprise.testdistribution.launcher.obfuscated.messages;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
      from = "JvmOutputGenerated",
      generator = "Immutables"
)
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class ImmutableJvmOutputGenerated implements JvmOutputGenerated {
  private final JvmOutput.OutputDestination destination;
  private final String message;

  private ImmutableJvmOutputGenerated() {
    this.destination = null;
    this.message = null;
  }

  private ImmutableJvmOutputGenerated(JvmOutput.OutputDestination destination, String message) {
    this.destination = Objects.requireNonNull(destination, "destination");
    this.message = Objects.requireNonNull(message, "message");
  }

  @Override
  public JvmOutput.OutputDestination getDestination() {
    return destination;
  }

  @Override
  public String getMessage() {
    return message;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableJvmOutputGenerated
        && equalsByValue((ImmutableJvmOutputGenerated) another);
  }

  private boolean equalsByValue(ImmutableJvmOutputGenerated another) {
    return destination.equals(another.destination)
        && message.equals(another.message);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + destination.hashCode();
    h += (h << 5) + message.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "JvmOutputGenerated{"
        + "destination=" + destination
        + ", message=" + message
        + "}";
  }

  public static JvmOutputGenerated of(JvmOutput.OutputDestination destination, String message) {
    return new ImmutableJvmOutputGenerated(destination, message);
  }
}
