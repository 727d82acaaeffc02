package com.torronix.enterprise.testdistribution.broker.protocol.message;

import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "ReceiveOutputFileCommand", generator = "Immutables")
@SuppressWarnings("all")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
final class ImmutableReceiveOutputFileCommand implements ReceiveOutputFileCommand {
  @TaggedFieldSerializer.Tag(1)
  private final String targetPath = null;
  @TaggedFieldSerializer.Tag(2)
  private final boolean isDirectory;

  private ImmutableReceiveOutputFileCommand() {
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

  /**
   * This instance is equal to all instances of {@code ImmutableReceiveOutputFileCommand} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableReceiveOutputFileCommand
        && equalsByValue((ImmutableReceiveOutputFileCommand) another);
  }

  private boolean equalsByValue(ImmutableReceiveOutputFileCommand another) {
    return targetPath.equals(another.targetPath)
        && isDirectory == another.isDirectory;
  }

  /**
   * Computes a hash code from attributes: {@code targetPath}, {@code isDirectory}.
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
