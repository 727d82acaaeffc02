package com.torronix.enterprise.testdistribution.worker.obfuscated.launcher;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFailure;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestExecutionResult.FailedTestExecutionResult", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class FailedResult
  implements TestExecutionOutcome.Failed
{
  @Nullable
  private final TestFailure failure;

  private FailedResult() {
    this.failure = null;
  }

  private FailedResult(@Nullable TestFailure failure) {
    this.failure = failure;
  }

  @Override
  @Nullable
  public TestFailure failure() {
    return failure;
  }

  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another)
      return true;
    return another instanceof FailedResult
        && fieldsEqual((FailedResult) another);
  }
  private boolean fieldsEqual(FailedResult another) {
    return Objects.equals(failure, another.failure);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(failure);
    return h;
  }

  @Override
  public String toString() {
    return "FailedTestExecutionResult{"
       + "failure=" + failure
       + "}";
  }

  public static TestExecutionOutcome.Failed of(@Nullable TestFailure failure) {
    return new FailedResult(failure);
  }
}
