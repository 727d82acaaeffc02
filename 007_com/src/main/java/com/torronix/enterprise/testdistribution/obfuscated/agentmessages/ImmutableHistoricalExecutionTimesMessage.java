package com.torronix.enterprise.testdistribution.obfuscated.agentmessages;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Map;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Generated(from = "HistoricalExecutionTimesMessage", generator = "Immutables")
@Immutable
final class ImmutableHistoricalExecutionTimesMessage implements HistoricalExecutionTimesMessage {

  @TaggedFieldSerializer.Tag(value = 1, annexed = false) private final long contextHash;
  @TaggedFieldSerializer.Tag(value = 2, annexed = false) private final Map<String, Long> durationMillisByTestId;

  private ImmutableHistoricalExecutionTimesMessage() {
    this.contextHash = 0L;
    this.durationMillisByTestId = null;
  }

  @Override
  public long getContextHash() {
    return contextHash;
  }

  @Override
  public Map<String, Long> getDurationMillisByTestId() {
    return durationMillisByTestId;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableHistoricalExecutionTimesMessage
        && sameAs((ImmutableHistoricalExecutionTimesMessage) another);
  }

  private boolean sameAs(ImmutableHistoricalExecutionTimesMessage another) {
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
