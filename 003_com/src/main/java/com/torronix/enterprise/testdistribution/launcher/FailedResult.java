package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoveryFailure;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestExecutionResult.FailedTestExecutionResult", generator = "Immutables")
@SuppressFBWarnings
final class FailedResult
    implements TestExecutionResult.FailedTestExecutionResult {
  @Nullable
  private final DiscoveryFailure failure;

  private FailedResult() {
    this.failure = null;
  }

  private FailedResult(@Nullable DiscoveryFailure failure) {
    this.failure = failure;
  }

  @Override
  @Nullable
  public DiscoveryFailure getFailure() {
    return failure;
  }

  /**
   * This instance is equal to all instances of {@code FailedResult} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof FailedResult
        && sameAs((FailedResult) another);
  }

  private boolean sameAs(FailedResult another) {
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

  /**
   * Construct a new immutable {@code FailedTestExecutionResult} instance.
   * @param failure The value for the {@code failure} attribute
   * @return An immutable FailedTestExecutionResult instance
   */
  public static TestExecutionResult.FailedTestExecutionResult of(@Nullable DiscoveryFailure failure) {
    return new FailedResult(failure);
  }
}
