package com.torronix.enterprise.testdistribution.obfuscated.agent;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "ObservedExecutionTimeMessage", generator = "Immutables")
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings
@javax.annotation.concurrent.Immutable
final class ObservedExecutionTimeMessageImpl implements ObservedExecutionTimeMessage {
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=1, annexed=false)
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer.Tag(1)
  private final long contextHash;
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=2, annexed=false)
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer.Tag(2)
  private final String testId;
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=3, annexed=false)
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer.Tag(3)
  private final long durationMillis;

  private ObservedExecutionTimeMessageImpl() {
    this.contextHash = 0L;
    this.testId = null;
    this.durationMillis = 0L;
  }

  private ObservedExecutionTimeMessageImpl(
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
    return another instanceof ObservedExecutionTimeMessageImpl
        && equalTo(0, (ObservedExecutionTimeMessageImpl) another);
  }

  private boolean equalTo(int synthetic, ObservedExecutionTimeMessageImpl another) {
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

  public static ObservedExecutionTimeMessage of(
      long contextHash,
      String testId,
      long durationMillis) {
    return new ObservedExecutionTimeMessageImpl(contextHash, testId, durationMillis);
  }
}
