package com.torronix.enterprise.testdistribution.obfuscated.message;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;
import com.torronix.enterprise.testdistribution.obfuscated.protocol2.MessageEnvelope;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
    from = "WorkerMessage",
    generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class WorkerMessageImpl implements WorkerMessage {
  @TaggedFieldSerializer.Tag(value = 1)
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value = 1, annexed = false)
  private final MessageEnvelope payload;

  private WorkerMessageImpl() {
    this.payload = null;
  }

  private WorkerMessageImpl(MessageEnvelope payload) {
    this.payload = Objects.requireNonNull(payload, "payload");
  }

  /**
   * @return The value of the {@code payload} attribute
   */
  @Override
  public MessageEnvelope getPayload() {
    return payload;
  }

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
   *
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
   *
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "WorkerMessage{"
        + "payload=" + payload
        + "}";
  }

  /**
   * Creates an immutable instance of {@link WorkerMessage}.
   * @param payload The value for the {@code payload} attribute
   * @return An immutable instance of WorkerMessage
   */
  public static WorkerMessage of(MessageEnvelope payload) {
    return new WorkerMessageImpl(payload);
  }
}
