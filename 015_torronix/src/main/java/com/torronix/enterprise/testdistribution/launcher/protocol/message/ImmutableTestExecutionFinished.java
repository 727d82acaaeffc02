package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestExecutionFinished", generator = "Immutables")
@SuppressFBWarnings()
@SuppressWarnings({"all"})
final class ImmutableTestExecutionFinished implements TestExecutionFinished {
  private final TestId testId;
  private final Instant instant;
  private final TestResult2 testResult;

  private ImmutableTestExecutionFinished() {
    this.testId = null;
    this.instant = null;
    this.testResult = null;
  }

  private ImmutableTestExecutionFinished(TestId testId, Instant instant, TestResult2 testResult) {
    this.testId = Objects.requireNonNull(testId, "testId");
    this.instant = Objects.requireNonNull(instant, "instant");
    this.testResult = Objects.requireNonNull(testResult, "testResult");
  }

  /**
   * @return The value of the {@code testId} attribute
   */
  @Override
  public TestId getTestId() {
    return testId;
  }

  /**
   * @return The value of the {@code instant} attribute
   */
  @Override
  public Instant getInstant() {
    return instant;
  }

  /**
   * @return The value of the {@code testResult} attribute
   */
  @Override
  public TestResult2 getTestResult() {
    return testResult;
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestExecutionFinished
        && equalTo(0, (ImmutableTestExecutionFinished) another);
  }

  private boolean equalTo(int synthetic, ImmutableTestExecutionFinished another) {
    return testId.equals(another.testId)
        && instant.equals(another.instant)
        && testResult.equals(another.testResult);
  }

  /**
   * Computes a hash code from the attribute values.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + testId.hashCode();
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + testResult.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestExecutionFinished} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestExecutionFinished{"
        + "testId=" + testId
        + ", instant=" + instant
        + ", testResult=" + testResult
        + "}";
  }

  /**
   * Construct a new immutable {@code TestExecutionFinished} instance.
   * @param testId The value for the {@code testId} attribute
   * @param instant The value for the {@code instant} attribute
   * @param testResult The value for the {@code testResult} attribute
   * @return An immutable TestExecutionFinished instance
   */
  public static TestExecutionFinished of(TestId testId, Instant instant, TestResult2 testResult) {
    return new ImmutableTestExecutionFinished(testId, instant, testResult);
  }
}
