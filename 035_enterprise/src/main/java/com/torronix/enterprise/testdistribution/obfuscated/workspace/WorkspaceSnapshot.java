package com.torronix.enterprise.testdistribution.obfuscated.workspace;

import java.util.List;

import org.immutables.value.Value;

/**
 * Immutable view of a workspace: its roots, the files it needs, processed resources and declared
 * outputs.
 */
@Value.Immutable
public interface WorkspaceSnapshot {
    /**
     * Registered in MessageTypes together with the element types of its lists.
     */
    Class<? extends WorkspaceSnapshot> TYPE = ImmutableWorkspaceSnapshot.class;

    static WorkspaceSnapshot create(
        List<WorkspaceRoot> workspaceRoots,
        List<RequiredFile> requiredFiles,
        List<ProcessedResource> processedResourcePaths,
        List<DeclaredOutput> declaredOutputPaths
    ) {
        return ImmutableWorkspaceSnapshot.of(workspaceRoots, requiredFiles, processedResourcePaths, declaredOutputPaths);
    }

    List<WorkspaceRoot> getWorkspaceRoots();

    List<RequiredFile> getRequiredFiles();

    List<ProcessedResource> getProcessedResourcePaths();

    List<DeclaredOutput> getDeclaredOutputPaths();

}
