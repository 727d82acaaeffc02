package com.torronix.enterprise.testdistribution.agent.obfuscated.worker2;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.Content;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(
    from = "WorkerMessage", 
    generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
final class WorkerMessageImpl implements WorkerMessage {
  @TaggedFieldSerializer.Tag(1)
  private final Content payload;

  private WorkerMessageImpl() {
    this.payload = null;
  }

  private WorkerMessageImpl(Content payload) {
    this.payload = Objects.requireNonNull(payload, "payload");
  }

  @Override
  public Content getPayload() {
    return payload;
  }

  /**
   * This instance is equal to all instances of {@code WorkerMessageImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof WorkerMessageImpl
        && equalTo(0, (WorkerMessageImpl) another);
  }

  private boolean equalTo(int synthetic, WorkerMessageImpl another) {
    return payload.equals(another.payload);
  }

  /**
   * Computes a hash code from attributes: {@code payload}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + payload.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code WorkerMessage} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "WorkerMessage{"
        + "payload=" + payload
        + "}";
  }

  /**
   * Construct a new immutable {@code WorkerMessage} instance.
   * @param payload The value for the {@code payload} attribute
   * @return An immutable WorkerMessage instance
   */
  public static WorkerMessage of(Content payload) {
    return new WorkerMessageImpl(payload);
  }
}
