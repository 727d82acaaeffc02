package com.torronix.enterprise.testdistribution.obfuscated.model;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "TestPlan.FailedTestPlan", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class FailedTestPlanImpl
    implements TestPlan.FailedTestPlan
{
  private final @Nullable ThrowableDescription failure;

  private FailedTestPlanImpl() {
    this.failure = null;
  }

  private FailedTestPlanImpl(@Nullable ThrowableDescription failure) {
    this.failure = failure;
  }

  @Override
  public @Nullable ThrowableDescription getFailure() {
    return failure;
  }

  /**
   * This instance is equal to all instances of {@code FailedTestPlanImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof FailedTestPlanImpl
        && equalTo((FailedTestPlanImpl) another);
  }

  private boolean equalTo(FailedTestPlanImpl another) {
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
   * Prints the immutable value {@code FailedTestPlan} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "FailedTestPlan{"
        + "failure=" + failure
        + "}";
  }

  /**
   * Construct a new immutable {@code FailedTestPlan} instance.
   * @param failure The value for the {@code failure} attribute
   * @return An immutable FailedTestPlan instance
   */
  public static TestPlan.FailedTestPlan of(@Nullable ThrowableDescription failure) {
    return new FailedTestPlanImpl(failure);
  }
}
