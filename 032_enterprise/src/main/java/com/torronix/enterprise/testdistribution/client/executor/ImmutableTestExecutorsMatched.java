package com.torronix.enterprise.testdistribution.client.executor;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link MatchingExecutors}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableTestExecutorsMatched.of()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Generated(from = "TestExecutorsMatched", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ImmutableTestExecutorsMatched implements MatchingExecutors {
  private final Instant instant;
  private final boolean hasMatchingLocalExecutors;
  private final @Nullable Boolean hasMatchingRemoteExecutors;

  private ImmutableTestExecutorsMatched() {
    this.instant = null;
    this.hasMatchingLocalExecutors = false;
    this.hasMatchingRemoteExecutors = null;
  }

  private ImmutableTestExecutorsMatched(Instant instant, boolean hasMatchingLocalExecutors, Optional<Boolean> hasMatchingRemoteExecutors) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.hasMatchingLocalExecutors = hasMatchingLocalExecutors;
    this.hasMatchingRemoteExecutors = hasMatchingRemoteExecutors.orElse(null);
  }

  /**
   * @return The value of the {@code instant} attribute
   */
  @Override
  public Instant getInstant() {
    return instant;
  }

  /**
   * @return The value of the {@code hasMatchingLocalExecutors} attribute
   */
  @Override
  public boolean getHasMatchingLocalExecutors() {
    return hasMatchingLocalExecutors;
  }

  /**
   * @return The value of the {@code hasMatchingRemoteExecutors} attribute
   */
  @Override
  public Optional<Boolean> getHasMatchingRemoteExecutors() {
    return Optional.ofNullable(hasMatchingRemoteExecutors);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTestExecutorsMatched} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestExecutorsMatched
        && isEqualTo((ImmutableTestExecutorsMatched) another);
  }

  private boolean isEqualTo(ImmutableTestExecutorsMatched another) {
    return instant.equals(another.instant)
        && hasMatchingLocalExecutors == another.hasMatchingLocalExecutors
        && Objects.equals(hasMatchingRemoteExecutors, another.hasMatchingRemoteExecutors);
  }

  /**
   * Computes a hash code from attributes: {@code instant}, {@code hasMatchingLocalExecutors}, {@code hasMatchingRemoteExecutors}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + Boolean.hashCode(hasMatchingLocalExecutors);
    h += (h << 5) + Objects.hashCode(hasMatchingRemoteExecutors);
    return h;
  }

  /**
   * Prints the immutable value {@code TestExecutorsMatched} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("TestExecutorsMatched{");
    builder.append("instant=").append(instant);
    builder.append(", ");
    builder.append("hasMatchingLocalExecutors=").append(hasMatchingLocalExecutors);
    if (hasMatchingRemoteExecutors != null) {
      builder.append(", ");
      builder.append("hasMatchingRemoteExecutors=").append(hasMatchingRemoteExecutors);
    }
    return builder.append("}").toString();
  }

  /**
   * Construct a new immutable {@code TestExecutorsMatched} instance.
   * @param instant The value for the {@code instant} attribute
   * @param hasMatchingLocalExecutors The value for the {@code hasMatchingLocalExecutors} attribute
   * @param hasMatchingRemoteExecutors The value for the {@code hasMatchingRemoteExecutors} attribute
   * @return An immutable TestExecutorsMatched instance
   */
  public static MatchingExecutors of(Instant instant, boolean hasMatchingLocalExecutors, Optional<Boolean> hasMatchingRemoteExecutors) {
    return new ImmutableTestExecutorsMatched(instant, hasMatchingLocalExecutors, hasMatchingRemoteExecutors);
  }
}
