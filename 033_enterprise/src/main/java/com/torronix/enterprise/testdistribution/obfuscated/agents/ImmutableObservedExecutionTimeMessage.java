package com.torronix.enterprise.testdistribution.obfuscated.agents;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "ObservedExecutionTimeMessage", generator = "Immutables")
@SuppressFBWarnings()
@Immutable
final class ImmutableObservedExecutionTimeMessage implements ObservedExecutionTimeMessage {
  @TaggedFieldSerializer.Tag(value = 1, annexed = false)
  private final long contextHash;
  @TaggedFieldSerializer.Tag(value = 2, annexed = false)
  private final String testId;
  @TaggedFieldSerializer.Tag(value = 3, annexed = false)
  private final long durationMillis;

  private ImmutableObservedExecutionTimeMessage() {
    this.contextHash = 0L;
    this.testId = null;
    this.durationMillis = 0L;
  }

  private ImmutableObservedExecutionTimeMessage(
      long contextHash,
      String testId,
      long durationMillis) {
    this.contextHash = contextHash;
    this.testId = Objects.requireNonNull(testId, "testId");
    this.durationMillis = durationMillis;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableObservedExecutionTimeMessage
        && equalTo((ImmutableObservedExecutionTimeMessage) another);
  }

  private boolean equalTo(ImmutableObservedExecutionTimeMessage another) {
    return contextHash == another.contextHash
        && testId.equals(another.testId)
        && durationMillis == another.durationMillis;
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Long.hashCode(contextHash);
    h += (h << 5) + testId.hashCode();
    h += (h << 5) + Long.hashCode(durationMillis);
    return h;
  }

  @Override
  public String toString() {
    return "ObservedExecutionTimeMessage{"
        + "contextHash=" + contextHash
        + ", testId=" + testId
        + ", durationMillis=" + durationMillis
        + "}";
  }

  public static ObservedExecutionTimeMessage create(
      long contextHash,
      String testId,
      long durationMillis) {
    return new ImmutableObservedExecutionTimeMessage(contextHash, testId, durationMillis);
  }
}
