package com.torronix.enterprise.gradleplugin.testacceleration.internal.testlog;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.gradle.api.tasks.testing.TestOutputEvent;
import org.immutables.value.Generated;

@Generated(from = "TestOutputLogItem", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class TestOutputLogItemImpl implements TestOutputLogItem {
  private final Object testId;
  private final TestOutputEvent testOutputEvent;

  private TestOutputLogItemImpl() {
    this.testId = null;
    this.testOutputEvent = null;
  }

  private TestOutputLogItemImpl(Object testId, TestOutputEvent testOutputEvent) {
    this.testId = Objects.requireNonNull(testId, "testId");
    this.testOutputEvent = Objects.requireNonNull(testOutputEvent, "testOutputEvent");
  }

  /**
   * The ID of the test that is generating this output.
   */
  @Override
  public Object getTestId() {
    return testId;
  }

  /**
   * Output data for the current test.
   */
  @Override
  public TestOutputEvent getTestOutputEvent() {
    return testOutputEvent;
  }

  /**
   * This instance is equal to all instances of {@code TestOutputLogItemImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestOutputLogItemImpl
        && equalTo(0, (TestOutputLogItemImpl) another);
  }

  private boolean equalTo(int synthetic, TestOutputLogItemImpl another) {
    return testId.equals(another.testId)
        && testOutputEvent.equals(another.testOutputEvent);
  }

  /**
   * Computes a hash code from attributes: {@code testId}, {@code testOutputEvent}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + testId.hashCode();
    h += (h << 5) + testOutputEvent.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestOutputLogItem} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestOutputLogItem{"
        + "testId=" + testId
        + ", testOutputEvent=" + testOutputEvent
        + "}";
  }

  /**
   * Construct a new immutable {@code TestOutputLogItem} instance.
   * @param testId The value for the {@code testId} attribute
   * @param testOutputEvent The value for the {@code testOutputEvent} attribute
   * @return An immutable TestOutputLogItem instance
   */
  public static TestOutputLogItem of(Object testId, TestOutputEvent testOutputEvent) {
    return new TestOutputLogItemImpl(testId, testOutputEvent);
  }
}
