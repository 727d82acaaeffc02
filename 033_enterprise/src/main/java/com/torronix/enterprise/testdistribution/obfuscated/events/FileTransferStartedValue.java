package com.torronix.enterprise.testdistribution.obfuscated.events;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.time.Instant;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Immutable
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Generated(from = "FileTransferStarted", generator = "Immutables")
final class FileTransferStartedValue implements FileTransferStarted {
  private final Instant instant;
  private final Path path;
  private final boolean isDirectory;

  private FileTransferStartedValue() {
    this.instant = null;
    this.path = null;
    this.isDirectory = false;
  }

  private FileTransferStartedValue(Instant instant, Path path, boolean isDirectory) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.path = Objects.requireNonNull(path, "path");
    this.isDirectory = isDirectory;
  }

  /**
   * @return The value of the {@code instant} attribute
   */
  @Override
  public Instant getInstant() {
    return instant;
  }

  /**
   * @return The value of the {@code path} attribute
   */
  @Override
  public Path getPath() {
    return path;
  }

  /**
   * @return The value of the {@code isDirectory} attribute
   */
  @Override
  public boolean isDirectory() {
    return isDirectory;
  }

  /**
   * This instance is equal to all instances of {@code FileTransferStartedValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof FileTransferStartedValue
        && equalsFields((FileTransferStartedValue) another);
  }

  private boolean equalsFields(FileTransferStartedValue another) {
    return instant.equals(another.instant)
        && path.equals(another.path)
        && isDirectory == another.isDirectory;
  }

  /**
   * Computes a hash code from attributes: {@code instant}, {@code path}, {@code isDirectory}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + path.hashCode();
    h += (h << 5) + Boolean.hashCode(isDirectory);
    return h;
  }

  /**
   * Prints the immutable value {@code FileTransferStarted} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "FileTransferStarted"
        + "{instant=" + instant
        + ", path=" + path
        + ", isDirectory=" + isDirectory
        + "}";
  }

  /**
   * Construct a new immutable {@code FileTransferStarted} instance.
   * @param instant The value for the {@code instant} attribute
   * @param path The value for the {@code path} attribute
   * @param isDirectory The value for the {@code isDirectory} attribute
   * @return An immutable FileTransferStarted instance
   */
  public static FileTransferStarted create(Instant instant, Path path, boolean isDirectory) {
    return new FileTransferStartedValue(instant, path, isDirectory);
  }
}
