package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "TestSelector.TestIdSelector", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
final class ImmutableTestIdSelector implements TestSelector.TestIdSelector {
  private final TestId testId;

  private ImmutableTestIdSelector() {
    this.testId = null;
  }

  private ImmutableTestIdSelector(TestId testId) {
    this.testId = Objects.requireNonNull(testId, "testId");
  }

  /**
   * @return The value of the {@code testId} attribute
   */
  @Override
  public TestId getTestId() {
    return testId;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTestIdSelector} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestIdSelector
        && equalTo(0, (ImmutableTestIdSelector) another);
  }

  private boolean equalTo(int synthetic, ImmutableTestIdSelector another) {
    return testId.equals(another.testId);
  }

  /**
   * Computes a hash code from attributes: {@code testId}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + testId.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestIdSelector} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestIdSelector{"
        + "testId=" + testId
        + "}";
  }

  /**
   * Construct a new immutable {@code TestIdSelector} instance.
   * @param testId The value for the {@code testId} attribute
   * @return An immutable TestIdSelector instance
   */
  public static TestSelector.TestIdSelector of(TestId testId) {
    return new ImmutableTestIdSelector(testId);
  }
}
