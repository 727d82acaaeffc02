package com.torronix.enterprise.testdistribution.obfuscated.model;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "AllTestsCompleted", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class AllTestsCompletedImpl
    implements AllTestsCompleted
{
  private final boolean isPassed;
  private final int retries;

  private AllTestsCompletedImpl() {
    this.isPassed = false;
    this.retries = 0;
  }

  private AllTestsCompletedImpl(
      boolean isPassed,
      int retries) {
    this.isPassed = isPassed;
    this.retries = retries;
  }

  @Override
  public boolean isPassed() {
    return isPassed;
  }

  @Override
  public int getRetries() {
    return retries;
  }

  /**
   * This instance is equal to all instances of {@code AllTestsCompletedImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof AllTestsCompletedImpl
        && equalTo((AllTestsCompletedImpl) another);
  }

  private boolean equalTo(AllTestsCompletedImpl another) {
    return isPassed == another.isPassed
        && retries == another.retries;
  }

  /**
   * Computes a hash code from attributes: {@code isPassed}, {@code retries}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Boolean.hashCode(isPassed);
    h += (h << 5) + retries;
    return h;
  }

  /**
   * Prints the immutable value {@code AllTestsCompleted} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "AllTestsCompleted{"
        + "isPassed=" + isPassed
        + ", retries=" + retries
        + "}";
  }

  /**
   * Construct a new immutable {@code AllTestsCompleted} instance.
   * @param isPassed The value for the {@code isPassed} attribute
   * @param retries The value for the {@code retries} attribute
   * @return An immutable AllTestsCompleted instance
   */
  public static AllTestsCompleted of(boolean isPassed, int retries) {
    return new AllTestsCompletedImpl(isPassed, retries);
  }
}
