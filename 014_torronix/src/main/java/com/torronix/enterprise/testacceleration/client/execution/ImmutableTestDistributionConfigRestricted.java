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
@Generated(from = "TestDistributionConfigRestricted", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
final class ImmutableTestDistributionConfigRestricted
implements TestDistributionConfigRestricted {
  private final Instant instant;
  private final String reason;
  private final TestDistributionConfig newConfig;

  private ImmutableTestDistributionConfigRestricted() {
    this.instant = null;
    this.reason = null;
    this.newConfig = null;
  }

  private ImmutableTestDistributionConfigRestricted(Instant instant, String reason, TestDistributionConfig newConfig) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.reason = Objects.requireNonNull(reason, "reason");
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
   * @return The value of the {@code newConfig} attribute
   */
  @Override
  public TestDistributionConfig getNewConfig() {
    return newConfig;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTestDistributionConfigRestricted} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestDistributionConfigRestricted
        && equalTo((ImmutableTestDistributionConfigRestricted) another);
  }

  private boolean equalTo(ImmutableTestDistributionConfigRestricted another) {
    return instant.equals(another.instant)
        && reason.equals(another.reason)
        && newConfig.equals(another.newConfig);
  }

  /**
   * Computes a hash code from attributes: {@code instant}, {@code reason}, {@code newConfig}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + reason.hashCode();
    h += (h << 5) + newConfig.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestDistributionConfigRestricted} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestDistributionConfigRestricted{"
        + "instant=" + instant
        + ", reason=" + reason
        + ", newConfig=" + newConfig
        + "}";
  }

  /**
   * Construct a new immutable {@code TestDistributionConfigRestricted} instance.
   * @param instant The value for the {@code instant} attribute
   * @param reason The value for the {@code reason} attribute
   * @param newConfig The value for the {@code newConfig} attribute
   * @return An immutable TestDistributionConfigRestricted instance
   */
  public static TestDistributionConfigRestricted create(Instant instant, String reason, TestDistributionConfig newConfig) {
    return new ImmutableTestDistributionConfigRestricted(instant, reason, newConfig);
  }
}
