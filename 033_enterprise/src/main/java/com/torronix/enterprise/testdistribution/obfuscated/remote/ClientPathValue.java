package com.torronix.enterprise.testdistribution.obfuscated.remote;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "ClientPath", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ClientPathValue implements ClientPath {
  private final String path;
  private final @Nullable String relativePath;
  private final @Nullable String workspaceRootName;

  private ClientPathValue() {
    this.path = null;
    this.relativePath = null;
    this.workspaceRootName = null;
  }

  private ClientPathValue(String path, @Nullable String relativePath, @Nullable String workspaceRootName) {
    this.path = Objects.requireNonNull(path, "path");
    this.relativePath = relativePath;
    this.workspaceRootName = workspaceRootName;
  }

  @Override
  public String getPath() {
    return path;
  }

  @Override
  public @Nullable String getRelativePath() {
    return relativePath;
  }

  @Override
  public @Nullable String getWorkspaceRootName() {
    return workspaceRootName;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ClientPathValue
        && equalTo((ClientPathValue) another);
  }

  private boolean equalTo(ClientPathValue another) {
    return path.equals(another.path)
        && Objects.equals(relativePath, another.relativePath)
        && Objects.equals(workspaceRootName, another.workspaceRootName);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + path.hashCode();
    h += (h << 5) + Objects.hashCode(relativePath);
    h += (h << 5) + Objects.hashCode(workspaceRootName);
    return h;
  }

  @Override
  public String toString() {
    return "ClientPath{path=" + path + ", relativePath=" + relativePath + ", workspaceRootName=" + workspaceRootName + "}";
  }

  public static ClientPath of(String path, @Nullable String relativePath, @Nullable String workspaceRootName) {
    return new ClientPathValue(path, relativePath, workspaceRootName);
  }
}
