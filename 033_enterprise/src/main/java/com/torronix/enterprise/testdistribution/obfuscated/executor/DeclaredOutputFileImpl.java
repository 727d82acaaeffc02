package com.torronix.enterprise.testdistribution.obfuscated.executor;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "WorkspaceOptions.DeclaredOutputFile", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class DeclaredOutputFileImpl implements WorkspaceOptions.DeclaredOutputFile {
  private final Path file;
  private final boolean directory;

  private DeclaredOutputFileImpl() {
    this.file = null;
    this.directory = false;
  }

  private DeclaredOutputFileImpl(
      Path file,
      boolean isDirectory) {
    this.file = Objects.requireNonNull(file, "file");
    this.directory = isDirectory;
  }

  /**
   * Returns the value of the {@code file} attribute.
   */
  @Override
  public Path getFile() {
    return file;
  }

  /**
   * Returns the value of the {@code directory} attribute.
   */
  @Override
  public boolean isDirectory() {
    return directory;
  }

  /**
   * This instance is equal to all instances of {@code DeclaredOutputFileImpl} that have equal attribute values.
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof DeclaredOutputFileImpl
        && sameAs((DeclaredOutputFileImpl) another);
  }

  private boolean sameAs(DeclaredOutputFileImpl another) {
    return file.equals(another.file)
        && directory == another.directory;
  }

  /**
   * Returns a hash code value for this {@code DeclaredOutputFileImpl} instance.
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + file.hashCode();
    h += (h << 5) + Boolean.hashCode(directory);
    return h;
  }

  /**
   * Prints the immutable value {@code DeclaredOutputFile} with attribute values.
   */
  @Override
  public String toString() {
    return "DeclaredOutputFile{"
        + "file=" + file
        + ", isDirectory=" + directory
        + "}";
  }
  public static WorkspaceOptions.DeclaredOutputFile of(
      Path file,
      boolean isDirectory) {
    return new DeclaredOutputFileImpl(
        file,
        isDirectory);
  }
}
