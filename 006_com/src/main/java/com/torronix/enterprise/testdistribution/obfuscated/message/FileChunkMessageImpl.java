package com.torronix.enterprise.testdistribution.obfuscated.message;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;
import com.torronix.enterprise.testdistribution.obfuscated.protocol2.MessageEnvelope;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
    from = "FileChunkMessage",
    generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class FileChunkMessageImpl implements FileChunkMessage {
  @TaggedFieldSerializer.Tag(value = 1)
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value = 1, annexed = false)
  private final MessageEnvelope content;

  @TaggedFieldSerializer.Tag(value = 2)
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value = 2, annexed = false)
  private final boolean isLast;

  private FileChunkMessageImpl() {
    this.content = null;
    this.isLast = false;
  }

  /**
   * @return The value of the {@code content} attribute
   */
  @Override
  public MessageEnvelope getContent() {
    return content;
  }

  /**
   * @return The value of the {@code isLast} attribute
   */
  @Override
  public boolean isLast() {
    return isLast;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof FileChunkMessageImpl
        && equalTo(0, (FileChunkMessageImpl) another);
  }

  private boolean equalTo(int synthetic, FileChunkMessageImpl another) {
    return content.equals(another.content)
        && isLast == another.isLast;
  }

  /**
   * Computes a hash code from attributes: {@code content}, {@code isLast}.
   *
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
   *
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
