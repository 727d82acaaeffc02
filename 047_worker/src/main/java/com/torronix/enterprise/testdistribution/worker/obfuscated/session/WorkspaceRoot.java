/*
 * Pairs a workspace root name with its path; a ClientPath refers to a root through such a name.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.session;

import org.immutables.value.Value;

@Value.Immutable
public interface WorkspaceRoot {

  Class<? extends WorkspaceRoot> TYPE = WorkspaceRootImpl.class;

  static WorkspaceRoot create(String name, String path) {
    return WorkspaceRootImpl.of(name, path);
  }

  String getName();

  String getPath();

}
