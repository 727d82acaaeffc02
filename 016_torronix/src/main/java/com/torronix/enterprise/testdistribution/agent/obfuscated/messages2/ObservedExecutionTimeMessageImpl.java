package com.torronix.enterprise.testdistribution.agent.obfuscated.messages2;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "ObservedExecutionTimeMessage", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@Immutable
@ParametersAreNonnullByDefault
final class ObservedExecutionTimeMessageImpl implements TestDurationRecord {
  @TaggedFieldSerializer.Tag(1)
  private final long contextHash;
  @TaggedFieldSerializer.Tag(2)
  private final String testId;
  @TaggedFieldSerializer.Tag(3)
  private final long durationMillis;

  private ObservedExecutionTimeMessageImpl() {
    this.contextHash = 0L;
    this.testId = null;
    this.durationMillis = 0L;
  }

  private ObservedExecutionTimeMessageImpl(long contextHash, String testId, long durationMillis) {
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

  /**
   * @return The value of the {@code testId} attribute
   */
  @Override
  public String getTestId() {
    return testId;
  }

  /**
   * @return The value of the {@code durationMillis} attribute
   */
  @Override
  public long getDurationMillis() {
    return durationMillis;
  }

  /**
   * This instance is equal to all instances of {@code ObservedExecutionTimeMessage} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ObservedExecutionTimeMessageImpl
        && equalTo(0, (ObservedExecutionTimeMessageImpl) another);
  }

  private boolean equalTo(int synthetic, ObservedExecutionTimeMessageImpl another) {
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
  public static TestDurationRecord of(long contextHash, String testId, long durationMillis) {
    return new ObservedExecutionTimeMessageImpl(contextHash, testId, durationMillis);
  }
}
