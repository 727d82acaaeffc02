package com.torronix.enterprise.testdistribution.obfuscated.model;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "TestExecutionFailed", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class TestExecutionFailedImpl
    implements TestExecutionFailed
{
  private final ThrowableDescription failure;

  private TestExecutionFailedImpl() {
    this.failure = null;
  }

  private TestExecutionFailedImpl(ThrowableDescription failure) {
    this.failure = Objects.requireNonNull(failure, "failure");
  }

  @Override
  public ThrowableDescription getFailure() {
    return failure;
  }

  /**
   * This instance is equal to all instances of {@code TestExecutionFailedImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestExecutionFailedImpl
        && equalTo((TestExecutionFailedImpl) another);
  }

  private boolean equalTo(TestExecutionFailedImpl another) {
    return failure.equals(another.failure);
  }

  /**
   * Computes a hash code from attributes: {@code failure}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + failure.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestExecutionFailed} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestExecutionFailed{"
        + "failure=" + failure
        + "}";
  }

  /**
   * Construct a new immutable {@code TestExecutionFailed} instance.
   * @param failure The value for the {@code failure} attribute
   * @return An immutable TestExecutionFailed instance
   */
  public static TestExecutionFailed of(ThrowableDescription failure) {
    return new TestExecutionFailedImpl(failure);
  }
}
