package com.torronix.enterprise.testdistribution.worker.obfuscated.serialization;

import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "FileHash", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class FileHashImpl
  implements FileHash
{
  @TaggedFieldSerializer.Tag(value=1) private final String namespace;
  @TaggedFieldSerializer.Tag(value=2) private final String value;


  private FileHashImpl() {
    this.namespace = null;
    this.value = null;
  }

  private FileHashImpl(String namespace, String value) {
    this.namespace = namespace;
    this.value = value;
  }

  public static FileHash of(String namespace, String value) {
    return new FileHashImpl(namespace, value);
  }


  @Override
  public String namespace() {
    return namespace;
  }
  @Override
  public String value() {
    return value;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another)
      return true;
    return another instanceof FileHashImpl
        && fieldsEqual((FileHashImpl) another);
  }
  private boolean fieldsEqual(FileHashImpl another) {
    return namespace.equals(another.namespace)
        && value.equals(another.value);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + namespace.hashCode();
    h += (h << 5) + value.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "FileHash{"
       + "namespace=" + namespace
       + ", value=" + value
       + "}";
  }
}
