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
    from = "FileChunkMessage", 
    generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
final class FileChunkMessageImpl implements FileChunkMessage {
  @TaggedFieldSerializer.Tag(1)
  private final Content content;
  @TaggedFieldSerializer.Tag(2)
  private final boolean isLast;

  private FileChunkMessageImpl() {
    this.content = null;
    this.isLast = false;
  }

  private FileChunkMessageImpl(Content content, boolean isLast) {
    this.content = Objects.requireNonNull(content, "content");
    this.isLast = isLast;
  }

  /**
   * @return the content fragment in this chunk
   */
  @Override
  public Content getContent() {
    return content;
  }

  /**
   * @return whether this is the last chunk in the sequence
   */
  @Override
  public boolean isLast() {
    return isLast;
  }

  /**
   * This instance is equal to all instances of {@code FileChunkMessageImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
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

  /**
   * Construct a new immutable {@code FileChunkMessage} instance.
   * @param content The value for the {@code content} attribute
   * @param isLast The value for the {@code isLast} attribute
   * @return An immutable FileChunkMessage instance
   */
  public static FileChunkMessage of(Content content, boolean isLast) {
    return new FileChunkMessageImpl(content, isLast);
  }
}
