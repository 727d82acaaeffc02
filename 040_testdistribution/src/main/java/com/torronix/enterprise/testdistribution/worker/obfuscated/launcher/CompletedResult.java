package com.torronix.enterprise.testdistribution.worker.obfuscated.launcher;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryProgress;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestExecutionResult.CompletedTestExecutionResult", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class CompletedResult
  implements TestExecutionOutcome.Completed
{
  private final RetryProgress allTestsCompleted;

  private CompletedResult() {
    this.allTestsCompleted = null;
  }

  private CompletedResult(RetryProgress allTestsCompleted) {
    this.allTestsCompleted = Objects.requireNonNull(allTestsCompleted, "allTestsCompleted");
  }

  @Override
  public RetryProgress allTestsCompleted() {
    return allTestsCompleted;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another)
      return true;
    return another instanceof CompletedResult
        && fieldsEqual((CompletedResult) another);
  }
  private boolean fieldsEqual(CompletedResult another) {
    return allTestsCompleted.equals(another.allTestsCompleted);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + allTestsCompleted.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "CompletedTestExecutionResult{"
       + "allTestsCompleted=" + allTestsCompleted
       + "}";
  }

  public static TestExecutionOutcome.Completed of(RetryProgress allTestsCompleted) {
    return new CompletedResult(allTestsCompleted);
  }
}
