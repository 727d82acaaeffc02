package com.torronix.enterprise.testdistribution.protocol.messages;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@SuppressFBWarnings
@Generated(from = "RemoteWorkspaceRoot", generator = "Immutables")
final class RemoteWorkspaceRoot implements WorkspaceRoot {
  private final String name;
  private final String path;

  private RemoteWorkspaceRoot() {
    this.name = null;
    this.path = null;
  }

  private RemoteWorkspaceRoot(
      String name,
      String path) {
    this.name = Objects.requireNonNull(name, "name");
    this.path = Objects.requireNonNull(path, "path");
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @Override
  public String getName() {
    return name;
  }

  /**
   * @return The value of the {@code path} attribute
   */
  @Override
  public String getPath() {
    return path;
  }

  /**
   * This instance is equal to all instances of {@code RemoteWorkspaceRoot} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof RemoteWorkspaceRoot
        && equalTo(0, (RemoteWorkspaceRoot) another);
  }

  private boolean equalTo(int synthetic, RemoteWorkspaceRoot another) {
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
   * Prints the immutable value {@code RemoteWorkspaceRoot} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "RemoteWorkspaceRoot{"
        + "name=" + name
        + ", path=" + path
        + "}";
  }

  /**
   * Construct a new immutable {@code RemoteWorkspaceRoot} instance.
   * @param name The value for the {@code name} attribute
   * @param path The value for the {@code path} attribute
   * @return An immutable RemoteWorkspaceRoot instance
   */
  public static WorkspaceRoot of(String name, String path) {
    return new RemoteWorkspaceRoot(name, path);
  }
}
