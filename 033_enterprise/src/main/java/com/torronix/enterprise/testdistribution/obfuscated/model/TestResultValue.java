package com.torronix.enterprise.testdistribution.obfuscated.model;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestResult", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class TestResultValue implements TestResult2 {
  private final TestResult2.Status status;
  private final @Nullable ThrowableDescription throwable;

  private TestResultValue() {
    this.status = null;
    this.throwable = null;
  }

  private TestResultValue(TestResult2.Status status, @Nullable ThrowableDescription throwable) {
    this.status = Objects.requireNonNull(status, "status");
    this.throwable = throwable;
  }

  @Override
  public TestResult2.Status getStatus() {
    return status;
  }

  @Override
  public @Nullable ThrowableDescription getThrowable() {
    return throwable;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestResultValue
        && equalTo((TestResultValue) another);
  }

  private boolean equalTo(TestResultValue another) {
    return status.equals(another.status)
        && Objects.equals(throwable, another.throwable);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + status.hashCode();
    h += (h << 5) + Objects.hashCode(throwable);
    return h;
  }

  @Override
  public String toString() {
    return "TestResult{status=" + status + ", throwable=" + throwable + "}";
  }

  public static TestResult2 of(TestResult2.Status status, @Nullable ThrowableDescription throwable) {
    return new TestResultValue(status, throwable);
  }
}
