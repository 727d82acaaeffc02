package com.torronix.enterprise.edgenode;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@SuppressWarnings({"all", "ArtifactReferencedInPrivateIndex"})
@ParametersAreNonnullByDefault
@Generated(from = "ObservedExecutionTimeMessage", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ImmutableObservedExecutionTimeMessage implements ObservedExecutionTimeMessage {
  @TaggedFieldSerializer.Tag(1)
  private final long contextHash;
  @TaggedFieldSerializer.Tag(2)
  private final String testId;
  @TaggedFieldSerializer.Tag(3)
  private final long durationMillis;

  private ImmutableObservedExecutionTimeMessage() {
    this.contextHash = 0L;
    this.testId = null;
    this.durationMillis = 0L;
  }

  private ImmutableObservedExecutionTimeMessage(long contextHash, String testId, long durationMillis) {
    this.contextHash = contextHash;
    this.testId = Objects.requireNonNull(testId, "testId");
    this.durationMillis = durationMillis;
  }

  /**
   * @return The value of the {@code contextHash} attribute
   */
  @Override
  public long getContextHash() {
    return contextHash;
  }

  @Override
  public String getTestId() {
    return testId;
  }

  @Override
  public long getDurationMillis() {
    return durationMillis;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableObservedExecutionTimeMessage} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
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
   * @return An immutable {@code ObservedExecutionTimeMessage} instance
   */
  public static ObservedExecutionTimeMessage of(long contextHash, String testId, long durationMillis) {
    return new ImmutableObservedExecutionTimeMessage(contextHash, testId, durationMillis);
  }
}
