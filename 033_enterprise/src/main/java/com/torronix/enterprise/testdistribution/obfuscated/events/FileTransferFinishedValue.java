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
@Generated(from = "FileTransferFinished", generator = "Immutables")
final class FileTransferFinishedValue implements FileTransferFinished {
  private final Instant instant;
  private final Path path;
  private final long sizeInBytes;

  private FileTransferFinishedValue() {
    this.instant = null;
    this.path = null;
    this.sizeInBytes = 0L;
  }

  private FileTransferFinishedValue(Instant instant, Path path, long sizeInBytes) {
    this.instant = Objects.requireNonNull(instant, "instant");
    this.path = Objects.requireNonNull(path, "path");
    this.sizeInBytes = sizeInBytes;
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
   * @return The value of the {@code sizeInBytes} attribute
   */
  @Override
  public long getSizeInBytes() {
    return sizeInBytes;
  }

  /**
   * This instance is equal to all instances of {@code FileTransferFinishedValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof FileTransferFinishedValue
        && equalsFields((FileTransferFinishedValue) another);
  }

  private boolean equalsFields(FileTransferFinishedValue another) {
    return instant.equals(another.instant)
        && path.equals(another.path)
        && sizeInBytes == another.sizeInBytes;
  }

  /**
   * Computes a hash code from attributes: {@code instant}, {@code path}, {@code sizeInBytes}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + instant.hashCode();
    h += (h << 5) + path.hashCode();
    h += (h << 5) + Long.hashCode(sizeInBytes);
    return h;
  }

  /**
   * Prints the immutable value {@code FileTransferFinished} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "FileTransferFinished"
        + "{instant=" + instant
        + ", path=" + path
        + ", sizeInBytes=" + sizeInBytes
        + "}";
  }

  /**
   * Construct a new immutable {@code FileTransferFinished} instance.
   * @param instant The value for the {@code instant} attribute
   * @param path The value for the {@code path} attribute
   * @param sizeInBytes The value for the {@code sizeInBytes} attribute
   * @return An immutable FileTransferFinished instance
   */
  public static FileTransferFinished create(Instant instant, Path path, long sizeInBytes) {
    return new FileTransferFinishedValue(instant, path, sizeInBytes);
  }
}
