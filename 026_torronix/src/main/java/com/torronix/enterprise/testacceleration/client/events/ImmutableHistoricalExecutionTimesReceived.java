package com.torronix.enterprise.testacceleration.client.events;

import com.torronix.enterprise.testdistribution.HistoricalExecutionTimes;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link HistoricalExecutionTimesReceived}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableHistoricalExecutionTimesReceived.of()}.
 */
@Generated(from = "HistoricalExecutionTimesReceived", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings
@Immutable
final class ImmutableHistoricalExecutionTimesReceived
    implements HistoricalExecutionTimesReceived {
  private final Instant instant;
  private final HistoricalExecutionTimes historicalExecutionTimeRecord;

  private ImmutableHistoricalExecutionTimesReceived() {
    this.instant = null;
    this.historicalExecutionTimeRecord = null;
  }

  private ImmutableHistoricalExecutionTimesReceived(
      Instant instant,
      HistoricalExecutionTimes historicalExecutionTimeRecord) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.historicalExecutionTimeRecord = Objects.requireNonNull(historicalExecutionTimeRecord, "historicalExecutionTimeRecord");
  }

  /**
   * @return The value of the {@code instant} attribute
   */
  @Override
  public Instant getInstant() {
    return instant;
  }

  /**
   * @return The value of the {@code historicalExecutionTimeRecord} attribute
   */
  @Override
  public HistoricalExecutionTimes getHistoricalExecutionTimeRecord() {
    return historicalExecutionTimeRecord;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableHistoricalExecutionTimesReceived} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableHistoricalExecutionTimesReceived
        && equalTo(0, (ImmutableHistoricalExecutionTimesReceived) another);
  }

  private boolean equalTo(int synthetic, ImmutableHistoricalExecutionTimesReceived another) {
    return instant.equals(another.instant)
        && historicalExecutionTimeRecord.equals(another.historicalExecutionTimeRecord);
  }

  /**
   * Computes a hash code from attributes: {@code instant}, {@code historicalExecutionTimeRecord}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + historicalExecutionTimeRecord.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code HistoricalExecutionTimesReceived} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "HistoricalExecutionTimesReceived{"
        + "instant=" + instant
        + ", historicalExecutionTimeRecord=" + historicalExecutionTimeRecord
        + "}";
  }

  /**
   * Construct a new immutable {@code HistoricalExecutionTimesReceived} instance.
   * @param instant The value for the {@code instant} attribute
   * @param historicalExecutionTimeRecord The value for the {@code historicalExecutionTimeRecord} attribute
   * @return An immutable HistoricalExecutionTimesReceived instance
   */
  public static HistoricalExecutionTimesReceived of(Instant instant, HistoricalExecutionTimes historicalExecutionTimeRecord) {
    return new ImmutableHistoricalExecutionTimesReceived(instant, historicalExecutionTimeRecord);
  }
}
