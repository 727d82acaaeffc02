package com.torronix.enterprise.testing.messages;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestsDiscoveredMessage", generator = "Immutables")
@SuppressFBWarnings
final class TestsDiscoveredMessageValue
    implements TestsDiscoveredMessage {
  private final TestPlan testPlan;

  private TestsDiscoveredMessageValue() {
    this.testPlan = null;
  }

  private TestsDiscoveredMessageValue(TestPlan testPlan) {
    this.testPlan = Objects.requireNonNull(testPlan, "testPlan");
  }

  /**
   * @return The value of the {@code testPlan} attribute
   */
  @Override
  public TestPlan getTestPlan() {
    return testPlan;
  }

  /**
   * This instance is equal to all instances of {@code TestsDiscoveredMessageValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof TestsDiscoveredMessageValue
        && equalTo((TestsDiscoveredMessageValue) another);
  }

  private boolean equalTo(TestsDiscoveredMessageValue another) {
    return testPlan.equals(another.testPlan);
  }

  /**
   * Computes a hash code from attributes: {@code testPlan}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + testPlan.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestsDiscoveredMessage} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestsDiscoveredMessage{"
        + "testPlan=" + testPlan
        + "}";
  }

  /**
   * Constructs a new immutable {@code TestsDiscoveredMessage} instance.
   * @param testPlan The value for the {@code testPlan} attribute
   * @return An immutable TestsDiscoveredMessage instance
   */
  public static TestsDiscoveredMessage of(TestPlan testPlan) {
    return new TestsDiscoveredMessageValue(testPlan);
  }
}
