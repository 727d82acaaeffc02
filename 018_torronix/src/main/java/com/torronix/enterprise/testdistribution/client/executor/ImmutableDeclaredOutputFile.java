package com.torronix.enterprise.testdistribution.client.executor;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import org.immutables.value.Generated;

/**
 * An immutable implementation of {@link WorkspaceOptions.DeclaredOutputFile}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableDeclaredOutputFile.create(...)}.
 */
@Generated(from = "WorkspaceOptions.DeclaredOutputFile", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableDeclaredOutputFile implements WorkspaceOptions.DeclaredOutputFile {
  private final java.nio.file.Path file;
  private final boolean directory;

  private ImmutableDeclaredOutputFile() {
    this.file = null;
    this.directory = false;
  }

  private ImmutableDeclaredOutputFile(java.nio.file.Path file, boolean isDirectory) {
    this.file = java.util.Objects.requireNonNull(file, "file");
    this.directory = isDirectory;
  }

  /**
   * @return The value of the {@code file} attribute
   */
  @Override
  public java.nio.file.Path file() {
    return file;
  }

  /**
   * @return The value of the {@code isDirectory} attribute
   */
  @Override
  public boolean directory() {
    return directory;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableDeclaredOutputFile} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableDeclaredOutputFile
        && equalTo((ImmutableDeclaredOutputFile) another);
  }

  private boolean equalTo(ImmutableDeclaredOutputFile another) {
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
   * Creates an immutable instance of {@link WorkspaceOptions.DeclaredOutputFile}.
   * @param file The value for the {@code file} attribute
   * @param isDirectory The value for the {@code isDirectory} attribute
   * @return An immutable WorkspaceOptions.DeclaredOutputFile instance
   */
  public static WorkspaceOptions.DeclaredOutputFile create(java.nio.file.Path file, boolean isDirectory) {
    return new ImmutableDeclaredOutputFile(file, isDirectory);
  }
}
