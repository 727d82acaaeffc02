package com.torronix.enterprise.testdistribution.worker.obfuscated.session;

import com.torronix.nullability.Nullable;

import org.immutables.value.Value;

/**
 * A path on the client, optionally with its path relative to a named workspace root.
 */
@Value.Immutable
public interface ClientPath {
  Class<? extends ClientPath> TYPE = ClientPathImpl.class;

  /**
   * path is required, and ClientPathImpl throws NullPointerException if it is null. relativePath
   * and workspaceRootName may both be null.
   */
  static ClientPath create(String path, @Nullable String relativePath, @Nullable String workspaceRootName) {
    return ClientPathImpl.of(path, relativePath, workspaceRootName);
  }

  String getPath();

  @Nullable
  String getRelativePath();

  @Nullable
  String getWorkspaceRootName();
}
