package com.torronix.enterprise.testdistribution.obfuscated.model;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "TestExecutionFinished", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class TestExecutionFinishedImpl
    implements TestCompletedMessage
{
  private final Instant instant;
  private final TestId testId;
  private final TestResult2 testResult;

  private TestExecutionFinishedImpl() {
    this.instant = null;
    this.testId = null;
    this.testResult = null;
  }

  private TestExecutionFinishedImpl(
      Instant instant,
      TestId testId,
      TestResult2 testResult) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.testId = Objects.requireNonNull(testId, "testId");
    this.testResult = Objects.requireNonNull(testResult, "testResult");
  }

  @Override
  public Instant getInstant() {
    return instant;
  }

  @Override
  public TestId getTestId() {
    return testId;
  }

  @Override
  public TestResult2 getTestResult() {
    return testResult;
  }

  /**
   * This instance is equal to all instances of {@code TestExecutionFinishedImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestExecutionFinishedImpl
        && equalTo((TestExecutionFinishedImpl) another);
  }

  private boolean equalTo(TestExecutionFinishedImpl another) {
    return instant.equals(another.instant)
        && testId.equals(another.testId)
        && testResult.equals(another.testResult);
  }

  /**
   * Computes a hash code from attributes: {@code instant}, {@code testId}, {@code testResult}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + testId.hashCode();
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
        + "instant=" + instant
        + ", testId=" + testId
        + ", testResult=" + testResult
        + "}";
  }

  /**
   * Construct a new immutable {@code TestExecutionFinished} instance.
   * @param instant The value for the {@code instant} attribute
   * @param testId The value for the {@code testId} attribute
   * @param testResult The value for the {@code testResult} attribute
   * @return An immutable TestExecutionFinishedImpl instance
   */
  public static TestCompletedMessage of(Instant instant, TestId testId, TestResult2 testResult) {
    return new TestExecutionFinishedImpl(instant, testId, testResult);
  }
}
