package com.torronix.enterprise.testdistribution.broker.protocol.messages.worker;

import com.torronix.maven.extension.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import com.torronix.enterprise.testdistribution.common.messaging.MessageCodecs;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import org.immutables.value.Generated;

@Generated(from = "FileChunkMessage", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableFileChunkMessage
implements FileChunkMessage {
  @TaggedFieldSerializer.Tag(value = 1, annexed = false)
  private final MessageCodecs content = null;
  @TaggedFieldSerializer.Tag(value = 2, annexed = false)
  private final boolean last;

  private ImmutableFileChunkMessage() {
    this.last = false;
  }

  @Override
  public MessageCodecs getContent() {
    return content;
  }

  /**
   * @return The value of the {@code isLast} attribute
   */
  @Override
  public boolean isLast() {
    return last;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableFileChunkMessage} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableFileChunkMessage
        && isEqualTo((ImmutableFileChunkMessage) another);
  }

  private boolean isEqualTo(ImmutableFileChunkMessage another) {
    return content.equals(another.content)
        && last == another.last;
  }

  /**
   * Computes a hash code from attributes: {@code content}, {@code isLast}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + content.hashCode();
    h += (h << 5) + Boolean.hashCode(last);
    return h;
  }

  /**
   * Prints the immutable value {@code FileChunkMessage} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "FileChunkMessage{"
        + "content=" + content
        + ", isLast=" + last
        + "}";
  }
}
