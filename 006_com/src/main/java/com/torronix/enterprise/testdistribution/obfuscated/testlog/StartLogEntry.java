package com.torronix.enterprise.testdistribution.obfuscated.testlog;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.gradle.api.internal.tasks.testing.TestDescriptorInternal;
import org.gradle.api.internal.tasks.testing.TestStartEvent;
import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestStartLogItem", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class StartLogEntry implements StartLogItem {
  private final TestDescriptorInternal testDescriptor;
  private final TestStartEvent testStartEvent;

  private StartLogEntry() {
    this.testDescriptor = null;
    this.testStartEvent = null;
  }

  private StartLogEntry(TestDescriptorInternal testDescriptor, TestStartEvent testStartEvent) {
    this.testDescriptor = Objects.requireNonNull(testDescriptor, "testDescriptor");
    this.testStartEvent = Objects.requireNonNull(testStartEvent, "testStartEvent");
  }

  /**
   * @return The value of the {@code testDescriptor} attribute
   */
  @Override
  public TestDescriptorInternal getTestDescriptor() {
    return testDescriptor;
  }

  /**
   * @return The value of the {@code testStartEvent} attribute
   */
  @Override
  public TestStartEvent getTestStartEvent() {
    return testStartEvent;
  }

  /**
   * This instance is equal to all instances of {@code StartLogEntry} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof StartLogEntry
        && sameAs(0, (StartLogEntry) another);
  }

  private boolean sameAs(int unused, StartLogEntry another) {
    return testDescriptor.equals(another.testDescriptor)
        && testStartEvent.equals(another.testStartEvent);
  }

  /**
   * Computes a hash code from attributes: {@code testDescriptor}, {@code testStartEvent}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + testDescriptor.hashCode();
    h += (h << 5) + testStartEvent.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code StartLogEntry} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestStartLogItem{"
        + "testDescriptor=" + testDescriptor
        + ", testStartEvent=" + testStartEvent
        + "}";
  }

  /**
   * Construct a new immutable {@code StartLogEntry} instance.
   * @param testDescriptor The value for the {@code testDescriptor} attribute
   * @param testStartEvent The value for the {@code testStartEvent} attribute
   * @return An immutable StartLogEntry instance
   */
  public static StartLogItem of(TestDescriptorInternal testDescriptor, TestStartEvent testStartEvent) {
    return new StartLogEntry(testDescriptor, testStartEvent);
  }
}
