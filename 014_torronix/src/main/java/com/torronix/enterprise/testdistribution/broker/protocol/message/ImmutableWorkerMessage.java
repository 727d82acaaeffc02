package com.torronix.enterprise.testdistribution.broker.protocol.message;

import com.torronix.enterprise.testdistribution.common.hash.Payload;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "WorkerMessage", generator = "Immutables")
@SuppressWarnings({"all", "Immutable"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
final class ImmutableWorkerMessage implements WorkerMessage {
  @TaggedFieldSerializer.Tag(1)
  private final Payload payload;

  private ImmutableWorkerMessage() {
    this.payload = null;
  }

  private ImmutableWorkerMessage(Payload payload) {
    this.payload = Objects.requireNonNull(payload, "payload");
  }

  /**
   * @return The value of the {@code payload} attribute
   */
  @Override
  public Payload getPayload() {
    return payload;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableWorkerMessage} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableWorkerMessage
        && equalsByValue((ImmutableWorkerMessage) another);
  }

  private boolean equalsByValue(ImmutableWorkerMessage another) {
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
   * Construct an {@code ImmutableWorkerMessage} from scratch.
   * 
   * @param payload The payload attribute of this instance.
   * @return An immutable WorkerMessage instance
   */
  public static WorkerMessage of(Payload payload) {
    return new ImmutableWorkerMessage(payload);
  }
}
