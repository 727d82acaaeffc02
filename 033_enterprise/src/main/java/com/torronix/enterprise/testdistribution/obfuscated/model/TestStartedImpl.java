package com.torronix.enterprise.testdistribution.obfuscated.model;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestInfo;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestExecutionStarted", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class TestStartedImpl implements TestStarted {
  private final Instant instant;
  private final TestId testId;
  private final TestInfo testInfo;

  private TestStartedImpl() {
    this.instant = null;
    this.testId = null;
    this.testInfo = null;
  }

  private TestStartedImpl(
      Instant instant,
      TestId testId,
      TestInfo testInfo) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.testId = Objects.requireNonNull(testId, "testId");
    this.testInfo = Objects.requireNonNull(testInfo, "testInfo");
  }

  @Override
  public Instant getInstant() {
    return instant;
  }

  @Override
  public TestId getTestId() {
    return testId;
  }

  @Override
  public TestInfo getTestInfo() {
    return testInfo;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestStartedImpl
        && equalTo((TestStartedImpl) another);
  }

  private boolean equalTo(TestStartedImpl another) {
    return instant.equals(another.instant)
        && testId.equals(another.testId)
        && testInfo.equals(another.testInfo);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + testId.hashCode();
    h += (h << 5) + testInfo.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "TestExecutionStarted{"
        + "instant=" + instant
        + ", testId=" + testId
        + ", testInfo=" + testInfo
        + "}";
  }

  public static TestStarted of(Instant instant, TestId testId, TestInfo testInfo) {
    return new TestStartedImpl(instant, testId, testInfo);
  }
}
