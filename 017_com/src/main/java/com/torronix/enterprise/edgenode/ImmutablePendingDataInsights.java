package com.torronix.enterprise.edgenode;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@CheckReturnValue @Generated(from = "PendingDataInsights", generator = "Immutables")
@ParametersAreNonnullByDefault @Immutable @SuppressFBWarnings
final class ImmutablePendingDataInsights implements PendingDataInsights {
  private final long pendingMessagesCount;
  private final long pendingMessagesSizeInBytes;

  private ImmutablePendingDataInsights() {
    this.pendingMessagesCount = 0L;
    this.pendingMessagesSizeInBytes = 0L;
  }

  private ImmutablePendingDataInsights(
      long pendingMessagesCount,
      long pendingMessagesSizeInBytes) {
    this.pendingMessagesCount = pendingMessagesCount;
    this.pendingMessagesSizeInBytes = pendingMessagesSizeInBytes;
  }

  /**
   * @return the value of the {@code pendingMessagesCount} attribute
   */
  @Override
  public long pendingMessagesCount() {
    return pendingMessagesCount;
  }

  /**
   * @return the value of the {@code pendingMessagesSizeInBytes} attribute
   */
  @Override
  public long pendingMessagesSizeInBytes() {
    return pendingMessagesSizeInBytes;
  }

  /**
   * This instance is equal to all instances of {@code ImmutablePendingDataInsights} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutablePendingDataInsights
        && isEqualTo((ImmutablePendingDataInsights) another);
  }

  private boolean isEqualTo(ImmutablePendingDataInsights another) {
    return pendingMessagesCount == another.pendingMessagesCount
        && pendingMessagesSizeInBytes == another.pendingMessagesSizeInBytes;
  }

  /**
   * Computes a hash code from attributes: {@code pendingMessagesCount}, {@code pendingMessagesSizeInBytes}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Long.hashCode(pendingMessagesCount);
    h += (h << 5) + Long.hashCode(pendingMessagesSizeInBytes);
    return h;
  }

  /**
   * Prints the immutable value {@code PendingDataInsights} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "PendingDataInsights{"
        + "pendingMessagesCount=" + pendingMessagesCount
        + ", pendingMessagesSizeInBytes=" + pendingMessagesSizeInBytes
        + "}";
  }

  /**
   * Construct a new immutable {@code PendingDataInsights} instance.
   * @param pendingMessagesCount The value for the {@code pendingMessagesCount} attribute
   * @param pendingMessagesSizeInBytes The value for the {@code pendingMessagesSizeInBytes} attribute
   * @return An immutable PendingDataInsights instance
   */
  public static PendingDataInsights create(long pendingMessagesCount, long pendingMessagesSizeInBytes) {
    return new ImmutablePendingDataInsights(pendingMessagesCount, pendingMessagesSizeInBytes);
  }
}
