/*
 * Value type for a path sent by the client; the path is required, the relative path and workspace
 * root name are optional.
 */
package com.torronix.enterprise.testdistribution.obfuscated.remote;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@Value.Immutable
public interface ClientPath {
  Class<? extends ClientPath> TYPE = ClientPathValue.class;

  String getPath();

  @Nullable String getRelativePath();

  @Nullable String getWorkspaceRootName();

  /**
   * ClientPathValue throws NullPointerException for a null path, while either nullable string may
   * be null.
   */
  static ClientPath create(String path, @Nullable String relativePath, @Nullable String workspaceRootName) {
    return ClientPathValue.of(path, relativePath, workspaceRootName);
  }
}
