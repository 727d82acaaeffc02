/*
 * Immutable snapshot of a workspace made of four lists: roots, required files, processed resource
 * paths and declared output paths. create hands them to the generated class in that order, and
 * TYPE is the class MessageTypes registers for serialization.
 */
package com.torronix.enterprise.testdistribution.obfuscated.workspace;

import com.torronix.enterprise.testdistribution.obfuscated.remote.DeclaredOutputPath;
import com.torronix.enterprise.testdistribution.obfuscated.remote.ProcessedResourcePath;

import java.util.List;

import org.immutables.value.Value;

@Value.Style(allParameters = true)
@Value.Immutable
public interface WorkspaceSnapshot {
    Class<? extends WorkspaceSnapshot> TYPE = ImmutableWorkspaceSnapshot.class;

    /**
     * The four lists must be passed in the same order as the accessors below, because the
     * generated of method is positional.
     */
    static WorkspaceSnapshot create(
        List<WorkspaceRoot> workspaceRoots,
        List<RequiredFile> requiredFiles,
        List<ProcessedResourcePath> processedResourcePaths,
        List<DeclaredOutputPath> declaredOutputPaths
    ) {
        return ImmutableWorkspaceSnapshot.of(workspaceRoots, requiredFiles, processedResourcePaths, declaredOutputPaths);
    }

    List<WorkspaceRoot> getWorkspaceRoots();

    List<RequiredFile> getRequiredFiles();

    List<ProcessedResourcePath> getProcessedResourcePaths();

    List<DeclaredOutputPath> getDeclaredOutputPaths();

}
