package com.torronix.enterprise.testdistribution.obfuscated.testlog;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestFailureLogItem", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class FailureLogEntry implements FailureLogItem {
  private final Object testId;
  private final Throwable throwable;

  private FailureLogEntry() {
    this.testId = null;
    this.throwable = null;
  }

  private FailureLogEntry(Object testId, Throwable throwable) {
    this.testId = Objects.requireNonNull(testId, "testId");
    this.throwable = Objects.requireNonNull(throwable, "throwable");
  }

  /**
   * @return The value of the {@code testId} attribute
   */
  @Override
  public Object getTestId() {
    return testId;
  }

  /**
   * @return The value of the {@code throwable} attribute
   */
  @Override
  public Throwable getThrowable() {
    return throwable;
  }

  /**
   * This instance is equal to all instances of {@code FailureLogEntry} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof FailureLogEntry
        && sameAs(0, (FailureLogEntry) another);
  }

  private boolean sameAs(int unused, FailureLogEntry another) {
    return testId.equals(another.testId)
        && throwable.equals(another.throwable);
  }

  /**
   * Computes a hash code from attributes: {@code testId}, {@code throwable}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + testId.hashCode();
    h += (h << 5) + throwable.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code FailureLogEntry} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestFailureLogItem{"
        + "testId=" + testId
        + ", throwable=" + throwable
        + "}";
  }

  /**
   * Construct a new immutable {@code FailureLogEntry} instance.
   * @param testId The value for the {@code testId} attribute
   * @param throwable The value for the {@code throwable} attribute
   * @return An immutable FailureLogEntry instance
   */
  public static FailureLogItem of(Object testId, Throwable throwable) {
    return new FailureLogEntry(testId, throwable);
  }
}
