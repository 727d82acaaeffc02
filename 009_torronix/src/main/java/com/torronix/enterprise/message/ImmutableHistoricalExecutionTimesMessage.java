package com.torronix.enterprise.message;

import com.torronix.maven.extension.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Map;

import org.immutables.value.Generated;

@Generated(from = "HistoricalExecutionTimesMessage", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableHistoricalExecutionTimesMessage implements HistoricalExecutionTimesMessage {
  @TaggedFieldSerializer.Tag(value = 1, annexed = false)
  private final long contextHash;
  @TaggedFieldSerializer.Tag(value = 2, annexed = false)
  private final Map<String, Long> durationMillisByTestId;

  private ImmutableHistoricalExecutionTimesMessage() {
    this.contextHash = 0L;
    this.durationMillisByTestId = null;
  }

  /**
   * @return The value of the {@code contextHash} attribute
   */
  @Override
  public long getContextHash() {
    return contextHash;
  }

  /**
   * @return The value of the {@code durationMillisByTestId} attribute
   */
  @Override
  public Map<String, Long> getDurationMillisByTestId() {
    return durationMillisByTestId;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableHistoricalExecutionTimesMessage} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableHistoricalExecutionTimesMessage
        && equalTo((ImmutableHistoricalExecutionTimesMessage) another);
  }

  private boolean equalTo(ImmutableHistoricalExecutionTimesMessage another) {
    return contextHash == another.contextHash
        && durationMillisByTestId.equals(another.durationMillisByTestId);
  }

  /**
   * Computes a hash code from attributes: {@code contextHash}, {@code durationMillisByTestId}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Long.hashCode(contextHash);
    h += (h << 5) + durationMillisByTestId.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code HistoricalExecutionTimesMessage} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "HistoricalExecutionTimesMessage{"
        + "contextHash=" + contextHash
        + ", durationMillisByTestId=" + durationMillisByTestId
        + "}";
  }
}
