package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import org.immutables.value.Generated;

import static java.util.Objects.requireNonNull;

@SuppressFBWarnings
@Generated(from = "TestSelector.TestIdSelector", generator = "Immutables")
final class ImmutableTestIdSelector implements TestSelector.TestIdSelector {
  private final TestId testId;

  private ImmutableTestIdSelector() {
    this.testId = null;
  }

  private ImmutableTestIdSelector(TestId testId) {
    this.testId = requireNonNull(testId, "testId");
  }

  @Override
  public TestId getTestId() {
    return testId;
  }

  @Override
  public boolean equals(Object another) {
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

  public static TestSelector.TestIdSelector of(TestId testId) {
    return new ImmutableTestIdSelector(testId);
  }
}
