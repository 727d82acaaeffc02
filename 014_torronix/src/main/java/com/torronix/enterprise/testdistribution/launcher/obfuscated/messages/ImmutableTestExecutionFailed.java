package com.torronix.enterprise.testdistribution.launcher.obfuscated.messages;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
      from = "TestExecutionFailed",
      generator = "Immutables"
)
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class ImmutableTestExecutionFailed implements TestExecutionFailed {
  private final TestFailure failure;
  private final boolean isRecoverableFailure;

  private ImmutableTestExecutionFailed() {
    this.failure = null;
    this.isRecoverableFailure = false;
  }

  private ImmutableTestExecutionFailed(TestFailure failure, boolean isRecoverableFailure) {
    this.failure = Objects.requireNonNull(failure, "failure");
    this.isRecoverableFailure = isRecoverableFailure;
  }

  @Override
  public TestFailure getFailure() {
    return failure;
  }

  @Override
  public boolean isRecoverableFailure() {
    return isRecoverableFailure;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestExecutionFailed
        && equalsByValue((ImmutableTestExecutionFailed) another);
  }

  private boolean equalsByValue(ImmutableTestExecutionFailed another) {
    return failure.equals(another.failure)
        && isRecoverableFailure == another.isRecoverableFailure;
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + failure.hashCode();
    h += (h << 5) + Boolean.hashCode(isRecoverableFailure);
    return h;
  }

  @Override
  public String toString() {
    return "TestExecutionFailed{"
        + "failure=" + failure
        + ", isRecoverableFailure=" + isRecoverableFailure
        + "}";
  }

  public static TestExecutionFailed of(TestFailure failure, boolean isRecoverableFailure) {
    return new ImmutableTestExecutionFailed(failure, isRecoverableFailure);
  }
}
