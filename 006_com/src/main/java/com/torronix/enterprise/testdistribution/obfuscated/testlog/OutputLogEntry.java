package com.torronix.enterprise.testdistribution.obfuscated.testlog;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.gradle.api.tasks.testing.TestOutputEvent;
import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestOutputLogItem", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class OutputLogEntry implements OutputLogItem {
  private final Object testId;
  private final TestOutputEvent testOutputEvent;

  private OutputLogEntry() {
    this.testId = null;
    this.testOutputEvent = null;
  }

  private OutputLogEntry(Object testId, TestOutputEvent testOutputEvent) {
    this.testId = Objects.requireNonNull(testId, "testId");
    this.testOutputEvent = Objects.requireNonNull(testOutputEvent, "testOutputEvent");
  }

  /**
   * @return The value of the {@code testId} attribute
   */
  @Override
  public Object getTestId() {
    return testId;
  }

  /**
   * @return The value of the {@code testOutputEvent} attribute
   */
  @Override
  public TestOutputEvent getTestOutputEvent() {
    return testOutputEvent;
  }

  /**
   * This instance is equal to all instances of {@code OutputLogEntry} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof OutputLogEntry
        && sameAs(0, (OutputLogEntry) another);
  }

  private boolean sameAs(int unused, OutputLogEntry another) {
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
   * Prints the immutable value {@code OutputLogEntry} with attribute values.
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
   * Construct a new immutable {@code OutputLogEntry} instance.
   * @param testId The value for the {@code testId} attribute
   * @param testOutputEvent The value for the {@code testOutputEvent} attribute
   * @return An immutable OutputLogEntry instance
   */
  public static OutputLogItem of(Object testId, TestOutputEvent testOutputEvent) {
    return new OutputLogEntry(testId, testOutputEvent);
  }
}
