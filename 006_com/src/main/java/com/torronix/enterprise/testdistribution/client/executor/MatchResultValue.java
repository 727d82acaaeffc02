package com.torronix.enterprise.testdistribution.client.executor;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "TestExecutorProviders.MatchResult", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class MatchResultValue implements ExecutorSelector.Selection {
  private final boolean hasMatchingLocalExecutors;
  private final @Nullable Boolean hasMatchingRemoteExecutors;

  private MatchResultValue() {
    this.hasMatchingLocalExecutors = false;
    this.hasMatchingRemoteExecutors = null;
  }

  private MatchResultValue(boolean hasMatchingLocalExecutors, Optional<Boolean> hasMatchingRemoteExecutors) {
    this.hasMatchingLocalExecutors = hasMatchingLocalExecutors;
    this.hasMatchingRemoteExecutors = hasMatchingRemoteExecutors.orElse(null);
  }

  /**
   * @return The value of the {@code hasMatchingLocalExecutors} attribute
   */
  @Override
  public boolean hasLocalExecutors() {
    return hasMatchingLocalExecutors;
  }

  /**
   * @return The value of the {@code hasMatchingRemoteExecutors} attribute
   */
  @Override
  public Optional<Boolean> hasRemoteExecutors() {
    return Optional.ofNullable(hasMatchingRemoteExecutors);
  }

  /**
   * This instance is equal to all instances of {@code MatchResultValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof MatchResultValue && equalTo(0, (MatchResultValue) another);
  }

  private boolean equalTo(int synthetic, MatchResultValue another) {
    return hasMatchingLocalExecutors == another.hasMatchingLocalExecutors
        && Objects.equals(hasMatchingRemoteExecutors, another.hasMatchingRemoteExecutors);
  }

  /**
   * Computes a hash code from the attribute values.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Boolean.hashCode(hasMatchingLocalExecutors);
    h += (h << 5) + Objects.hashCode(hasMatchingRemoteExecutors);
    return h;
  }

  /**
   * Prints the immutable value {@code MatchResult} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("MatchResult").append('{');
    builder.append("hasMatchingLocalExecutors=").append(hasMatchingLocalExecutors);
    if (hasMatchingRemoteExecutors != null) {
      builder.append(", ");
      builder.append("hasMatchingRemoteExecutors=").append(hasMatchingRemoteExecutors);
    }
    return builder.append('}').toString();
  }

  /**
   * Construct a new immutable {@code MatchResult} instance.
   * @param hasMatchingLocalExecutors The value for the {@code hasMatchingLocalExecutors} attribute
   * @param hasMatchingRemoteExecutors The value for the {@code hasMatchingRemoteExecutors} attribute
   * @return An immutable MatchResult instance
   */
  public static ExecutorSelector.Selection of2(boolean hasMatchingLocalExecutors, Optional<Boolean> hasMatchingRemoteExecutors) {
    return new MatchResultValue(hasMatchingLocalExecutors, hasMatchingRemoteExecutors);
  }
}
