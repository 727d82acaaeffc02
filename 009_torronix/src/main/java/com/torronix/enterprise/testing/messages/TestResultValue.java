package com.torronix.enterprise.testing.messages;

import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestResult", generator = "Immutables")
@SuppressFBWarnings
final class TestResultValue
    implements TestResult {
  private final EstimatedPartitionValue status;
  private final @Nullable ThrowableValue throwable;

  private TestResultValue() {
    this.status = null;
    this.throwable = null;
  }

  private TestResultValue(
      EstimatedPartitionValue status,
      @Nullable ThrowableValue throwable) {
    this.status = Objects.requireNonNull(status, "status");
    this.throwable = throwable;
  }

  /**
   * @return The value of the {@code status} attribute
   */
  @Override
  public EstimatedPartitionValue getStatus() {
    return status;
  }

  /**
   * @return The value of the {@code throwable} attribute
   */
  @Override
  public @Nullable ThrowableValue getThrowable() {
    return throwable;
  }

  /**
   * This instance is equal to all instances of {@code TestResultValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof TestResultValue
        && equalTo((TestResultValue) another);
  }

  private boolean equalTo(TestResultValue another) {
    return status.equals(another.status)
        && Objects.equals(throwable, another.throwable);
  }

  /**
   * Computes a hash code from attributes: {@code status}, {@code throwable}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + status.hashCode();
    h += (h << 5) + Objects.hashCode(throwable);
    return h;
  }

  /**
   * Prints the immutable value {@code TestResult} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestResult{"
        + "status=" + status
        + ", throwable=" + throwable
        + "}";
  }

  /**
   * Constructs a new immutable {@code TestResult} instance.
   * @param status The value for the {@code status} attribute
   * @param throwable The value for the {@code throwable} attribute (can be {@code null})
   * @return An immutable TestResult instance
   */
  public static TestResult of(EstimatedPartitionValue status, @Nullable ThrowableValue throwable) {
    return new TestResultValue(status, throwable);
  }
}
