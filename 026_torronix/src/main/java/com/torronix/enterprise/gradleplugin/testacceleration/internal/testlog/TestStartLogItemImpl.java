package com.torronix.enterprise.gradleplugin.testacceleration.internal.testlog;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.gradle.api.internal.tasks.testing.TestDescriptorInternal;
import org.gradle.api.internal.tasks.testing.TestStartEvent;
import org.immutables.value.Generated;

@Generated(from = "TestStartLogItem", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class TestStartLogItemImpl implements TestStartLogItem {
  private final TestDescriptorInternal testDescriptor;
  private final TestStartEvent testStartEvent;

  private TestStartLogItemImpl() {
    this.testDescriptor = null;
    this.testStartEvent = null;
  }

  private TestStartLogItemImpl(TestDescriptorInternal testDescriptor, TestStartEvent testStartEvent) {
    this.testDescriptor = Objects.requireNonNull(testDescriptor, "testDescriptor");
    this.testStartEvent = Objects.requireNonNull(testStartEvent, "testStartEvent");
  }

  /**
   * Describes properties of the test that is being started.
   */
  @Override
  public TestDescriptorInternal getTestDescriptor() {
    return testDescriptor;
  }

  /**
   * Start event data about the test that is being started. For example, its start time.
   */
  @Override
  public TestStartEvent getTestStartEvent() {
    return testStartEvent;
  }

  /**
   * This instance is equal to all instances of {@code TestStartLogItemImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestStartLogItemImpl
        && equalTo(0, (TestStartLogItemImpl) another);
  }

  private boolean equalTo(int synthetic, TestStartLogItemImpl another) {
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
   * Prints the immutable value {@code TestStartLogItem} with attribute values.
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
   * Construct a new immutable {@code TestStartLogItem} instance.
   * @param testDescriptor The value for the {@code testDescriptor} attribute
   * @param testStartEvent The value for the {@code testStartEvent} attribute
   * @return An immutable TestStartLogItem instance
   */
  public static TestStartLogItem of(TestDescriptorInternal testDescriptor, TestStartEvent testStartEvent) {
    return new TestStartLogItemImpl(testDescriptor, testStartEvent);
  }
}
