package com.torronix.enterprise.testdistribution.client.launcher;

import com.torronix.enterprise.testdistribution.obfuscated.model.TestPlan;
import com.torronix.enterprise.testdistribution.obfuscated.model.ThrowableDescription;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestDiscoveryFinished", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class TestDiscoveryFinished implements DiscoveryFinishedEvent {
  private final Instant instant;
  private final @Nullable TestPlan testPlan;
  private final @Nullable ThrowableDescription discoveryFailure;

  private TestDiscoveryFinished() {
    this.instant = null;
    this.testPlan = null;
    this.discoveryFailure = null;
  }

  private TestDiscoveryFinished(
      Instant instant,
      @Nullable TestPlan testPlan,
      @Nullable ThrowableDescription discoveryFailure) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.testPlan = testPlan;
    this.discoveryFailure = discoveryFailure;
  }

  /**
   * @return The value of the {@code instant} attribute
   */
  @Override
  public Instant getInstant() {
    return instant;
  }

  /**
   * @return The value of the {@code testPlan} attribute
   */
  @Override
  public @Nullable TestPlan getTestPlan() {
    return testPlan;
  }

  /**
   * @return The value of the {@code discoveryFailure} attribute
   */
  @Override
  public @Nullable ThrowableDescription getDiscoveryFailure() {
    return discoveryFailure;
  }

  /**
   * This instance is equal to all instances of {@code TestDiscoveryFinished} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestDiscoveryFinished
        && isEqualTo((TestDiscoveryFinished) another);
  }

  private boolean isEqualTo(TestDiscoveryFinished another) {
    return instant.equals(another.instant)
        && Objects.equals(testPlan, another.testPlan)
        && Objects.equals(discoveryFailure, another.discoveryFailure);
  }

  /**
   * Computes a hash code from attributes: {@code instant}, {@code testPlan}, {@code discoveryFailure}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int hash = 5381;
    hash += (hash << 5) + instant.hashCode();
    hash += (hash << 5) + Objects.hashCode(testPlan);
    hash += (hash << 5) + Objects.hashCode(discoveryFailure);
    return hash;
  }

  /**
   * Prints the immutable value {@code TestDiscoveryFinished} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestDiscoveryFinished{"
        + "instant=" + instant
        + ", testPlan=" + testPlan
        + ", discoveryFailure=" + discoveryFailure
        + "}";
  }

  /**
   * Construct a new immutable {@code TestDiscoveryFinished} instance.
   * @param instant The value for the {@code instant} attribute
   * @param testPlan The value for the {@code testPlan} attribute
   * @param discoveryFailure The value for the {@code discoveryFailure} attribute
   * @return An immutable TestDiscoveryFinished instance
   */
  public static DiscoveryFinishedEvent of(Instant instant, @Nullable TestPlan testPlan, @Nullable ThrowableDescription discoveryFailure) {
    return new TestDiscoveryFinished(instant, testPlan, discoveryFailure);
  }
}
