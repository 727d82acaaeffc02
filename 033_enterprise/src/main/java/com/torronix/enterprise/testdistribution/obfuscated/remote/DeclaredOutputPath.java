/*
 * Describes an output file or directory, either as a root or nested under another
 * DeclaredOutputPath with a path relative to it. Equality compares the whole ancestor chain
 * through Objects.equals.
 */
package com.torronix.enterprise.testdistribution.obfuscated.remote;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@Value.Immutable
public interface DeclaredOutputPath {
  Class<? extends DeclaredOutputPath> TYPE = DeclaredOutputPathValue.class;

  ClientPath getClientPath();

  boolean isDirectory();

  @Nullable DeclaredOutputPath getAncestor();

  @Nullable String getAncestorRelativePath();

  static DeclaredOutputPath nested(ClientPath clientPath, boolean isDirectory, DeclaredOutputPath ancestor, String ancestorRelativePath) {
    return DeclaredOutputPathValue.of(clientPath, isDirectory, ancestor, ancestorRelativePath);
  }

  /**
   * A root has both ancestor fields null, so isNested returns false.
   */
  static DeclaredOutputPath root(ClientPath clientPath, boolean isDirectory) {
    return DeclaredOutputPathValue.of(clientPath, isDirectory, null, null);
  }

  /**
   * Depends only on the ancestor; nested called with a null ancestor also yields false.
   */
  default boolean isNested() {
    return getAncestor() != null;
  }
}
