/*
 * Bundles what the session workspace needs from the client: its workspace roots, required files,
 * processed resource paths, declared output paths and the client OS name.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.session;

import java.util.List;

import org.immutables.value.Value;

@Value.Immutable
public interface WorkspaceOptions {
  Class<? extends WorkspaceOptions> TYPE = WorkspaceOptionsImpl.class;

  /**
   * The arguments follow the order of the getters below, and they reach the implementation in that
   * same order, so keep both in step when adding a field.
   */
  static WorkspaceOptions create(
      List<WorkspaceRoot> workspaceRoots,
      List<RequiredFile> requiredFiles,
      List<ResourcePath> processedResourcePaths,
      List<DeclaredOutputPath> declaredOutputPaths,
      String clientOsName) {

    return WorkspaceOptionsImpl.of(workspaceRoots, requiredFiles, processedResourcePaths, declaredOutputPaths, clientOsName);
  }

  List<WorkspaceRoot> getWorkspaceRoots();

  List<RequiredFile> getRequiredFiles();

  List<ResourcePath> getProcessedResourcePaths();

  List<DeclaredOutputPath> getDeclaredOutputPaths();

  String getClientOsName();
}
