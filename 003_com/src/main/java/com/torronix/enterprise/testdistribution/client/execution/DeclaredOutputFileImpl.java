package com.torronix.enterprise.testdistribution.client.execution;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(
    from = "WorkspaceOptions.DeclaredOutputFile",
    generator = "Immutables")
@SuppressFBWarnings
final class DeclaredOutputFileImpl implements WorkspaceOptions.DeclaredOutputFile {
  private final Path file;
  private final boolean directory;

  private DeclaredOutputFileImpl() {
    this.file = null;
    this.directory = false;
  }

  private DeclaredOutputFileImpl(Path file, boolean directory) {
    this.file = Objects.requireNonNull(file, "file");
    this.directory = directory;
  }

  /**
   * @return The value of the {@code file} attribute
   */
  @Override
  public Path getFile() {
    return file;
  }

  /**
   * @return The value of the {@code isDirectory} attribute
   */
  @Override
  public boolean isDirectory() {
    return directory;
  }

  /**
   * This instance is equal to all instances of {@code DeclaredOutputFile} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof DeclaredOutputFileImpl
        && isEqualTo((DeclaredOutputFileImpl) another);
  }

  private boolean isEqualTo(DeclaredOutputFileImpl another) {
    return file.equals(another.file)
        && directory == another.directory;
  }

  /**
   * Computes a hash code from attributes: {@code file}, {@code isDirectory}.
   * @return hashCode value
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
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "DeclaredOutputFile{"
        + "file=" + file
        + ", isDirectory=" + directory
        + "}";
  }

  /**
   * Construct a new immutable {@code DeclaredOutputFile} instance.
   * @param file The value for the {@code file} attribute
   * @param directory The value for the {@code isDirectory} attribute
   * @return An immutable DeclaredOutputFile instance
   */
  public static WorkspaceOptions.DeclaredOutputFile of(Path file, boolean directory) {
    return new DeclaredOutputFileImpl(file, directory);
  }
}
