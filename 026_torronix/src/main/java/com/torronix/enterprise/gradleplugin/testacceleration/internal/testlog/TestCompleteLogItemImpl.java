package com.torronix.enterprise.gradleplugin.testacceleration.internal.testlog;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.gradle.api.internal.tasks.testing.TestCompleteEvent;
import org.immutables.value.Generated;

@Generated(from = "TestCompleteLogItem", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class TestCompleteLogItemImpl implements TestCompleteLogItem {
  private final Object testId;
  private final TestCompleteEvent testCompleteEvent;

  private TestCompleteLogItemImpl() {
    this.testId = null;
    this.testCompleteEvent = null;
  }

  private TestCompleteLogItemImpl(Object testId, TestCompleteEvent testCompleteEvent) {
    this.testId = Objects.requireNonNull(testId, "testId");
    this.testCompleteEvent = Objects.requireNonNull(testCompleteEvent, "testCompleteEvent");
  }

  /**
   * The ID of the test that is being completed.
   */
  @Override
  public Object getTestId() {
    return testId;
  }

  /**
   * Data about the test that is being completed.
   */
  @Override
  public TestCompleteEvent getTestCompleteEvent() {
    return testCompleteEvent;
  }

  /**
   * This instance is equal to all instances of {@code TestCompleteLogItemImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestCompleteLogItemImpl
        && equalTo(0, (TestCompleteLogItemImpl) another);
  }

  private boolean equalTo(int synthetic, TestCompleteLogItemImpl another) {
    return testId.equals(another.testId)
        && testCompleteEvent.equals(another.testCompleteEvent);
  }

  /**
   * Computes a hash code from attributes: {@code testId}, {@code testCompleteEvent}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + testId.hashCode();
    h += (h << 5) + testCompleteEvent.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestCompleteLogItem} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestCompleteLogItem{"
        + "testId=" + testId
        + ", testCompleteEvent=" + testCompleteEvent
        + "}";
  }

  /**
   * Construct a new immutable {@code TestCompleteLogItem} instance.
   * @param testId The value for the {@code testId} attribute
   * @param testCompleteEvent The value for the {@code testCompleteEvent} attribute
   * @return An immutable TestCompleteLogItem instance
   */
  public static TestCompleteLogItem of(Object testId, TestCompleteEvent testCompleteEvent) {
    return new TestCompleteLogItemImpl(testId, testCompleteEvent);
  }
}
