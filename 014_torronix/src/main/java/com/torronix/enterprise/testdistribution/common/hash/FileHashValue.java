package com.torronix.enterprise.testdistribution.common.hash;

import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.immutables.value.Generated;

// Implementation of interface containing value semantics
@ParametersAreNonnullByDefault
@Generated(from = "FileHash", generator = "Immutables")
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings
@javax.annotation.concurrent.Immutable
final class FileHashValue implements FileHash {

  @TaggedFieldSerializer.Tag(1)
  private final String namespace;
  @TaggedFieldSerializer.Tag(2)
  private final String value;

  private FileHashValue() {
    this.namespace = null;
    this.value = null;
  }

  private FileHashValue(String namespace, String value) {
    this.namespace = java.util.Objects.requireNonNull(namespace, "namespace");
    this.value = java.util.Objects.requireNonNull(value, "value");
  }

  /**
   * @return The value of the {@code namespace} attribute
   */
  @Override
  public String namespace() {
    return namespace;
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @Override
  public String value() {
    return value;
  }

  /**
   * This instance is equal to all instances of {@code FileHashValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof FileHashValue
        && equalTo((FileHashValue) another);
  }

  private boolean equalTo(FileHashValue another) {
    return namespace.equals(another.namespace)
        && value.equals(another.value);
  }

  /**
   * Computes a hash code from attributes: {@code namespace}, {@code value}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + namespace.hashCode();
    h += (h << 5) + value.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code FileHash} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "FileHash{namespace=" + namespace + ", value=" + value + "}";
  }

  /**
   * Creates an immutable instance of {@link FileHash}.
   * @param namespace The value for the {@code namespace} attribute
   * @param value The value for the {@code value} attribute
   * @return An immutable instance of FileHash
   */
  public static FileHash of(String namespace, String value) {
    return new FileHashValue(namespace, value);
  }
}
