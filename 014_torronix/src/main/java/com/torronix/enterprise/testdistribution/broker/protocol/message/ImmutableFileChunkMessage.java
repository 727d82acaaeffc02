package com.torronix.enterprise.testdistribution.broker.protocol.message;

import com.torronix.enterprise.testdistribution.common.hash.Payload;
import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "FileChunkMessage", generator = "Immutables")
@SuppressWarnings("all")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
final class ImmutableFileChunkMessage implements FileChunkMessage {
  @TaggedFieldSerializer.Tag(1)
  private final Payload content = null;
  @TaggedFieldSerializer.Tag(2)
  private final boolean isLast;

  private ImmutableFileChunkMessage() {
    this.isLast = false;
  }

  /**
   * @return The value of the {@code content} attribute
   */
  @Override
  public Payload getContent() {
    return content;
  }

  /**
   * @return The value of the {@code isLast} attribute
   */
  @Override
  public boolean isLast() {
    return isLast;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableFileChunkMessage} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableFileChunkMessage
        && equalsByValue((ImmutableFileChunkMessage) another);
  }

  private boolean equalsByValue(ImmutableFileChunkMessage another) {
    return content.equals(another.content)
        && isLast == another.isLast;
  }

  /**
   * Computes a hash code from attributes: {@code content}, {@code isLast}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + content.hashCode();
    h += (h << 5) + Boolean.hashCode(isLast);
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
        + ", isLast=" + isLast
        + "}";
  }
}
