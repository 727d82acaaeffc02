package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "TestResult", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
final class ImmutableTestResult implements SkipReason {
  private final SkipReason.Status status;
  private final @Nullable ThrowablePlaceholder throwable;
  private final @Nullable String trimmedStackTrace;
  private final @Nullable String smartTrimmedStackTrace;

  private ImmutableTestResult() {
    this.status = null;
    this.throwable = null;
    this.trimmedStackTrace = null;
    this.smartTrimmedStackTrace = null;
  }

  private ImmutableTestResult(
      SkipReason.Status status,
      @Nullable ThrowablePlaceholder throwable,
      @Nullable String trimmedStackTrace,
      @Nullable String smartTrimmedStackTrace) {
    this.status = Objects.requireNonNull(status, "status");
    this.throwable = throwable;
    this.trimmedStackTrace = trimmedStackTrace;
    this.smartTrimmedStackTrace = smartTrimmedStackTrace;
  }

  /**
   * @return The value of the {@code status} attribute
   */
  @Override
  public SkipReason.Status getStatus() {
    return status;
  }

  /**
   * @return The value of the {@code throwable} attribute
   */
  @Override
  public @Nullable ThrowablePlaceholder getThrowable() {
    return throwable;
  }

  /**
   * @return The value of the {@code trimmedStackTrace} attribute
   */
  @Override
  public @Nullable String getTrimmedStackTrace() {
    return trimmedStackTrace;
  }

  /**
   * @return The value of the {@code smartTrimmedStackTrace} attribute
   */
  @Override
  public @Nullable String getSmartTrimmedStackTrace() {
    return smartTrimmedStackTrace;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTestResult} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestResult
        && equalTo(0, (ImmutableTestResult) another);
  }

  private boolean equalTo(int synthetic, ImmutableTestResult another) {
    return status.equals(another.status)
        && Objects.equals(throwable, another.throwable)
        && Objects.equals(trimmedStackTrace, another.trimmedStackTrace)
        && Objects.equals(smartTrimmedStackTrace, another.smartTrimmedStackTrace);
  }

  /**
   * Computes a hash code from attributes: {@code status}, {@code throwable}, {@code trimmedStackTrace}, {@code smartTrimmedStackTrace}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + status.hashCode();
    h += (h << 5) + Objects.hashCode(throwable);
    h += (h << 5) + Objects.hashCode(trimmedStackTrace);
    h += (h << 5) + Objects.hashCode(smartTrimmedStackTrace);
    return h;
  }

  /**
   * Prints the immutable value {@code TestResult} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestResult{"
        + "status=" + status
        + ", throwable=" + throwable
        + ", trimmedStackTrace=" + trimmedStackTrace
        + ", smartTrimmedStackTrace=" + smartTrimmedStackTrace
        + "}";
  }

  /**
   * Construct a new immutable {@code TestResult} instance.
   * @param status The value for the {@code status} attribute
   * @param throwable The value for the {@code throwable} attribute
   * @param trimmedStackTrace The value for the {@code trimmedStackTrace} attribute
   * @param smartTrimmedStackTrace The value for the {@code smartTrimmedStackTrace} attribute
   * @return An immutable TestResult instance
   */
  public static SkipReason of(SkipReason.Status status, @Nullable ThrowablePlaceholder throwable, @Nullable String trimmedStackTrace, @Nullable String smartTrimmedStackTrace) {
    return new ImmutableTestResult(status, throwable, trimmedStackTrace, smartTrimmedStackTrace);
  }
}
