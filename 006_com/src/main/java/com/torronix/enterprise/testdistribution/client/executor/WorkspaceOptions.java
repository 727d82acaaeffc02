/*
 * Immutable description of a test workspace: named root paths, input files, processed resources
 * with their charset, and declared output files or directories.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import java.nio.charset.Charset;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.immutables.value.Value;

/**
 * copy = false means the generated class has no with-methods, so withAdditionalInputFiles copies
 * through the builder instead.
 */
@Value.Immutable(copy = false)
public abstract class WorkspaceOptions {

    public static WorkspaceOptions of(List<Root> roots, List<Path> inputFiles, List<ProcessedResource> processedResources, List<DeclaredOutputFile> declaredOutputFiles) {
        return ImmutableWorkspaceOptions.of(roots, inputFiles, processedResources, declaredOutputFiles);
    }

    public abstract List<Root> getRoots();

    public abstract List<Path> getInputFiles();

    public abstract List<ProcessedResource> getProcessedResources();

    public abstract List<DeclaredOutputFile> getDeclaredOutputFiles();

    /**
     * Keeps every other list, appends the given paths after the existing input files, and returns
     * a new instance, leaving this one unchanged.
     */
    public WorkspaceOptions withAdditionalInputFiles(List<Path> additionalInputFiles) {
        return ImmutableWorkspaceOptions.builder()
                .from(this)
                .addInputFiles(additionalInputFiles)
                .build();
    }

    @Value.Immutable
    public interface Root {
        static Root of(String name, Path path) {
            return ImmutableWorkspaceRoot.of(name, path);
        }

        String getName();

        Path getPath();

    }

    @Value.Immutable
    public interface DeclaredOutputFile {
        /**
         * Unlike the other nested types, this is built through DeclaredOutputFileImpl, which
         * rejects a null file.
         */
        static DeclaredOutputFile of(Path file, boolean directory) {
            return DeclaredOutputFileImpl.of(file, directory);
        }

        Path getFile();

        boolean isDirectory();
    }

    @Value.Immutable
    public interface ProcessedResource {
        static ProcessedResource of(String name, Set<Path> files, Charset charset) {
            return ImmutableProcessedResource.of(name, files, charset);
        }

        String getName();

        Set<Path> getFiles();

        Charset getCharset();

    }
}
