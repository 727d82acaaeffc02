package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestExecutionResult.FailedTestExecutionResult", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableFailedTestExecutionResult implements TestExecutionResult.FailedTestExecutionResult {
  private final @Nullable ThrowablePlaceholder failure;

  private ImmutableFailedTestExecutionResult() {
    this.failure = null;
  }

  private ImmutableFailedTestExecutionResult(@Nullable ThrowablePlaceholder failure) {
    this.failure = failure;
  }

  /**
   * @return the value of {@code failure} attribute
   */
  @Override
  public @Nullable ThrowablePlaceholder getFailure() {
    return failure;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableFailedTestExecutionResult} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableFailedTestExecutionResult
        && sameFailureAs((ImmutableFailedTestExecutionResult) another);
  }

  private boolean sameFailureAs(ImmutableFailedTestExecutionResult another) {
    return Objects.equals(failure, another.failure);
  }

  /**
   * Computes a hash code from attributes: {@code failure}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(failure);
    return h;
  }

  /**
   * Prints the immutable value {@code FailedTestExecutionResult} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "FailedTestExecutionResult{"
        + "failure=" + failure
        + "}";
  }

  public static TestExecutionResult.FailedTestExecutionResult create(@Nullable ThrowablePlaceholder failure) {
    return new ImmutableFailedTestExecutionResult(failure);
  }
}
