package com.torronix.enterprise.gradleplugin.testacceleration.internal.testlog;

import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "TestFailureLogItem", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class TestFailureLogItemImpl implements TestFailureLogItem {
  private final Object testId;
  private final @Nullable Throwable throwable;

  private TestFailureLogItemImpl() {
    this.testId = null;
    this.throwable = null;
  }

  private TestFailureLogItemImpl(Object testId, @Nullable Throwable throwable) {
    this.testId = Objects.requireNonNull(testId, "testId");
    this.throwable = throwable;
  }

  /**
   * The ID of the test that failed.
   */
  @Override
  public Object getTestId() {
    return testId;
  }

  /**
   * The test failure.
   */
  @Override
  public @Nullable Throwable getThrowable() {
    return throwable;
  }

  /**
   * This instance is equal to all instances of {@code TestFailureLogItemImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestFailureLogItemImpl
        && equalTo(0, (TestFailureLogItemImpl) another);
  }

  private boolean equalTo(int synthetic, TestFailureLogItemImpl another) {
    return testId.equals(another.testId)
        && Objects.equals(throwable, another.throwable);
  }

  /**
   * Computes a hash code from attributes: {@code testId}, {@code throwable}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + testId.hashCode();
    h += (h << 5) + Objects.hashCode(throwable);
    return h;
  }

  /**
   * Prints the immutable value {@code TestFailureLogItem} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestFailureLogItem{"
        + "testId=" + testId
        + ", throwable=" + throwable
        + "}";
  }

  /**
   * Construct a new immutable {@code TestFailureLogItem} instance.
   * @param testId The value for the {@code testId} attribute
   * @param throwable The value for the {@code throwable} attribute
   * @return An immutable TestFailureLogItem instance
   */
  public static TestFailureLogItem of(Object testId, @Nullable Throwable throwable) {
    return new TestFailureLogItemImpl(testId, throwable);
  }
}
