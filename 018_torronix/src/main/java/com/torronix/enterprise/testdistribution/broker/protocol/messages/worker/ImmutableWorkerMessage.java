package com.torronix.enterprise.testdistribution.broker.protocol.messages.worker;

import com.torronix.maven.extension.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import com.torronix.enterprise.testdistribution.common.messaging.MessageCodecs;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "WorkerMessage", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableWorkerMessage
implements WorkerMessage {
  @TaggedFieldSerializer.Tag(value = 1, annexed = false)
  private final MessageCodecs payload;

  private ImmutableWorkerMessage() {
    this.payload = null;
  }

  private ImmutableWorkerMessage(MessageCodecs payload) {
    this.payload = Objects.requireNonNull(payload, "payload");
  }

  @Override
  public MessageCodecs getPayload() {
    return payload;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableWorkerMessage} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableWorkerMessage
        && isEqualTo((ImmutableWorkerMessage) another);
  }

  private boolean isEqualTo(ImmutableWorkerMessage another) {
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
   */
  public static WorkerMessage create(MessageCodecs payload) {
    return new ImmutableWorkerMessage(payload);
  }
}
