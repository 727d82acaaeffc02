package com.torronix.enterprise.testdistribution.obfuscated.session2;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.AllTestsCompleted;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(
    from = "TestExecutionResult.CompletedTestExecutionResult",
    generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class CompletedTestExecutionResult
    implements TestResult.Completed {
  private final AllTestsCompleted allTestsCompleted;

  private CompletedTestExecutionResult() {
    this.allTestsCompleted = null;
  }

  private CompletedTestExecutionResult(AllTestsCompleted allTestsCompleted) {
    this.allTestsCompleted = Objects.requireNonNull(allTestsCompleted, "allTestsCompleted");
  }

  @Override
  public AllTestsCompleted getAllTestsCompleted() {
    return allTestsCompleted;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof CompletedTestExecutionResult
        && fieldsEqual(0, (CompletedTestExecutionResult) another);
  }

  private boolean fieldsEqual(int synthetic, CompletedTestExecutionResult another) {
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

  public static TestResult.Completed of(AllTestsCompleted allTestsCompleted) {
    return new CompletedTestExecutionResult(allTestsCompleted);
  }
}
