package com.torronix.enterprise.testdistribution.agent.obfuscated.worker2;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(
    from = "ReceiveOutputFileCommand", 
    generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
final class ReceiveOutputFileCommandImpl implements ReceiveOutputFileCommand {
  @TaggedFieldSerializer.Tag(1)
  private final String targetPath;
  @TaggedFieldSerializer.Tag(2)
  private final boolean isDirectory;

  private ReceiveOutputFileCommandImpl() {
    this.targetPath = null;
    this.isDirectory = false;
  }

  private ReceiveOutputFileCommandImpl(String targetPath, boolean isDirectory) {
    this.targetPath = Objects.requireNonNull(targetPath, "targetPath");
    this.isDirectory = isDirectory;
  }

  /**
   * @return the target path
   */
  @Override
  public String getTargetPath() {
    return targetPath;
  }

  /**
   * @return {@code true} if the file is actually directory
   */
  @Override
  public boolean isDirectory() {
    return isDirectory;
  }

  /**
   * This instance is equal to all instances of {@code ReceiveOutputFileCommandImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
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

  /**
   * Construct a new immutable {@code ReceiveOutputFileCommand} instance.
   * @param targetPath The value for the {@code targetPath} attribute
   * @param isDirectory The value for the {@code isDirectory} attribute
   * @return An immutable ReceiveOutputFileCommand instance
   */
  public static ReceiveOutputFileCommand of(String targetPath, boolean isDirectory) {
    return new ReceiveOutputFileCommandImpl(targetPath, isDirectory);
  }
}
