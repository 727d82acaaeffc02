/*
 * Immutable value bundling four lists that describe a session workspace: roots, files to fetch,
 * resource paths to rewrite and declared outputs. create keeps the lists as passed, without
 * copying them. Unlike ForkOptions it defines value equality, so two options built from equal
 * lists are equal and hash alike.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.remote;

import com.torronix.enterprise.testdistribution.worker.obfuscated.session.DeclaredOutputPath;

import java.util.List;
import java.util.Objects;

/**
 * What the workspace of a session holds: the client's root directories, the files to fetch, the
 * resources whose paths are rewritten and the outputs sent back.
 */
public final class WorkspaceOptions {
    public static final Class<WorkspaceOptions> TYPE = WorkspaceOptions.class;

    private final List<WorkspaceRoot> workspaceRoots;
    private final List<RequiredFile> requiredFiles;
    private final List<ProcessedResourcePath> processedResourcePaths;
    private final List<DeclaredOutputPath> declaredOutputPaths;

    /**
     * Sets all four lists to null.
     */
    private WorkspaceOptions() {
        this(null, null, null, null);
    }

    private WorkspaceOptions(List<WorkspaceRoot> workspaceRoots, List<RequiredFile> requiredFiles, List<ProcessedResourcePath> processedResourcePaths, List<DeclaredOutputPath> declaredOutputPaths) {
        this.workspaceRoots = workspaceRoots;
        this.requiredFiles = requiredFiles;
        this.processedResourcePaths = processedResourcePaths;
        this.declaredOutputPaths = declaredOutputPaths;
    }

    public static WorkspaceOptions create(List<WorkspaceRoot> workspaceRoots, List<RequiredFile> requiredFiles, List<ProcessedResourcePath> processedResourcePaths, List<DeclaredOutputPath> declaredOutputPaths) {
        return new WorkspaceOptions(workspaceRoots, requiredFiles, processedResourcePaths, declaredOutputPaths);
    }

    public List<WorkspaceRoot> getWorkspaceRoots() {
        return workspaceRoots;
    }

    public List<RequiredFile> getRequiredFiles() {
        return requiredFiles;
    }

    public List<ProcessedResourcePath> getProcessedResourcePaths() {
        return processedResourcePaths;
    }

    public List<DeclaredOutputPath> getDeclaredOutputPaths() {
        return declaredOutputPaths;
    }

    @Override
    public boolean equals(Object o) {
        // Any argument that is not a WorkspaceOptions, null included, is unequal.
        if (!(o instanceof WorkspaceOptions)) {
            return false;
        }
        WorkspaceOptions other = (WorkspaceOptions) o;
        // List.equals is order-sensitive, so the same roots given in another order make two
        // options unequal; elements are compared with their own equals, which WorkspaceRoot bases
        // on name and path.
        return workspaceRoots.equals(other.workspaceRoots) && requiredFiles.equals(other.requiredFiles)
                && processedResourcePaths.equals(other.processedResourcePaths) && declaredOutputPaths.equals(other.declaredOutputPaths);
    }

    @Override
    public int hashCode() {
        // Objects.hash combines the same four lists that equals compares, so equal options get
        // equal hash codes.
        return Objects.hash(workspaceRoots, requiredFiles, processedResourcePaths, declaredOutputPaths);
    }
}
