package com.torronix.enterprise.testacceleration.client.events;

import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestPartitioningStarted", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class TestPartitioningStarted implements PartitioningStartedEvent {

  private final Instant instant;
  private final int totalTestCount;
  private final @Nullable Integer unknownHistoryPartitionSize;
  private final @Nullable Long maxPartitionSize;

  private TestPartitioningStarted() {
    this.instant = null;
    this.totalTestCount = 0;
    this.unknownHistoryPartitionSize = null;
    this.maxPartitionSize = null;
  }

  private TestPartitioningStarted(
      Instant instant,
      int totalTestCount,
      @Nullable Integer unknownHistoryPartitionSize,
      @Nullable Long maxPartitionSize) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.totalTestCount = totalTestCount;
    this.unknownHistoryPartitionSize = unknownHistoryPartitionSize;
    this.maxPartitionSize = maxPartitionSize;
  }

  @Override
  public Instant getInstant() {
    return instant;
  }

  @Override
  public int getTotalTestCount() {
    return totalTestCount;
  }

  @Override
  public @Nullable Integer getUnknownHistoryPartitionSize() {
    return unknownHistoryPartitionSize;
  }

  @Override
  public @Nullable Long getMaxPartitionSize() {
    return maxPartitionSize;
  }

  /**
   * This instance is equal to all instances of {@code TestPartitioningStarted} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestPartitioningStarted
        && equalTo(0, (TestPartitioningStarted) another);
  }

  private boolean equalTo(int synthetic, TestPartitioningStarted another) {
    return instant.equals(another.instant)
        && totalTestCount == another.totalTestCount
        && Objects.equals(unknownHistoryPartitionSize, another.unknownHistoryPartitionSize)
        && Objects.equals(maxPartitionSize, another.maxPartitionSize);
  }

  /**
   * Computes a hash code from attributes: {@code instant}, {@code totalTestCount}, {@code unknownHistoryPartitionSize}, {@code maxPartitionSize}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + totalTestCount;
    h += (h << 5) + Objects.hashCode(unknownHistoryPartitionSize);
    h += (h << 5) + Objects.hashCode(maxPartitionSize);
    return h;
  }

  /**
   * Prints the immutable value {@code TestPartitioningStarted} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestPartitioningStarted{"
        + "instant=" + instant
        + ", totalTestCount=" + totalTestCount
        + ", unknownHistoryPartitionSize=" + unknownHistoryPartitionSize
        + ", maxPartitionSize=" + maxPartitionSize
        + "}";
  }

  /**
   * Construct a new immutable {@code TestPartitioningStarted} instance.
   * @param instant The value for the {@code instant} attribute
   * @param totalTestCount The value for the {@code totalTestCount} attribute
   * @param unknownHistoryPartitionSize The value for the {@code unknownHistoryPartitionSize} attribute
   * @param maxPartitionSize The value for the {@code maxPartitionSize} attribute
   * @return An immutable TestPartitioningStarted instance
   */
  public static PartitioningStartedEvent create(
      Instant instant,
      int totalTestCount,
      @Nullable Integer unknownHistoryPartitionSize,
      @Nullable Long maxPartitionSize) {
    return new TestPartitioningStarted(
        instant,
        totalTestCount,
        unknownHistoryPartitionSize,
        maxPartitionSize);
  }
}
