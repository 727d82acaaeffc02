package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.AllTestsCompleted;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestExecutionResult.CompletedTestExecutionResult", generator = "Immutables")
@SuppressFBWarnings
final class CompletedResult
    implements TestExecutionResult.CompletedTestExecutionResult {
  private final AllTestsCompleted allTestsCompleted;

  private CompletedResult() {
    this.allTestsCompleted = null;
  }

  private CompletedResult(AllTestsCompleted allTestsCompleted) {
    this.allTestsCompleted = Objects.requireNonNull(allTestsCompleted, "allTestsCompleted");
  }

  @Override
  public AllTestsCompleted getCompleted() {
    return allTestsCompleted;
  }

  /**
   * This instance is equal to all instances of {@code CompletedResult} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof CompletedResult
        && sameAs((CompletedResult) another);
  }

  private boolean sameAs(CompletedResult another) {
    return allTestsCompleted.equals(another.allTestsCompleted);
  }

  /**
   * Computes a hash code from attributes: {@code completed}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + allTestsCompleted.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code CompletedTestExecutionResult} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "CompletedTestExecutionResult{"
        + "allTestsCompleted=" + allTestsCompleted
        + "}";
  }

  /**
   * Construct a new immutable {@code CompletedTestExecutionResult} instance.
   * @param allTestsCompleted The value for the {@code allTestsCompleted} attribute
   * @return An immutable CompletedTestExecutionResult instance
   */
  public static TestExecutionResult.CompletedTestExecutionResult of(AllTestsCompleted allTestsCompleted) {
    return new CompletedResult(allTestsCompleted);
  }
}
