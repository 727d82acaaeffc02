package com.torronix.enterprise.testdistribution.client.executor;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@SuppressFBWarnings
@Generated(from = "WorkspaceOptions.WorkspaceRoot", generator = "Immutables")
@Immutable
@ParametersAreNonnullByDefault
final class ImmutableWorkspaceRoot implements WorkspaceOptions.Root {
  private final String name;
  private final Path path;

  private ImmutableWorkspaceRoot() {
    this.name = null;
    this.path = null;
  }

  private ImmutableWorkspaceRoot(String name, Path path) {
    this.name = Objects.requireNonNull(name, "name");
    this.path = Objects.requireNonNull(path, "path");
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public Path getPath() {
    return path;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableWorkspaceRoot
        && equalsFields(0, (ImmutableWorkspaceRoot) another);
  }

  private boolean equalsFields(int unused, ImmutableWorkspaceRoot another) {
    return name.equals(another.name)
        && path.equals(another.path);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + name.hashCode();
    h += (h << 5) + path.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "WorkspaceRoot{"
        + "name=" + name
        + ", path=" + path
        + "}";
  }

  public static WorkspaceOptions.Root of(String name, Path path) {
    return new ImmutableWorkspaceRoot(name, path);
  }
}
