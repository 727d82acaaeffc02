package com.torronix.enterprise.testdistribution.obfuscated.message;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
    from = "ReceiveOutputFileCommand",
    generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class ReceiveOutputFileCommandImpl implements ReceiveOutputFileCommand {
  @TaggedFieldSerializer.Tag(value = 1)
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value = 1, annexed = false)
  private final String targetPath;

  @TaggedFieldSerializer.Tag(value = 2)
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value = 2, annexed = false)
  private final boolean isDirectory;

  private ReceiveOutputFileCommandImpl() {
    this.targetPath = null;
    this.isDirectory = false;
  }

  /**
   * @return The value of the {@code targetPath} attribute
   */
  @Override
  public String getTargetPath() {
    return targetPath;
  }

  /**
   * @return The value of the {@code isDirectory} attribute
   */
  @Override
  public boolean isDirectory() {
    return isDirectory;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ReceiveOutputFileCommandImpl
        && equalTo(0, (ReceiveOutputFileCommandImpl) another);
  }

  private boolean equalTo(int synthetic, ReceiveOutputFileCommandImpl another) {
    return targetPath.equals(another.targetPath)
        && isDirectory == another.isDirectory;
  }

  /**
   * Computes a hash code from attributes: {@code targetPath}, {@code isDirectory}.
   *
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + targetPath.hashCode();
    h += (h << 5) + Boolean.hashCode(isDirectory);
    return h;
  }

  /**
   * Prints the immutable value {@code ReceiveOutputFileCommand} with attribute values.
   *
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ReceiveOutputFileCommand{"
        + "targetPath=" + targetPath
        + ", isDirectory=" + isDirectory
        + "}";
  }
}
