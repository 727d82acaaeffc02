package com.torronix.enterprise.testdistribution.client.executor;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link WorkspaceOptions.DeclaredOutputFile}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableDeclaredOutputFile.of()}.
 */
@Generated(from = "WorkspaceOptions.DeclaredOutputFile", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class ImmutableDeclaredOutputFile
implements WorkspaceOptions.DeclaredOutputFile {
  private final Path file;
  private final boolean directory;

  private ImmutableDeclaredOutputFile() {
    this.file = null;
    this.directory = false;
  }

  private ImmutableDeclaredOutputFile(Path file, boolean directory) {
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
   * @return The value of the {@code directory} attribute
   */
  @Override
  public boolean isDirectory() {
    return directory;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableDeclaredOutputFile} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableDeclaredOutputFile
        && equalTo((ImmutableDeclaredOutputFile) another);
  }

  private boolean equalTo(ImmutableDeclaredOutputFile another) {
    return file.equals(another.file)
        && directory == another.directory;
  }

  /**
   * Computes a hash code from attributes: {@code file}, {@code directory}.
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
   * @param isDirectory The value for the {@code isDirectory} attribute
   * @return An immutable DeclaredOutputFile instance
   */
  public static WorkspaceOptions.DeclaredOutputFile of(Path file, boolean isDirectory) {
    return new ImmutableDeclaredOutputFile(file, isDirectory);
  }
}
