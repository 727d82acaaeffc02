package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "TestExecutorMatchingStarted", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class TestExecutorMatchingStartedValue implements ProgressEvent {
  private final Instant instant;

  private TestExecutorMatchingStartedValue() {
    this.instant = null;
  }

  private TestExecutorMatchingStartedValue(Instant instant) {
    this.instant = Objects.requireNonNull(instant, "instant");
  }

  @Override
  public Instant getTimestamp() {
    return instant;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) {
      return true;
    }
    return another instanceof TestExecutorMatchingStartedValue
        && equalTo(0, (TestExecutorMatchingStartedValue) another);
  }

  private boolean equalTo(int synthetic, TestExecutorMatchingStartedValue another) {
    return instant.equals(another.instant);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "TestExecutorMatchingStarted{"
        + "instant=" + instant
        + "}";
  }

  public static ProgressEvent create(Instant instant) {
    return new TestExecutorMatchingStartedValue(instant);
  }
}
