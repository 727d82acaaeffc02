package com.torronix.enterprise.testdistribution.launcher.obfuscated.messages;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
      from = "TestExecutionFinished",
      generator = "Immutables"
)
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class ImmutableTestExecutionFinished implements TestExecutionFinished {
  private final TestId testId;
  private final Instant instant;
  private final TestResult testResult;

  private ImmutableTestExecutionFinished() {
    this.testId = null;
    this.instant = null;
    this.testResult = null;
  }

  private ImmutableTestExecutionFinished(
      TestId testId,
      Instant instant,
      TestResult testResult) {
    this.testId = Objects.requireNonNull(testId, "testId");
    this.instant = Objects.requireNonNull(instant, "instant");
    this.testResult = Objects.requireNonNull(testResult, "testResult");
  }

  @Override
  public TestId getTestId() {
    return testId;
  }

  @Override
  public Instant getInstant() {
    return instant;
  }

  @Override
  public TestResult getTestResult() {
    return testResult;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestExecutionFinished
        && equalsByValue((ImmutableTestExecutionFinished) another);
  }

  private boolean equalsByValue(ImmutableTestExecutionFinished another) {
    return testId.equals(another.testId)
        && instant.equals(another.instant)
        && testResult.equals(another.testResult);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + testId.hashCode();
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + testResult.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "TestExecutionFinished{"
        + "testId=" + testId
        + ", instant=" + instant
        + ", testResult=" + testResult
        + "}";
  }

  public static TestExecutionFinished of(TestId testId, Instant instant, TestResult testResult) {
    return new ImmutableTestExecutionFinished(testId, instant, testResult);
  }
}
