package com.torronix.enterprise.testdistribution.broker.protocol.messages.worker;

import com.torronix.maven.extension.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import org.immutables.value.Generated;

@Generated(from = "ReceiveOutputFileCommand", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableReceiveOutputFileCommand
implements ReceiveOutputFileCommand {
  @TaggedFieldSerializer.Tag(value = 1, annexed = false)
  private final String targetPath = null;
  @TaggedFieldSerializer.Tag(value = 2, annexed = false)
  private final boolean directory;

  private ImmutableReceiveOutputFileCommand() {
    this.directory = false;
  }

  @Override
  public String getTargetPath() {
    return targetPath;
  }

  /**
   * @return The value of the {@code isDirectory} attribute
   */
  @Override
  public boolean isDirectory() {
    return directory;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableReceiveOutputFileCommand} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableReceiveOutputFileCommand
        && isEqualTo((ImmutableReceiveOutputFileCommand) another);
  }

  private boolean isEqualTo(ImmutableReceiveOutputFileCommand another) {
    return targetPath.equals(another.targetPath)
        && directory == another.directory;
  }

  /**
   * Computes a hash code from attributes: {@code targetPath}, {@code isDirectory}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + targetPath.hashCode();
    h += (h << 5) + Boolean.hashCode(directory);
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
        + ", isDirectory=" + directory
        + "}";
  }
}
