package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.client.executor.ExecutorMatching.Selection;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "TestExecutorMatchingFinished", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class TestExecutorMatchingFinishedValue implements ExecutorResultEvent {
  private final Instant instant;
  private final Selection result;

  private TestExecutorMatchingFinishedValue() {
    this.instant = null;
    this.result = null;
  }

  private TestExecutorMatchingFinishedValue(Instant instant, Selection result) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.result = Objects.requireNonNull(result, "result");
  }

  @Override
  public Instant getTimestamp() {
    return instant;
  }

  @Override
  public Selection getResult() {
    return result;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) {
      return true;
    }
    return another instanceof TestExecutorMatchingFinishedValue
        && equalTo(0, (TestExecutorMatchingFinishedValue) another);
  }

  private boolean equalTo(int synthetic, TestExecutorMatchingFinishedValue another) {
    return instant.equals(another.instant)
        && result.equals(another.result);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + result.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "TestExecutorMatchingFinished{"
        + "instant=" + instant
        + ", result=" + result
        + "}";
  }

  public static ExecutorResultEvent create(Instant instant, Selection result) {
    return new TestExecutorMatchingFinishedValue(instant, result);
  }
}
