package com.torronix.enterprise.testdistribution.client.executor;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "WorkspaceOptions.WorkspaceRoot", generator = "Immutables")
@SuppressFBWarnings
final class WorkspaceRootImpl implements WorkspaceOptions.WorkspaceRoot {
  private final String name;
  private final Path path;

  private WorkspaceRootImpl() {
    this.name = null;
    this.path = null;
  }

  private WorkspaceRootImpl(
      String name,
      Path path) {
    this.name = Objects.requireNonNull(name, "name");
    this.path = Objects.requireNonNull(path, "path");
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @Override
  public String name() {
    return name;
  }

  /**
   * @return The value of the {@code path} attribute
   */
  @Override
  public Path path() {
    return path;
  }

  /**
   * This instance is equal to all instances of {@code WorkspaceRootImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof WorkspaceRootImpl
        && isEqualTo((WorkspaceRootImpl) another);
  }

  private boolean isEqualTo(WorkspaceRootImpl another) {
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
  public static WorkspaceOptions.WorkspaceRoot of(String name, Path path) {
    return new WorkspaceRootImpl(name, path);
  }
}
