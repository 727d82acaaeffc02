/*
 * Describes an output location on the client, declared either as a root or as nested under another
 * declared path through an ancestor link plus a path relative to that ancestor.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.session;

import com.torronix.nullability.Nullable;

import org.immutables.value.Value;

@Value.Immutable
public interface DeclaredOutputPath {

  Class<? extends DeclaredOutputPath> TYPE = DeclaredOutputPathImpl.class;

  /**
   * A nested path may chain through several ancestors up to a root, and equality and hashing
   * include the ancestor, so both walk the whole chain.
   */
  static DeclaredOutputPath nested(ClientPath clientPath, boolean directory, DeclaredOutputPath ancestor, String ancestorRelativePath) {
    return DeclaredOutputPathImpl.of(clientPath, directory, ancestor, ancestorRelativePath);
  }

  static DeclaredOutputPath root(ClientPath clientPath, boolean directory) {
    return DeclaredOutputPathImpl.of(clientPath, directory, null, null);
  }

  ClientPath getClientPath();

  boolean isDirectory();

  @Nullable
  DeclaredOutputPath getAncestor();

  // this path is relative to ancestor
  @Nullable
  String getAncestorRelativePath();

  /**
   * Paths built by root() have a null ancestor, so this returns false for them.
   */
  default boolean isNested() {
    return getAncestor() != null;
  }
}
