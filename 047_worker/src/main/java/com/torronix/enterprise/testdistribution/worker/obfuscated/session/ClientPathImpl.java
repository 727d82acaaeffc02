package com.torronix.enterprise.testdistribution.worker.obfuscated.session;

import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Immutable
@ParametersAreNonnullByDefault
@Generated(from = "ClientPath", generator = "Immutables")
@SuppressFBWarnings
final class ClientPathImpl implements ClientPath {
  private final String path;
  private final @Nullable String relativePath;
  private final @Nullable String workspaceRootName;

  private ClientPathImpl() {
    this.path = null;
    this.relativePath = null;
    this.workspaceRootName = null;
  }

  private ClientPathImpl(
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
   * This instance is equal to all instances of {@code ClientPathImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof ClientPathImpl
        && equalTo((ClientPathImpl) another);
  }

  private boolean equalTo(ClientPathImpl another) {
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
   * Constructs a new immutable {@link ClientPath} instance.
   * @param path The value for the {@code path} attribute
   * @param relativePath The value for the {@code relativePath} attribute
   * @param workspaceRootName The value for the {@code workspaceRootName} attribute
   * @return A new ClientPath instance
   */
  public static ClientPath of(String path, @Nullable String relativePath, @Nullable String workspaceRootName) {
    return new ClientPathImpl(path, relativePath, workspaceRootName);
  }
}
