package com.torronix.enterprise.testacceleration.client.execution;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestDistributionConfigForFallback", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
final class ImmutableTestDistributionConfigForFallback
implements TestDistributionConfigForFallback {
  private final Instant instant;
  private final String reason;
  private final Throwable maybeThrowable;
  private final TestDistributionConfig newConfig;

  private ImmutableTestDistributionConfigForFallback() {
    this.instant = null;
    this.reason = null;
    this.maybeThrowable = null;
    this.newConfig = null;
  }

  private ImmutableTestDistributionConfigForFallback(
      Instant instant,
      String reason,
      Throwable maybeThrowable,
      TestDistributionConfig newConfig) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.reason = Objects.requireNonNull(reason, "reason");
    this.maybeThrowable = maybeThrowable;
    this.newConfig = Objects.requireNonNull(newConfig, "newConfig");
  }

  /**
   * @return The value of the {@code instant} attribute
   */
  @Override
  public Instant getInstant() {
    return instant;
  }

  /**
   * @return The value of the {@code reason} attribute
   */
  @Override
  public String getReason() {
    return reason;
  }

  /**
   * @return The value of the {@code maybeThrowable} attribute
   */
  @Override
  public Throwable getMaybeThrowable() {
    return maybeThrowable;
  }

  /**
   * @return The value of the {@code newConfig} attribute
   */
  @Override
  public TestDistributionConfig getNewConfig() {
    return newConfig;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTestDistributionConfigForFallback} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestDistributionConfigForFallback
        && equalTo((ImmutableTestDistributionConfigForFallback) another);
  }

  private boolean equalTo(ImmutableTestDistributionConfigForFallback another) {
    return instant.equals(another.instant)
        && reason.equals(another.reason)
        && Objects.equals(maybeThrowable, another.maybeThrowable)
        && newConfig.equals(another.newConfig);
  }

  /**
   * Computes a hash code from attributes: {@code instant}, {@code reason}, {@code maybeThrowable}, {@code newConfig}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + reason.hashCode();
    h += (h << 5) + Objects.hashCode(maybeThrowable);
    h += (h << 5) + newConfig.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestDistributionConfigForFallback} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestDistributionConfigForFallback{"
        + "instant=" + instant
        + ", reason=" + reason
        + ", maybeThrowable=" + maybeThrowable
        + ", newConfig=" + newConfig
        + "}";
  }

  /**
   * Construct a new immutable {@code TestDistributionConfigForFallback} instance.
   * @param instant The value for the {@code instant} attribute
   * @param reason The value for the {@code reason} attribute
   * @param maybeThrowable The value for the {@code maybeThrowable} attribute
   * @param newConfig The value for the {@code newConfig} attribute
   * @return An immutable TestDistributionConfigForFallback instance
   */
  public static TestDistributionConfigForFallback create(Instant instant, String reason, Throwable maybeThrowable, TestDistributionConfig newConfig) {
    return new ImmutableTestDistributionConfigForFallback(instant, reason, maybeThrowable, newConfig);
  }
}
