package com.torronix.enterprise.testacceleration.client.executor;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "WorkspaceOptions.WorkspaceRoot", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class WorkspaceRoot implements Workspace.Root {
  private final String name;
  private final Path path;

  private WorkspaceRoot() {
    this.name = null;
    this.path = null;
  }

  private WorkspaceRoot(String name, Path path) {
    this.name = Objects.requireNonNull(name, "name");
    this.path = Objects.requireNonNull(path, "path");
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public Path path() {
    return path;
  }

  /**
   * This instance is equal to all instances of {@code WorkspaceRoot} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof WorkspaceRoot
        && equalTo(0, (WorkspaceRoot) another);
  }

  private boolean equalTo(int synthetic, WorkspaceRoot another) {
    return name.equals(another.name)
        && path.equals(another.path);
  }

  /**
   * Computes a hash code from attributes: {@code name}, {@code path}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + name.hashCode();
    h += (h << 5) + path.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code WorkspaceRoot} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "WorkspaceRoot{"
        + "name=" + name
        + ", path=" + path
        + "}";
  }

  /**
   * Construct a new immutable {@code WorkspaceRoot} instance.
   * @param name The value for the {@code name} attribute
   * @param path The value for the {@code path} attribute
   * @return An immutable WorkspaceRoot instance
   */
  public static Workspace.Root of(String name, Path path) {
    return new WorkspaceRoot(name, path);
  }
}
