package com.torronix.enterprise.testdistribution.client.launcher;

import com.torronix.enterprise.testdistribution.obfuscated.model.SelectTestsCommand;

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
final class TestDiscoveryStarted implements DiscoveryStartedEvent {
  private final Instant instant;
  private final SelectTestsCommand discoverTestsCommand;

  private TestDiscoveryStarted() {
    this.instant = null;
    this.discoverTestsCommand = null;
  }

  private TestDiscoveryStarted(Instant instant, SelectTestsCommand discoverTestsCommand) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.discoverTestsCommand = Objects.requireNonNull(discoverTestsCommand, "discoverTestsCommand");
  }

  /**
   * @return The value of the {@code instant} attribute
   */
  @Override
  public Instant getInstant() {
    return instant;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestDiscoveryStarted
        && isEqualTo((TestDiscoveryStarted) another);
  }

  private boolean isEqualTo(TestDiscoveryStarted another) {
    return instant.equals(another.instant)
        && discoverTestsCommand.equals(another.discoverTestsCommand);
  }

  /**
   * Computes a hash code from attributes: {@code instant}, {@code discoverTestsCommand}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int hash = 5381;
    hash += (hash << 5) + instant.hashCode();
    hash += (hash << 5) + discoverTestsCommand.hashCode();
    return hash;
  }

  /**
   * Prints the immutable value {@code TestDiscoveryStarted} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestDiscoveryStarted{"
        + "instant=" + instant
        + ", discoverTestsCommand=" + discoverTestsCommand
        + "}";
  }

  /**
   * Construct a new immutable {@code TestDiscoveryStarted} instance.
   * @param instant The value for the {@code instant} attribute
   * @param discoverTestsCommand The value for the {@code discoverTestsCommand} attribute
   * @return An immutable TestDiscoveryStarted instance
   */
  public static DiscoveryStartedEvent of(Instant instant, SelectTestsCommand discoverTestsCommand) {
    return new TestDiscoveryStarted(instant, discoverTestsCommand);
  }
}
