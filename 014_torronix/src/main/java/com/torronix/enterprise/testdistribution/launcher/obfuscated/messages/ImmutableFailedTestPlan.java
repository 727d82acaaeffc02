package com.torronix.enterprise.testdistribution.launcher.obfuscated.messages;

import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
      from = "TestPlan.FailedTestPlan",
      generator = "Immutables"
)
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class ImmutableFailedTestPlan implements TestPlan.FailedTestPlan {
  private final @Nullable TestFailure failure;

  private ImmutableFailedTestPlan() {
    this.failure = null;
  }

  private ImmutableFailedTestPlan(@Nullable TestFailure failure) {
    this.failure = failure;
  }

  @Override
  public @Nullable TestFailure getFailure() {
    return failure;
  }

  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableFailedTestPlan
        && equalsByValue((ImmutableFailedTestPlan) another);
  }

  private boolean equalsByValue(ImmutableFailedTestPlan another) {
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
    return "FailedTestPlan{"
        + "failure=" + failure
        + "}";
  }

  public static TestPlan.FailedTestPlan of(@Nullable TestFailure failure) {
    return new ImmutableFailedTestPlan(failure);
  }
}
