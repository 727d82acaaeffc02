package com.torronix.enterprise.testdistribution.obfuscated.protocol2;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@SuppressWarnings({"Immutable", "all"})
@Generated(from = "FileHash", generator = "Immutables")
@ParametersAreNonnullByDefault
@javax.annotation.Generated("org.immutables.processor.ProxyProcessor")
@SuppressFBWarnings
@Immutable
final class ImmutableFileHash implements FileHash {
  @TaggedFieldSerializer.Tag(1)
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value = 1, annexed = false)
  private final String namespace;
  @TaggedFieldSerializer.Tag(2)
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value = 2, annexed = false)
  private final String value;

  private ImmutableFileHash() {
    this.namespace = null;
    this.value = null;
  }

  private ImmutableFileHash(String namespace, String value) {
    this.namespace = Objects.requireNonNull(namespace, "namespace");
    this.value = Objects.requireNonNull(value, "value");
  }

  /**
   * @return The value of the {@code namespace} attribute
   */
  @Override
  public String getNamespace() {
    return namespace;
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @Override
  public String getValue() {
    return value;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableFileHash} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableFileHash
        && fieldsEqual(0, (ImmutableFileHash) another);
  }

  @SuppressWarnings("MethodCanBeStatic")
  private boolean fieldsEqual(int synthetic, ImmutableFileHash another) {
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
    return "FileHash{"
        + "namespace=" + namespace
        + ", value=" + value
        + "}";
  }

  public static FileHash of(String namespace, String value) {
    return new ImmutableFileHash(namespace, value);
  }
}
