package com.torronix.enterprise.testdistribution.obfuscated.executor;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "WorkspaceOptions.WorkspaceRoot", generator = "Immutables")
@SuppressFBWarnings
@Immutable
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
   * Returns the value of the {@code name} attribute.
   */
  @Override
  public String getName() {
    return name;
  }

  /**
   * Returns the value of the {@code path} attribute.
   */
  @Override
  public Path getPath() {
    return path;
  }

  /**
   * This instance is equal to all instances of {@code WorkspaceRootImpl} that have equal attribute values.
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof WorkspaceRootImpl
        && sameAs((WorkspaceRootImpl) another);
  }

  private boolean sameAs(WorkspaceRootImpl another) {
    return name.equals(another.name)
        && path.equals(another.path);
  }

  /**
   * Returns a hash code value for this {@code WorkspaceRootImpl} instance.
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
   */
  @Override
  public String toString() {
    return "WorkspaceRoot{"
        + "name=" + name
        + ", path=" + path
        + "}";
  }
  public static WorkspaceOptions.WorkspaceRoot of(
      String name,
      Path path) {
    return new WorkspaceRootImpl(
        name,
        path);
  }
}
