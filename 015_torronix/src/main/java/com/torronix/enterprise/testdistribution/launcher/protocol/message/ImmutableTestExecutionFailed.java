package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestExecutionFailed", generator = "Immutables")
@SuppressFBWarnings()
@SuppressWarnings({"all"})
final class ImmutableTestExecutionFailed implements TestExecutionFailed {
  private final TestFailure2 failure;
  private final boolean isRecoverableFailure;

  private ImmutableTestExecutionFailed() {
    this.failure = null;
    this.isRecoverableFailure = false;
  }

  private ImmutableTestExecutionFailed(TestFailure2 failure, boolean isRecoverableFailure) {
    this.failure = Objects.requireNonNull(failure, "failure");
    this.isRecoverableFailure = isRecoverableFailure;
  }

  /**
   * @return The value of the {@code failure} attribute
   */
  @Override
  public TestFailure2 getFailure() {
    return failure;
  }

  /**
   * @return The value of the {@code isRecoverableFailure} attribute
   */
  @Override
  public boolean isRecoverableFailure() {
    return isRecoverableFailure;
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestExecutionFailed
        && equalTo(0, (ImmutableTestExecutionFailed) another);
  }

  private boolean equalTo(int synthetic, ImmutableTestExecutionFailed another) {
    return failure.equals(another.failure)
        && isRecoverableFailure == another.isRecoverableFailure;
  }

  /**
   * Computes a hash code from the attribute values.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + failure.hashCode();
    h += (h << 5) + Boolean.hashCode(isRecoverableFailure);
    return h;
  }

  /**
   * Prints the immutable value {@code TestExecutionFailed} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestExecutionFailed{"
        + "failure=" + failure
        + ", isRecoverableFailure=" + isRecoverableFailure
        + "}";
  }

  /**
   * Construct a new immutable {@code TestExecutionFailed} instance.
   * @param failure The value for the {@code failure} attribute
   * @param isRecoverableFailure The value for the {@code isRecoverableFailure} attribute
   * @return An immutable TestExecutionFailed instance
   */
  public static TestExecutionFailed of(TestFailure2 failure, boolean isRecoverableFailure) {
    return new ImmutableTestExecutionFailed(failure, isRecoverableFailure);
  }
}
