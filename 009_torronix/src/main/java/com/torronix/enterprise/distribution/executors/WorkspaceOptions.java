/*
 * Immutable set of workspace lists (roots, input files, processed resources, declared outputs),
 * built through ImmutableWorkspaceOptions and extendable by adding input files.
 */
package com.torronix.enterprise.distribution.executors;

import java.nio.file.Path;
import java.util.List;

import org.immutables.value.Value;

@Value.Immutable(copy = false)
public abstract class WorkspaceOptions {

    @Value.Immutable
    public interface Root {
    }

    @Value.Immutable
    public interface ProcessedResourceFile {
    }

    @Value.Immutable
    public interface DeclaredOutputFile {
    }

    public static WorkspaceOptions create(List<Root> roots,
                                          List<Path> inputFiles,
                                          List<ProcessedResourceFile> processedResources,
                                          List<DeclaredOutputFile> declaredOutputFiles) {
        // Copies each list, throwing NullPointerException on a null element; empty lists become
        // the shared empty list.
        return ImmutableWorkspaceOptions.createFromLists(roots,
                inputFiles,
                processedResources,
                declaredOutputFiles);
    }

    public abstract List<Root> getRoots();

    public abstract List<Path> getInputFiles();

    public abstract List<ProcessedResourceFile> getProcessedResourceFiles();

    public abstract List<DeclaredOutputFile> getDeclaredOutputFiles();

    public WorkspaceOptions withAdditionalInputFiles(List<Path> additionalInputFiles) {
        // Returns a new instance with the given paths appended after the existing input files,
        // duplicates kept; this instance is unchanged, and a null path throws
        // NullPointerException.
        return ImmutableWorkspaceOptions.builder()
                .from(this)
                .addInputFiles(additionalInputFiles)
                .build();
    }
}
