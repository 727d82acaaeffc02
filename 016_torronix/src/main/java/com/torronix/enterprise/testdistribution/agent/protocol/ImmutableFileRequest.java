package com.torronix.enterprise.testdistribution.agent.protocol;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "FileRequest", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ImmutableFileRequest implements FileRequest {
  private final String contentHashNamespace;
  private final String contentHashValue;
  private final boolean directory;
  private final Path targetPath;

  private ImmutableFileRequest() {
    this.contentHashNamespace = null;
    this.contentHashValue = null;
    this.directory = false;
    this.targetPath = null;
  }

  private ImmutableFileRequest(String contentHashNamespace, String contentHashValue, boolean isDirectory, Path targetPath) {
    this.contentHashNamespace = Objects.requireNonNull(contentHashNamespace, "contentHashNamespace");
    this.contentHashValue = Objects.requireNonNull(contentHashValue, "contentHashValue");
    this.directory = isDirectory;
    this.targetPath = Objects.requireNonNull(targetPath, "targetPath");
  }

  /**
   * @return The value of the {@code contentHashNamespace} attribute
   */
  @Override
  public String getContentHashNamespace() {
    return contentHashNamespace;
  }

  /**
   * @return The value of the {@code contentHashValue} attribute
   */
  @Override
  public String getContentHashValue() {
    return contentHashValue;
  }

  /**
   * @return The value of the {@code directory} attribute
   */
  @Override
  public boolean isDirectory() {
    return directory;
  }

  /**
   * @return The value of the {@code targetPath} attribute
   */
  @Override
  public Path getTargetPath() {
    return targetPath;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableFileRequest} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableFileRequest
        && equalTo(0, (ImmutableFileRequest) another);
  }

  private boolean equalTo(int synthetic, ImmutableFileRequest another) {
    return contentHashNamespace.equals(another.contentHashNamespace)
        && contentHashValue.equals(another.contentHashValue)
        && directory == another.directory
        && targetPath.equals(another.targetPath);
  }

  /**
   * Computes a hash code from attributes: {@code contentHashNamespace}, {@code contentHashValue}, {@code directory}, {@code targetPath}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + contentHashNamespace.hashCode();
    h += (h << 5) + contentHashValue.hashCode();
    h += (h << 5) + Boolean.hashCode(directory);
    h += (h << 5) + targetPath.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code FileRequest} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "FileRequest{"
        + "contentHashNamespace=" + contentHashNamespace
        + ", contentHashValue=" + contentHashValue
        + ", isDirectory=" + directory
        + ", targetPath=" + targetPath
        + "}";
  }

  /**
   * Construct a new immutable {@code FileRequest} instance.
   * @param contentHashNamespace The value for the {@code contentHashNamespace} attribute
   * @param contentHashValue The value for the {@code contentHashValue} attribute
   * @param isDirectory The value for the {@code directory} attribute
   * @param targetPath The value for the {@code targetPath} attribute
   * @return An immutable FileRequest instance
   */
  public static FileRequest create(String contentHashNamespace, String contentHashValue, boolean isDirectory, Path targetPath) {
    return new ImmutableFileRequest(contentHashNamespace, contentHashValue, isDirectory, targetPath);
  }
}
