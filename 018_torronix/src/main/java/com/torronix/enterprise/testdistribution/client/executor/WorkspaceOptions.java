/*
 * Immutable description of the workspace a test run uses: named root directories, input files,
 * processed resources with their charset, and declared output files or directories. Copy methods
 * are turned off, so the only derived variant is the one withAdditionalInputFiles builds.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import java.nio.charset.Charset;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable(copy = false)
public abstract class WorkspaceOptions {

    public static WorkspaceOptions create(
        List<WorkspaceRoot> roots,
        List<Path> inputFiles,
        List<ProcessedResource> processedResources,
        List<DeclaredOutputFile> declaredOutputFiles
    ) {
        return WorkspaceOptionsImpl.of(roots, inputFiles, processedResources, declaredOutputFiles);
    }

    public abstract List<WorkspaceRoot> roots();

    public abstract List<Path> inputFiles();

    public abstract List<ProcessedResource> processedResources();

    public abstract List<DeclaredOutputFile> declaredOutputFiles();

    public WorkspaceOptions withAdditionalInputFiles(List<Path> additionalInputFiles) {
        // Builds a new instance from this one and appends the extra paths after the existing
        // inputs; this instance is left unchanged.
        return WorkspaceOptionsImpl.builder()
            .from(this)
            .addAllInputFiles(additionalInputFiles)
            .build();
    }

    @Value.Immutable
    public interface WorkspaceRoot {
        static WorkspaceRoot of(String name, Path path) { return WorkspaceRootImpl.of(name, path); }

        String name();

        Path path();
    }

    @Value.Immutable
    public interface DeclaredOutputFile {
        /**
         * Routes to ImmutableDeclaredOutputFile, which rejects a null file.
         */
        static DeclaredOutputFile of(Path file, boolean directory) { return ImmutableDeclaredOutputFile.create(file, directory); }

        Path file();

        boolean directory();
    }

    @Value.Immutable
    public interface ProcessedResource {
        String name();

        Set<Path> paths();

        Charset charset();
    }
}
