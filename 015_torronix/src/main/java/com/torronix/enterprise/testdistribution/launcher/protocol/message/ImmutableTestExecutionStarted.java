package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestExecutionStarted", generator = "Immutables")
@SuppressFBWarnings()
@SuppressWarnings({"all"})
final class ImmutableTestExecutionStarted implements TestExecutionStarted {
  private final TestId testId;
  private final Instant instant;
  private final TestInfo testInfo;
  private final long threadId;

  private ImmutableTestExecutionStarted() {
    this.testId = null;
    this.instant = null;
    this.testInfo = null;
    this.threadId = 0L;
  }

  private ImmutableTestExecutionStarted(TestId testId, Instant instant, TestInfo testInfo, long threadId) {
    this.testId = Objects.requireNonNull(testId, "testId");
    this.instant = Objects.requireNonNull(instant, "instant");
    this.testInfo = Objects.requireNonNull(testInfo, "testInfo");
    this.threadId = threadId;
  }

  /**
   * @return The value of the {@code testId} attribute
   */
  @Override
  public TestId getTestId() {
    return testId;
  }

  /**
   * @return The value of the {@code instant} attribute
   */
  @Override
  public Instant getInstant() {
    return instant;
  }

  /**
   * @return The value of the {@code testInfo} attribute
   */
  @Override
  public TestInfo getTestInfo() {
    return testInfo;
  }

  /**
   * @return The value of the {@code threadId} attribute
   */
  @Override
  public long getThreadId() {
    return threadId;
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestExecutionStarted
        && equalTo(0, (ImmutableTestExecutionStarted) another);
  }

  private boolean equalTo(int synthetic, ImmutableTestExecutionStarted another) {
    return testId.equals(another.testId)
        && instant.equals(another.instant)
        && testInfo.equals(another.testInfo)
        && threadId == another.threadId;
  }

  /**
   * Computes a hash code from the attribute values.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + testId.hashCode();
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + testInfo.hashCode();
    h += (h << 5) + Long.hashCode(threadId);
    return h;
  }

  /**
   * Prints the immutable value {@code TestExecutionStarted} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestExecutionStarted{"
        + "testId=" + testId
        + ", instant=" + instant
        + ", testInfo=" + testInfo
        + ", threadId=" + threadId
        + "}";
  }

  /**
   * Construct a new immutable {@code TestExecutionStarted} instance.
   * @param testId The value for the {@code testId} attribute
   * @param instant The value for the {@code instant} attribute
   * @param testInfo The value for the {@code testInfo} attribute
   * @param threadId The value for the {@code threadId} attribute
   * @return An immutable TestExecutionStarted instance
   */
  public static TestExecutionStarted of(TestId testId, Instant instant, TestInfo testInfo, long threadId) {
    return new ImmutableTestExecutionStarted(testId, instant, testInfo, threadId);
  }
}
