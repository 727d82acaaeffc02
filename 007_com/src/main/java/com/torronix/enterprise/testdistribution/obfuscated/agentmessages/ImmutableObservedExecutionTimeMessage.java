package com.torronix.enterprise.testdistribution.obfuscated.agentmessages;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Generated(from = "ObservedExecutionTimeMessage", generator = "Immutables")
@Immutable
final class ImmutableObservedExecutionTimeMessage implements PartitionExecutionDescriptor {

  @TaggedFieldSerializer.Tag(value = 1, annexed = false) private final long contextHash;
  @TaggedFieldSerializer.Tag(value = 2, annexed = false) private final String testId;
  @TaggedFieldSerializer.Tag(value = 3, annexed = false) private final long durationMillis;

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
        && sameAs((ImmutableObservedExecutionTimeMessage) another);
  }

  private boolean sameAs(ImmutableObservedExecutionTimeMessage another) {
    return contextHash == another.contextHash
        && testId.equals(another.testId)
        && durationMillis == another.durationMillis;
  }

  /**
   * Computes a hash code from attributes: {@code contextHash}, {@code testId}, {@code durationMillis}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Long.hashCode(contextHash);
    h += (h << 5) + testId.hashCode();
    h += (h << 5) + Long.hashCode(durationMillis);
    return h;
  }

  /**
   * Prints the immutable value {@code ObservedExecutionTimeMessage} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ObservedExecutionTimeMessage{"
        + "contextHash=" + contextHash
        + ", testId=" + testId
        + ", durationMillis=" + durationMillis
        + "}";
  }

  /**
   * Construct a new immutable {@code ObservedExecutionTimeMessage} instance.
   * @param contextHash The value for the {@code contextHash} attribute
   * @param testId The value for the {@code testId} attribute
   * @param durationMillis The value for the {@code durationMillis} attribute
   * @return An immutable ObservedExecutionTimeMessage instance
   */
  public static PartitionExecutionDescriptor create(long contextHash, String testId, long durationMillis) {
    return new ImmutableObservedExecutionTimeMessage(contextHash, testId, durationMillis);
  }
}
