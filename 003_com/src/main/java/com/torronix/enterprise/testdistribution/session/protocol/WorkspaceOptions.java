/*
 * Immutable bundle describing the client workspace: its roots, required files, processed resource
 * paths with their charsets, declared output paths, and the client operating system name.
 */
package com.torronix.enterprise.testdistribution.session.protocol;

import java.util.List;

import org.immutables.value.Value;

@Value.Immutable
public interface WorkspaceOptions {

    Class<? extends WorkspaceOptions> TYPE = ImmutableWorkspaceOptions.class;

    /**
     * Arguments are passed through in the same order as the accessors below: roots, required
     * files, processed resource paths, declared output paths, then the OS name.
     */
    static WorkspaceOptions create(List<WorkspaceRoot> workspaceRoots, List<RequiredFile> requiredFiles, List<FileEncoding> processedResourcePaths, List<DeclaredOutputPath> declaredOutputPaths, String clientOsName) {
        return ImmutableWorkspaceOptions.of(workspaceRoots, requiredFiles, processedResourcePaths, declaredOutputPaths, clientOsName);
    }

    List<WorkspaceRoot> getWorkspaceRoots();

    List<RequiredFile> getRequiredFiles();

    List<FileEncoding> getProcessedResourcePaths();

    List<DeclaredOutputPath> getDeclaredOutputPaths();

    String getClientOsName();

}
