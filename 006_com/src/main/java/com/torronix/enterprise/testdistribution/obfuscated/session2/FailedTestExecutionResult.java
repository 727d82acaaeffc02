package com.torronix.enterprise.testdistribution.obfuscated.session2;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(
    from = "TestExecutionResult.FailedTestExecutionResult",
    generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class FailedTestExecutionResult
    implements TestResult.Failed {
  @Nullable private final ThrowablePlaceholder failure;

  private FailedTestExecutionResult() {
    this.failure = null;
  }

  private FailedTestExecutionResult(@Nullable ThrowablePlaceholder failure) {
    this.failure = failure;
  }

  @Override
  @Nullable
  public ThrowablePlaceholder getFailure() {
    return failure;
  }

  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof FailedTestExecutionResult
        && fieldsEqual(0, (FailedTestExecutionResult) another);
  }

  private boolean fieldsEqual(int synthetic, FailedTestExecutionResult another) {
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

  public static TestResult.Failed of(@Nullable ThrowablePlaceholder failure) {
    return new FailedTestExecutionResult(failure);
  }
}
