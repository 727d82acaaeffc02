package com.torronix.enterprise.testdistribution.session.protocol;

import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link ClientPath}.
 */
@Generated(from = "ClientPath", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableClientPath
    implements ClientPath {
  private final String path;
  private final @Nullable String relativePath;
  private final @Nullable String workspaceRootName;

  private ImmutableClientPath() {
    this.path = null;
    this.relativePath = null;
    this.workspaceRootName = null;
  }

  private ImmutableClientPath(
      String path,
      @Nullable String relativePath,
      @Nullable String workspaceRootName) {
    this.path = Objects.requireNonNull(path, "path");
    this.relativePath = relativePath;
    this.workspaceRootName = workspaceRootName;
  }

  /**
   * @return The value of the {@code path} attribute
   */
  @Override
  public String getPath() {
    return path;
  }

  /**
   * @return The value of the {@code relativePath} attribute
   */
  @Override
  public @Nullable String getRelativePath() {
    return relativePath;
  }

  /**
   * @return The value of the {@code workspaceRootName} attribute
   */
  @Override
  public @Nullable String getWorkspaceRootName() {
    return workspaceRootName;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableClientPath} that have
   * equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableClientPath
        && equalTo((ImmutableClientPath) another);
  }

  private boolean equalTo(ImmutableClientPath another) {
    return path.equals(another.path)
        && Objects.equals(relativePath, another.relativePath)
        && Objects.equals(workspaceRootName, another.workspaceRootName);
  }

  /**
   * Computes a hash code from attributes: {@code path}, {@code relativePath}, {@code workspaceRootName}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + path.hashCode();
    h += (h << 5) + Objects.hashCode(relativePath);
    h += (h << 5) + Objects.hashCode(workspaceRootName);
    return h;
  }

  /**
   * Prints the immutable value {@code ClientPath} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ClientPath{"
        + "path=" + path
        + ", relativePath=" + relativePath
        + ", workspaceRootName=" + workspaceRootName
        + "}";
  }

  /**
   * Construct a new immutable {@code ClientPath} instance.
   * @param path The value for the {@code path} attribute
   * @param relativePath The value for the {@code relativePath} attribute
   * @param workspaceRootName The value for the {@code workspaceRootName} attribute
   * @return An immutable ClientPath instance
   */
  public static ClientPath of(String path, @Nullable String relativePath, @Nullable String workspaceRootName) {
    return new ImmutableClientPath(path, relativePath, workspaceRootName);
  }

}
