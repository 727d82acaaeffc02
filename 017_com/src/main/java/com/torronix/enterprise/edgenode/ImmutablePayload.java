package com.torronix.enterprise.edgenode;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@CheckReturnValue @Generated(from = "LoggedMessage.Payload", generator = "Immutables")
@ParametersAreNonnullByDefault @Immutable @SuppressFBWarnings
final class ImmutablePayload implements LoggedMessage.Payload {
  private final boolean incoming;
  private final Instant timestamp;
  private final long sequenceNumber;
  private final AgentInfo content;

  private ImmutablePayload() {
    this.incoming = false;
    this.timestamp = null;
    this.sequenceNumber = 0L;
    this.content = null;
  }

  private ImmutablePayload(
      boolean isIncoming,
      Instant timestamp,
      long sequenceNumber,
      AgentInfo content) {
    this.incoming = isIncoming;
    this.timestamp = Objects.requireNonNull(timestamp, "timestamp");
    this.sequenceNumber = sequenceNumber;
    this.content = Objects.requireNonNull(content, "content");
  }

  /**
   * @return the value of the {@code isIncoming} attribute
   */
  @Override
  public boolean isIncoming() {
    return incoming;
  }

  /**
   * @return the value of the {@code timestamp} attribute
   */
  @Override
  public Instant timestamp() {
    return timestamp;
  }

  /**
   * @return the value of the {@code sequenceNumber} attribute
   */
  @Override
  public long sequenceNumber() {
    return sequenceNumber;
  }

  /**
   * @return the value of the {@code content} attribute
   */
  @Override
  public AgentInfo content() {
    return content;
  }

  /**
   * This instance is equal to all instances of {@code ImmutablePayload} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutablePayload
        && isEqualTo((ImmutablePayload) another);
  }

  private boolean isEqualTo(ImmutablePayload another) {
    return incoming == another.incoming
        && timestamp.equals(another.timestamp)
        && sequenceNumber == another.sequenceNumber
        && content.equals(another.content);
  }

  /**
   * Computes a hash code from attributes: {@code isIncoming}, {@code timestamp}, {@code sequenceNumber}, {@code content}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Boolean.hashCode(incoming);
    h += (h << 5) + timestamp.hashCode();
    h += (h << 5) + Long.hashCode(sequenceNumber);
    h += (h << 5) + content.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Payload} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "Payload{"
        + "isIncoming=" + incoming
        + ", timestamp=" + timestamp
        + ", sequenceNumber=" + sequenceNumber
        + ", content=" + content
        + "}";
  }

  /**
   * Construct a new immutable {@code Payload} instance.
   * @param isIncoming The value for the {@code isIncoming} attribute
   * @param timestamp The value for the {@code timestamp} attribute
   * @param sequenceNumber The value for the {@code sequenceNumber} attribute
   * @param content The value for the {@code content} attribute
   * @return An immutable Payload instance
   */
  public static LoggedMessage.Payload create(boolean isIncoming, Instant timestamp, long sequenceNumber, AgentInfo content) {
    return new ImmutablePayload(isIncoming, timestamp, sequenceNumber, content);
  }
}
