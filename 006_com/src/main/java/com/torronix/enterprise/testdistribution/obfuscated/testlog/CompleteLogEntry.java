package com.torronix.enterprise.testdistribution.obfuscated.testlog;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.gradle.api.internal.tasks.testing.TestCompleteEvent;
import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestCompleteLogItem", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class CompleteLogEntry implements CompleteLogItem {
  private final Object testId;
  private final TestCompleteEvent testCompleteEvent;

  private CompleteLogEntry() {
    this.testId = null;
    this.testCompleteEvent = null;
  }

  private CompleteLogEntry(Object testId, TestCompleteEvent testCompleteEvent) {
    this.testId = Objects.requireNonNull(testId, "testId");
    this.testCompleteEvent = Objects.requireNonNull(testCompleteEvent, "testCompleteEvent");
  }

  /**
   * @return The value of the {@code testId} attribute
   */
  @Override
  public Object getTestId() {
    return testId;
  }

  /**
   * @return The value of the {@code testCompleteEvent} attribute
   */
  @Override
  public TestCompleteEvent getTestCompleteEvent() {
    return testCompleteEvent;
  }

  /**
   * This instance is equal to all instances of {@code CompleteLogEntry} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof CompleteLogEntry
        && sameAs(0, (CompleteLogEntry) another);
  }

  private boolean sameAs(int unused, CompleteLogEntry another) {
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
   * Prints the immutable value {@code CompleteLogEntry} with attribute values.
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
   * Construct a new immutable {@code CompleteLogEntry} instance.
   * @param testId The value for the {@code testId} attribute
   * @param testCompleteEvent The value for the {@code testCompleteEvent} attribute
   * @return An immutable CompleteLogEntry instance
   */
  public static CompleteLogItem of(Object testId, TestCompleteEvent testCompleteEvent) {
    return new CompleteLogEntry(testId, testCompleteEvent);
  }
}
